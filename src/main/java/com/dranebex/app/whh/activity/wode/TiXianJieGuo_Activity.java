/*
 * Shows the outcome of a withdrawal from the WithdrawResult passed as the "data" serializable
 * extra. Amount, phone and account id are always shown, and the failure reason and a hint are
 * shown only when the withdrawal did not succeed.
 */
package com.dranebex.app.whh.activity.wode;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.base.BaseActivity;
import com.dranebex.app.whh.bean.WithdrawResult;

public class TiXianJieGuo_Activity extends BaseActivity implements
		OnClickListener {
	private ImageView back;
	WithdrawResult withdrawResult;
	private TextView num_tv, phone_tv, zhanghao_tv, shibai_tv, hint;
	private LinearLayout shibai_lay;
	String num, phone, zhanghao;
	boolean isSuccess;

	@Override
	public void initView() {
		setContentView(R.layout.tixianjieguo_activity);
		back = (ImageView) findViewById(R.id.tixianjieguo_top_back);
		shibai_lay = (LinearLayout) findViewById(R.id.tixianjieguo_shibaiyuanyin_lay);
		num_tv = (TextView) findViewById(R.id.tixianjieguo_num_tv);
		phone_tv = (TextView) findViewById(R.id.tixianjieguo_phone_tv);
		zhanghao_tv = (TextView) findViewById(R.id.tixianjieguo_zhanghao_tv);
		shibai_tv = (TextView) findViewById(R.id.tixianjieguo_shibaiyuanyin);
		hint=(TextView) findViewById(R.id.tixianjieguo_hint);
		// The screen expects this extra to be set, because every line below reads from it.
		withdrawResult = (WithdrawResult) getIntent().getSerializableExtra(
				"data");
		isSuccess = withdrawResult.isSuccessly();
		// Appending an empty string turns the amount into a String, so setText shows it as text.
		num_tv.setText(withdrawResult.getWithdrawMoney() + "");
		phone_tv.setText(withdrawResult.getPhone());
		zhanghao_tv.setText(withdrawResult.getAlipayId());
		// On success the reason row is hidden and the hint keeps the text from the layout. On
		// failure the row is shown and both texts are filled in.
		if (isSuccess) {
			shibai_lay.setVisibility(View.GONE);
		} else {
			shibai_lay.setVisibility(View.VISIBLE);
			shibai_tv.setText(withdrawResult.getErrorcause());
			hint.setText("请参考失败原因，如有疑问，请咨询客服");
		}

	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tixianjieguo_top_back:
			finish();
			break;
		}
	}
}
