/*
 * Loads and shows one tab of the home screen: a horizontal strip of topics, up to three collection
 * slots and up to three activity slots, each filled from its own HTTP request. Each time the
 * fragment becomes visible or resumes while visible, getalldata rebinds the views and fires the
 * three Volley requests through gatdataforVelloy, tagged with keys 1 to 3. resultOk and resultErr
 * then route each reply by key into the matching views. Taps open a web view activity, and for
 * topics and collections they also send a view-count request and re-fetch after 50 ms. Touch
 * listeners and addHandler slide the host activity's static title bar in and out as the page
 * scrolls. A second set of loaders uses plain threads, Handlers and AsyncTasks that download image
 * bytes and decode them into the same slots.
 */
package com.dranebex.app.whh.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.StringRequest;
import com.dranebex.app.whh.R;
import com.dranebex.app.whh.activity.Home_Activity;
import com.dranebex.app.whh.activity.wotanhui.WoTanHui_Top_WebViewActivity;
import com.dranebex.app.whh.adapter.WoTanHui_top_HorizontalListViewAdapter;
import com.dranebex.app.whh.adapter.WoTanHui_top_HorizontalListViewAdapter2;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.bean.RDHD_Topic;
import com.dranebex.app.whh.bean.Topic;
import com.dranebex.app.whh.bean.ZTHJ_Topic;
import com.dranebex.app.whh.model.GetImage;
import com.dranebex.app.whh.model.Get_WoTanHui_RDHD;
import com.dranebex.app.whh.model.Get_WoTanHui_TopicInfo;
import com.dranebex.app.whh.model.Get_WoTanHui_ZTHJ;
import com.dranebex.app.whh.tools.Constant;
import com.dranebex.app.whh.tools.HttpTools;
import com.dranebex.app.whh.tools.ImageUtils;
import com.dranebex.app.whh.tools.NetworkUtils;
import com.dranebex.app.whh.tools.UrlUtils;
import com.dranebex.app.whh.views.HorizontalListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered in initView as the click listener for all eight collection and activity layouts, so
 * onClick tells them apart by view id.
 */
public class Wotanhui__Fragment extends Fragment implements OnClickListener {
	/**
	 * Inflated once in onCreateView; every findViewById in initView reads from it. If
	 * setUserVisibleHint(true) arrives while it is still null, initView throws, getalldata's catch
	 * swallows the error, and nothing loads until a later visible or resume call.
	 */
	private View rootView;
	//热门话题
	HorizontalListView hListView;
	public WoTanHui_top_HorizontalListViewAdapter hListViewAdapter;
	public WoTanHui_top_HorizontalListViewAdapter2 hListViewAdapter2;

	View olderSelectView = null;
	/**
	 * Static, so the last parsed topic list outlives this fragment instance and is shared by all
	 * instances; getAlldata binds it straight away while a fresh request is still in flight.
	 */
	static List<Topic> listdata=new ArrayList<Topic>();
	/**
	 * Placeholder strip used when no topics are loaded: titles, ids and num are index-aligned, six
	 * entries each, and every count is "0".
	 */
	public String[] titles = { "独立兼职", "职场规则", "鲜肉报到", "青葱校园", "校园加速",
	"其他" };
	public int[] ids = { R.drawable.dljz_ico_normal, R.drawable.zcgz_ico_normal,
			R.drawable.xrbd_ico_normal, R.drawable.qcxy_ico_normal,
			R.drawable.cpjs_ico_normal, R.drawable.icon };
	public String[] num = { "0", "0", "0", "0", "0", "0" };
	/**
	 * Set true once a topic reply is parsed; the item click listener reads it to choose between
	 * opening a topic and re-requesting.
	 */
	boolean IsHaveData = false;
	boolean zthjIsHaveData = false;
	boolean rdhdIsHaveData = false;

	/**
	 * Screen height in pixels, read in initView; the scroll logic treats content height minus this
	 * minus scrollY <= 0 as "scrolled to the bottom".
	 */
	private int height;

	ScrollView sc;
	private LinearLayout linearlayou;
	LinearLayout llv;
	private RelativeLayout zthj;
	private RelativeLayout zthj1;
	private RelativeLayout zthj2;
	private RelativeLayout zthj3;
	private RelativeLayout rdhd;
	private RelativeLayout rdhd1;
	private RelativeLayout rdhd2;
	private RelativeLayout rdhd3;
	
	
	private  TextView zthjTitle1;
	private  TextView zthjTitle2;
	private  TextView zthjTitle3;
	private  TextView rdhdTitle1;
	private  TextView rdhdTitle2;
	private  TextView rdhdTitle3;

	
	private  TextView zthjnum2;
	private  TextView zthjnum3;
	
	
	private TextView rdhdtime2;
	private TextView rdhdtime3;
	private TextView rdhdtype2;
	private TextView rdhdtype3;
	
	private ImageView zthjimg1;
	private ImageView zthjimg2;
	private ImageView zthjimg3;
	
	private ImageView rdhdimg1;
	private ImageView rdhdimg2;
	private ImageView rdhdimg3;


	/**
	 * Each reply replaces these lists wholesale rather than appending to them; onClick reads index
	 * 0 to 2 to find the link for a tapped slot.
	 */
	List<ZTHJ_Topic> zthjlistdata=new ArrayList<>();
	List<RDHD_Topic> rdhdlistdata=new ArrayList<>();
	/**
	 * Raw screen Y of the reference point and of the latest move; the title toggles when their
	 * difference changes sign, and the reference moves to the current point only when it toggles.
	 */
	protected float movey1;
	protected float movey2;
	protected boolean isTitle=true;
	boolean init=false;
	/**
	 * Set at the start of getAlldata and cleared at its end; if a call inside throws before that,
	 * it stays true.
	 */
	boolean runing=false;
	private boolean isok;
	ArrayList<String> image=new ArrayList<>();
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout_ attributes are not resolved against
		// container.
		rootView = inflater.inflate(R.layout.fragment_wotanhui, null);
		this.inflater=inflater;
		// Binds views here so they exist before any load; getalldata calls initView again on every
		// load, re-finding the views and replacing the animations and listeners it set earlier.
		initView();
		init=true;

