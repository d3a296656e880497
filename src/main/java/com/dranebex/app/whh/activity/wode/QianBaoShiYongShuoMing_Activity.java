/*
 * A static help screen whose content comes entirely from its layout; the only code behaviour is
 * the top back button, which finishes the activity.
 */
package com.dranebex.app.whh.activity.wode;

import android.view.View;
import android.view.View.OnClickListener;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.base.BaseActivity;

/**
 * 钱包使用说明（静态页面）。
 */
public class QianBaoShiYongShuoMing_Activity extends BaseActivity implements
		OnClickListener {

	@Override
	public void initView() {
		setContentView(R.layout.qianbaoshiyongshuoming_activity);
	}

	@Override
	public void setListener() {
		findViewById(R.id.qianbaoshiyongshuoming_top_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qianbaoshiyongshuoming_top_back:
			finish();
			break;
		}
	}
}
