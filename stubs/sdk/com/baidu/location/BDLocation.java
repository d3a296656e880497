// Stand-in for a Baidu location fix: city and coordinates from the location.* System properties (see README).
package com.baidu.location;

/**
 * 一次定位结果；没有城市时 getCity() 为 null。
 */
public class BDLocation {
	private final String city;
	private final double longitude;
	private final double latitude;

	BDLocation(String city, double longitude, double latitude) {
		this.city = city;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public String getCity() {
		return city;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}
}
