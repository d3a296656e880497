/*
 * A ProgressBar that only forwards its layout attributes, so its look comes entirely from the
 * layout.
 */
package com.dranebex.app.whh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 等级页的进度条（在布局里声明，样式由布局给出）。
 */
public class MyProgressBar extends ProgressBar {

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
