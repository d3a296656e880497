/*
 * Drives the login screen, which offers phone login, WeChat authorization through ShareSDK, an
 * enterprise web login and a back button. For WeChat, authorize either reuses a valid stored
 * session or asks the SDK for the user's profile. A stored session goes through handleMessage to
 * mHandler and reloads the saved unionId. A fresh profile arrives in onComplete, which captures
 * the fields and posts to mHandler. In both cases getUserInfo looks the user up on the server in a
 * background thread. Its handler then opens a profile-completion screen or Home_Activity, sharing
 * userdata, unionId and static flags in Constant and MyApplication.
 */
package com.dranebex.app.whh.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;
import com.dranebex.app.whh.R;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.base.BaseActivity;
import com.dranebex.app.whh.bean.User;
import com.dranebex.app.whh.model.FindUserByUntionId;
import com.dranebex.app.whh.model.UpdataUserInfo;
import com.dranebex.app.whh.tools.Constant;
import com.dranebex.app.whh.tools.NetworkUtils;
import com.dranebex.app.whh.tools.ShardUtil;
import com.dranebex.app.whh.tools.UrlUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements Handler.Callback,
		View.OnClickListener, PlatformActionListener{
	
	/**
	 * Codes for messages posted through UIHandler with this activity as callback and handled by
	 * handleMessage below.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;
	
	boolean UserDataIsOk = false;

	private ImageView ivPhoneLogin, WeixinLogin, qiye;
	private ImageView back;
	

	/**
	 * Profile being assembled: first filled with WeChat fields, then replaced wholesale by the
	 * server's User inside getUserInfo.
	 */
	User userdata;
	
	/**
	 * Read from the "where" extra and 0 when absent; only the value 1 makes back navigation open
	 * Home_Activity on tab 0 before finishing.
	 */
	int where;//判断从哪个页面来
	/**
	 * Static, so it holds the last Wechat instance created by a click across all instances of this
	 * activity.
	 */
	public static Platform platform;
	



	@Override
	public void initView() {
		setContentView(R.layout.login_activity);
		ivPhoneLogin = (ImageView) findViewById(R.id.iv_login_activity_phone_login);
		WeixinLogin = (ImageView) findViewById(R.id.ib_login_activity_weixin_login);
		qiye=(ImageView)findViewById(R.id.ib_login_activity_qiye_enter);
		back = (ImageView) findViewById(R.id.login_back_img);
		userdata = new User();
		where = getIntent().getIntExtra("where", 0);

	}

	@Override
	public void setListener() {
		ivPhoneLogin.setOnClickListener(this);
		WeixinLogin.setOnClickListener(this);
		qiye.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	/**
	 * Hides the soft keyboard each time the screen returns to the foreground; an exception from
	 * the window call is only printed.
	 */
	protected void onResume() {
		super.onResume();
		try {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.login_back_img:
			if(where==1){
				Intent intent = new Intent(LoginActivity.this,
						Home_Activity.class);
				intent.putExtra("index_flag", 0);
				LoginActivity.this.startActivity(intent);
				LoginActivity.this.overridePendingTransition(
						android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
			}

			LoginActivity.this.finish();
			break;
			case R.id.ib_login_activity_weixin_login:
				// LoginFlag keeps the chosen method in shared static state, 1 for WeChat and 0 for
				// phone.
				Constant.LoginFlag=1;
				platform = new Wechat(this);
				authorize(platform);
				break;

		case R.id.iv_login_activity_phone_login:
			Constant.LoginFlag = 0;
			gotoActivityHaveAnimation(Phone_LoginActivity.class, true, true);


			break;
			case R.id.ib_login_activity_qiye_enter:
				Intent intent2=new Intent(LoginActivity.this,QiYeDengLuWeb_Activity.class);
				intent2.putExtra("url",UrlUtils.HOST+"recruitment/page/enterprise/login.jsp");
				startActivity(intent2);
				// Finishing here removes the login screen from the back stack once the enterprise
				// web page opens.
				finish();
				break;
			default :
				break;
		}
	}

	//登录授权
	private void authorize(Platform plat) {
		// A valid stored session with a non-empty user id skips the SDK round trip. The id itself
		// is not used; the unionId saved under "weinxinId" is reloaded instead.
		if (plat.isValid()) {
			String userId = plat.getDb().getUserId();
			Log.i("888","plat.getDb().getUserId()=="+userId);
			if (!TextUtils.isEmpty(userId)) {
				UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
				login(plat.getName(), userId, null);
				return;
			}
		}
		// Otherwise this activity is registered for callbacks, SSO (client) authorization is
		// enabled and the profile is requested. Results arrive in onComplete, onCancel or onError,
		// each checked for ACTION_USER_INFOR.
		plat.setPlatformActionListener(this);
		plat.SSOSetting(true);
		plat.showUser(null);
	}

	
	String imgPath;

	String unionId;
	String name;
	String sex;
	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	String result;

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			// The profile is read from the platform DB rather than from res, and the DB user id is
			// what gets stored and sent to the server as unionId.
			PlatformDb platDB = platform.getDb();//获取数平台数据DB
			platDB.getToken();
			imgPath = platDB.getUserIcon();
			unionId = platDB.getUserId();
			name = platDB.getUserName();
			sex = platDB.getUserGender();
			
			System.out.println("用户资料: "+
					platDB.getUserGender()+"----"+
					platDB.getUserIcon()+"----"+
					platDB.getUserId().toString()+"----"+
					platDB.getUserName().toString()
					);

			// mHandler was created with the activity, so case 0 runs on the main thread rather
			// than on the SDK's callback thread.
			mHandler.sendEmptyMessage(0);
		}
	}


	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		t.printStackTrace();
	}

	//授权成功处理
	Handler mHandler = new Handler() {

		// Case 0 follows a fresh authorization. Cases 1 and 2 both reload the persisted unionId
		// and skip the lookup when it is null or empty.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// 授权成功，记录两个值
				userdata.setUnionId(unionId);
				userdata.setHeadimgurl(imgPath);
				userdata.setNickname(name);
				userdata.setSex(sex);
				Log.i("888", "获取授权uniconId=" + userdata.getUnionId());
				// Cases 1 and 2 below read this "weinxinId" key back, so the key spelling must
				// stay identical.
				ShardUtil.savePreferenceString(LoginActivity.this,
						"weinxinId", unionId);
				ShardUtil.savePreferenceString(LoginActivity.this,"WinXinName",name);
				ShardUtil.saveUserInfo(LoginActivity.this, userdata);// 保存用户基本信息
				getUserInfo(unionId);
				break;
			case 1:// 已经授权过，查询用户信息

				unionId = ShardUtil.getPreferenceString(LoginActivity.this,
						"weinxinId");
				Log.i("888", "unionId=" + unionId);
				if (unionId != null && !"".equals(unionId)) {
					getUserInfo(unionId);

				}
				break;
			case 2:// 已经授权过，查询用户信息

				unionId = ShardUtil.getPreferenceString(LoginActivity.this,
						"weinxinId");
				Log.i("888", "unionId=" + unionId);
				if (unionId != null && !"".equals(unionId)) {
					getUserInfo(unionId);
				}
				break;

			}
		}
	};

	private void login(String plat, String userId,
			HashMap<String, Object> userInfo) {
		// Only the platform name travels with MSG_LOGIN; userId and userInfo are not used.
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_USERID_FOUND: {
			Toast.makeText(this, "已经授权过，正在跳转登录操作…",
					Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessage(1);
		}
			break;
		case MSG_AUTH_CANCEL: {
			Toast.makeText(this, "授权操作已取消", Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTH_ERROR: {
			Toast.makeText(this,
					"授权失败，如未安装微信请安装后再登录，或者您的微信版本过低.", Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case MSG_AUTH_COMPLETE: {
			Toast.makeText(this, "授权成功，正在跳转登录操作…", Toast.LENGTH_SHORT)
					.show();
			mHandler.sendEmptyMessage(2);
		}
			break;
		}
		return false;
	}
	private ProgressDialog pd;

	/**
	 * Blocks overlapping lookups: it is set before the thread starts and cleared at the end of the
	 * result handler for any message code.
	 */
	boolean getuserdataRuning = false;
	
	// 根据用户的unionId查询用户的个人信息
	private void getUserInfo(final String unionId) {
		// A new dialog is shown on every call, even when a lookup is already running; each handler
		// branch for codes 0 to 3 dismisses it.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("正在加载数据......");
		pd.show();

		if (!getuserdataRuning) {
			getuserdataRuning = true;

			// getUserInfo is reached from mHandler on the main thread, so this handler also
			// delivers its results there.
			final Handler handler = new Handler() {

				public void handleMessage(Message msg) {
					// Code 0 means the server returned a user; an empty avatar or nickname is
					// filled from the WeChat values captured in onComplete.
					if (msg.what == 0) {
						pd.dismiss();
						if(userdata.getHeadimgurl()==null||"".equals(userdata.getHeadimgurl())){
							userdata.setHeadimgurl(imgPath);
						}
						if(userdata.getNickname()==null||"".equals(userdata.getNickname())){
							userdata.setNickname(name);
						}
						Constant.userinfo_data = userdata;
						// 将查询到的用户信息保存下来
						ShardUtil.saveUserInfo(LoginActivity.this, userdata);

						try {
							// If any of the seven fields is null or empty, for example a user with
							// no admissionTime, the first completion step opens. Only a complete
							// profile is treated as logged in.
							if (userdata.getUnionId() == null
									|| "".equals(userdata.getUnionId())
									|| userdata.getNickname() == null
									|| "".equals(userdata.getNickname())
									|| userdata.getSex() == null
									|| "".equals(userdata.getSex())
									|| userdata.getCity() == null
									|| "".equals(userdata.getCity())
									|| userdata.getUniversity() == null
									|| "".equals(userdata.getUniversity())
									|| userdata.getAcademy() == null
									|| "".equals(userdata.getAcademy())
									|| userdata.getAdmissionTime() == null
									|| "".equals(userdata.getAdmissionTime())) {// 判断信息是否完善
								gotoActivityHaveAnimation(
										WanShan_PersonalData1_Activity.class,
										true, true);

							}

							else {
								// Login state is recorded in MyApplication statics and the
								// "login_flag" preference, then Home_Activity opens on tab 3 with
								// the user as an extra.
								MyApplication.userId = userdata.getId();
								MyApplication.untionId = userdata.getUnionId();
								ShardUtil.savePreferenceBoolean(LoginActivity.this,"login_flag",true);
								Intent intent = new Intent(LoginActivity.this,
										Home_Activity.class);
								intent.putExtra("index_flag", 3);
								intent.putExtra("userdata", userdata);

								startActivity(intent);

								LoginActivity.this.finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else if (msg.what == 1) {
						// Codes 1 and 2 (no user found, with Constant.is_error false or true) both
						// open the second completion step without finishing this screen.
						pd.dismiss();

						Intent intent = new Intent(LoginActivity.this,
								WanShan_PersonalData2_Activity.class);
						startActivity(intent);
					}

					else if (msg.what == 2) {
						pd.dismiss();
						Intent intent = new Intent(LoginActivity.this,
								WanShan_PersonalData2_Activity.class);
						startActivity(intent);
					}
					else if (msg.what == 3) {
						// Code 3 covers both a missing connection and an exception thrown by the
						// lookup.
						pd.dismiss();
						
						Toast.makeText(LoginActivity.this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
					}

					getuserdataRuning = false;
				}
			};

			new Thread() {
				public void run() {
					if (NetworkUtils.isConn(LoginActivity.this)) {
						try {

							String path = UrlUtils.FindUserByUntionId_Url;
							Map<String, String> params = new HashMap<String, String>();
							params.put("unionId", unionId);

							User data = FindUserByUntionId
									.FindUserByUntionIds(path, params);

							// userdata is replaced on this background thread before code 0 is
							// posted, so the handler reads the server's object.
							if (data != null) {
								userdata = data;

								ShardUtil
										.saveUserInfo(LoginActivity.this,
												userdata);
								handler.sendEmptyMessage(0);

							} else {
								// A null result is split into code 1 or 2 by the static
								// Constant.is_error flag.
								if (!Constant.is_error) {
									handler.sendEmptyMessage(1);
								} else {
									handler.sendEmptyMessage(2);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(3);
						}

					} else {
						handler.sendEmptyMessage(3);
					}
					
				};
			}.start();
		}
	}

	boolean UpUserInfoRuning = false;

	/**
	 * Posts params to UpdataUserInfo_URL off the main thread and, on a non-null result, saves the
	 * given user to preferences. It is guarded by its own flag in the same way as getUserInfo.
	 */
	public void UpUserInfo(final User userdata, final Map<String, String> params) {

		if (!UpUserInfoRuning) {

			UpUserInfoRuning = true;

			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					// Only codes 0 and 3 act; any other code just clears the running flag.
					if (msg.what == 0) {
						ShardUtil.saveUserInfo(LoginActivity.this, userdata);
					}
					else if (msg.what == 3) {
						
						Toast.makeText(LoginActivity.this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
					}

					UpUserInfoRuning = false;

				}
			};

			new Thread() {
				public void run() {
					if (NetworkUtils.isConn(LoginActivity.this)) {

						try {
							String path = UrlUtils.UpdataUserInfo_URL;
							result = UpdataUserInfo
									.UpdataUserInfos(path, params);

						} catch (Exception e) {
							e.printStackTrace();
						}

						if (result != null) {
							if (result != null) {
								handler.sendEmptyMessage(0);
							}
						} else {
							handler.sendEmptyMessage(2);
						}
					} else {
						handler.sendEmptyMessage(3);
					}
				};
			}.start();

		}

	}


	@Override
	public void onBackPressed() {

		// Mirrors the on-screen back button: with where==1 Home_Activity opens on tab 0, and the
		// screen always finishes.
		if (where == 1) {
			Intent intent = new Intent(LoginActivity.this, Home_Activity.class);
			intent.putExtra("index_flag", 0);
			LoginActivity.this.startActivity(intent);
	
		}

		LoginActivity.this.finish();
	}
	
}
