// Stand-in for the Umeng update agent: compares the app's versionCode with the update.versionCode
// System property (no update server, no download; see README).
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * 检查更新。有监听者时在主线程回调 onUpdateReturned(0 有更新 / 1 无更新, 响应)；
 * 没有监听者且有更新时自己弹出更新对话框。
 */
public class UmengUpdateAgent {
	private static UmengUpdateListener listener;
	private static boolean updateOnlyWifi = true;
	private static boolean deltaUpdate;
	private static boolean updateAutoPopup = true;
	private static boolean richNotification = true;
	private static int updateUIStyle;

	/** 恢复默认设置（清除监听者） */
	public static void setDefault() {
		listener = null;
		updateOnlyWifi = true;
		deltaUpdate = false;
		updateAutoPopup = true;
		richNotification = true;
		updateUIStyle = 0;
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setDeltaUpdate(boolean delta) {
		deltaUpdate = delta;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setRichNotification(boolean rich) {
		richNotification = rich;
	}

	public static void setUpdateUIStyle(int style) {
		updateUIStyle = style;
	}

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	/** 自动检查 */
	public static void update(Context context) {
		check(context);
	}

	/** 手动检查 */
	public static void forceUpdate(Context context) {
		check(context);
	}

	/** 提示有新版本，只能关闭 */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context).setTitle("发现新版本")
				.setMessage("最新版本号：" + response.versionCode)
				.setNegativeButton("关闭", null).show();
	}

	private static void check(final Context context) {
		final UmengUpdateListener l = listener;
		int current;
		try {
			current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			current = 0;
		}
		String latest = System.getProperty("update.versionCode");
		final UpdateResponse response = latest != null && Integer.parseInt(latest) > current
				? new UpdateResponse(Integer.parseInt(latest)) : null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (l != null) {
					l.onUpdateReturned(response != null ? 0 : 1, response);
				} else if (response != null) {
					showUpdateDialog(context, response);
				}
			}
		});
	}
}
