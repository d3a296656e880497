/*
 * Sets up process-wide services when the application starts and keeps them in public static fields
 * that other code reads directly. onCreate restores any saved user through ShardUtil, then
 * initializes ShareSDK, a registered WeChat API handle, a Volley queue with an ImageLoader over
 * MyLrcCache, and JPush. Until onCreate has run, the statics keep their initial values.
 */
package com.dranebex.app.whh.application;

import android.app.Application;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dranebex.app.whh.bean.User;
import com.dranebex.app.whh.tools.MyLrcCache;
import com.dranebex.app.whh.tools.ShardUtil;

import java.util.ArrayList;

public class MyApplication extends Application {
	public static IWXAPI api;
	public static boolean isRed = false;
	public static boolean isXiTong = false;
	public static ArrayList<String> jianzhiMessage = new ArrayList<String>();
	public static Long userId=-1L;// 用于标记用户是否登录 唯一id（特别提醒与unionId区分） 初始值为-1
	public static String untionId = ""; // 用于唯一标记用户身份（用户登陆标志） 初始值为空
	public static SharedPreferences sp = null;
	public static Application app = null;
	public static MyLrcCache imageCache = null;
	public static ImageLoader loader = null;
	public static RequestQueue queue = null;
	static User userdata = null;
	@Override
	public void onCreate() {
		app = MyApplication.this;
		super.onCreate();
		userdata = ShardUtil.readUserInfo(this);
		// A null result from readUserInfo leaves userId at -1L and untionId empty.
		if (userdata != null) {
			untionId = userdata.getUnionId();
			userId=userdata.getId();
		}
		ShareSDK.initSDK(this);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");

		// The steps run in order inside one catch. An exception from newRequestQueue therefore
		// leaves queue, imageCache and loader null and skips JPush setup, and the exception is
		// only printed.
		try {
			queue = Volley.newRequestQueue(this);
			imageCache = new MyLrcCache(8);
			loader = new ImageLoader(queue, imageCache);
			
			boolean isdebug = false;
			JPushInterface.setDebugMode(isdebug); // 设置开启日志,发布时请关闭日志
			JPushInterface.init(this); // 初始化 JPush

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



}
