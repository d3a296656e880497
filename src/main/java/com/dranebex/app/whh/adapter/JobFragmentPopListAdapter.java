package com.dranebex.app.whh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranebex.app.whh.R;

/**
 * 弹出窗口列表的适配器，第一项默认选中
 */
public class JobFragmentPopListAdapter extends BaseAdapter {

	private String[] adapterData;
	private View[] views;
	private Context context;
	private boolean isCheck;

	public JobFragmentPopListAdapter(String[] adapterData, Context context) {
		this.adapterData = adapterData;
		this.context = context;
		// One cached row per item, built the first time its position is shown.
		views = new View[adapterData.length];
	}

	@Override
	public int getCount() {
		return adapterData.length;
	}

	@Override
	public Object getItem(int position) {
		return adapterData[position];

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		// Until setColor runs, every call inflates a fresh row with item 0 marked and stores it;
		// after it, a row not built yet is built the same way. convertView is never reused.
		if (!isCheck || views[position] == null) {
			v = View.inflate(context,
					R.layout.job_fragment_popwindow_listview_item, null);
			ImageView img = (ImageView) v
					.findViewById(R.id.job_fragment_popwindow_listview_item_imageview);
			TextView tv1 = (TextView) v
					.findViewById(R.id.job_fragment_popwindow_listview_item_textview);
			if (position != 0) {
				img.setVisibility(View.INVISIBLE);
				tv1.setTextColor(0xff999999);
			} else {
				tv1.setTextColor(0xff53D189);
			}
			tv1.setText(adapterData[position]);
			views[position] = v;
		} else {
			// After the first setColor, cached rows are returned with their marks.
			v = views[position];
		}
		return v;
	}

	/**
	 * x is the previously marked position and y the clicked one, both rows built by getView. Once
	 * this runs, getView stops rebuilding the rows it built, so the marks set here persist.
	 */
	public void setColor(int x, int y) {
		// 取消原先选中项的标记和颜色
		ImageView img = (ImageView) views[x]
				.findViewById(R.id.job_fragment_popwindow_listview_item_imageview);
		img.setVisibility(View.INVISIBLE);
		TextView tv1 = (TextView) views[x]
				.findViewById(R.id.job_fragment_popwindow_listview_item_textview);
		// Deselected rows get 0xffbbbbbb, unlike the 0xff999999 used for unmarked rows when first
		// built.
		tv1.setTextColor(0xffbbbbbb);
		System.out.println(tv1.getText().toString());
		// 给被点击的那项设置标记和颜色
		ImageView img2 = (ImageView) views[y]
				.findViewById(R.id.job_fragment_popwindow_listview_item_imageview);
		img2.setVisibility(View.VISIBLE);
		TextView tv2 = (TextView) views[y]
				.findViewById(R.id.job_fragment_popwindow_listview_item_textview);
		tv2.setTextColor(0xff53D189);
		System.out.println(tv2.getText().toString());
		System.out.println("神秘");
		isCheck = true;
	}
}
