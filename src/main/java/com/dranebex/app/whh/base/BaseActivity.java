/*
 * Base for screens. onCreate removes the window title, stores the activity as context, then calls
 * initView and setListener in that order, so views found in initView are ready when listeners are
 * attached. It also offers a short toast, navigation with optional finish and slide animation,
 * ShardUtil-backed settings, and the installed version name.
 */
package com.dranebex.app.whh.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.tools.ShardUtil;

/**
 * 界面基类：onCreate 中先调用 initView() 再调用 setListener()，并提供提示、跳转和本地保存的常用方法。
 */
public abstract class BaseActivity extends Activity {
	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to precede any setContentView, which is why it runs before initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 布局自带标题栏
		context = this;
		initView();
		setListener();
	}

	/** 设置布局、找到控件 */
	public abstract void initView();

	/** 设置监听 */
	public abstract void setListener();

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 跳转到cls
	 * @param finishSelf 是否关闭当前界面
	 * @param animate 是否使用左移动画
	 */
	public void gotoActivityHaveAnimation(Class<?> cls, boolean finishSelf, boolean animate) {
		startActivity(new Intent(this, cls));
		if (finishSelf) {
			finish();
		}
		if (animate) {
			// The transition is overridden after startActivity, and after finish when requested,
			// so it applies to that switch.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	// 与 ShardUtil 使用同一个保存文件
	public String getPreferenceString(String key) {
		return ShardUtil.getPreferenceString(this, key);
	}

	public void savePreferenceString(String key, String value) {
		ShardUtil.savePreferenceString(this, key, value);
	}

	public boolean getPreferenceBoolean(String key) {
		return ShardUtil.getPreferenceBoolean(this, key);
	}

	public void savePreferenceBoolean(String key, boolean value) {
		ShardUtil.savePreferenceBoolean(this, key, value);
	}

	/** 当前版本名 */
	public String getVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// An empty string rather than null is returned, so callers that concatenate it never
			// show "null".
			return "";
		}
	}
}
