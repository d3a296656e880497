package com.dranebex.app.whh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Calendar;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import com.dranebex.app.whh.activity.Home_Activity;
import com.dranebex.app.whh.activity.wode.*;
import com.dranebex.app.whh.bean.User;
import com.dranebex.app.whh.fragment.WoDe__Fragment;
import com.dranebex.app.whh.tools.ShardUtil;
import com.dranebex.app.whh.tools.UrlUtils;
import com.dranebex.app.whh.views.wheelcity.WheelView;

/** The "me" tab, profile and nickname, its web and level pages, wallet, Alipay account, withdrawal. */
public class MeTest extends AppTest {

	/** Avatar, nickname, school, year; the agent row only with a code; refreshed from the server. */
	@Test
	public void mySummaryShowsTheUserAndIsRefreshed() {
		String unionId = completeUser("13613000001", "男");
		final Home_Activity home = me("13613000001");
		assertEquals("西北大学 2015年", text(home, R.id.my_user_school, R.id.my_user_school_nianji));
		assertEquals(View.GONE, home.findViewById(R.id.my_xiaoyuandaili_lay).getVisibility());
		final ImageView avatar = (ImageView) home.findViewById(R.id.my_user_img);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				later(100); // Volley hands out images in batches
				return shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.temp_user // the server's image
						&& !loading(home); // and its load of the user came back: while one runs, showing the page starts none
			}
		});
		server("user/updateUserInfo", "unionId", unionId, "university", "西安交通大学", "invitationCode", "DL002");
		ViewPager pager = (ViewPager) home.findViewById(R.id.home_activity_vPager);
		pager.setCurrentItem(0);
		pager.setCurrentItem(3);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return home.findViewById(R.id.my_xiaoyuandaili_lay).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("西安交通大学", text(home, R.id.my_user_school));
		assertEquals("DL002", ShardUtil.readUserInfo(home).getInvitationCode());
	}

	/** Avatar, sex, birthday (not in the future), hometown, school, college, year: stored, saved, shown again. */
	@Test
	public void personalDataIsEditedStoredAndShownAgain() {
		String phone = "13613000002";
		completeUser(phone, "男");
		Home_Activity home = me(phone);
		final GeRenZiLiaoXiuGai_Activity edit = edit(home);
		click(edit, R.id.gerenziliaoxiugai_user_img_lay);
		sheet(1); // 去相册选择头像: the gallery (200), then the crop (300)
		IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
		shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(300, crop.requestCode);
		shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		sees("头像上传成功！");
		assertTrue(ShardUtil.readUserInfo(edit).getImgdata().length > 0); // the photo's bytes are saved

		click(edit, R.id.gerenziliaoxiugai_user_sex_lay);
		sheet(1); // 女
		saved(edit, "sex=女");
		pickYear(edit, R.id.gerenziliaoxiugai_user_shengri_lay, Calendar.getInstance().get(Calendar.YEAR) + 1);
		sees("选择的时间不能大于当前时间");
		pickYear(edit, R.id.gerenziliaoxiugai_user_shengri_lay, 2000);
		String birthday = text(edit, R.id.gerenziliaoxiugai_user_shengri);
		saved(edit, "birthDay=" + birthday.replace("-", ""));
		click(edit, R.id.gerenziliaoxiugai_user_jiaxiang_lay);
		((WheelView) dialog().findViewById(R.id.wheelcity_city)).setCurrentItem(2);
		click(dialog(), R.id.btn_pos);
		saved(edit, "city=宝鸡市");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				click(edit, R.id.gerenziliaoxiugai_user_xuexiao_lay); // the list loads at start
				return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
			}
		});
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		saved(edit, "university=陕西师范大学");
		click(edit, R.id.gerenziliaoxiugai_user_xueyuan_lay);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		saved(edit, "academy=历史文化学院");
		pickYear(edit, R.id.gerenziliaoxiugai_user_ruxuenianfen_lay, 2017);
		String all = "city=宝鸡市, university=陕西师范大学, academy=历史文化学院, admissionTime=2017";
		saved(edit, all);
		String user = server("user/findUserByPhone", "phone", phone);
		for (String value : new String[] { "女", birthday.replace("-", ""), "宝鸡市", "陕西师范大学", "历史文化学院", "2017", "img/upload/" }) {
			assertTrue(value, user.contains(value));
		}

		click(edit, R.id.gerenziliaoxiugai_top_back);
		resume(home);
		GeRenZiLiaoXiuGai_Activity again = edit(home);
		assertEquals("女 " + birthday + " 陕西省-宝鸡市 陕西师范大学 历史文化学院 2017年", text(again, R.id.gerenziliaoxiugai_user_sex,
				R.id.gerenziliaoxiugai_user_shengri, R.id.gerenziliaoxiugai_user_jiaxiang, R.id.gerenziliaoxiugai_user_xuexiao,
				R.id.gerenziliaoxiugai_user_xueyuan, R.id.gerenziliaoxiugai_user_ruxuenianfen));
		click(again, R.id.gerenziliaoxiugai_user_sex_lay); // one edit keeps the other fields in the saved user
		sheet(0);
		saved(again, "sex=男");
		assertTrue(ShardUtil.readUserInfo(again).toString().contains(all));
	}

	/** Too long or blocked names are refused; a good one is stored, saved and handed back, and stays saved. */
	@Test
	public void nicknameIsCheckedSavedAndHandedBack() {
		String phone = "13613000003";
		completeUser(phone, "女");
		GeRenZiLiaoXiuGai_Activity edit = edit(me(phone));
		click(edit, R.id.gerenziliaoxiugai_user_name_lay);
		IntentForResult toName = shadowOf(edit).getNextStartedActivityForResult();
		GeRenZiLiaoXiuGaiNiCheng_Activity name = Robolectric.buildActivity(GeRenZiLiaoXiuGaiNiCheng_Activity.class,
				toName.intent).setup().get();
		assertEquals("小0003", text(name, R.id.gerenziliaoxiugainicheng_et));
		String[] names = { "一二三四五六七八九十一二三四五六七八九十一", "管理员小王", "a/b" };
		String[] refusals = { "字符长度超过限制", "不能输入非法字符", "不能输入非法字符" };
		for (int i = 0; i < names.length; i++) {
			type(name, R.id.gerenziliaoxiugainicheng_et, names[i]);
			click(name, R.id.gerenziliaoxiugainicheng_top_back);
			sees(refusals[i]);
		}
		type(name, R.id.gerenziliaoxiugainicheng_et, "小鹿");
		click(name, R.id.gerenziliaoxiugainicheng_top_back);
		assertTrue(name.isFinishing());
		shadowOf(edit).receiveResult(toName.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
		assertEquals("小鹿", text(edit, R.id.gerenziliaoxiugai_user_name));
		saved(name, "nickname=小鹿");
		assertTrue(server("user/findUserByPhone", "phone", phone).contains("\"nickname\":\"小鹿\""));
		click(edit, R.id.gerenziliaoxiugai_user_sex_lay); // a later edit on the screen that opened it
		sheet(0);
		saved(edit, "sex=男");
		assertEquals("小鹿", ShardUtil.readUserInfo(edit).getNickname());

		server("user/updateUserInfoByUserId", "userId", "" + ShardUtil.readUserInfo(edit).getId(), "unionId", "wx" + phone);
		click(edit, R.id.gerenziliaoxiugai_user_name_lay); // the server no longer knows the saved unionId: refused
		name = Robolectric.buildActivity(GeRenZiLiaoXiuGaiNiCheng_Activity.class,
				shadowOf(edit).getNextStartedActivityForResult().intent).setup().get();
		type(name, R.id.gerenziliaoxiugainicheng_et, "小鹿鹿");
		click(name, R.id.gerenziliaoxiugainicheng_top_back);
		sees("昵称修改失败,请重试");
		assertEquals("小鹿", ShardUtil.readUserInfo(edit).getNickname());
	}

	/** Résumé, my jobs, my collections, campus agent: the server page for the user's ids shows their data. */
	@Test
	public void myWebPagesShowTheUsersData() {
		String unionId = completeUser("13613000004", "男");
		server("user/updateUserInfo", "unionId", unionId, "invitationCode", "XA2026");
		Home_Activity home = me("13613000004");
		String userId = "" + ShardUtil.readUserInfo(home).getId();
		server("recruitment/saveJobwanted", "userId", userId, "recruitmentId", "101");
		server("recruitment/saveCollecting", "userId", userId, "recruitmentId", "102");
		String ids = "unionId=" + unionId + "&userId=" + userId;
		assertTrue(web(home, R.id.my_wodejianli_lay, WoDeJianLi2_Activity.class, R.id.wodejianli2_webView,
				UrlUtils.GetJianLi_URL + "?type=app&" + ids).contains("小0004"));
		assertTrue(web(home, R.id.my_wodejianzhi_lay, WoDeJianZhiWeb_Activity.class, R.id.wodejianzhiweb_webView,
				UrlUtils.GetUserJob_URL + "?userId=" + userId + "&unionId=" + unionId).contains("小寨店周末餐厅服务员"));
		assertTrue(web(home, R.id.my_wodeshoucang_lay, WoDeShouCang_Activity.class, R.id.wodeshoucang_webView,
				UrlUtils.GetUserCollectJob_URL + "?" + ids).contains("初中数学家教"));
		assertTrue(web(home, R.id.my_xiaoyuandaili_lay, XiaoYuanDaiLiWeb_Activity.class, R.id.xiaoyuandailiweb_webView,
				UrlUtils.GetUserXiaoYuanDaiLi_URL + "?invitationCode=XA2026&userId=" + userId).contains("韩同学"));
	}

	/** A page of the app's server may locate the user, a page a link led to may not. */
	@Test
	public void myWebPagesLocateOnlyForTheAppsServer() {
		completeUser("13613000009", "女");
		Home_Activity home = me("13613000009");
		int[] rows = { R.id.my_wodejianli_lay, R.id.my_wodejianzhi_lay, R.id.my_wodeshoucang_lay };
		Class<?>[] pages = { WoDeJianLi2_Activity.class, WoDeJianZhiWeb_Activity.class, WoDeShouCang_Activity.class };
		int[] views = { R.id.wodejianli2_webView, R.id.wodejianzhiweb_webView, R.id.wodeshoucang_webView };
		for (int i = 0; i < rows.length; i++) {
			click(home, rows[i]);
			WebChromeClient chrome = shadowOf((WebView) next(home, pages[i].asSubclass(Activity.class)).findViewById(views[i]))
					.getWebChromeClient();
			assertTrue(locates(chrome, "http://localhost:" + port + "/"));
			assertFalse(locates(chrome, "http://map.example/"));
		}
	}

	/** The level page and its two pages; balance, follows, fans, my posts and add friends. */
	@Test
	public void levelAndPlaceholderPagesOpen() {
		completeUser("13613000005", "女");
		Home_Activity home = me("13613000005");
		GeRenZiLiaoXiuGai_Activity edit = edit(home);
		click(edit, R.id.gerenziliaoxiugai_user_dengji_lay);
		WoDeDengJi_Activity level = next(edit, WoDeDengJi_Activity.class);
		click(level, R.id.wodedengji_dengjishuoming_lay);
		next(level, DengJiShuoMing_Activity.class);
		click(level, R.id.wodedengji_ruheshengji_lay);
		next(level, RuHeShengJi_Activity.class);
		int[] rows = { R.id.my_yu_e_lay, R.id.my_guanzhu_lay, R.id.my_fengsi_lay, R.id.my_wodedongtai_lay, R.id.my_tianjiahaoyou_lay };
		Class<?>[] pages = { WoDeYu_E_Activity.class, WoDeGuanZhu_Activity.class, WoDeFenSi_Activity.class,
				WoDeDongTai_Activity.class, TianJiaHaoYou_Activity.class };
		for (int i = 0; i < rows.length; i++) {
			click(home, rows[i]);
			next(home, pages[i].asSubclass(Activity.class));
		}
	}

	/** The server's balance; no Alipay account → its setting screen; statement and usage pages; no wallet. */
	@Test
	public void walletShowsBalanceAndLeadsOn() {
		String phone = "13613000006";
		String unionId = completeUser(phone, "男");
		Home_Activity home = me(phone);
		String userId = "" + ShardUtil.readUserInfo(home).getId();
		server("recruitment/enterprise/pay", "userId", userId, "money", "150");
		WoDeQianBao_Activity wallet = wallet(home);
		assertEquals("150.00", text(wallet, R.id.wodeqianbao_num));
		click(wallet, R.id.wodeqianbao_woyaotixian_bt);
		sees("您还没有设置支付宝的信息，请先在钱包设置中设置您的信息！");
		next(wallet, QianBaoSheZhi_Activity.class);
		assertTrue(web(wallet, R.id.wodeqianbao_shouzhimingxi_lay, ShouZhiMingXi_Activity.class, R.id.shouzhimingxi_webView,
				UrlUtils.HOST + "recruitment/page/me/inANDout.jsp?unionId=" + unionId).contains("余额：150 元"));
		click(wallet, R.id.wodeqianbao_shiyongshuoming_lay);
		next(wallet, QianBaoShiYongShuoMing_Activity.class);

		server("user/updateUserInfoByUserId", "userId", userId, "unionId", "wx" + phone); // saved unionId now unknown
		click(home, R.id.my_wodeqianbao_lay);
		wallet = next(home, WoDeQianBao_Activity.class);
		sees("没有获取到您的钱包信息");
		click(wallet, R.id.wodeqianbao_woyaotixian_bt);
		sees("没有获取到您的钱包信息，不能提现！");
	}

	/** The Alipay account and name are stored on the server and in the saved wallet. */
	@Test
	public void alipayAccountIsSaved() {
		String unionId = completeUser("13613000007", "女");
		WoDeQianBao_Activity wallet = wallet(me("13613000007"));
		click(wallet, R.id.wodeqianbao_qianbaoshezhi_lay);
		final QianBaoSheZhi_Activity alipay = next(wallet, QianBaoSheZhi_Activity.class);
		click(alipay, R.id.qianbaoshezhi_baocun_bt); // no account: the server refuses, the screen stays
		sees("服务器返回失败,请重试");
		assertFalse(alipay.isFinishing());
		type(alipay, R.id.qianbaoshezhi_zhanghao_et, "lu@example.com");
		type(alipay, R.id.qianbaoshezhi_xingming_et, "鹿小");
		click(alipay, R.id.qianbaoshezhi_baocun_bt);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return alipay.isFinishing();
			}
		});
		assertEquals("lu@example.com 鹿小", ShardUtil.readWalletInfo(alipay).getAlipayId() + " "
				+ ShardUtil.readWalletInfo(alipay).getAlipayUserName());
		String stored = server("wallet/getUserWallet", "unionId", unionId);
		assertTrue(stored, stored.contains("\"alipayId\":\"lu@example.com\"") && stored.contains("\"alipayUserName\":\"鹿小\""));
	}

	/** A code to the phone; code and amount checks; the fee; the result page; one withdrawal a day. */
	@Test
	public void withdrawOncePerDay() {
		String phone = "13613000008";
		String unionId = completeUser(phone, "男");
		Home_Activity home = me(phone);
		server("recruitment/enterprise/pay", "userId", "" + ShardUtil.readUserInfo(home).getId(), "money", "150");
		String walletId = server("wallet/getUserWallet", "unionId", unionId).replaceAll("(?s).*\"walletId\":(\\d+).*", "$1");
		server("wallet/bindWallet", "walletId", walletId, "alipayId", "lu@example.com", "alipayUserName", "王芳");
		WoDeQianBao_Activity wallet = wallet(home);
		click(wallet, R.id.wodeqianbao_woyaotixian_bt);
		final QianBaoTiXian_Activity draw = next(wallet, QianBaoTiXian_Activity.class);
		assertEquals("lu@example.com", text(draw, R.id.qianbaotixian_shoukuanzhanghao));
		ShadowToast.reset(); // the login's code was sent with the same words
		click(draw, R.id.qianbaotixian_yanzhengma_bt);
		sees("验证码已经成功发送到您的手机，请注意查收！");
		click(draw, R.id.qianbaotixian_bt);
		sees("请输入验证码！");
		type(draw, R.id.qianbaotixian_yanzhengma_et, "000000");
		click(draw, R.id.qianbaotixian_bt);
		sees("您输入的验证码不正确！");
		type(draw, R.id.qianbaotixian_yanzhengma_et, StubServer.lastSmsCode(phone));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() { // until the day's check answers, no withdrawal is allowed
				click(draw, R.id.qianbaotixian_bt);
				return "您还没有输入金额！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		type(draw, R.id.qianbaotixian_tixianjine_et, "201");
		click(draw, R.id.qianbaotixian_bt);
		sees("单次最高提现金额为200！");
		type(draw, R.id.qianbaotixian_tixianjine_et, "200");
		assertEquals("0", text(draw, R.id.qianbaotixian_shouxufei_num));
		type(draw, R.id.qianbaotixian_tixianjine_et, "150");
		assertEquals("1", text(draw, R.id.qianbaotixian_shouxufei_num));
		click(draw, R.id.qianbaotixian_bt);
		assertTrue(((TextView) dialog().findViewById(R.id.txt_msg)).getText().toString().contains("手续费：1\n到账金额：149"));
		click(dialog(), R.id.btn_neg);
		click(draw, R.id.qianbaotixian_top_fenxiang); // a share waives the fee
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.Share_hy)
				.performClick();
		sees("分享成功");
		click(draw, R.id.qianbaotixian_bt);
		assertTrue(((TextView) dialog().findViewById(R.id.txt_msg)).getText().toString().contains("手续费：0\n到账金额：150"));
		click(dialog(), R.id.btn_pos);
		TiXianJieGuo_Activity result = next(draw, TiXianJieGuo_Activity.class);
		assertEquals("150 " + phone, text(result, R.id.tixianjieguo_num_tv, R.id.tixianjieguo_phone_tv));
		assertEquals(View.GONE, result.findViewById(R.id.tixianjieguo_shibaiyuanyin_lay).getVisibility());
		assertTrue(server("wallet/getUserWallet", "unionId", unionId).contains("\"moneySum\":0"));

		click(wallet, R.id.wodeqianbao_woyaotixian_bt);
		QianBaoTiXian_Activity again = next(wallet, QianBaoTiXian_Activity.class);
		click(again, R.id.qianbaotixian_yanzhengma_bt);
		sees("验证码已经成功发送到您的手机，请注意查收！");
		type(again, R.id.qianbaotixian_yanzhengma_et, StubServer.lastSmsCode(phone));
		type(again, R.id.qianbaotixian_tixianjine_et, "10");
		click(again, R.id.qianbaotixian_bt);
		sees("您今天已经提过现了，明天再来吧！");
	}

	/** The "me" tab when the server has no profile for the saved user: it says so, and the page can load again. */
	@Test
	public void myPageSaysWhenTheServerHasNoProfile() throws Exception {
		User user = new User();
		user.setId(99999L);
		user.setNickname("小明");
		ShardUtil.saveUserInfo(RuntimeEnvironment.getApplication(), user);
		ShardUtil.savePreferenceBoolean(RuntimeEnvironment.getApplication(), "login_flag", true);
		Home_Activity home = home();
		click(home, R.id.home_activity_my);
		sees("用户信息获取失败,请重试");
		assertFalse(loading(home));
	}

	/** The "me" tab with no saved profile: the rows that need it wait for it, and say when it can't be had. */
	@Test
	public void myRowsWithoutAProfileSayItCannotBeHad() {
		ShardUtil.savePreferenceBoolean(RuntimeEnvironment.getApplication(), "login_flag", true);
		Home_Activity home = home();
		click(home, R.id.home_activity_my);
		click(home, R.id.my_wodeziliao_lay);
		sees("用户信息获取失败,请重试");
		click(home, R.id.my_wodejianli_lay);
		sees("用户信息获取失败,请重试");
	}

	/** The résumé's preference page: a health certificate pick shows in white, a region picked elsewhere in black. */
	@Test
	public void resumePreferencesShowPicksInTheirColours() {
		WoDeJianLi_Activity resume = Robolectric.buildActivity(WoDeJianLi_Activity.class).setup().get();
		click(resume, R.id.wodejianli_pianhaoshezhi);
		click(resume, R.id.job_dingyuejianzhi_jiankangzheng);
		sheet(1);
		TextView health = (TextView) resume.findViewById(R.id.job_dingyuejianzhi_text_jiankangzheng);
		assertEquals("无健康证 " + Color.WHITE, health.getText() + " " + health.getCurrentTextColor());
		click(resume, R.id.job_dingyuejianzhi_jianzhiquyu);
		shadowOf(resume).receiveResult(shadowOf(resume).getNextStartedActivity(), 300, new Intent().putExtra("quyu", "雁塔区"));
		TextView region = (TextView) resume.findViewById(R.id.job_dingyuejianzhi_text_quyu);
		assertEquals("雁塔区 " + Color.BLACK, region.getText() + " " + region.getCurrentTextColor());
	}

	/** Logs in by phone from the first start: Home on the "me" tab, showing the server's nickname. */
	private static Home_Activity me(String phone) {
		final Home_Activity home = loginByPhone(home(), phone, Home_Activity.class);
		final String name = "小" + phone.substring(7);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return name.equals(text(home, R.id.my_user_name));
			}
		});
		return home;
	}

	/** Whether the "me" page's load of the user from the server is still running. */
	private static boolean loading(Home_Activity home) throws Exception {
		Field running = WoDe__Fragment.class.getDeclaredField("getUserdataRuning");
		running.setAccessible(true);
		for (Fragment page : home.getSupportFragmentManager().getFragments()) {
			if (page instanceof WoDe__Fragment) {
				return running.getBoolean(page);
			}
		}
		throw new AssertionError("no me page");
	}

	private static GeRenZiLiaoXiuGai_Activity edit(Home_Activity home) {
		click(home, R.id.my_wodeziliao_lay);
		return next(home, GeRenZiLiaoXiuGai_Activity.class);
	}

	/** The wallet screen, once the server's wallet is saved and the balance has counted up. */
	private static WoDeQianBao_Activity wallet(Home_Activity home) {
		click(home, R.id.my_wodeqianbao_lay);
		final WoDeQianBao_Activity wallet = next(home, WoDeQianBao_Activity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				later(100);
				return ShardUtil.readWalletInfo(wallet) != null && text(wallet, R.id.wodeqianbao_num).endsWith(".00");
			}
		});
		return wallet;
	}

	/** The screen is seen again: the one above it closed. */
	private static void resume(Activity activity) {
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		instrumentation.callActivityOnPause(activity);
		instrumentation.callActivityOnResume(activity);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens a row's web page, checks the URL it loads and returns the server's page for it. */
	private static String web(Activity from, int row, Class<? extends Activity> cls, int webView, String url) {
		click(from, row);
		assertEquals(url, shadowOf((WebView) next(from, cls).findViewById(webView)).getLastLoadedUrl());
		try {
			InputStream in = new URL(url).openStream();
			String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			return page;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until the saved user holds this "key=value" (the update came back). */
	private static void saved(final Activity activity, final String value) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShardUtil.readUserInfo(activity).toString().contains(value);
			}
		});
	}

	/** Taps an item of the action sheet. */
	private static void sheet(int i) {
		((ViewGroup) dialog().findViewById(R.id.lLayout_content)).getChildAt(i).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The views' texts, joined by spaces. */
	private static String text(Activity activity, int... ids) {
		String text = "";
		for (int id : ids) {
			text += " " + ((TextView) activity.findViewById(id)).getText();
		}
		return text.substring(1);
	}

	/** A date wheel's year, saved. */
	private static void pickYear(Activity activity, int row, int year) {
		click(activity, row);
		((WheelView) dialog().findViewById(R.id.year)).setCurrentItem(year - 1950);
		click(dialog(), R.id.btn_pos);
	}
}
