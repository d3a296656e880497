package com.dranebex.app.whh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import cn.sharesdk.wechat.friends.Wechat;

import com.dranebex.app.whh.activity.WelcomeSplashActivity;
import com.umeng.update.UmengUpdateAgent;

/**
 * Base of the job tests: one stub server for the whole run (UrlUtils.HOST is read once), the
 * stand-ins' settings cleared before each test, and helpers that follow the app from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static int port;

	@Before
	public void resetWorld() {
		if (port == 0) {
			port = StubServer.start(0);
			System.setProperty("whh.host", "http://localhost:" + port + "/app/");
		}
		for (String key : new String[] { "wechat.userId", "wechat.userName", "wechat.userIcon", "wechat.userGender",
				"location.city", "location.longitude", "location.latitude", "update.versionCode" }) {
			System.clearProperty(key);
		}
		new Wechat(RuntimeEnvironment.getApplication()).removeAccount();
		UmengUpdateAgent.setDefault();
	}

	/** Runs the main looper, with real time for worker threads, until the condition holds. */
	protected static void waitUntil(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					fail("timed out");
				}
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Moves the main looper's clock on, running what falls due. */
	protected static void later(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Waits for the Activity that `from` starts next, and creates and shows it. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(final Activity from, Class<T> expected) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** The launcher: the splash screen, then whatever it opens. */
	protected static <T extends Activity> T launch(Class<T> expected) {
		return next(Robolectric.buildActivity(WelcomeSplashActivity.class).setup().get(), expected);
	}

	protected static String toast() {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
