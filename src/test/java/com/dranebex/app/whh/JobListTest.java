/*
 * Tests the home job list, its filter bar, the top banner and the job detail screen, all driven
 * through Home_Activity. Synthetic finger drags on the scroll view load more rows (finger moving
 * up) or refresh (finger moving down). waitRows then polls until the id-less row container holds
 * exactly the expected count. Network loss is simulated through the shadow ConnectivityManager. An
 * unreachable server comes from a temporary default ProxySelector, which is restored afterwards.
 * Toast checks reset ShadowToast first, so only the toast from the following step is read;
 * location comes from system properties set before the home screen is built.
 */
package com.dranebex.app.whh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RatingBar;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dranebex.app.whh.activity.Home_Activity;
import com.dranebex.app.whh.activity.job.JobJianzhiXinXiActivity;
import com.dranebex.app.whh.activity.job.MapXinXiActivity;
import com.dranebex.app.whh.activity.wotanhui.WoTanHui_Top_WebViewActivity;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.tools.UrlUtils;
import com.dranebex.app.whh.views.SlideShowView;

/** The job list (西安市, 21 jobs in the seed), its filters, the banner, job detail, review and share. */
public class JobListTest extends AppTest {

	@Test
	public void listLoadsPagesOnPullUpAndRefreshesOnPullDown() {
		// Located in 西安市, so the first row shows a distance instead of the no-location text.
		Home_Activity home = locatedHome();
		// The first page holds 10 rows.
		ViewGroup rows = waitRows(home, 10);
		View row = rows.getChildAt(0);
		assertEquals("西安优品餐饮管理...", text(row, R.id.job_listview_item_zhiweigongsiname));
		assertEquals("小寨店周末餐厅服务员", text(row, R.id.job_listview_item_zhiweiyaoqiu));
		assertEquals("2026-12-19~2027-01-31", text(row, R.id.job_listview_item_shijian));
		assertEquals("雁塔区", text(row, R.id.job_listview_item_quyu));
		assertEquals("官方", text(row, R.id.job_listview_item_pingpai));
		assertEquals("服务员", text(row, R.id.job_listview_item_zhiwei));
		// Wage and unit are separate views; joined, they read 120元/天.
		assertEquals("120元/天", text(row, R.id.job_listview_item_gongzi) + text(row, R.id.play_unit));
		assertEquals("距离3.9公里", text(row, R.id.job_listview_item_juli));
		assertEquals(4.5f, ((RatingBar) row.findViewById(R.id.job_listview_item_ratingbar)).getRating(), 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.job_listview_item_rijie).getVisibility());
		// The sixth row is a full job and shows the full-status icon.
		ImageView full = (ImageView) rows.getChildAt(5).findViewById(R.id.job_listview_item_zhuangtai);
		assertEquals(R.drawable.yibaoman_list_ico, shadowOf(full.getDrawable()).getCreatedFromResId());
		// Row images arrive later; waiting for a decoded picture checks that the image download
		// worked.
		waitShown((ImageView) row.findViewById(R.id.job_listview_item_img));

		// a look at the topics tab, then a swipe back to the jobs
		click(home, R.id.home_activity_wotanhui);
		((ViewPager) home.findViewById(R.id.home_activity_vPager)).setCurrentItem(0);
		View list = home.findViewById(R.id.job_scrollView);
		// Moving the finger up from y 300 to -5000 pulls past the end and loads the next 10 rows.
		drag(list, 300, -5000);
		// Row 17 (index 16) is the first unofficial job.
		assertEquals("非官方", text(waitRows(home, 20).getChildAt(16), R.id.job_listview_item_pingpai));
		drag(list, 300, -5000);
		// The third page has one row, making 21 in all.
		waitRows(home, 21);
		ShadowToast.reset();
		// A fourth pull-up finds nothing more.
		drag(list, 300, -5000);
		assertEquals("没有更多了", toast());
		// Moving the finger down from 250 to 20000 refreshes the list back to the first page.
		drag(list, 250, 20000);
		waitRows(home, 10);

