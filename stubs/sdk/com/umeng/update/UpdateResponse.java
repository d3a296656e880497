// Stand-in for the Umeng update response: the latest version code (see README).
package com.umeng.update;

/**
 * 更新信息。
 */
public class UpdateResponse {
	final int versionCode;

	UpdateResponse(int versionCode) {
		this.versionCode = versionCode;
	}
}
