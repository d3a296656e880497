/*
 * Three-tab screen in which a ViewPager holds three fragments and each tab has a header text plus
 * a TextView serving as its underline. onCreate inflates the layout, then runs initView before
 * initVpaper, because the click and page callbacks depend on the views and pager these methods set
 * up. Tab taps move the pager, and onPageSelected repaints whichever tab matches the selected
 * page, so taps and swipes share one highlight path. The top back view finishes the activity.
 */
package com.dranebex.app.whh.activity.wode;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.adapter.MyFragmentPagerAdapter;
import com.dranebex.app.whh.fragment.WoDeJianZhi_JingXingZhong_Fragment;
import com.dranebex.app.whh.fragment.WoDeJianZhi_ShengQingZhong_Fragment;
import com.dranebex.app.whh.fragment.WoDeJianZhi_YiJieShu_Fragment;

import java.util.ArrayList;

/**
 * 我参与的兼职
 * 
 */
public class WoDeJianZhi_Activity extends FragmentActivity implements
		OnClickListener, OnPageChangeListener {
	private ViewPager vPager;

	private TextView shengqingzhong, jinxingzhong, yijieshu;
	/**
	 * These underlines are TextViews that are only switched between VISIBLE and GONE.
	 */
	private TextView bottomView1, bottomView2, bottomView3;
	private TextView[] bottomViews = null;
	private TextView[] textViews = null;
	private ArrayList<Fragment> listViews;
	int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wodejianzhi_activity);
		initView();
		initVpaper();
	}

	public void initView() {
		shengqingzhong = (TextView) findViewById(R.id.wodejianzhi_shenqingzhong);
		jinxingzhong = (TextView) findViewById(R.id.wodejianzhi_jinxingzhong);
		yijieshu = (TextView) findViewById(R.id.wodejianzhi_yijieshu);
		findViewById(R.id.wodejianzhi_top_back).setOnClickListener(this);

		bottomView1 = (TextView) findViewById(R.id.wodejianzhi_shenqingzhong_bottomView);
		bottomView2 = (TextView) findViewById(R.id.wodejianzhi_jinxingzhong_bottomView);
		bottomView3 = (TextView) findViewById(R.id.wodejianzhi_yijieshu_bottomView);
		shengqingzhong.setOnClickListener(this);
		jinxingzhong.setOnClickListener(this);
		yijieshu.setOnClickListener(this);

		// Index order in both arrays must match the order in which initVpaper adds fragments: 0,
		// 1, 2.
		textViews = new TextView[] { shengqingzhong, jinxingzhong, yijieshu };
		bottomViews = new TextView[] { bottomView1, bottomView2, bottomView3 };

	}

	public void initVpaper() {
		vPager = (ViewPager) findViewById(R.id.wodejianzhi_vPager);
		listViews = new ArrayList<Fragment>();
		Fragment view1 = new WoDeJianZhi_ShengQingZhong_Fragment();
		Fragment view2 = new WoDeJianZhi_JingXingZhong_Fragment();
		Fragment view3 = new WoDeJianZhi_YiJieShu_Fragment();
		listViews.add(view1);
		listViews.add(view2);
		listViews.add(view3);
		// Page positions follow the list order, which the index values set in onClick rely on.
		vPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), listViews));
		vPager.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wodejianzhi_top_back:
			finish();
			break;
		case R.id.wodejianzhi_shenqingzhong:
			index = 0;
			vPager.setCurrentItem(index);
			break;
		case R.id.wodejianzhi_jinxingzhong:
			index = 1;
			vPager.setCurrentItem(index);
			break;
		case R.id.wodejianzhi_yijieshu:
			// Selects the third page; the highlight change comes from onPageSelected, not from
			// this code.
			index = 2;
			vPager.setCurrentItem(index);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// For arg0 = 2, tabs 0 and 1 lose their underline and turn black, while tab 2 shows its
		// underline and the highlight color. The loop bound comes from bottomViews, so textViews
		// must be at least as long.
		for (int i = 0; i < bottomViews.length; i++) {
			if (i == arg0) {
				bottomViews[i].setVisibility(View.VISIBLE);
				textViews[i].setTextColor(0xFF53D189);
			} else {
				bottomViews[i].setVisibility(View.GONE);
				textViews[i].setTextColor(0xFF000000);
			}
		}

	}

}
