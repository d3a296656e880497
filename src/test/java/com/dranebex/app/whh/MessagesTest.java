/*
 * Robolectric tests for the topics tab, job and system push messages and feedback, run against the
 * stub server through AppTest's helpers. Pushes go in as the JPush message broadcast, and job
 * messages are read back from the "jianzhixiaoxi_pref" preferences under "key", where entries are
 * joined by "@". Server answers and image loads arrive asynchronously, so each check polls with
 * waitUntil until its condition holds, rather than asserting right after a click. View counts are
 * read from the server before and after a tap, so each test compares against the live count.
 */
package com.dranebex.app.whh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import com.dranebex.app.whh.activity.Home_Activity;
import com.dranebex.app.whh.activity.wode.XiTongSheZhi_Activity;
import com.dranebex.app.whh.activity.wode.YiJianFanKuai_Activity;
import com.dranebex.app.whh.activity.wotanhui.WoTanHui_Top_WebViewActivity;
import com.dranebex.app.whh.adapter.WoTanHui_top_HorizontalListViewAdapter;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.jpush.JianZhiXiaoXi_Activity;
import com.dranebex.app.whh.jpush.XiTongXiaoXi_Activity;
import com.dranebex.app.whh.model.GetImage;
import com.dranebex.app.whh.tools.MessageJson;
import com.dranebex.app.whh.tools.UrlUtils;
import com.dranebex.app.whh.views.HorizontalListView;

/** The topics tab, job messages from push, system messages, feedback. */
public class MessagesTest extends AppTest {

