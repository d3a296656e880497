/*
 * Collects an optional invite code as the last profile step, checks it with the server, and on
 * success sends it to the server as the user's invitation code. The Next button becomes usable
 * once the trimmed text has at least two characters. A tap posts the code from a background thread
 * to a lookup endpoint, and a Handler brings the outcome back to the UI thread. An "ok" answer
 * starts a second background request and opens the home screen at once, without waiting for it.
 * Each request has its own running flag, cleared in its handler, so taps while one is pending are
 * ignored.
 */
package com.dranebex.app.whh.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.dranebex.app.whh.bean.User;
import com.dranebex.app.whh.model.UpdataUserInfo;
import com.dranebex.app.whh.tools.Constant;
import com.dranebex.app.whh.tools.HttpTools;
import com.dranebex.app.whh.tools.NetworkUtils;
import com.dranebex.app.whh.tools.ShardUtil;
import com.dranebex.app.whh.tools.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WanShan_PersonalData3_Activity extends BaseActivity implements View.OnClickListener {

	private EditText et_personal_data3_invite_number;
	private Button btn_personal_data3_next;
	private TextView tv_personal_data3_skip;
	private ImageView ib_personal_data3_back;
	boolean UpUserInfoRuning = false;
	boolean getRuning = false;
	private String num;
	String result, result2;
	User userdata;
	@Override
	public void initView() {
		setContentView(R.layout.personal_data3_activity);
		et_personal_data3_invite_number = (EditText) findViewById(R.id.et_personal_data3_invite_number);
		btn_personal_data3_next = (Button) findViewById(R.id.btn_personal_data3_next);
		tv_personal_data3_skip = (TextView) findViewById(R.id.tv_personal_data3_skip);
		ib_personal_data3_back = (ImageView) findViewById(R.id.ib_personal_data3_back);
		btn_personal_data3_next.setEnabled(false);
		TextView Top_line = (TextView)findViewById(R.id.tv_personal_data3_line);
		
		// The top line is removed from the layout when Constant.LoginFlag is 0.
		if(Constant.LoginFlag == 0){
			Top_line.setVisibility(View.GONE);
		}
		// Loaded once here. Its unionId and invitation code are read and written later, after the
		// lookup succeeds.
		userdata = ShardUtil.readUserInfo(WanShan_PersonalData3_Activity.this);

	}
	
	@Override
	public void setListener() {
		btn_personal_data3_next.setOnClickListener(this);
		tv_personal_data3_skip.setOnClickListener(this);
		ib_personal_data3_back.setOnClickListener(this);

		et_personal_data3_invite_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// num is shared by both request handlers, which read its value at the moment they
				// run rather than the value that was sent.
				num = et_personal_data3_invite_number.getText().toString()
						.trim();

				// Only enables: "a" leaves the button off and "ab" turns it on. Shortening the
				// text afterwards does not disable it; only the invalid-code path below does.
				if (num != null && !"".equals(num) && num.length() > 1) {
					btn_personal_data3_next.setEnabled(true);
					btn_personal_data3_next
							.setBackgroundResource(R.drawable.shape_et2);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Map<String, String> params = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.ib_personal_data3_back:
			// The keyboard is hidden using the field's window token after finish(), so it does not
			// stay open over the previous screen.
			finish();
			InputMethodManager imm0 = (InputMethodManager)MyApplication.app.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm0.hideSoftInputFromWindow(et_personal_data3_invite_number.getWindowToken(), 0);
			break;
		case R.id.btn_personal_data3_next:
			// Only an empty code is rejected here, so a code shortened to one character after the
			// button was enabled is still sent.
			if (num != null && !"".equals(num)) {
				params.put("inviteCode", num);
				System.out.println("输入的邀请码是：inviteCode=" + num);
				FindCampusProxyByInviteCode(userdata,params);

			} else {
				showToast("您还没有输入！如果没有邀请码，可直接点击跳过！");
			}
			break;
		case R.id.tv_personal_data3_skip:
			// Skipping never contacts the server.
			gotoActivityHaveAnimation(Home_Activity.class, true, true);
			break;
		default:
			break;
		}

	}

	public void UpUserInfo(final User userdata,final Map<String, String> params) {

		// The flag is set before the thread starts and cleared in the handler, so a second call
		// before the reply is dropped rather than queued.
		if (UpUserInfoRuning == false) {
			UpUserInfoRuning = true;
			// The Handler is created while handleMessage of the lookup handler runs, so it binds
			// to the UI thread's looper and can show toasts and save safely.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						// On success, num is stored in the locally saved user so later reads of
						// the profile see the invite code.
						userdata.setInvitationCode(num);
						ShardUtil.saveUserInfo(WanShan_PersonalData3_Activity.this,
								userdata);
						
					}else if(msg.what == 1){
						Toast.makeText(WanShan_PersonalData3_Activity.this, "服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
					}else if(msg.what == 2){
						Toast.makeText(WanShan_PersonalData3_Activity.this, "请求服务器失败,请重试", Toast.LENGTH_SHORT).show();
					}else if(msg.what == 3){
						Toast.makeText(WanShan_PersonalData3_Activity.this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
					}

					// Cleared for every outcome, including ones with no toast, so a later call can
					// run.
					UpUserInfoRuning = false;
				}
			};
			new Thread() {
				public void run() {
					// Without a connection no request is made and message 3 shows the
					// network-error toast.
					if (NetworkUtils.isConn(WanShan_PersonalData3_Activity.this)) {
						try {
							Thread.sleep(1);
							String path = UrlUtils.UpdataUserInfo_URL;
							result = UpdataUserInfo.UpdataUserInfos(path, params);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(result != null){
							if (result != null) {
								handler.sendEmptyMessage(0);
							}
						}else{
							handler.sendEmptyMessage(2);
						}
					} else {
						handler.sendEmptyMessage(3);
					}
				};
			}.start();

		}
	}

	public void FindCampusProxyByInviteCode(final User userdata,final Map<String, String> params) {

		if (getRuning == false) {
			getRuning = true;
			final Handler handler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						// The server's "msg" value decides the case: exactly "ok" counts as a
						// valid code, and any other string is treated as an invalid one.
						if (result2.equals("ok")) {
							Map<String, String> params = new HashMap<String, String>();
							// The update request identifies the user by unionId from the saved
							// profile and sends the code under a different key than the lookup
							// used.
							params.put("unionId",userdata.getUnionId());
							params.put("invitationCode",num);
							System.out.println("更新的资料是：invitationCode="+num);
							UpUserInfo(userdata, params);
							gotoActivityHaveAnimation(Home_Activity.class, true, true);
						} else {
							
								// The field is cleared and the button is returned to its disabled
								// look, so the user must type a new code of two or more
								// characters.
								et_personal_data3_invite_number
										.setText("");
								btn_personal_data3_next.setEnabled(false);
								btn_personal_data3_next
										.setBackgroundResource(R.drawable.shape_et3);
								Toast.makeText(WanShan_PersonalData3_Activity.this,
										"此邀请码无效", Toast.LENGTH_SHORT).show();
							}
					}else if(msg.what == 1){
						Toast.makeText(WanShan_PersonalData3_Activity.this, "服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
					}else if(msg.what == 2){
						Toast.makeText(WanShan_PersonalData3_Activity.this, "请求服务器失败,请重试", Toast.LENGTH_SHORT).show();
					}else if(msg.what == 3){
						Toast.makeText(WanShan_PersonalData3_Activity.this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
					}

					getRuning = false;
				}
			};
			new Thread() {
				public void run() {
					if (NetworkUtils.isConn(WanShan_PersonalData3_Activity.this)) {
						try {
							Thread.sleep(1);
							String path = UrlUtils.FindCampusProxyByInviteCode_URL;
							String data = HttpTools.sendHttpByPost2(path,
									params);
							// The response must be JSON with a "msg" string. A parse failure is
							// caught and clears result2, so no earlier answer is reused.
							JSONObject Json = new JSONObject(data);
							result2 = Json.getString("msg");
							
						} catch (Exception e) {
							e.printStackTrace();
							result2 = null;
						}
						if(result2 != null){
							if (result2 != null) {
								handler2.sendEmptyMessage(0);
							}
						}else{
							handler2.sendEmptyMessage(2);
						}
					} else {
						handler2.sendEmptyMessage(3);
					}
				};
			}.start();

		}
	}

}
