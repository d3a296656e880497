/*
 * Robolectric tests drive the settings screens of a user who is logged in by phone, with a
 * complete profile. Each test goes from Home's "me" tab into the settings hub, which finishes
 * Home. It then clicks rows and checks which activity starts next, what the screens show and what
 * the stub server stores. Screens reached by `next` stay open, so a back click on a child screen
 * leaves the hub usable for the next row. The reminder test also broadcasts a JPush message and
 * inspects the notification it produces.
 */
package com.dranebex.app.whh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import cn.jpush.android.api.JPushInterface;

import com.dranebex.app.whh.activity.Home_Activity;
import com.dranebex.app.whh.activity.wode.GuanYuChanPin_Activity;
import com.dranebex.app.whh.activity.wode.TiXingSheZhi_Activity;
import com.dranebex.app.whh.activity.wode.XiTongSheZhi_Activity;
import com.dranebex.app.whh.activity.wode.XiuGaiShouJiHaoMa_Activity;
import com.dranebex.app.whh.activity.wode.YiJianFanKuai_Activity;
import com.dranebex.app.whh.activity.wode.ZhangHaoSheZhi_Activity;
import com.dranebex.app.whh.tools.ShardUtil;

/** The settings hub and clear cache, account (change phone, bind WeChat), reminders. */
public class SettingsTest extends AppTest {

	/** Version, the rows' screens, clear cache shows the size and clears it, back to Home's "me" tab. */
	@Test
	public void settingsHubOpensItsScreensClearsCacheAndGoesBackToMe() throws Exception {
		// Each test logs in with its own number (…001, …011, …021, …031), so the users they create
		// on the server stay apart.
		Home_Activity home = loggedIn("13614000001");
		// 2 * 1024 * 1024 = 2097152 zero bytes in the cache dir, so the hub's cache size, once its
		// "M" suffix is stripped, must read at least 2.0.
		File junk = new File(home.getCacheDir(), "junk.bin");
		FileOutputStream out = new FileOutputStream(junk);
		out.write(new byte[2 * 1024 * 1024]);
		out.close();
		// The hub is opened only after the junk is written, so the size it shows includes it.
		XiTongSheZhi_Activity settings = settings(home);
		assertEquals("当前版本：1.0", text(settings, R.id.xitongshezhi_jianchagengxin_tv));
		String size = text(settings, R.id.xitongshezhi_qinglihuancun_tv);
		// The size text itself is the failure message, for example "2.0M" parses as 2.0.
		assertTrue(size, Double.parseDouble(size.replace("M", "")) >= 2.0);

		// Each row click is checked by `next` against the class of the screen it should start.
		click(settings, R.id.xitongshezhi_zhanghaoshezhi_lay);
		next(settings, ZhangHaoSheZhi_Activity.class);
		click(settings, R.id.xitongshezhi_tixingshezhi_lay);
		next(settings, TiXingSheZhi_Activity.class);
		click(settings, R.id.xitongshezhi_yijianfankui_lay);
		next(settings, YiJianFanKuai_Activity.class);
		click(settings, R.id.xitongshezhi_guanyuchanpin_lay);
		// The about screen shows the same version string as the hub's update row.
		assertEquals("当前版本：1.0", text(next(settings, GuanYuChanPin_Activity.class), android.R.id.text1));

		// Clearing runs after the other rows were visited. The label must drop to "0.0M" and the
		// junk file must be gone from disk.
		click(settings, R.id.xitongshezhi_qinglihuancun_lay);
		assertEquals("0.0M", text(settings, R.id.xitongshezhi_qinglihuancun_tv));
		assertFalse(junk.exists());

		// Back does not just finish the hub: it starts a new Home, which must open on page index
		// 3, the "me" tab.
		click(settings, R.id.xitongshezhi_top_back);
		home = next(settings, Home_Activity.class);
		assertTrue(settings.isFinishing());
		assertEquals(3, ((ViewPager) home.findViewById(R.id.home_activity_vPager)).getCurrentItem());
	}

