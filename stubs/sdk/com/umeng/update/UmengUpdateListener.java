// Stand-in for the Umeng update callback (see README).
package com.umeng.update;

/**
 * 检查更新的结果：0 有更新，1 无更新（2 非 Wi-Fi，3 超时，这里不会出现）。
 */
public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
