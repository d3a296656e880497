/*
 * A list adapter that maps each string in items to one row and marks selected rows from a parallel
 * boolean array. The array is shared with the caller, so toggling an entry and then calling
 * notifyDataSetChanged is what updates the view.
 */
package com.dranebex.app.whh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranebex.app.whh.R;

/**
 * 多选列表（兼职区域、兼职意向）的适配器：checked[i] 为 true 的行显示对勾、文字变绿。
 * 调用方修改 checked 后调用 notifyDataSetChanged。
 */
public class JobAdapter extends BaseAdapter {
	private String[] items;
	private Context context;
	/**
	 * The caller's array is stored without copying. It must be at least as long as items, or
	 * getView indexes past its end.
	 */
	private boolean[] checked;

	public JobAdapter(String[] items, Context context, boolean[] checked) {
		this.items = items;
		this.context = context;
		this.checked = checked;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so both branches below reset visibility and colour each time, and a
		// reused row does not keep the previous row's tick.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.job_fragment_popwindow_listview_item, null);
		}
		ImageView img = (ImageView) convertView
				.findViewById(R.id.job_fragment_popwindow_listview_item_imageview);
		TextView tv = (TextView) convertView
				.findViewById(R.id.job_fragment_popwindow_listview_item_textview);
		tv.setText(items[position]);
		if (checked[position]) {
			img.setVisibility(View.VISIBLE);
			tv.setTextColor(0xff53D189);
		} else {
			// INVISIBLE rather than GONE keeps the text in the same place whether or not the tick
			// shows.
			img.setVisibility(View.INVISIBLE);
			tv.setTextColor(0xff999999);
		}
		return convertView;
	}
}
