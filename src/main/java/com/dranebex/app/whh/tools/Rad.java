/*
 * Computes great-circle distance with the haversine formula on a sphere.
 */
package com.dranebex.app.whh.tools;

/**
 * 按经纬度计算两点间的距离。
 */
public class Rad {
	private static final double EARTH_RADIUS = 6378137;// 地球半径（米）

	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/** 两点间的距离（米），参数为经度、纬度 */
	public static Double GetDistance(Double lng1, Double lat1, double lng2, double lat2) {
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);
		// For two points one degree of latitude apart on one meridian, a ≈ 0.017453 rad, which
		// gives about 111,319 m.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}
}
