/*
 * Wallet screen that fetches the user's wallet from the server each time it resumes, then animates
 * the balance counting up to the fetched total. getWalletdata runs the request on a plain thread,
 * using the user read in initView, and reports back through a handler on the main thread. On
 * success that handler caches the wallet with ShardUtil and starts mHandler's count-up loop. The
 * Walletdata field is shared by the fetch, the animation and the withdraw button.
 */
package com.dranebex.app.whh.activity.wode;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.base.BaseActivity;
import com.dranebex.app.whh.bean.User;
import com.dranebex.app.whh.bean.Wallet;
import com.dranebex.app.whh.model.GetWalletInfo;
import com.dranebex.app.whh.tools.NetworkUtils;
import com.dranebex.app.whh.tools.ShardUtil;
import com.dranebex.app.whh.tools.UrlUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的钱包
 * 
 */
public class WoDeQianBao_Activity extends BaseActivity implements
		OnClickListener {
	private TextView num;
	Map<String, Object> UserInfoMap;
	User userdata;
	Wallet Walletdata;

	float money = 0;
	float x = 0;
	int allMoney = 0;

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				int moneySum = Walletdata.getMoneySum();
				// A changed balance resets the step count, so the animation restarts from zero
				// toward the new total.
				if (moneySum != allMoney) {
					// restart the count-up when the balance has changed
					x = 0;
				}
				allMoney = moneySum;
				if (money != allMoney) {
					x++;
					// Each step shows x percent of the balance, with one step every 10 ms, so the
					// total is reached after 100 steps. For a balance of 250, step 1 gives 2.5 and
					// step 50 gives 125.0.
					money = allMoney * (x / 100);
					// While counting, only the part before the decimal point is shown, so 2.5 is
					// displayed as 2.
					num.setText(String.valueOf(money).contains(".") ? String
							.valueOf(money).substring(
									0,
									String.valueOf(money).indexOf(".")) + ""
							: money + "");
					mHandler.sendEmptyMessageDelayed(1, 10);
				} else {
					// Once money equals the balance, the loop stops and shows the whole balance
					// followed by ".00", so 250 becomes 250.00; a zero balance lands here at once.
					try {
						if (String.valueOf(allMoney).contains(".")) {
							num.setText(allMoney + "");
						} else {
							num.setText(allMoney + ".00");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			}
		};
	};

	@Override
	public void initView() {
		setContentView(R.layout.wodeqianbao_activity);
		num = (TextView) findViewById(R.id.wodeqianbao_num);
		// 读取用户信息
		userdata = ShardUtil.readUserInfo(WoDeQianBao_Activity.this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		getWalletdata();
	}

	@Override
	public void setListener() {
		findViewById(R.id.wodeqianbao_qianbaoshezhi_lay).setOnClickListener(
				this);
		findViewById(R.id.wodeqianbao_shouzhimingxi_lay).setOnClickListener(
				this);
		findViewById(R.id.wodeqianbao_shiyongshuoming_lay).setOnClickListener(
				this);
		findViewById(R.id.wodeqianbao_woyaotixian_bt).setOnClickListener(this);
		findViewById(R.id.wodeqianbao_top_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wodeqianbao_top_back:
			finish();
			break;
		case R.id.wodeqianbao_shouzhimingxi_lay:
			Intent intent = new Intent(WoDeQianBao_Activity.this,
					ShouZhiMingXi_Activity.class);
			// The statement page receives its full URL through the "data" extra, built from HOST,
			// the page path and the user's unionId.
			intent.putExtra("data", UrlUtils.HOST
					+ "recruitment/page/me/inANDout.jsp" + "?unionId="
					+ userdata.getUnionId());
			startActivity(intent);
			break;
		case R.id.wodeqianbao_qianbaoshezhi_lay:
			gotoActivityHaveAnimation(QianBaoSheZhi_Activity.class, false, true);
			break;
		case R.id.wodeqianbao_shiyongshuoming_lay:
			gotoActivityHaveAnimation(QianBaoShiYongShuoMing_Activity.class,
					false, true);
			break;
		case R.id.wodeqianbao_woyaotixian_bt:
			// Withdrawal needs a fetched wallet plus a non-empty Alipay id and user name, where
			// the literal string "null" also counts as missing. In that case the user is sent to
			// wallet settings instead.
			if (Walletdata == null) {
				showToast("没有获取到您的钱包信息，不能提现！");
			} else if (Walletdata.getAlipayId() == null
					|| "".equals(Walletdata.getAlipayId())
					|| "null".equals(Walletdata.getAlipayId())
					|| Walletdata.getAlipayUserName() == null
					|| "".equals(Walletdata.getAlipayUserName())
					|| "null".equals(Walletdata.getAlipayUserName())) {
				showToast("您还没有设置支付宝的信息，请先在钱包设置中设置您的信息！");
				gotoActivityHaveAnimation(QianBaoSheZhi_Activity.class, false,
						true);
			} else {
				gotoActivityHaveAnimation(QianBaoTiXian_Activity.class, false,
						true);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Set while a fetch is in flight, so that repeated onResume calls start no second thread; the
	 * result handler clears it whatever the outcome.
	 */
	boolean getWalletdataRuning = false;

	private void getWalletdata() {
		if (!getWalletdataRuning) {
			getWalletdataRuning = true;
			// Created on the main thread from onResume, so its messages are handled there and may
			// touch views. Message 0 means success, 2 means no wallet was returned, and 3 means
			// there is no network.
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {

					if (msg.what == 0) {
						mHandler.sendEmptyMessage(1);
						ShardUtil.saveWalletInfo(WoDeQianBao_Activity.this,
								Walletdata);
					} else if (msg.what == 1) {
						Toast.makeText(WoDeQianBao_Activity.this, "服务器返回失败,请重试",
								Toast.LENGTH_SHORT).show();
					} else if (msg.what == 2) {
						Toast.makeText(WoDeQianBao_Activity.this, "没有获取到您的钱包信息",
								Toast.LENGTH_SHORT).show();
					} else if (msg.what == 3) {
						Toast.makeText(WoDeQianBao_Activity.this, "网络异常,请重试",
								Toast.LENGTH_SHORT).show();
					}
					getWalletdataRuning = false;
				}
			};

			new Thread() {
				public void run() {
					if (NetworkUtils.isConn(WoDeQianBao_Activity.this)) {
						try {
							String path = UrlUtils.GetUserWallet_URL;
							Map<String, String> params = new HashMap<String, String>();
							params.put("unionId", userdata.getUnionId());

							// An exception here is only logged and leaves Walletdata as it was;
							// the null check below then picks the message to send.
							Walletdata = GetWalletInfo.GetWalletInfos(path,
									params);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (Walletdata != null) {
							if (Walletdata != null) {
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
}
