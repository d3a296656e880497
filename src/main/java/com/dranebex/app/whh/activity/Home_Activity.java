/*
 * Runs the app's main screen: a four-page ViewPager of fragments, a bottom row of tab icons and an
 * indicator line that follow the swipe, a city label, and two filter bars (district, type, sort).
 * All dropdowns share one PopupWindow content view and ListView. onCreate builds the views, then
 * the pager and adapters, then the tab line, and only then starts Baidu location. Worker threads
 * fetch the open cities into kaitong and the current city's districts, which reach the main thread
 * through handler. Many views and all selection state are public static fields, so each new
 * instance overwrites them, and the push alias and tags are set through mHandler.
 */
package com.dranebex.app.whh.activity;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.umeng.update.UmengUpdateAgent;
import com.dranebex.app.whh.R;
import com.dranebex.app.whh.activity.job.JobDingWeiCtiyActivity;
import com.dranebex.app.whh.activity.job.JobJianZhiActivity;
import com.dranebex.app.whh.adapter.JobFragmentPopListAdapter;
import com.dranebex.app.whh.adapter.MyFragmentPagerAdapter;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.bean.User;
import com.dranebex.app.whh.fragment.Message_Fragment;
import com.dranebex.app.whh.fragment.WoDe__Fragment;
import com.dranebex.app.whh.fragment.Wotanhui__Fragment;
import com.dranebex.app.whh.fragment.Job_Fragment;
import com.dranebex.app.whh.listener.MyLocationListener;
import com.dranebex.app.whh.tools.NetworkUtils;
import com.dranebex.app.whh.tools.ShardUtil;
import com.dranebex.app.whh.tools.UrlUtils;
import com.dranebex.app.whh.views.wheelview.MyAlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the bottom tabs, the city button and the first filter bar's
 * headers, and as the pager's page-change listener.
 */
