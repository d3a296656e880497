/*
 * Drives the year, month and day WheelViews of a given layout as a date picker covering the years
 * 1950 to 2050. initDateTimePicker fills the wheels and selects the starting date. With onlyYear,
 * the month and day wheels are hidden and get no adapters. A listener on the year and month wheels
 * rebuilds the day wheel with that month's length. getTime and getTime2 read the selection back as
 * text.
 */
package com.dranebex.app.whh.views.wheelview;

import android.view.View;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.views.wheelcity.OnWheelChangedListener;
import com.dranebex.app.whh.views.wheelcity.WheelView;
import com.dranebex.app.whh.views.wheelcity.adapters.ArrayWheelAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期滚轮：在 timepicker 布局里的年、月、日三个滚轮（或只有年）之间联动，取出选中的日期。
 */
public class WheelMain {
	/**
	 * Year wheel index i stands for START_YEAR + i.
	 */
	private static final int START_YEAR = 1950, END_YEAR = 2050;

	private View view;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	/** 只选年份 */
	private boolean onlyYear;
	/** 屏幕高度（px），用来定滚轮文字大小；在 initDateTimePicker 之前设置 */
	public int screenheight;

	public WheelMain(View view) {
		this.view = view;
	}

	/**
	 * @param hasSelectTime 是否选时间（这里不选时间，只用于区分调用）
	 * @param onlyYear 只显示年份滚轮
	 */
	public WheelMain(View view, boolean hasSelectTime, boolean onlyYear) {
		this.view = view;
		this.onlyYear = onlyYear;
	}

	/**
	 * 显示滚轮并选中 year 年 month 月（从 0 开始）day 日
	 */
	public void initDateTimePicker(int year, int month, int day) {
		int textSize = 18;
		if (screenheight > 0) {
			float density = view.getResources().getDisplayMetrics().density;
			// Text size follows the screen height in dp. A 1920 px screen at density 3 is 640 dp,
			// giving 640/36 = 17, with a floor of 14.
			textSize = Math.max(14, (int) (screenheight / density / 36));
		}

		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_day = (WheelView) view.findViewById(R.id.day);

		String[] years = new String[END_YEAR - START_YEAR + 1];
		for (int i = 0; i < years.length; i++) {
			years[i] = (START_YEAR + i) + "年";
		}
		ArrayWheelAdapter<String> yearAdapter = new ArrayWheelAdapter<String>(view.getContext(), years);
		yearAdapter.setTextSize(textSize);
		wv_year.setViewAdapter(yearAdapter);
		// A year outside the range is clamped by setCurrentItem to the first or last year.
		wv_year.setCurrentItem(year - START_YEAR);

		if (onlyYear) {
			wv_month.setVisibility(View.GONE);
			wv_day.setVisibility(View.GONE);
			return;
		}

		String[] months = new String[12];
		for (int i = 0; i < 12; i++) {
			months[i] = (i + 1) + "月";
		}
		ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(view.getContext(), months);
		monthAdapter.setTextSize(textSize);
		wv_month.setViewAdapter(monthAdapter);
		wv_month.setCurrentItem(month);

		// setDays reads the month wheel, so it must run after the month has been selected. The day
		// is 1-based here, while month is 0-based like Calendar.MONTH.
		setDays(textSize);
		wv_day.setCurrentItem(day - 1);

		// 年或月改变时，日滚轮换成该月的天数
		final int size = textSize;
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				setDays(size);
			}
		};
		// The listeners are added after the first selections, so those selections do not trigger
		// setDays.
		wv_year.addChangingListener(listener);
		wv_month.addChangingListener(listener);
	}

	/** 按当前年月设置日滚轮，选中的日超过当月天数时取最后一天 */
	private void setDays(int textSize) {
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current time fields, so only the year, the month and day 1 are set.
		calendar.clear();
		calendar.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
		// The month's real length, for example 29 for a leap-year February.
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		String[] days = new String[maxDay];
		for (int i = 0; i < maxDay; i++) {
			days[i] = (i + 1) + "日";
		}
		// Read before the adapter is replaced, so the chosen day carries over. Day 31 moving into
		// a 30-day month becomes day 30.
		int current = wv_day.getCurrentItem();
		ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(view.getContext(), days);
		dayAdapter.setTextSize(textSize);
		// setViewAdapter keeps currentItem, so the setCurrentItem call below notifies listeners
		// only when it has to clamp.
		wv_day.setViewAdapter(dayAdapter);
		wv_day.setCurrentItem(Math.min(current, maxDay - 1));
	}

	/** 选中的日期，格式 yyyy-MM-dd */
	public String getTime() {
		// Locale.US keeps the digits ASCII. The month and day indices are shifted back to 1-based
		// values.
		return String.format(Locale.US, "%d-%02d-%02d", START_YEAR + wv_year.getCurrentItem(),
				wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
	}

	/** 选中的年份，格式 yyyy */
	public String getTime2() {
		// Reads only the year wheel, so this also works in onlyYear mode.
		return String.valueOf(START_YEAR + wv_year.getCurrentItem());
	}
}
