/*
 * Wallet withdrawal screen. On each resume it loads the stored user and wallet, shows the payee
 * account and asks the server whether a withdrawal is still allowed today. The user requests an
 * SMS code and types the code and an amount. The submit button checks both, then opens a
 * confirmation dialog showing the fee, and confirming posts the withdrawal and opens the result
 * screen. Each network call runs on a new thread, guarded by a running flag, and reports back
 * through a Handler built on the UI thread that clears the flag. A successful share waives the
 * fee.
 */
package com.dranebex.app.whh.activity.wode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.base.BaseActivity;
import com.dranebex.app.whh.bean.SmsCode;
import com.dranebex.app.whh.bean.User;
import com.dranebex.app.whh.bean.Wallet;
import com.dranebex.app.whh.bean.WithdrawResult;
import com.dranebex.app.whh.model.GetSmsCode;
import com.dranebex.app.whh.model.Withdraw;
import com.dranebex.app.whh.tools.NetworkUtils;
import com.dranebex.app.whh.tools.ShardUtil;
import com.dranebex.app.whh.tools.UrlUtils;
import com.dranebex.app.whh.views.wheelview.MyAlertDialog;

import java.util.HashMap;

/**
 * Implements OnClickListener itself, so one onClick switch on view id serves the back, share,
 * fee-waiver, account, code and submit views.
 */
public class QianBaoTiXian_Activity extends BaseActivity implements OnClickListener {
	ImageView qianbaotixian_top_back;
	ImageView qianbaotixian_top_fenxiang;
	TextView qianbaotixian_mianshouxufei;
	TextView qianbaotixian_shouxufei_num;
	Button qianbaotixian_yanzhengma_bt;
	Button qianbaotixian_bt;
	EditText qianbaotixian_tixianjine_et;
	EditText qianbaotixian_yanzhengma_et;
	TextView shoukuanzhanghao;
	RelativeLayout qianbaotixiano_shoukuanzhanghao_lay;
	SmsCode smsCodedata;
	User userdata;
	Wallet wallet;
	WithdrawResult withdrawResult;
	/**
	 * SMS code returned by the server; the submit check compares the typed code against it as an
	 * exact string match.
	 */
	String code;
	String tixian_num;
	/**
	 * Fee in whole units, only ever 1 or 0; the text watcher sets it for display and ShowInfo
	 * recomputes it before the dialog.
	 */
	int shouxufei;
	protected View view;
	protected PopupWindow window;
	/**
	 * Written by the background thread in FindWithdrawByNow and false until the server answers, so
	 * a submit before that reply gets the already-withdrawn toast.
	 */
	protected boolean istixian;// 是否可以提现
	/**
	 * Set true only by a successful share callback; ShowInfo then charges no fee whatever the
	 * amount.
	 */
	boolean fenxiagnIsOK = false;
	/**
	 * Seconds left on the SMS button countdown; reset to 60 once it reaches 0.
	 */
	int num = 60;
	/**
	 * What 1 advances the code-button countdown by one step and re-posts itself a second later;
	 * what 2 shows a zero fee after a share succeeds.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (num != 0) {
					qianbaotixian_yanzhengma_bt.setEnabled(false);
					qianbaotixian_yanzhengma_bt.setBackgroundResource(R.drawable.shape_et3);
					// Post-decrement shows the current value, then lowers it: the first tick shows
					// 60 and the sixty-first finds 0 and re-enables the button.
					qianbaotixian_yanzhengma_bt.setText(num-- + "S" + "后可重新获取");
					mHandler.sendEmptyMessageDelayed(1, 1000);
				} else {
					qianbaotixian_yanzhengma_bt.setEnabled(true);
					qianbaotixian_yanzhengma_bt.setText("获取");
					qianbaotixian_yanzhengma_bt.setBackgroundResource(R.drawable.shape_et2);
					num = 60;
				}
				break;
			case 2:
				qianbaotixian_shouxufei_num.setText("0");
				break;
			}
		

		
		};
	};
	/**
	 * One flag per request keeps each call single-flight; the matching result handler clears it
	 * whichever message arrives.
	 */
	boolean getDataRuning = false;
	boolean WithDrawRuning = false;
	boolean findWithdrawByNowRuning = false;