public class Home_Activity extends FragmentActivity implements OnClickListener, OnPageChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		// Starts a Umeng update check for this activity and lets it run on any network, not only
		// wifi.
		UmengUpdateAgent.setDefault();
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// Only posts a message here; mHandler handles it after onCreate returns, so the tag built
		// from the static cityname may still be null on a first launch.
		setAlias();
		// index must be 0 to 3, because it indexes images and is passed to the pager; the extra
		// defaults to the job page, 0.
		index = getIntent().getIntExtra("index_flag", 0);
		// Order matters: initVpaper can trigger onPageSelected, which uses title, images and
		// bottomViews from initView, and initTabLine sizes the line view found there.
		initView();
		initVpaper();
		initTabLine();
		// handler must exist before getCityAdress starts its thread below, because that thread
		// posts the district list to it.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				// This runs on the main thread after the district lookup. It publishes the new
				// districts (msg.obj) as adapterData, rebuilds the district adapter from them (an
				// open district popup shows it at once) and resets the top label to entry 0, "全城".
				case OK:
					adapterData = (String[]) msg.obj;
					String city = msg.getData().getString("city");
					address.setText(city);
					boolean shown = listview.getAdapter() == quanchengadapter;
					quanchengadapter = new JobFragmentPopListAdapter(adapterData, Home_Activity.this);
					isClick[0] = 0;
					if (shown) {
						listview.setAdapter(quanchengadapter);
					}
					job__top_tv1.setText(adapterData[0]);
					quanchengadapter.notifyDataSetChanged();
					break;
				}
				return false;
			}
		});
		// A null, empty or "定位中" value means no city was saved, so a full location run starts and
		// offers the city dialog; otherwise the saved city is shown at once, its districts are
		// loaded, and GetLocation2 only refreshes the coordinates.
		String LocationName = ShardUtil.getPreferenceString(this, "LocationName");
		// 判断是否已保存定位城市
		if (LocationName == null || "".equals(LocationName) || LocationName.equals("定位中")) {
			GetLocation();
		} else {
			locationprogressbar.setVisibility(View.GONE);
			address.setText(LocationName);
			cityname = LocationName;
			getCityAdress(address.getText().toString());
			GetLocation2();
		}
		// Fetches the list of open cities on a worker thread; any exception is only printed, and
		// kaitong then keeps whatever it held.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(1);
					HttpClient httpClient = new DefaultHttpClient();
					HttpGet httpGet = new HttpGet(UrlUtils.HOST + "/recruitment/findOpenCitesForApp");
					HttpResponse response = httpClient.execute(httpGet);

					String js = EntityUtils.toString(response.getEntity());
					System.out.println("js---------city----------" + js);

					// The response must be a JSON array of objects that each carry city_name;
					// kaitong is replaced with an array of that length and filled in order.
					JSONArray array = new JSONArray(js);
					kaitong = new String[array.length()];

					for (int i = 0; i < array.length(); i++) {

						JSONObject jsonObject = array.getJSONObject(i);
						kaitong[i] = jsonObject.getString("city_name");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/* 定位 */
	private void GetLocation() {

		// Each call builds a new client on the application context and stores it in the static
		// field, replacing the earlier reference; myListener is registered on it.
		mLocationClient = new LocationClient(MyApplication.app);// MyApplication.app
																// 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("gcj02");// 返回的定位结果坐标类型为gcj02
		// With a 5000 ms scan span the client reports repeatedly, so locationhandler can receive a
		// stream of messages rather than one.
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
		mLocationClient.setLocOption(option);
		mLocationClient.start();// 调用此方法开始定位
		mLocationClient.requestLocation();

		// locationhandler is static and replaced on every call; its messages carry city, x and y
		// in their data bundle.
		locationhandler = new Handler(new Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// A message without "city" falls back to "定位中" and is treated as a failure, so
				// every such message opens the no-location dialog.
				cityname = msg.getData().getString("city", "定位中");
				x = msg.getData().getDouble("x");
				y = msg.getData().getDouble("y");
				System.out.println("cityname----------------------------------" + cityname);

				if (cityname.equals("定位中")) {
					ShowNoLocationInfoDialog();

				} else {

					// Only the first successful fix, while the label still reads "定位中", updates
					// the label, loads districts, saves LocationName and offers the switch dialog;
					// later fixes only refresh cityname, x and y.
					if (address.getText().toString().equals("定位中")) {
						locationprogressbar.setVisibility(View.GONE);
						address.setText(cityname);
						getCityAdress(address.getText().toString());
						ShardUtil.savePreferenceString(Home_Activity.this, "LocationName", cityname);
						ShowLocationInfoDialog2();
					}
				}
				return false;
			}
		});
	}

	/* 定位 */
	private void GetLocation2() {

		// Same client setup as GetLocation, used when a saved city exists; its handler records
		// coordinates only, so the label and cityname keep the saved city.
		mLocationClient = new LocationClient(MyApplication.app);// MyApplication.app
																// 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("gcj02");// 返回的定位结果坐标类型为gcj02
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
		mLocationClient.setLocOption(option);
		mLocationClient.start();// 调用此方法开始定位
		mLocationClient.requestLocation();

		locationhandler = new Handler(new Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				x = msg.getData().getDouble("x");
				y = msg.getData().getDouble("y");

				return false;
			}
		});
	}

	public static TextView job__top_tv1;
	public static TextView job__top_tv2;
	public static TextView job__top_tv3;
	private ImageView job__top_jiantou1;
	private ImageView job__top_jiantou2;
	private ImageView job__top_jiantou3;
	private RelativeLayout lay1;
	private RelativeLayout lay2;
	private RelativeLayout lay3;
	public static LinearLayout job_title_LinearLayout;
	private TextView top_tv1;
	private TextView top_tv2;
	private TextView top_tv3;
	private ImageView jiantou1;
	private ImageView jiantou2;
	private ImageView jiantou3;
	private RelativeLayout lay11;
	private RelativeLayout lay22;
	private RelativeLayout lay32;
	public static RelativeLayout title_re;
	public static FrameLayout f1;
	public static RelativeLayout city_select;
	public static int height;
	public static int width;
	public static JobFragmentPopListAdapter quanchengadapter;
	private JobFragmentPopListAdapter leixingadapter;
	private JobFragmentPopListAdapter zhinengadapter;

	/**
	 * Default district list for the district dropdown; getCityAdress replaces it, always keeping
	 * "全城" in slot 0.
	 */
	public static String[] adapterData = new String[] { "全城", "新城区", "碑林区", "莲湖区", "灞桥区", "未央区", "雁塔区", "阎良区", "临潼区", "长安区", "蓝田县", "周至县", "户县", "高陵县" };

	public static String[] leixingData = new String[] { "全部类型", "发单/拉访", "寒假工", "促销", "话务员", "礼仪", "服务员", "家教", "销售", "安保", "翻译", "客服", "演出", "模特", "文员", "设计", "校内", "临时工", "其他" };

	/**
	 * Current page, 0 to 3, matching the order of pages in initVpaper, titles, images and the icon
	 * arrays.
	 */
	public static int index = 0;
	public static boolean isTitle = true;

	public static ViewPager vPager;

	@Override
	public void onClick(View v) {
		// Routes clicks from the city button, the four bottom tabs and the three headers of the
		// first filter bar.
		switch (v.getId()) {

		// While the label reads "定位中" there is no city to pass, so the no-location dialog is shown
		// instead of the city picker.
		case R.id.re_home_city:
			// 定位按钮
			if (address.getText().toString().equals("定位中")) {
				ShowNoLocationInfoDialog();
			} else {
				Intent intent = new Intent(this, JobDingWeiCtiyActivity.class);
				intent.putExtra("city", cityname);
				startActivity(intent);
			}
			break;
		case R.id.home_activity_job:
			// Setting index before setCurrentItem keeps it right even if the page does not change;
			// onPageSelected then updates the title, icons and bars.
			index = 0;
			vPager.setCurrentItem(index);
			break;
		case R.id.home_activity_wotanhui:
			index = 1;
			vPager.setCurrentItem(index);
			break;
		case R.id.home_activity_message:
			index = 2;
			vPager.setCurrentItem(index);
			break;
		case R.id.home_activity_my:
			index = 3;
			vPager.setCurrentItem(index);
			break;

		case R.id.job__top_lay1:
			// The one ListView serves all three dropdowns, so each header installs its own adapter
			// and item listener before the popup opens.
			listview.setAdapter(quanchengadapter);
			listview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					job__top_tv1.setText(adapterData[position]);
					top_tv1.setText(adapterData[position]);
					// setColor receives the previous and the new position, so isClick must be
					// updated only afterwards; with 0 stored and row 3 picked, setColor(0, 3) runs
					// and then isClick[0] becomes 3.
					quanchengadapter.setColor(isClick[0], position);
					quanchengadapter.notifyDataSetChanged();
					isClick[0] = position;
					dismiss(window, job__top_jiantou1, job__top_tv1);
					// Both bars' labels are updated first, so the job fragment reloads with the
					// new choice already shown.
					view1.newListViewData();
				}

			});
			job__top_jiantou1.setBackgroundResource(R.drawable.sanjiaoxing_xia_btn_pressed_1);
			ShowPopwindow(job__top_jiantou1, job__top_tv1);
			break;
		case R.id.job__top_lay2:
			listview.setAdapter(leixingadapter);
			listview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					job__top_tv2.setText(leixingData[position]);
					top_tv2.setText(leixingData[position]);
					leixingadapter.setColor(isClick[1], position);
					leixingadapter.notifyDataSetChanged();
					isClick[1] = position;
					dismiss(window, job__top_jiantou2, job__top_tv2);
					view1.newListViewData();
				}
			});
			ShowPopwindow(job__top_jiantou2, job__top_tv2);
			job__top_jiantou2.setBackgroundResource(R.drawable.sanjiaoxing_xia_btn_pressed_1);
			break;
		case R.id.job__top_lay3:
			listview.setAdapter(zhinengadapter);
			listview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					System.out.println("address.getText().toString().equals(定位中)" + address.getText().toString().equals("定位中"));

					// While the location is unknown, a sort pick only opens the no-location dialog
					// and leaves the labels and isClick[2] unchanged; the popup closes either way.
					if (address.getText().toString().equals("定位中")) {
						ShowNoLocationInfoDialog();
					} else {
						System.out.println("zhinengData[position]-------------------------------------------------" + zhinengData[position]);
						job__top_tv3.setText(zhinengData[position]);
						top_tv3.setText(zhinengData[position]);
						zhinengadapter.setColor(isClick[2], position);
						zhinengadapter.notifyDataSetChanged();
						view1.newListViewData();
						isClick[2] = position;
					}
					dismiss(window, job__top_jiantou3, job__top_tv3);
				}
			});
			ShowPopwindow(job__top_jiantou3, job__top_tv3);
			job__top_jiantou3.setBackgroundResource(R.drawable.sanjiaoxing_xia_btn_pressed_1);
			break;
		}

	}

	/**
	 * Closes the popup and restores the header's arrow and grey text; ShowPopwindow's dismiss
	 * listener calls this too, and the resets give the same state when run twice.
	 */
	protected void dismiss(PopupWindow w, ImageView v, TextView tv) {
		w.dismiss();
		v.setBackgroundResource(R.drawable.sanjiaoxing_xia_btn_normal);
		tv.setTextColor(0xff666666);
	}

	protected PopupWindow window;
	private ListView listview;

	private void ShowPopwindow(final ImageView v, final TextView tv) {

		// A new PopupWindow wraps the shared view on every open, and the window field always
		// points to the newest one, which the item listeners dismiss.
		window = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				dismiss(window, v, tv);
			}
		});
		window.setFocusable(true);
		tv.setTextColor(0xff53d189);
		// With focus and a background drawable, a touch outside the popup or the back key closes
		// it, which runs the dismiss listener and restores the header.
		window.setBackgroundDrawable(new BitmapDrawable());
		// The header text turns green while the popup is open and drops down directly below that
		// text view.
		window.showAsDropDown(tv, 0, 0);

	}

	private float endX;
	private float startX;

	/**
	 * Records where an unconsumed touch went down and came up; onPageScrolled compares startX with
	 * endX to tell the swipe direction.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			endX = event.getX();
			break;
		}
		return super.onTouchEvent(event);
	}

	private TextView bottomView1;
	private TextView bottomView2;
	private TextView bottomView3;
	private TextView bottomView4;
	private TextView bottomView5;

	private ImageView[] images = null;
	private TextView[] bottomViews = null;
	/**
	 * Page titles in pager order; onPageSelected indexes them by position.
	 */
	private String[] titles = { "职位", "卧谈会", "消息", "我的" };

	private ArrayList<Fragment> listViews;
	private Wotanhui__Fragment view2;

	public static Job_Fragment view1;
	private Message_Fragment view4;
	private WoDe__Fragment view5;
	public static Handler locationhandler;
	private ImageView zhiwei;
	private ImageView wotanhui;
	private ImageView jianbaicai;
	private ImageView xiaoxi;
	private ImageView wode;
	private TextView title;
	public static TextView address;
	public static ProgressDialog loading;
	public static LinearLayout.LayoutParams lp;
	private ImageView search;
	private ImageView jiantou;
	public static LinearLayout title_lay;

	private RelativeLayout re_home_city;
	private ProgressBar locationprogressbar;
	private TextView line;

	private void initTabLine() {
		try {
			// The indicator line is a quarter of the screen width, one slot per page; on a 1080 px
			// screen it is 270 px. Any exception, such as a parent that is not a RelativeLayout,
			// is only printed.
			Display display = this.getWindow().getWindowManager().getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);
			// 指示线长度为屏幕宽度的四分之一
			tabLineLength = outMetrics.widthPixels / 4;
			RelativeLayout.LayoutParams lp = (LayoutParams) line.getLayoutParams();
			lp.width = tabLineLength;
			line.setLayoutParams(lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static LocationClient mLocationClient = null;

	public static String cityname = null;
	/**
	 * Stay -1.0 until a location message supplies coordinates.
	 */
	public static Double x = -1.0;
	public static Double y = -1.0;

	public static ImageView dingyue;

	private int tabLineLength;
	private boolean login_flag;

	protected int _xDelta;

	protected int _yDelta;

	// LocalActivityManager 启动Activity，它们的生命周期是由其所属的Group所管理
	LocalActivityManager manager = null;
	/**
	 * One selected position per filter: 0 district, 1 type, 2 sort. Both filter bars share these
	 * slots, so a pick in one bar shows as selected in the other. A new adapter marks row 0, so
	 * its slot goes back to 0 wherever an adapter is made.
	 */
	public static int[] isClick = new int[3];

	private String s;

	protected float x1;

	protected float x2;

	protected float y1;

	protected float y2;

	public void initView() {
		// A shared static progress dialog that a touch outside cannot close.
		loading = new ProgressDialog(this);
		loading.setCanceledOnTouchOutside(false);
		loading.setMessage("loading......");
		title_re = (RelativeLayout) findViewById(R.id.title_rel);// 标题头
		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();
		zhiwei = (ImageView) findViewById(R.id.home_activity_job);
		wotanhui = (ImageView) findViewById(R.id.home_activity_wotanhui);
		jianbaicai = (ImageView) findViewById(R.id.home_activity_jianbaicai);
		xiaoxi = (ImageView) findViewById(R.id.home_activity_message);
		wode = (ImageView) findViewById(R.id.home_activity_my);
		// Inflated once; its ListView is reused by every dropdown of both filter bars.
		view = View.inflate(this, R.layout.job_fragment_quan_popwindow, null);
		listview = (ListView) view.findViewById(R.id.job_quan_popwindow_listview);
		re_home_city = (RelativeLayout) findViewById(R.id.re_home_city);
		bottomView1 = (TextView) findViewById(R.id.home_activity_job_bottomView);
		bottomView2 = (TextView) findViewById(R.id.home_activity_wotanhui_bottomView);
		bottomView3 = (TextView) findViewById(R.id.home_activity_jianbaicai_bottomView);
		bottomView4 = (TextView) findViewById(R.id.home_activity_message_bottomView);
		bottomView5 = (TextView) findViewById(R.id.home_activity_my_bottomView);
		search = (ImageView) findViewById(R.id.home_activity_search);
		address = (TextView) findViewById(R.id.home_activity_address);
		jiantou = (ImageView) findViewById(R.id.home_activity_jiantou);
		title = (TextView) findViewById(R.id.home_activity_title);
		title_lay = (LinearLayout) findViewById(R.id.home_activity_title_lay);
		lp = (LinearLayout.LayoutParams) title_lay.getLayoutParams();
		locationprogressbar = (ProgressBar) findViewById(R.id.job_loadinglocation_progressbar);
		line = (TextView) findViewById(R.id.home_activity_line);
		zhiwei.setOnClickListener(this);
		wotanhui.setOnClickListener(this);
		jianbaicai.setOnClickListener(this);
		xiaoxi.setOnClickListener(this);
		wode.setOnClickListener(this);

		// Subscribing needs a logged-in user; a MyApplication.userId of -1 only shows a toast.
		dingyue = (ImageView) findViewById(R.id.home_activity_dingyue);
		dingyue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApplication.userId == -1) {
					Toast.makeText(Home_Activity.this, "登录后才能订阅！", Toast.LENGTH_SHORT).show();
				} else {
					startActivity(new Intent(Home_Activity.this, JobJianZhiActivity.class));
				}
			}
		});
		// Both arrays leave out the fifth bottom item, so their four entries line up with the four
		// pages; a click on jianbaicai finds no case in onClick and does nothing.
		bottomViews = new TextView[] { bottomView1, bottomView2, bottomView4, bottomView5 };
		images = new ImageView[] { zhiwei, wotanhui, xiaoxi, wode };
		images[index].setImageResource(R.drawable.zhiwei_ico_btn_normal);
		// 顶部筛选栏
		job_title_LinearLayout = (LinearLayout) findViewById(R.id.job_title_LinearLayout);
		lay1 = (RelativeLayout) findViewById(R.id.job__top_lay1);
		lay2 = (RelativeLayout) findViewById(R.id.job__top_lay2);
		lay3 = (RelativeLayout) findViewById(R.id.job__top_lay3);
		job__top_tv1 = (TextView) findViewById(R.id.job__top_tv1);
		job__top_tv2 = (TextView) findViewById(R.id.job__top_tv2);
		job__top_tv3 = (TextView) findViewById(R.id.job__top_tv3);
		job__top_jiantou1 = (ImageView) findViewById(R.id.job__top_jiantou1);
		job__top_jiantou2 = (ImageView) findViewById(R.id.job__top_jiantou2);
		job__top_jiantou3 = (ImageView) findViewById(R.id.job__top_jiantou3);

		f1 = (FrameLayout) findViewById(R.id.f1);
		city_select = (RelativeLayout) findViewById(R.id.city_select);
		lay1.setOnClickListener(this);
		lay2.setOnClickListener(this);
		lay3.setOnClickListener(this);
		re_home_city.setOnClickListener(this);

		// The second filter bar mirrors the first with its own labels and arrows but shares the
		// adapters, isClick slots, popup and list.
		lay11 = (RelativeLayout) findViewById(R.id.job__top_lay11);
		lay22 = (RelativeLayout) findViewById(R.id.job__top_lay22);
		lay32 = (RelativeLayout) findViewById(R.id.job__top_lay32);
		top_tv1 = (TextView) findViewById(R.id.job__top_tv11);
		top_tv2 = (TextView) findViewById(R.id.job__top_tv22);
		top_tv3 = (TextView) findViewById(R.id.job__top_tv32);
		jiantou1 = (ImageView) findViewById(R.id.job__top_jiantou11);
		jiantou2 = (ImageView) findViewById(R.id.job__top_jiantou22);
		jiantou3 = (ImageView) findViewById(R.id.job__top_jiantou32);
		lay11.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listview.setAdapter(quanchengadapter);
				listview.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						top_tv1.setText(adapterData[position]);
						job__top_tv1.setText(top_tv1.getText().toString());
						quanchengadapter.setColor(isClick[0], position);
						quanchengadapter.notifyDataSetChanged();
						isClick[0] = position;
						dismiss(window, jiantou1, top_tv1);
						view1.newListViewData();
					}
				});
				jiantou1.setBackgroundResource(R.drawable.sanjiaoxing_xia_btn_pressed_1);
				ShowPopwindow(jiantou1, top_tv1);
			}
		});
		lay22.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				listview.setAdapter(leixingadapter);
				listview.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						top_tv2.setText(leixingData[position]);
						job__top_tv2.setText(top_tv2.getText().toString());
						leixingadapter.setColor(isClick[1], position);
						leixingadapter.notifyDataSetChanged();
						isClick[1] = position;
						dismiss(window, jiantou2, top_tv2);
						view1.newListViewData();
					}
				});
				ShowPopwindow(jiantou2, top_tv2);
				jiantou2.setBackgroundResource(R.drawable.sanjiaoxing_xia_btn_pressed_1);
			}
		});
		lay32.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				listview.setAdapter(zhinengadapter);
				listview.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						System.out.println("address.getText().toString().equals(定位中)" + address.getText().toString().equals("定位中"));

						// Unlike the first bar's sort header, this one applies the pick even while
						// the location is unknown.
						top_tv3.setText(zhinengData[position]);
						job__top_tv3.setText(top_tv3.getText().toString());
						zhinengadapter.setColor(isClick[2], position);
						zhinengadapter.notifyDataSetChanged();
						isClick[2] = position;
						dismiss(window, jiantou3, top_tv3);
						view1.newListViewData();
					}
				});
				ShowPopwindow(jiantou3, top_tv3);
				jiantou3.setBackgroundResource(R.drawable.sanjiaoxing_xia_btn_pressed_1);
			}
		});
	}

	/**
	 * Builds the four pages, attaches the pager listener and jumps to index, then resets the
	 * selections and builds the three dropdown adapters.
	 */
	public void initVpaper() {
		vPager = (ViewPager) findViewById(R.id.home_activity_vPager);

		listViews = new ArrayList<Fragment>();

		view1 = new Job_Fragment();
		view2 = new Wotanhui__Fragment();
		view4 = new Message_Fragment();
		view5 = new WoDe__Fragment();

		// This add order fixes positions 0 to 3, which index, titles, images and the icon arrays
		// all assume.
		listViews.add(view1);
		listViews.add(view2);
		listViews.add(view4);
		listViews.add(view5);
		vPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), listViews));
		vPager.setOnPageChangeListener(this);
		vPager.setCurrentItem(index);

		// 筛选下拉列表的适配器
		isClick = new int[3];
		// isClick is cleared just before, because each new adapter marks row 0; this must finish
		// before any header is clicked.
		quanchengadapter = new JobFragmentPopListAdapter(adapterData, this);
		leixingadapter = new JobFragmentPopListAdapter(leixingData, this);
		zhinengadapter = new JobFragmentPopListAdapter(zhinengData, this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * Slides the indicator line with the finger and cross-fades the two tab icons next to the
	 * swipe.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		RelativeLayout.LayoutParams ll = (LayoutParams) line.getLayoutParams();
		// Margin is tabLineLength times position plus offset; with 270 px, page 1 and offset 0.5
		// it is 405 px.
		ll.leftMargin = (int) (tabLineLength * arg0 + tabLineLength * arg1);
		line.setLayoutParams(ll);
		// The offset is above zero only between two pages, so arg0 is at most 2 here and arg0 + 1
		// stays inside images.
		if (arg1 > 0) {

			ImageView imageLeft = images[arg0];
			ImageView imageRight = images[arg0 + 1];
			// At the midpoint, by exact offset or by a pixel offset of half the screen, the two
			// icons swap images by swipe direction, which startX and endX decide.
			if (arg1 == 0.5 || arg2 * 2 == getWindowManager().getDefaultDisplay().getWidth()) {
				if (startX > endX) {
					Log.i("888", "-----向右滑动--------");
					imageLeft.setImageResource(pre_icon[arg0]);
					imageRight.setImageResource(nor_icon[arg0 + 1]);
				} else {
					Log.i("888", "-----向左滑动--------");
					imageLeft.setImageResource(nor_icon[arg0]);
					imageRight.setImageResource(pre_icon[arg0 + 1]);
				}
			}

			// Both icons fade to 1 minus the offset before the middle and to the offset after it;
			// 0.3 gives 0.7 and 0.8 gives 0.8, so alpha is lowest, 0.5, at the midpoint.
			if (arg1 < 0.5) {
				imageLeft.setAlpha(1 - arg1);
				imageRight.setAlpha(1 - arg1);
			}

			if (arg1 > 0.5) {
				imageRight.setAlpha(arg1);
				imageLeft.setAlpha(arg1);
			}
		}
	}

	/**
	 * Parallel arrays indexed by page position, four entries each.
	 */
	private int[] nor_icon = { R.drawable.zhiwei_ico_btn_normal, R.drawable.wotanhui_ico_btn_normal, R.drawable.xiaoxi_ico_btn_normal, R.drawable.wode_ico_btn_normal };
	private int[] pre_icon = { R.drawable.zhiwei_ico_btn_pressed, R.drawable.wotanhui_ico_btn_pressed, R.drawable.xiaoxi_ico_btn_pressed, R.drawable.wode_ico_btn_pressed };

	/**
	 * Stores the page as index, sets the title, resets the icons and shows or hides the title,
	 * filter and subscribe views per page.
	 */
	@Override
	public void onPageSelected(int position) {
		index = position;
		title.setText(titles[position]);
		// The selected page's icon is set from nor_icon and every other one from pre_icon.
		for (int i = 0; i < bottomViews.length; i++) {
			if (i == position) {
				images[i].setImageResource(nor_icon[i]);
			} else {
				images[i].setImageResource(pre_icon[i]);
			}
		}
		switch (position) {
		// Only the job page shows the filter bar and the subscribe button.
		case 0:
			title_lay.setVisibility(View.VISIBLE);
			job_title_LinearLayout.setVisibility(View.VISIBLE);
			city_select.setVisibility(View.VISIBLE);
			title_re.setVisibility(View.VISIBLE);
			isTitle = true;
			f1.setVisibility(View.GONE);
			job_title_LinearLayout.setVisibility(View.VISIBLE);
			dingyue.setVisibility(View.VISIBLE);
			break;
		// From here on the filter bar and the subscribe button are hidden.
		case 1:
			title_lay.setVisibility(View.VISIBLE);
			job_title_LinearLayout.setVisibility(View.VISIBLE);
			city_select.setVisibility(View.VISIBLE);
			title_re.setVisibility(View.VISIBLE);
			isTitle = true;
			f1.setVisibility(View.GONE);
			dingyue.setVisibility(View.GONE);
			job_title_LinearLayout.setVisibility(View.GONE);
			f1.setVisibility(View.GONE);
			break;

		case 2:
			title_lay.setVisibility(View.VISIBLE);
			job_title_LinearLayout.setVisibility(View.VISIBLE);
			city_select.setVisibility(View.VISIBLE);
			title_re.setVisibility(View.VISIBLE);
			f1.setVisibility(View.GONE);
			isTitle = true;
			// Pages 2 and 3 need login_flag; without it LoginActivity opens with where = 1 and
			// this activity finishes, though the rest of the case still runs.
			login_flag = ShardUtil.getPreferenceBoolean(this, "login_flag");
			if (!login_flag) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("where", 1);
				startActivity(intent);
				finish();
			}
			dingyue.setVisibility(View.GONE);
			job_title_LinearLayout.setVisibility(View.GONE);
			f1.setVisibility(View.GONE);
			break;
		case 3:
			title_lay.setVisibility(View.VISIBLE);
			job_title_LinearLayout.setVisibility(View.VISIBLE);
			city_select.setVisibility(View.VISIBLE);
			title_re.setVisibility(View.VISIBLE);
			f1.setVisibility(View.GONE);
			isTitle = true;
			login_flag = ShardUtil.getPreferenceBoolean(this, "login_flag");
			if (!login_flag) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("where", 1);
				startActivity(intent);
				finish();
			}
			dingyue.setVisibility(View.GONE);
			job_title_LinearLayout.setVisibility(View.GONE);
			f1.setVisibility(View.GONE);
			break;
		}

	}

	/**
	 * One listener instance is registered on each new LocationClient and removed from the current
	 * one in onDestroy.
	 */
	public BDLocationListener myListener = new MyLocationListener();

	@Override
	protected void onDestroy() {
		// The listener is removed and the client stopped inside a try so that an error here
		// cannot stop super.onDestroy from running.
		try {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * 切换城市对话框
	 */
	private void ShowLocationInfoDialog() {
		new AlertDialog.Builder(this).setTitle("当前位置提示").setIcon(R.drawable.dingwei_ico_1_normal).setMessage("当前城市为：" + cityname + "\n" + "是否切换？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Home_Activity.this, JobDingWeiCtiyActivity.class);
				intent.putExtra("city", cityname);
				startActivity(intent);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * The positive slot holds 取消 with an empty handler, and the negative slot holds 确定, which
	 * opens the city picker with cityname.
	 */
	private void ShowLocationInfoDialog2() {
		MyAlertDialog dialog = new MyAlertDialog(this).builder().setTitle("当前位置提示");
		dialog.setMsg("当前城市为：" + cityname + "\n" + "是否切换？");
		dialog.setPositiveButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		dialog.setNegativeButton("确定", new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Home_Activity.this, JobDingWeiCtiyActivity.class);
				intent.putExtra("city", cityname);
				startActivity(intent);
			}
		});
		dialog.show();
	}

	private void ShowNoLocationInfoDialog() {
		MyAlertDialog dialog = new MyAlertDialog(this).builder().setTitle("当前位置提示");
		dialog.setMsg("没有获取到当前城市位信息，\n请检查网络后重试");
		dialog.setPositiveButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		dialog.setNegativeButton("重试", new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retrying stops the current LocationClient, then creates a new one and a new
				// handler and replaces both static references.
				mLocationClient.stop();
				GetLocation();
			}
		});
		dialog.show();
	}

	private View view;
	private String[] zhinengData = new String[] { "默认", "智能排序", "离我最近", "只看高薪", "最新发布", "即将截止" };

	long exitTime = 0;

	/**
	 * Exits only on a second back press within 2000 ms: a press at t shows the toast, another at t
	 * + 1500 exits, and one at t + 2500 shows the toast again; since exitTime starts at 0 the
	 * first press always toasts.
	 */
	@Override
	public void onBackPressed() {
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			exitTime = System.currentTimeMillis();
			Toast.makeText(this, "再次点击退出程序", Toast.LENGTH_SHORT).show();
		} else {
			// Ends the whole process, not just this activity.
			System.exit(0);
			Process.killProcess(Process.myPid());
		}
	}

	/**
	 * The only what value handler acts on: a district list ready for display.
	 */
	protected static final int OK = 0;

	/**
	 * Empty until the open-city fetch in onCreate succeeds.
	 */
	public static String[] kaitong = {};

	User userdata;

	/** 设置别名和标签 */
	public void setAlias() {
		// Without a stored user nothing is posted and no alias is set; otherwise the user id goes
		// into msg.obj.
		userdata = ShardUtil.readUserInfo(this);
		if (userdata != null) {
			mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, userdata.getId()));
			Log.i("888", " 调用 Handler 来异步设置别名");
		}
	}

	/**
	 * Result of the push alias call: 0 is only logged, 6002 schedules another attempt, and any
	 * other code is logged with no retry.
	 */
	public final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "设置推送别名成功:" + alias + "----" + tags.toString();
				Log.i("888", logs);
				break;
			case 6002:
				logs = "设置推送别名失败 60秒后重试";
				System.out.println(logs);
				Log.i("888", logs);
				// Reposts MSG_SET_ALIAS after 60000 ms; mHandler ignores msg.obj and rebuilds the
				// alias and tags from userdata and cityname.
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				break;
			default:
				logs = "Failed with errorCode = " + code;
				Log.i("888", "设置推送别名失败:" + logs);
			}
		}

	};

	/**
	 * Loads the districts of city k on a worker thread and passes them with k to handler, which
	 * updates the label and the district dropdown.
	 */
	private void getCityAdress(final String k) {
		// Without a connection only a toast shows; the label and districts stay as they were.
		if (!NetworkUtils.isConn(this)) {
			Toast.makeText(this, "无网络连接", Toast.LENGTH_SHORT).show();
		} else {
			new Thread() {
				public void run() {
					try {
						Thread.sleep(1);
						HttpClient httpClient = new DefaultHttpClient();
						HttpGet httpGet = new HttpGet(UrlUtils.HOST + "recruitment/findOpenCitesByCityName?now_city=" + k);
						HttpResponse response = httpClient.execute(httpGet);
						String js = EntityUtils.toString(response.getEntity());
						System.out.println("js------------------------------------" + js);

						JSONArray array = new JSONArray(js);
						// Slot 0 is always "全城" and the server districts follow it, so three
						// districts give an array of length 4. It is filled here and published on
						// the main thread; on any exception adapterData keeps its previous contents
						// and no message is sent.
						String[] districts = new String[array.length() + 1];
						districts[0] = "全城";

						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							districts[i + 1] = object.getString("district_name");
						}
						// The array goes in msg.obj and the city name in the bundle, which is what
						// handler's OK case reads.
						Message msg = handler.obtainMessage(OK, districts);
						Bundle bundle = new Bundle();
						bundle.putString("city", k);
						msg.setData(bundle);
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}

	/**
	 * Main-thread handler set in onCreate, receiving district results from getCityAdress's thread.
	 */
	protected Handler handler;
	public final int MSG_SET_ALIAS = 1001;
	/**
	 * Created during field setup on the main thread, so alias messages are handled there,
	 * including the delayed retries.
	 */
	public final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				// Tags are the current city plus, when a user exists, university, academy and sex;
				// the HashSet collapses equal values into one tag.
				Set<String> tag = new HashSet<String>();
				tag.add(cityname);
				if (userdata != null) {
					tag.add(userdata.getUniversity());
					tag.add(userdata.getAcademy());
					tag.add(userdata.getSex());
				}
				String uid = "" + userdata.getId();
				// The alias is the user id as text, and mAliasCallback receives the outcome.
				JPushInterface.setAliasAndTags(Home_Activity.this, uid, tag, mAliasCallback);
				System.out.println(msg.what);
				Log.i("888", "进入handler:" + uid + "----" + tag.toString());
				break;
			}
		}
	};
}
