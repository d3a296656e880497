package com.dranebex.app.whh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import cn.sharesdk.wechat.friends.Wechat;

import com.dranebex.app.whh.activity.Home_Activity;
import com.dranebex.app.whh.activity.LoginActivity;
import com.dranebex.app.whh.activity.Phone_LoginActivity;
import com.dranebex.app.whh.activity.QiYeDengLuWeb_Activity;
import com.dranebex.app.whh.activity.WanShan_PersonalData1_Activity;
import com.dranebex.app.whh.activity.WanShan_PersonalData2_Activity;
import com.dranebex.app.whh.activity.WanShan_PersonalData3_Activity;
import com.dranebex.app.whh.activity.wode.GeRenZiLiaoXiuGaiNiCheng_Activity;
import com.dranebex.app.whh.activity.wode.XiTongSheZhi_Activity;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.tools.ShardUtil;
import com.dranebex.app.whh.tools.UrlUtils;
import com.dranebex.app.whh.views.wheelcity.WheelView;

/** Login by phone code or WeChat, binding a phone, completing the profile, the invite code, log out. */
public class LoginTest extends AppTest {

	/** The messages and "me" tabs need a login; the login screen goes back Home or to the enterprise page. */
	@Test
	public void tabsNeedLoginAndLoginLeadsHomeOrToEnterprise() {
		Home_Activity home = home();
		LoginActivity login = meTab(home);
		assertEquals(1, login.getIntent().getIntExtra("where", 0));
		assertTrue(home.isFinishing());
		click(login, R.id.login_back_img);
		home = next(login, Home_Activity.class);
		ViewPager pager = (ViewPager) home.findViewById(R.id.home_activity_vPager);
		assertEquals(0, pager.getCurrentItem());
		pager.setCurrentItem(1); // swipes: topics, then messages
		pager.setCurrentItem(2);
		login = next(home, LoginActivity.class);
		click(login, R.id.ib_login_activity_qiye_enter);
		QiYeDengLuWeb_Activity web = next(login, QiYeDengLuWeb_Activity.class);
		assertEquals(UrlUtils.HOST + "recruitment/page/enterprise/login.jsp",
				shadowOf((WebView) web.findViewById(R.id.qiyedenglu_webView)).getLastLoadedUrl());
	}

