// Stand-in for the ShareSDK entry point: hands out WeChat platforms (no real sign-in or share; see README).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * ShareSDK 入口：保存 Context，按名字给出平台（"Wechat" 或其他名字如 "WechatMoments"）。
 */
public class ShareSDK {
	private static Context context;

	public static void initSDK(Context c) {
		context = c;
	}

	public static Platform getPlatform(String name) {
		if (Wechat.NAME.equals(name)) {
			return new Wechat(context);
		}
		return new Platform(name);
	}
}
