/*
 * Shows a static page from the dengjishuoming_activity layout; setListener registers no listeners.
 */
package com.dranebex.app.whh.activity.wode;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.base.BaseActivity;

public class DengJiShuoMing_Activity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.dengjishuoming_activity);
	}

	@Override
	public void setListener() {
	}

}
