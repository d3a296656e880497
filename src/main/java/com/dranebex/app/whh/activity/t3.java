/*
 * Builds a fragment page that reveals four images one after another at positions scaled from the
 * screen size. onCreateView inflates the layout, stores the images in static fields and calls
 * initImageView. initImageView hides and places them and builds four 500 ms animation sets chained
 * by listeners. The first three images fade in from 10 % opacity while growing from their top-left
 * corner, and the fourth fades in while dropping 300 px. onResume hides them all and replays the
 * chain, and onDestroy clears their animations.
 */
package com.dranebex.app.whh.activity;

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

public class t3 extends Fragment {

	/**
	 * Static, so every instance shares these fields, and each onCreateView replaces them with the
	 * views of the newly inflated layout.
	 */
	private static View view;
	private static ImageView imageView1,imageView2,imageView3,imageView4;
	private static Animation myAnimation_Alpha ,myAnimation_Scale,myAnimation_Translate;
	private static AnimationSet animationSet,animationSet1,animationSet2,animationSet3;
	private static LinearLayout linealayout4;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.t3, container,false);
		
		imageView1=(ImageView) view.findViewById(R.id.iv_welcome3_imageView1);
		imageView2=(ImageView) view.findViewById(R.id.iv_welcome3_imageView2);
		imageView3=(ImageView) view.findViewById(R.id.iv_welcome3_imageView3);
		imageView4=(ImageView) view.findViewById(R.id.iv_welcome3_imageView4);
		
		// Runs after the four lookups, since initImageView reads all four image fields.
		initImageView();

		return view;
	}
	
	public static void initImageView(){
		
		// Each image becomes visible only when its own set starts.
		imageView1.setVisibility(View.GONE);
		imageView2.setVisibility(View.GONE);
		imageView3.setVisibility(View.GONE);
		imageView4.setVisibility(View.GONE);
		
		// Positions are fractions of screen size in pixels; the second and third images share a y
		// factor, so they sit at the same height, for example 1920 × 0.42975634 ≈ 825 px.
		imageView1.setX(((float)Welcome_Activity.screenWidth)*0.19125684f);
		imageView1.setY(((float)Welcome_Activity.screenHeight)*0.065318815f);
		
		
		imageView2.setX(((float)Welcome_Activity.screenWidth)*0.15118398f);
		imageView2.setY(((float)Welcome_Activity.screenHeight)*0.42975634f);
		
		imageView3.setX(((float)Welcome_Activity.screenWidth)*0.53005460f);
		imageView3.setY(((float)Welcome_Activity.screenHeight)*0.42975634f);
		
		imageView4.setX(((float)Welcome_Activity.screenWidth)*0.28233153f);
		imageView4.setY(((float)Welcome_Activity.screenHeight)*0.64955940f);
		
		
		animationSet = new AnimationSet(false);   
        
		// Opacity starts at 0.1 rather than 0, so the image is faintly visible when it appears.
		myAnimation_Alpha = new AlphaAnimation((float)0.1,1);
        	// With no pivot given, the scale pivots on the view's top-left corner, so the image
        	// grows out from there to full size.
        	myAnimation_Scale= new ScaleAnimation(0, 1, 0, 1);
        animationSet.addAnimation(myAnimation_Alpha);   
        animationSet.addAnimation(myAnimation_Scale);   
        animationSet.setDuration(500); 
        animationSet.setFillAfter(true);
        animationSet.setFillEnabled(true);
       
        // Runs on a later draw pass, after the listener below is attached, so onAnimationStart
        // still shows imageView1.
        imageView1.startAnimation(animationSet); 
		
		
		animationSet1 = new AnimationSet(false);   
        
		myAnimation_Alpha = new AlphaAnimation((float)0.1,1);
       myAnimation_Scale= new ScaleAnimation(0, 1, 0, 1);
        animationSet1.addAnimation(myAnimation_Alpha);   
        animationSet1.addAnimation(myAnimation_Scale);   
        animationSet1.setDuration(500); 
        animationSet1.setFillAfter(true);
        animationSet1.setFillEnabled(true);
		
		
		animationSet2 = new AnimationSet(false);   
        
		myAnimation_Alpha = new AlphaAnimation((float)0.1,1);
        myAnimation_Scale= new ScaleAnimation(0, 1, 0, 1);
        animationSet2.addAnimation(myAnimation_Alpha);   
        animationSet2.addAnimation(myAnimation_Scale);   
        animationSet2.setDuration(500); 
        animationSet2.setFillAfter(true);
        animationSet2.setFillEnabled(true);
		
		animationSet3 = new AnimationSet(false);   
        
		myAnimation_Alpha = new AlphaAnimation((float)0,1);
        // Only the last set slides, starting 300 px above its place, with alpha from 0 instead of
        // 0.1.
        myAnimation_Translate= new TranslateAnimation(0, 0, -300, 0);
        animationSet3.addAnimation(myAnimation_Alpha);   
        animationSet3.addAnimation(myAnimation_Translate);   
        animationSet3.setDuration(500); 
        animationSet3.setFillAfter(true);
        // Four 500 ms steps play back to back, 2000 ms for the whole chain, and fill-after keeps
        // each image in its end state.
        animationSet3.setFillEnabled(true);
		
        // Each set shows its image on start and starts the next image's set when it ends.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				imageView1.setVisibility(View.VISIBLE);
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				imageView2.startAnimation(animationSet1); 
			}
		});
		   animationSet1.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					imageView2.setVisibility(View.VISIBLE);
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					imageView3.startAnimation(animationSet2); 
				}
			});
		   animationSet2.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					imageView3.setVisibility(View.VISIBLE);
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					imageView4.startAnimation(animationSet3); 
				}
			});
		   animationSet3.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					imageView4.setVisibility(View.VISIBLE);
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				// The chain stops with imageView4.
				@Override
				public void onAnimationEnd(Animation animation) {
					
				}
			});
	}

	@Override
	public void onResume() {
		// Hidden again on each resume and the chain started again from the first image; each
		// reappears as its animation starts.
		imageView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);
        imageView3.setVisibility(View.GONE);
        imageView4.setVisibility(View.GONE);
        // The sets built in initImageView are reused, so their listeners chain the replay through
        // all four images.
        imageView1.startAnimation(animationSet);
		
		super.onResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the current animation from each of the four images after the fragment is
		// destroyed.
		imageView1.clearAnimation();
		imageView2.clearAnimation();
		imageView3.clearAnimation();
		imageView4.clearAnimation();
	}
}
