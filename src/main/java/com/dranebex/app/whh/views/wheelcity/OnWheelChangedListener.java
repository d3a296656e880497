/*
 * WheelView.setCurrentItem calls this with the old and new index whenever they differ.
 */
package com.dranebex.app.whh.views.wheelcity;

/**
 * 滚轮当前项改变时的回调。
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
