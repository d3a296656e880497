/*
 * Runs a phone-verification step: the user types an 11-digit number, asks for an SMS code, and
 * types the 6-digit code back. Each server call runs on its own background thread and reports to a
 * Handler made for that call, using message codes 0 to 3. A boolean flag per call stops a second
 * request from starting until that Handler has answered. The SMS reply stores the code and the
 * number it went to, and next() compares the typed code against it. On a match it looks the user
 * up, saves the result, and opens either the first profile page or the home screen, depending on
 * whether the profile is complete.
 */
package com.dranebex.app.whh.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.base.BaseActivity;
import com.dranebex.app.whh.bean.SmsCode;
import com.dranebex.app.whh.bean.User;
import com.dranebex.app.whh.model.FindUserByUntionId;
import com.dranebex.app.whh.model.GetSmsCode;
import com.dranebex.app.whh.model.UpdataUserInfo;
import com.dranebex.app.whh.tools.CheckPhoneUtil;
import com.dranebex.app.whh.tools.Constant;
import com.dranebex.app.whh.tools.NetworkUtils;
import com.dranebex.app.whh.tools.ShardUtil;
import com.dranebex.app.whh.tools.UrlUtils;

import java.util.HashMap;
import java.util.Map;

public class WanShan_PersonalData2_Activity extends BaseActivity implements
		View.OnClickListener {
	// 成员变量
	private ImageView ib_personal_data2_back; // 返回上一页
	private EditText et_personal_data2_phone_number;// 电话号码
	private EditText et_personal_data2_check_number;// 验证码
	private Button btn_personal_data2_get;// 获取验证码
	private Button btn_personal_data2_next;// 下一步
	private ProgressDialog pd;
	String result;
	// 数据封装
	SmsCode smsCodedata;// 获取验证
	String code;// 验证码
	String codePhoneNumber;// 验证码发往的电话号码
	String phoneNumber;// 电话号码
	User userdata = new User();// 用户信息

	private TextView Top_line1; // 登录
	private TextView Top_line2;// 完善资料1
	private TextView Top_line3;// 完善资料2

	// 获取验证码资料请求变量
	int num = 60;// 设定倒计时秒数
	/**
	 * Drives the countdown by posting message 1 to itself every 1000 ms until num reaches 0.
	 * Starting from 60 this takes 61 messages: sixty countdown steps, then one that re-enables the
	 * button.
	 */
	Handler mHandler = new Handler() {
		// 倒计时
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (num == 0) {
					btn_personal_data2_get.setEnabled(true);
					btn_personal_data2_get.setText("获取");
					btn_personal_data2_get
							.setBackgroundResource(R.drawable.shape_et5);
					num = 60;
				} else {
					btn_personal_data2_get.setEnabled(false);
					btn_personal_data2_get
							.setBackgroundResource(R.drawable.shape_et6);
					// The post-decrement shows the current value before lowering it, so the label
					// reads 60S first and 1S last; the next message sees 0 and restores the
					// button.
					btn_personal_data2_get.setText((num--) + "S后可重新获取");
					mHandler.sendEmptyMessageDelayed(1, 1000);

				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Set before the SMS request starts and cleared by its Handler, so a second tap starts no
	 * second request while one is pending.
	 */
	boolean getDataRuning = false;// 是否在获取短信
	/**
	 * Same guard for UpUserInfo, cleared at the end of its Handler.
	 */
	boolean UpUserInfoRuning = false;
	/**
	 * Same guard for getUserInfo, cleared at the end of its Handler.
	 */
	boolean getuserdataRuning = false;

	@Override
	public void initView() {
		setContentView(R.layout.personal_data2_activity);
		et_personal_data2_phone_number = (EditText) findViewById(R.id.et_personal_data2_phone_number);
		et_personal_data2_check_number = (EditText) findViewById(R.id.et_personal_data2_check_number);
		// Caps the phone field at 11 characters and the code field at 6.
		et_personal_data2_phone_number.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		et_personal_data2_check_number.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		btn_personal_data2_get = (Button) findViewById(R.id.btn_personal_data2_get);
		btn_personal_data2_next = (Button) findViewById(R.id.btn_personal_data2_next);
		ib_personal_data2_back = (ImageView) findViewById(R.id.ib_personal_data2_back);
		// 获取用户通过授权信息、
		userdata = ShardUtil.readUserInfo(this);
		
		// With no saved user, the in-memory Constant.userinfo_data is used instead.
		if (userdata == null) {
			userdata = Constant.userinfo_data;
		}
		Top_line1 = (TextView) findViewById(R.id.personal_data2_top_line1); // 登录进度
		Top_line2 = (TextView) findViewById(R.id.personal_data2_top_line2); // 完善资料1
		Top_line3 = (TextView) findViewById(R.id.personal_data2_top_line3); // 完善资料2

		// When LoginFlag is 1, the progress strip marks the first step green and the second grey.
		if (Constant.LoginFlag == 1) {
					Top_line1.setBackgroundResource(R.color.default_green);
					Top_line2.setBackgroundResource(R.color.hui);

			}
		
	}

	@Override
	public void setListener() {
		btn_personal_data2_get.setOnClickListener(this);
		btn_personal_data2_next.setOnClickListener(this);
		ib_personal_data2_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_personal_data2_back: // 返回上一个Activity
			// 强制隐藏软键盘
			InputMethodManager imm = (InputMethodManager) MyApplication.app
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard using the phone field's window token before the activity closes.
			imm.hideSoftInputFromWindow(
					et_personal_data2_phone_number.getWindowToken(), 0);
			finish();
			break;
		case R.id.btn_personal_data2_get:
			phoneNumber = et_personal_data2_phone_number.getText().toString()
					.trim();// 电话号码

			// Only a number that passes the format check starts the request; otherwise just a
			// toast is shown.
			if (CheckPhoneUtil.isPhoneNumberValid(phoneNumber)) {// 电话格式是否正确
				getCheckNum();
			} else {
				showToast("电话号码输入格式有误！");
			}
			break;
		case R.id.btn_personal_data2_next:
			next();
			break;
		}
	}

	private void getCheckNum() {
		// The countdown starts on every valid tap, even when getDataRuning skips the request. The
		// first countdown message disables the button.
		mHandler.sendEmptyMessage(1);
		if (!getDataRuning) {
			getDataRuning = true;
			// Runs on the main thread. Code 0 means a reply was parsed, and isSuccessfully then
			// decides whether the next button is enabled. Codes 1 to 3 only show a toast. Every
			// branch clears getDataRuning.
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						// The code and its number are stored even when the reply reports a failed
						// send.
						code = smsCodedata.getSmsCode();
						codePhoneNumber = smsCodedata.getPhoneNum();
						if (smsCodedata.isSuccessfully()) {
							Toast.makeText(WanShan_PersonalData2_Activity.this,
									"验证码已经成功发送到您的手机，请注意查收！",
									Toast.LENGTH_SHORT).show();
							btn_personal_data2_next.setEnabled(true);
							btn_personal_data2_next
									.setBackgroundResource(R.drawable.shape_et2);
						} else {
							Toast.makeText(WanShan_PersonalData2_Activity.this,
									"验证码短信未成功发送，请重试！", Toast.LENGTH_SHORT)
									.show();
						}
					} else if (msg.what == 1) {
						Toast.makeText(WanShan_PersonalData2_Activity.this,
								"服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
					} else if (msg.what == 2) {
						Toast.makeText(WanShan_PersonalData2_Activity.this,
								"请求服务器失败,请重试", Toast.LENGTH_SHORT).show();
					} else if (msg.what == 3) {
						Toast.makeText(WanShan_PersonalData2_Activity.this,
								"网络异常,请重试", Toast.LENGTH_SHORT).show();
					}
					getDataRuning = false;
				};
			};
			new Thread() {
				public void run() {
					if (NetworkUtils.isConn(WanShan_PersonalData2_Activity.this)) {

						try {
							Thread.sleep(1);
							String path = UrlUtils.GetSmsCode_Url;
							HashMap<String, String> params = new HashMap<String, String>();// 短信验证码请求的参数

							// The number is read again from the field at request time, not taken
							// from phoneNumber.
							params.put("phoneNum",
									et_personal_data2_phone_number.getText()
											.toString().trim());
							if (Constant.LoginFlag == 1) {
								params.put("verifyType", "login"); // 登陆验证码
							} else {
								params.put("verifyType", "updateInfo"); // 短信验证码
							}

							params.put("verifyType", "updateInfo");

							System.out.println("GetSmsCode_Url=updateInfo="
									+ path);
							smsCodedata = GetSmsCode.GetSmsCodeInfos(path,
									params);
						} catch (Exception e) {
							e.printStackTrace();
							// Any exception during the request reports code 2 and ends the thread
							// before the null check below.
							handler.sendEmptyMessage(2);// 上次的验证码仍然有效
							return;
						}
						// A null reply reports code 2, and a non-null reply reports code 0.
						if (smsCodedata != null) {
							if (smsCodedata != null) {
								handler.sendEmptyMessage(0);
							} else {
								handler.sendEmptyMessage(1);
							}
						} else {
							handler.sendEmptyMessage(2);
						}
					} else {
						// Without a connection no request is made, and code 3 is reported.
						handler.sendEmptyMessage(3);
					}
				};
			}.start();
		}

	}

	private void next() {
		String codeStr = et_personal_data2_check_number.getText().toString();
		// Only an empty string is rejected here; any other text goes on to the comparison with
		// code.
		if ("".equals(codeStr) && codeStr != null) {
			showToast("请输入验证码");
		} else {
			boolean checkTime = checkTime();// 判断验证码是否过期
			if (checkTime) {
				// If no SMS reply has arrived yet, code is null, equals returns false, and the
				// mismatch toast shows.
				if (codeStr.equals(code)) {
					try {
						// 获取保存的user信息
						userdata = ShardUtil
								.readUserInfo(WanShan_PersonalData2_Activity.this);
						if (userdata == null) {
							userdata = new User();
						}
						// 获取微信ID
						String unionId = ShardUtil.getPreferenceString(
								WanShan_PersonalData2_Activity.this,
								"weinxinId");
						// The unionId comes from the weinxinId preference, falling back to the
						// saved user's unionId when that is null or empty.
						if (unionId == null || "".equals(unionId)) {
							unionId = userdata.getUnionId();
						}
						// Uses the number the code was sent to, so editing the field after
						// requesting the code does not change what is submitted.
						phoneNumber = codePhoneNumber;// 验证码发往的电话号码
						Map<String, String> params = new HashMap<String, String>();
						params.put("unionId", unionId);
						params.put("userPhone", phoneNumber);
						// The nickname is added only when present; headimgurl and sex are put as
						// they are, possibly null.
						if(userdata.getNickname()!=null){
							params.put("nickname", userdata.getNickname()+"");
						}
						params.put("headimgurl", userdata.getHeadimgurl());
						params.put("sex", userdata.getSex());
						System.out.println("更新的资料是：="+params.toString());
						// These params go to the user lookup by unionId.
						getUserInfo(params);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					showToast("您输入的验证码不正确，请重新输入！");
				}
			} else {
				showToast("验证超时，请重新获取！");
			}

		}
	}

	/**
	 * 判定验证码是否超时，目前总是视为未超时
	 */
	private boolean checkTime() {
		return true;
	}

	/**
	 * Posts params to the update endpoint. On code 0 it stores phoneNumber in the given user,
	 * saves that user and opens the third profile page. Success means only that the reply string
	 * is not null; a null reply gives code 2.
	 */
	public void UpUserInfo(final User userdata, final Map<String, String> params) {
		if (!UpUserInfoRuning) {
			UpUserInfoRuning = true;
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						// 保存手机号
						userdata.setUserPhone(phoneNumber);
						// 持久化
						ShardUtil.saveUserInfo(
								WanShan_PersonalData2_Activity.this, userdata);
						// 跳转到下一页
						gotoActivityHaveAnimation(
								WanShan_PersonalData3_Activity.class, false,
								true);

					} else if (msg.what == 1) {
						Toast.makeText(WanShan_PersonalData2_Activity.this,
								"服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
					} else if (msg.what == 2) {
						Toast.makeText(WanShan_PersonalData2_Activity.this,
								"没有查到用户信息", Toast.LENGTH_SHORT).show();
					} else if (msg.what == 3) {
						Toast.makeText(WanShan_PersonalData2_Activity.this,
								"网络异常,请重试", Toast.LENGTH_SHORT).show();
					}
					// Cleared after every code, so a later call can run again.
					UpUserInfoRuning = false;
				};
			};
			new Thread() {
				public void run() {
					if (NetworkUtils.isConn(WanShan_PersonalData2_Activity.this)) {
						try {
							Thread.sleep(1);
							String path = UrlUtils.UpdataUserInfo_URL;
							// The reply goes into the shared result field, which the null check
							// below reads.
							result = UpdataUserInfo
									.UpdataUserInfos(path, params);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (result != null) {
							if (result != null) {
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
	 * 获取服务器上用户的资料 调用参数：unionId
	 */
	private void getUserInfo(final Map<String, String> params) {
		pd = new ProgressDialog(
				WanShan_PersonalData2_Activity.this);
		pd.setMessage("正在加载数据......");
		pd.show();
		if (!getuserdataRuning) {
			getuserdataRuning = true;
			// Handles the lookup result. Each code first dismisses the dialog, and codes 1 to 3
			// then show only a toast.
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						// 关闭进度条
						pd.dismiss();
						// 对用户资料进行判定

						Constant.userinfo_data = userdata;
						// userdata here is the object the lookup thread assigned, so both the
						// global copy and the saved copy take the server's version.
						ShardUtil.saveUserInfo(
								WanShan_PersonalData2_Activity.this, userdata); // 持久化userdata资料

						// If any of the seven profile fields is null or empty, the user goes to
						// the first profile page. Otherwise the ids are cached in MyApplication,
						// login_flag is saved, and the home screen opens.
						try {
							//判断完善资料过程中是否有没填写的，有就重新填写。没有就跳过完善资料界面
							if (userdata.getUnionId() == null
									|| "".equals(userdata.getUnionId()) || userdata.getNickname() == null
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
									|| "".equals(userdata.getAdmissionTime())) {

								gotoActivityHaveAnimation(
										WanShan_PersonalData1_Activity.class,
										false, true);

							} else {
								
								MyApplication.userId = userdata
										.getId();
								MyApplication.untionId = userdata
										.getUnionId();
								ShardUtil.savePreferenceBoolean(
										WanShan_PersonalData2_Activity.this,
										"login_flag", true);
								// 带回一个数据
								Intent intent = new Intent(
										WanShan_PersonalData2_Activity.this,
										Home_Activity.class);
								// The home screen receives index_flag 3 together with the user
								// object.
								intent.putExtra("index_flag", 3);
								intent.putExtra("userdata", userdata);
								// 走到主界面
								startActivity(intent);
								// The activity closes only on the home-screen path; the
								// profile-page path leaves it on the back stack.
								finish();

							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					} else if (msg.what == 1) {
						
						// 关闭进度条
						pd.dismiss();
						Toast.makeText(WanShan_PersonalData2_Activity.this,
								"服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
					} else if (msg.what == 2) {
						// 关闭进度条
						pd.dismiss();
						Toast.makeText(WanShan_PersonalData2_Activity.this,
								"请求服务器失败,请重试", Toast.LENGTH_SHORT).show();
					} else if (msg.what == 3) {
						// 关闭进度条
						pd.dismiss();

						Toast.makeText(WanShan_PersonalData2_Activity.this,
								"网络异常,请重试", Toast.LENGTH_SHORT).show();
					}
					// Cleared for every message code.
					getuserdataRuning = false;
				};
			};
			new Thread() {
				public void run() {
					if (NetworkUtils.isConn(WanShan_PersonalData2_Activity.this)) {
						try {
							Thread.sleep(1);
							String path = UrlUtils.FindUserByUntionId_Url;
							// Replaces the shared userdata field from the background thread. An
							// exception sets it to null, so the branch below reports code 2.
							userdata = FindUserByUntionId.FindUserByUntionIds(
									path, params);
						} catch (Exception e) {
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
						// Without a connection code 3 is sent; the Handler dismisses the dialog
						// and shows a toast.
						handler.sendEmptyMessage(3);
					}
				};
			}.start();
		}
	}

}
