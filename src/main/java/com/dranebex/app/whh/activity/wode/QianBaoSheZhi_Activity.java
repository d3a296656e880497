/*
 * Edits the Alipay account id and account name kept on the locally stored Wallet. initView fills
 * both fields when a Wallet exists. The save button reads the trimmed text into fields and calls
 * getBingdWaleetInfo, which posts walletId, alipayId and alipayUserName on a worker thread. A
 * Handler then acts on the reply code: only code 0 writes both values into the Wallet, saves it
 * with ShardUtil and closes the page. Back only hides the keyboard and finishes, with no request.
 */
package com.dranebex.app.whh.activity.wode;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.base.BaseActivity;
import com.dranebex.app.whh.bean.Wallet;
import com.dranebex.app.whh.model.BindWallet;
import com.dranebex.app.whh.tools.NetworkUtils;
import com.dranebex.app.whh.tools.ShardUtil;
import com.dranebex.app.whh.tools.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 钱包设置页面
 *
 */
public class QianBaoSheZhi_Activity extends BaseActivity implements OnClickListener{

	ImageView back;
	EditText zhanghao,name;
	Button save;
	String result;
	/**
	 * Set when a bind request starts and cleared by the Handler after any reply code; it stops a
	 * second tap from starting another request.
	 */
	boolean bingdRuning=false;
	Wallet wallet;
	/**
	 * Read once when save is pressed; the worker thread and the Handler both use these copies, so
	 * later edits to the fields do not change the request.
	 */
	String zhanghaoStr,nameStr;

	@Override
	public void initView() {
		setContentView(R.layout.qianbaoshezhi_activity);
		wallet=ShardUtil.readWalletInfo(this);
		zhanghao=(EditText) findViewById(R.id.qianbaoshezhi_zhanghao_et);
		name=(EditText) findViewById(R.id.qianbaoshezhi_xingming_et);
		if(wallet!=null){
			zhanghao.setText(wallet.getAlipayId());
			name.setText(wallet.getAlipayUserName());
		}
	}

	@Override
	public void setListener() {
		findViewById(R.id.qianbaoshezhi_top_back).setOnClickListener(this);
		findViewById(R.id.qianbaoshezhi_baocun_bt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qianbaoshezhi_top_back:
			// Leaving this way sends nothing and keeps the stored Wallet as it is.
			InputMethodManager imm = (InputMethodManager) MyApplication.app.getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(zhanghao.getWindowToken(), 0); 
			finish();
			break;
		case R.id.qianbaoshezhi_baocun_bt:
			// Without a stored Wallet there is no walletId to send, so no request is made. The
			// fields are not checked, so empty text is sent as is.
			if(wallet==null){
				showToast("您还没有钱包信息，不能绑定支付宝账户");
			}else{
				zhanghaoStr=zhanghao.getText().toString().trim();
				nameStr=name.getText().toString().trim();
				getBingdWaleetInfo();
			}
			break;

		default:
			break;
		}
		
	}

	/**
	 * 绑定账号名字
	 */
	private void getBingdWaleetInfo() {
		if(!bingdRuning){
			bingdRuning=true;
			final Handler handler = new Handler() {

				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						// Only the success path updates the local Wallet, so after a failure the
						// stored values and the open page stay the same.
						wallet.setAlipayId(zhanghaoStr);
						wallet.setAlipayUserName(nameStr);
						ShardUtil.saveWalletInfo(QianBaoSheZhi_Activity.this,wallet);
						finish();
					} else if (msg.what == 1) {
						Toast.makeText(QianBaoSheZhi_Activity.this, "服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
					} else if (msg.what == 2) {
						Toast.makeText(QianBaoSheZhi_Activity.this, "请求服务器失败,请重试", Toast.LENGTH_SHORT).show();
					} else if (msg.what == 3) {
						Toast.makeText(QianBaoSheZhi_Activity.this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
					}
					// Runs for every code, so save can be pressed again after a failure.
					bingdRuning=false;
				};
			};

			new Thread() {
				public void run() {
					if(NetworkUtils.isConn(QianBaoSheZhi_Activity.this)){
						// Stays false when the request or JSON parsing throws, so a non-null
						// result then gives code 1.
						boolean ok=false;
						try {
							String path=UrlUtils.GetBindWellet_URL;
							Map<String, String> params  = new HashMap<String, String>();
							// Appending "" converts the id to its string form, because the params
							// map holds only strings.
							params.put("walletId", wallet.getWalletId()+"");
							params.put("alipayId", zhanghaoStr);
							params.put("alipayUserName", nameStr);
							result=BindWallet.ForBindWallet(path,params);
							ok="ok".equals(new JSONObject(result).getString("msg"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Only a response whose msg is "ok" counts as success, any other gives 1; a
						// null response gives 2 and no connection gives 3.
						if(result!=null){//连接上服务器啦
							if(ok){
								handler.sendEmptyMessage(0);
							}else{
								handler.sendEmptyMessage(1);
							}
						}else{
							handler.sendEmptyMessage(2);
						}
					}else{
						handler.sendEmptyMessage(3);
					}
				};
			}.start();
			
		}
	}
}
