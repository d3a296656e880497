// Stand-in for the WeChat open API handle (no WeChat client; see README).
package com.tencent.mm.sdk.openapi;

/**
 * 微信 API。
 */
public interface IWXAPI {
	boolean registerApp(String appId);
}
