/*
 * Tests the job-detail actions and job subscription under Robolectric, against the app's server,
 * which the static server(...) helper queries and seeds. Each test logs a user in with loggedIn.
 * It reaches a detail screen through open, which finds the list row by its title and waits for the
 * detail to settle. It then clicks buttons and checks the messages, the button labels and the
 * state the server stored. The subscription tests build each sub-screen from the intent the
 * subscription screen started for a result, and choose and back hand its result back by hand.
 * MyApplication.userId and untionId are shared static state: tests read them after login and reset
 * them to log out.
 */
package com.dranebex.app.whh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import com.dranebex.app.whh.activity.Home_Activity;
import com.dranebex.app.whh.activity.LoginActivity;
import com.dranebex.app.whh.activity.job.JobJianZhiActivity;
import com.dranebex.app.whh.activity.job.JobJianZhiQuYuActivity;
import com.dranebex.app.whh.activity.job.JobJianZhiYiXiangActivity;
import com.dranebex.app.whh.activity.job.JobJianzhiXinXiActivity;
import com.dranebex.app.whh.activity.job.JobKongXianTimeActivity;
import com.dranebex.app.whh.activity.wode.WoDeJianLi2_Activity;
import com.dranebex.app.whh.activity.wode.WoDeJianZhiWeb_Activity;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.tools.UrlUtils;

/** Apply or cancel, collect, call the employer (job detail), and subscribe to jobs. */
public class ApplyTest extends AppTest {

	/** Official, sex-rule and unofficial jobs: apply opens my jobs, cancel undoes it. */
	@Test
	public void applyAndCancelOfficialAndUnofficialJobs() {
		Home_Activity home = loggedIn("13610000001", "女", true);
		// Picks the district by its position in Home_Activity.adapterData, so the index follows
		// that array.
		pick(home, R.id.job__top_lay1, Arrays.asList(Home_Activity.adapterData).indexOf("雁塔区"));
		JobJianzhiXinXiActivity detail = open(home, "小寨店周末餐厅服务员");
		assertEquals("立即报名", text(detail, R.id.bt_baoming));
		click(detail, R.id.baoming);
		sees("恭喜您，报名成功");
		assertEquals("取消申请", text(detail, R.id.bt_baoming));
		// Both ids are read right after login, because the expected URL and the server lookups
		// below need them.
		String userId = "" + MyApplication.userId, unionId = MyApplication.untionId;
		WoDeJianZhiWeb_Activity myJobs = next(detail, WoDeJianZhiWeb_Activity.class);
		// The expected URL carries unionId twice, once before and once after userId, which matches
		// the string the my-jobs screen loads.
		assertEquals(UrlUtils.HOST + "recruitment/page/me/myJob.jsp?unionId=" + unionId + "&userId=" + userId + "&unionId="
				+ unionId, shadowOf((WebView) myJobs.findViewById(R.id.wodejianzhiweb_webView)).getLastLoadedUrl());
		// The server's record for job 101 now mentions the application; after the cancel below,
		// its jobwantedData is null.
		assertTrue(server("recruitment/findRecruitmentById", "userId", userId, "recruitmentId", "101").contains("申请"));
		click(detail, R.id.baoming);
		sees("您取消了报名申请");
		assertEquals("立即报名", text(detail, R.id.bt_baoming));
		assertTrue(server("recruitment/findRecruitmentById", "userId", userId, "recruitmentId", "101")
				.contains("\"jobwantedData\":null"));

		// The user was created as a woman, so applying to this men-only job is refused with a
		// sex-mismatch message.
		click(open(home, "曲江会展中心展会安保"), R.id.baoming); // 限男
		sees("性别不符");

		detail = open(home, "奶茶店周末店员"); // 非官方
		click(detail, R.id.baoming);
		sees("恭喜您，报名成功");
		assertEquals("取消申请", text(detail, R.id.bt_baoming));
		// An unofficial job also opens the my-jobs screen after a successful application.
		next(detail, WoDeJianZhiWeb_Activity.class);
		// A freshly opened detail reads the applied state back, which shows it was stored and not
		// only shown on the first screen.
		assertEquals("取消申请", text(open(home, "奶茶店周末店员"), R.id.bt_baoming));
		// Cancels from the first detail screen, which is still open; a detail reopened afterwards
		// shows the apply label again.
		click(detail, R.id.baoming);
		sees("您取消了报名申请");
		assertEquals("立即报名", text(open(home, "奶茶店周末店员"), R.id.bt_baoming));
	}

