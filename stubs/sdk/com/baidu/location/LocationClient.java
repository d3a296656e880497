// Stand-in for the Baidu location client: reports the fix given by the location.* System properties
// (no real positioning; see README).
package com.baidu.location;

import java.util.ArrayList;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 定位客户端：start()/requestLocation() 各在主线程给已注册的监听者送一次定位结果；
 * 结果送出前再次请求的，由这一次一并答复。不重复定位。start() 到 stop() 之间 isStarted()。
 */
public class LocationClient {
	private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean pending;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** 返回 0：请求已发出 */
	public int requestLocation() {
		if (!pending) {
			pending = true;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					pending = false;
					BDLocation location = new BDLocation(System.getProperty("location.city"),
							Double.parseDouble(System.getProperty("location.longitude", "0")),
							Double.parseDouble(System.getProperty("location.latitude", "0")));
					for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
						l.onReceiveLocation(location);
					}
				}
			});
		}
		return 0;
	}
}