	/** Id and phone; a malformed or registered number is refused, an empty or wrong code too; the right code changes the phone. */
	@Test
	public void changePhoneRefusesBadInputAndStoresTheNewNumber() {
		// The taken number is first registered on the stub server, so only `phone` is free to move
		// to.
		final String taken = "13614000012", phone = "13614000013";
		server("user/findUserByPhone", "phone", taken);
		Home_Activity home = loggedIn("13614000011");
		long id = ShardUtil.readUserInfo(home).getId();
		XiTongSheZhi_Activity settings = settings(home);
		click(settings, R.id.xitongshezhi_zhanghaoshezhi_lay);
		// The controller is kept so the account screen can be paused and later resumed, which is
		// when it must show the new number.
		ActivityController<ZhangHaoSheZhi_Activity> controller = Robolectric.buildActivity(ZhangHaoSheZhi_Activity.class,
				shadowOf(settings).getNextStartedActivity()).setup();
		ZhangHaoSheZhi_Activity account = controller.get();
		assertEquals("" + id, text(account, R.id.zhanghaoshezhi_id_num));
		assertEquals("13614000011", text(account, R.id.zhanghaoshezhi_phone_num));

		click(account, R.id.zhanghaoshezhi_phone_lay);
		controller.pause();
		XiuGaiShouJiHaoMa_Activity change = next(account, XiuGaiShouJiHaoMa_Activity.class);
		assertEquals("13614000011", text(change, R.id.xiugaishoujihaoma_old_num));
		// Ten digits, one short, is refused as malformed before any server call.
		type(change, R.id.xiugaishoujihaoma_num_et, "1361400001");
		click(change, R.id.xiugaishoujihaoma_getcode_bt);
		sees("电话号码输入格式有误！");
		type(change, R.id.xiugaishoujihaoma_num_et, taken);
		click(change, R.id.xiugaishoujihaoma_getcode_bt);
		sees("您输入的号码已经注册过，不能修改");
		View get = change.findViewById(R.id.xiugaishoujihaoma_getcode_bt);
		View submit = change.findViewById(R.id.xiugaishoujihaoma_submit_bt);
		// After the registered number is refused, submit stays disabled, and the code button comes
		// back only once the clock passes 61000 ms.
		assertFalse(submit.isEnabled());
		later(61000); // the countdown runs out
		assertTrue(get.isEnabled());

		type(change, R.id.xiugaishoujihaoma_num_et, phone);
		click(change, R.id.xiugaishoujihaoma_getcode_bt);
		sees("验证码已经成功发送到您的手机，请注意查收！");
		// Submit is enabled only once a code was sent successfully.
		assertTrue(submit.isEnabled());
		click(change, R.id.xiugaishoujihaoma_submit_bt);
		sees("请输入验证码");
		type(change, R.id.xiugaishoujihaoma_code_et, "000000");
		click(change, R.id.xiugaishoujihaoma_submit_bt);
		sees("您输入的验证码不正确，请重新输入！");
		// The correct code for `phone` still fails while the field holds another number, so the
		// code is checked against the number it was sent to.
		type(change, R.id.xiugaishoujihaoma_code_et, StubServer.lastSmsCode(phone));
		type(change, R.id.xiugaishoujihaoma_num_et, "13614000014"); // the code was sent to another number
		click(change, R.id.xiugaishoujihaoma_submit_bt);
		sees("您输入的验证码不正确，请重新输入！");
		type(change, R.id.xiugaishoujihaoma_num_et, phone);
		click(change, R.id.xiugaishoujihaoma_submit_bt);
		sees("修改成功！");
		assertTrue(change.isFinishing());
		// The server's stored user record must now carry the new phone.
		assertTrue(server("user/getUserInfo", "userId", "" + id).contains("\"userPhone\":\"" + phone + "\""));
		// Resuming the account screen makes it show the new number.
		controller.resume();
		assertEquals(phone, text(account, R.id.zhanghaoshezhi_phone_num));
	}

