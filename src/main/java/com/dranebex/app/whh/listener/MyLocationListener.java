/*
 * Turns each location fix into a Message whose Bundle carries longitude under "x" and latitude
 * under "y", and the city only when it is non-empty. The message is handled on the Handler's own
 * thread, not on the location callback's thread.
 */
package com.dranebex.app.whh.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dranebex.app.whh.activity.Home_Activity;

/**
 * 定位监听：把每次定位结果（城市 city、经度 x、纬度 y）发给 Home_Activity.locationhandler。
 * 没有城市时不放 city，首页按定位失败处理。
 */
public class MyLocationListener implements BDLocationListener {

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Read once into a local so the null check and the send use the same Handler even if the
		// static field changes meanwhile.
		Handler handler = Home_Activity.locationhandler;
		// locationhandler 在开始定位之后才赋值
		if (handler == null) {
			return;
		}
		Bundle bundle = new Bundle();
		String city = location.getCity();
		if (city != null && !"".equals(city)) {
			bundle.putString("city", city);
		}
		bundle.putDouble("x", location.getLongitude());
		bundle.putDouble("y", location.getLatitude());
		// obtainMessage takes a pooled Message that already targets this Handler.
		Message msg = handler.obtainMessage();
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
