/*
 * Exercises Home's city location, the city picker, back-to-exit and the update check under
 * Robolectric. Each test sets system properties such as location.city or update.versionCode before
 * acting, then checks what Home and its dialogs show. Home_Activity's statics (kaitong,
 * adapterData, quanchengadapter, mLocationClient) are shared by every test in the JVM, so the
 * location tests reset them with freshProcess first and wait on them with waitForLists.
 */
package com.dranebex.app.whh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.security.Permission;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.baidu.location.LocationClient;
import com.dranebex.app.whh.activity.Home_Activity;
import com.dranebex.app.whh.activity.job.JobDingWeiCtiyActivity;
import com.dranebex.app.whh.activity.wode.XiTongSheZhi_Activity;
import com.dranebex.app.whh.bean.City;

/** Locate the city, change city, exit, update check. */
public class LocationCityTest extends AppTest {

	@Test
	public void firstStartLocatesCityLoadsDistrictsAndAsksToSwitch() {
		// The reset comes before launching so that lists left by an earlier test can't satisfy
		// waitForLists at once.
		freshProcess();
		System.setProperty("location.city", "咸阳市");
		System.setProperty("location.longitude", "108.70");
		System.setProperty("location.latitude", "34.33");
		Home_Activity home = home();
		assertEquals("咸阳市", text(home, R.id.home_activity_address));
		// 6 is the 全城 row plus five districts of the located city.
		waitForLists(6);
		assertArrayEquals(new String[] { "西安市", "咸阳市", "宝鸡市" }, Home_Activity.kaitong);
		// The district list lives in a popup window, so it is reached through the application
		// shadow's latest popup rather than through Home's views.
		click(home, R.id.job__top_lay1);
		ListAdapter districts = ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.job_quan_popwindow_listview)).getAdapter();
		assertEquals(6, districts.getCount());
		assertEquals("全城", districts.getItem(0));
		assertEquals("秦都区", districts.getItem(1));

		// The question appears because no city was saved yet; btn_neg here leads on to the city
		// picker, which shows the located city.
		Dialog ask = dialog();
		assertEquals("当前城市为：咸阳市\n是否切换？", text(ask.findViewById(R.id.txt_msg)));
		ask.findViewById(R.id.btn_neg).performClick();
		assertEquals("咸阳市", text(next(home, JobDingWeiCtiyActivity.class), R.id.job_xuanze_chengshi_city_tv));

		// a later start shows the saved city at once, without a fix or a question
		System.clearProperty("location.city");
		// With location.city cleared, the city shown on this start can only come from what the
		// first start saved.
		freshProcess();
		Home_Activity again = launch(Home_Activity.class);
		assertEquals("咸阳市", text(again, R.id.home_activity_address));
		// The same dialog object still being the latest shows that this start opened no new
		// question.
		assertSame(ask, dialog());
		waitForLists(6);
	}

	@Test
	public void fixWithoutCityOffersRetry() {
		freshProcess();
		Home_Activity home = home();
		// With no location.city set, the fix carries no city, so the address keeps its placeholder
		// and a retry dialog opens.
		assertEquals("定位中", text(home, R.id.home_activity_address));
		Dialog retry = dialog();
		assertEquals("没有获取到当前城市位信息，\n请检查网络后重试", text(retry.findViewById(R.id.txt_msg)));
		click(home, R.id.job__top_lay1); // the district popup is open while the districts come
		ListView districts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.job_quan_popwindow_listview);
		// Kept so the test can check that retry stops this client before locating again.
		LocationClient first = Home_Activity.mLocationClient;
		System.setProperty("location.city", "宝鸡市");
		assertEquals("重试", text(retry.findViewById(R.id.btn_neg)));
		retry.findViewById(R.id.btn_neg).performClick();
		assertFalse(first.isStarted());
		later(0);
		assertEquals("宝鸡市", text(home, R.id.home_activity_address));
		// 4 is the 全城 row plus three districts; the popup opened earlier shows the new count
		// through the same ListView.
		waitForLists(4);
		assertEquals(4, districts.getAdapter().getCount());
		assertTrue(Home_Activity.mLocationClient.isStarted());
		// mLocationClient is static, so destroying this second Home also stops the client the
		// first Home uses.
		Robolectric.buildActivity(Home_Activity.class).setup().pause().stop().destroy(); // closing Home stops locating
		assertFalse(Home_Activity.mLocationClient.isStarted());
	}

	@Test
	public void changeCityPicksAnOpenCityAndReloadsJobs() {
		freshProcess();
		System.setProperty("location.city", "西安市");
		final Home_Activity home = home();
		// 14 is the 全城 row plus thirteen districts.
		waitForLists(14);
		pick(home, R.id.job__top_lay1, 6); // 雁塔区, a row the next city has not
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return texts(home.getWindow().getDecorView(), R.id.job_listview_item_dizhi).contains("雁塔区");
			}
		});
		// After the city changes, the filter must fall back to 全城, or jobs would stay filtered by
		// a district the new city lacks.
		click(home, R.id.re_home_city);
		final JobDingWeiCtiyActivity pick = next(home, JobDingWeiCtiyActivity.class);
		assertEquals("西安市", text(pick, R.id.job_xuanze_chengshi_city_tv));
		assertEquals("已定位", text(pick, R.id.dingwei_text));
		ListView cities = (ListView) pick.findViewById(R.id.job_xuanze_chengshi_listview);
		// Rows up to 2 hold plain city names; from row 3 on, the adapter holds City objects in
		// letter order.
		assertEquals("宝鸡市", cities.getAdapter().getItem(2));
		assertEquals("安庆市", ((City) cities.getAdapter().getItem(3)).getName());
		ListView zimu = (ListView) pick.findViewById(R.id.zimu_listview);
		// The index bar has one row per letter, so position 23 counting from A at 0 is X.
		assertEquals(26, zimu.getAdapter().getCount());
		zimu.performItemClick(null, 23, 23); // X
		later(100);
		// Tapping X scrolls the city list so that its first visible row is the first city under X.
		assertEquals("西安市", ((City) cities.getAdapter().getItem(cities.getFirstVisiblePosition())).getName());
		cities.performItemClick(null, 2, 2);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return pick.isFinishing();
			}
		});
		assertEquals("宝鸡市", text(home, R.id.home_activity_address));
		assertEquals("全城", text(home, R.id.job__top_tv1));
		// adapterData[0] is always 全城, so index 1 is the new city's first district.
		assertEquals("渭滨区", Home_Activity.adapterData[1]);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return texts(home.getWindow().getDecorView(), R.id.job_listview_item_dizhi).equals(Arrays.asList("渭滨区"));
			}
		});
		pick(home, R.id.job__top_lay1, 2);
		assertEquals("金台区", text(home, R.id.job__top_tv1));

		// with no network a pick says so and closes
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Without an active network, a pick only shows a toast and closes, and Home keeps the
		// earlier city.
		click(home, R.id.re_home_city);
		JobDingWeiCtiyActivity offline = next(home, JobDingWeiCtiyActivity.class);
		((ListView) offline.findViewById(R.id.job_xuanze_chengshi_listview)).performItemClick(null, 1, 1);
		assertEquals("无网络连接", toast());
		assertTrue(offline.isFinishing());
		assertEquals("宝鸡市", text(home, R.id.home_activity_address));
	}

	@Test
	public void backOnceWarnsAndTwiceWithinTwoSecondsExits() {
		Home_Activity home = home();
		home.onBackPressed();
		assertEquals("再次点击退出程序", toast());
		ShadowToast.reset();
		// System.exit would end the test JVM: a security manager turns it into an exception
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
				// Runtime.exit checks the permission exitVM.<status>, so the message carries the
				// exit status.
				if (perm.getName().startsWith("exitVM")) {
					throw new SecurityException(perm.getName());
				}
			}
		});
		try {
			home.onBackPressed();
			fail("second Back did not exit");
		} catch (SecurityException e) {
			assertEquals("exitVM.0", e.getMessage());
		} finally {
			// Restored in finally so later tests and the JVM's own exit are not blocked.
			System.setSecurityManager(before);
		}
		// The toast was reset before, so null shows that the second press exits without warning
		// again.
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void updateCheckAtStartAndFromSettings() {
		// With update.versionCode set, Home shows an update dialog as it starts.
		System.setProperty("update.versionCode", "2");
		Home_Activity home = home();
		AlertDialog atStart = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(atStart.isShowing());

		System.clearProperty("update.versionCode");
		completeUser("13680000801", "男");
		Home_Activity me = loginByPhone(home, "13680000801", Home_Activity.class);
		// Logging in shows no new update dialog because the property was cleared.
		assertSame(atStart, ShadowAlertDialog.getLatestAlertDialog());
		click(me, R.id.my_xitongshezhi_lay);
		XiTongSheZhi_Activity settings = next(me, XiTongSheZhi_Activity.class);
		click(settings, R.id.xitongshezhi_jianchagengxin_lay);
		assertEquals("没有更新", toast());
		System.setProperty("update.versionCode", "2");
		click(settings, R.id.xitongshezhi_jianchagengxin_lay);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(atStart, update);
		assertTrue(update.isShowing());
	}

	/** Change city, opened without a located city, the location row asks for no city's districts. */
	@Test
	public void locationRowWithoutCityKeepsTheCity() {
		freshProcess();
		System.setProperty("location.city", "西安市");
		Home_Activity home = home();
		waitForLists(14);
		// Built straight from an intent, so the picker opens without a located city passed from
		// Home.
		JobDingWeiCtiyActivity pick = Robolectric.buildActivity(JobDingWeiCtiyActivity.class,
				new Intent(home, JobDingWeiCtiyActivity.class)).setup().get();
		click(pick, R.id.job_xuanze_chengshi_city_title);
		threadsEnded(JobDingWeiCtiyActivity.class);
		// The address and first district stay those of the city Home already had.
		assertEquals("西安市", text(home, R.id.home_activity_address));
		assertEquals("新城区", Home_Activity.adapterData[1]);
	}

	/** App statics outlive a test in this JVM; a new process starts with none of the lists loaded. */
	private static void freshProcess() {
		// Empty open cities and a lone 全城 row are the values a new process starts with.
		Home_Activity.kaitong = new String[0];
		Home_Activity.adapterData = new String[] { "全城" };
	}

	/** Waits for the open cities and for Home's district filter to hold n entries ("全城" and the districts). */
	private static void waitForLists(final int n) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The length of 3 matches the three open cities the first test expects.
				return Home_Activity.kaitong.length == 3 && Home_Activity.quanchengadapter.getCount() == n;
			}
		});
	}
}
