// Stand-in for the ShareSDK WeChat platform: signs in with the wechat.* System properties (no real sign-in; see README).
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * 微信平台（好友）。
 */
public class Wechat extends Platform {
	public static final String NAME = "Wechat";

	public Wechat(Context context) {
		super(NAME);
	}
}
