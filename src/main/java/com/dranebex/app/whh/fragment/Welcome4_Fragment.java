/*
 * Builds the fourth welcome page and starts two entrance animations from onCreateView: the image
 * fades in, slides and grows after a 500 ms delay, while the linear layout fades in and rises at
 * once. The view and the animation objects live in static fields, so initImageView works only
 * after onCreateView has stored the inflated view, and onDestroy stops the animations of the page
 * that was created last.
 */
package com.dranebex.app.whh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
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
 * 引导页第四页的fragment
 */
public class Welcome4_Fragment extends Fragment
{

	private static View view;
	private static ImageView imageView1;
	private static LinearLayout linearlayout2;
	private static AnimationSet animationSet;
	private static Animation myAnimation_Alpha;
	private static Animation myAnimation_Scale;
	private static Animation myAnimation_Translate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.welcome4, container, false);
		initImageView();
		return view;
	}

	/**
	 * Reuses the static animation fields for both sets; the first set is already handed to
	 * imageView1 before the fields are replaced, so reassigning them does not change it.
	 */
	public static void initImageView()
	{
		imageView1 = (ImageView) view.findViewById(R.id.iv_welcome4_imageView1);
		linearlayout2 = (LinearLayout) view.findViewById(R.id.ll_welcome4_linearlayout2);

		animationSet = new AnimationSet(false);
		myAnimation_Alpha = new AlphaAnimation(0.0F, 1.0F);
		// Absolute pixel offsets: X moves from 100 to 1 and Y stays at 67, so the image slides
		// about 99 px left while held 67 px down.
		myAnimation_Translate = new TranslateAnimation(100.0F, 1.0F, 67.0F, 67.0F);
		myAnimation_Scale = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 600.0F, 150.0F);
		animationSet.addAnimation(myAnimation_Alpha);
		animationSet.addAnimation(myAnimation_Translate);
		animationSet.addAnimation(myAnimation_Scale);
		animationSet.setFillAfter(true);
		animationSet.setFillEnabled(true);
		animationSet.setDuration(500);
		// linearlayout2's set has no offset, so it plays first and the image follows 500 ms later;
		// both run for 500 ms.
		animationSet.setStartOffset(500);
		animationSet.setInterpolator(new AccelerateInterpolator());
		// imageView1动画
		imageView1.startAnimation(animationSet);

		animationSet = new AnimationSet(false);
		myAnimation_Alpha = new AlphaAnimation(0.0F, 1.0F);
		// Rises by a fraction of Welcome_Activity.screenHeight; for a height of 1920 px the end
		// offset is about -166.8 px.
		myAnimation_Translate = new TranslateAnimation(0.0F, 0.0F, 0.0F, -0.08688906F * Welcome_Activity.screenHeight);
		animationSet.addAnimation(myAnimation_Alpha);
		animationSet.addAnimation(myAnimation_Translate);
		animationSet.setFillAfter(true);
		animationSet.setFillEnabled(true);
		animationSet.setDuration(500);
		// linearlayout2动画
		linearlayout2.startAnimation(animationSet);
	}

	/**
	 * 释放动画资源
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		imageView1.clearAnimation();
		linearlayout2.clearAnimation();
	}

}
