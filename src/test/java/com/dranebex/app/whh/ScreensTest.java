package com.dranebex.app.whh;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.dranebex.app.whh.activity.Home_Activity;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.bean.Recruitment;
import com.dranebex.app.whh.bean.User;
import com.dranebex.app.whh.bean.WithdrawResult;
import com.dranebex.app.whh.model.FindUserByPhone;
import com.dranebex.app.whh.tools.ShardUtil;
import com.dranebex.app.whh.tools.UrlUtils;

/** Every screen opens: each Activity of the manifest with the extras its callers pass, and every page of its pagers. */
public class ScreensTest extends AppTest {

	@Test
	public void everyActivityAndPagerPageOpens() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// a logged-in user with a complete profile, as the "me" screens' callers guarantee
		completeUser("13600000001", "男");
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", "13600000001");
		User user = FindUserByPhone.FindUserByPhones(UrlUtils.FindUserByPhone_Url, params);
		ShardUtil.saveUserInfo(app, user);
		ShardUtil.savePreferenceBoolean(app, "login_flag", true);
		Long userId = MyApplication.userId;
		String unionId = MyApplication.untionId;
		MyApplication.userId = user.getId(); // as MyApplication reads the saved user at start
		MyApplication.untionId = user.getUnionId();
		try {
			assertTrue(openScreens(app, user) > 40);
		} finally {
			MyApplication.userId = userId;
			MyApplication.untionId = unionId;
		}
	}

	/** Opens each activity of the manifest with its callers' extras; returns how many. */
	private static int openScreens(Application app, User user) throws Exception {
		Recruitment job = new Recruitment();
		job.setRecruitmentId(101L);
		job.setCompanyId(1L);
		job.setRecruitmentType("官方");
		job.setType("招聘中");
		job.setContactPhone("13700000001");

		String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
		Matcher m = Pattern.compile("<activity\\s[^>]*?android:name=\"([^\"]+)\"").matcher(manifest);
		int count = 0;
		while (m.find()) {
			String name = m.group(1).startsWith(".") ? "com.dranebex.app.whh" + m.group(1) : m.group(1);
			Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
			// the extras the callers pass, all on one Intent: each screen reads only its own
			Intent intent = new Intent(app, cls);
			String page = UrlUtils.HOST + "recruitment/page/part_time_info/detail.jsp?recruitmentId=101&companyId=1";
			intent.putExtra("url", page).putExtra("data", page).putExtra("title", "标题").putExtra("index_flag", 3);
			intent.putExtra("recruitment", job).putExtra("phone", job.getContactPhone()).putExtra("userdata", user);
			intent.putExtra("b", new boolean[Home_Activity.adapterData.length]);
			intent.putExtra("c", new boolean[Home_Activity.leixingData.length]);
			if (cls.getSimpleName().equals("TiXianJieGuo_Activity")) {
				intent.putExtra("data", new WithdrawResult());
			}
			try {
				Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
				ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
				assertTrue(name, content.getChildCount() > 0);
				openPages(content, name);
			} catch (RuntimeException e) {
				throw new AssertionError(name + " does not open", e);
			}
			count++;
		}
		return count;
	}

	/** Makes each page of every fragment pager under the view current and checks its view was made. */
	private static void openPages(View view, String screen) {
		if (view instanceof ViewPager && ((ViewPager) view).getAdapter() instanceof FragmentPagerAdapter) {
			ViewPager pager = (ViewPager) view;
			FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				pager.setCurrentItem(i);
				shadowOf(Looper.getMainLooper()).idle();
				assertNotNull(screen + " page " + i, adapter.getItem(i).getView());
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				openPages(((ViewGroup) view).getChildAt(i), screen);
			}
		}
	}
}