	@Override
	public void initView() {
		setContentView(R.layout.qianbaotixian_activity);
		qianbaotixian_top_back = (ImageView) findViewById(R.id.qianbaotixian_top_back);
		qianbaotixian_top_fenxiang = (ImageView) findViewById(R.id.qianbaotixian_top_fenxiang);
		qianbaotixian_mianshouxufei = (TextView) findViewById(R.id.qianbaotixian_mianshouxufei);
		qianbaotixian_yanzhengma_bt = (Button) findViewById(R.id.qianbaotixian_yanzhengma_bt);
		qianbaotixian_bt = (Button) findViewById(R.id.qianbaotixian_bt);
		qianbaotixiano_shoukuanzhanghao_lay = (RelativeLayout) findViewById(R.id.qianbaotixiano_shoukuanzhanghao_lay);
		shoukuanzhanghao = (TextView) findViewById(R.id.qianbaotixian_shoukuanzhanghao);
		qianbaotixian_tixianjine_et = (EditText) findViewById(R.id.qianbaotixian_tixianjine_et);
		qianbaotixian_yanzhengma_et = (EditText) findViewById(R.id.qianbaotixian_yanzhengma_et);
		// Limits the SMS code field to 6 characters.
		qianbaotixian_yanzhengma_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		qianbaotixian_shouxufei_num = (TextView) findViewById(R.id.qianbaotixian_shouxufei_num);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume so changes made on the wallet settings screen show once the user
		// comes back.
		userdata = ShardUtil.readUserInfo(this);
		wallet = ShardUtil.readWalletInfo(this);
		if (wallet != null) {
			shoukuanzhanghao.setText(wallet.getAlipayId());
		}
		FindWithdrawByNow();

	}

