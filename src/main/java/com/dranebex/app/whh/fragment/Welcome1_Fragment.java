/*
 * Plays the first welcome page's entrance: five rows fade in and slide, one after another.
 * onCreateView inflates the layout into the static view, and only then may the static
 * initImageView run, because it looks every row up in that view. Each row gets its own 300 ms
 * alpha-plus-translate set, started 300 ms after the previous one at offsets 0, 300, 600, 900 and
 * 1200 ms. Distances are fractions of Welcome_Activity.screenHeight, which must be set before this
 * runs. onDestroy clears the animations on the five static rows.
 */
package com.dranebex.app.whh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.activity.Welcome_Activity;

/**
 * 欢迎界面第一页
 * 
 */
public class Welcome1_Fragment extends Fragment {
	/**
	 * All fields are static, so a second instance overwrites the first one's view and rows, and
	 * onDestroy then clears whichever rows were found last.
	 */
	private static View view;
	private static LinearLayout linearlayout1;
	private static LinearLayout linearlayout2;
	private static LinearLayout linearlayout3;
	private static LinearLayout linearlayout4;
	private static LinearLayout linearlayout5;
	private static AnimationSet animationSet;
	private static Animation myAnimation_Alpha;
	private static Animation myAnimation_Translate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.welcome1, container, false);
		initImageView();
		return view;
	}

	/**
	 * 初始化控件
	 */
	public static void initImageView() {
		linearlayout1 = (LinearLayout) view
				.findViewById(R.id.ll_welcome1_linearlayout1);
		linearlayout2 = (LinearLayout) view
				.findViewById(R.id.ll_welcome1_linearlayout2);
		linearlayout3 = (LinearLayout) view
				.findViewById(R.id.ll_welcome1_linearlayout3);
		linearlayout4 = (LinearLayout) view
				.findViewById(R.id.ll_welcome1_linearlayout4);
		linearlayout5 = (LinearLayout) view
				.findViewById(R.id.ll_welcome1_linearlayout5);
		// 透明和位置移动相结合组成的AnimationSet
		animationSet = new AnimationSet(false);
		myAnimation_Alpha = new AlphaAnimation(0, 1);
		// Row 1 moves from its place (0 of its own height) down to 0.11111111 × screenHeight. With
		// a screenHeight of 1000 it ends 111 px lower.
		myAnimation_Translate = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE,
				0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.ABSOLUTE, Welcome_Activity.screenHeight
						* 0.11111111f);
		animationSet.addAnimation(myAnimation_Alpha);
		animationSet.addAnimation(myAnimation_Translate);
		animationSet.setDuration(300);
		// fillAfter keeps the row at its end offset and full alpha once done. fillEnabled makes
		// the default fillBefore apply, so during a start delay the row is drawn at its first
		// frame, alpha 0, and stays hidden until its turn.
		animationSet.setFillAfter(true);
		animationSet.setFillEnabled(true);
		linearlayout1.startAnimation(animationSet);

		animationSet = new AnimationSet(false);
		myAnimation_Alpha = new AlphaAnimation(0, 1);
		// Row 2 starts at row 1's end offset, 0.111 × screenHeight, and ends at 0.128 ×
		// screenHeight. With a screenHeight of 1000 that is 111 px to 128 px, so it moves 17 px
		// down.
		myAnimation_Translate = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE,
				0, TranslateAnimation.ABSOLUTE, Welcome_Activity.screenHeight
						* 0.11111111f, TranslateAnimation.ABSOLUTE,
				Welcome_Activity.screenHeight * 0.12808642f);
		animationSet.addAnimation(myAnimation_Alpha);
		animationSet.addAnimation(myAnimation_Translate);
		animationSet.setDuration(300);
		animationSet.setStartOffset(300);// 开始动画前的延迟时间
		animationSet.setFillAfter(true);
		animationSet.setFillEnabled(true);
		linearlayout2.startAnimation(animationSet);

		animationSet = new AnimationSet(false);
		myAnimation_Alpha = new AlphaAnimation(0, 1);
		// Row 3 goes from 0.128 to 0.137 of screenHeight, which is 128 px to 137 px for a height
		// of 1000.
		myAnimation_Translate = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE,
				0, TranslateAnimation.ABSOLUTE, Welcome_Activity.screenHeight
						* 0.12808642f, TranslateAnimation.ABSOLUTE,
				Welcome_Activity.screenHeight * 0.13734567f);
		animationSet.addAnimation(myAnimation_Alpha);
		animationSet.addAnimation(myAnimation_Translate);
		animationSet.setDuration(300);
		animationSet.setStartOffset(600);// 开始动画前的延迟时间
		animationSet.setFillAfter(true);
		animationSet.setFillEnabled(true);
		linearlayout3.startAnimation(animationSet);

		animationSet = new AnimationSet(false);
		myAnimation_Alpha = new AlphaAnimation(0, 1);
		// Row 4 goes from 0.137 to 0.147 of screenHeight, which is 137 px to 147 px for a height
		// of 1000.
		myAnimation_Translate = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE,
				0, TranslateAnimation.ABSOLUTE, Welcome_Activity.screenHeight
						* 0.13734567f, TranslateAnimation.ABSOLUTE,
				Welcome_Activity.screenHeight * 0.14660494f);
		animationSet.addAnimation(myAnimation_Alpha);
		animationSet.addAnimation(myAnimation_Translate);
		animationSet.setDuration(300);
		animationSet.setStartOffset(900);// 开始动画前的延迟时间
		animationSet.setFillAfter(true);
		animationSet.setFillEnabled(true);
		linearlayout4.startAnimation(animationSet);

		animationSet = new AnimationSet(false);
		myAnimation_Alpha = new AlphaAnimation(0, 1);
		// Row 5 moves up rather than down, from 0.276 to 0.111 of screenHeight. For a height of
		// 1000 it rises from 276 px to 111 px.
		myAnimation_Translate = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE,
				0, TranslateAnimation.ABSOLUTE, Welcome_Activity.screenHeight
						* 0.27623457f, TranslateAnimation.ABSOLUTE,
				Welcome_Activity.screenHeight * 0.11111111f);
		animationSet.addAnimation(myAnimation_Alpha);
		animationSet.addAnimation(myAnimation_Translate);
		animationSet.setDuration(300);
		// A 1200 ms delay plus 300 ms of duration ends the whole sequence 1.5 s after the page is
		// created.
		animationSet.setStartOffset(1200);// 开始动画前的延迟时间
		animationSet.setFillAfter(true);
		animationSet.setFillEnabled(true);
		linearlayout5.startAnimation(animationSet);
	}

	public void onDestroy() {
		super.onDestroy();
		linearlayout1.clearAnimation();
		linearlayout2.clearAnimation();
		linearlayout3.clearAnimation();
		linearlayout4.clearAnimation();
		linearlayout5.clearAnimation();
	};
}
