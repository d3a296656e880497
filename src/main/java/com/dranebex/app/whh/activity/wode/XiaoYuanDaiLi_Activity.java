/*
 * Static information screen: initView only sets the layout and setListener registers nothing, so
 * no view here reacts to taps.
 */
package com.dranebex.app.whh.activity.wode;

import android.widget.ImageView;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.base.BaseActivity;

public class XiaoYuanDaiLi_Activity extends BaseActivity {

	ImageView back;

	@Override
	public void initView() {
		setContentView(R.layout.xiaoyuandaili_activity);
	}

	@Override
	public void setListener() {
	}

}