	/** Under 79% the résumé must be completed first. */
	@Test
	public void incompleteResumeCannotApplyOrCall() {
		String phone = "13610000002";
		// Pulls the unionId out of the raw JSON text: (?s) lets .* span newlines and $1 keeps the
		// quoted value; if the key is absent, the whole response comes back unchanged.
		String unionId = server("user/findUserByPhone", "phone", phone).replaceAll("(?s).*\"unionId\":\"([^\"]*)\".*", "$1");
		server("user/updateUserInfo", "unionId", unionId, "nickname", "小二", "sex", "男", "province", "陕西省", "city",
				"西安市", "university", "西北大学", "academy", "文学院", "admissionTime", "2016"); // 没有头像：70%
		// A null sex skips completeUser, so the profile stays as it was just written.
		Home_Activity home = loggedIn(phone, null, false);
		JobJianzhiXinXiActivity detail = open(home, "小寨店周末餐厅服务员");
		click(detail, R.id.baoming);
		sees("请完善简历");
		// The résumé prompt opens the résumé editor and passes it this URL, with type=app, in the
		// "data" extra.
		assertEquals(UrlUtils.HOST + "recruitment/page/me/resume.jsp?type=app&unionId=" + unionId + "&userId="
				+ MyApplication.userId, next(detail, WoDeJianLi2_Activity.class).getIntent().getStringExtra("data"));
		click(detail, R.id.bt_phone);
		sees("请完善简历");
		// Calling is blocked as well: no dial intent is started.
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}

	/** The collect icon adds and removes the job. */
	@Test
	public void collectAndUncollect() {
		Home_Activity home = loggedIn("13610000003", "男", false);
		// Job 102 is official, so its collected state is read through findRecruitmentById.
		collectAndUncollect(open(home, "初中数学家教"), "recruitment/findRecruitmentById", "102");
	}

	/** A complete résumé dials the employer. */
	@Test
	public void callTheEmployer() {
		Home_Activity home = loggedIn("13610000004", "男", false);
		JobJianzhiXinXiActivity detail = open(home, "年终车展礼仪");
		click(detail, R.id.bt_phone);
		Intent dial = shadowOf(detail).getNextStartedActivity();
		// The intent only fills in the number; with ACTION_DIAL the user still places the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13700000003", dial.getDataString());
	}

	/** Unofficial jobs: collect and call as on official jobs; an ended job's button stays as it is. */
	@Test
	public void unofficialJobIsCollectedAndCalledAndEndedStaysEnded() {
		Home_Activity home = loggedIn("13610000006", "男", true);
		pick(home, R.id.job__top_lay1, Arrays.asList(Home_Activity.adapterData).indexOf("雁塔区"));
		JobJianzhiXinXiActivity detail = open(home, "奶茶新店开业发传单");
		// Unofficial jobs are read back through the unofficial lookup, with their own id, 122.
		collectAndUncollect(detail, "recruitment/findUnofficialRecruitmentById", "122");
		click(detail, R.id.bt_phone);
		assertEquals("tel:13700000008", shadowOf(detail).getNextStartedActivity().getDataString());

		// Switching district reloads the list before the next row can be found.
		pick(home, R.id.job__top_lay1, Arrays.asList(Home_Activity.adapterData).indexOf("碑林区"));
		detail = open(home, "饮品试喝推广");
		// An ended job can still be collected.
		click(detail, R.id.bt_shoucang);
		sees("添加收藏成功");
		// An ended job's apply button is not clickable and keeps its ended label after the
		// collect.
		assertFalse(detail.findViewById(R.id.baoming).isClickable());
		assertEquals("已经结束", text(detail, R.id.bt_baoming));
		assertEquals(R.drawable.xiangqingye_shoucang_btn_pressed, shadowOf(((ImageView) open(home, "饮品试喝推广")
				.findViewById(R.id.shoucang_image)).getDrawable()).getCreatedFromResId()); // collected earlier
	}

