// Stand-in for the WeChat open API factory (no WeChat client; see README).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * 创建微信 API；registerApp 总是成功。
 */
public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}
		};
	}
}
