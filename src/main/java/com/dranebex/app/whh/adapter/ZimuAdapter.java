/*
 * Adapter for a list of single strings, such as the letter index beside a city list, with one text
 * row per array entry.
 */
package com.dranebex.app.whh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranebex.app.whh.R;

/**
 * 城市列表右侧的 A-Z 字母索引。
 */
public class ZimuAdapter extends BaseAdapter {
	private Context context;
	private String[] data;

	public ZimuAdapter(Context context, String[] data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused when offered; only the text changes between positions, so nothing else
		// needs resetting.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.zimu_item, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.text_zimu);
		tv.setText(data[position]);
		return convertView;
	}
}