	/** Logged out: apply, collect and call lead to login; subscribing is refused. */
	@Test
	public void loggedOutUserIsSentToLogin() {
		MyApplication.userId = -1L; // a new process, nobody logged in
		MyApplication.untionId = "";
		Home_Activity home = home();
		// Subscribing is checked before any screen starts, so a logged-out tap only shows a
		// message.
		click(home, R.id.home_activity_dingyue);
		sees("登录后才能订阅！");
		assertEquals(null, shadowOf(home).getNextStartedActivity());
		JobJianzhiXinXiActivity detail = open(home, "小寨店周末餐厅服务员");
		click(detail, R.id.baoming);
		// Apply, collect and call on the detail each start LoginActivity; the call shows a
		// not-logged-in message first.
		next(detail, LoginActivity.class);
		click(detail, R.id.bt_shoucang);
		next(detail, LoginActivity.class);
		click(detail, R.id.bt_phone);
		sees("未登陆");
		next(detail, LoginActivity.class);
	}

	/** The back icon checks each choice in order, then saves them; the next visit loads them. */
	@Test
	public void subscribeChecksEachChoiceThenSavesIt() {
		Home_Activity home = loggedIn("13610000005", "男", true);
		click(home, R.id.home_activity_dingyue);
		JobJianZhiActivity sub = next(home, JobJianZhiActivity.class);
		// Waits for the screen's own threads to end, so the checks below run against a loaded
		// screen.
		waitLoaded();
		// Back with nothing chosen names the first missing choice, and each later back names the
		// next one, in this order: time, health certificate, intention, region.
		click(sub, R.id.job_dingyue_jianzhi_back);
		sees("未选择兼职时间");
		JobKongXianTimeActivity time = choose(sub, R.id.job_dingyuejianzhi_kongxianshijian, JobKongXianTimeActivity.class);
		click(time, R.id.job_dingyuejianzhixinxi_image2); // 星期一
		click(time, R.id.job_dingyuejianzhixinxi_image4); // 星期三
		back(sub, time, R.id.job_jianzhi_kongxian_time_back);
		// Days picked on the time screen come back joined by commas, with no spaces.
		assertEquals("星期一,星期三", text(sub, R.id.job_dingyuejianzhi_text_time));
		click(sub, R.id.job_dingyue_jianzhi_back);
		sees("未选择有无健康证");
		click(sub, R.id.job_dingyuejianzhi_jiankangzheng);
		// The health-certificate row opens a dialog whose option rows sit in lLayout_content; the
		// first row is the "has certificate" option.
		ViewGroup sheet = (ViewGroup) dialog().findViewById(R.id.lLayout_content);
		assertEquals("有健康证", ((TextView) sheet.getChildAt(0)).getText().toString());
		sheet.getChildAt(0).performClick();
		TextView health = (TextView) sub.findViewById(R.id.job_dingyuejianzhi_text_jiankangzheng);
		// Once chosen, the health label shows the short word in white; the region label below is
		// expected in black.
		assertEquals("有 " + Color.WHITE, health.getText() + " " + health.getCurrentTextColor());
		click(sub, R.id.job_dingyue_jianzhi_back);
		sees("未选择兼职意向");
		JobJianZhiYiXiangActivity type = choose(sub, R.id.job_dingyuejianzhi_jianzhiyixiang, JobJianZhiYiXiangActivity.class);
		tap(type, "家教");
		back(sub, type, R.id.job_jianzhi_yixiang_back);
		click(sub, R.id.job_dingyue_jianzhi_back);
		sees("未选择兼职区域");
		JobJianZhiQuYuActivity region = choose(sub, R.id.job_dingyuejianzhi_jianzhiquyu, JobJianZhiQuYuActivity.class);
		tap(region, "雁塔区");
		back(sub, region, R.id.job_jianzhi_quxiang_back);
		TextView picked = (TextView) sub.findViewById(R.id.job_dingyuejianzhi_text_quyu);
		assertEquals("雁塔区 " + Color.BLACK, picked.getText() + " " + picked.getCurrentTextColor());
		click(sub, R.id.job_dingyue_jianzhi_back);
		// With all four choices made, back saves them and closes the screen.
		assertTrue(sub.isFinishing());
		sees("订阅成功");

		click(home, R.id.home_activity_dingyue);
		sub = next(home, JobJianZhiActivity.class);
		waitLoaded();
		// Reloaded days are shown with a space before each one, unlike the comma-only form the
		// time screen returns.
		assertEquals(" 星期一, 星期三", text(sub, R.id.job_dingyuejianzhi_text_time));
		assertEquals("有", text(sub, R.id.job_dingyuejianzhi_text_jiankangzheng));
		assertEquals("家教", text(sub, R.id.job_dingyuejianzhi_text_yixiang));
		assertEquals("雁塔区", text(sub, R.id.job_dingyuejianzhi_text_quyu));
	}

