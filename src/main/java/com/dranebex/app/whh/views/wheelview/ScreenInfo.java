/*
 * Reads the screen height in pixels from the activity's default display each time it is asked.
 */
package com.dranebex.app.whh.views.wheelview;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸信息（像素）。
 */
public class ScreenInfo {
	private Activity activity;

	public ScreenInfo(Activity activity) {
		this.activity = activity;
	}

	/** 屏幕高度，单位 px */
	public int getHeight() {
		DisplayMetrics metric = new DisplayMetrics();
		// Fills metric with the current display values. Nothing is cached between calls.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.heightPixels;
	}
}
