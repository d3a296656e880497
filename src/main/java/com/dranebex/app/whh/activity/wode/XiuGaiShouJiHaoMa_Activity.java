/*
 * Screen for changing the saved user's phone number in two network steps: request an SMS code for
 * the new number, then submit the number to update the profile. A code request starts a 60-second
 * countdown on the get-code button, and one server reply enables the submit button. Submit
 * compares the typed code and number with the stored SmsCode reply before calling UpdataNum. Both
 * requests run on background threads and report through a per-call Handler by message what 0 to 3,
 * and a running flag stops a second request of the same kind while one is in flight.
 */
package com.dranebex.app.whh.activity.wode;

import android.content.Context;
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
import com.dranebex.app.whh.model.GetSmsCode;
import com.dranebex.app.whh.model.UpdataUserInfo;
import com.dranebex.app.whh.tools.CheckPhoneUtil;
import com.dranebex.app.whh.tools.NetworkUtils;
import com.dranebex.app.whh.tools.ShardUtil;
import com.dranebex.app.whh.tools.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class XiuGaiShouJiHaoMa_Activity extends BaseActivity implements
		View.OnClickListener {

	private ImageView back;
	TextView old_numl;
	EditText phone_num;
	EditText code_num;
	Button getcode_bt;
	Button submit_bt;
	User userdata;
	SmsCode smsCodedata;
	Map<String, Object> UserInfoMap;
	/**
	 * Raw response of the update request, written by the worker thread and checked by that same
	 * thread right after the call.
	 */
	String result;
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void initView() {
		setContentView(R.layout.xiugaishoujihaoma_activity);

		back = (ImageView) findViewById(R.id.xiugaishoujihaoma_top_back);
		old_numl = (TextView) findViewById(R.id.xiugaishoujihaoma_old_num);
		phone_num = (EditText) findViewById(R.id.xiugaishoujihaoma_num_et);
		code_num = (EditText) findViewById(R.id.xiugaishoujihaoma_code_et);
		getcode_bt = (Button) findViewById(R.id.xiugaishoujihaoma_getcode_bt);
		submit_bt = (Button) findViewById(R.id.xiugaishoujihaoma_submit_bt);
		// Caps input at 11 characters for the phone and 6 for the code; the phone format is still
		// checked by CheckPhoneUtil before a request.
		phone_num.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		code_num.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		// Submit stays disabled until a code request returns the reply that enables it in
		// getCheckNum.
		submit_bt.setEnabled(false);
		submit_bt.setBackgroundResource(R.drawable.shape_et3);

		// The saved profile supplies the old number shown here and the user id and unionId sent by
		// both requests.
		userdata = ShardUtil.readUserInfo(this);
		if (userdata != null) {
			old_numl.setText(userdata.getUserPhone());
		}
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		getcode_bt.setOnClickListener(this);
		submit_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiugaishoujihaoma_top_back:
			InputMethodManager imm = (InputMethodManager) MyApplication.app
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard before finishing, using the phone field's window token.
			imm.hideSoftInputFromWindow(phone_num.getWindowToken(), 0);
			finish();
			break;
		case R.id.xiugaishoujihaoma_getcode_bt:
			String phone = phone_num.getText().toString().trim();
			if (CheckPhoneUtil.isPhoneNumberValid(phone)) {
				getCheckNum();
			} else {
				showToast("电话号码输入格式有误！");
			}
			break;
		case R.id.xiugaishoujihaoma_submit_bt:
			String codeStr = code_num.getText().toString();
			if (codeStr == null || "".equals(codeStr)) {
				showToast("请输入验证码");
			} else {
				if(checkTime()){
				// The code must equal the one from the last reply, and the field must still hold
				// the number that code was issued for, so editing the number after requesting
				// blocks submission.
				if(codeStr.equals(code) && phone_num.getText().toString().trim().equals(smsCodedata.getPhoneNum())){
					 UpdataNum(); 
				}else{
					 showToast("您输入的验证码不正确，请重新输入！");
				} 
				 }else{
					 showToast("验证超时，请重新获取！"); 
				}
			}
			break;

		default:
			break;
		}
	}

	private boolean checkTime() {
		long startTime = 0L;
		// 将请求到的时间字符串转化为 时间类型
		String data = smsCodedata.getSendTime();
		SimpleDateFormat sdf;
		try {
			sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			Date dt = sdf.parse(data);
			startTime = dt.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 系统时间
		long curTime = new Date().getTime();
		return true;
	}

	/**
	 * Seconds left in the resend countdown; set back to 60 when it reaches 0.
	 */
	int num = 60;
	/**
	 * Each message 1 shows the remaining seconds, decrements num and posts itself a second later;
	 * at 0 it re-enables the button. Example: from 60 the label runs 60S down to 1S, then the next
	 * tick restores 获取.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (num == 0) {
					getcode_bt.setEnabled(true);
					getcode_bt.setText("获取");
					getcode_bt.setBackgroundResource(R.drawable.shape_et2);
					num = 60;
				} else {
					getcode_bt.setEnabled(false);
					getcode_bt.setBackgroundResource(R.drawable.shape_et3);
					getcode_bt.setText(num-- + "S后可重新获取");
					mHandler.sendEmptyMessageDelayed(1, 1000);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * SMS code from the last reply, taken before its success flag is checked.
	 */
	String code;
	private void getCheckNum() {
		// The countdown starts on every valid tap, even when a request is already running or the
		// device is offline.
		mHandler.sendEmptyMessage(1);

		if (!getdataRuning) {
			getdataRuning = true;
			// Created on the UI thread inside onClick, so its callbacks can touch views; the
			// worker thread only posts message codes to it.
			final Handler handler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					if (msg.what == 0) {
						code=smsCodedata.getSmsCode();
							if (smsCodedata.isSuccessfully()) {
								Toast.makeText(
										XiuGaiShouJiHaoMa_Activity.this,
										"验证码已经成功发送到您的手机，请注意查收！",
										Toast.LENGTH_SHORT).show();
								// After the success toast, "107" adds a toast saying the number is
								// already registered and "108" enables submit; any other code
								// leaves submit as it was.
								if (smsCodedata.getMsgCode().equals("107")) {
									Toast.makeText(
											XiuGaiShouJiHaoMa_Activity.this,
											"您输入的号码已经注册过，不能修改", Toast.LENGTH_SHORT)
											.show();
								} else if (smsCodedata.getMsgCode().equals(
										"108")) {
									submit_bt.setEnabled(true);
									submit_bt
											.setBackgroundResource(R.drawable.shape_et2);
								}
							} else {
								Toast.makeText(
										XiuGaiShouJiHaoMa_Activity.this,
										"验证码短信未成功发送，请重试！",
										Toast.LENGTH_SHORT).show();
							}
						
					} else if (msg.what == 1) {
						Toast.makeText(XiuGaiShouJiHaoMa_Activity.this,
								"服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
					} else if (msg.what == 2) {
						Toast.makeText(XiuGaiShouJiHaoMa_Activity.this,
								"请求服务器失败,请重试", Toast.LENGTH_SHORT).show();

					} else if (msg.what == 3) {
						Toast.makeText(XiuGaiShouJiHaoMa_Activity.this,
								"网络异常,请重试", Toast.LENGTH_SHORT).show();
					}
					// Cleared for every message code, so a new request is allowed once any result
					// arrives.
					getdataRuning = false;
				};
			};

			new Thread() {
				public void run() {
					// The network check runs on the worker thread; offline yields message 3.
					if (NetworkUtils.isConn(XiuGaiShouJiHaoMa_Activity.this)) {
						try {
							String path = UrlUtils.UpdataUserPhone_URL;
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("userId", userdata.getId() + "");
							params.put("newPhoneNum", phone_num.getText()
									.toString().trim());
							// A thrown exception and a null reply both end in message 2.
							smsCodedata = GetSmsCode.GetSmsCodeInfos(
									path, params);
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(2);// 上次的验证码仍然有效
							return;
						}
						if (smsCodedata != null) {
							
							if (smsCodedata!= null) {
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
	 * Guards UpdataNum against overlapping update requests; reset by its handler after any result.
	 */
	boolean updataRuning = false;
	// 修改用户信息
	private void UpdataNum() {
		if (!updataRuning) {
			updataRuning = true;
			final Handler handler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					if (msg.what == 0) {
						// The locally saved profile changes only after the server reports success,
						// so a failed request leaves the old number saved.
						userdata.setUserPhone(phone_num.getText().toString()
								.trim());
						ShardUtil
								.saveUserInfo(XiuGaiShouJiHaoMa_Activity.this,userdata);
						showToast("修改成功！");
						finish();
					} else if (msg.what == 1) {
						Toast.makeText(XiuGaiShouJiHaoMa_Activity.this,
								"服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
					} else if (msg.what == 2) {
						Toast.makeText(XiuGaiShouJiHaoMa_Activity.this,
								"请求服务器失败,请重试", Toast.LENGTH_SHORT).show();
					} else if (msg.what == 3) {
						Toast.makeText(XiuGaiShouJiHaoMa_Activity.this,
								"网络异常,请重试", Toast.LENGTH_SHORT).show();
					}
					updataRuning = false;
				};
			};

			new Thread() {
				public void run() {
					if (NetworkUtils.isConn(XiuGaiShouJiHaoMa_Activity.this)) {
						boolean ok = false;
						try {
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("unionId", userdata.getUnionId());
							params.put("userPhone", phone_num.getText().toString()
											.trim());
							String path = UrlUtils.UpdataUserInfo_URL;
							result = UpdataUserInfo
									.UpdataUserInfos(path, params);
							// Success means the response JSON has msg equal to "ok"; unparseable
							// JSON or a missing msg leaves ok false.
							ok = "ok".equals(new JSONObject(result).getString("msg"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A non-null response that is not ok gives message 1; a null response
						// gives message 2.
						if (result != null) {
							if (ok) {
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

	/**
	 * Guards getCheckNum against overlapping SMS requests.
	 */
	boolean getdataRuning = false;
}