	/** Topics, collections and activities load; taps open their pages and count views, shown on reload. */
	@Test
	public void topicsTabOpensPagesAndCountsViews() throws Exception {
		// The topics tab is opened without logging anyone in.
		final Home_Activity home = home();
		click(home, R.id.home_activity_wotanhui);
		final HorizontalListView strip = (HorizontalListView) home.findViewById(R.id.wotanhui_top_listview);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Strip items, section titles and a fetched image load separately, so all of them
				// are awaited together; asserting earlier could see a half-filled page.
				return strip.getAdapter() instanceof WoTanHui_top_HorizontalListViewAdapter && strip.getChildCount() == 6
						&& text(home, R.id.wotanhui_zhuantiheji_tv3).equals("兼职防骗指南")
						&& text(home, R.id.wotanhui_redianhuodong_tv3).equals("兼职达人评选")
						&& fetched((ImageView) home.findViewById(R.id.wotanhui_zhuantiheji_img1));
			}
		});
		assertEquals("寒假兼职专场", text(home, R.id.wotanhui_zhuantiheji_tv1));
		// The expected count comes from the server's own list, so counts raised by earlier taps on
		// the same server do not break the assertion.
		assertEquals("" + views("special/findSpecialListForApp", "specialId", 2), text(home, R.id.wotanhui_zhuantiheji_liuliang_tv2));
		assertEquals("校园兼职招聘会", text(home, R.id.wotanhui_redianhuodong_tv1));
		assertEquals("2026-12-23~2026-12-23", text(home, R.id.wotanhui_redianhuodong_lay2_riqi));
		assertEquals("第一份兼职是什么", text(strip.getChildAt(0), R.id.wth_tv1_name));

		// a topic of the strip: its page, one more view, shown when the strip reloads
		final int topicViews = views("topic/findTopicListForApp", "topicId", 1);
		// Recorded before the tap, so the later wait checks for exactly one more, e.g. 5 before
		// and 6 after.
		assertEquals("" + topicViews, text(strip.getChildAt(0), R.id.wth_tv1_shuliang));
		// Touch events go to the strip itself, which works out the hit item from the coordinates.
		tap(strip, strip.getChildAt(0));
		assertEquals(UrlUtils.HOST + "topic/page?topicId=1", opened(home, "第一份兼职是什么"));
		// The count is raised on the server asynchronously; polling until it equals the old value
		// plus one also shows the tap sent a single view.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return views("topic/findTopicListForApp", "topicId", 1) == topicViews + 1;
			}
		});
		later(50);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The strip rebuilds its children when it reloads, so the child count and the
				// first child's text are read again on every poll instead of keeping a view.
				return strip.getChildCount() == 6 && text(strip.getChildAt(0), R.id.wth_tv1_shuliang).equals("" + (topicViews + 1));
			}
		});

		// a collection: the same, its count under it
		final int specialViews = views("special/findSpecialListForApp", "specialId", 2);
		// The second collection row, specialId 2, gets the same view-count check as the strip's
		// topic.
		click(home, R.id.wotanhui_zhuantiheji_lay2);
		assertEquals(UrlUtils.HOST + "special/page?specialId=2", opened(home, "元旦活动兼职"));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return views("special/findSpecialListForApp", "specialId", 2) == specialViews + 1;
			}
		});
		later(50);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(home, R.id.wotanhui_zhuantiheji_liuliang_tv2).equals("" + (specialViews + 1));
			}
		});

		// an activity, and the two section headers' list pages
		click(home, R.id.wotanhui_redianhuodong_lay1);
		assertEquals(UrlUtils.HOST + "activity/page?activityId=1", opened(home, "校园兼职招聘会"));
		click(home, R.id.wotanhui_zhuantiheji_lay);
		// A section header opens its list page, titled with the header's text.
		assertEquals(UrlUtils.HOST + "special/findSpecialList", opened(home, "专题合辑"));
		click(home, R.id.wotanhui_redianhuodong_lay);
		assertEquals(UrlUtils.HOST + "activity/findActivityList", opened(home, "精彩热点活动"));
	}

	/** Job pushes are stored and notified; the red dot shows; the list shows them newest first; the phone dials. */
	@Test
	public void jobMessagePushesAreNotifiedAndListed() {
		// isRed is static and can outlive a test; it is cleared so a dot left from earlier cannot
		// make the visibility check pass without these pushes.
		MyApplication.isRed = false;
		push("{\"cId\":1,\"rId\":101,\"time\":\"2026-12-18 16:00\",\"type\":\"luyong\"}");
		// notified reads notification id 1, so the second push's notice replaces this one and the
		// returned notice is the wage one.
		notified("您有新的面试成功通知");
		push("{\"cId\":7,\"rId\":105,\"time\":\"2027-01-20 18:00\",\"type\":\"gongzifafangtongzhi\"}");
		Notification notice = notified("您有新的工资发放通知");
		// Tapping the notification leads to the job message list.
		assertEquals(JianZhiXiaoXi_Activity.class.getName(),
				shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

		// The pushes arrived before this login, and their stored messages are still listed
		// afterwards.
		Home_Activity home = messagesTab("13612000001");
		View dot = home.findViewById(R.id.fragment_message_hongdian);
		assertEquals(View.VISIBLE, dot.getVisibility());
		click(home, R.id.rl_ms1);
		JianZhiXiaoXi_Activity messages = next(home, JianZhiXiaoXi_Activity.class);
		// Opening the list hides the dot with INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, dot.getVisibility());
		ListView list = (ListView) messages.findViewById(R.id.lv_jianzhixiaoxi_activity_listview);
		// Row 0 is the later push; its time, 2027, is also the later one, so push order and time
		// order agree here.
		assertEquals(2, list.getAdapter().getCount());
		View wage = row(list, 0), hired = row(list, 1);
		assertEquals("工资发放通知", text(wage, R.id.tuisongxiaoxi_title));
		assertEquals("客服热线话务员（寒假）", text(wage, R.id.linearlayout2_text));
		assertEquals("****2014年*月*日", text(wage, R.id.linearlayout5_text));
		assertEquals("面试成功通知", text(hired, R.id.tuisongxiaoxi_title));
		assertEquals("2026-12-18 16:00", text(hired, R.id.tuisongxiaoxi_time));
		assertTrue(text(hired, R.id.tuisongxiaoxi_content).contains("西安优品餐饮管理有限公司小寨店周末餐厅服务员"));
		assertEquals("西安市雁塔区小寨东路12号", text(hired, R.id.linearlayout1_text));
		// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
		hired.findViewById(R.id.linearlayout4_phone).performClick();
		Intent dial = shadowOf(messages).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13700000001", dial.getDataString());
	}

	/** The sign-in reminder push is stored and notified like the others. */
	@Test
	public void signInReminderPushIsStored() throws Exception {
		push("{\"cId\":7,\"rId\":105,\"time\":\"2027-01-10 08:30\",\"type\":\"qiandaotixing\"}");
		notified("您有新的签到提醒通知");
		// Only one push was stored, so the value holds a single entry without "@" and parses
		// whole.
		JSONObject entry = new JSONObject(stored());
		assertEquals("签到提醒", entry.getString("title"));
		// Each k field holds a label and a value joined by "&".
		assertEquals("企业名称：&西安云声呼叫中心有限公司", entry.getString("k1"));
	}

	/** Two pushes at once each store their own job. */
	@Test
	public void eachPushStoresItsOwnJob() throws Exception {
		// No looper idle follows this broadcast, so the next push's idle delivers both at once and
		// their fetch threads overlap.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_MESSAGE, "{\"cId\":1,\"rId\":101,\"time\":\"2026-12-18 16:00\",\"type\":\"luyong\"}"));
		push("{\"cId\":7,\"rId\":105,\"time\":\"2027-01-20 18:00\",\"type\":\"gongzifafangtongzhi\"}");
		// Waits for MessageJson's threads so both entries are written before reading.
		threadsEnded(MessageJson.class);
		assertTrue(stored().contains("面试成功通知") && stored().contains("工资发放通知"));
		String[] entries = stored().split("@");
		// Exactly two entries: overlapping pushes neither lose nor duplicate a message.
		assertEquals(2, entries.length);
		for (String e : entries) {
			JSONObject entry = new JSONObject(e);
			if (entry.getString("title").equals("面试成功通知")) {
				assertEquals("2026-12-18 16:00", entry.getString("time"));
				assertTrue(entry.getString("content").contains("西安优品餐饮管理有限公司小寨店周末餐厅服务员"));
			} else {
				assertEquals("工资发放通知", entry.getString("title"));
				assertEquals("2027-01-20 18:00", entry.getString("time"));
				assertEquals("企业名称：&西安云声呼叫中心有限公司", entry.getString("k1"));
				assertEquals("职位名称：&客服热线话务员（寒假）", entry.getString("k2"));
			}
		}
	}

	/** A push whose company is not found stores nothing, and its job is not paired with the next push's company. */
	@Test
	public void pushWithoutCompanyLeavesNothingForTheNext() {
		// cId 99 finds no company, while job 101 exists; the next push has company 7 but job 999.
		// A job kept over from the first push would pair 101 with company 7 and store an entry, so
		// the empty result shows nothing carried across.
		push("{\"cId\":99,\"rId\":101,\"time\":\"2027-01-21 09:00\",\"type\":\"luyong\"}");
		// The first push finishes before the second starts, the order in which a leftover would
		// matter.
		threadsEnded(MessageJson.class);
		push("{\"cId\":7,\"rId\":999,\"time\":\"2027-01-21 10:00\",\"type\":\"gongzifafangtongzhi\"}");
		threadsEnded(MessageJson.class);
		assertEquals("", stored());
	}

	/** The threaded image fetch answers with the image, not before it has come. */
	@Test
	public void threadedImageFetchWaitsForTheImage() throws Exception {
		// Imagedata is a static field of GetImage; clearing it keeps getImage2 from answering with
		// bytes an earlier test fetched.
		Field last = GetImage.class.getDeclaredField("Imagedata"); // a new process has fetched nothing
		last.setAccessible(true);
		last.set(null, null);
		byte[] image = GetImage.getImage2("img/special/1.png");
		assertNotNull(image);
		// The threaded fetch must hand back the same bytes as a direct fetch of the same path.
		assertArrayEquals(GetImage.getImage("img/special/1.png"), image);
	}

	/** A stored job message for a job with no manager and no work address lists with those blank. */
	@Test
	public void jobMessageWithEmptyFieldsIsListed() throws Exception {
		// "带队经理：&&" carries a label with an empty name and phone; "工作地点：&" carries a label with an
		// empty address.
		JSONObject message = new JSONObject().put("time", "2026-12-18 16:00").put("title", "面试成功通知")
				.put("content", "恭喜您").put("dianhua", "带队经理：&&").put("k1", "工作地点：&").put("k2", "")
				.put("k3", "").put("k4", "").put("k5", "").put("miaoshu", "如有疑问，请在工作时间内联系。");
		// The message is written straight into the store, with commit finishing before the
		// activity reads it, so no push or server is involved.
		RuntimeEnvironment.getApplication().getSharedPreferences("jianzhixiaoxi_pref", 0).edit()
				.putString("key", message.toString()).commit();
		JianZhiXiaoXi_Activity messages = Robolectric.buildActivity(JianZhiXiaoXi_Activity.class).setup().get();
		View row = row((ListView) messages.findViewById(R.id.lv_jianzhixiaoxi_activity_listview), 0);
		// Joined with a space, "带队经理： " means the label view keeps its label while the phone view
		// is empty.
		assertEquals("带队经理： ", text(row, R.id.linearlayout4_name) + " " + text(row, R.id.linearlayout4_phone));
		assertEquals("工作地点： ", text(row, R.id.linearlayout1_name) + " " + text(row, R.id.linearlayout1_text));
	}

	/** System pushes are kept; the screen lists them newest first and a tap opens the link. */
	@Test
	public void systemMessagePushesAreListedNewestFirst() {
		push("{\"time\":\"2026-12-01\",\"title\":\"寒假兼职上线\",\"shuoming\":\"快来报名\",\"imgPath\":\"img/special/1.png\","
				+ "\"linkUrl\":\"" + UrlUtils.HOST + "special/page?specialId=1\"}");
		// This push's shuoming is empty, which the list hides for its row.
		push("{\"time\":\"2026-12-05\",\"title\":\"防骗指南\",\"shuoming\":\"\",\"imgPath\":\"img/special/3.png\","
				+ "\"linkUrl\":\"" + UrlUtils.HOST + "special/page?specialId=3\"}");
		Home_Activity home = messagesTab("13612000002");
		click(home, R.id.rl_ms2);
		XiTongXiaoXi_Activity messages = next(home, XiTongXiaoXi_Activity.class);
		ListView list = (ListView) messages.findViewById(R.id.lv_xitongxiaoxi_activity_listview);
		assertEquals(2, list.getAdapter().getCount());
		View newest = row(list, 0);
		assertEquals("防骗指南", text(newest, R.id.title));
		// An empty description hides its view with GONE.
		assertEquals(View.GONE, newest.findViewById(R.id.miaoshu).getVisibility());
		assertEquals("寒假兼职上线", text(row(list, 1), R.id.title));
		assertEquals("快来报名", text(row(list, 1), R.id.miaoshu));
		// Tapping the image opens the message's link with its title.
		newest.findViewById(R.id.image).performClick();
		assertEquals(UrlUtils.HOST + "special/page?specialId=3", opened(messages, "防骗指南"));
	}

	/** Earlier questions show with replies; an empty one is refused; a new one is saved and shows next time. */
	@Test
	public void feedbackListsRepliesAndSavesQuestions() {
		String unionId = completeUser("13612000003", "男");
		// The server is seeded with one question and its reply before login, so the list starts
		// with one row.
		server("feedback/saveFeedBack", "unionId", unionId, "question", "提现多久到账？");
		server("feedback/answer", "unionId", unionId, "answer", "一般一个工作日内到账。");
		Home_Activity home = messagesTab("13612000003");
		click(home, R.id.rl_ms3);
		YiJianFanKuai_Activity feedback = next(home, YiJianFanKuai_Activity.class);
		ListView list = rows(feedback, 1);
		// The adapter shows both question and reply behind an eight-space indent.
		assertEquals("        提现多久到账？", text(row(list, 0), R.id.tv_tousujianyi_suggest_content));
		assertEquals("        一般一个工作日内到账。", text(row(list, 0), R.id.tv_tousujianyi_reply_content));

		click(feedback, R.id.btn_yijianfankui_activity_submit);
		assertEquals("输入的内容不能为空", toast());
		// Toasts are cleared so the next check can only pass on the submit's own toast.
		ShadowToast.reset();
		type(feedback, R.id.et_yijianfankui_activity_jianyi, "能加一个夜班筛选吗");
		click(feedback, R.id.btn_yijianfankui_activity_submit);
		assertEquals("提交成功", toast());
		// A successful submit empties the input.
		assertEquals("", text(feedback, R.id.et_yijianfankui_activity_jianyi));

		// again, from settings
		click(home, R.id.home_activity_my);
		click(home, R.id.my_xitongshezhi_lay);
		XiTongSheZhi_Activity settings = next(home, XiTongSheZhi_Activity.class);
		click(settings, R.id.xitongshezhi_yijianfankui_lay);
		// Opened again from settings, the list has two rows, with the new question after the
		// earlier one.
		list = rows(next(settings, YiJianFanKuai_Activity.class), 2);
		assertEquals("        能加一个夜班筛选吗", text(row(list, 1), R.id.tv_tousujianyi_suggest_content));
	}

	/** A push as JPush delivers it. */
	private static void push(String json) {
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, json));
		// Broadcasts are delivered on the main looper, so idling it runs the app's receiver before
		// this returns; threads the receiver starts may still be running.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The job messages as stored, joined by "@". */
	private static String stored() {
		// "" when nothing is stored, which the no-company test expects.
		return RuntimeEnvironment.getApplication().getSharedPreferences("jianzhixiaoxi_pref", 0).getString("key", "");
	}

	/** Waits for notification 1 with this text. */
	private static Notification notified(final String text) {
		final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// null until posted; the content text is a CharSequence, so it is turned into a
				// String for the comparison.
				Notification n = shadowOf(nm).getNotification(1);
				return n != null && text.equals("" + shadowOf(n).getContentText());
			}
		});
		return shadowOf(nm).getNotification(1);
	}

	/** A user logged in by phone, on the messages tab. */
	private static Home_Activity messagesTab(String phone) {
		completeUser(phone, "女");
		Home_Activity home = loginByPhone(home(), phone, Home_Activity.class);
		click(home, R.id.home_activity_message);
		return home;
	}

	/** The feedback list once it shows this many rows. */
	private static ListView rows(Activity feedback, final int count) {
		final ListView list = (ListView) feedback.findViewById(R.id.lv_yijianfankui_activity_content);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter is null until the list loads; an exact count also waits for a newly
				// added row.
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
		return list;
	}

	/** Row i of the list, as its adapter makes it. */
	private static View row(ListView list, int i) {
		// A fresh row is built from the adapter without a recycled view, so it does not depend on
		// the list having laid out its children.
		return list.getAdapter().getView(i, null, list);
	}

	/** The web page the activity opened next, with this title; returns its URL. */
	private static String opened(Activity from, String title) {
		// next asserts that this page was started next and returns it.
		WoTanHui_Top_WebViewActivity page = next(from, WoTanHui_Top_WebViewActivity.class);
		assertEquals(title, text(page, R.id.wotanhui_title_tv));
		// The full last loaded URL is returned so callers compare query strings too.
		return shadowOf((WebView) page.findViewById(R.id.wotanhui_webView)).getLastLoadedUrl();
	}

	/** The view count the server holds for this item. */
	private static int views(String path, String key, long id) throws Exception {
		// Without parameters, the path answers with a JSON array of all items; the item whose key
		// equals the id gives its pageView, and a missing id fails the test.
		JSONArray items = new JSONArray(server(path));
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			if (item.getLong(key) == id) {
				return item.getInt("pageView");
			}
		}
		throw new AssertionError(path + " has no " + id);
	}

	/** The image view shows a picture fetched from the server, not a drawable of the app. */
	private static boolean fetched(ImageView image) {
		// Robolectric reports -1 for a drawable not created from a resource id, which tells a
		// fetched bitmap from the app's placeholder.
		return image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == -1;
	}

	/** A finger tap on the item of the strip. */
	private static void tap(View strip, View item) {
		long t = SystemClock.uptimeMillis();
		// getLeft and getTop are relative to the strip, so this is the item's centre in strip
		// coordinates, e.g. left 0 and width 200 give x 100.
		float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
		// Down and up share one timestamp, so the pair reads as a quick tap, not a long press.
		strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		// Runs the click handling the strip posts to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

}
