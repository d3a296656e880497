package com.dranebex.app.whh;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.dranebex.app.whh.activity.Home_Activity;
import com.dranebex.app.whh.activity.Welcome_Activity;
import com.dranebex.app.whh.activity.t3;

/** Launch: splash, the guide on a version's first run, then Home; later runs go straight Home. */
public class StartTest extends AppTest {

	@Test
	public void firstRunShowsGuideThenHomeAndLaterRunsGoHome() {
		Welcome_Activity guide = launch(Welcome_Activity.class);
		View enter = guide.findViewById(R.id.iv_welcome_activity_lijitiyan);
		assertEquals(View.GONE, enter.getVisibility());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_welcome_activity_viewPager);
		pager.setCurrentItem(3);
		assertEquals(View.VISIBLE, enter.getVisibility());
		later(1000);
		pager.computeScroll(); // a frame drawn once the scroll's time is up: the pager settles on the last page
		assertEquals(Welcome_Activity.screenWidth * 653 / 1080f, guide.findViewById(R.id.dot_4).getX(), 0.5f); // the fourth dot
		enter.performClick();
		next(guide, Home_Activity.class);

		launch(Home_Activity.class);
	}

	/** The guide page's copy t3: its pictures come in, and again when the page returns from the background. */
	@Test
	public void t3PicturesComeInAgainAfterBackground() {
		ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
		screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new t3()).commit();
		screen.get().getSupportFragmentManager().executePendingTransactions();
		View last = screen.get().findViewById(R.id.iv_welcome3_imageView4);
		later(3000);
		assertEquals(View.VISIBLE, last.getVisibility());
		screen.pause().stop().restart().start().resume();
		later(3000);
		assertEquals(View.VISIBLE, last.getVisibility());
	}
}
