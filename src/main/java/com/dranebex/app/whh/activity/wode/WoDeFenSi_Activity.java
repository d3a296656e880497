/*
 * Shows the wodefensi_activity layout only; setListener attaches no handlers to it.
 */
package com.dranebex.app.whh.activity.wode;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.base.BaseActivity;

public class WoDeFenSi_Activity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.wodefensi_activity);
	}

	@Override
	public void setListener() {
		
	}
}
