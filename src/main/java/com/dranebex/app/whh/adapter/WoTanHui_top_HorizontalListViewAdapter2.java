/*
 * A fixed fallback strip that uses the same row layout as the topic adapter and fills it from
 * three parallel arrays with one entry per position; there is no image loading and no highlight.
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
 * 热门话题还没加载到时显示的横条：固定的标题、图标和数量。
 */
public class WoTanHui_top_HorizontalListViewAdapter2 extends BaseAdapter {
	private Context context;
	private String[] titles;
	private int[] icons;
	/**
	 * The arrays are read at the same index, so icons and counts must be at least as long as
	 * titles, which alone sets the row count.
	 */
	private String[] counts;

	public WoTanHui_top_HorizontalListViewAdapter2(Context context, String[] titles,
			int[] icons, String[] counts) {
		this.context = context;
		this.titles = titles;
		this.icons = icons;
		this.counts = counts;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.wotanhui_llv_item, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.wth_img1);
		TextView name = (TextView) convertView.findViewById(R.id.wth_tv1_name);
		TextView shuliang = (TextView) convertView.findViewById(R.id.wth_tv1_shuliang);
		// A recycled row gets all three fields rewritten here, so nothing carries over from its
		// previous position.
		img.setImageResource(icons[position]);
		name.setText(titles[position]);
		shuliang.setText(counts[position]);
		return convertView;
	}
}
