/*
 * Builds the message tab. It inflates the layout, wires three rows to open three activities, and
 * shows the unread dot when MyApplication.isRed is set. The dot view is kept in a static field so
 * other classes can reach it. It is hidden when the first row is clicked. initView also prepares a
 * slide-in animation whose start listener changes the visibility of static title views held by
 * Home_Activity.
 */
package com.dranebex.app.whh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.activity.Home_Activity;
import com.dranebex.app.whh.activity.wode.YiJianFanKuai_Activity;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.jpush.JianZhiXiaoXi_Activity;
import com.dranebex.app.whh.jpush.XiTongXiaoXi_Activity;

/**
 * 四个Fragment中的 消息Fragment
 * 
 * 
 * 
 */
public class Message_Fragment extends Fragment implements View.OnClickListener {
	private View rootView;

	private TranslateAnimation slideInAnimation;
	private RelativeLayout rl_ms1 , rl_ms2 , rl_ms3 ,rl_ms4 , rl_ms5 ,rl_ms6;

	/**
	 * Static, so it holds the dot from the most recently inflated view of any instance. Each
	 * onCreateView replaces it.
	 */
	public static FrameLayout hongdian;

	boolean init = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_message, container, false);
		init = true;
		initView();
		return rootView;
	}

	/**
	 * 初始化界面控件
	 */
	public void initView() {
		rl_ms1 = (RelativeLayout) rootView.findViewById(R.id.rl_ms1);
		rl_ms2 = (RelativeLayout) rootView.findViewById(R.id.rl_ms2);
		rl_ms3 = (RelativeLayout) rootView.findViewById(R.id.rl_ms3);
		hongdian = (FrameLayout) rootView.findViewById(R.id.fragment_message_hongdian);

		rl_ms1.setOnClickListener(this);
		rl_ms2.setOnClickListener(this);
		rl_ms3.setOnClickListener(this);
		
		// 有未读消息时显示红点
		if(MyApplication.isRed){
			hongdian.setVisibility(View.VISIBLE);
		}

		// The view starts 200 px above its place and moves down to it over 200 ms. Only the y
		// delta changes, from -200 to 0.
		slideInAnimation = new TranslateAnimation(0, 0, -200, 0);
		// 动画结束后停留在最后的位置
		slideInAnimation.setFillAfter(true);
		slideInAnimation.setDuration(200);
		slideInAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// 先显示整个条带，再切换内部控件的显示
				Home_Activity.title_lay.setVisibility(View.VISIBLE);
				Home_Activity.job_title_LinearLayout.setVisibility(View.GONE);
				Home_Activity.title_re.setVisibility(View.VISIBLE);
				Home_Activity.city_select.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_ms1:
			startActivity(new Intent(getActivity(),JianZhiXiaoXi_Activity.class));
			// The dot is hidden after the activity starts, but isRed is not changed here. A later
			// initView shows the dot again while the flag is still set.
			hongdian.setVisibility(View.INVISIBLE);
			break;
		case R.id.rl_ms2:
			startActivity(new Intent(getActivity(),XiTongXiaoXi_Activity.class));
			break;
		case R.id.rl_ms3:
			startActivity(new Intent(getActivity(),YiJianFanKuai_Activity.class));
			break;

		default:
			break;
		}
	}
}
