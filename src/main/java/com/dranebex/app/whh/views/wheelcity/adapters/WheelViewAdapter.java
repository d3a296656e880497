package com.dranebex.app.whh.views.wheelcity.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的数据适配器接口，WheelView 通过它取得条目数和每一条的控件。
 */
public interface WheelViewAdapter {
	/** 条目数 */
	int getItemsCount();

	/** 第 index 条的控件；cachedView 不为 null 时可复用 */
	View getItem(int index, View cachedView, ViewGroup parent);
}
