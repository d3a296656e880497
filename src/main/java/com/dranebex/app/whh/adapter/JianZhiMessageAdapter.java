/*
 * Shows pushed messages newest first: getItem and getView both read the caller's list from the
 * end, so position 0 is its last element. Each row is one JSONObject whose fields fill a recycled
 * row through a ViewHolder. The k1 to k5 keys and the "dianhua" key each hold '&'-separated parts.
 * Empty parts hide a row or are shown as blank text. The number shown in the contact row opens the
 * phone dialer when tapped.
 */
package com.dranebex.app.whh.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranebex.app.whh.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 推送消息列表的适配器，最新的消息排在最前
* */
public class JianZhiMessageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list is stored as is, not copied, so later changes to it show once the list
	 * view refreshes.
	 */
	private ArrayList<JSONObject> list;//所有的数据
	/**
	 * Shared by the five kN branches in getView, so after a call it holds only the parts of the
	 * last non-empty kN.
	 */
	private String[] splitParts;

	public JianZhiMessageAdapter(Context context, ArrayList<JSONObject> messagelist) {
		this.context = context;
		this.list = messagelist;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Reverses the index so the newest entry comes first, e.g. with 5 messages position 0
		// returns element 4 and position 4 returns element 0.
		return list.get(list.size() - 1 - position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the display position, not the index in the reversed list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Only a freshly inflated row gets its views looked up and stored as the tag; recycled
			// rows reuse the holder from the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.tuisong_xiaoxi_list_item, null);
			holder.time = (TextView) convertView.findViewById(R.id.tuisongxiaoxi_time);//时间
			holder.title = (TextView) convertView.findViewById(R.id.tuisongxiaoxi_title);//标题
			holder.content = (TextView) convertView.findViewById(R.id.tuisongxiaoxi_content);//内容

			holder.linearlayout1 = (LinearLayout) convertView.findViewById(R.id.linearlayout1);//k1
			holder.linearlayout2 = (LinearLayout) convertView.findViewById(R.id.linearlayout2);//k2
			holder.linearlayout3 = (LinearLayout) convertView.findViewById(R.id.linearlayout3);//k3
			holder.phone = (LinearLayout) convertView.findViewById(R.id.linearlayout4);//联系人
			holder.linearlayout4 = (LinearLayout) convertView.findViewById(R.id.linearlayout5);//k4
			holder.linearlayout5 = (LinearLayout) convertView.findViewById(R.id.linearlayout6);//k5
			holder.shuoming = (TextView) convertView.findViewById(R.id.shuoming);//说明
			holder.linearlayout1_name = (TextView) convertView
					.findViewById(R.id.linearlayout1_name);
			holder.linearlayout1_text = (TextView) convertView
					.findViewById(R.id.linearlayout1_text);
			// For rows 2 and 5 the name and text fields are bound to each other's ids; together
			// with the swapped setText calls below, the view with the _name id still shows the
			// first part.
			holder.linearlayout2_text = (TextView) convertView
					.findViewById(R.id.linearlayout2_name);
			holder.linearlayout2_name = (TextView) convertView
					.findViewById(R.id.linearlayout2_text);
			holder.linearlayout3_text = (TextView) convertView
					.findViewById(R.id.linearlayout3_text);
			holder.linearlayout3_name = (TextView) convertView
					.findViewById(R.id.linearlayout3_name);
			holder.phone_name = (TextView) convertView
					.findViewById(R.id.linearlayout4_name);
			holder.phone_text = (TextView) convertView
					.findViewById(R.id.linearlayout4_text);
			holder.phone_number = (TextView) convertView
					.findViewById(R.id.linearlayout4_phone);
			holder.linearlayout4_name = (TextView) convertView
					.findViewById(R.id.linearlayout5_name);
			holder.linearlayout4_text = (TextView) convertView
					.findViewById(R.id.linearlayout5_text);
			holder.linearlayout5_text = (TextView) convertView
					.findViewById(R.id.linearlayout6_name);
			holder.linearlayout5_name = (TextView) convertView
					.findViewById(R.id.linearlayout6_text);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Uses the same reversed index as getItem, so the row and getItem agree on which message
		// is shown.
		JSONObject object = list.get(list.size() - 1 - position);
		// All ten getString calls run before any setText, so a missing key throws here and the row
		// keeps whatever a recycled view last showed.
		try {
			String k1 = object.getString("k1");
			String k2 = object.getString("k2");
			String k3 = object.getString("k3");
			String k4 = object.getString("k4");
			String k5 = object.getString("k5");
			String time = object.getString("time");
			String title = object.getString("title");
			String content = object.getString("content");
			String shuoming = object.getString("miaoshu");
			String dianhua = object.getString("dianhua");
			System.out.println("k1" + k1 + "k2" + k2 + "k3" + k3 + "k4" + k4
					+ "k5" + k5 + "time" + time + "title" + title + "content"
					+ content + "shuoming" + shuoming + "dianhua"
					+ dianhua);
			// 初始化界面
			holder.time.setText(time);
			holder.title.setText(title);
			holder.content.setText(content);
			holder.shuoming.setText(shuoming);

			//联系人信息以"&"分隔
			// dianhua holds three '&'-separated parts (name, text, number). split drops trailing
			// empty parts, so "a&b&" yields two; copyOf pads the missing parts with null, which
			// setText shows as empty.
			String[] s1 = Arrays.copyOf(dianhua.split("&"), 3);
			holder.phone_name.setText(s1[0]);
			holder.phone_text.setText(s1[1]);
			holder.phone_number.setText(s1[2]);

			// A final copy lets the anonymous listener reach the holder.
			final ViewHolder holder1 = holder;
			holder.phone_number.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The number is read when the view is tapped, not when the listener is set, so
					// a recycled row dials whatever it currently shows.
					String number = holder1.phone_number.getText().toString();
					System.out.println("number=======" + number);
					// ACTION_DIAL opens the dialer with the number filled in and does not place
					// the call itself.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
					context.startActivity(intent);
				}
			});
			// A non-empty kN is padded to two parts, so one without an '&' (or with nothing after
			// it) shows an empty value. An empty kN hides its row. Both branches set visibility
			// because a recycled row may arrive in either state.
			if (!(k1.equals(""))) {
				splitParts = Arrays.copyOf(k1.split("&"), 2);
				System.out.println("split  k1------------" + splitParts[0]
						+ "----" + splitParts[1]);
				holder.linearlayout1.setVisibility(View.VISIBLE);
				holder.linearlayout1_name.setText(splitParts[0]);
				holder.linearlayout1_text.setText(splitParts[1]);
			} else {
				holder.linearlayout1.setVisibility(View.GONE);

			}
			if (!(k2.equals(""))) {
				splitParts = Arrays.copyOf(k2.split("&"), 2);
				System.out.println("split  k2------------" + splitParts[0]
						+ "----" + splitParts[1]);
				holder.linearlayout2.setVisibility(View.VISIBLE);
				// With k2 "Pay&100" the field holding the view with id linearlayout2_text gets
				// "100" and the view with id linearlayout2_name gets "Pay".
				holder.linearlayout2_name.setText(splitParts[1]);
				holder.linearlayout2_text.setText(splitParts[0]);
			} else {
				holder.linearlayout2.setVisibility(View.GONE);
			}
			if (!(k3.equals(""))) {
				splitParts = Arrays.copyOf(k3.split("&"), 2);
				holder.linearlayout3.setVisibility(View.VISIBLE);
				System.out.println("k3------------------------" + splitParts[0]+ "-----" + splitParts[1] + "----");
				holder.linearlayout3_name.setText(splitParts[0]);
				holder.linearlayout3_text.setText(splitParts[1]);
			} else {
				holder.linearlayout3.setVisibility(View.GONE);
			}
			if (!(k4.equals(""))) {
				splitParts = Arrays.copyOf(k4.split("&"), 2);
				holder.linearlayout4.setVisibility(View.VISIBLE);
				holder.linearlayout4_name.setText(splitParts[0]);
				holder.linearlayout4_text.setText(splitParts[1]);
			} else {
				holder.linearlayout4.setVisibility(View.GONE);
			}
			if (!(k5.equals(""))) {
				splitParts = Arrays.copyOf(k5.split("&"), 2);
				holder.linearlayout5.setVisibility(View.VISIBLE);
				// Same crossed mapping as row 2: the view with id linearlayout6_name shows the
				// first part of k5.
				holder.linearlayout5_name.setText(splitParts[1]);
				holder.linearlayout5_text.setText(splitParts[0]);
			} else {
				holder.linearlayout5.setVisibility(View.GONE);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}


		return convertView;
	}

	/**
	 * Holds the looked-up views of one row so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		TextView time;
		TextView title;
		TextView content;
		TextView pehone;
		LinearLayout phone;
		LinearLayout linearlayout1;
		LinearLayout linearlayout2;
		LinearLayout linearlayout3;
		LinearLayout linearlayout4;
		LinearLayout linearlayout5;
		TextView phone_number;

		TextView linearlayout1_name;
		TextView linearlayout1_text;
		TextView linearlayout2_name;
		TextView linearlayout2_text;
		TextView linearlayout3_name;
		TextView linearlayout3_text;
		TextView linearlayout4_name;
		TextView linearlayout4_text;
		TextView linearlayout5_name;
		TextView linearlayout5_text;
		TextView phone_name;
		TextView phone_text;
		TextView shuoming;
	}

}
