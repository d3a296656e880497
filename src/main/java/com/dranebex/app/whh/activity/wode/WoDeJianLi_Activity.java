/*
 * Two-tab screen that pages between two fragments in a ViewPager, with a tappable header text and
 * an underline image for each tab. onCreate inflates the layout, then runs initView to wire the
 * tabs and the avatar border, then initVpaper to build the pager. That order matters because
 * onClick and onPageSelected use the arrays and pager these two methods set up. A tab tap only
 * moves the pager; the pager's selection callback repaints the tab highlight, so swipes and taps
 * end up looking the same.
 */
package com.dranebex.app.whh.activity.wode;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.adapter.MyFragmentPagerAdapter;
import com.dranebex.app.whh.fragment.WoDeJianLi_JiBenZiLiao_Fragment;
import com.dranebex.app.whh.fragment.WoDeJianLi_PianHaoSheZhe_Fragment;
import com.dranebex.app.whh.views.CircleImageView;

import java.util.ArrayList;

public class WoDeJianLi_Activity extends FragmentActivity implements
		OnClickListener, OnPageChangeListener {
	private ViewPager vPager;

	private TextView jibenziliao, pianhaoshezhi, top_xuxiao_tv, top_nianji_tv;
	private ImageView bottomView1, bottomView2;
	private ImageView[] bottomViews = null;
	private TextView[] textViews = null;
	private ArrayList<Fragment> listViews;

	private CircleImageView userimg;
	int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wodejianli_activity);
		initView();
		initVpaper();
	}

	public void initView() {
		jibenziliao = (TextView) findViewById(R.id.wodejianli_jibenziliao);
		pianhaoshezhi = (TextView) findViewById(R.id.wodejianli_pianhaoshezhi);
		findViewById(R.id.wodejianli_top_back).setOnClickListener(this);

		bottomView1 = (ImageView) findViewById(R.id.wodejianli_jibenziliao_bottomView);
		bottomView2 = (ImageView) findViewById(R.id.wodejianli_pianhaoshezhi_bottomView);

		userimg = (CircleImageView) findViewById(R.id.wodejianli_userimg);
		userimg.setBorderColor(Color.WHITE);
		userimg.setBorderWidth(2);

		// Order here must match the fragment order in initVpaper, since slot i of both arrays is
		// highlighted when page i is selected.
		textViews = new TextView[] { jibenziliao, pianhaoshezhi, };
		bottomViews = new ImageView[] { bottomView1, bottomView2 };
		jibenziliao.setOnClickListener(this);
		pianhaoshezhi.setOnClickListener(this);

		top_xuxiao_tv = (TextView) findViewById(R.id.wodejianli_top_xuexiao);
		top_nianji_tv = (TextView) findViewById(R.id.wodejianli_top_nianji);
	}

	public void initVpaper() {
		vPager = (ViewPager) findViewById(R.id.wodejianli_vPager);
		listViews = new ArrayList<Fragment>();
		Fragment view1 = new WoDeJianLi_JiBenZiLiao_Fragment();
		Fragment view2 = new WoDeJianLi_PianHaoSheZhe_Fragment();
		listViews.add(view1);
		listViews.add(view2);
		// The adapter receives the fragment list in order, so page 0 is the first fragment and
		// page 1 the second.
		vPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), listViews));
		vPager.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wodejianli_top_back:
			finish();
			break;
		case R.id.wodejianli_jibenziliao:
			// Only moves the pager; the highlight changes later, when onPageSelected reports the
			// new page.
			index = 0;
			vPager.setCurrentItem(index);
			break;
		case R.id.wodejianli_pianhaoshezhi:
			index = 1;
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
		// Visits every tab so exactly one looks selected. For example, with arg0 = 1, tab 1 shows
		// its underline and the highlight color, while tab 0's underline is set to GONE and its
		// text turns opaque black.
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
