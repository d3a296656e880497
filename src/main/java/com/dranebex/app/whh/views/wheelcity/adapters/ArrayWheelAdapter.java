/*
 * Text wheel adapter over an array, shown as bare TextViews holding each element's toString.
 */
package com.dranebex.app.whh.views.wheelcity.adapters;

import android.content.Context;

/**
 * 以数组为数据的文字滚轮适配器。
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context, NO_RESOURCE, NO_RESOURCE);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		T item = items[index];
		// A null element shows as an empty row.
		return item == null ? "" : item.toString();
	}
}
