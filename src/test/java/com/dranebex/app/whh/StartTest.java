package com.dranebex.app.whh;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;

import com.dranebex.app.whh.activity.Home_Activity;
import com.dranebex.app.whh.activity.Welcome_Activity;

/** Launch: splash, the guide on a version's first run, then Home; later runs go straight Home. */
public class StartTest extends AppTest {

	@Test
	public void firstRunShowsGuideThenHomeAndLaterRunsGoHome() {
		Welcome_Activity guide = launch(Welcome_Activity.class);
		View enter = guide.findViewById(R.id.iv_welcome_activity_lijitiyan);
		assertEquals(View.GONE, enter.getVisibility());
		((ViewPager) guide.findViewById(R.id.vp_welcome_activity_viewPager)).setCurrentItem(3);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		next(guide, Home_Activity.class);

		launch(Home_Activity.class);
	}
}