	/** The WeChat switch authorises, binds the unionId on the server and shows the WeChat name, also next time. */
	@Test
	public void bindWeChatBindsOnTheServerAndShowsTheName() {
		Home_Activity home = loggedIn("13614000021");
		long id = ShardUtil.readUserInfo(home).getId();
		XiTongSheZhi_Activity settings = settings(home);
		click(settings, R.id.xitongshezhi_zhanghaoshezhi_lay);
		final ZhangHaoSheZhi_Activity account = next(settings, ZhangHaoSheZhi_Activity.class);
		// Before binding, the WeChat switch is shown.
		assertEquals(View.VISIBLE, account.findViewById(R.id.zhanghaoshezhi_weixindenglu_sw).getVisibility());
		// These values are what the test expects back: the id as unionId and weixincode on the
		// server, and the name in the label.
		System.setProperty("wechat.userId", "wx13614000021");
		System.setProperty("wechat.userName", "微信小鹿");
		System.setProperty("wechat.userIcon", "http://localhost/img/wx.png");
		System.setProperty("wechat.userGender", "1");
		click(account, R.id.zhanghaoshezhi_weixindenglu_sw);
		// The label is polled rather than checked once, because the bind does not finish within
		// the click.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(account, R.id.zhanghaoshezhi_weixindenglu_zhanghao).equals("微信小鹿");
			}
		});
		assertEquals(View.VISIBLE, account.findViewById(R.id.zhanghaoshezhi_weixindenglu_zhanghao).getVisibility());
		assertEquals(View.GONE, account.findViewById(R.id.zhanghaoshezhi_weixindenglu_sw).getVisibility());
		String user = server("user/getUserInfo", "userId", "" + id);
		assertTrue(user, user.contains("\"unionId\":\"wx13614000021\"") && user.contains("\"weixincode\":\"wx13614000021\""));

		// A fresh account screen must still show the name and hide the switch, so the binding
		// outlives the screen.
		click(account, R.id.zhanghaoshezhi_top_back);
		click(settings, R.id.xitongshezhi_zhanghaoshezhi_lay);
		ZhangHaoSheZhi_Activity again = next(settings, ZhangHaoSheZhi_Activity.class);
		assertEquals("微信小鹿", text(again, R.id.zhanghaoshezhi_weixindenglu_zhanghao));
		assertEquals(View.GONE, again.findViewById(R.id.zhanghaoshezhi_weixindenglu_sw).getVisibility());
	}

	/** The switches keep their state across visits; with 提示音 off a push's notice is silent, on it rings. */
	@Test
	public void reminderSwitchesAreKeptAndTheSoundSwitchSilencesPushes() {
		Home_Activity home = loggedIn("13614000031");
		XiTongSheZhi_Activity settings = settings(home);
		click(settings, R.id.xitongshezhi_tixingshezhi_lay);
		TiXingSheZhi_Activity reminders = next(settings, TiXingSheZhi_Activity.class);
		// swich_ico_2 is the "on" icon and swich_ico_1 is "off".
		assertEquals(R.drawable.swich_ico_2, switchIcon(reminders, R.id.tixingshezhi_tishiyin_sw)); // on by default
		assertEquals(R.drawable.swich_ico_1, switchIcon(reminders, R.id.tixingshezhi_pinglu_sw));
		click(reminders, R.id.tixingshezhi_pinglu_sw);
		click(reminders, R.id.tixingshezhi_aite_sw);
		click(reminders, R.id.tixingshezhi_tishiyin_sw);
		click(reminders, R.id.tixingshezhi_zhendong_sw);
		// Turning 提示音 off writes 0 to the system sound setting. The default of 1 makes a missing
		// write fail.
		assertEquals(0, Settings.System.getInt(reminders.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 1));
		click(reminders, R.id.tixingshezhi_top_back);

		click(settings, R.id.xitongshezhi_tixingshezhi_lay);
		reminders = next(settings, TiXingSheZhi_Activity.class);
		// 评论 and @ were toggled on, 赞 was untouched, and 提示音 and 震动 were toggled off, so each
		// switch reloads its own stored state.
		assertEquals(R.drawable.swich_ico_2, switchIcon(reminders, R.id.tixingshezhi_pinglu_sw));
		assertEquals(R.drawable.swich_ico_2, switchIcon(reminders, R.id.tixingshezhi_aite_sw));
		assertEquals(R.drawable.swich_ico_1, switchIcon(reminders, R.id.tixingshezhi_zan_sw));
		assertEquals(R.drawable.swich_ico_1, switchIcon(reminders, R.id.tixingshezhi_tishiyin_sw));
		assertEquals(R.drawable.swich_ico_1, switchIcon(reminders, R.id.tixingshezhi_zhendong_sw));
		// With 提示音 off, the push notice has no sound.
		assertNull(pushNotice().sound);

		click(reminders, R.id.tixingshezhi_tishiyin_sw);
		// Toggled back on, the notice uses the default notification sound.
		assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, pushNotice().sound);
	}

	/** A user with a complete profile, logged in by phone: Home on the "me" tab. */
	private static Home_Activity loggedIn(String phone) {
		// The profile is completed first, so the login lands on Home rather than on a profile
		// step.
		completeUser(phone, "女");
		return loginByPhone(home(), phone, Home_Activity.class);
	}

	/** From the "me" tab to settings (it finishes Home). */
	private static XiTongSheZhi_Activity settings(Home_Activity home) {
		click(home, R.id.my_xitongshezhi_lay);
		// Home is finishing here, so the tests keep working with the hub.
		assertTrue(home.isFinishing());
		return next(home, XiTongSheZhi_Activity.class);
	}

	/** An interview push as JPush delivers it; waits for its notice. */
	private static Notification pushNotice() {
		final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clearing first ensures that the notice found under id 1 comes from this broadcast, not
		// from an earlier call.
		nm.cancelAll();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(
				JPushInterface.EXTRA_MESSAGE, "{\"cId\":1,\"rId\":101,\"time\":\"2026-12-18 10:00\",\"type\":\"mianshitongzhi\"}"));
		// The broadcast is handled asynchronously, so the test waits until notification id 1
		// appears.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(nm).getNotification(1) != null;
			}
		});
		return shadowOf(nm).getNotification(1);
	}

	private static int switchIcon(Activity activity, int id) {
		// The drawable's source resource id tells which switch icon is set, so it can be compared
		// with R.drawable constants.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

}
