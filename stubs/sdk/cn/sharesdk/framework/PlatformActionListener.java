// Stand-in for the ShareSDK platform callback (see README).
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * 平台操作（授权/取资料/分享）的结果回调。
 */
public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
