/*
 * Plays the third welcome page's entrance: three images, then a row, appear one after another.
 * onCreateView must fill the static view before the static initImageView looks them up. Each image
 * fades from 0.1 to full alpha while scaling from 0 to 1, over 500 ms, at offsets 0, 500 and 1000
 * ms. The row then fades in and slides up into place at 1500 ms, so the sequence ends after 2 s.
 * All end states are kept by fillAfter, and onDestroy clears them.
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
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.activity.Welcome_Activity;

/**
 * 欢迎界面第三页
 * 
 */
public class Welcome3_Fragment extends Fragment {
	/**
	 * Shared static fields mean a new instance's onCreateView replaces the views that onDestroy
	 * will later clear.
	 */
	private static View view;
	private static ImageView imageView1;
	private static ImageView imageView2;
	private static ImageView imageView3;
	private static LinearLayout linealayout4;
	private static AnimationSet animationSet;
	private static Animation myAnimation_Alpha;
	private static Animation myAnimation_Scale;
	private static Animation myAnimation_Translate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.welcome3, container, false);
		initImageView();
		return view;
	}

	public static void initImageView() {
		imageView1 = (ImageView) view
				.findViewById(R.id.iv_welcome3_imageView1);
		imageView2 = (ImageView) view
				.findViewById(R.id.iv_welcome3_imageView2);
		imageView3 = (ImageView) view
				.findViewById(R.id.iv_welcome3_imageView3);
		linealayout4 = (LinearLayout) view
				.findViewById(R.id.ll_welcome3_linearlayout4);
		animationSet = new AnimationSet(false);
		// The alpha starts at 0.1, not 0. The scale starts at 0, though, so the image is still not
		// visible at first.
		myAnimation_Alpha = new AlphaAnimation(0.1f, 1);
		// With no pivot given, the scale grows from the image's top-left corner.
		myAnimation_Scale = new ScaleAnimation(0, 1, 0, 1);
		animationSet.addAnimation(myAnimation_Alpha);
		animationSet.addAnimation(myAnimation_Scale);
		animationSet.setDuration(500);
		animationSet.setFillAfter(true);
		animationSet.setFillEnabled(true);
		imageView1.startAnimation(animationSet);

		animationSet = new AnimationSet(false);
		myAnimation_Alpha = new AlphaAnimation(0.1f, 1);
		myAnimation_Scale = new ScaleAnimation(0, 1, 0, 1);
		animationSet.addAnimation(myAnimation_Alpha);
		animationSet.addAnimation(myAnimation_Scale);
		animationSet.setDuration(500);
		// fillEnabled keeps the default fillBefore, so during this 500 ms delay the image is held
		// at its first frame, scale 0, and cannot be seen.
		animationSet.setStartOffset(500);
		animationSet.setFillAfter(true);
		animationSet.setFillEnabled(true);
		imageView2.startAnimation(animationSet);

		animationSet = new AnimationSet(false);
		myAnimation_Alpha = new AlphaAnimation(0.1f, 1);
		myAnimation_Scale = new ScaleAnimation(0, 1, 0, 1);
		animationSet.addAnimation(myAnimation_Alpha);
		animationSet.addAnimation(myAnimation_Scale);
		animationSet.setDuration(500);
		animationSet.setStartOffset(1000);
		animationSet.setFillAfter(true);
		animationSet.setFillEnabled(true);
		imageView3.startAnimation(animationSet);

		animationSet = new AnimationSet(false);
		myAnimation_Alpha = new AlphaAnimation(0, 1);
		// The row starts 0.08695652 × screenHeight below its place and rises to it. With a
		// screenHeight of 1000 it starts 87 px lower.
		myAnimation_Translate = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE,
				0, TranslateAnimation.ABSOLUTE, Welcome_Activity.screenHeight
						* 0.08695652f,
				TranslateAnimation.ABSOLUTE, 0);
		animationSet.addAnimation(myAnimation_Alpha);
		animationSet.addAnimation(myAnimation_Translate);
		animationSet.setDuration(500);
		animationSet.setStartOffset(1500);
		animationSet.setFillAfter(true);
		animationSet.setFillEnabled(true);
		linealayout4.startAnimation(animationSet);
	}

	/**
	 * Removes the kept end states and any pending delayed sets from all four views.
	 */
	public void onDestroy() {
		super.onDestroy();
		imageView1.clearAnimation();
		imageView2.clearAnimation();
		imageView3.clearAnimation();
		linealayout4.clearAnimation();
	};
}
