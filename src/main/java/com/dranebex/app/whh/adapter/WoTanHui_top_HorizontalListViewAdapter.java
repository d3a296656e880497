/*
 * Adapter for a horizontal strip of Topic items. Each row shows the title, the view count and an
 * image that starts as a placeholder, and the image is then fetched through the shared Volley
 * ImageLoader. One position can be highlighted: setSelectIndex stores it, and getView compares
 * each position against it on the next redraw.
 */
package com.dranebex.app.whh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.dranebex.app.whh.R;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.bean.Topic;
import com.dranebex.app.whh.tools.UrlUtils;

import java.util.List;

/**
 * 我谈会顶部热门话题横条的适配器：每项显示话题图片、标题和浏览次数，点中的一项高亮。
 */
public class WoTanHui_top_HorizontalListViewAdapter extends BaseAdapter {
	private Context context;
	private List<Topic> list;
	/**
	 * -1 matches no position, so nothing is highlighted until setSelectIndex is called.
	 */
	private int selectIndex = -1;

	public WoTanHui_top_HorizontalListViewAdapter(Context context, List<Topic> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/** 返回该位置的 Topic */
	@Override
	public Object getItem(int position) {
		return list.get(position);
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
		RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.wth_rl1);
		ImageView img = (ImageView) convertView.findViewById(R.id.wth_img1);
		TextView name = (TextView) convertView.findViewById(R.id.wth_tv1_name);
		TextView shuliang = (TextView) convertView.findViewById(R.id.wth_tv1_shuliang);

		Topic topic = list.get(position);
		name.setText(topic.getMainTitle());
		shuliang.setText(topic.getPageView() + "");

		// 图片地址以 http 开头时直接用，否则拼在 UrlUtils.HOST 后面
		img.setImageResource(R.drawable.icon);
		String path = topic.getImgPath();
		// No request is made when the shared loader is not set up yet or the path is null or
		// empty; the row then keeps the icon.
		if (MyApplication.loader != null && path != null && !"".equals(path)) {
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(img,
					R.drawable.icon, R.drawable.icon);
			// For example, "/img/a.png" becomes UrlUtils.HOST + "/img/a.png", while a path
			// beginning with "http", including "https", is used unchanged.
			MyApplication.loader.get(path.startsWith("http") ? path : UrlUtils.HOST + path, listener);
		}

		// 点中的一项高亮
		if (position == selectIndex) {
			// Both branches set the background and text colour, so a recycled row does not keep an
			// old highlight.
			rl.setBackgroundColor(0xffeeeeee);
			name.setTextColor(0xff53D189);
		} else {
			rl.setBackgroundColor(0x00000000);
			name.setTextColor(0xff333333);
		}
		return convertView;
	}

	/** 设置高亮的一项，之后调用 notifyDataSetChanged */
	public void setSelectIndex(int i) {
		selectIndex = i;
	}
}
