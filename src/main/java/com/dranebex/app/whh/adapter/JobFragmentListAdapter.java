/*
 * Binds a list of maps, one per job entry, to rows built from job_listview_item. getView inflates
 * a row and stores its looked-up views in a ViewHolder tag only when no recycled view is given.
 * For every row, recycled or not, it sets just the text from the map's "name" value. The other
 * holder views are found but not filled, so they show what the layout or an earlier binding left.
 */
package com.dranebex.app.whh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dranebex.app.whh.R;

import java.util.List;
import java.util.Map;

/**
 * Items and positions map one to one, with no reordering of the caller's list.
 */
public class JobFragmentListAdapter extends BaseAdapter {
	// 声明适配器变量
	Context context;
	// 声明适配器数据源
	List<Map<String, Object>> mList;
	private byte[] imagebyte;
	/**
	 * Overwritten on each getView call, so it holds the map of the last row bound, not of any
	 * particular row.
	 */
	Map<String, Object> map;
	String imagepath;

	public JobFragmentListAdapter(Context context,
								  List<Map<String, Object>> list) {
		this.context = context;
		// The caller's list is kept by reference, so its changes show once the list view
		// refreshes.
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent the root element's layout_ attributes are not applied to the
			// inflated view.
			convertView = LayoutInflater.from(context).inflate(R.layout.job_listview_item, null);//通过XML文件，初始化一个view; 该方法有两个参数，一个是布局文件的id,第二个是该布局的父容器（ViewGroup）
			holder.zhiweigongsiname = (TextView) convertView.findViewById(R.id.job_listview_item_zhiweigongsiname);
			holder.zhiweiyaoqiu = (TextView) convertView.findViewById(R.id.job_listview_item_zhiweiyaoqiu);
			holder.shijian = (TextView) convertView.findViewById(R.id.job_listview_item_shijian);
			holder.dizhi = (TextView) convertView.findViewById(R.id.job_listview_item_dizhi);
			holder.juli = (TextView) convertView.findViewById(R.id.job_listview_item_juli);
			holder.pingpai = (TextView) convertView.findViewById(R.id.job_listview_item_pingpai);
			holder.gongzi = (TextView) convertView.findViewById(R.id.job_listview_item_gongzi);
			holder.rijiebiaoshi = (ImageView) convertView.findViewById(R.id.job_listview_item_rijie);
			holder.img = (ImageView) convertView.findViewById(R.id.job_listview_item_img);
			holder.zhuangtai = (ImageView) convertView.findViewById(R.id.job_listview_item_zhuangtai);
			holder.ratingbar= (RatingBar) convertView.findViewById(R.id.job_listview_item_ratingbar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The map for this position; its "name" value must be a String or null, since a value of
		// another type fails the cast below.
		map = mList.get(position);
		// Only this field is set per row, so a recycled row keeps the other views' earlier
		// content.
		holder.zhiweigongsiname.setText((String) map.get("name"));
		return convertView;
	}

	/**
	 * 这里定义个内部类，之后可以初始化你的控件。
	 */
	public static class ViewHolder {
		/**
		 * Public fields so code outside the adapter can read a row's views from its tag.
		 */
		public TextView zhiweigongsiname;
		public TextView zhiweiyaoqiu;
		public TextView shijian;
		public TextView dizhi;
		public TextView juli;
		public TextView pingpai;
		public TextView gongzi;
		public ImageView rijiebiaoshi;
		public ImageView img;
		public ImageView zhuangtai;
		public RatingBar ratingbar;
	}

}