		ConnectivityManager net = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		// With no active network, both gestures only show a toast: the rows stay and the load-more
		// footer is hidden.
		shadowOf(net).setActiveNetworkInfo(null);
		ShadowToast.reset();
		drag(list, 250, 500);
		assertEquals("无网络连接", toast());
		assertEquals(10, rows(home).getChildCount());
		ShadowToast.reset();
		drag(list, 300, -5000);
		assertEquals("无网络连接", toast());
		assertEquals(View.GONE, home.findViewById(R.id.linearlayou_end).getVisibility());
		// Restoring the saved network info lets the next pull-up load again.
		shadowOf(net).setActiveNetworkInfo(online);
		drag(list, 300, -5000);
		waitRows(home, 20);
	}

	/** A load-more or refresh that fails, or a reload that finds nothing, ends: the list shows and can reload again. */
	@Test
	public void failedOrEmptyReloadsEndAndCanRunAgain() {
		Home_Activity home = locatedHome();
		waitRows(home, 10);
		View list = home.findViewById(R.id.job_scrollView);
		// A failed load-more hides its footer, so the list can try again.
		dragUnreachable(list, 300, -5000);
		assertEquals(View.GONE, home.findViewById(R.id.linearlayou_end).getVisibility());
		drag(list, 300, -5000);
		waitRows(home, 20);
		// A failed refresh keeps the 20 rows and hides the pull-down header.
		dragUnreachable(list, 250, 20000);
		assertEquals(20, rows(home).getChildCount());
		assertEquals(View.GONE, home.findViewById(R.id.head_contentLayout).getVisibility());
		// A later refresh succeeds, so the failure did not block later loads.
		drag(list, 250, 20000);
		waitRows(home, 10);

		// An empty result shows the no-more message and removes all rows.
		pick(home, R.id.job__top_lay1, 7); // 阎良区: no jobs
		sees("没有更多了");
		assertEquals(0, rows(home).getChildCount());
		// Refreshing an empty list ends the same way, with the header hidden again.
		drag(list, 250, 20000);
		sees("没有更多了");
		assertEquals(View.GONE, home.findViewById(R.id.head_contentLayout).getVisibility());
	}

	@Test
	public void filtersAndSortReloadTheList() {
		Home_Activity home = locatedHome();
		waitRows(home, 10);
		// the floating bar (f1) shows when the title bar's slide-out animation ends, which never happens
		// under Robolectric (no drawing), so its buttons are tapped directly
		pick(home, R.id.job__top_lay32, 3);
		// Index 3 of the sort popup in the floating bar sorts by high pay, and its label shows
		// that choice.
		assertEquals("只看高薪", text(home, R.id.job__top_tv3));
		// Sorted by pay, the maths tutoring job comes first.
		assertEquals("初中数学家教", text(waitRows(home, 10).getChildAt(0), R.id.job_listview_item_zhiweiyaoqiu));
		// Filters add up: district 碑林区 leaves 4 rows, and type 服务员 within that district then
		// leaves 1.
		pick(home, R.id.job__top_lay1, 2);
		assertEquals("碑林区", text(home, R.id.job__top_tv11));
		assertEquals(Collections.nCopies(4, "碑林区"), texts(waitRows(home, 4), R.id.job_listview_item_quyu));
		pick(home, R.id.job__top_lay22, 6);
		assertEquals("服务员", text(home, R.id.job__top_tv2));
		assertEquals("钟楼店晚班服务员", text(waitRows(home, 1).getChildAt(0), R.id.job_listview_item_zhiweiyaoqiu));
	}

	@Test
	public void popupRowPastItsFirstScreenIsPickedAfterAnotherPick() {
		Home_Activity home = locatedHome();
		waitRows(home, 10);
		// Type index 7 picks tutoring, which gives 2 rows.
		pick(home, R.id.job__top_lay2, 7);
		assertEquals("家教", text(waitRows(home, 2).getChildAt(0), R.id.job_listview_item_zhiwei));
		// Index 16 lies past the popup's first screen and is still picked after an earlier pick.
		pick(home, R.id.job__top_lay2, 16);
		assertEquals("校内", text(home, R.id.job__top_tv2));
		assertEquals(Collections.nCopies(2, "校内"), texts(waitRows(home, 2), R.id.job_listview_item_zhiwei));
	}

	@Test
	public void sortByDistanceBeforeLocatingAsksForLocation() {
		// No location properties are set here, so the list loads without a position.
		Home_Activity home = home();
		View row = waitRows(home, 10).getChildAt(0);
		assertEquals("定位中", text(home, R.id.home_activity_address));
		assertEquals("不能获取当前位置", text(row, R.id.job_listview_item_juli));
		// The dialog showing before the pick, kept so a new dialog can be told from the old one.
		Dialog before = dialog();
		// Sorting by distance (index 2) without a location opens a new dialog that asks to check
		// the network; the sort label stays at its default.
		pick(home, R.id.job__top_lay3, 2);
		assertTrue(dialog() != before);
		View dialog = dialog().getWindow().getDecorView();
		assertEquals("没有获取到当前城市位信息，\n请检查网络后重试", text(dialog, R.id.txt_msg));
		assertEquals("默认", text(home, R.id.job__top_tv3));
	}

	@Test
	public void bannerOpensTheSpecial() {
		Home_Activity home = home();
		ViewPager pager = (ViewPager) home.findViewById(R.id.job_viewPager);
		ImageView[] images = { SlideShowView.imagme1, SlideShowView.imagme2, SlideShowView.imagme3, SlideShowView.imagme4,
				SlideShowView.imagme5 };
		// Waits until the fifth image shows its downloaded picture before a page is tapped.
		waitShown(images[4]);
		// Moves one page on and wraps after five: from page 4 it goes to page 0, which opens
		// specialId 1.
		int page = (pager.getCurrentItem() + 1) % 5;
		pager.setCurrentItem(page);
		images[page].performClick();
		WoTanHui_Top_WebViewActivity special = next(home, WoTanHui_Top_WebViewActivity.class);
		String[] titles = { "寒假兼职专场", "元旦活动兼职", "兼职防骗指南", "校内兼职推荐", "家教入门" };
		assertEquals(titles[page], text(special, R.id.wotanhui_title_tv));
		assertEquals(UrlUtils.HOST + "special/page?specialId=" + (page + 1), lastUrl(special, R.id.wotanhui_webView));
	}

	/** The banner's timer stops when its screen goes away, as when Home is closed. */
	@Test
	public void bannerTimerStopsWithItsScreen() throws Exception {
		Home_Activity home = home();
		SlideShowView banner = (SlideShowView) home.findViewById(R.id.job__top_slideshowView);
		// Removing the decor view detaches the banner from its window, as closing Home does.
		home.getWindowManager().removeViewImmediate(home.getWindow().getDecorView());
		// The timer is a private field, so it is read by reflection to check that it was shut
		// down.
		Field timer = SlideShowView.class.getDeclaredField("scheduledExecutorService");
		timer.setAccessible(true);
		assertTrue(((ExecutorService) timer.get(banner)).isShutdown());
	}

	@Test
	public void detailShowsTheJobAndTheUsersState() {
		String phone = "13690000901";
		completeUser(phone, "男");
		Home_Activity home = loginByPhone(locatedHome(), phone, Home_Activity.class);
		String userId = "" + MyApplication.userId;
		// Job 101 is applied for and collected on the server before the detail opens, so the
		// detail must show both states.
		server("recruitment/saveJobwanted", "recruitmentId", "101", "userId", userId);
		server("recruitment/saveCollecting", "recruitmentId", "101", "userId", userId);
		JobJianzhiXinXiActivity detail = openFirstJob(home);
		// The first row is job 101 of company 1; the page URL adds the user's id.
		String url = UrlUtils.HOST + "recruitment/page/part_time_info/detail.jsp?recruitmentId=101&companyId=1";
		assertEquals(url + "&userId=" + userId, lastUrl(detail, R.id.job_jianzhi_xinxi_webviews));
		assertEquals("取消申请", text(detail, R.id.bt_baoming));
		assertEquals(R.drawable.xiangqingye_shoucang_btn_pressed,
				shadowOf(((ImageView) detail.findViewById(R.id.shoucang_image)).getDrawable()).getCreatedFromResId());

		WebView web = (WebView) detail.findViewById(R.id.job_jianzhi_xinxi_webviews);
		// locates, given the page's chrome client and an origin, must be true for the local server
		// and false for another host.
		assertTrue(locates(shadowOf(web).getWebChromeClient(), "http://localhost:" + port + "/"));
		assertFalse(locates(shadowOf(web).getWebChromeClient(), "http://map.example/"));
		String faq = UrlUtils.HOST + "recruitment/page/part_time_info/FAQ.jsp";
		// The FAQ link is taken over and loaded in the same WebView, and no activity starts.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, faq));
		assertEquals(faq, shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(detail).peekNextStartedActivity());
		String map = UrlUtils.HOST + "recruitment/page/part_time_info/map.jsp?recruitmentId=101";
		// The map link instead opens MapXinXiActivity, which loads the same URL.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, map);
		assertEquals(map, lastUrl(next(detail, MapXinXiActivity.class), R.id.web));

		click(detail, R.id.bt_back);
		assertTrue(detail.isFinishing());
		// A pull-up loads the second page, where the unofficial job sits.
		drag(home.findViewById(R.id.job_scrollView), 300, -5000);
		// row 17: the first unofficial job (120)
		waitRows(home, 20).getChildAt(16).findViewById(R.id.job_item_relativelayout).performClick();
		final JobJianzhiXinXiActivity unofficial = next(home, JobJianzhiXinXiActivity.class);
		// Unofficial jobs load a separate detail page, here for recruitmentId 120.
		assertEquals(UrlUtils.HOST + "recruitment/page/part_time_info/unofficial_detail.jsp?recruitmentId=120&userId=" + userId,
				lastUrl(unofficial, R.id.job_jianzhi_xinxi_webviews));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The apply button turns clickable once the user's state is loaded; this user has
				// not applied to job 120.
				return unofficial.findViewById(R.id.baoming).isClickable();
			}
		});
		assertEquals("立即报名", text(unofficial, R.id.bt_baoming));
	}

	@Test
	public void hiredUserReviewsTheJob() throws Exception {
		String phone = "13690000902";
		completeUser(phone, "女");
		Home_Activity home = loginByPhone(locatedHome(), phone, Home_Activity.class);
		String userId = "" + MyApplication.userId;
		server("recruitment/saveJobwanted", "recruitmentId", "101", "userId", userId);
		// An application followed by a hire turns the apply button into the review button.
		server("recruitment/enterprise/hire", "recruitmentId", "101", "userId", userId);
		JobJianzhiXinXiActivity detail = openFirstJob(home);
		assertEquals("我要评价", text(detail, R.id.bt_baoming));
		click(detail, R.id.baoming);
		WebView web = (WebView) detail.findViewById(R.id.job_jianzhi_xinxi_webviews);
		// The review button hands over to the page by running its clickDianPing function.
		assertEquals("javascript:clickDianPing()", shadowOf(web).getLastLoadedUrl());
		// the page saves the review, then calls window.tiger.clickOnAndroid()
		server("recruitment/saveComment", "recruitmentId", "101", "userId", userId, "content", "好评", "grade", "5");
		// tiger is the JavaScript interface the page calls, and its method must carry
		// @JavascriptInterface to be callable from the page.
		Object tiger = shadowOf(web).getJavascriptInterface("tiger");
		Method method = tiger.getClass().getMethod("clickOnAndroid");
		assertTrue(method.isAnnotationPresent(JavascriptInterface.class));
		// setAccessible lets the reflective call reach the method even when its declaring class is
		// not public.
		method.setAccessible(true);
		method.invoke(tiger);
		// Runs what the callback posted to the main looper before the label is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已经评价", text(detail, R.id.bt_baoming));
		// Once reviewed, the button shows the reviewed label and is no longer clickable.
		assertFalse(detail.findViewById(R.id.baoming).isClickable());
	}

	@Test
	public void shareToWeChatFriendsAndMoments() {
		Home_Activity home = locatedHome();
		JobJianzhiXinXiActivity detail = openFirstJob(home);
		click(detail, R.id.job_jianzhi_xiangqing_caidan);
		// The share menu is the latest popup window the app showed.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ShadowToast.reset();
		menu.findViewById(R.id.Share_hy).performClick();
		// Sharing to friends and to moments each end in their own toast.
		assertEquals("分享成功", toast());
		ShadowToast.reset();
		menu.findViewById(R.id.Share_pyq).performClick();
		assertEquals("分享到朋友圈", toast());
	}

	private static Home_Activity locatedHome() {
		// Set before home(), so the home screen starts with a 西安市 location.
		System.setProperty("location.city", "西安市");
		System.setProperty("location.longitude", "108.95");
		System.setProperty("location.latitude", "34.26");
		return home();
	}

	/** Job tab, then a tap on the first row; waits until the detail shows the user's state, if logged in. */
	private static JobJianzhiXinXiActivity openFirstJob(Home_Activity home) {
		// Selects the job tab first, then opens the first of the 10 rows.
		click(home, R.id.home_activity_job);
		waitRows(home, 10).getChildAt(0).findViewById(R.id.job_item_relativelayout).performClick();
		final JobJianzhiXinXiActivity detail = next(home, JobJianzhiXinXiActivity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// -1 means logged out, with no user state to wait for.
				return MyApplication.userId == -1 || detail.findViewById(R.id.bt_shoucang).isClickable();
			}
		});
		return detail;
	}

	/** Waits until the list shows n rows and returns them. */
	private static ViewGroup waitRows(final Home_Activity home, final int n) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				ViewGroup rows = rows(home);
				// Waits for exactly n rows; a null container during a reload keeps the wait going.
				return rows != null && rows.getChildCount() == n;
			}
		});
		return rows(home);
	}

	/** The rows the list shows (null while a reload has taken them off). */
	private static ViewGroup rows(Home_Activity home) {
		ViewGroup list = (ViewGroup) home.findViewById(R.id.framement_job_scrollview_linearlayout);
		View last = list.getChildAt(list.getChildCount() - 1);
		// The rows container is the id-less last child; any other view there means a reload has
		// taken the rows off.
		return last.getId() == View.NO_ID ? (ViewGroup) last : null;
	}

	/** A finger drag on the list from y to y2 (list coordinates). */
	private static void drag(View list, float y, float y2) {
		long t = SystemClock.uptimeMillis();
		// Two 20-pixel moves in the drag's direction start the gesture before the jump to y2;
		// drag(list, 300, -5000) sends 300, 280, 260, -5000 and -5000.
		float step = y2 > y ? 20 : -20;
		float[] ys = { y, y + step, y + 2 * step, y2, y2 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			// The events are 10 ms apart at x 100, and the final ACTION_UP at y2 ends the gesture.
			MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
			list.dispatchTouchEvent(e);
			e.recycle();
		}
		// Idles the main looper, so work posted by the touch handling runs before drag returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A drag with the server unreachable (every connection goes to a closed port); waits for the app to say so. */
	private static void dragUnreachable(View list, float y, float y2) {
		ProxySelector before = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			drag(list, y, y2);
			// The drag must end in the no-response message.
			sees("服务器无响应");
		} finally {
			// Restored even if the message never shows, so later steps reach the server again.
			ProxySelector.setDefault(before);
		}
	}

	/** Waits, with the clock running, until the image shows a picture decoded from the server's bytes. */
	private static void waitShown(final ImageView image) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				later(100);
				// getCreatedFromBytes is set only for bitmaps decoded from bytes, which tells a
				// downloaded picture from one made from a resource.
				return image.getDrawable() instanceof BitmapDrawable
						&& shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromBytes() != null;
			}
		});
	}

	private static String lastUrl(Activity activity, int id) {
		// Returns the last URL this WebView was told to load, read from its shadow.
		return shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
	}

}
