/*
 * Builds a fragment page that reveals three images in turn at positions set as fractions of the
 * screen size. onCreateView inflates the layout, stores the images in static fields and calls
 * initImageView. initImageView hides and places them and builds three 500 ms animation sets. It
 * then starts the first set, whose end starts the second, whose end starts the third. The first
 * and third images fade in while dropping 200 px, and the second fades in while growing from a
 * point near the parent's upper right.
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

import com.dranebex.app.whh.R;

public class t2 extends Fragment {

	/**
	 * Static, so these views and animations are shared by every instance and overwritten by each
	 * onCreateView.
	 */
	private static View view;
	private static ImageView imageView1,imageView2,imageView3;
	private static Animation myAnimation_Alpha,myAnimation_Scale,myAnimation_Translate;
	private static AnimationSet animationSet,animationSet2,animationSet3;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.welcome2, container,false);
		
		imageView1=(ImageView) view.findViewById(R.id.iv_welcome2_imageView1);
		imageView2=(ImageView) view.findViewById(R.id.iv_welcome2_imageView2);
		imageView3=(ImageView) view.findViewById(R.id.iv_welcome2_imageView3);
		// Must follow the three lookups, because initImageView dereferences every image field.
		initImageView();

		return view;
	}
	public static void initImageView(){
		
		// Hidden until each image's set calls onAnimationStart.
		imageView1.setVisibility(View.GONE);
		imageView2.setVisibility(View.GONE);
		imageView3.setVisibility(View.GONE);
		
		// Pixels as a fraction of screen size, for example 720 × 0.21675774 ≈ 156 px on a
		// 720-pixel-wide screen.
		imageView1.setX(((float)Welcome_Activity.screenWidth)*0.21675774f);
		imageView1.setY(((float)Welcome_Activity.screenHeight)*0.21513738f);
		
		
		imageView2.setX(((float)Welcome_Activity.screenWidth)*0.12750456f);
		imageView2.setY(((float)Welcome_Activity.screenHeight)*0.14204250f);
		
		imageView3.setX(((float)Welcome_Activity.screenWidth)*0.25865210f);
		imageView3.setY(((float)Welcome_Activity.screenHeight)*0.65629860f);
		
		
		
		animationSet = new AnimationSet(false);   
        
		myAnimation_Alpha = new AlphaAnimation((float)0,1);
        // Starts 200 px above the final spot and slides down while alpha rises from 0 to 1.
        myAnimation_Translate= new TranslateAnimation(0, 0, -200, 0);
        animationSet.addAnimation(myAnimation_Alpha);   
        animationSet.addAnimation(myAnimation_Translate);   
        animationSet.setDuration(500); 
        animationSet.setFillAfter(true);
        animationSet.setFillEnabled(true);
       
        // The set starts on a later draw pass, so the listener attached below still gets the start
        // callback that shows imageView1.
        imageView1.startAnimation(animationSet); 
		
		
		animationSet2 = new AnimationSet(false);   
        
		myAnimation_Alpha = new AlphaAnimation((float)0,1);
        // Scales from nothing to full size about a pivot at 86 % of the parent's width and 14 % of
        // its height, for example x ≈ 929 px in a 1080-pixel-wide parent.
        myAnimation_Scale =new ScaleAnimation((float)0,1,(float)0,1,
        		Animation.RELATIVE_TO_PARENT,(float)0.86,Animation.RELATIVE_TO_PARENT,(float)0.14);
        animationSet2.addAnimation(myAnimation_Alpha);   
        animationSet2.addAnimation(myAnimation_Scale);   
        animationSet2.setDuration(500); 
        animationSet2.setFillAfter(true);
        animationSet2.setFillEnabled(true);
        
		animationSet3 = new AnimationSet(false);   
        
		myAnimation_Alpha = new AlphaAnimation((float)0,1);
        myAnimation_Translate= new TranslateAnimation(0, 0, -200, 0);
        animationSet3.addAnimation(myAnimation_Alpha);   
        animationSet3.addAnimation(myAnimation_Translate);   
        animationSet3.setDuration(500); 
        animationSet3.setFillAfter(true);
        // Three 500 ms steps run back to back, 1500 ms in total, and fill-after leaves each image
        // at full opacity and size.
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
				imageView2.startAnimation(animationSet2); 
			}
		});
		   animationSet2.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					imageView2.setVisibility(View.VISIBLE);
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					imageView3.startAnimation(animationSet3); 
				}
			});
		  
		   animationSet3.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					imageView3.setVisibility(View.VISIBLE);
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				// The chain stops after the third image.
				@Override
				public void onAnimationEnd(Animation animation) {
					
				}
			});
	}

	@Override
	public void onResume() {
        // Hides the images on every resume; no set is started here, so they reappear only when
        // initImageView runs again.
        imageView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);
        imageView3.setVisibility(View.GONE);
		super.onResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the current animation from each of the three images after the fragment is
		// destroyed.
		imageView1.clearAnimation();
		imageView2.clearAnimation();
		imageView3.clearAnimation();
	}
}