		return rootView;	
		
	}
	/**
	 * Runs on each visible or resumed load. The try block means a failure in initView, such as a
	 * null rootView or a missing activity, skips fetching entirely instead of crashing.
	 */
	private void getalldata() {
		try {
			initView();
			getAlldata();
			Log.i("888", "2-----getAlldata();");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Triggers a load every time the tab becomes visible. Together with onResume, a tab that is
	 * visible when it resumes can start the three requests twice.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if(isVisibleToUser){
			Log.i("888", "2-----加载中");
			getalldata();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	/**
	 * Covers returning to a screen whose tab is already visible, where setUserVisibleHint is not
	 * called again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(this.getUserVisibleHint()){
			Log.i("888", "2-----onResume()");
			getalldata();
		}
	}
	LayoutInflater inflater;
	/**
	 * Builds the GET URL from the map in its iteration order and sends it through the shared
	 * Volley queue. Volley calls the listeners on the main thread, so resultOk and resultErr may
	 * touch views. The key says which reply this is: 1 topics, 2 collections, 3 activities, 4 view
	 * count. Key 4 matches no case in either result method, so that reply is dropped.
	 */
	private void gatdataforVelloy(String url,Map<String, String>paHashMap1,
			final int key){
		StringBuilder sb = new StringBuilder("");
		// Null or empty map: sb stays "" and the URL is sent unchanged. Keys and values are
		// appended as given, with no encoding.
		if(paHashMap1 != null && !paHashMap1.isEmpty()){
			sb.append("?");
			for(Map.Entry<String, String> entry:paHashMap1.entrySet()){
				sb.append(entry.getKey())
				.append("=").append(entry.getValue()).append("&");
			}
			// Drops the trailing "&": for a=1 and b=2 the builder holds "?a=1&b=2&", which becomes
			// "?a=1&b=2".
			sb = sb.deleteCharAt(sb.length() - 1);
			System.out.println("--------url+sb--------"+(url+sb));
		}
		
		StringRequest request = new StringRequest(url+sb, new Listener<String>() {

			@Override
			public void onResponse(String arg0) {
				resultOk(key,arg0);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				System.out.println("失误了--------------------key------"+key+"====="+arg0);
				resultErr(key);
			}
		} );
		// The request only runs once it is queued; the reply arrives asynchronously, after this
		// method has returned.
		MyApplication.queue.add(request);
	}
	
	/**
	 * 获取热门话题
	 */
	private void GetTopData2() {
		// A LinkedHashMap keeps insertion order, so the parameters appear in the URL in the order
		// they were put.
		LinkedHashMap<String, String> paHashMap1=new LinkedHashMap<>();
		paHashMap1.put("userId", MyApplication.userId+"");
		String path=UrlUtils.WOTANHUI_URL;
		gatdataforVelloy(path, paHashMap1, 1);
	}
	
	/**
	 * 获取专题合辑
	 */

	private void GetZTHJData2() {
		LinkedHashMap<String, String> paHashMap2=new LinkedHashMap<>();
		paHashMap2.put("userId", MyApplication.userId+"");

		String path=UrlUtils.GetZTHJ_URL;
		
		gatdataforVelloy(path, paHashMap2, 2);
	}
	
	/**
	 * 获取热点活动
	 */

	private void GetRDHDData2() {
		LinkedHashMap<String, String> paHashMap3=new LinkedHashMap<>();
		paHashMap3.put("userId", MyApplication.userId+"");

		String path=UrlUtils.GetRDHD_URL;
		
		gatdataforVelloy(path, paHashMap3, 3);
	}
	
	/**
	 * 增加浏览量
	 */
	private void AddLiuLanLiang2(String path,String name,String id) {
		// Sends a single name=id parameter with key 4, so whatever comes back, success or error,
		// is ignored.
		LinkedHashMap<String, String> paHashMap4=new LinkedHashMap<>();
		paHashMap4.put(name, id);
		gatdataforVelloy(path, paHashMap4, 4);
	}
	protected boolean isAnim;
	/**
	 * Dispatches a successful reply by the key given to gatdataforVelloy. Each case has its own
	 * catch: a parse failure or a null image path stops filling the remaining slots of that block
	 * and leaves earlier ones as already set.
	 */
	private void resultOk(int key, String arg0) {
		switch(key){
		case 1:
			try {
				//热门话题
				String result=arg0;
				System.out.println("热门话题返回数据"+result);
				// clear() empties the list object the current adapter may still hold, and only
				// then is the field pointed at the newly parsed list. If parsing throws, the field
				// keeps the emptied list.
				listdata.clear();
				listdata=Get_WoTanHui_TopicInfo.parseJosn(result);
				System.out.println("Topic --listdata.size===="+listdata.size());
				// Set before the adapter is built, so a tap after this point takes the open-topic
				// path of the item click listener.
				IsHaveData = true;
				hListViewAdapter = new WoTanHui_top_HorizontalListViewAdapter(
						getActivity(), listdata);
				hListView.setAdapter(hListViewAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Fills up to three fixed collection slots. Slot n is shown only when the list has at
		// least n items; otherwise it is GONE. For example, with 2 items slots 1 and 2 are shown
		// and slot 3 is hidden. Slot 1 shows only a title, while slots 2 and 3 also show the view
		// count.
		case 2:
			try {
			//专题合辑
			System.out.println("专题合辑返回数据："+arg0);
			zthjlistdata=Get_WoTanHui_ZTHJ.parseJosn(arg0);
			zthjIsHaveData=true;
			System.out.println("zthjlistdata.size()="+zthjlistdata.size());
			
			if(zthjlistdata.size()>=1){
				zthj1.setVisibility(View.VISIBLE);
				//专题合辑1
				ZTHJ_Topic data = zthjlistdata.get(0);
				zthjTitle1.setText(data.getMainTitle());	
				// Paths starting with "http" are loaded as given; anything else is treated as
				// relative to the host, so "img/a.png" becomes UrlUtils.HOST + "img/a.png". The
				// same placeholder serves as both the loading and the error image.
				if (zthjlistdata.get(0).getImgPath().startsWith("http")) {
					ImageListener listener = ImageLoader.getImageListener(
							zthjimg1, R.drawable.wohuohao_app_2_0_1,
							R.drawable.wohuohao_app_2_0_1);
					MyApplication.loader.get(zthjlistdata
							.get(0).getImgPath(), listener);
				} else {
					ImageListener listener = ImageLoader.getImageListener(
							zthjimg1, R.drawable.wohuohao_app_2_0_1,
							R.drawable.wohuohao_app_2_0_1);
					MyApplication.loader.get(UrlUtils.HOST
							+ zthjlistdata.get(
									0).getImgPath(), listener);
				}

			}else{
				zthj1.setVisibility(View.GONE);
				
			}
			if(zthjlistdata.size()>=2){
			zthj2.setVisibility(View.VISIBLE);
			//专题合辑2
			ZTHJ_Topic data = zthjlistdata.get(1);
			zthjTitle2.setText(data.getMainTitle());
			// The view count is converted to text by string concatenation, so a number such as 12
			// shows as "12".
			zthjnum2.setText(data.getPageView()+"");
			if (zthjlistdata.get(1).getImgPath().startsWith("http")) {
				ImageListener listener = ImageLoader.getImageListener(
						zthjimg2, R.drawable.wohuohao_app_2_0_11,
						R.drawable.wohuohao_app_2_0_11);
				MyApplication.loader.get(zthjlistdata
						.get(1).getImgPath(), listener);
			} else {
				ImageListener listener = ImageLoader.getImageListener(
						zthjimg2, R.drawable.wohuohao_app_2_0_11,
						R.drawable.wohuohao_app_2_0_11);
				MyApplication.loader.get(UrlUtils.HOST
						+ zthjlistdata.get(
								1).getImgPath(), listener);
			}
			// The white background sits behind the image view of slots 2 and 3 only.
			zthjimg2.setBackgroundColor(Color.WHITE);
			}else{

				zthj2.setVisibility(View.GONE);
			}
			if(zthjlistdata.size()>=3){
				zthj3.setVisibility(View.VISIBLE);

				//专题合辑3
				ZTHJ_Topic data = zthjlistdata.get(2);
				zthjTitle3.setText(data.getMainTitle());	
				zthjnum3.setText(data.getPageView()+"");
				if (zthjlistdata.get(2).getImgPath().startsWith("http")) {
					ImageListener listener = ImageLoader.getImageListener(
							zthjimg3, R.drawable.wohuohao_app_2_0_11,
							R.drawable.wohuohao_app_2_0_11);
					MyApplication.loader.get(zthjlistdata
							.get(2).getImgPath(), listener);
				} else {
					ImageListener listener = ImageLoader.getImageListener(
							zthjimg3, R.drawable.wohuohao_app_2_0_11,
							R.drawable.wohuohao_app_2_0_11);
					MyApplication.loader.get(UrlUtils.HOST
							+ zthjlistdata.get(
									2).getImgPath(), listener);
				}
				zthjimg3.setBackgroundColor(Color.WHITE);
				}else{
					zthj3.setVisibility(View.GONE);
				}	
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Activity slots follow the same show-or-hide rule as collections, keyed on list size.
		// Slots 2 and 3 also show a time range and a type, and slot 1 only a title.
		case 3:
			try {
				//活动
				String result=arg0;
				System.out.println("我是resultOk 当前key为:"+ arg0+"回调了\n"+result);
				rdhdIsHaveData=true;
				rdhdlistdata=Get_WoTanHui_RDHD.parseJosn(result);
				System.out.println("rdhdlistdata.size()="+rdhdlistdata.size());
				if(rdhdlistdata.size()>=1){
					rdhd1.setVisibility(View.VISIBLE);
					//热点活动1
					RDHD_Topic RDHD_Topic_data = rdhdlistdata.get(0);
					rdhdTitle1.setText(RDHD_Topic_data.getActivityTitle());
					if (rdhdlistdata.get(0).getImgPath().startsWith("http")) {
						ImageListener listener = ImageLoader.getImageListener(
								rdhdimg1, R.drawable.wohuohao_app_2_0_1,
								R.drawable.wohuohao_app_2_0_1);
						MyApplication.loader.get(rdhdlistdata
								.get(0).getImgPath(), listener);
					} else {
						ImageListener listener = ImageLoader.getImageListener(
								rdhdimg1, R.drawable.wohuohao_app_2_0_1,
								R.drawable.wohuohao_app_2_0_1);
						MyApplication.loader.get(UrlUtils.HOST
								+ rdhdlistdata.get(
										0).getImgPath(), listener);
					}
	
				}else{
					rdhd1.setVisibility(View.GONE);
				}
				if(rdhdlistdata.size()>=2){
					rdhd2.setVisibility(View.VISIBLE);
					//热点活动2
					RDHD_Topic RDHD_Topic_data = rdhdlistdata.get(1);
					rdhdTitle2.setText(RDHD_Topic_data.getActivityTitle());	
					// The range is shown as start and end joined by "~", for example "start~end"
					// with both parts as the getters return them.
					rdhdtime2.setText(RDHD_Topic_data.getStartDateTime()+"~"+RDHD_Topic_data.getOverDateTime());
					rdhdtype2.setText(RDHD_Topic_data.getActivityType());
					if (rdhdlistdata.get(1).getImgPath().startsWith("http")) {
						ImageListener listener = ImageLoader.getImageListener(
								rdhdimg2, R.drawable.wohuohao_app_2_0_11,
								R.drawable.wohuohao_app_2_0_11);
						MyApplication.loader.get(rdhdlistdata
								.get(1).getImgPath(), listener);
					} else {
						ImageListener listener = ImageLoader.getImageListener(
								rdhdimg2, R.drawable.wohuohao_app_2_0_11,
								R.drawable.wohuohao_app_2_0_11);
						MyApplication.loader.get(UrlUtils.HOST
								+ rdhdlistdata.get(
										1).getImgPath(), listener);
					}
					rdhdimg2.setBackgroundColor(Color.WHITE);
				}else{
					rdhd2.setVisibility(View.GONE);
				}
				if(rdhdlistdata.size()>=3){
					rdhd3.setVisibility(View.VISIBLE);
					//热点活动3
					RDHD_Topic RDHD_Topic_data = rdhdlistdata.get(2);
					rdhdTitle3.setText(RDHD_Topic_data.getActivityTitle());	
					rdhdtime3.setText(RDHD_Topic_data.getStartDateTime()+"~"+RDHD_Topic_data.getOverDateTime());
					rdhdtype3.setText(RDHD_Topic_data.getActivityType());
					if (rdhdlistdata.get(2).getImgPath().startsWith("http")) {
						ImageListener listener = ImageLoader.getImageListener(
								rdhdimg3, R.drawable.wohuohao_app_2_0_11,
								R.drawable.wohuohao_app_2_0_11);
						MyApplication.loader.get(rdhdlistdata
								.get(2).getImgPath(), listener);
					} else {
						ImageListener listener = ImageLoader.getImageListener(
								rdhdimg3, R.drawable.wohuohao_app_2_0_11,
								R.drawable.wohuohao_app_2_0_11);
						MyApplication.loader.get(UrlUtils.HOST
								+ rdhdlistdata.get(
										2).getImgPath(), listener);
					}
					rdhdimg3.setBackgroundColor(Color.WHITE);
				}else{
					rdhd3.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		
	}
	
	/**
	 * Only a topic failure changes the screen: it binds the six placeholder categories and clears
	 * IsHaveData, so a later tap re-requests instead of opening a topic.
	 */
	private void resultErr(int key) {
		switch (key) {
		case 1:
			try {
			System.out.println("获取热门话题信息失败");
			IsHaveData = false;
			hListViewAdapter2 = new WoTanHui_top_HorizontalListViewAdapter2(
					getActivity(), titles, ids, num);
			hListView.setAdapter(hListViewAdapter2);

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Collection and activity failures only log, so those slots keep whatever an earlier reply
		// put there.
		case 2:
			System.out.println("获取专题合辑信息失败");
			break;
		case 3:
			System.out.println("获取热点活动信息失败");
			break;

		default:
			break;
		}
	}
	
	
	
	
	
	
	
	
	/**
	 * Needs rootView and an attached activity, because it reads the display through getActivity().
	 * After binding the views and click listeners it builds the two title animations and the touch
	 * listeners that drive them.
	 */
	public void initView() {
		hListView = (HorizontalListView) rootView
				.findViewById(R.id.wotanhui_top_listview);
		//得到屏幕高
		height = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		
		sc = (ScrollView) rootView.findViewById(R.id.wotanhui_scoollview);
		linearlayou = (LinearLayout) rootView.findViewById(R.id.linearlayou);
		zthj = (RelativeLayout) rootView.findViewById(R.id.wotanhui_zhuantiheji_lay);
		huodong = (LinearLayout) rootView.findViewById(R.id.wotanhui_tedianhuodong);
		zthj1 = (RelativeLayout) rootView.findViewById(R.id.wotanhui_zhuantiheji_lay1);
		zthj2 = (RelativeLayout) rootView.findViewById(R.id.wotanhui_zhuantiheji_lay2);
		zthj3 = (RelativeLayout) rootView.findViewById(R.id.wotanhui_zhuantiheji_lay3);
		
		rdhd = (RelativeLayout) rootView.findViewById(R.id.wotanhui_redianhuodong_lay);
		rdhd1 = (RelativeLayout) rootView.findViewById(R.id.wotanhui_redianhuodong_lay1);
		rdhd2 = (RelativeLayout) rootView.findViewById(R.id.wotanhui_redianhuodong_lay2);
		rdhd3 = (RelativeLayout) rootView.findViewById(R.id.wotanhui_redianhuodong_lay3);
		

		
		zthjTitle1 = (TextView) rootView.findViewById(R.id.wotanhui_zhuantiheji_tv1);
		zthjTitle2 = (TextView) rootView.findViewById(R.id.wotanhui_zhuantiheji_tv2);
		zthjTitle3 = (TextView) rootView.findViewById(R.id.wotanhui_zhuantiheji_tv3);
		rdhdTitle1 = (TextView) rootView.findViewById(R.id.wotanhui_redianhuodong_tv1);
		rdhdTitle2 = (TextView) rootView.findViewById(R.id.wotanhui_redianhuodong_tv2);
		rdhdTitle3 = (TextView) rootView.findViewById(R.id.wotanhui_redianhuodong_tv3);
		
		zthjnum2=(TextView) rootView.findViewById(R.id.wotanhui_zhuantiheji_liuliang_tv2);
		zthjnum3=(TextView) rootView.findViewById(R.id.wotanhui_zhuantiheji_liuliang_tv3);
		
		rdhdtime2 = (TextView) rootView.findViewById(R.id.wotanhui_redianhuodong_lay2_riqi);
		rdhdtime3 = (TextView) rootView.findViewById(R.id.wotanhui_redianhuodong_lay3_riqi);
		rdhdtype2 = (TextView) rootView.findViewById(R.id.wotanhui_redianhuodong_lay2_leixing);
		rdhdtype3 = (TextView) rootView.findViewById(R.id.wotanhui_redianhuodong_lay3_leixing);
		
		zthjimg1=(ImageView) rootView.findViewById(R.id.wotanhui_zhuantiheji_img1);
		zthjimg2=(ImageView) rootView.findViewById(R.id.wotanhui_zhuantiheji_img2);
		zthjimg3=(ImageView) rootView.findViewById(R.id.wotanhui_zhuantiheji_img3);
		rdhdimg1=(ImageView) rootView.findViewById(R.id.wotanhui_redianhuodong_img1);
		rdhdimg2=(ImageView) rootView.findViewById(R.id.wotanhui_redianhuodong_img2);
		rdhdimg3=(ImageView) rootView.findViewById(R.id.wotanhui_redianhuodong_img3);

		
		
		zthj.setOnClickListener(this);
		zthj1.setOnClickListener(this);
		zthj2.setOnClickListener(this);
		zthj3.setOnClickListener(this);
		rdhd.setOnClickListener(this);
		rdhd1.setOnClickListener(this);
		rdhd2.setOnClickListener(this);
		rdhd3.setOnClickListener(this);


		// Slides the title up 180 pixels over 200 ms. fillAfter is false, so the view would snap
		// back when the slide ends, which is why onAnimationEnd sets the title views GONE.
		hideTitleAnimation = new TranslateAnimation(0, 0, 0, -180);
		hideTitleAnimation.setDuration(200);
		hideTitleAnimation.setFillAfter(false);
		hideTitleAnimation
				.setAnimationListener(new TranslateAnimation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						// isAnim stays true while a slide runs, and case 4 of addHandler stops
						// re-polling while it is set.
						isAnim = true;
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Writes to Home_Activity's static views, so the host activity must have
						// set them before any scroll gesture arrives.
						Home_Activity.job_title_LinearLayout.setVisibility(View.GONE);
						Home_Activity.title_re.setVisibility(View.GONE);
						Home_Activity.city_select.setVisibility(View.GONE);
						Home_Activity.title_lay.setVisibility(View.GONE);
						isAnim = false;
					}
				});
		
		// Slides the title from 180 pixels above back to its resting place; fillAfter true keeps
		// the end position.
		showTitleAnimation = new TranslateAnimation(0, 0, -180, 0);
		showTitleAnimation.setFillAfter(true);
		showTitleAnimation.setDuration(200);
		showTitleAnimation
				.setAnimationListener(new TranslateAnimation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						// Makes the title views visible before the slide starts so the slide can
						// be seen. job_title_LinearLayout stays GONE in both animations.
						Home_Activity.title_lay.setVisibility(View.VISIBLE);
						Home_Activity.job_title_LinearLayout.setVisibility(View.GONE);
						Home_Activity.title_re.setVisibility(View.VISIBLE);
						Home_Activity.city_select.setVisibility(View.VISIBLE);
						isAnim = true;
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						isAnim = false;

					}
				});
		
		// Hides the title when the finger moves up and shows it when the finger moves down. It
		// always returns false, so the ScrollView still scrolls normally.
		sc.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("event.getAction"+event.getAction());
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isTouth = true;
					System.out.println("1");
					System.out.println(event.getY()+"-------------haha");
					// Cast to int, so the recorded reference loses its fraction, for example 812.6
					// is stored as 812.0.
					movey1 = (int)event.getRawY();
					break;
				// last receives the release's raw Y. The first addHandler poll compares it with
				// the scroll offset and then replaces it with scrollY.
				case MotionEvent.ACTION_UP:
					last = event.getRawY();
					isTouth = false;
					// Starts the 5 ms polling in addHandler that follows the scroll after release,
					// while it may still be moving.
					addHandler.sendEmptyMessageDelayed(4, 5);
					break;
				case MotionEvent.ACTION_MOVE:
					isTouth = true;
					System.out.println("movey1----------------"+movey1);
					movey2 = event.getRawY();
					System.out.println("movey2-----------------"+movey2);
					// Worked case: the press starts at 800, a move reaches 790 with scrollY 200
					// and the title shown. The difference is -10 and 200 > 130, so the title hides
					// and movey1 becomes 790. A later move to 795 gives +5 with the title hidden,
					// so it shows again. Any reversal after a toggle flips it back.
					if (movey2 - movey1 < 0 && Home_Activity.isTitle && sc.getScrollY() > 130) {	
						Home_Activity.title_lay.startAnimation(hideTitleAnimation);
						movey1 = movey2;
						Home_Activity.isTitle = false;
					} else if (movey2 - movey1 > 0 && !Home_Activity.isTitle) {
						System.out.println("test");
						Home_Activity.title_lay.startAnimation(showTitleAnimation);
						Home_Activity.isTitle = true;
						movey1 = movey2;
					}	
					break;
				}
				// Returning false leaves the event to the ScrollView's own scrolling.
				return false;
			}
		});
		
		// Gives the ScrollView's move logic a starting Y when a touch lands on this child. It does
		// not check the action, so every event this child receives resets downY and movey1; false
		// keeps clicks working.
		zthj.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("onDown------" + event.getRawY());
				downY = event.getRawY();
				movey1 = downY;
				isTouth = true;
				return false;
			}
		});
		huodong.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("onDown------" + event.getRawY());
				downY = event.getRawY();
				movey1 = downY;
				isTouth = true;
				return false;
			}
		});
		// A tap on a loaded topic opens its link. Before the new page starts, it sends a view
		// count keyed by topicId, marks the item as selected and schedules a topic re-fetch 50 ms
		// later. Without data, for example on the placeholder strip after an error, the tap
		// re-requests topics and shows a toast.
		hListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (IsHaveData) {
					Topic lt=(Topic) hListViewAdapter.getItem(position);
					Intent intent = new Intent(getActivity(),
							WoTanHui_Top_WebViewActivity.class);
					intent.putExtra("title", lt.getMainTitle());
					intent.putExtra("url", lt.getLinkUrl());
					// The topic view count is posted to UrlUtils.Add_rdhd_num_URL with parameter
					// topicId.
					AddLiuLanLiang2(UrlUtils.Add_rdhd_num_URL, "topicId", lt.getTopicId()+"");
					//点击变颜色
					hListViewAdapter.setSelectIndex(position);
					hListViewAdapter.notifyDataSetChanged();
					addHandler.sendEmptyMessageDelayed(0, 50);
					
					startActivity(intent);
				} else {
					//自动加载
					GetTopData2();
					Toast.makeText(MyApplication.app, "数据加载中，请稍等...", Toast.LENGTH_SHORT).show();
				}

			}
		});
		
		hListView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("onDown------" + event.getRawY());
				downY = event.getRawY();
				isTouth = true;
				movey1 = downY;
				return false;
			}
		});
		linearlayou.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("onDown------" + event.getRawY());
				downY = event.getRawY();
				isTouth = true;
				movey1 = downY;
				return false;
			}
		});
		
		zthj1.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("onDown------" + event.getRawY());
				downY = event.getRawY();
				isTouth = true;
				movey1 = downY;
				return false;
			}
		});
		
		zthj2.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("onDown------" + event.getRawY());
				downY = event.getRawY();
				isTouth = true;
				movey1 = downY;
				return false;
			}
		});
		
		zthj3.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("onDown------" + event.getRawY());
				downY = event.getRawY();
				isTouth = true;
				movey1 = downY;
				return false;
			}
		});
		
		rdhd.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("onDown------" + event.getRawY());
				downY = event.getRawY();
				isTouth = true;
				movey1 = downY;
				return false;
			}
		});
		
		rdhd1.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("onDown------" + event.getRawY());
				downY = event.getRawY();
				isTouth = true;
				movey1 = downY;
				return false;
			}
		});
		
		rdhd2.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("onDown------" + event.getRawY());
				downY = event.getRawY();
				isTouth = true;
				movey1 = downY;
				return false;
			}
		});
		
		rdhd3.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("onDown------" + event.getRawY());
				downY = event.getRawY();
				isTouth = true;
				movey1 = downY;
				return false;
			}
		});
	}

	/**
	 * Fires all three requests, then binds whatever the static listdata already holds. The replies
	 * arrive later, so this check sees the previous load's topics, or placeholders on the first
	 * run, until resultOk replaces the adapter.
	 */
	public void getAlldata() {
		runing=true;
		try {
			GetTopData2();
			GetZTHJData2();
			GetRDHDData2();
			// The null check guards a static field that the thread loader in GetTopData can
			// overwrite with a fetch result.
			if(listdata!=null&&listdata.size()!=0){
				hListViewAdapter = new WoTanHui_top_HorizontalListViewAdapter(
						MyApplication.app, listdata);
				hListView.setAdapter(hListViewAdapter);
			}else{
				hListViewAdapter2 = new WoTanHui_top_HorizontalListViewAdapter2(
						MyApplication.app, titles, ids, num);
				hListView.setAdapter(hListViewAdapter2);
			}
			runing=false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private TranslateAnimation showTitleAnimation;
	private TranslateAnimation hideTitleAnimation;
	protected int scrollY;
	protected float last;
	protected float downY;
	protected boolean isTouth;
	protected float moveY;
	/**
	 * A no-argument Handler bound to the looper of the thread that builds the fragment. Messages
	 * 0, 1 and 2 re-request topics, collections and activities; message 4 follows the scroll after
	 * the finger lifts.
	 */
	Handler addHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Posted 50 ms after a tap, so the refreshed data, including updated view counts,
			// replaces what was shown.
			case 0:
				GetTopData2();
				break;
			case 1:
				GetZTHJData2();
				break;
			case 2:
				GetRDHDData2();
				break;
			// Polls the scroll offset every 5 ms after release. Each pass compares scrollY with
			// the previous pass to tell whether the scroll is still moving.
			case 4:
				scrollY = sc.getScrollY();
				System.out.println("sc.getScrollY()===" + sc.getScrollY());
				// While still moving: at the top, the title shows. At the bottom and past 130 px,
				// it hides. For example, content 3000, screen 1920 and scrollY 1080 give 3000 -
				// 1920 - 1080 = 0, so it hides. Otherwise it polls again unless an animation is
				// running.
				if (scrollY != last && !isTouth) {
					if (sc.getScrollY() == 0 && !Home_Activity.isTitle) {
						Home_Activity.title_lay.startAnimation(showTitleAnimation);
						Home_Activity.isTitle = true;
					} else if ((linearlayou.getMeasuredHeight()
							- height - sc.getScrollY() <= 0)
							&& Home_Activity.isTitle&& sc.getScrollY() > 130) {
						Home_Activity.title_lay.startAnimation(hideTitleAnimation);
						Home_Activity.isTitle = false;
					}else {
						if(!isAnim){
							addHandler.sendEmptyMessageDelayed(4, 5);
						}
					}

					// Storing the offset lets the next pass see a difference of zero once
					// scrolling stops.
					last = scrollY;
				} else {
					// The scroll has settled. One last top-or-bottom check runs and nothing is
					// re-posted, so the polling ends here.
					if (sc.getScrollY() == 0 && !Home_Activity.isTitle) {
						Home_Activity.title_lay.startAnimation(showTitleAnimation);
						Home_Activity.isTitle = true;
					} else if ((linearlayou
							.getMeasuredHeight()
							- height - sc.getScrollY() <= 0)
							&& Home_Activity.isTitle&& sc.getScrollY() > 130) {
						Home_Activity.title_lay.startAnimation(hideTitleAnimation);
						Home_Activity.isTitle = false;

					}

				}
				break;
			}
		}
		
	};
	
	
	protected Handler mhandler;
	
	/**
	 * Reentrancy guards for the thread-based loaders: each is set when a load starts and cleared
	 * by its handler after any message, so calls made while a load is pending are dropped.
	 */
	boolean isgetTopData=false;
	
	 boolean isgetzthjData=false;
	 boolean isgetrdhdData=false;
	 boolean isaddruning=false;
	private LinearLayout huodong;
	/**
	 * 获取热门话题自动加载数据
	 */
    private void GetTopData() {
    	// Thread-based topic loader. It checks connectivity, waits 10 ms, fetches synchronously
    	// off the main thread, and reports through mhandler: 0 with data, 2 on a null result, 3
    	// without network. Message 0 binds the list and starts getImageTask, which downloads the
    	// images and binds again.
    	if(!isgetTopData){
    		isgetTopData=true;
		// Messages 1 to 3 all fall back to the placeholder strip, each with its own toast.
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					IsHaveData = true;
					System.out.println("listdata.size()="+listdata.size());
					hListViewAdapter = new WoTanHui_top_HorizontalListViewAdapter(
							getActivity(), listdata);
					hListView.setAdapter(hListViewAdapter);
					try {
						new getImageTask().execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 1:
					IsHaveData = false;
					hListViewAdapter2 = new WoTanHui_top_HorizontalListViewAdapter2(
							getActivity(), titles, ids, num);
					hListView.setAdapter(hListViewAdapter2);
					Toast.makeText(getActivity(),
							"服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					IsHaveData = false;
					hListViewAdapter2 = new WoTanHui_top_HorizontalListViewAdapter2(
							getActivity(), titles, ids, num);
					hListView.setAdapter(hListViewAdapter2);
					Toast.makeText(getActivity(),
							"请求服务器失败,请重试", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					IsHaveData = false;
					hListViewAdapter2 = new WoTanHui_top_HorizontalListViewAdapter2(
							getActivity(), titles, ids, num);
					hListView.setAdapter(hListViewAdapter2);
					Toast.makeText(getActivity(), "网络异常,请重试",
							Toast.LENGTH_SHORT).show();
					break;
				case 4:
					scrollY = sc.getScrollY();
					System.out.println("sc.getScrollY()===" + sc.getScrollY());
					if (scrollY != last && !isTouth) {
						if (sc.getScrollY() == 0 && !Home_Activity.isTitle) {
							Home_Activity.title_lay.startAnimation(showTitleAnimation);
							Home_Activity.isTitle = true;
						} else if ((linearlayou
								.getMeasuredHeight()
								- height - sc.getScrollY() <= 0)
								&& Home_Activity.isTitle) {
							Home_Activity.title_lay.startAnimation(hideTitleAnimation);
							Home_Activity.isTitle = false;

						}else {
							if(!isAnim){
								addHandler.sendEmptyMessageDelayed(4, 5);
								// Inside the polling, a smaller offset than last time means the
								// page scrolled up, which shows the title; a larger one means it
								// scrolled down, which hides it.
								if (scrollY < last && !Home_Activity.isTitle) {
									Home_Activity.title_lay.startAnimation(showTitleAnimation);
									Home_Activity.isTitle = true;
								} else if (scrollY > last && Home_Activity.isTitle) {
									Home_Activity.title_lay.startAnimation(hideTitleAnimation);
									Home_Activity.isTitle = false;
								}
							}
						}

						last = scrollY;
					} else {
						if (sc.getScrollY() == 0 && !Home_Activity.isTitle) {
							Home_Activity.title_lay.startAnimation(hideTitleAnimation);
							Home_Activity.isTitle = true;
						} else if ((linearlayou
								.getMeasuredHeight()
								- height - sc.getScrollY() <= 0)
								&& Home_Activity.isTitle) {
							Home_Activity.title_lay.startAnimation(showTitleAnimation);
							Home_Activity.isTitle = false;

						}else if (scrollY < 173 && !Home_Activity.isTitle) {
							Home_Activity.title_lay.startAnimation(showTitleAnimation);
							Home_Activity.isTitle = true;
						}

					}
					break;
				}
				// Cleared after every message this handler receives, including the scroll message
				// 4.
				isgetTopData=false;
			}
		};
		new Thread() {
			@Override
			public void run() {
				// Runs on the new thread. It writes the shared static list, which the handler then
				// reads on its own thread.
				if (NetworkUtils.isConn(getActivity())) {
					try {
						Thread.sleep(10);
						String path=UrlUtils.WOTANHUI_URL;
						listdata = Get_WoTanHui_TopicInfo.Get_WoTanHui_TopicInfos(path);

					} catch (Exception e) {
						e.printStackTrace();
					}
					// If the fetch throws, listdata keeps its previous non-null value, so message
					// 0 still fires and rebinds the old list.
					if (listdata != null) {
						if (listdata != null) {
							Constant.wotanhui_top_listdata = listdata;
							mhandler.sendEmptyMessage(0);
						}
					} else {
						mhandler.sendEmptyMessage(2);
					}
				} else {
					mhandler.sendEmptyMessage(3);
				}
			}
		}.start();
	    	}
    }
	/**
	 * 获取专题合辑自动加载数据
	 */
	private void GetZTHJData() {
		// Same thread-and-handler pattern for collections. Message 0 fills the three text slots
		// with the show-or-hide rule and starts getzthjImageTask for the pictures. Failure codes 2
		// and 3 only clear the data flag.
		if(!isgetzthjData){
			isgetzthjData=true;
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 0) {
					zthjIsHaveData = true;
					System.out.println("zthjlistdata.size()="+zthjlistdata.size());

					// 初始化组件 
					if(zthjlistdata.size()>=1){
						zthj1.setVisibility(View.VISIBLE);
						//专题合辑1
						ZTHJ_Topic data = zthjlistdata.get(0);
						zthjTitle1.setText(data.getMainTitle());
					}else{
						zthj1.setVisibility(View.GONE);
					}
					if(zthjlistdata.size()>=2){
						zthj2.setVisibility(View.VISIBLE);
						//专题合辑2
						ZTHJ_Topic data = zthjlistdata.get(1);
						zthjTitle2.setText(data.getMainTitle());
						zthjnum2.setText(data.getPageView()+"");
					}else{
						zthj2.setVisibility(View.GONE);
					}
					if(zthjlistdata.size()>=3){
						zthj3.setVisibility(View.VISIBLE);
						//专题合辑3
						ZTHJ_Topic data = zthjlistdata.get(2);
						zthjTitle3.setText(data.getMainTitle());	
						zthjnum3.setText(data.getPageView()+"");
					}else{
						zthj3.setVisibility(View.GONE);
					}

					try {
						new getzthjImageTask().execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (msg.what == 1) {
					zthjIsHaveData = false;
					Toast.makeText(MyApplication.app,
							"服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
				} else if (msg.what == 2) {
					zthjIsHaveData = false;
				} else if (msg.what == 3) {
					zthjIsHaveData = false;
				}
				// Clears the guard whatever the outcome, so the next call can load again.
				isgetzthjData=false;
			};
		};
		new Thread() {
			@Override
			public void run() {
				if (NetworkUtils.isConn(getActivity())) {
					try {
						Thread.sleep(10);

						String path=UrlUtils.GetZTHJ_URL;
						zthjlistdata = Get_WoTanHui_ZTHJ.Get_WoTanHui_ZTHJTopicInfos(path);			

					} catch (Exception e) {
						e.printStackTrace();
					}
					// A fetch that throws leaves zthjlistdata as it was, usually the non-null list
					// from an earlier load, and message 0 fills the slots from it.
					if (zthjlistdata != null) {
						if (zthjlistdata != null) {
							handler.sendEmptyMessage(0);
						}
					} else {
						handler.sendEmptyMessage(2);
					}
				} else {
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
	  }
	}
	
	
	
	
	/**
	 * 获取热点活动自动加载数据
	 */
	private void GetRDHDData() {
		// Activity version of the same pattern: it fills the title, time and type slots, then
		// starts getrdhdImageTask.
		if(!isgetrdhdData){
			isgetrdhdData=true;
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 0) {
					rdhdIsHaveData=true;
					System.out.println("rdhdlistdata.size()="+rdhdlistdata.size());

					
					
					if(rdhdlistdata.size()>=1){
						rdhd1.setVisibility(View.VISIBLE);
						//热点活动1
						RDHD_Topic data = rdhdlistdata.get(0);
						rdhdTitle1.setText(data.getActivityTitle());	
					}else{
						rdhd1.setVisibility(View.GONE);
					}
					if(rdhdlistdata.size()>=2){
						rdhd2.setVisibility(View.VISIBLE);
						//热点活动2
						RDHD_Topic data = rdhdlistdata.get(1);
						rdhdTitle2.setText(data.getActivityTitle());
						rdhdtime2.setText(data.getStartDateTime()+"~"+data.getOverDateTime());
						rdhdtype2.setText(data.getActivityType());
					}else{

						rdhd2.setVisibility(View.GONE);
					}
					if(rdhdlistdata.size()>=3){
						rdhd3.setVisibility(View.VISIBLE);
						//热点活动3
						RDHD_Topic data = rdhdlistdata.get(2);
						rdhdTitle3.setText(data.getActivityTitle());	
						rdhdtime3.setText(data.getStartDateTime()+"~"+data.getOverDateTime());
						rdhdtype3.setText(data.getActivityType());
					}else{
						rdhd3.setVisibility(View.GONE);
					}

					try {
						new getrdhdImageTask().execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (msg.what == 1) {
					rdhdIsHaveData = false;
					Toast.makeText(MyApplication.app,
							"服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
				} else if (msg.what == 2) {
					rdhdIsHaveData = false;
				} else if (msg.what == 3) {
					rdhdIsHaveData = false;
				}
				isgetrdhdData=false;
			};
		};
		// The worker thread assigns rdhdlistdata, and the handler reads it on the thread that owns
		// the handler.
		new Thread() {
			@Override
			public void run() {
				if (NetworkUtils.isConn(getActivity())) {
					try {
						Thread.sleep(10);
						String path=UrlUtils.GetRDHD_URL;
						rdhdlistdata = Get_WoTanHui_RDHD.Get_WoTanHui_RDHDTopicInfos(path);			

					} catch (Exception e) {
						e.printStackTrace();
					}
					if (rdhdlistdata != null) {
						if (rdhdlistdata != null) {
							handler.sendEmptyMessage(0);
						}
					} else {
						handler.sendEmptyMessage(2);
					}
				} else {
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
		}
	}
	
	/**
	 * Shared by all three image tasks. Each doInBackground leaves it holding the bytes of the last
	 * item in its list.
	 */
	private byte[] imagedata;

	/**
	 * 图片
	 */
	private class getImageTask extends AsyncTask<String, Integer, byte[]> {

		@Override
		protected void onPreExecute() {

		}

		/**
		 * Downloads each topic's image in order and stores the bytes on the Topic. It returns the
		 * last download, so the result stands for the final item only.
		 */
		protected byte[] doInBackground(String... params) {
			for (int i = 0; i < listdata.size(); i++) {
				Topic f = listdata.get(i);//加载图片
				imagedata = GetImage.getImage(f.getImgPath());
				f.setImgdata(imagedata);

			}
			return imagedata;
		}

		/**
		 * Builds a new adapter over the same list objects, which now carry image bytes, and sets
		 * it on the strip.
		 */
		@Override
		protected void onPostExecute(byte[] result) {

			hListViewAdapter = new WoTanHui_top_HorizontalListViewAdapter(
					getActivity(), listdata);
			hListView.setAdapter(hListViewAdapter);
		}
	}

	/**
	 * 图片
	 */
	private class getzthjImageTask extends AsyncTask<String, Integer, byte[]> {

		@Override
		protected void onPreExecute() {

		}

		/**
		 * Collection images are fetched one by one and kept on each item. The returned value is
		 * the last item's bytes; if that last download gives null, onPostExecute skips every slot,
		 * even ones whose bytes arrived.
		 */
		protected byte[] doInBackground(String... params) {
			for (int i = 0; i < zthjlistdata.size(); i++) {
				ZTHJ_Topic f = zthjlistdata.get(i);//加载图片
				imagedata = GetImage.getImage(f.getImgPath());
				f.setImgdata(imagedata);

			}
			return imagedata;
		}

		/**
		 * Each slot is decoded from its own stored bytes and passed through
		 * ImageUtils.compressImage; a slot whose bytes are null or empty keeps its current
		 * picture.
		 */
		@Override
		protected void onPostExecute(byte[] result) {
			if(result!=null&&result.length>0){
			try {
			if(zthjlistdata.size()>=1){
				//专题合辑1
				ZTHJ_Topic data = zthjlistdata.get(0);
			byte[] image = data.getImgdata();
			if (image != null&&image.length>0) {
				Bitmap bp = BitmapFactory.decodeByteArray(image, 0,
						image.length);
				 Bitmap bm = ImageUtils.compressImage(bp);
				zthjimg1.setImageBitmap(bm);
			}
			
			}
			if(zthjlistdata.size()>=2){
				//专题合辑2
				ZTHJ_Topic data = zthjlistdata.get(1);
			byte[] image = data.getImgdata();
			if (image != null&&image.length>0) {
				Bitmap bp = BitmapFactory.decodeByteArray(image, 0,
						image.length);
				 Bitmap bm = ImageUtils.compressImage(bp);
				zthjimg2.setImageBitmap(bm);
			}
		
			}
			if(zthjlistdata.size()>=3){
				//专题合辑3
				ZTHJ_Topic data = zthjlistdata.get(2);
			byte[] image = data.getImgdata();
			if (image != null&&image.length>0) {
				Bitmap bp = BitmapFactory.decodeByteArray(image, 0,
						image.length);
				 Bitmap bm = ImageUtils.compressImage(bp);
				zthjimg3.setImageBitmap(bm);
			}
			

			}
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
		}
	}
	
	/**
	 * 图片
	 */
	private class getrdhdImageTask extends AsyncTask<String, Integer, byte[]> {

		@Override
		protected void onPreExecute() {

		}

		/**
		 * Same download loop for activities: each item keeps its bytes, and the return value is
		 * the last item's.
		 */
		protected byte[] doInBackground(String... params) {
			for (int i = 0; i < rdhdlistdata.size(); i++) {
				RDHD_Topic f = rdhdlistdata.get(i);//加载图片
				imagedata = GetImage.getImage(f.getImgPath());
				f.setImgdata(imagedata);

			}
			return imagedata;
		}

		/**
		 * Gated on the last download like the collection task; here the try block wraps the gate
		 * as well, so any failure leaves every slot unchanged.
		 */
		@Override
		protected void onPostExecute(byte[] result) {
			try {
				if(result!=null&&result.length>0){
					if(rdhdlistdata.size()>=1){
						//热点活动1
						RDHD_Topic data = rdhdlistdata.get(0);
						byte[] image = data.getImgdata();
						if (image != null&&image.length>0) {
							Bitmap bp = BitmapFactory.decodeByteArray(image, 0,
									image.length);
							Bitmap bm = ImageUtils.compressImage(bp);
							rdhdimg1.setImageBitmap(bm);
						}

					}
					if(rdhdlistdata.size()>=2){
						//热点活动2
						RDHD_Topic data = rdhdlistdata.get(1);
						byte[] image = data.getImgdata();
						if (image != null&&image.length>0) {
							Bitmap bp = BitmapFactory.decodeByteArray(image, 0,
									image.length);
							Bitmap bm = ImageUtils.compressImage(bp);
							rdhdimg2.setImageBitmap(bm);
						}

					}
					if(rdhdlistdata.size()>=3){
						//热点活动3
						RDHD_Topic data = rdhdlistdata.get(2);
						byte[] image = data.getImgdata();
						if (image != null&&image.length>0) {
							Bitmap bp = BitmapFactory.decodeByteArray(image, 0,
									image.length);
							Bitmap bm = ImageUtils.compressImage(bp);
							rdhdimg3.setImageBitmap(bm);
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	

	/**
	 * The two header layouts open a full list page at a fixed path under UrlUtils.HOST once their
	 * list is non-empty. Each numbered slot opens its own item's link. Only collection slots also
	 * send a view count and re-fetch collections 50 ms later. An empty or null list shows a toast
	 * and re-requests that block.
	 */
	@Override
	public void onClick(View arg0) {
		Intent intent;
		switch (arg0.getId()) {
		case R.id.wotanhui_zhuantiheji_lay:
			//专题合辑
			if(zthjlistdata!=null&&zthjlistdata.size()!=0){
				intent = new Intent(getActivity(),
						WoTanHui_Top_WebViewActivity.class);
				intent.putExtra("title", "专题合辑");
				// The URL is the host followed by "special/findSpecialList".
				intent.putExtra("url", UrlUtils.HOST+"special/findSpecialList");
				startActivity(intent);	
			}else{
				Toast.makeText(MyApplication.app,
						"数据加载中，请稍等...",Toast.LENGTH_SHORT)
						.show();
				GetZTHJData2();
			}
			break;
		case R.id.wotanhui_zhuantiheji_lay1:
			//专题合辑1
			if(zthjlistdata!=null&&zthjlistdata.size()!=0){
				// A slot whose index exceeds the list size does nothing. resultOk hides such
				// slots, so they normally cannot be tapped.
				if(zthjlistdata.size()>=1){
				intent = new Intent(getActivity(),
						WoTanHui_Top_WebViewActivity.class);
				intent.putExtra("title", zthjlistdata.get(0).getMainTitle());
				intent.putExtra("url", zthjlistdata.get(0).getLinkUrl());
				startActivity(intent);	
				
				// The count request runs alongside the opened page; its reply uses key 4 and is
				// ignored.
				AddLiuLanLiang2(UrlUtils.Add_zthj_num_URL, "specialId", zthjlistdata.get(0).getSpecialId()+"");		
				// Message 1 re-requests collections so slots 2 and 3 show the new view counts.
				addHandler.sendEmptyMessageDelayed(1, 50);
				}
			}else{
				Toast.makeText(MyApplication.app,
						"数据加载中，请稍等...",Toast.LENGTH_SHORT)
						.show();
				GetZTHJData2();
			}
			break;	
		case R.id.wotanhui_zhuantiheji_lay2:
			//专题合辑2
			if(zthjlistdata!=null&&zthjlistdata.size()!=0){
				if(zthjlistdata.size()>=2){
				intent = new Intent(getActivity(),
						WoTanHui_Top_WebViewActivity.class);
				intent.putExtra("title", zthjlistdata.get(1).getMainTitle());
				intent.putExtra("url", zthjlistdata.get(1).getLinkUrl());
				startActivity(intent);	
				AddLiuLanLiang2(UrlUtils.Add_zthj_num_URL, "specialId", zthjlistdata.get(1).getSpecialId()+"");		
				addHandler.sendEmptyMessageDelayed(1, 50);
				}
			}else{
				Toast.makeText(MyApplication.app,
						"数据加载中，请稍等...",Toast.LENGTH_SHORT)
						.show();
				GetZTHJData2();
			}
			break;	
		case R.id.wotanhui_zhuantiheji_lay3:
			//专题合辑3
			if(zthjlistdata!=null&&zthjlistdata.size()!=0){
				if(zthjlistdata.size()>=3){
				intent = new Intent(getActivity(),
						WoTanHui_Top_WebViewActivity.class);
				intent.putExtra("title", zthjlistdata.get(2).getMainTitle());
				intent.putExtra("url", zthjlistdata.get(2).getLinkUrl());
				startActivity(intent);	
				AddLiuLanLiang2(UrlUtils.Add_zthj_num_URL, "specialId", zthjlistdata.get(2).getSpecialId()+"");		
				addHandler.sendEmptyMessageDelayed(1, 50);
				}
			}else{
				Toast.makeText(MyApplication.app,
						"数据加载中，请稍等...",Toast.LENGTH_SHORT)
						.show();
				GetZTHJData2();
			}
			break;
		case R.id.wotanhui_redianhuodong_lay:
			//精彩热点活动
			if(rdhdlistdata!=null&&rdhdlistdata.size()!=0){
				intent = new Intent(getActivity(),
						WoTanHui_Top_WebViewActivity.class);
				intent.putExtra("title", "精彩热点活动");
				// The URL is the host followed by "activity/findActivityList".
				intent.putExtra("url", UrlUtils.HOST+"activity/findActivityList");
				startActivity(intent);	
			}else{
				Toast.makeText(MyApplication.app,
						"数据加载中，请稍等...",Toast.LENGTH_SHORT)
						.show();
				GetRDHDData2();
			}
			break;
		case R.id.wotanhui_redianhuodong_lay1:
			//热点活动1
			if(rdhdlistdata!=null&&rdhdlistdata.size()!=0){
				// Activity slots open their link but send no view count and schedule no refresh.
				if(rdhdlistdata.size()>=1){
					intent = new Intent(getActivity(),
							WoTanHui_Top_WebViewActivity.class);
					intent.putExtra("title", rdhdlistdata.get(0).getActivityTitle());
					intent.putExtra("url", rdhdlistdata.get(0).getLinkUrl());
					startActivity(intent);
				}
			}else{
				Toast.makeText(MyApplication.app,
						"数据加载中，请稍等...",Toast.LENGTH_SHORT)
						.show();
				GetRDHDData2();
			}
			break;
		case R.id.wotanhui_redianhuodong_lay2:
			//热点活动2
			if(rdhdlistdata!=null&&rdhdlistdata.size()!=0){
				if(rdhdlistdata.size()>=2){
					intent = new Intent(getActivity(),
							WoTanHui_Top_WebViewActivity.class);
					intent.putExtra("title", rdhdlistdata.get(1).getActivityTitle());
					intent.putExtra("url", rdhdlistdata.get(1).getLinkUrl());
					startActivity(intent);
				}
			}else{
				Toast.makeText(MyApplication.app,
						"数据加载中，请稍等...",Toast.LENGTH_SHORT)
						.show();
				GetRDHDData2();
			}
			break;
		case R.id.wotanhui_redianhuodong_lay3:
			//热点活动3
			if(rdhdlistdata!=null&&rdhdlistdata.size()!=0){
				if(rdhdlistdata.size()>=3){
					intent = new Intent(getActivity(),
							WoTanHui_Top_WebViewActivity.class);
					intent.putExtra("title", rdhdlistdata.get(2).getActivityTitle());
					intent.putExtra("url", rdhdlistdata.get(2).getLinkUrl());
					startActivity(intent);
				}
			}else{
				Toast.makeText(MyApplication.app,
						"数据加载中，请稍等...",Toast.LENGTH_SHORT)
						.show();
				GetRDHDData2();
			}
			break;
			default:
				break;
		}
	}
	/**
	 * Keeps the last view-count response across calls; a later call that throws leaves the old
	 * non-null value, so that call still posts message 0.
	 */
	String AddLiuLanLiangresult;

	/**
	 * Thread-based view-count request through HttpTools.sendHttpByGet2 with the given params.
	 * isaddruning drops any call made while one is pending rather than queuing it. The handler
	 * does nothing on success and only clears the guard.
	 */
	private void AddLiuLanLiang(final String path, final Map<String, String> params) {
		System.out.println("增加访问量了");
		if (!isaddruning) {
			isaddruning = true;
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 0:

						break;
					case 1:
						Toast.makeText(MyApplication.app,
								"服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
						break;
					case 2:

						break;
					case 3:

						break;
					}
					isaddruning = false;
				}
			};
			new Thread() {
				@Override
				public void run() {

					// Connectivity is checked on the worker thread; without a connection it posts
					// 3, which only clears the guard.
					if (NetworkUtils.isConn(getActivity())) {
						try {
							Thread.sleep(1);
							AddLiuLanLiangresult = HttpTools.sendHttpByGet2(
									path, params);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (AddLiuLanLiangresult != null) {
							if (AddLiuLanLiangresult != null) {

								handler.sendEmptyMessage(0);
							}
						} else {
							handler.sendEmptyMessage(2);
						}
					} else {
						handler.sendEmptyMessage(3);
					}
				}
			}.start();
		}
	}

}