	@Override
	public void setListener() {
		qianbaotixian_top_back.setOnClickListener(this);
		qianbaotixian_top_fenxiang.setOnClickListener(this);
		qianbaotixian_mianshouxufei.setOnClickListener(this);
		qianbaotixian_yanzhengma_bt.setOnClickListener(this);
		qianbaotixian_bt.setOnClickListener(this);
		qianbaotixiano_shoukuanzhanghao_lay.setOnClickListener(this);
		// Three characters allow at most 999 to be typed; the submit check still refuses anything
		// above 200.
		qianbaotixian_tixianjine_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
		qianbaotixian_tixianjine_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Recomputed on every edit: empty or below 200 gives fee 1, so "150" shows 1 and
				// "200" shows 0.
				tixian_num = qianbaotixian_tixianjine_et.getText().toString().trim();
				if (tixian_num == null || "".equals(tixian_num)) {
					qianbaotixian_shouxufei_num.setText("1");
					shouxufei = 1;
				} else if (Integer.parseInt(tixian_num) < 200) {
					// 200及以上不收手续费
					qianbaotixian_shouxufei_num.setText("1");
					shouxufei = 1;
				} else {
					shouxufei = 0;
					qianbaotixian_shouxufei_num.setText("0");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	private void showfengxiang() {
		LayoutInflater inflater = LayoutInflater.from(QianBaoTiXian_Activity.this);
		final View view = inflater.inflate(R.layout.woyaotixian_shouxufei_share_dialog, null);
		View v = getWindow().getDecorView();
		// Full-screen focusable popup over the decor view; a tap anywhere on its root view
		// dismisses it.
		final PopupWindow pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.showAtLocation(v, Gravity.CENTER, 0, 0);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				pop.dismiss();

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qianbaotixian_top_back:
			finish();
			break;
		case R.id.qianbaotixian_top_fenxiang:
			showShare(v);
			break;
		case R.id.qianbaotixian_mianshouxufei:
			showfengxiang();
			break;
		case R.id.qianbaotixiano_shoukuanzhanghao_lay:
			gotoActivityHaveAnimation(QianBaoSheZhi_Activity.class, false, true);
			break;
		case R.id.qianbaotixian_yanzhengma_bt:
			getCheckNum();
			break;
		case R.id.qianbaotixian_bt:
			// Checks run in order: code present, code equal to the server's, daily flag, amount
			// present, amount at most 200. Only when all pass does ShowInfo run, so 200 passes and
			// 201 is refused.
			tixian_num = qianbaotixian_tixianjine_et.getText().toString().trim();
			String yanzhengma = qianbaotixian_yanzhengma_et.getText().toString();
			if (yanzhengma == null || "".equals(yanzhengma)) {
				showToast("请输入验证码！");
			} else {
				if (!yanzhengma.equals(code)) {
					showToast("您输入的验证码不正确！");
				} else {// 验证码正确
					if (istixian) {
						if (tixian_num == null || "".equals(tixian_num)) {
							showToast("您还没有输入金额！");
						} else {
							if (Integer.parseInt(tixian_num) > 200) {
								showToast("单次最高提现金额为200！");
							} else {
								ShowInfo();
							}
						}
					} else {
						showToast("您今天已经提过现了，明天再来吧！");
					}
				}
			}

			break;

		default:
			break;
		}
	}

	private void showShare(View v) {
		// The popup is kept in the view and window fields so its root listener can dismiss it; a
		// tap on its background closes it.
		view = View.inflate(this, R.layout.fenxiang_popwindow, null);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		window.setAnimationStyle(R.style.popwindow);
		window.setOutsideTouchable(true);

		window.showAtLocation(v, Gravity.CENTER, 0, 0);

		ImageView share_hy = (ImageView) view.findViewById(R.id.Share_hy);
		ImageView share_pyq = (ImageView) view.findViewById(R.id.Share_pyq);

		share_hy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Webpage share to the chat platform; the moments button below builds the same
				// params plus the app icon as image data.
				ShareParams sp = new ShareParams();
				sp.setTitle("分享");
				sp.setText("我活好测试分享");
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setUrl("http://share.example");
				// The share outcome comes back through MyPlatformActionListener, which shows a
				// toast and, on success, waives the fee.
				Platform plat = ShareSDK.getPlatform("Wechat");
				plat.setPlatformActionListener(new MyPlatformActionListener());
				plat.share(sp);
			}
		});
		share_pyq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareParams sp = new ShareParams();
				sp.setTitle("分享");
				sp.setText("我活好测试分享");
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setUrl("http://share.example");
				Bitmap imageData = BitmapFactory.decodeResource(v.getResources(), R.drawable.icon);
				sp.setImageData(imageData);
				Platform plat = ShareSDK.getPlatform("WechatMoments");
				plat.setPlatformActionListener(new MyPlatformActionListener());
				plat.share(sp);

			}
		});

	}

	/**
	 * 获取验证码
	 */
	private void getCheckNum() {
		// Starts the 60-second countdown, which disables the button from the first tick, so
		// further taps are blocked until it resets.
		mHandler.sendEmptyMessage(1);
		if (getDataRuning) {
			return;
		}
		getDataRuning = true;
		// Local Handler shadows the field. What 0 stores the code and, if the send succeeded,
		// enables the submit button; 2 means the request failed and 3 means no network.
		final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					code = smsCodedata.getSmsCode();
					if (smsCodedata.isSuccessfully()) {// 获取验证码成功
						Toast.makeText(QianBaoTiXian_Activity.this, "验证码已经成功发送到您的手机，请注意查收！", Toast.LENGTH_SHORT).show();
						qianbaotixian_bt.setEnabled(true);
						qianbaotixian_bt.setBackgroundResource(R.drawable.shape_et2);
					} else {
						Toast.makeText(QianBaoTiXian_Activity.this, "验证码短信未成功发送，请重试！", Toast.LENGTH_SHORT).show();
					}
				} else if (msg.what == 1) {
					Toast.makeText(QianBaoTiXian_Activity.this, "服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
				} else if (msg.what == 2) {
					Toast.makeText(QianBaoTiXian_Activity.this, "请求服务器失败,请重试", Toast.LENGTH_SHORT).show();
				} else if (msg.what == 3) {
					Toast.makeText(QianBaoTiXian_Activity.this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
				}
				getDataRuning = false;
			}
		};
		new Thread() {
			public void run() {
				if (NetworkUtils.isConn(QianBaoTiXian_Activity.this)) {
					try {
						String path = UrlUtils.GetSmsCode_Url;
						HashMap<String, String> params = new HashMap<String, String>();
						// The server is asked for a withdrawal-type code sent to the stored user's
						// phone.
						params.put("phoneNum", userdata.getUserPhone());
						params.put("verifyType", "withdraw");
						smsCodedata = GetSmsCode.GetSmsCodeInfos(path, params);
					} catch (Exception e) {
						e.printStackTrace();
						// An exception is treated like an empty reply and is reported as message
						// 2.
						smsCodedata = null;
					}
					if (smsCodedata != null) {// 成功
						if (smsCodedata != null) {
							mHandler.sendEmptyMessage(0);
						}
					} else {
						mHandler.sendEmptyMessage(2);
					}

				} else {
					mHandler.sendEmptyMessage(3);
				}
			};
		}.start();

	}

	// 微信分享
	public class MyPlatformActionListener implements PlatformActionListener, Handler.Callback {
		/**
		 * Each callback packs the outcome into arg1 (1 done, 2 error, 3 cancel), the action into
		 * arg2 and the platform or throwable into obj, and UIHandler passes it to handleMessage
		 * below.
		 */
		public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
			Message msg = new Message();
			msg.arg1 = 1;
			msg.arg2 = action;
			msg.obj = plat;
			UIHandler.sendMessage(msg, this);
		}

		public void onError(Platform plat, int action, Throwable t) {
			t.printStackTrace();
			Message msg = new Message();
			msg.arg1 = 2;
			msg.arg2 = action;
			msg.obj = t;
			UIHandler.sendMessage(msg, this);
		}

		public void onCancel(Platform plat, int action) {
			Message msg = new Message();
			msg.arg1 = 3;
			msg.arg2 = action;
			msg.obj = plat;
			UIHandler.sendMessage(msg, this);
		}

		@Override
		public boolean handleMessage(Message msg) {
			// Toast text depends on the outcome, and handleMessage returns false after showing it.
			String text = "";
			switch (msg.arg1) {
			case 1: { // 成功
				Platform plat = (Platform) msg.obj;
				String name = plat.getName();
				// Each success gets a label by platform name: the chat platform gives "分享成功" and
				// the moments platform gives "分享到朋友圈".
				if (name.equals("Wechat")) {
					text = "分享成功" + text;
				}
				if (name.equals("WechatMoments")) {
					text = "分享到朋友圈" + text;
				}
				// Refers to the activity's field handler, whose what 2 sets the shown fee to 0.
				fenxiagnIsOK = true;
				mHandler.sendEmptyMessage(2);
			}
				break;
			case 2: { // 失败
				// Errors are told apart by the exception's simple class name; both client errors
				// map to the same string resource.
				if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
					text = getString(R.string.wechat_client_inavailable);
				} else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {
					text = getString(R.string.wechat_client_inavailable);
				} else {
					text = getString(R.string.share_failed);
				}
			}
				break;
			case 3: {
				text = "分享取消" + text;
			}

				break;

			}
			Toast.makeText(QianBaoTiXian_Activity.this, text, Toast.LENGTH_LONG).show();
			return false;
		}
	}

	/**
	 * 提现
	 */
	private void WithDraw() {
		// Returns at once while a withdrawal request is still pending.
		if (WithDrawRuning) {
			return;
		}
		WithDrawRuning = true;
		final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {// 成功
					// Passes the result as extra "data" and finishes this screen, so Back does not
					// return to the filled form.
					Intent intent = new Intent(QianBaoTiXian_Activity.this, TiXianJieGuo_Activity.class);
					intent.putExtra("data", withdrawResult);
					startActivity(intent);
					finish();
				} else if (msg.what == 1) {
					Toast.makeText(QianBaoTiXian_Activity.this, "服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
				} else if (msg.what == 2) {
					Toast.makeText(QianBaoTiXian_Activity.this, "请求服务器失败,请重试", Toast.LENGTH_SHORT).show();
				} else if (msg.what == 3) {
					Toast.makeText(QianBaoTiXian_Activity.this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
				}
				WithDrawRuning = false;

			}

		};
		new Thread() {
			public void run() {
				if (NetworkUtils.isConn(QianBaoTiXian_Activity.this)) {
					try {
						String path = UrlUtils.Withdraw_URL;
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("userId", userdata.getId() + "");
						params.put("alipayId", wallet.getAlipayId());
						params.put("alipayUserName", wallet.getAlipayUserName());
						params.put("phone", userdata.getUserPhone());
						// Sends the gross amount as typed, not the net amount shown in the dialog.
						params.put("withdrawMoney", qianbaotixian_tixianjine_et.getText().toString().trim());
						withdrawResult = Withdraw.GetWithdrawInfos(path, params);
					} catch (Exception e) {
						e.printStackTrace();
						withdrawResult = null;
					}
					if (withdrawResult != null) {// 成功
						if (withdrawResult != null) {
							mHandler.sendEmptyMessage(0);
						}
					} else {
						mHandler.sendEmptyMessage(2);
					}

				} else {
					mHandler.sendEmptyMessage(3);
				}
			};
		}.start();

	}

	/**
	 * 显示提现对话框
	 */
	private void ShowInfo() {
		// Without wallet data there is no payee account, so the dialog is not shown.
		if (wallet == null) {
			showToast("没有获取到您的钱包信息，不能提现！");
			return;
		}
		// Fee example: 150 without a share gives fee 1 and 149 received; with a share it gives 0
		// and 150; 200 gives 0 and 200.
		if (!fenxiagnIsOK) {// 没有分享成功
			if (Integer.parseInt(tixian_num) < 200) {// 提现金额小于200 则收取1元手续费
				shouxufei = 1;
			} else {// 不收取手续费
				shouxufei = 0;
			}
		} else {
			shouxufei = 0;
		}
		int money = Integer.parseInt(tixian_num) - shouxufei;
		MyAlertDialog dialog1 = new MyAlertDialog(this).builder().setTitle("提现提醒")
				.setMsg("提现金额：" + tixian_num + "\n" + "手续费：" + shouxufei + "\n" + "到账金额：" + (money) + "\n" + "收款帐号："
						+ wallet.getAlipayId());
		// Cancel runs no action of its own; only the confirm button starts the withdrawal request.
		dialog1.setNegativeButton("取消", new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		dialog1.setPositiveButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				WithDraw();
			}
		});
		dialog1.show();

	}

	/**
	 * 查询当天是否提过现
	 */
	private void FindWithdrawByNow() {
		// Returns at once while a check is still pending; onResume calls this on every resume.
		if (findWithdrawByNowRuning) {
			return;
		}
		findWithdrawByNowRuning = true;
		final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {// 成功

				} else if (msg.what == 1) {
					Toast.makeText(QianBaoTiXian_Activity.this, "服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
				} else if (msg.what == 2) {
					Toast.makeText(QianBaoTiXian_Activity.this, "请求服务器失败,请重试", Toast.LENGTH_SHORT).show();
				} else if (msg.what == 3) {
					Toast.makeText(QianBaoTiXian_Activity.this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
				}
				findWithdrawByNowRuning = false;

			}

		};
		new Thread() {
			public void run() {
				if (NetworkUtils.isConn(QianBaoTiXian_Activity.this)) {
					try {
						String path = UrlUtils.CheckWithdraw_URL;
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("userId", userdata.getId() + "");
						// Written on the worker thread; after an exception istixian keeps its
						// previous value.
						istixian = Withdraw.CheckWithdraw(path, params);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Sent even after an exception so the running flag is cleared. The success
					// branch does nothing, because istixian is only read at submit time.
					mHandler.sendEmptyMessage(0);
				} else {
					mHandler.sendEmptyMessage(3);
				}
			};
		}.start();
	}

}