	/** A bad number, no code and a wrong code are refused; a complete profile lands on "me", kept across a restart. */
	@Test
	public void phoneLoginRefusesBadInputAndIsKeptAcrossARestart() {
		final String phone = "13611000002";
		String unionId = completeUser(phone, "男");
		Home_Activity home = home();
		LoginActivity login = meTab(home);
		click(login, R.id.iv_login_activity_phone_login);
		final Phone_LoginActivity phoneLogin = next(login, Phone_LoginActivity.class);
		type(phoneLogin, R.id.et_phone_login_phone_number, "2361100000");
		click(phoneLogin, R.id.btn_phone_login_get);
		sees("电话号码输入格式有误！");
		type(phoneLogin, R.id.et_phone_login_phone_number, phone);
		click(phoneLogin, R.id.btn_phone_login_get);
		TextView get = (TextView) phoneLogin.findViewById(R.id.btn_phone_login_get);
		assertEquals("60S后可重新获取", get.getText().toString());
		assertFalse(get.isEnabled());
		sees("验证码已经成功发送到您的手机，请注意查收！");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShardUtil.readUserInfo(phoneLogin) != null; // the phone's user, looked up
			}
		});
		later(1000);
		assertEquals("59S后可重新获取", get.getText().toString());
		click(phoneLogin, R.id.btn_phone_login_login);
		sees("请输入验证码");
		type(phoneLogin, R.id.et_phone_login_check_number, "000000");
		click(phoneLogin, R.id.btn_phone_login_login);
		sees("您输入的验证码不正确，请重新输入！");
		type(phoneLogin, R.id.et_phone_login_check_number, StubServer.lastSmsCode(phone));
		click(phoneLogin, R.id.btn_phone_login_login);
		home = next(phoneLogin, Home_Activity.class);
		loggedInOnMe(home, unionId);

		// A restart: a new process has the statics' first values and runs the Application's onCreate again.
		MyApplication.userId = -1L;
		MyApplication.untionId = "";
		RuntimeEnvironment.getApplication().onCreate();
		home = launch(Home_Activity.class);
		assertEquals(unionId, MyApplication.untionId);
		assertEquals(ShardUtil.readUserInfo(home).getId(), (long) MyApplication.userId);
		click(home, R.id.home_activity_my);
		final TextView name = (TextView) home.findViewById(R.id.my_user_name);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "小0002".equals(name.getText().toString());
			}
		});
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/** WeChat login: refused; unknown → bind phone; known, incomplete → complete it; complete (phone screen's button) → Home. */
	@Test
	public void weChatLoginGoesWhereTheServerKnowsTheAccount() {
		Home_Activity home = home();
		LoginActivity login = meTab(home);
		click(login, R.id.ib_login_activity_weixin_login);
		sees("授权失败，如未安装微信请安装后再登录，或者您的微信版本过低.");
		String wx = weChat("13611000003");
		click(login, R.id.ib_login_activity_weixin_login);
		WanShan_PersonalData2_Activity bind = next(login, WanShan_PersonalData2_Activity.class);
		click(bind, R.id.ib_personal_data2_back);

		server("user/findUserByUnionId", "unionId", wx, "userPhone", "13611000003");
		click(login, R.id.ib_login_activity_weixin_login);
		sees("已经授权过，正在跳转登录操作…");
		next(login, WanShan_PersonalData1_Activity.class);

		completeUser("13611000003", "女");
		home = launch(Home_Activity.class);
		login = meTab(home);
		click(login, R.id.iv_login_activity_phone_login);
		Phone_LoginActivity phoneLogin = next(login, Phone_LoginActivity.class);
		click(phoneLogin, R.id.ib_phone_login_weixin_denglu);
		home = next(phoneLogin, Home_Activity.class);
		loggedInOnMe(home, wx);
	}

	/** WeChat login from the phone screen's button, the account's first sign-in there (no icon or gender): a complete profile → Home. */
	@Test
	public void weChatFirstSignInFromPhoneScreen() {
		String phone = "13611000011";
		completeUser(phone, "男");
		String wx = weChat(phone);
		server("user/findUserByUnionId", "unionId", wx, "userPhone", phone);
		LoginActivity login = meTab(home());
		click(login, R.id.iv_login_activity_phone_login);
		Phone_LoginActivity phoneLogin = next(login, Phone_LoginActivity.class);
		click(phoneLogin, R.id.ib_phone_login_weixin_denglu);
		loggedInOnMe(next(phoneLogin, Home_Activity.class), wx);
	}

	/** A new WeChat user binds the phone of a complete profile (bad number, wrong code refused), then Home. */
	@Test
	public void newWeChatUserBindsPhone() {
		String phone = "13611000004";
		completeUser(phone, "男");
		String wx = weChat(phone);
		Home_Activity home = home();
		LoginActivity login = meTab(home);
		click(login, R.id.ib_login_activity_weixin_login);
		WanShan_PersonalData2_Activity bind = next(login, WanShan_PersonalData2_Activity.class);
		type(bind, R.id.et_personal_data2_phone_number, "1361100");
		click(bind, R.id.btn_personal_data2_get);
		sees("电话号码输入格式有误！");
		type(bind, R.id.et_personal_data2_phone_number, phone);
		click(bind, R.id.btn_personal_data2_get);
		sees("验证码已经成功发送到您的手机，请注意查收！");
		type(bind, R.id.et_personal_data2_check_number, "000000");
		click(bind, R.id.btn_personal_data2_next);
		sees("您输入的验证码不正确，请重新输入！");
		type(bind, R.id.et_personal_data2_phone_number, "13611000014"); // edited after the code came
		type(bind, R.id.et_personal_data2_check_number, StubServer.lastSmsCode(phone));
		StubServer.FAILING.add("user/findUserByUnionId"); // the answer to the binding can't be read
		click(bind, R.id.btn_personal_data2_next);
		sees("请求服务器失败,请重试");
		StubServer.FAILING.clear();
		click(bind, R.id.btn_personal_data2_next);
		home = next(bind, Home_Activity.class);
		loggedInOnMe(home, wx);
		assertTrue(server("user/findUserByPhone", "phone", phone).contains("\"unionId\":\"" + wx + "\""));
	}

	/** Avatar from the gallery, sex, hometown, nickname, school, college, year; refusals; stored; then skip the code. */
	@Test
	public void newUserCompletesPersonalData() {
		String phone = "13611000005";
		final WanShan_PersonalData1_Activity data1 = loginByPhone(home(), phone, WanShan_PersonalData1_Activity.class);
		click(data1, R.id.btn_personal_data1_next);
		sees("请上传头像！");
		click(data1, R.id.iv_personal_data1_photo);
		sheetItem(1).performClick(); // 去相册选择头像
		IntentForResult gallery = shadowOf(data1).getNextStartedActivityForResult();
		assertEquals(200, gallery.requestCode);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(data1).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = shadowOf(data1).getNextStartedActivityForResult();
		assertEquals(300, crop.requestCode);
		assertEquals(picked, crop.intent.getData());
		shadowOf(data1).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		sees("头像上传成功！");
		assertNotNull(ShardUtil.readUserInfo(data1).getImgdata()); // the avatar's picture, kept with the profile
		click(data1, R.id.btn_personal_data1_next);
		sees("您还没有填写完成！请填写完成后进入下一步！");

		click(data1, R.id.iv_personal_data1_man);
		click(data1, R.id.personal_data1_city_lay);
		((WheelView) dialog().findViewById(R.id.wheelcity_city)).setCurrentItem(2);
		((WheelView) dialog().findViewById(R.id.wheelcity_ccity)).setCurrentItem(1);
		click(dialog(), R.id.btn_pos);
		assertEquals("陕西省-宝鸡市", text(data1, R.id.et_personal_data1_city));

		click(data1, R.id.personal_data1_nickname_lay);
		Intent toName = shadowOf(data1).getNextStartedActivityForResult().intent;
		GeRenZiLiaoXiuGaiNiCheng_Activity nickname = Robolectric.buildActivity(GeRenZiLiaoXiuGaiNiCheng_Activity.class, toName).setup().get();
		type(nickname, R.id.gerenziliaoxiugainicheng_et, "小鹿");
		click(nickname, R.id.gerenziliaoxiugainicheng_top_back);
		shadowOf(data1).receiveResult(toName, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
		assertEquals("小鹿", text(data1, R.id.et_personal_data1_nickname));

		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				click(data1, R.id.personal_data1_school_lay); // the list loads at start
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		click(data1, R.id.personal_data1_college_lay);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		click(data1, R.id.personal_data1_school_lay); // another school: the college must be picked again
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("", text(data1, R.id.et_personal_data1_college));
		click(data1, R.id.personal_data1_college_lay);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("西北大学", text(data1, R.id.et_personal_data1_school));
		assertEquals("信息科学与技术学院", text(data1, R.id.et_personal_data1_college));

		pickYear(data1, Calendar.getInstance().get(Calendar.YEAR) + 1);
		sees("选择的时间不能大于当前时间");
		pickYear(data1, 2015);
		assertEquals("2015年", text(data1, R.id.et_personal_data1_in_school_date));

		click(data1, R.id.btn_personal_data1_next);
		WanShan_PersonalData3_Activity invite = next(data1, WanShan_PersonalData3_Activity.class);
		assertEquals("小鹿", ShardUtil.readUserInfo(invite).getNickname());
		String user = server("user/findUserByPhone", "phone", phone);
		for (String value : new String[] { "男", "陕西省", "宝鸡市", "小鹿", "西北大学", "信息科学与技术学院", "2015", "img/upload/" }) {
			assertTrue(value, user.contains(value));
		}
		assertTrue(ShardUtil.getPreferenceBoolean(invite, "login_flag"));
		click(invite, R.id.tv_personal_data3_skip);
		next(invite, Home_Activity.class);
	}

	/** An empty and an unknown invite code are refused; a known one is saved on the user, then Home. */
	@Test
	public void inviteCodeIsCheckedThenSaved() {
		String phone = "13611000006";
		String reply = server("user/findUserByPhone", "phone", phone);
		String unionId = reply.replaceAll("(?s).*\"unionId\":\"([^\"]*)\".*", "$1");
		server("user/findUserByUnionId", "unionId", unionId, "headimgurl", "img/avatar.png");
		server("user/updateUserInfo", "unionId", unionId, "nickname", "小鹤", "sex", "女", "province", "陕西省",
				"city", "西安市", "university", "西北大学", "academy", "文学院"); // all but the year
		final WanShan_PersonalData1_Activity data1 = loginByPhone(home(), phone, WanShan_PersonalData1_Activity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				click(data1, R.id.personal_data1_college_lay); // the saved school's colleges
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("文学院", text(data1, R.id.et_personal_data1_college));
		pickYear(data1, 2016);
		click(data1, R.id.btn_personal_data1_next);
		final WanShan_PersonalData3_Activity invite = next(data1, WanShan_PersonalData3_Activity.class);
		assertEquals("陕西省", ShardUtil.readUserInfo(invite).getProvince()); // the saved hometown, not re-picked
		View ok = invite.findViewById(R.id.btn_personal_data3_next);
		assertFalse(ok.isEnabled());
		type(invite, R.id.et_personal_data3_invite_number, "DL");
		type(invite, R.id.et_personal_data3_invite_number, "");
		assertTrue(ok.isEnabled());
		click(invite, R.id.btn_personal_data3_next);
		sees("您还没有输入！如果没有邀请码，可直接点击跳过！");
		type(invite, R.id.et_personal_data3_invite_number, "DL404");
		click(invite, R.id.btn_personal_data3_next);
		sees("此邀请码无效");
		assertEquals("", text(invite, R.id.et_personal_data3_invite_number));
		assertFalse(ok.isEnabled());
		type(invite, R.id.et_personal_data3_invite_number, "XA2026");
		StubServer.FAILING.add("campusProxy/findCampusProxyByInviteCode"); // an answer that can't be read
		click(invite, R.id.btn_personal_data3_next);
		sees("请求服务器失败,请重试");
		assertEquals("XA2026", text(invite, R.id.et_personal_data3_invite_number));
		StubServer.FAILING.clear();
		click(invite, R.id.btn_personal_data3_next);
		next(invite, Home_Activity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "XA2026".equals(ShardUtil.readUserInfo(invite).getInvitationCode());
			}
		});
		assertTrue(server("user/findUserByPhone", "phone", phone).contains("\"invitationCode\":\"XA2026\""));
	}

	/** Binding the phone with no user saved on the device (as after a logout that kept the WeChat sign-in): the phone is still bound. */
	@Test
	public void bindPhoneWithNoSavedUser() {
		String phone = "13611000008";
		completeUser(phone, "女");
		String wx = weChat(phone);
		LoginActivity login = meTab(home());
		click(login, R.id.ib_login_activity_weixin_login);
		WanShan_PersonalData2_Activity bind = next(login, WanShan_PersonalData2_Activity.class);
		ShardUtil.clearUserInfo(bind);
		type(bind, R.id.et_personal_data2_phone_number, phone);
		click(bind, R.id.btn_personal_data2_get);
		sees("验证码已经成功发送到您的手机，请注意查收！");
		type(bind, R.id.et_personal_data2_check_number, StubServer.lastSmsCode(phone));
		click(bind, R.id.btn_personal_data2_next);
		loggedInOnMe(next(bind, Home_Activity.class), wx);
	}

	/** WeChat login when the account lookup's answer can't be read: it says so, and a later tap looks the account up again. */
	@Test
	public void weChatLoginWhenTheLookupFailsSaysSoAndTriesAgain() {
		weChat("13611000009");
		LoginActivity login = meTab(home());
		StubServer.FAILING.add("user/findUserByUnionId");
		click(login, R.id.ib_login_activity_weixin_login);
		sees("网络异常,请重试");
		assertFalse(dialog().isShowing());
		StubServer.FAILING.clear();
		click(login, R.id.ib_login_activity_weixin_login);
		next(login, WanShan_PersonalData2_Activity.class);
	}

	/** Phone login when the phone lookup's answer can't be read: no blank user is kept, and logging in looks the phone up again. */
	@Test
	public void phoneLoginWhenTheLookupFailsKeepsNoUser() {
		String phone = "13611000010";
		LoginActivity login = meTab(home());
		click(login, R.id.iv_login_activity_phone_login);
		final Phone_LoginActivity phoneLogin = next(login, Phone_LoginActivity.class);
		type(phoneLogin, R.id.et_phone_login_phone_number, phone);
		StubServer.FAILING.add("user/findUserByPhone");
		click(phoneLogin, R.id.btn_phone_login_get);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return phoneLogin.findViewById(R.id.btn_phone_login_login).isEnabled() && ShadowToast.showedToast("请求服务器失败,请重试");
			}
		});
		assertNull(ShardUtil.readUserInfo(phoneLogin));
		StubServer.FAILING.clear();
		type(phoneLogin, R.id.et_phone_login_check_number, StubServer.lastSmsCode(phone));
		click(phoneLogin, R.id.btn_phone_login_login);
		sees("用户信息正在获取中，马上为您跳转");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShardUtil.readUserInfo(phoneLogin) != null;
			}
		});
		click(phoneLogin, R.id.btn_phone_login_login);
		next(phoneLogin, WanShan_PersonalData1_Activity.class);
	}

	/** Phone login when a later code request's answer can't be read: it says so, and the code sent before still logs in. */
	@Test
	public void phoneCodeRequestThatFailsSaysSo() {
		LoginActivity login = meTab(home());
		click(login, R.id.iv_login_activity_phone_login);
		Phone_LoginActivity phoneLogin = next(login, Phone_LoginActivity.class);
		type(phoneLogin, R.id.et_phone_login_phone_number, "13611000012");
		click(phoneLogin, R.id.btn_phone_login_get);
		sees("验证码已经成功发送到您的手机，请注意查收！");
		shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS); // the get button's countdown
		StubServer.FAILING.add("sms/getSmsCode");
		click(phoneLogin, R.id.btn_phone_login_get);
		sees("请求服务器失败,请重试");
		type(phoneLogin, R.id.et_phone_login_check_number, StubServer.lastSmsCode("13611000012")); // the code sent still counts
		click(phoneLogin, R.id.btn_phone_login_login);
		next(phoneLogin, WanShan_PersonalData1_Activity.class);
	}

	/** Settings' 注销, confirmed: logged out, user and WeChat account forgotten, login screen. */
	@Test
	public void logOutForgetsUserAndWeChatAccount() {
		String phone = "13611000007";
		completeUser(phone, "男");
		String wx = weChat(phone);
		server("user/findUserByUnionId", "unionId", wx, "userPhone", phone);
		Home_Activity home = home();
		LoginActivity login = meTab(home);
		click(login, R.id.ib_login_activity_weixin_login);
		home = next(login, Home_Activity.class);
		click(home, R.id.my_xitongshezhi_lay);
		XiTongSheZhi_Activity settings = next(home, XiTongSheZhi_Activity.class);
		assertTrue(new Wechat(settings).isValid());
		click(settings, R.id.xitongshezhi_zhuxiaodenglu_lay);
		assertEquals("确定注销当前帐号？", ((TextView) dialog().findViewById(R.id.txt_msg)).getText().toString());
		assertEquals("确定", ((TextView) dialog().findViewById(R.id.btn_neg)).getText().toString());
		click(dialog(), R.id.btn_neg);
		next(settings, LoginActivity.class);
		assertFalse(ShardUtil.getPreferenceBoolean(settings, "login_flag"));
		assertNull(ShardUtil.readUserInfo(settings));
		assertEquals(-1L, (long) MyApplication.userId);
		assertEquals("", MyApplication.untionId);
		assertFalse(new Wechat(settings).isValid());
	}

	/** Logged out, the "me" tab opens the login screen. */
	/** Phone login when the server can't be reached: the app's requests come back empty and it says so. */
	@Test
	public void phoneLoginWithTheServerUnreachableSaysTheRequestFailed() {
		Home_Activity home = home();
		LoginActivity login = meTab(home);
		click(login, R.id.iv_login_activity_phone_login);
		Phone_LoginActivity phoneLogin = next(login, Phone_LoginActivity.class);
		type(phoneLogin, R.id.et_phone_login_phone_number, "13611000099");
		ProxySelector before = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() { // every connection goes to a closed port
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			click(phoneLogin, R.id.btn_phone_login_get);
			sees("请求服务器失败,请重试");
		} finally {
			ProxySelector.setDefault(before);
		}
		assertFalse(phoneLogin.findViewById(R.id.btn_phone_login_login).isEnabled());
		assertNull(ShardUtil.readUserInfo(phoneLogin));
	}

	private static LoginActivity meTab(Home_Activity home) {
		click(home, R.id.home_activity_my);
		return next(home, LoginActivity.class);
	}

	/** Home on the "me" tab, logged in (saved flag, the Application's unionId). */
	private static void loggedInOnMe(Home_Activity home, String unionId) {
		assertEquals(3, ((ViewPager) home.findViewById(R.id.home_activity_vPager)).getCurrentItem());
		assertTrue(ShardUtil.getPreferenceBoolean(home, "login_flag"));
		assertEquals(unionId, MyApplication.untionId);
	}

	/** The WeChat account the stand-in signs in with (no icon or gender set); returns its id. */
	private static String weChat(String phone) {
		System.setProperty("wechat.userId", "wx" + phone);
		System.setProperty("wechat.userName", "微信" + phone.substring(7));
		return "wx" + phone;
	}

	private static View sheetItem(int i) {
		return ((ViewGroup) dialog().findViewById(R.id.lLayout_content)).getChildAt(i);
	}

	/** The admission-year wheel, saved. */
	private static void pickYear(Activity data1, int year) {
		click(data1, R.id.personal_data1_in_school_date_lay);
		((WheelView) dialog().findViewById(R.id.year)).setCurrentItem(year - 1950);
		click(dialog(), R.id.btn_pos);
	}
}
