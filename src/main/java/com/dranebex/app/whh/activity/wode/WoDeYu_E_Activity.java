/*
 * Balance screen that only inflates its layout; setListener registers nothing.
 */
package com.dranebex.app.whh.activity.wode;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.base.BaseActivity;

/**
 * 我的余额
 * 
 */
public class WoDeYu_E_Activity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.wodeyu_e_activity);

	}

	@Override
	public void setListener() {

	}

}
