/*
 * Shows a city picker with three sources: the located city row, filled from the optional "city"
 * extra, the open cities in Home_Activity.kaitong, and the CityName.findCtiy list with an A–Z
 * index beside it. Picking the located city or an open city calls getCityAdress, which fetches
 * that city's districts on a worker thread and posts them to the static handler. The handler runs
 * on the main thread, where it rewrites Home_Activity's shared static fields and rebuilds its area
 * adapter, then closes this screen. No network or a failed request shows a toast and also closes
 * the screen.
 */
package com.dranebex.app.whh.activity.job;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.activity.Home_Activity;
import com.dranebex.app.whh.adapter.JobChengShiAdapter;
import com.dranebex.app.whh.adapter.JobFragmentPopListAdapter;
import com.dranebex.app.whh.adapter.ZimuAdapter;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.base.BaseActivity;
import com.dranebex.app.whh.bean.City;
import com.dranebex.app.whh.tools.CityName;
import com.dranebex.app.whh.tools.NetworkUtils;
import com.dranebex.app.whh.tools.UrlUtils;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 定位城市界面
 */
public class JobDingWeiCtiyActivity extends BaseActivity {

	//获取城市信息
	ArrayList<City> list = CityName.findCtiy();

	//定位
	private TextView city;
	private RelativeLayout city_rlay;
	private ImageView back;
	private ListView listview;
	private ListView zimu_listview;
	private JobChengShiAdapter adapter;
	private ZimuAdapter adapter1;
	private String[] data;

	String cityname;
	private TextView dingwei;
	
	@Override
	public void initView() {
		setContentView(R.layout.job_xuanze_chengshi_activity);
		
		Intent intent = getIntent();
		
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// msg.what is either OK (1) from a parsed response or 0 from the worker's catch
				// block.
				switch (msg.what) {
				// The worker sends the new districts, filled, as msg.obj; they replace
				// Home_Activity.adapterData here, so the adapter rebuilt here and the header text
				// read them. Index 0 is always "全城".
				case OK:
					Home_Activity.adapterData = (String[]) msg.obj;
					String city = msg.getData().getString("city");
					// 将Activity的各个控件做相应的操作
					Home_Activity.address.setText(city);
					// 用新的区域数据重新创建quanchengadapter适配器
					Home_Activity.quanchengadapter = new JobFragmentPopListAdapter(
							Home_Activity.adapterData, context);
					Home_Activity.isClick[0] = 0;

					// 设置头标题为全城
					Home_Activity.job__top_tv1
							.setText(Home_Activity.adapterData[0]);

					Home_Activity.quanchengadapter.notifyDataSetChanged();
					// 刷新ListView为了显示新地址的数据内容
					Home_Activity.view1.newListViewData();
					// Closing only after Home_Activity's fields are replaced means the caller sees
					// the new city and districts when it returns to the front.
					finish();
					break;
				// The failure path still finishes, so a failed lookup drops the user back without
				// changing the current city.
				case 0:
					Toast.makeText(MyApplication.app, "请求数据失败", Toast.LENGTH_SHORT)
							.show();
					finish();
				default:
					break;
				}
				return false;
			}
		});
		
		// Null when the caller has no located city; the checks at the title row and its click
		// listener depend on that.
		cityname = intent.getStringExtra("city");
		


		city_rlay = (RelativeLayout) findViewById(R.id.job_xuanze_chengshi_city_title);
		city = (TextView) findViewById(R.id.job_xuanze_chengshi_city_tv);
		dingwei = (TextView) findViewById(R.id.dingwei_text);

		zimu_listview = (ListView) findViewById(R.id.zimu_listview);
		
		if (cityname!=null) {
			city.setText(cityname);
			dingwei.setText("已定位");
		}
		
		
		// The letters feed the index list and are also compared with City.getId(), so only cities
		// whose id equals a letter act as jump targets.
		data = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
				"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
				"W", "X", "Y", "Z" };

		
		back = (ImageView) findViewById(R.id.job_dingwei_city_back);
		listview = (ListView) findViewById(R.id.job_xuanze_chengshi_listview);

		// 为适配器传入三个参数
		adapter = new JobChengShiAdapter(list, this, Home_Activity.kaitong);
		listview.setAdapter(adapter);
		
		
		//a-z
		adapter1 = new ZimuAdapter(this,data);
		zimu_listview.setAdapter(adapter1);
		zimu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Jumps to the first city whose id matches the tapped letter; a letter with no
				// match leaves the list where it is.
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getId().equals(data[arg2])) {
						// The list shows the open cities before the CityName list, so the index is
						// shifted by their count. For example, with 3 open cities and the first
						// "B" city at index 5, the selection is row 8.
						listview.setSelection(Home_Activity.kaitong.length+i);
						break;
					}
				}
			}
		});

		// 定位城市点击事件
		city_rlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 这里传的是定位得到的城市
				// With no located city (no "city" extra) the row does nothing.
				if (cityname != null)
					getCityAdress(cityname);
			}
		});

		// listview的滑动事件
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				String cityId = list.get(firstVisibleItem).getId();
				for (int i = 0; i < data.length; i++) {
					if (cityId.equals(data[i])) {
						break;
					}
				}
			}
		});

		// 为listview设置点击事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the leading open-city rows trigger a lookup; taps on rows after them do
				// nothing here.
				if (position < Home_Activity.kaitong.length) {
					// 这里传的是开通城市里面的信息
					getCityAdress(Home_Activity.kaitong[position]);
				}
			}
		});

	}

	/**
	 * The worker sends OK with the district array, or an empty message 0 on any exception.
	 * handleMessage branches on these two values.
	 */
	protected static final int OK = 1;
	// 获取handler对象

	public static Handler handler;

	/**
	 * Needs handler to be assigned already; initView assigns it before any listener that calls
	 * this method can fire.
	 */
	private void getCityAdress(final String cityName) {
		if (!NetworkUtils.isConn(this)) {
			Toast.makeText(this, "无网络连接", Toast.LENGTH_SHORT).show();

			finish();
		} else {

			new Thread() {
				@Override
				public void run() {
					// 发送请求给服务器，获取该城市开通的区域名字
					HttpClient client = new DefaultHttpClient();
					// The server is asked for the districts opened in the given city, passed as
					// the now_city query parameter.
					HttpGet get = new HttpGet(UrlUtils.HOST
							+ "/recruitment/findOpenCitesByCityName"
							+ "?now_city=" + cityName);
					try {
						HttpResponse response = client.execute(get);
						String js = EntityUtils.toString(response.getEntity());
						System.out.println("js------------------------------------" + js);
						// The body must be a JSON array of objects that each have "district_name".
						// Any other shape throws and ends in the catch block, which sends message
						// 0.
						JSONArray array = new JSONArray(js);
						// The extra slot keeps index 0 for "全城". For example, two districts in the
						// reply give {"全城", d1, d2}, and index 0 is what the handler shows as the
						// header.
						String[] districts = new String[array.length() + 1];

						districts[0] = "全城";

						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							districts[i + 1] = object.getString("district_name");

						}
						// The array travels as msg.obj, so the city name is carried separately in
						// the Bundle under "city".
						Message msg = handler.obtainMessage(OK, districts);
						Bundle bundle = new Bundle();
						bundle.putString("city", cityName);
						msg.setData(bundle);
						handler.sendMessage(msg);

					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(0);

					}
				}
			}.start();
		}
	}

	/**
	 * Relies on back having been found in initView; calling it first would leave back null.
	 */
	@Override
	public void setListener() {

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
