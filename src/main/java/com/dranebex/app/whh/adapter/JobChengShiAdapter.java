/*
 * Fills a city picker with kaitong strings first, then City entries, one row per item. A position
 * below kaitong.length maps to kaitong, and any other maps into list after subtracting that
 * length. A title bar marks the start of each group: it shows on the first kaitong row and on each
 * City row whose id differs from the row before it.
 */
package com.dranebex.app.whh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.bean.City;

import java.util.ArrayList;

/**
 * 兼职的城市
 */
public class JobChengShiAdapter extends BaseAdapter {
	ArrayList<City> list = new ArrayList<City>();
	Context context;
	String[] kaitong;

	public JobChengShiAdapter(ArrayList<City> list, Context context, String[] kaitong) {
		this.list = list;
		this.context = context;
		// A null array is replaced by an empty one, so the count and position checks below need no
		// null test.
		this.kaitong = kaitong == null ? new String[0] : kaitong;
	}

	@Override
	public int getCount() {
		return list.size()+kaitong.length;
	}

	@Override
	public Object getItem(int position) {
		// E.g. with 2 kaitong entries, position 1 returns kaitong[1] and position 3 returns
		// list.get(1).
		return position < kaitong.length ? kaitong[position] : list.get(position-kaitong.length);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.job_xuanze_chengshi_listview_item, null);
			holder.title = (LinearLayout) convertView
					.findViewById(R.id.job_city_title);
			holder.id = (TextView) convertView
					.findViewById(R.id.job_chengshi_id);
			holder.name = (TextView) convertView
					.findViewById(R.id.job_chengshi_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if(position < kaitong.length){
			holder.id.setText("开通城市");
			holder.name.setText(kaitong[position]);
			// Only the first kaitong row shows the title bar.
			if (position > 0) {
				holder.title.setVisibility(View.GONE);
			} else {
				holder.title.setVisibility(View.VISIBLE);
			}
		} else {
			int i = position-kaitong.length;
			holder.id.setText(list.get(i).getId());
			holder.name.setText(list.get(i).getName());
			// The bar shows when this City's id differs from the previous City's, so cities with
			// equal ids form one group only if they sit next to each other in list. Entry 0 always
			// shows it.
			if (i > 0
					&& list.get(i).getId()
							.equals(list.get(i - 1).getId())) {
				holder.title.setVisibility(View.GONE);
			} else {
				holder.title.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	private class ViewHolder {
		LinearLayout title;
		TextView id;
		TextView name;
	}

}
