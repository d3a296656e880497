// Stand-in for the Baidu location listener (see README).
package com.baidu.location;

/**
 * 接收定位结果。
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
