/*
 * Builds a fragment page that shows five images one after another in a fixed sequence, each at a
 * position computed from the screen size kept in Welcome_Activity. onCreateView inflates the
 * layout, fills the static image fields and calls initImageView. initImageView hides the images,
 * positions them and builds one fade-and-drop animation set per image. It starts the first set,
 * and listeners make each set reveal its image and then start the next image's set. onResume hides
 * the images again, and onDestroy clears their animations.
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
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.dranebex.app.whh.R;

public class t1 extends Fragment {

	/**
	 * Static, so the root view and the image fields are shared by every instance of this fragment
	 * and are replaced each time onCreateView inflates a new layout.
	 */
	private static View view;
	/**
	 * Must be assigned by onCreateView before initImageView or onResume run, since both
	 * dereference all five without null checks.
	 */
	private static ImageView imageView1,imageView2,imageView3,imageView4,imageView5;
	/**
	 * Reassigned while each set is built; each AnimationSet keeps its own reference to the child
	 * added to it, so reusing these two fields leaves earlier sets unchanged.
	 */
	private static AlphaAnimation myAnimation_Alpha;
	private static TranslateAnimation myAnimation_Translate;
	/**
	 * animationSet drives imageView1, and animationSet1 to animationSet4 drive imageView2 to
	 * imageView5 in that order.
	 */
	private static AnimationSet animationSet;
	private static AnimationSet animationSet1;
	private static AnimationSet animationSet2;
	private static AnimationSet animationSet3;
	private static AnimationSet animationSet4;
	private static int height;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's container adds the returned view itself.
		view=inflater.inflate(R.layout.t1, container,false);
		
		System.out.println(Welcome_Activity.screenHeight);
		imageView1=(ImageView) view.findViewById(R.id.iv_welcome1_imageView1);
		imageView2=(ImageView) view.findViewById(R.id.iv_welcome1_imageView2);
		imageView3=(ImageView) view.findViewById(R.id.iv_welcome1_imageView3);
		imageView4=(ImageView) view.findViewById(R.id.iv_welcome1_imageView4);
		imageView5=(ImageView) view.findViewById(R.id.iv_welcome1_imageView5);
		// Runs only after all five lookups, since initImageView reads every image field.
		initImageView();

		return view;
	}
	public static void initImageView(){
		// Each image stays hidden until its own set's onAnimationStart makes it visible.
		imageView1.setVisibility(View.GONE);
		imageView2.setVisibility(View.GONE);
		imageView3.setVisibility(View.GONE);
		imageView4.setVisibility(View.GONE);
		imageView5.setVisibility(View.GONE);
		// Each position is a fraction of the screen size in pixels, for example 1080 × 0.11570248
		// ≈ 125 px for a 1080-pixel-wide screen; if the screen fields are still 0, every image is
		// placed at 0,0.
		imageView1.setX(((float)Welcome_Activity.screenWidth)*0.11570248f);
		imageView1.setY(((float)Welcome_Activity.screenHeight)*0.11242909f);
		
		
		imageView2.setX(((float)Welcome_Activity.screenWidth)*0.20202020f);
		imageView2.setY(((float)Welcome_Activity.screenHeight)*0.27024240f);
		
		imageView3.setX(((float)Welcome_Activity.screenWidth)*0.20202020f);
		imageView3.setY(((float)Welcome_Activity.screenHeight)*0.36152655f);
		
		imageView4.setX(((float)Welcome_Activity.screenWidth)*0.20202020f);
		imageView4.setY(((float)Welcome_Activity.screenHeight)*0.45281073f);
		
		imageView5.setX(((float)Welcome_Activity.screenWidth)*0.25895315f);
		imageView5.setY(((float)Welcome_Activity.screenHeight)*0.60546670f);
		
		
		
		// With false, each child keeps its own interpolator, while the duration set on the set is
		// applied to both children.
		animationSet = new AnimationSet(false);   
        
		myAnimation_Alpha = new AlphaAnimation((float)0,(float)1.0);
        // Absolute pixel offsets: the image starts 100 px above its place and slides down to it
        // while fading from 0 to full opacity.
        myAnimation_Translate= new TranslateAnimation(0, 0, -100, 0);
        animationSet.addAnimation(myAnimation_Alpha);   
        animationSet.addAnimation(myAnimation_Translate);   
        animationSet.setDuration(300); 
        // Fill-after keeps the end state, fully opaque and in place, once the 300 ms finish.
        animationSet.setFillAfter(true);
        animationSet.setFillEnabled(true);
       
        // The first set is started before its listener is attached below; the view runs the
        // animation on a later draw pass, after this method returns, so the start callback still
        // arrives.
        imageView1.startAnimation(animationSet); 
		
		
        animationSet1 = new AnimationSet(false);   
        
		myAnimation_Alpha = new AlphaAnimation(0,1);
        // The other four sets differ only in a 50 px drop, so five 300 ms steps give 1500 ms for
        // the whole chain.
        myAnimation_Translate= new TranslateAnimation(0, 0, -50, 0);
        animationSet1.addAnimation(myAnimation_Alpha);   
        animationSet1.addAnimation(myAnimation_Translate);   
        animationSet1.setDuration(300); 
        animationSet1.setFillAfter(true);
        animationSet1.setFillEnabled(true);
		
		animationSet2 = new AnimationSet(false);   
        
		myAnimation_Alpha = new AlphaAnimation(0,1);
        
        myAnimation_Translate= new TranslateAnimation(0, 0, -50, 0);
        animationSet2.addAnimation(myAnimation_Alpha);   
        animationSet2.addAnimation(myAnimation_Translate);   
        animationSet2.setDuration(300); 
        animationSet2.setFillAfter(true);
      
        animationSet2.setFillEnabled(true);
		
		animationSet3 = new AnimationSet(false);   
        
		myAnimation_Alpha = new AlphaAnimation(0,1);
        
        myAnimation_Translate= new TranslateAnimation(0, 0, -50, 0);
        animationSet3.addAnimation(myAnimation_Alpha);   
        animationSet3.addAnimation(myAnimation_Translate);   
        animationSet3.setDuration(300); 
        animationSet3.setFillAfter(true);
        animationSet3.setFillEnabled(true);
		
		animationSet4 = new AnimationSet(false);   
        
		myAnimation_Alpha = new AlphaAnimation(0,1);
        
        myAnimation_Translate= new TranslateAnimation(0, 0, -50, 0);
        animationSet4.addAnimation(myAnimation_Alpha);   
        animationSet4.addAnimation(myAnimation_Translate);   
        animationSet4.setDuration(300); 
        animationSet4.setFillAfter(true);
        animationSet4.setFillEnabled(true);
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
				
				@Override
				public void onAnimationEnd(Animation animation) {
					imageView5.startAnimation(animationSet4); 
				}
			});
		   animationSet4.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					imageView5.setVisibility(View.VISIBLE);
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				// The chain ends here, since nothing follows imageView5.
				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
	}

	@Override
	public void onResume() {
        // Hides all five images on every resume without starting any set, so they stay hidden
        // until initImageView runs again.
        imageView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);
        imageView3.setVisibility(View.GONE);
        imageView4.setVisibility(View.GONE);
        imageView5.setVisibility(View.GONE);
		super.onResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Called after super.onDestroy; removes each image's current animation, while the static
		// fields still refer to the views.
		imageView1.clearAnimation();
		imageView2.clearAnimation();
		imageView3.clearAnimation();
		imageView4.clearAnimation();
		imageView5.clearAnimation();
	}
}
