// Stand-in for the older ShareSDK UIHandler: runs a callback on the main thread (see README).
package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把消息投递到主线程，再交给 callback.handleMessage。
 */
public class UIHandler {
	public static void sendMessage(Message msg, Handler.Callback callback) {
		new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
	}
}
