package com.dranebex.app.whh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import cn.sharesdk.wechat.friends.Wechat;

import com.dranebex.app.whh.activity.Home_Activity;
import com.dranebex.app.whh.activity.LoginActivity;
import com.dranebex.app.whh.activity.Phone_LoginActivity;
import com.dranebex.app.whh.activity.WelcomeSplashActivity;
import com.dranebex.app.whh.activity.Welcome_Activity;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.bean.Topic;
import com.dranebex.app.whh.fragment.Wotanhui__Fragment;
import com.dranebex.app.whh.tools.MessageJson;
import com.dranebex.app.whh.tools.ShardUtil;
import com.umeng.update.UmengUpdateAgent;

/**
 * Base of the job tests: one stub server for the whole run (UrlUtils.HOST is read once), the
 * stand-ins' settings cleared before each test, and helpers that follow the app from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static int port;

	@Before
	public void resetWorld() throws InterruptedException {
		if (port == 0) {
			port = StubServer.start(0);
			System.setProperty("whh.host", "http://localhost:" + port + "/app/");
		}
		for (String key : new String[] { "wechat.userId", "wechat.userName", "wechat.userIcon", "wechat.userGender",
				"location.city", "location.longitude", "location.latitude", "update.versionCode" }) {
			System.clearProperty(key);
		}
		// a new process: no worker of an earlier test still running, and nothing they posted to the main thread
		// (their handlers would save an earlier test's user into this test's app)
		long end = System.currentTimeMillis() + 20000;
		for (Thread busy = busyThread(); busy != null; busy = busyThread()) {
			if (System.currentTimeMillis() > end) {
				fail("an earlier test's worker still runs: " + busy + " " + Arrays.toString(busy.getStackTrace()));
			}
			Thread.sleep(20);
		}
		((ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue())).reset();
		// a new process: no saved user, so logged out (statics outlive a test in one JVM)
		MyApplication.userId = -1L;
		MyApplication.untionId = "";
		try { // MessageJson binds its preferences when first loaded: bind them to this test's app
			Field sp = MessageJson.class.getDeclaredField("sp");
			sp.setAccessible(true);
			sp.set(null, RuntimeEnvironment.getApplication().getSharedPreferences("jianzhixiaoxi_pref", 0));
			// the topics tab shows the topics an earlier page of the process loaded until its own come: a new process has none
			Field topics = Wotanhui__Fragment.class.getDeclaredField("listdata");
			topics.setAccessible(true);
			topics.set(null, new ArrayList<Topic>());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		new Wechat(RuntimeEnvironment.getApplication()).removeAccount();
		UmengUpdateAgent.setDefault();
		StubServer.FAILING.clear();
	}

	/** Another thread running the app's code or a Volley request, if any. */
	private static Thread busyThread() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				if (thread.getKey() != Thread.currentThread() && (frame.getClassName().startsWith("com.dranebex.app.whh.")
						|| frame.getClassName().startsWith("com.android.volley.toolbox."))) {
					return thread.getKey();
				}
			}
		}
		return null;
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

	/** Waits until the threads of this class (its anonymous workers) have ended, then runs what they posted. */
	protected static void threadsEnded(final Class<?> owner) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (Thread t : Thread.getAllStackTraces().keySet()) {
					if (t.isAlive() && t.getClass().getName().startsWith(owner.getName())) {
						return false;
					}
				}
				return true;
			}
		});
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

	/** Waits for the Toast with this text, then clears Toasts. */
	protected static void sees(final String text) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		ShadowToast.reset();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Texts of all views with this id under root, in order. */
	protected static List<String> texts(View root, int id) {
		List<String> out = new ArrayList<String>();
		if (root.getId() == id) {
			out.add(text(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return out;
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Taps a filter button of Home, scrolls its popup list to a row and picks it. */
	protected static void pick(Home_Activity home, int button, int position) {
		click(home, button);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.job_quan_popwindow_listview);
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the page's location prompt for this origin is answered with a grant. */
	protected static boolean locates(WebChromeClient chrome, String origin) {
		final boolean[] granted = { false };
		chrome.onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissions.Callback() {
			public void invoke(String origin, boolean allow, boolean retain) {
				granted[0] = allow;
			}
		});
		return granted[0];
	}

	/** A finger's tap: a view that is not clickable or not enabled ignores it. */
	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		if (view.isClickable() && view.isEnabled()) {
			view.performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The dialog shown last. */
	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** First start of the app: splash, the guide, then Home. */
	protected static Home_Activity home() {
		Welcome_Activity guide = launch(Welcome_Activity.class);
		((ViewPager) guide.findViewById(R.id.vp_welcome_activity_viewPager)).setCurrentItem(3);
		click(guide, R.id.iv_welcome_activity_lijitiyan);
		return next(guide, Home_Activity.class);
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** From Home: the "me" tab opens the login screen, then phone login with the code the phone received. */
	protected static <T extends Activity> T loginByPhone(Home_Activity home, String phone, Class<T> expected) {
		click(home, R.id.home_activity_my);
		LoginActivity login = next(home, LoginActivity.class);
		click(login, R.id.iv_login_activity_phone_login);
		final Phone_LoginActivity phoneLogin = next(login, Phone_LoginActivity.class);
		type(phoneLogin, R.id.et_phone_login_phone_number, phone);
		click(phoneLogin, R.id.btn_phone_login_get);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return phoneLogin.findViewById(R.id.btn_phone_login_login).isEnabled()
						&& ShardUtil.readUserInfo(phoneLogin) != null;
			}
		});
		type(phoneLogin, R.id.et_phone_login_check_number, StubServer.lastSmsCode(phone));
		click(phoneLogin, R.id.btn_phone_login_login);
		return next(phoneLogin, expected);
	}

	/** A user who completed the profile and avatar earlier (made on the server); returns the unionId. */
	protected static String completeUser(String phone, String sex) {
		String reply = server("user/findUserByPhone", "phone", phone);
		String unionId = reply.replaceAll("(?s).*\"unionId\":\"([^\"]*)\".*", "$1");
		server("user/findUserByUnionId", "unionId", unionId, "headimgurl", "img/avatar.png");
		server("user/updateUserInfo", "unionId", unionId, "nickname", "小" + phone.substring(7), "sex", sex,
				"province", "陕西省", "city", "西安市", "university", "西北大学", "academy", "信息科学与技术学院",
				"admissionTime", "2015");
		return unionId;
	}

	/** A POST to the stub server, as another client (the employer, or the user's earlier sessions). */
	protected static String server(String path, String... params) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < params.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/app/" + path).openConnection();
			c.setDoOutput(true);
			OutputStream out = c.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = c.getInputStream();
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			String reply = scanner.hasNext() ? scanner.next() : "";
			in.close();
			return reply;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
