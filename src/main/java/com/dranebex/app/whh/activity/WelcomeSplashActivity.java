/*
 * Shows a full-screen splash, makes sure the image storage directory exists, and toasts the
 * current network type. After a two-second wait on a background thread, it opens either the intro
 * pager or the home screen. The choice depends on whether this app version code has been launched
 * before, which is tracked as an int in the default shared preferences keyed by the package name.
 */
package com.dranebex.app.whh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.bean.User;
import com.dranebex.app.whh.tools.FileUtil;

import java.io.File;

public class WelcomeSplashActivity extends Activity {
	private static final int WIFI = 1;
	private static final int CMWAP = 2;
	private static final int CMNET = 3;
	private NetworkInfo info;
	private static ConnectivityManager connectivityManager;
	static User userdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 没有标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.welcome_splash_activity);
		
		initdata();
		// The task's delay and the navigation run after the layout is set, so the splash is
		// visible for about two seconds.
		new goViewPageTask().execute();
		// The returned type is not used here; the call only shows a toast describing the
		// connection.
		getAPNType(this);
	}

	private void initdata() {
		// 创建照片存储目录
		File imageFile = new File(FileUtil.IMAGES_PATH);
		if(!imageFile.exists()){
			// mkdirs also creates any missing parent directories.
			imageFile.mkdirs();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * Returns -1 when there is no active network or its type is neither mobile nor Wi-Fi, 1 for
	 * Wi-Fi, and 3 or 2 for mobile depending on whether the extra info equals "cmnet" ignoring
	 * case.
	 */
	public static int getAPNType(Context context) {
		int netType = -1;
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			Toast.makeText(context, "当前无网络连接", Toast.LENGTH_LONG).show();
		} else {
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				if (networkInfo.getExtraInfo() != null
						&& networkInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
					netType = CMNET;
					Toast.makeText(context, "当前网络为:2G/3G/4G", Toast.LENGTH_LONG)
							.show();
				} else {
					netType = CMWAP;
					Toast.makeText(context, "当前网络为:2G/3G/4G", Toast.LENGTH_LONG)
							.show();
				}
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = WIFI;
				Toast.makeText(context, "当前网络为:WIFI", Toast.LENGTH_LONG).show();
			}
		}
		return netType;
	}

	// 异步线程
	private class goViewPageTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				// The sleep runs off the UI thread, so the splash stays responsive while it waits.
				Thread.currentThread().sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// 判断是否为该版本首次启动
			try {
				PackageInfo info = WelcomeSplashActivity.this.getPackageManager()
						.getPackageInfo(WelcomeSplashActivity.this.getPackageName(), 0);
				int currentVersion = info.versionCode;
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(WelcomeSplashActivity.this);

				int lastVersion = prefs.getInt(
						WelcomeSplashActivity.this.getPackageName(), 0);
				// Example: a first install with versionCode 5 reads the default 0, so 5 > 0 stores
				// 5 and opens the intro. Later launches read 5 and go home, and an update to 6
				// shows the intro once more.
				if (currentVersion > lastVersion) {
					// 如果当前版本大于上次版本，该版本属于第一次启动
					// 将当前版本写入preferences
					prefs.edit()
							.putInt(WelcomeSplashActivity.this.getPackageName(),
									currentVersion).commit();
					Intent intent = new Intent(WelcomeSplashActivity.this,
							Welcome_Activity.class);
					startActivity(intent);
					finish();
				} else {
					// 进入home
					Intent intent = new Intent(WelcomeSplashActivity.this,
							Home_Activity.class);
					startActivity(intent);
					finish();
				}
			} catch (NameNotFoundException e) {
				// If the package lookup fails, neither screen is started and the splash stays
				// open.
				e.printStackTrace();
			}

		}
	}
}
