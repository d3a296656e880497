/*
 * Shows a paged list of job postings inside a scroll view, with an image banner above it,
 * pull-down refresh and drag-up load-more. Once the fragment is visible and its view exists, it
 * asks the shared Volley queue for the banner and the first page. Each response parses JSON into
 * Topic or Recruitment objects and posts a message to the fragment's Handler, which builds or
 * appends row views on the main thread. Paging state is kept in nowCount and resultCount, and
 * refresh and load-more progress in isBack and add; the scroll view's touch listener reads these
 * to decide when to start either request. Filters, city and coordinates are read from static
 * members of Home_Activity, and scrolling also hides or shows that activity's title bar.
 */
package com.dranebex.app.whh.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.dranebex.app.whh.R;
import com.dranebex.app.whh.activity.Home_Activity;
import com.dranebex.app.whh.activity.job.JobJianzhiXinXiActivity;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.bean.Recruitment;
import com.dranebex.app.whh.bean.Topic;
import com.dranebex.app.whh.tools.NetworkUtils;
import com.dranebex.app.whh.tools.Rad;
import com.dranebex.app.whh.tools.StringUtils;
import com.dranebex.app.whh.tools.UrlUtils;
import com.dranebex.app.whh.views.SlideShowView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request reads filters, location and title views from Home_Activity's static members, so
 * those must be set before this fragment loads data.
 */
public class Job_Fragment extends Fragment{

	private View rootView;
	/**
	 * Length of the next load-more page as computed in newThread; -1 there means nothing is left
	 * and no request is sent.
	 */
	private int count = 10;
	/**
	 * Vertical container holding one inflated row per recruitment. It is detached from
	 * linearlayout while a refresh runs and re-added when rows are built or the refresh fails.
	 */
	private LinearLayout bargrund;
	ArrayList<LinearLayout> layouts=new ArrayList<LinearLayout>();
	/**
	 * Row being built right now: addView fills it and getListView reads it, so for each row the
	 * two must run in that order.
	 */
	private ViewHolder holder;
	private LinearLayout linearlayout;
	/**
	 * Paging cursor. After a refresh it becomes min(resultCount, 9), and newThread asks the server
	 * to start at nowCount + 1.
	 */
	private int nowCount;
	/**
	 * Set once the view is created and cleared by getalldata, so the initial load runs once per
	 * created view.
	 */
	boolean init=false;
	boolean runing=false;
	private LayoutInflater inflater;
	private View convertView;
	private Handler handler;
	/**
	 * Raw body of the most recent list response.
	 */
	String listdata=null;
	/**
	 * Rows parsed from the latest list response. A new list is made before each request, and the
	 * handler reads it when LIST_NEW_DATA or LIST_ADD arrives.
	 */
	ArrayList<Recruitment> newresult;
    /**
     * Banner entries filled by newData3 and handed to SlideShowView on TOP_LAOD.
     */
    ArrayList<Topic> topiclist = new ArrayList<Topic>();
    private SlideShowView showView;
	/**
	 * Screen size in pixels; height / 5 is the drag distance that triggers refresh or load-more.
	 */
	private int width;
	private int height;
	
	//下面是控制下拉和到底部时的变量
	private ImageView head_yuan;
	private LinearLayout head_rootLayout;
	private RelativeLayout headContentLayout;
	private FrameLayout yuan;
	/**
	 * True while the pull indicator spins, so ACTION_MOVE starts the animation only once per drag.
	 */
	protected boolean isAnim;
	/**
	 * True from the start of a pull-down refresh until the list is rebuilt or the refresh fails;
	 * while set it blocks another refresh and any load-more.
	 */
	private boolean isBack;
	private RotateAnimation tipsAnimation;
	private RotateAnimation reverseAnimation;
	
	/**
	 * Total number of results reported by the server. newListViewData sets it to 9 before a
	 * refresh, and paging math in newThread and the handler compares nowCount against it.
	 */
	private int resultCount=10;
	Recruitment recruitment;
	/**
	 * Message codes for handler. TOP_LAOD also selects the load-more branch of newData, whose
	 * result arrives as LIST_ADD.
	 */
	private static final int LIST_NEW_DATA = 11;
	protected static final int TOP_LAOD = 12;
	protected static final int FINSH = 13;
	protected static final int LIST_ADD = 15;
	
