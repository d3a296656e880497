/*
 * Settings screen that shows the installed version and the app's cache size, opens sub-screens
 * from its rows, and handles update checks, cache clearing and logout. initView measures the
 * version and cache size once and writes them into two labels; the cache label is measured again
 * after each clear. The top back button and the system back key both reopen the home screen with
 * index_flag 3 and finish this screen. Logout clears saved login state, user info and in-memory
 * ids before opening the login screen.
 */
package com.dranebex.app.whh.activity.wode;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.dranebex.app.whh.R;
import com.dranebex.app.whh.activity.Home_Activity;
import com.dranebex.app.whh.activity.LoginActivity;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.base.BaseActivity;
import com.dranebex.app.whh.tools.DataCleanManagerOnlyThisApp;
import com.dranebex.app.whh.tools.ShardUtil;
import com.dranebex.app.whh.views.wheelview.MyAlertDialog;

public class XiTongSheZhi_Activity extends BaseActivity implements View.OnClickListener {
	
	private String banbenhaoStr;
	/**
	 * Formatted cache size from getTotalCacheSize; it falls back to "0.0M" when measuring throws,
	 * so a failed measurement still shows a value.
	 */
	private String huancundaxiaoStr;
	private TextView banbenhao;
	private TextView huancundaxiao;
	
	
	@Override
	public void initView() {
		setContentView(R.layout.xitongshezhi_activity);
		banbenhao=(TextView) findViewById(R.id.xitongshezhi_jianchagengxin_tv);
		huancundaxiao=(TextView) findViewById(R.id.xitongshezhi_qinglihuancun_tv);
		
		banbenhaoStr=getVersion();
		// Must run before the label is filled below, because huancundaxiaoStr is only assigned
		// here.
		getTotalCacheSize();
		
		banbenhao.setText("当前版本："+banbenhaoStr);
		huancundaxiao.setText(huancundaxiaoStr);
		
	}

	@Override
	public void setListener() {
		findViewById(R.id.xitongshezhi_zhanghaoshezhi_lay).setOnClickListener(this);
		findViewById(R.id.xitongshezhi_tixingshezhi_lay).setOnClickListener(this);
		findViewById(R.id.xitongshezhi_yijianfankui_lay).setOnClickListener(this);
		findViewById(R.id.xitongshezhi_guanyuchanpin_lay).setOnClickListener(this);
		findViewById(R.id.xitongshezhi_jianchagengxin_lay).setOnClickListener(this);
		findViewById(R.id.xitongshezhi_qinglihuancun_lay).setOnClickListener(this);
		findViewById(R.id.xitongshezhi_zhuxiaodenglu_lay).setOnClickListener(this);
		findViewById(R.id.xitongshezhi_top_back).setOnClickListener(this);
	}
	
	/**
	 * Stores its result in huancundaxiaoStr instead of returning it; callers read the field right
	 * after calling.
	 */
	private void getTotalCacheSize() {
		try {
			huancundaxiaoStr=DataCleanManagerOnlyThisApp.getTotalCacheSize(this);
		} catch (Exception e) {
			e.printStackTrace();
			huancundaxiaoStr="0.0M";
		}
	}
	
	public void onUpdateReturned(int updateStatus, UpdateResponse respense) {
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.xitongshezhi_top_back:
			Intent intent = new Intent(this, Home_Activity.class);
			// onBackPressed builds the same intent and extra, so both exits land on the home
			// screen in the same way; only this path adds the slide animation.
			intent.putExtra("index_flag", 3);
			startActivity(intent);
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			finish();
			break;
		case R.id.xitongshezhi_zhanghaoshezhi_lay:
			gotoActivityHaveAnimation(ZhangHaoSheZhi_Activity.class, false, true);
			break;
		case R.id.xitongshezhi_tixingshezhi_lay:
			gotoActivityHaveAnimation(TiXingSheZhi_Activity.class, false, true);
			break;
		case R.id.xitongshezhi_yijianfankui_lay:
			gotoActivityHaveAnimation(YiJianFanKuai_Activity.class, false, true);
			break;
		case R.id.xitongshezhi_guanyuchanpin_lay:
			gotoActivityHaveAnimation(GuanYuChanPin_Activity.class, false, true);
			break;
		case R.id.xitongshezhi_jianchagengxin_lay:
			// The update options are reset and set again on every tap, and the listener is
			// registered before forceUpdate so the result reaches the switch below.
			UmengUpdateAgent.setDefault();
			UmengUpdateAgent.setDeltaUpdate(true);//设置是否是增量更新
			UmengUpdateAgent.setUpdateAutoPopup(true);//设置是否有提示框
			UmengUpdateAgent.setRichNotification(true);//响应在通知中下载
			UmengUpdateAgent.setUpdateUIStyle(0);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
					// Statuses other than 0 to 3 show nothing.
					switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(XiTongSheZhi_Activity.this, updateInfo);
						break;
					case 1: // has no update
						Toast.makeText(XiTongSheZhi_Activity.this, "没有更新", Toast.LENGTH_SHORT).show();
						break;
					case 2: // none wifi
						Toast.makeText(XiTongSheZhi_Activity.this, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
						break;
					case 3: // time out
						Toast.makeText(XiTongSheZhi_Activity.this, "超时", Toast.LENGTH_SHORT).show();
						break;
					}
				}
			});
			// Starts the check; its outcome arrives in the listener registered just above.
			UmengUpdateAgent.forceUpdate(this);
			break;
		case R.id.xitongshezhi_qinglihuancun_lay:
			// The size is measured again rather than set to zero, so whatever remains, or "0.0M"
			// on failure, is shown.
			DataCleanManagerOnlyThisApp.clearAllCache(this);
			getTotalCacheSize();
			huancundaxiao.setText(huancundaxiaoStr);
			break;
		case R.id.xitongshezhi_zhuxiaodenglu_lay:
			
			MyAlertDialog dialog =new MyAlertDialog(
					this).builder().setTitle("注销提醒");
			dialog.setMsg("确定注销当前帐号？");
			// This button's handler is empty; all logout work is in the 确定 handler below.
			dialog.setPositiveButton("取消", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			dialog.setNegativeButton("确定", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//status
					ShardUtil.savePreferenceBoolean(XiTongSheZhi_Activity.this, "login_flag", false);
					//用户信息
					ShardUtil.clearUserInfo(XiTongSheZhi_Activity.this);
					//微信信息
					ShardUtil.savePreferenceBoolean(XiTongSheZhi_Activity.this, "weixinBd", false);
					ShardUtil.savePreferenceString(XiTongSheZhi_Activity.this, "WinXinName", "");
					//全局变量
					MyApplication.untionId="";
					// The in-memory globals are reset as well as the preferences, because they
					// last for the rest of the process and would otherwise keep the old user's
					// ids.
					MyApplication.userId=-1L;

					try
                    {

                        // The third-party account is removed only when a platform object exists;
                        // any exception is printed and logout still goes on to the login screen.
                        if(LoginActivity.platform!=null){
                            LoginActivity.platform.removeAccount();
                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

					//跳转页面

					startActivity(new Intent(XiTongSheZhi_Activity.this, LoginActivity.class));
					// Closes this screen so it is not left under the login screen.
					finish();
				}
				
			});
			dialog.show();
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Same destination as the top back button, without the slide animation.
		Intent intent = new Intent(this, Home_Activity.class);
		intent.putExtra("index_flag", 3);
		startActivity(intent);
		finish();
	}
}
