/*
 * Lists saved system messages newest first and lets the user open each one's link. onCreate reads
 * one string from the sys_sys preferences, splits it into JSON objects and gives them to the inner
 * XiTongXiaoXiAdapter. The adapter fills recycled rows through ViewHolder and loads each row's
 * picture through the shared Volley loader in MyApplication. Tapping a picture opens
 * WoTanHui_Top_WebViewActivity with the message's title and linkUrl. Both the back image and the
 * back key close the screen, but only the back image first returns to Home_Activity.
 */
package com.dranebex.app.whh.jpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.dranebex.app.whh.R;
import com.dranebex.app.whh.activity.Home_Activity;
import com.dranebex.app.whh.activity.wotanhui.WoTanHui_Top_WebViewActivity;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.tools.UrlUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class XiTongXiaoXi_Activity extends Activity {

	private ImageView ivBack;

	private ListView lvXiaoXi;
	XiTongXiaoXiAdapter msgAdapter;

	private SharedPreferences preferences;
	private String saveString;
	private ArrayList<JSONObject> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xitongxiaoxi_activity);
		initView();
		setListener();
		preferences = getSharedPreferences("sys_sys", Context.MODE_PRIVATE);
		// The stored format is JSON objects joined by "@". An empty value leaves the list view
		// without an adapter. Only an "@" before the next object's "{" splits, so an "@" inside a
		// message's text stays.
		saveString = preferences.getString("sys", "");
		System.out.println("savestring" + saveString);
		if (!saveString.equals("")) {
			String str[] = saveString.split("@(?=\\s*\\{)");
			System.out.println("str-------" + str.length);
			list = new ArrayList<JSONObject>();
			for (int i = 0; i < str.length; i++) {
				try {
					JSONObject jsonObject = new JSONObject(str[i]);
					System.out.println(i + "-----------"
							+ jsonObject.toString());
					list.add(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			msgAdapter = new XiTongXiaoXiAdapter(this, list);
			lvXiaoXi.setAdapter(msgAdapter);
		}

	}

	public void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_xitongxiaoxi_top_back);
		lvXiaoXi = (ListView) findViewById(R.id.lv_xitongxiaoxi_activity_listview);
	}

	public void setListener() {
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XiTongXiaoXi_Activity.this,
						Home_Activity.class);
				// Passes index_flag 2 to Home_Activity, then finishes so this screen is not left
				// beneath it.
				intent.putExtra("index_flag", 2);
				startActivity(intent);
				overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
				finish();
			}
		});
	}

	/**
	 * Shows the list in reverse order so the last saved message appears on top; with 5 items, for
	 * example, position 0 shows index 4 and position 4 shows index 0.
	 */
	class XiTongXiaoXiAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<JSONObject> xitongMsgs;

		public XiTongXiaoXiAdapter(Context context,
				ArrayList<JSONObject> xitongMsgs) {
			this.context = context;
			this.xitongMsgs = xitongMsgs;
		}

		@Override
		public int getCount() {
			return xitongMsgs.size();
		}

		@Override
		public Object getItem(int position) {
			return xitongMsgs.get(xitongMsgs.size() - 1 - position);
		}

		@Override
		public long getItemId(int position) {
			// Returns the row position, not the reversed list index used by getItem and getView.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated and its child views are looked up once; a recycled row brings
			// its ViewHolder back through the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.xitongxiaoxi_list_item, null);
				holder = new ViewHolder();
				holder.tvSendTime = (TextView) convertView
						.findViewById(R.id.time);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
				holder.ivMsgImage = (ImageView) convertView
						.findViewById(R.id.image);
				holder.tvContent = (TextView) convertView
						.findViewById(R.id.miaoshu);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final JSONObject object = xitongMsgs.get(xitongMsgs.size() - 1
					- position);
			try {
				// getString throws when a key is missing, and the rest of the row is then skipped,
				// so a recycled row can keep the text, image and click target of the message it
				// showed before.
				holder.tvSendTime.setText(object.getString("time"));
				holder.tvTitle.setText(object.getString("title"));
				String shuoming = object.getString("shuoming");
				// Visibility is set both ways because a recycled row may have been hidden by an
				// earlier message with an empty shuoming.
				if (shuoming != null && !"".equals(shuoming)) {
					holder.tvContent.setVisibility(View.VISIBLE);
					holder.tvContent.setText(object.getString("shuoming"));
				} else
					holder.tvContent.setVisibility(View.GONE);
				// ====获取图片================
				if (object.getString("imgPath").startsWith("http")) {
					getDrawable(object.getString("imgPath"), holder.ivMsgImage,
							position);
				} else {
					getDrawable(UrlUtils.HOST + object.getString("imgPath"),
							holder.ivMsgImage, position);
				}
				// A new listener is set on every bind, so a recycled image opens the message it
				// now shows, captured through the final object.
				holder.ivMsgImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						try {
							intent.putExtra("title", object.getString("title"));
							intent.putExtra("url", object.getString("linkUrl"));
							intent.setClass(XiTongXiaoXi_Activity.this,
									WoTanHui_Top_WebViewActivity.class);
							startActivity(intent);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return convertView;
		}

		private void getDrawable(String url, ImageView imageView, int position) {
			// The same drawable serves as the placeholder while loading and as the image on error;
			// Volley's listener then sets the loaded bitmap on imageView.
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView,
					R.drawable.wohuohao_app_2_0_1,
					R.drawable.wohuohao_app_2_0_1);
			MyApplication.loader.get(url, listener);
		}

	}

	class ViewHolder {
		TextView tvSendTime, tvTitle, tvContent;
		ImageView ivMsgImage;
	}

	/**
	 * Downloads one image on a background thread from the URL in params[0], using a POST request
	 * with a 5-second read timeout, and sets it on the given view afterwards.
	 */
	public class ImageLoadAsyncTask extends AsyncTask<String, Integer, Bitmap> {
		private ImageView imageView;

		public ImageLoadAsyncTask(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			try {
				URL url = new URL(params[0]);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("POST"); // 设置请求方式
				conn.setReadTimeout(5000); // 设置请求过时时间
				conn.connect();
				// Only status 200 is decoded; any other status or an exception gives null, and
				// onPostExecute then leaves the image as it was.
				if (conn.getResponseCode() == 200) {
					InputStream inputStream = conn.getInputStream();
					return BitmapFactory.decodeStream(inputStream);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (imageView != null && result != null) {
				imageView.setImageBitmap(result);
			}
			super.onPostExecute(result);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike the back image, the back key only finishes, without starting Home_Activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Only the back key stops here; other keys keep their usual handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	public void loadImage(ImageView img, String path) {
	}
}