	/** Saved choices too long for their labels are shown cut, and saved again whole when back submits them. */
	@Test
	public void subscribeKeepsLongChoicesWhole() throws Exception {
		// completeUser returns the user's unionId, which is used to find and edit the résumé that
		// the subscription reads.
		String unionId = completeUser("13610000015", "女");
		String resumeId = "" + new JSONArray(server("resumeApp/findMyResumeForDingYue", "unionId", unionId))
				.getJSONObject(0).getJSONObject("resume").getLong("resumeId");
		// Stores choices longer than the labels can show: five days, six job types and six
		// regions.
		server("resumeApp/updateResumeFromDingYue", "resumeId", resumeId, "freeTime", "a,d,g,j,m", "healthCertificate", "有",
				"addjianzhiyixiang", "发单/拉访,寒假工,促销,话务员,礼仪,服务员", "addjianzhiquyu", "新城区,碑林区,莲湖区,灞桥区,未央区,雁塔区",
				"kongxianshijian", "星期一,星期二,星期三,星期四,星期五");
		Home_Activity home = loggedIn("13610000015", null, true);
		click(home, R.id.home_activity_dingyue);
		JobJianZhiActivity sub = next(home, JobJianZhiActivity.class);
		waitLoaded();
		// The labels are cut with ",...": four of the five days and five of the six regions are
		// shown.
		assertEquals(" 星期一, 星期二, 星期三, 星期四,...", text(sub, R.id.job_dingyuejianzhi_text_time));
		assertEquals("新城区,碑林区,莲湖区,灞桥区,未央区,...", text(sub, R.id.job_dingyuejianzhi_text_quyu));
		// Back with nothing changed submits the loaded choices.
		click(sub, R.id.job_dingyue_jianzhi_back);
		sees("订阅成功");
		JSONObject saved = new JSONArray(server("resumeApp/findMyResumeForDingYue", "unionId", unionId)).getJSONObject(0);
		// The saved freeTime is not the stored "a,d,g,j,m" but a value the screen builds, while
		// the type and region lists are saved whole despite their cut labels.
		assertEquals("a、b、c、d、e、f、g、h、i、j、k、l、m、n、o", saved.getString("freeTime"));
		assertEquals("发单/拉访,寒假工,促销,话务员,礼仪,服务员", saved.getString("showJobType"));
		assertEquals("新城区,碑林区,莲湖区,灞桥区,未央区,雁塔区", saved.getString("showJobRegion"));
	}