	private LinearLayout end_view;
	/**
	 * True while a load-more is pending. Cleared by LIST_ADD, FINSH and addFailed, and by H_TOAST
	 * when Home_Activity.index is 0.
	 */
	protected boolean add;
	private LinearLayout header;
	private LayoutParams endViewLayoutParams;
	private ImageView end_yuan;
	private ImageView loading_yuan;
	private static final int H_TOAST = 14;
	protected static final int MSG_TIMEOUT = 16;
	private static final int MSG_NET_NOT = 17;
	private static final int MSG_IMAGE = 18;
	/**
	 * Static so that other code can reach the scroll view; the hide-title listener also reads it.
	 */
	public static ScrollView sc;
	/**
	 * Raw Y of the last ACTION_DOWN. It is static and written by every touch listener in this
	 * fragment, so drag distances are measured from wherever the gesture began.
	 */
	public static float beginY=0;
	/**
	 * Raw Y at which the title last changed state; the direction of a move is measured from here,
	 * not from the previous event.
	 */
	public static float movey1=0;
	private float movey2;
	private TranslateAnimation showTitleAnimation;
	private TranslateAnimation hideTitleAnimation;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Resetting the counters here means a recreated view starts again from the first page.
		nowCount = 0;
		resultCount = 10;
		rootView=inflater.inflate(R.layout.fragment_job_test, null, false);
		this.inflater=inflater;
		System.out.println("fragment_job_test");
			initView();
			// Set only after initView, so getalldata never touches views that do not exist yet.
			init=true;
		return rootView;
	}
	//通用的获取全部数据，便于服务器获取数据
	private void getalldata() {
		// setUserVisibleHint can fire before onCreateView; init is still false then and nothing
		// loads, and the call from onResume catches up later.
		if (init) {
			init=false;
			if (!runing) {
				// Both calls below only enqueue requests and return, so runing is set and cleared
				// within this one call.
				runing=true;
				    LinkedHashMap<String, String> paHashMap3 = new LinkedHashMap<String, String>();
		            paHashMap3.put("userId", "" + MyApplication.userId);
		            // Banner request; the message code passed here is not used to pick a branch.
		            newData3(paHashMap3, 13);
					newListViewData();
					runing=false;
					Log.i("888", "1-----getAlldata();");
			}
		}
	}
	
	
	//监视器，如果可以使用，就加载数据
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			Log.i("888", "1-----加载中");
			// Called before super, so the load starts while the hint is being updated to visible.
			getalldata();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	//如果已经创建，然后重可见，直接加载数据
	@Override
	public void onResume() {
		super.onResume();
		// Covers the case where the page became visible before its view existed, so the
		// setUserVisibleHint call found init still false.
		if(getUserVisibleHint()){
			Log.i("888", "1-----onResume()");
			getalldata();
		}
		
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	private void addView(final Recruitment recruitment) {
		// Inflated without a parent, so the row root's layout_ attributes are dropped and bargrund
		// gives the row default LinearLayout params when it is added.
		convertView = inflater.inflate(R.layout.job_listview_item, null);
		System.out.println(convertView);
		// A fresh holder per row, because each row has its own views.
		holder = new ViewHolder();
		holder.zhiweigongsiname = ((TextView) convertView.findViewById(R.id.job_listview_item_zhiweigongsiname));
		holder.zhiweiyaoqiu = ((TextView) convertView.findViewById(R.id.job_listview_item_zhiweiyaoqiu));
		holder.shijian = ((TextView) convertView.findViewById(R.id.job_listview_item_shijian));
		holder.dizhi = ((TextView) convertView.findViewById(R.id.job_listview_item_dizhi));
		holder.play_unit=((TextView) convertView.findViewById(R.id.play_unit));
		holder.juli = ((TextView) convertView.findViewById(R.id.job_listview_item_juli));
		holder.gongzi = ((TextView) convertView.findViewById(R.id.job_listview_item_gongzi));
		holder.rijiebiaoshi = ((ImageView) convertView.findViewById(R.id.job_listview_item_rijie));
		holder.img = ((ImageView) convertView.findViewById(R.id.job_listview_item_img));
		holder.zhuangtai=(ImageView) convertView.findViewById(R.id.job_listview_item_zhuangtai);
		holder.ratingbar = ((RatingBar) convertView.findViewById(R.id.job_listview_item_ratingbar));
		holder.re=(RelativeLayout) convertView.findViewById(R.id.job_item_relativelayout);
		holder.pingtai=(TextView) convertView.findViewById(R.id.job_listview_item_pingpai);
		holder.zhiwei=(TextView) convertView.findViewById(R.id.job_listview_item_zhiwei);
		holder.quyu=(TextView) convertView.findViewById(R.id.job_listview_item_quyu);
		getListView(recruitment);
		System.out.println(convertView);
		// Rows are appended, so they appear in the order of the list being walked.
		bargrund.addView(convertView);
	}

	/** 填充列表项数据并设置点击事件 */
	private void getListView(final Recruitment recruitment) {
		
		holder.re.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// v is the row's RelativeLayout; greying its description marks the row as opened
				// until the list is rebuilt.
				TextView xiangqing = ((TextView) v.findViewById(R.id.job_listview_item_zhiweiyaoqiu));
				xiangqing.setTextColor(0xffbbbbbb);
				Intent intent = new Intent(getActivity(),JobJianzhiXinXiActivity.class);
				// An exact "官方" type opens detail.jsp with both recruitmentId and companyId; any
				// other type, including empty, opens unofficial_detail.jsp with recruitmentId
				// only.
				if (recruitment.getRecruitmentType().equals("官方")) {
					intent.putExtra("url", UrlUtils.HOST	+ "recruitment/page/part_time_info/detail.jsp"
										+ "?recruitmentId="	+ recruitment.getRecruitmentId()
										+ "&companyId="	+ recruitment.getCompanyId());
				}else {
					intent.putExtra("url", UrlUtils.HOST	+ "recruitment/page/part_time_info/unofficial_detail.jsp"
							+ "?recruitmentId=" + recruitment.getRecruitmentId());
				}
				intent.putExtra("recruitment", recruitment);
				intent.putExtra("phone", recruitment.getContactPhone());
				startActivity(intent);
				
			}
		});
		// Records where a drag starts when the down event lands on a row, for the scroll view's
		// listener to use.
		holder.re.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					beginY = event.getRawY();
					System.out.println("beginY");
					movey1=beginY;
					break;

				}

				// Returning false leaves the event to the normal click and scroll handling.
				return false;
			}
		});
		// No distance is shown while the address still reads "定位中" or the job has no latitude;
		// only otherwise are the coordinates parsed.
		if (Home_Activity.address.getText().toString().equals("定位中") || recruitment.getJobSitelat().equals("")) {
			holder.juli.setText("不能获取当前位置");
		}else {
			// parseDouble throws NumberFormatException if jobSitelng or jobSitelat is not a
			// number.
			Double rad = Rad.GetDistance(Home_Activity.x,
										 Home_Activity.y,
										 Double.parseDouble(recruitment	.getJobSitelng()),
										 Double.parseDouble(recruitment	.getJobSitelat()));
			// The result is divided by 1000 and cut one digit after the point, with no rounding:
			// 2345.6 gives "2.3456", the point is at index 1, substring(0, 3) is "2.3", shown as
			// 距离2.3公里.
			String t = rad / 1000 + "";
			holder.juli.setText("距离"+ t.substring(0,t.indexOf(".") + 2) + "公里");
		}
			
		String name = recruitment.getCompanyname();
			// Names over 8 characters are cut to 8 plus "...", so a 10-character name shows its
			// first 8 characters.
			holder.zhiweigongsiname.setText(name.length() > 8 ? name	.substring(0, 8) + "..." : name);
			
			// Only descriptions longer than 11 characters go through StringUtils.getSubString with
			// 11; shorter ones are shown unchanged.
			if (recruitment.getJobDescribe().length()>11){
				holder.zhiweiyaoqiu.setText(StringUtils.getSubString(recruitment.getJobDescribe(), 11));
			}else {
				holder.zhiweiyaoqiu.setText(recruitment.getJobDescribe());
			}
			holder.shijian.setText(recruitment.getJobStartDate() + "~"+ recruitment.getJobEndDate());
			holder.dizhi.setText(recruitment.getJobArea());
			System.out.println(recruitment.getRecruitmentType()+"recruitment.getRecruitmentType()");
			// An empty recruitment type is shown as 非官方.
			holder.pingtai.setText(recruitment.getRecruitmentType().equals("")?"非官方":recruitment.getRecruitmentType());
			holder.quyu.setText(recruitment.getJobArea());
			holder.zhiwei.setText(recruitment.getJobType());
			// Without a pay description, the pay unit moves into the pay field and the unit field
			// is blanked.
			if (recruitment.getPayDescribe().equals("")) {
				holder.gongzi.setText(recruitment.getPayUnit());
				holder.play_unit.setText("");
			} else {
				holder.gongzi.setText(recruitment.getPayDescribe());
				holder.play_unit.setText(recruitment.getPayUnit());
			}
			holder.ratingbar.setRating(recruitment.getGrade());

			// The daily-pay marker uses INVISIBLE rather than GONE, so the row layout stays the
			// same either way.
			if (recruitment.getCompanyType().equals("日结")) {
				holder.rijiebiaoshi.setVisibility(View.VISIBLE);
			} else {
				holder.rijiebiaoshi.setVisibility(View.INVISIBLE);
			}
			// "已结束" and "已报满" each get their own icon; any other status shows the third icon.
			if (recruitment.getType().equals("已结束")) {
				holder.zhuangtai.setImageResource(R.drawable.yijieshu_list_ico);
			} else {
				if (recruitment.getType().equals("已报满")) {
					holder.zhuangtai.setImageResource(R.drawable.yibaoman_list_ico);
				} else {
					holder.zhuangtai.setImageResource(R.drawable.baomingzhong_list_ico);
				}
			}

		// The icon path is relative to UrlUtils.HOST; the same default drawable is shown while
		// loading and on error.
		String url = UrlUtils.HOST + recruitment.getImgIcon();
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.img,R.drawable.wohuohao_app_2_0_11,R.drawable.wohuohao_app_2_0_11);
		MyApplication.loader.get(url, listener);
	}

	public void initView() {
		// Display size at creation time; it is not updated if the window changes later.
		width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		// Spins counter-clockwise once per second, without end, around its centre; it is used by
		// the pull-down indicator while dragging.
		tipsAnimation = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		tipsAnimation.setInterpolator(new LinearInterpolator());
		tipsAnimation.setDuration(1000);
		tipsAnimation.setFillAfter(true);
		tipsAnimation.setRepeatCount(Animation.INFINITE);
		tipsAnimation.setRepeatMode(Animation.RESTART);
		// Same spin in the opposite direction; used for the refreshing header and the load-more
		// footer.
		reverseAnimation = new RotateAnimation(-360, 0, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(1000);
		reverseAnimation.setFillAfter(true);
		reverseAnimation.setRepeatCount(Animation.INFINITE);
		reverseAnimation.setRepeatMode(Animation.RESTART);
		sc = (ScrollView) rootView.findViewById(R.id.job_scrollView);
		linearlayout=(LinearLayout) rootView.findViewById(R.id.framement_job_scrollview_linearlayout);
		// Built with the application context and added programmatically, so newView and listAdd
		// can detach and re-attach it as one unit.
		bargrund=new LinearLayout(MyApplication.app);
		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		bargrund.setLayoutParams(params);
		bargrund.setOrientation(LinearLayout.VERTICAL);
		linearlayout.addView(bargrund);
		// Records the drag start when the down event lands on the list container, and returns
		// false so scrolling goes on.
		linearlayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("linearlayout");
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					beginY = event.getRawY();
					movey1=beginY;
					break;
					}
				return false;
			}
		});

		
		System.out.println("addListViewData");
		// Created on the main thread in onCreateView, so messages from Volley callbacks run on the
		// main thread in the order sent: LIST_NEW_DATA then H_TOAST rebuilds the list before the
		// toast.
		handler = new Handler(new Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// Sent by newView and refreshFailed: hides header and footer and resets the
					// paging cursor after a refresh.
					headContentLayout.setVisibility(View.GONE);
					end_view.setVisibility(View.GONE);
					// The cursor is capped at 9: resultCount 25 gives 9, resultCount 4 gives 4.
					nowCount=resultCount <= 9?resultCount:9;
					end_yuan.clearAnimation();
					isAnim = false;
					isBack = false;
					break;
				case 2:
					// Clears the whole scroll content, bargrund included.
					linearlayout.removeAllViews();
					loading_yuan.startAnimation(tipsAnimation);
					break;
				case LIST_NEW_DATA:
					// Rebuilds all rows from newresult; newView then posts message 0.
					newView(newresult);
					isBack = false;
				    isAnim = false;
					break;
				case TOP_LAOD:
					System.out.println("SlideShowView");
	                 SlideShowView.laodView(topiclist, showView);
					break;
				// Ends a load-more and runs onRefreshComplete. With resultCount 7 the cursor
				// becomes 7, with 10 it stays 10, and with 25 it becomes 9.
				case FINSH:
							add = false;
							end_yuan.clearAnimation();
							nowCount=resultCount <= 10?resultCount:9;
							onRefreshComplete();
					break;
				case LIST_ADD:
					end_view.setVisibility(View.GONE);
					listAdd(newresult);
					add=false;
					// Advances the cursor by one page or to the end: resultCount 35 and nowCount 9
					// give 19 (26 > 10); resultCount 15 and nowCount 9 give 15.
					nowCount=resultCount-nowCount>10?nowCount+10:resultCount;
					isBack = false;
			        isAnim = false;
					break;
				case H_TOAST:
					
					// Every effect of this case, including clearing add, happens only when
					// Home_Activity.index is 0.
					if (Home_Activity.index==0) {
						Toast.makeText(MyApplication.app, "没有更多了", Toast.LENGTH_SHORT).show();
						end_yuan.clearAnimation();
						end_view.setVisibility(View.GONE);
						add=false;
					    isBack = false;
				        isAnim = false;
					}
					
					break;
				case MSG_TIMEOUT:
					Toast.makeText(MyApplication.app, "服务器无响应", Toast.LENGTH_SHORT).show();
					break;
				case MSG_NET_NOT:
					Toast.makeText(MyApplication.app, "无网络连接", Toast.LENGTH_SHORT).show();
					break;
				}
				return false;
			}
		});
		// Banner view; its touch listener only records the drag start and lets the event through.
		showView = (SlideShowView) rootView.findViewById(R.id.job__top_slideshowView);
		showView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					beginY = event.getRawY();
					movey1=beginY;
					break;
					}
				return false;
			}
		});
		// Needs rootView and sc, which are set above.
		setListener();
	}
	
	 protected void newView(ArrayList<Recruitment> result2) {
		 // Detaching first keeps the later addView from throwing while bargrund still has a
		 // parent; removeView does nothing if it is already detached.
		 linearlayout.removeView(bargrund);
		 bargrund.removeAllViews();
		for (int i = 0; i < result2.size(); i++) {
			System.out.println("bargrund");
			addView(result2.get(i));
		}
			linearlayout.addView(bargrund);
			// Posted after the rows are added, so header hiding and the cursor reset use the
			// resultCount the response has just set.
			handler.sendEmptyMessage(0);
	}

	/**
	 * Appends to the existing rows without clearing them, unlike newView.
	 */
	private void listAdd(ArrayList<Recruitment> re) {
		linearlayout.removeView(bargrund);
		for (int i = 0; i < re.size(); i++) {
			System.out.println("bargrund");
			addView(re.get(i));
		}
			linearlayout.addView(bargrund);
	}

	/** 控制头部 */
	public void setListener() {
		// head_rootLayout and header are both bound to the same view.
		head_rootLayout = (LinearLayout) rootView.findViewById(R.id.head_rootLayout);
		header = (LinearLayout) rootView.findViewById(R.id.head_rootLayout);
		headContentLayout = (RelativeLayout) rootView.findViewById(R.id.head_contentLayout);
		yuan = (FrameLayout) rootView.findViewById(R.id.yuan);
		end_view = (LinearLayout) rootView.findViewById(R.id.linearlayou_end);
		head_yuan=(ImageView) rootView.findViewById(R.id.job_head_yuan);
		end_yuan=(ImageView) rootView.findViewById(R.id.job_head_yuan_end);
		// The cast requires end_view's parent to be a RelativeLayout; any other parent would throw
		// ClassCastException here.
		endViewLayoutParams = (RelativeLayout.LayoutParams) end_view.getLayoutParams();
		headContentLayout.setVisibility(View.GONE);
		end_view.setVisibility(View.GONE);
		// Slides the title 173 px up over 200 ms; the end state is not kept, which is why the
		// listener hides the views when it ends.
		hideTitleAnimation = new TranslateAnimation(0.0f, 0.0f,0.0f,-173.0f);
		hideTitleAnimation.setDuration(200);
		hideTitleAnimation.setFillAfter(false);
		hideTitleAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				Home_Activity.title_lay.setVisibility(View.GONE);
				Home_Activity.job_title_LinearLayout.setVisibility(View.GONE);
				Home_Activity.city_select.setVisibility(View.GONE);
				Home_Activity.title_re.setVisibility(View.GONE);
				System.out.println("setAnimationListener---------------------");
				Home_Activity.f1.setVisibility(View.VISIBLE);
				// If the list has already been scrolled back to the top by the
				// time the hide finishes, the title is slid back in at once.
				if (sc.getScrollY() == 0&& Home_Activity.title_re.getVisibility()==View.GONE) {
					Home_Activity.title_lay.startAnimation(showTitleAnimation);
				}
			}
		});
		// Slides the title back from 173 px above; the views are made visible when it starts, so
		// they are shown during the slide.
		showTitleAnimation = new TranslateAnimation(0.0f, 0.0f,-173.0f,0);
		showTitleAnimation.setFillAfter(true);
		showTitleAnimation.setDuration(200);
		showTitleAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				Home_Activity.title_lay.setVisibility(View.VISIBLE);
				Home_Activity.job_title_LinearLayout.setVisibility(View.VISIBLE);
				Home_Activity.city_select.setVisibility(View.VISIBLE);
				Home_Activity.title_re.setVisibility(View.VISIBLE);
				Home_Activity.f1.setVisibility(View.GONE);
				}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				System.out.println("setAnimationListener---------------------");
			}
		});
	// Drives title hiding, pull-down refresh and drag-up load-more from raw screen Y and the
	// scroll offset.
	sc.setOnTouchListener(new OnTouchListener() {
			@Override
			@SuppressLint("NewApi")
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("event.getAction"+event.getAction());
				
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					System.out.println("1");
					System.out.println(event.getY()+"-------------haha");
					// Cast to int, so the start point loses its fractional part here but not in
					// the other listeners.
					beginY = (int) event.getRawY();
					movey1=beginY;
					break;

				case MotionEvent.ACTION_MOVE:
					Home_Activity.dingyue.setAlpha(0.5f);
					System.out.println("movey1----------------"+movey1);
					movey2 = event.getRawY();
					System.out.println("movey2-----------------"+movey2);
					// The title hides only on an upward move once the list is scrolled past 170
					// px, and shows again on any downward move. movey1 moves only when the state
					// changes, so later moves are measured from that point.
					if ((movey2 - movey1) < 0 && Home_Activity.isTitle && sc.getScrollY() > 170) {
						Home_Activity.title_lay.startAnimation(hideTitleAnimation);
						movey1 = movey2;
						Home_Activity.isTitle = false;
					} else if ((movey2 - movey1) > 0 && !Home_Activity.isTitle) {
						System.out.println("test");
						Home_Activity.title_lay.startAnimation(showTitleAnimation);
						Home_Activity.isTitle = true;
						movey1 = movey2;
					}
					// At the top, the indicator's top padding is the drag distance minus height /
					// 5: with height 1920 and a 500 px drag it is 116; below 384 px the padding is
					// negative and the indicator stays partly hidden.
					if (sc.getScrollY()==0) {
						headContentLayout.setVisibility(View.VISIBLE);
						yuan.setPadding(0, (int)(event.getRawY() - beginY-height/5),0,0);
						
						if (!isAnim){
							head_yuan.startAnimation(tipsAnimation);
							isAnim = true;
						}
					}
					// Treated as the bottom once scrollY reaches content height minus screen
					// height; the footer then grows with the upward drag distance.
					if (sc.getScrollY() >= (linearlayout.getMeasuredHeight() - height)) {
						System.out.println("VISIBLE");
						end_view.setVisibility(View.VISIBLE);
						endViewLayoutParams.height=(int)( beginY-event.getRawY());
						end_view.setLayoutParams(endViewLayoutParams);
						end_yuan.startAnimation(reverseAnimation);
					}else {
						end_view.setVisibility(View.GONE);
					}
					break;
				case MotionEvent.ACTION_UP:
					Home_Activity.dingyue.setAlpha(1.0f);
					// A refresh needs a downward drag of more than height / 5 that began and ended
					// at the top, with no refresh already running.
					if (event.getRawY()-beginY>height/5&& !isBack && sc.getScrollY()==0) {
						if (NetworkUtils.isConn(MyApplication.app)) {
							// Padding is reset so the header rests in place while the request
							// runs.
							yuan.setPadding(0, 0, 0, 0);
							headContentLayout.setVisibility(View.VISIBLE);
							head_yuan.startAnimation(reverseAnimation);
							onRefresh();
							System.out.println("ACTION_UP");
						} else {
							headContentLayout.setVisibility(View.GONE);
							handler.sendEmptyMessage(MSG_NET_NOT);
						}
					}else {
						headContentLayout.setVisibility(View.GONE);
					}
					
					System.out.println("sc.getScrollY()" + sc.getScrollY());
					// Brings the title back whenever the finger lifts at the very top.
					if (sc.getScrollY() == 0&&!Home_Activity.isTitle) {
							Home_Activity.title_lay.startAnimation(showTitleAnimation);
					}
					System.out.println((beginY - event.getRawY() >= (height / 5)));
					System.out.println(linearlayout.getMeasuredHeight()	- height- sc.getScrollY());
					System.out.println(" !isBack" + !isBack);
					

					// Load-more requires an upward drag of at least a fifth of the screen height,
					// content scrolled to its end (measured height minus screen height minus
					// scrollY is at most 0), no refresh running, and no load-more already pending.
					// The add flag is cleared by LIST_ADD, H_TOAST or a failed load.
					if (beginY - event.getRawY() >= (height / 5)&& linearlayout.getMeasuredHeight()	- height- sc.getScrollY() <= 0&& !isBack && !add) {
						System.out.println("更多");
						System.out.println("haha ");
						// Set before the request so another lift cannot start a second load-more
						// while this one is pending.
						add=true;
						end_view.setVisibility(View.VISIBLE);
						endViewLayoutParams.height=LayoutParams.WRAP_CONTENT;
						end_view.setLayoutParams(endViewLayoutParams);
						end_yuan.startAnimation(reverseAnimation);
						isAnim = true;
						onadd();
					}else {
						end_view.setVisibility(View.GONE);
					}
					System.out.println("linearlayout.getMeasuredHeight()" + linearlayout.getMeasuredHeight());
					System.out.println("sc.getScrollY()" + sc.getScrollY());
					System.out.println("sc.getHeight()" + sc.getHeight());
					System.out.println("sc.MeasuredHeight()" + sc .getMeasuredHeight());
					System.out.println("height" + height);
					break;
				}
				// Returning false lets the ScrollView handle every event itself, so scrolling is
				// never blocked by this logic.
				return false;
			}
		});	
	}
	/** 处理底部的【更多】 */
	protected void onadd() {
		addListViewData();
	}
	/** 用于下拉刷新 */
	private void onRefresh() {
		// Set before the request so that load-more and a second refresh stay blocked until the
		// list is rebuilt or the refresh fails.
		isBack = true;
		newListViewData();
	}

	/** 用于收回下拉刷新控件 */
	public void onRefreshComplete() {
		// Puts the pull-down header back in its resting state and shows the title again if it was
		// hidden.
		isBack = false;
		isAnim = false;
		headContentLayout.setPadding(0, 0, 0, 0);
		head_yuan.clearAnimation();
		if (!Home_Activity.isTitle) {
			Home_Activity.title_lay.startAnimation(showTitleAnimation);
		}
		System.out.println("onRefreshComplete");
	}

	/** 刷新失败：放回原来的列表，收起头部，可以再刷新 */
	private void refreshFailed() {
		// Re-attaches the list that newListViewData detached; removing first keeps addView from
		// throwing if it is still attached.
		linearlayout.removeView(bargrund);
		linearlayout.addView(bargrund);
		// Message 0 hides the header and recomputes the cursor before the timeout toast shows.
		handler.sendEmptyMessage(0);
		handler.sendEmptyMessage(MSG_TIMEOUT);
	}

	/** 加载更多失败：收起底部，可以再加载 */
	private void addFailed(int what) {
		// Clears add so the next drag-up can retry; what picks the toast shown.
		add = false;
		end_yuan.clearAnimation();
		end_view.setVisibility(View.GONE);
		handler.sendEmptyMessage(what);
	}

	/** 有网络时加载下一页 */
	public void addListViewData() {
		// Without a connection no request is made, and the footer shown for it is taken back.
		if (NetworkUtils.isConn(MyApplication.app)) {
				newThread();
		} else {
			addFailed(MSG_NET_NOT);
		}
	}

	private void newThread() {
		// Only the rows of the new page go into this list; LIST_ADD then appends them to what is
		// already shown.
		newresult = new ArrayList<Recruitment>();
		LinkedHashMap<String, String> paHashMap1 = new LinkedHashMap<String, String>();
		System.out.println("nowCount--------------------------" + nowCount);
		// After a refresh nowCount is 9 and the first page covered indices 0 to 9, so this asks
		// for index 10 onward.
		paHashMap1.put("iDisplayStart",String.valueOf(nowCount+1));
		// Page length is 10 when more than 10 remain, otherwise the remainder, or -1 if none
		// remain: resultCount 35 and nowCount 9 give 10; resultCount 15 gives 5; resultCount 10
		// gives -1.
		count= resultCount-nowCount-1<10?(resultCount-nowCount-1>0? resultCount-nowCount-1:-1):10;
		paHashMap1.put("iDisplayLength",String.valueOf(count));
		paHashMap1.put("userId", "" + MyApplication.userId);
		System.out.println("count------------------" + count);
		try {
			// Text filters are percent-encoded as UTF-8 because newData puts them straight into
			// the URL.
			paHashMap1.put("jobArea", URLEncoder.encode(Home_Activity.job__top_tv1.getText().toString(),"utf-8"));
			paHashMap1.put("jobType", URLEncoder.encode(Home_Activity.job__top_tv2.getText().toString(),"utf-8"));
          
			// While the address still reads "定位中", the city falls back to 西安市.
			paHashMap1.put("jobCity", URLEncoder.encode(Home_Activity.address.getText().toString().equals("定位中")?"西安市":Home_Activity.address.getText().toString(),"utf-8"));
			paHashMap1.put("sort", URLEncoder.encode(Home_Activity.job__top_tv3.getText().toString(), "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// Coordinates and userId go into the URL unencoded.
		paHashMap1.put("x", "" + Home_Activity.x);
		paHashMap1.put("y", "" + Home_Activity.y);
		System.out.println(paHashMap1.get("iDisplayLength") + "map.get(iDisplayLength)");
		// With nothing left, the "no more" message is posted and no request is made.
		if (paHashMap1.get("iDisplayLength").equals("-1")) {
			handler.sendEmptyMessage(H_TOAST);
		} else {
			System.out.println("paHashMap1------------------" + paHashMap1.toString());
			// TOP_LAOD selects the load-more branch in newData.
			newData(paHashMap1, TOP_LAOD);
		}
	}

	/**
	 * 请求列表
	 */
	private void newData(Map<String, String> paHashMap1, int i) {
		// Builds "?k1=v1&k2=v2" in the map's iteration order, so {userId=5, x=1.0} becomes
		// "?userId=5&x=1.0"; a null or empty map adds nothing.
		StringBuilder sb = new StringBuilder("");
		if (paHashMap1 != null && !paHashMap1.isEmpty()) {
			sb.append("?");
			for (Map.Entry<String, String> entry : paHashMap1.entrySet()) {
				sb.append(entry.getKey());
				sb.append("=");
				sb.append(entry.getValue());
				sb.append("&");
			}
			// Drops the trailing "&" left by the loop.
			sb = sb.deleteCharAt(sb.length() - 1);
		}
		
		if (i==LIST_NEW_DATA) {
			// The request uses POST, but all parameters travel in the URL query.
			StringRequest request = new StringRequest(Method.POST,UrlUtils.JOB_LIST_URL + sb, new Listener<String>() {
				@SuppressLint("NewApi")
				@Override
				public void onResponse(String arg0) {
					listdata = arg0;
					if (listdata == null || listdata.isEmpty() || listdata.length()==0) {
						// As a result count of 0: the list is rebuilt empty, then the toast shows.
						handler.sendEmptyMessage(LIST_NEW_DATA);
						handler.sendEmptyMessage(H_TOAST);
					} else{
							System.out.println(listdata+"listdata");
						try {
							// The body must be a JSON array whose first element carries
							// resultCount and a data array. Any missing key throws JSONException,
							// so the whole page is dropped and the refresh ends as failed.
							JSONArray array = new JSONArray(listdata);
							System.out.println(array.length() + "----array.length()");
							JSONObject object = array.getJSONObject(0);
							// Taken from the server on every refresh, so later paging follows the
							// server's total and not the 9 set before the request.
							resultCount = object.getInt("resultCount");
							System.out.println("resultCount----------------------------------"+resultCount);
							JSONArray jsonArray=object.getJSONArray("data");
							// A resultCount of 0 counts as an empty result: the list is emptied and
							// the "no more" toast shows.
							if (resultCount!=0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									recruitment = new Recruitment();
									recruitment.setCompanyname(jsonObject.getString("companyName"));
									recruitment.setJobType(jsonObject.getString("jobType"));
									recruitment.setImgIcon(jsonObject.getString("imgIcon"));
									recruitment.setPayUnit(jsonObject.getString("payUnit"));
									recruitment.setRecruitmentType(jsonObject.getString("recruitmentType"));
									recruitment.setApplyCloseTime(jsonObject.getString("applyCloseTime"));
									recruitment.setType(jsonObject.getString("type"));
									recruitment.setJobsGirlNum(jsonObject.getInt("jobsGirlNum"));
									recruitment.setAuthor(jsonObject.getString("author"));
									recruitment.setGrade((float)jsonObject.getDouble("grade"));
									recruitment.setPostRequire(jsonObject.getString("postRequire"));
									recruitment.setInterviewSitelng(jsonObject.getString("interviewSitelng"));
									recruitment.setContactPhone(jsonObject.getString("contactPhone"));
									recruitment.setInterviewSite(jsonObject.getString("interviewSite"));
									recruitment.setJobDescribe(jsonObject.getString("jobDescribe"));
									recruitment.setRecruitmentId(jsonObject.getLong("recruitmentId"));
									recruitment.setWorkAddress(jsonObject.getString("workAddress"));
									recruitment.setDeleteStatus(jsonObject.getString("deleteStatus"));
									recruitment.setUpdateDate(jsonObject.getString("updateDate"));
									recruitment.setPayDescribe(jsonObject.getString("payDescribe"));
									recruitment.setImgUrl(jsonObject.getString("imgUrl"));
									recruitment.setJobEndDate(jsonObject.getString("jobEndDate"));
									recruitment.setJobSitelng(jsonObject.getString("jobSitelng"));
									recruitment.setJobEndTime(jsonObject.getString("jobEndTime"));
									recruitment.setJobSitelat(jsonObject.getString("jobSitelat"));
									recruitment.setJobStartTime(jsonObject.getString("jobStartTime"));
									recruitment.setIsFree(jsonObject.getString("isFree"));
									recruitment.setInterviewTime(jsonObject.getString("interviewTime"));
									recruitment.setCompanyType(jsonObject.getString("companyType"));
									recruitment.setInterviewAddress(jsonObject.getString("interviewAddress"));
									recruitment.setCompanyId(jsonObject.getLong("companyId"));
									recruitment.setJobArea(jsonObject.getString("jobArea"));
									recruitment.setJobStartDate(jsonObject.getString("jobStartDate"));
									System.out.println("recruitment"+recruitment);
									// Entries with an empty jobType are skipped, so a page may
									// show fewer rows than it asked for.
									if (!recruitment.getJobType().equals("")) {
										newresult.add(recruitment);
									}
								}
								// newresult is read later by the handler, on the main thread.
								handler.sendEmptyMessage(LIST_NEW_DATA);
							}else {
								// The list is rebuilt empty, then the toast shows.
								handler.sendEmptyMessage(LIST_NEW_DATA);
								handler.sendEmptyMessage(H_TOAST);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Any parsing failure keeps the previous rows, since bargrund was only
							// detached and not cleared.
							refreshFailed();
						}

					}
				}

			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError arg0) {
					System.out.println("刷新有问题---------------------------"+arg0.toString());
					// A network or server error also restores the old list and shows the timeout
					// toast.
					refreshFailed();
				}
			});

			System.out.println("request.getUrl()++++++++++++++++++++++"+request.getUrl());
			// Queued on the shared Volley queue; the listeners are called when the response
			// arrives.
			MyApplication.queue.add(request);
		}
		if (i==TOP_LAOD) {
			StringRequest request = new StringRequest(Method.POST,UrlUtils.JOB_LIST_URL + sb, new Listener<String>() {
				@SuppressLint("NewApi")
				@Override
				public void onResponse(String arg0) {
					listdata = arg0;
					// An empty body means no further rows and is reported as "no more".
					if (listdata == null || listdata.isEmpty() || listdata.length()==0) {
						handler.sendEmptyMessage(H_TOAST);
					} else{
						
						try {
							JSONArray array = new JSONArray(listdata);
							System.out.println(array.length() + "array.length()");
							JSONObject object = array.getJSONObject(0);
							resultCount = object.getInt("resultCount");
							System.out.println(resultCount + "resultCount");
							JSONArray jsonArray=object.getJSONArray("data");
							
	                  		// isNull(0) is true for an empty data array, so an empty page leads to
	                  		// the "no more" message.
	                  		if (!jsonArray.isNull(0)) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									Recruitment recruitment = new Recruitment();
									String str=jsonObject.getString("companyName");
								    // Company names longer than 9 characters are passed to
								    // StringUtils.getSubString with 8 before they are stored.
								    if (str.length()>9){
								    	str=StringUtils.getSubString(str,8);
								    }
									recruitment.setCompanyname(str);
									recruitment.setJobType(jsonObject.getString("jobType"));
									recruitment.setImgIcon(jsonObject.getString("imgIcon"));
									recruitment.setPayUnit(jsonObject.getString("payUnit"));
									recruitment.setRecruitmentType(jsonObject.getString("recruitmentType"));
									recruitment.setApplyCloseTime(jsonObject.getString("applyCloseTime"));
									recruitment.setType(jsonObject.getString("type"));
									recruitment.setJobsGirlNum(jsonObject.getInt("jobsGirlNum"));
									recruitment.setAuthor(jsonObject.getString("author"));
									recruitment.setGrade((float)jsonObject.getDouble("grade"));
									recruitment.setPostRequire(jsonObject.getString("postRequire"));
									recruitment.setInterviewSitelng(jsonObject.getString("interviewSitelng"));
									recruitment.setContactPhone(jsonObject.getString("contactPhone"));
									recruitment.setInterviewSite(jsonObject.getString("interviewSite"));
									recruitment.setJobDescribe(jsonObject.getString("jobDescribe"));
									recruitment.setRecruitmentId(jsonObject.getLong("recruitmentId"));
									recruitment.setWorkAddress(jsonObject.getString("workAddress"));
									recruitment.setDeleteStatus(jsonObject.getString("deleteStatus"));
									recruitment.setUpdateDate(jsonObject.getString("updateDate"));
									recruitment.setPayDescribe(jsonObject.getString("payDescribe"));
									recruitment.setImgUrl(jsonObject.getString("imgUrl"));
									recruitment.setJobEndDate(jsonObject.getString("jobEndDate"));
									recruitment.setJobSitelng(jsonObject.getString("jobSitelng"));
									recruitment.setJobEndTime(jsonObject.getString("jobEndTime"));
									recruitment.setJobSitelat(jsonObject.getString("jobSitelat"));
									recruitment.setJobStartTime(jsonObject.getString("jobStartTime"));
									recruitment.setIsFree(jsonObject.getString("isFree"));
									recruitment.setInterviewTime(jsonObject.getString("interviewTime"));
									recruitment.setCompanyType(jsonObject.getString("companyType"));
									recruitment.setInterviewAddress(jsonObject.getString("interviewAddress"));
									recruitment.setCompanyId(jsonObject.getLong("companyId"));
									recruitment.setJobArea(jsonObject.getString("jobArea"));
									recruitment.setJobStartDate(jsonObject.getString("jobStartDate"));
									System.out.println("recruitment"+recruitment);
									if (!recruitment.getJobType().equals("")) {
										newresult.add(recruitment);
									}
								}
								// LIST_ADD appends newresult and advances the cursor by this page.
								handler.sendEmptyMessage(LIST_ADD);
							}else {
								handler.sendEmptyMessage(H_TOAST);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A bad body is handled like a failed request: the footer is taken
							// back and the timeout toast shows.
							addFailed(MSG_TIMEOUT);
						}

					}
				}

			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError arg0) {
					System.out.println("加载更多失败啦！--------------------------"+arg0);
					addFailed(MSG_TIMEOUT);
				}
			});


			MyApplication.queue.add(request);
		}
	}
	/**
	 * 头部广告栏的数据获取
	 */
	private void newData3(LinkedHashMap<String, String> paHashMap2, int i) {
		// A GET to the banner URL with no query; the arguments are not added to it.
		StringRequest request = new StringRequest(Method.GET,UrlUtils.JOB_TOP_VIEWPAGER_URL,
				new Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						System.out.println("顶部图片 ------------------------------"+arg0);
						try {
							String listdata3=arg0;
							JSONArray array = new JSONArray(listdata3);
							System.out.println(array.toString() + "content");
							// Each entry is appended to topiclist and nothing is removed first, so
							// repeated loads add to the same list.
							for (int i = 0; i < array.length(); i++) {
								JSONObject object2 = array.getJSONObject(i);
								Topic topic=new Topic();
								topic.setImgPath(object2.getString("imgPath"));
								topic.setTopicId(object2.getLong("specialId"));
								// Every "''" in linkUrl is removed before it is stored.
								topic.setLinkUrl(object2.getString("linkUrl").replace("''", ""));
								topic.setMainTitle(object2.getString("mainTitle"));
								System.out.println(topic.getLinkUrl()+"---------------linkUrl");
								topiclist.add(topic);
							}
							// Posted only when the whole array parsed; any exception leaves the
							// banner as it was.
							handler.sendEmptyMessage(TOP_LAOD);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						System.out.println("顶部图片错误了---------------------------"+arg0);
					}
				});
		MyApplication.queue.add(request);

	}

	/**
	 * 刷新
	 */
	public void newListViewData() {
		// Without a connection the list is left in place and only the toast shows.
		if (!NetworkUtils.isConn(MyApplication.app)) {
			handler.sendEmptyMessage(MSG_NET_NOT);
		} else {
			try {
				// The old rows stay in bargrund but are off screen until a response rebuilds them
				// or refreshFailed re-attaches them.
				linearlayout.removeView(bargrund);
				System.out.println("刷新");
				newresult=new ArrayList<Recruitment>();
				nowCount=0;
				// A placeholder until the response sets the server's total.
				resultCount=9;
				Map<String, String> paHashMap1 = new HashMap<String, String>();
				// The first page always starts at index 0 with length 10.
				paHashMap1.put("iDisplayStart", String.valueOf(nowCount));
				paHashMap1.put("iDisplayLength","10");
				paHashMap1.put("userId", ""+ MyApplication.userId);
				paHashMap1.put("jobArea",URLEncoder.encode(Home_Activity.job__top_tv1.getText().toString(),"utf-8"));
				paHashMap1.put("jobType",URLEncoder.encode(Home_Activity.job__top_tv2.getText().toString(),"utf-8"));
				paHashMap1.put("jobCity",URLEncoder.encode(Home_Activity.address.getText().toString().equals("定位中")?"西安市":Home_Activity.address.getText().toString(),"utf-8"));
				paHashMap1.put("sort",URLEncoder.encode(Home_Activity.job__top_tv3.getText().toString(),"utf-8"));
				System.out.println("Home_Activity.address.getText().toString().equals(定位中)"+Home_Activity.address.getText().toString().equals("定位中"));
				paHashMap1.put("x", ""+Home_Activity.x);
               	paHashMap1.put("y", ""+Home_Activity.y);
               	
               	System.out.println(paHashMap1.get("iDisplayLength") + "map.get(iDisplayLength)");
            	if (!paHashMap1.get("iDisplayLength").equals("-1")) {
					System.out.println("paHashMap1------------------"+paHashMap1.toString());
					newData(paHashMap1,LIST_NEW_DATA);
				}
            	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Holds the views of one row; a new one is made per row in addView.
	 */
	public static class ViewHolder {
		public TextView zhiweigongsiname;
		public TextView zhiweiyaoqiu;
		public TextView shijian;
		public TextView dizhi;
		public TextView juli;
		public TextView gongzi;
		public RatingBar ratingbar;
		public ImageView img;
		public ImageView rijiebiaoshi;
		public ImageView zhuangtai;
		public RelativeLayout re;
		public TextView play_unit;
		public TextView pingtai,zhiwei,quyu;
	}
	
	/**
	 * 顶部图片数据加载异步请求类
	 * 
	 */
	class myTopTask extends AsyncTask<String, Void, Bitmap> {
		ImageView imageView;
		ImageView imageView2;
		
		public myTopTask(ImageView imageView,ImageView imageView2) {
			this.imageView = imageView;
			this.imageView2 = imageView2;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			// Nothing changes if the download failed or imageView is null, so imageView2 stays
			// visible.
			if (result != null) {

				if (imageView != null) {
					imageView.setImageBitmap(result);
					/*直接把进度条隐藏起来*/
					imageView2.setVisibility(View.GONE);
				}
			}
			super.onPostExecute(result);
		}

		@Override
		protected Bitmap doInBackground(String... path) {
			// Runs off the main thread; returns null on a malformed URL, and an IOException also
			// leaves the result null.
			Bitmap bitmap = null;
			URL myFileUrl = null;
			try {
				myFileUrl = new URL(path[0]);
				System.out.println("myFileUrl"+myFileUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return null;
			}
			try {
				HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				// decodeStream returns null when the data is not a decodable image, which
				// onPostExecute treats as a failure.
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}
	}
}
