/*
 * Runs a four-page intro pager whose moving dot indicator is placed and sized as fractions of a
 * 1080×1920 design, scaled to the real screen. While a page is dragged, the dot shrinks at its
 * start position, slides to the next position, and grows again there. The button that leads to the
 * home screen is shown only when paging rests on the last page.
 */
package com.dranebex.app.whh.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.adapter.MyFragmentPagerAdapter;
import com.dranebex.app.whh.fragment.Welcome1_Fragment;
import com.dranebex.app.whh.fragment.Welcome2_Fragment;
import com.dranebex.app.whh.fragment.Welcome3_Fragment;
import com.dranebex.app.whh.fragment.Welcome4_Fragment;

import java.util.ArrayList;

public class Welcome_Activity extends FragmentActivity  {

	private ViewPager wel_ViewPager;
	private ImageView ivTiYan;
	private ArrayList<Fragment> wel_ListViews ;
	private MyFragmentPagerAdapter welcomeAdapter;
	private int oldPosition = 0;
	SharedPreferences preferences ;
	boolean isFirstEnter = false;
	public static int screenWidth,screenHeight;//屏幕宽度、高度
	
	protected int dotStartX;
	protected int dotEndX;
	private View dotIndicator;
	private RelativeLayout linearLayout;
	private RelativeLayout.LayoutParams lp;
	
	private Animation animation1,animation2,animation3,animation4;
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 没有标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// 加载sharepreferences，判断是否是第一次进入
		preferences = getSharedPreferences("preferences", Activity.MODE_PRIVATE);
		// Read into isFirstEnter but never consulted in this class.
		isFirstEnter = preferences.getBoolean("isFirstEnter", true);
		
		// Stored in static fields before initView, because the dot and bottom-area sizing below
		// depend on them.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		setContentView(R.layout.welcome_activity);
		initView();
		setListener();
	}

	public void initView() {
		
		ivTiYan = (ImageView)findViewById(R.id.iv_welcome_activity_lijitiyan);
		linearLayout = (RelativeLayout)findViewById(R.id.linearLayout1);
		wel_ViewPager = (ViewPager) findViewById(R.id.vp_welcome_activity_viewPager);
		
		wel_ListViews = new ArrayList<Fragment>();
		Fragment wel_view1 = new Welcome1_Fragment();
		Fragment wel_view2 = new Welcome2_Fragment();
		Fragment wel_view3 = new Welcome3_Fragment();
		Fragment wel_view4 = new Welcome4_Fragment();
		wel_ListViews.add(wel_view1);
		wel_ListViews.add(wel_view2);
		wel_ListViews.add(wel_view3);
		wel_ListViews.add(wel_view4);
		
		dotIndicator= findViewById(R.id.dot_4);
		// Design coordinates are scaled to the screen: on a 720×1280 display the dot starts at x =
		// 720·318/1080 = 212 and y = 1280·1716/1920 = 1144.
		dotIndicator.setX(screenWidth*318/1080f);
		dotIndicator.setY(screenHeight*1716/1920f);
		
		lp = (RelativeLayout.LayoutParams)linearLayout.getLayoutParams();
		// The bottom area is 311/1920 of the screen height, so a 1280-pixel-high screen gives
		// (int) 207.3 = 207 pixels.
		lp.height = (int) ( screenHeight * 311/1920f );
		
		// The page count equals the list size, which the listeners use to find the last index, 3.
		welcomeAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),wel_ListViews);
		wel_ViewPager.setAdapter(welcomeAdapter);

		
	}

	public void setListener() {
		ivTiYan.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								
								// finish() removes the intro from the back stack, so Back from
								// home does not return to it.
								startActivity(new Intent(Welcome_Activity.this, Home_Activity.class));
								finish();
							}
						});
		
		
		
		
		wel_ViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						System.out.println("onPageSelected---------------------");
						currentIndex = position;
						// The button appears as soon as the last page is selected and disappears
						// for any other page.
						if (position == (wel_ListViews.size() -1)) {
							ivTiYan.setVisibility(View.VISIBLE);
							
						}else{
							ivTiYan.setVisibility(View.GONE);
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
						System.out.println("arg0------------------------"+arg0);
						
						// arg0 is the left page of the drag and arg1 is the offset from 0 to 1.
						// Start and end are dot x positions in 1080-wide units, for pages 0 to 3;
						// the last page has no next page, so its dot stays at 653.
						if (arg0 == 0) {
							dotStartX = 318;
							dotEndX = 433;
						}
						if (arg0 == 1) {
							dotStartX = 433;
							dotEndX = 548;
						}
						if (arg0 == 2) {
							dotStartX = 548;
							dotEndX = 653;
						}
						if (arg0 == 3) {
							dotStartX = 653;
							dotEndX = 653;
						}
						
						// Drag offsets up to 0.3 keep the dot at the start position with scale 0.5
						// − offset, so 0 gives 0.5 and 0.3 gives 0.2.
						if (arg1 <= 0.3) {
							System.out.println("缩放-------------------------------");
							dotIndicator.setX(screenWidth*dotStartX/1080f);
							dotIndicator.setY(screenHeight*1716/1920f);
							dotIndicator.setScaleX((float) (1.0f - arg1 - 0.5));
							dotIndicator.setScaleY((float) (1.0f - arg1 - 0.5));
						}else if (arg1 <= 0.7) {
							System.out.println("位移-------------------------------");
							// Linear interpolation over offsets 0.3 to 0.7: at 0.5 on a 1080-wide
							// screen from page 0, x = 318 + 115·(0.2/0.4) = 375.5.
							dotIndicator.setX((float) (screenWidth*dotStartX/1080f + (screenWidth*(dotEndX - dotStartX)/1080f) * ((arg1 - 0.3) / 0.4)));
							dotIndicator.setY(screenHeight*1716/1920f);
						}else  {
							System.out.println("缩放-------------------------------");
							dotIndicator.setX(screenWidth*dotStartX/1080f + (screenWidth*(dotEndX - dotStartX)/1080f));
							dotIndicator.setY(screenHeight*1716/1920f);
							// Above 0.7 the dot rests at the end position and grows with scale
							// offset − 0.5, from 0.2 toward 0.5.
							dotIndicator.setScaleX((float) (arg1 - 0.5));
							dotIndicator.setScaleY((float) (arg1 - 0.5));
						}

					}
					
					@Override
					public void onPageScrollStateChanged(int arg0) {
						System.out.println(arg0+ "arg0" + currentIndex +"currentIndex" );
						// The button shows only once paging has settled on the last page, and any
						// drag hides it.
						if ( arg0 == ViewPager.SCROLL_STATE_IDLE && currentIndex == (wel_ListViews.size() -1)) {
							ivTiYan.setVisibility(View.VISIBLE);
						}else{
							ivTiYan.setVisibility(View.GONE);
						}
					  
					}
				});
	}
	
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
		
		
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

}
