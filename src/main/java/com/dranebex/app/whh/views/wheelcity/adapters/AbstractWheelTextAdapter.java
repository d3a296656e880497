/*
 * Base adapter that produces text rows for a wheel. getItem creates a row once, either from a
 * layout resource or as a bare TextView. On each later call it finds the row's TextView, sets the
 * subclass's text and applies fixed styling. WheelView passes the returned view back as
 * cachedView, so one view is re-bound for every row.
 */
package com.dranebex.app.whh.views.wheelcity.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮适配器的基类：条目控件来自给定布局（或直接新建 TextView），文字由子类的 getItemText 提供。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	/** 不使用布局资源，直接新建 TextView */
	public static final int NO_RESOURCE = 0;

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;
	/**
	 * Passed to TextView.setTextSize, which reads it as sp.
	 */
	private int textSize = 18;

	protected AbstractWheelTextAdapter(Context context, int itemResource,
			int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		inflater = LayoutInflater.from(context);
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	/** 文字大小，单位 sp */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/** 第 index 条的文字 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		// An out-of-range index gives null, and WheelView skips that row.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (cachedView == null) {
			if (itemResourceId == NO_RESOURCE) {
				cachedView = new TextView(context);
			} else {
				cachedView = inflater.inflate(itemResourceId, parent, false);
			}
		}
		TextView textView;
		// With no text id, the row itself must be the TextView. Otherwise the TextView is found by
		// id, and if none is found the row gets no text.
		if (itemTextResourceId == NO_RESOURCE && cachedView instanceof TextView) {
			textView = (TextView) cachedView;
		} else {
			textView = (TextView) cachedView.findViewById(itemTextResourceId);
		}
		if (textView != null) {
			textView.setText(getItemText(index));
			textView.setTextColor(Color.parseColor("#333333"));
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(textSize);
			// 不用 setSingleLine：它的横向滚动要在窗口里才能把文字居中，滚轮是自己画条目的
			textView.setMaxLines(1);
			textView.setEllipsize(TextUtils.TruncateAt.END);
		}
		return cachedView;
	}
}
