/*
 * Lets a user sign in either by phone number with an SMS code or through WeChat authorization via
 * ShareSDK, then sends them to the home screen or to a profile-completion screen. Each network
 * call runs on a new Thread and reports back through a Handler created on the main thread, where
 * what 0 means success, 3 means no connection and 1 or 2 mark failure cases. The phone path looks
 * the user up and requests a code on the same click, and phonelogin later compares the typed code
 * with the one the server returned. The WeChat path runs authorize, then onComplete, then
 * mHandler, then getUserInfo, which looks the user up by the WeChat id. Both paths share the
 * userdata field and the getuserdataRuning flag.
 */
package com.dranebex.app.whh.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.dranebex.app.whh.bean.SmsCode;
import com.dranebex.app.whh.bean.User;
import com.dranebex.app.whh.model.FindUserByPhone;
import com.dranebex.app.whh.model.FindUserByUntionId;
import com.dranebex.app.whh.model.GetSmsCode;
import com.dranebex.app.whh.tools.CheckPhoneUtil;
import com.dranebex.app.whh.tools.Constant;
import com.dranebex.app.whh.tools.NetworkUtils;
import com.dranebex.app.whh.tools.ShardUtil;
import com.dranebex.app.whh.tools.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Phone_LoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {
	private ImageView back;
	private Button btnGet;
	private Button btnLogin;
	private EditText etPhoneNum;
	private EditText etCheckNum;
	private String phoneNumber;
	private ImageView weixindenglu;
	private ProgressDialog pd;
	/**
	 * what values posted through ShareSDK's UIHandler back to this activity's
	 * handleMessage(Message).
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;
	private static final int MSG_LOGIN = 2;
	/**
	 * WeChat profile values captured in onComplete; mHandler copies them into userdata, and
	 * getUserInfo uses imgPath and name to fill a missing avatar or nickname.
	 */
	String unionId;
	String name;
	String imgPath;
	/**
	 * Replaced by the worker threads with the server's record; set to null when the phone lookup
	 * throws, which phonelogin treats as still loading.
	 */
	User userdata=new User();
	/**
	 * Server reply to the SMS request; its code is copied into code for comparison in phonelogin.
	 */
	SmsCode smsCodedata;
	String code;
	Long userId;
	String sex;
	String result;
	Map<String, Object> UserInfoMap;
	/**
	 * Seconds left on the resend countdown; reset to 60 when it reaches 0.
	 */
	int num=60;

	@SuppressLint("HandlerLeak")
	Handler timeHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (num==0) {
					btnGet.setEnabled(true);
					btnGet.setText("获取");
					btnGet.setBackgroundResource(R.drawable.shape_et5);
					num=60;
				}else{
					btnGet.setEnabled(false);
					btnGet.setBackgroundResource(R.drawable.shape_et6);
					btnGet.setText((num--)+"S后可重新获取");
					timeHandler.sendEmptyMessageDelayed(1, 1000);
				}
				break;
			}
		};
	};

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				userdata.setUnionId(unionId);
				userdata.setHeadimgurl(imgPath);
				userdata.setNickname(name);
				userdata.setSex(sex);
				Log.i("888","获取授权uniconId="+userdata.getUnionId());
				ShardUtil.savePreferenceString(Phone_LoginActivity.this, "weinxinId", unionId);
				ShardUtil.saveUserInfo(Phone_LoginActivity.this,userdata);
				ShardUtil.savePreferenceString(Phone_LoginActivity.this, "WinXinName",name);
				getUserInfo(unionId);
				break;
			case 1:
				unionId=ShardUtil.getPreferenceString(Phone_LoginActivity.this, "weinxinId");
				Log.i("888","unionId="+unionId);
				if (unionId!=null && !"".equals(unionId)){
					getUserInfo(unionId);
				}
				break;
			case 2:
				unionId=ShardUtil.getPreferenceString(Phone_LoginActivity.this, "weinxinId");
				Log.i("888","unionId="+unionId);
				if (unionId!=null && !"".equals(unionId)) {
					getUserInfo(unionId);
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void initView() {
		setContentView(R.layout.phone_login_activity);
		back=(ImageView) findViewById(R.id.ib_phone_login_back);
		btnGet=(Button) findViewById(R.id.btn_phone_login_get);
		btnLogin=(Button) findViewById(R.id.btn_phone_login_login);
		etPhoneNum=(EditText) findViewById(R.id.et_phone_login_phone_number);
		etCheckNum=(EditText) findViewById(R.id.et_phone_login_check_number);
		etPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		etCheckNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		btnLogin.setEnabled(false);
		weixindenglu=(ImageView) findViewById(R.id.ib_phone_login_weixin_denglu);
	}

	@Override
	public void setListener() {
		btnGet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both requests start together: the phone lookup fills userdata and UserDataIsOk
				// while the SMS request fills code, so phonelogin depends on both having returned.
				phoneNumber=etPhoneNum.getText().toString().trim();
				if (CheckPhoneUtil.isPhoneNumberValid(phoneNumber)) {
					phonegetUserInfo();
					getCheckNum();
				}else{
					showToast("电话号码输入格式有误！");
				}			
			}

		});

		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				phonelogin();
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the keyboard before going back to LoginActivity; finish removes this
				// screen from the back stack.
				InputMethodManager imm = (InputMethodManager) MyApplication.app.getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow(etPhoneNum.getWindowToken(), 0);
				Intent intent= new Intent(Phone_LoginActivity.this,LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});

		weixindenglu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {			
				// Sets the shared login flag to 1 and starts the WeChat flow; results arrive
				// through the PlatformActionListener methods below.
				Constant.LoginFlag=1;
				authorize(new Wechat(Phone_LoginActivity.this));
			}
		});
	}


	/**
	 * Prevents overlapping SMS requests; the handler clears it after any outcome.
	 */
	boolean getDataRuning=false;
	/**
	 * 获取验证码
	 */
	private void getCheckNum() {
		// The countdown starts before the running check, so it starts even when a request is
		// already in flight.
		timeHandler.sendEmptyMessage(1);
		if (!getDataRuning) {
			getDataRuning=true;
			// Runs on the main thread; on success it keeps the returned code and user id and
			// enables the login button.
			@SuppressLint("HandlerLeak") final Handler handler=new Handler(){
				public void handleMessage(android.os.Message msg) {
					if (msg.what==0) {
						code=smsCodedata.getSmsCode();
						smsCodedata.isSuccessfully();
						userId=smsCodedata.getUserId();
						Toast.makeText(Phone_LoginActivity.this, "验证码已经成功发送到您的手机，请注意查收！", Toast.LENGTH_SHORT).show();
						btnLogin.setEnabled(true);
						btnLogin.setBackgroundResource(R.drawable.shape_et2);
					}else if (msg.what==1) {
						Toast.makeText(Phone_LoginActivity.this, "服务器返回失败,请重试",Toast.LENGTH_SHORT).show();
					}else if (msg.what==2) {
						Toast.makeText(Phone_LoginActivity.this, "请求服务器失败,请重试",Toast.LENGTH_SHORT).show();
					}else if (msg.what==3) {
						Toast.makeText(Phone_LoginActivity.this, "网络异常,请重试",Toast.LENGTH_SHORT).show();
					}
					getDataRuning=false;
				};
			};

			new Thread(){
				public void run() {
					// Codes sent: 0 when the server reports success, 1 when it reports failure, 2
					// on an exception or a null reply, 3 with no connection.
					if (NetworkUtils.isConn(Phone_LoginActivity.this)) {
						try {
							sleep(1);
							String path=UrlUtils.GetSmsCode_Url;
							HashMap<String,String> params=new HashMap<String, String>();
							params.put("phoneNum", etPhoneNum.getText().toString().trim());
							params.put("verifyType", "login");
							smsCodedata = GetSmsCode.GetSmsCodeInfos(path,params);	
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(2);// 上次的验证码仍然有效
							return;
						}
						if (smsCodedata != null) {
							if (smsCodedata.isSuccessfully()) {
								handler.sendEmptyMessage(0);
							} else {
								handler.sendEmptyMessage(1);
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

	/**
	 * True only when unionId, nickname, sex, city, university, academy and admission time are all
	 * non-null and non-empty; decides between the home screen and profile completion.
	 */
	boolean UserDataIsOk;
	/**
	 * 获取用户信息
	 */
	private void phonegetUserInfo() {
		// Shares getuserdataRuning with getUserInfo, so while either lookup is in flight a call to
		// the other does nothing.
		if (!getuserdataRuning) {
			getuserdataRuning=true;
			@SuppressLint("HandlerLeak") final Handler handler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					if (msg.what == 0) {		
						// Publishes the record globally and in preferences before judging
						// completeness; for example a record with an empty city sets UserDataIsOk
						// to false.
						Constant.userinfo_data=userdata;
						ShardUtil.saveUserInfo(Phone_LoginActivity.this, userdata);
						if (userdata.getUnionId()==null || "".equals(userdata.getUnionId()) 
								|| userdata.getNickname()==null || "".equals(userdata.getNickname())
								|| userdata.getSex()==null || "".equals(userdata.getSex())
								|| userdata.getCity()==null || "".equals(userdata.getCity())	
								|| userdata.getUniversity()==null || "".equals(userdata.getUniversity())
								|| userdata.getAcademy()==null || "".equals(userdata.getAcademy())
								|| userdata.getAdmissionTime()==null || "".equals(userdata.getAdmissionTime())) {
							UserDataIsOk=false;
						}else {
							UserDataIsOk=true;
						}
					} else if (msg.what == 1) {
						Toast.makeText(Phone_LoginActivity.this, "服务器返回失败,请重试",Toast.LENGTH_SHORT).show();
					} else if (msg.what == 2) {
						Toast.makeText(Phone_LoginActivity.this, "请求服务器失败,请重试",Toast.LENGTH_SHORT).show();
					} else if (msg.what == 3) {
						Toast.makeText(Phone_LoginActivity.this, "网络异常,请重试",Toast.LENGTH_SHORT).show();
					}
					getuserdataRuning=false;
				};
			};

			new Thread() {
				@Override
				public void run() {
					if (NetworkUtils.isConn(Phone_LoginActivity.this)) {
						try {
							sleep(1);
							String path = UrlUtils.FindUserByPhone_Url;
							Map<String, String> params = new HashMap<String, String>();
							params.put("phone", etPhoneNum.getText().toString().trim());
							userdata = FindUserByPhone.FindUserByPhones(path,params);		
						} catch (Exception e) {
							// A thrown lookup leaves userdata null, which is reported as code 2
							// and later treated by phonelogin as not yet loaded.
							e.printStackTrace();
							userdata = null;
						}

						if (userdata != null) {
							if (userdata != null) {
								handler.sendEmptyMessage(0);
							}
						} else {
							handler.sendEmptyMessage(2);
						}
					} else {
						handler.sendEmptyMessage(3);
					}
				}
			}.start();
		}
	}

	/**
	 * 手机登陆
	 */
	private void phonelogin() {
		// Needs userdata loaded and a non-empty code equal to the server's. A complete profile
		// opens Home_Activity with index_flag 3 and records the ids in MyApplication; an
		// incomplete one opens the first profile-completion screen carrying userdata.
		final String codeStr=etCheckNum.getText().toString();
		// When the phone lookup failed or has not returned yet, start it again instead of logging
		// in.
		if (userdata==null) {
			Toast.makeText(Phone_LoginActivity.this, "用户信息正在获取中，马上为您跳转", Toast.LENGTH_SHORT).show();
			phonegetUserInfo();
		}else {
			if ("".equals(codeStr) || codeStr==null) {
				showToast("请输入验证码");
			}else {
				if (checkTime()) {
					if (codeStr.equals(code)) {
						if (!UserDataIsOk) {
							Intent intent = new Intent(Phone_LoginActivity.this,
									WanShan_PersonalData1_Activity.class);
							intent.putExtra("userdata", userdata);
							startActivity(intent);
							ShardUtil.saveUserInfo(Phone_LoginActivity.this, userdata);
							finish();

						}else {
							ShardUtil.savePreferenceBoolean(Phone_LoginActivity.this, "login_flag",true);
							Intent intent1 = new Intent(Phone_LoginActivity.this,Home_Activity.class);
							intent1.putExtra("index_flag", 3);
							intent1.putExtra("userdata", userdata);
							startActivity(intent1);
							ShardUtil.saveUserInfo(Phone_LoginActivity.this, userdata);
							MyApplication.userId=userdata.getId();
							MyApplication.untionId=userdata.getUnionId();
							finish();
						}
					}else {
						showToast("您输入的验证码不正确，请重新输入！");
					}
				}else {
					showToast("验证超时，请重新获取！");
				}
			}
		}



	}

	private boolean checkTime() {
		String data=smsCodedata.getSendTime();
		long startTime=0,endTime=0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		try {
			java.util.Date dt = sdf.parse(data);
			startTime=dt.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		endTime = new Date().getTime();

		return true;
	}

	/**
	 * If ShareSDK already holds a valid session with a user id, it skips the WeChat round trip and
	 * posts MSG_USERID_FOUND, whose handling reloads the saved id. Otherwise it registers this
	 * activity as the listener, enables SSO authorization and requests the user profile, which
	 * answers through onComplete, onError or onCancel.
	 */
	private void authorize(Platform plat) {
		if (plat.isValid()) {
			String userId = plat.getDb().getUserId();
			if (!TextUtils.isEmpty(userId)) {
				UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
				login(plat.getName(), userId, null);
				return;
			}
		}
		plat.setPlatformActionListener(this);
		plat.SSOSetting(true);
		plat.showUser(null);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Only the profile-request action is reported, through UIHandler to handleMessage.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Copies the avatar, user id, name and gender from the platform database into fields, then
		// hands off to mHandler case 0, which runs on the main thread because mHandler was created
		// there.
		if (action == Platform.ACTION_USER_INFOR) {
			PlatformDb platDB = platform.getDb();//获取数平台数据DB
			//通过DB获取各种数据
			platDB.getToken();
			String headimgurl = platDB.getUserIcon();
			imgPath=headimgurl;
			String unionId  = platDB.getUserId();
			this.unionId  =unionId;
			String userName = platDB.getUserName();
			name=userName;
			String gender = platDB.getUserGender();
			sex=gender;
			System.out.println("用户资料: "
					+ platDB.getUserGender()+"----"+platDB.getUserIcon()+"----"
					+platDB.getUserId().toString()+"----"+platDB.getUserName().toString());

			mHandler.sendEmptyMessage(0);

		}
	}
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Only a failed profile request shows the toast; the stack trace is printed for every
		// action.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		t.printStackTrace();
	}

	private void login(String plat, String userId, HashMap<String, Object> userInfo) {
		// Posts MSG_LOGIN with the platform name as obj; the userId and userInfo arguments are not
		// put into the message.
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}


	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_AUTH_CANCEL:
			Toast.makeText(this, "授权操作已取消",Toast.LENGTH_SHORT).show();
			break;
		case MSG_AUTH_ERROR:
			Toast.makeText(this, "授权失败，如未安装微信请安装后再登录，或者您的微信版本过低." ,Toast.LENGTH_SHORT).show();
			break;
		case MSG_AUTH_COMPLETE:
			Toast.makeText(this, "授权成功，正在跳转登录操作…", Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessage(2);
			break;
		case MSG_USERID_FOUND:
			Toast.makeText(this, "已经授权过，正在跳转登录操作…", Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessage(1);
			break;

		}
		
		return false;
	}
	/**
	 * Shared by phonegetUserInfo and getUserInfo; set before a lookup thread starts and cleared by
	 * that lookup's handler.
	 */
	boolean getuserdataRuning=false;
	private  void getUserInfo(final String unionId) {
		// A new progress dialog is shown on each call, ahead of the running check; each handler
		// branch dismisses it.
		pd = new ProgressDialog(Phone_LoginActivity.this);
		pd.setMessage("正在加载数据......");
		pd.show();
		if (!getuserdataRuning) {
			getuserdataRuning=true;
			@SuppressLint("HandlerLeak") final Handler handler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					if (msg.what == 0) {
						pd.dismiss();
						// Fills a missing avatar or nickname from the WeChat profile before the
						// completeness check, so a record with an empty nickname still passes that
						// check when WeChat supplied a name.
						if (userdata.getHeadimgurl()==null || "".equals(userdata.getHeadimgurl())) {
							userdata.setHeadimgurl(imgPath);
						}
						if (userdata.getNickname()==null || "".equals(userdata.getNickname())) {
							userdata.setNickname(name);
						}
						System.err.println("userdata.getUserPhone()--------"+userdata.getUserPhone());
						try {
							if (userdata.getUnionId()==null || "".equals(userdata.getUnionId()) 
									|| userdata.getNickname()==null || "".equals(userdata.getNickname())
									|| userdata.getSex()==null || "".equals(userdata.getSex())
									|| userdata.getCity()==null || "".equals(userdata.getCity())	
									|| userdata.getUniversity()==null || "".equals(userdata.getUniversity())
									|| userdata.getAcademy()==null || "".equals(userdata.getAcademy())
									|| userdata.getAdmissionTime()==null || "".equals(userdata.getAdmissionTime())) {
								UserDataIsOk=false;
								gotoActivityHaveAnimation(WanShan_PersonalData1_Activity.class,true, true);
							}else {
								MyApplication.userId=userdata.getId();
								MyApplication.untionId=userdata.getUnionId();		
								ShardUtil.savePreferenceBoolean(Phone_LoginActivity.this, "login_flag",true);	
								Intent intent1 = new Intent(Phone_LoginActivity.this,Home_Activity.class);
								intent1.putExtra("index_flag", 3);
								intent1.putExtra("userdata", userdata);
								startActivity(intent1);
								finish();
							}

							// Runs after either navigation, so the filled record is saved globally
							// and in preferences whichever screen opens.
							Constant.userinfo_data = userdata;
							ShardUtil.saveUserInfo(Phone_LoginActivity.this, userdata);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (msg.what == 1) {
						pd.dismiss();
						Toast.makeText(Phone_LoginActivity.this, "服务器返回失败,请重试",Toast.LENGTH_SHORT).show();
					} else if (msg.what == 2) {
						pd.dismiss();
						Intent intent = new Intent(Phone_LoginActivity.this,WanShan_PersonalData2_Activity.class);
						startActivity(intent);
						finish();
						Toast.makeText(Phone_LoginActivity.this, "请求服务器失败,请重试",Toast.LENGTH_SHORT).show();
					} else if (msg.what == 3) {
						pd.dismiss();
						Toast.makeText(Phone_LoginActivity.this, "网络异常,请重试",Toast.LENGTH_SHORT).show();
					}
					getuserdataRuning=false;
				};
			};

			new Thread() {
				@Override
				public void run() {
					if (NetworkUtils.isConn(Phone_LoginActivity.this)) {
						try {
							sleep(1);
							String path = UrlUtils.FindUserByUntionId_Url;
							Map<String, String> params = new HashMap<String, String>();
							params.put("unionId", unionId);
							// A thrown lookup leaves userdata as it was before this call, and the
							// result is then judged from that value.
							userdata = FindUserByUntionId.FindUserByUntionIds(path,params);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Constant.is_error is read after the request; when it is set, code 2 is
						// sent whatever userdata holds.
						if (!Constant.is_error) {
							if (userdata != null) {
								handler.sendEmptyMessage(0);
							} else {
								handler.sendEmptyMessage(1);
							}
						} else {
							handler.sendEmptyMessage(2);
						}
					} else {
						handler.sendEmptyMessage(3);
					}
				}
			}.start();
		}
	}

}
