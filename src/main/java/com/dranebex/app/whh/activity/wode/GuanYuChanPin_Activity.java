/*
 * A static about screen that writes the installed version name, from BaseActivity.getVersion, into
 * a text view; the top back button finishes it.
 */
package com.dranebex.app.whh.activity.wode;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.base.BaseActivity;

/**
 * 关于产品（静态页面，显示当前版本号）。
 */
public class GuanYuChanPin_Activity extends BaseActivity implements
		OnClickListener {

	@Override
	public void initView() {
		// The layout must contain a TextView with id android.R.id.text1, because the next line
		// writes the version into it.
		setContentView(R.layout.guanyuchanpin_activity);
		((TextView) findViewById(android.R.id.text1)).setText("当前版本：" + getVersion());
	}

	@Override
	public void setListener() {
		findViewById(R.id.guanyu_top_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guanyu_top_back:
			finish();
			break;
		}
	}
}