	/** Home in 西安市, logged in by phone (a user with a complete résumé if sex is given), back on the job tab. */
	private static Home_Activity loggedIn(String phone, String sex, final boolean located) {
		// With a sex given, the user gets a complete résumé first; without one, the account is
		// used as it stands.
		if (sex != null) {
			completeUser(phone, sex);
		}
		// The location properties are set before home() builds the activity, so they are in place
		// when it starts.
		if (located) {
			System.setProperty("location.city", "西安市");
			System.setProperty("location.longitude", "108.95");
			System.setProperty("location.latitude", "34.26");
		}
		// Logs in from a fresh home screen and keeps the Home_Activity the login leads to; the job
		// tab is then selected.
		final Home_Activity home = loginByPhone(home(), phone, Home_Activity.class);
		click(home, R.id.home_activity_job);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Without a location there is nothing to wait for; with one, the address bar must
				// read 西安市 before a district can be picked.
				return !located || "西安市".equals(text(home, R.id.home_activity_address)); // its districts loaded
			}
		});
		return home;
	}

	/** Taps the list row of this job; waits until the detail shows the user's state, if logged in. */
	private static JobJianzhiXinXiActivity open(final Home_Activity home, final String job) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Rows arrive asynchronously, so the lookup is polled until a row with this title
				// exists.
				return row(home, job) != null;
			}
		});
		row(home, job).findViewById(R.id.job_item_relativelayout).performClick();
		final JobJianzhiXinXiActivity detail = next(home, JobJianzhiXinXiActivity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// A logged-out user (-1) has no state to wait for; otherwise the collect button
				// turns clickable once the user's state is shown.
				return MyApplication.userId == -1 || detail.findViewById(R.id.bt_shoucang).isClickable();
			}
		});
		return detail;
	}

	/** The collect icon adds the job (icon and the server's state, read by this lookup), then removes it. */
	private static void collectAndUncollect(JobJianzhiXinXiActivity detail, String lookup, String recruitmentId) {
		ImageView icon = (ImageView) detail.findViewById(R.id.shoucang_image);
		// Read after login, so the lookup checks this user's collected flag.
		String userId = "" + MyApplication.userId;
		click(detail, R.id.bt_shoucang);
		sees("添加收藏成功");
		// getCreatedFromResId tells which drawable resource the icon shows: pressed when
		// collected, normal when not.
		assertEquals(R.drawable.xiangqingye_shoucang_btn_pressed, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertTrue(server(lookup, "userId", userId, "recruitmentId", recruitmentId).contains("\"shoucang\":1"));
		click(detail, R.id.bt_shoucang);
		sees("您取消了收藏");
		assertEquals(R.drawable.xiangqingye_shoucang_btn_normal, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertTrue(server(lookup, "userId", userId, "recruitmentId", recruitmentId).contains("\"shoucang\":0"));
	}

	/**
	 * Returns the row whose title equals job, or null when the list's last child is not the
	 * id-less row container or no title matches.
	 */
	private static View row(Home_Activity home, String job) {
		ViewGroup list = (ViewGroup) home.findViewById(R.id.framement_job_scrollview_linearlayout);
		View last = list.getChildAt(list.getChildCount() - 1);
		// The row container is the last child and has no id; any other view in that place means no
		// rows are shown.
		if (last.getId() == View.NO_ID) {
			ViewGroup rows = (ViewGroup) last;
			for (int i = 0; i < rows.getChildCount(); i++) {
				// The first row with an equal title wins, so with duplicate titles the earliest
				// row is returned.
				if (job.equals(text(rows.getChildAt(i), R.id.job_listview_item_zhiweiyaoqiu))) {
					return rows.getChildAt(i);
				}
			}
		}
		return null;
	}

	/** Waits until the subscription screen's threads (load or save) have ended. */
	private static void waitLoaded() {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (Thread t : Thread.getAllStackTraces().keySet()) {
					// Threads declared inside JobJianZhiActivity get class names that start with
					// its name (e.g. JobJianZhiActivity$1), which marks them as that screen's
					// threads.
					if (t.isAlive() && t.getClass().getName().startsWith(JobJianZhiActivity.class.getName())) {
						return false;
					}
				}
				return true;
			}
		});
	}

	/** Taps a row of the subscription screen and shows the screen it starts for a result. */
	private static <T extends Activity> T choose(Activity from, int id, Class<T> cls) {
		click(from, id);
		// Takes the intent the click started for a result and checks its target before building
		// that screen.
		IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(cls.getName(), started.intent.getComponent().getClassName());
		// The sub-screen is built separately with setup(), which runs create, start and resume.
		return Robolectric.buildActivity(cls, started.intent).setup().get();
	}

	/** The sub-screen's back icon, then its result delivered to the subscription screen. */
	private static void back(Activity to, Activity from, int id) {
		click(from, id);
		assertTrue(from.isFinishing());
		// receiveResult matches from's starting intent to the request that to recorded, so to's
		// onActivityResult gets the right request code along with from's result code and data.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Taps the row with this text in a multiple-choice list. */
	private static void tap(Activity activity, String item) {
		ListView list = (ListView) activity.findViewById(R.id.listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (item.equals(list.getAdapter().getItem(i))) {
				// Every row equal to item is clicked, with no view and the position passed as the
				// id.
				list.performItemClick(null, i, i);
			}
		}
	}

}
