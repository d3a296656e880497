/*
 * Plays the second welcome page's entrance: three images fade in in turn. The first slides down,
 * the second grows from nothing, and the third slides up. onCreateView must set the static view
 * before the static initImageView looks the images up. Each set lasts 500 ms, with start offsets
 * of 0, 500 and 1000 ms. fillAfter keeps every image at its end state, and fillEnabled keeps it
 * hidden at alpha 0 during its delay. Slide distances are fractions of
 * Welcome_Activity.screenHeight.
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

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.activity.Welcome_Activity;

public class Welcome2_Fragment extends Fragment {
	/**
	 * Static fields are shared by every instance, so the latest onCreateView decides which images
	 * are animated and later cleared.
	 */
	private static View view;
	private static ImageView imageView1;
	private static ImageView imageView2;
	private static ImageView imageView3;
	private static AnimationSet animationSet;
	private static Animation myAnimation_Alpha;
	private static Animation myAnimation_Scale;
	private static Animation myAnimation_Translate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.welcome2, container, false);
		initImageView();
		return view;
	}

	public static void initImageView() {
		imageView1 = (ImageView) view
				.findViewById(R.id.iv_welcome2_imageView1);
		imageView2 = (ImageView) view
				.findViewById(R.id.iv_welcome2_imageView2);
		imageView3 = (ImageView) view
				.findViewById(R.id.iv_welcome2_imageView3);
		animationSet = new AnimationSet(false);
		myAnimation_Alpha = new AlphaAnimation(0, 1);
		// Image 1 moves from its place down by 0.21567106 × screenHeight, which is 216 px for a
		// height of 1000.
		myAnimation_Translate = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE,
				0, TranslateAnimation.ABSOLUTE, 0,
				TranslateAnimation.ABSOLUTE, Welcome_Activity.screenHeight
						* 0.21567106f);
		animationSet.addAnimation(myAnimation_Alpha);
		animationSet.addAnimation(myAnimation_Translate);
		animationSet.setDuration(500);
		animationSet.setFillAfter(true);
		animationSet.setFillEnabled(true);
		imageView1.startAnimation(animationSet);

		animationSet = new AnimationSet(false);
		myAnimation_Alpha = new AlphaAnimation(0, 1);
		// Scales from 0 to full size on both axes. The pivot is set at 86% of the parent's width
		// and 14% of the parent's height, measured from the image's own top-left corner, and the
		// image grows out of that point.
		myAnimation_Scale = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_PARENT, 0.86f, Animation.RELATIVE_TO_PARENT,
				0.14f);
		animationSet.addAnimation(myAnimation_Alpha);
		animationSet.addAnimation(myAnimation_Scale);
		animationSet.setDuration(500);
		animationSet.setStartOffset(500);// 开始动画前的延迟时间
		animationSet.setFillAfter(true);
		animationSet.setFillEnabled(true);
		imageView2.startAnimation(animationSet);

		animationSet = new AnimationSet(false);
		myAnimation_Alpha = new AlphaAnimation(0, 1);
		// A negative factor moves image 3 upward. It ends 0.08844065 × screenHeight above its
		// place, which is 88 px for a height of 1000.
		myAnimation_Translate = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE,
				0, TranslateAnimation.ABSOLUTE, 0,
				TranslateAnimation.ABSOLUTE, Welcome_Activity.screenHeight
						* -0.08844065f);
		animationSet.addAnimation(myAnimation_Alpha);
		animationSet.addAnimation(myAnimation_Translate);
		animationSet.setDuration(500);
		animationSet.setStartOffset(1000);// 开始动画前的延迟时间
		animationSet.setFillAfter(true);
		animationSet.setFillEnabled(true);
		imageView3.startAnimation(animationSet);
	}

	/**
	 * Clearing the animations on the static images stops any that are still pending and drops the
	 * kept end state.
	 */
	public void onDestroy() {
		super.onDestroy();
		imageView1.clearAnimation();
		imageView2.clearAnimation();
		imageView3.clearAnimation();
	};
}
