/*
 * Screen that inflates its layout, looks up a progress bar and several text views, and turns two
 * rows into links. Clicking the first row opens DengJiShuoMing_Activity and clicking the second
 * opens RuHeShengJi_Activity. Both open through the base class's animated navigation helper.
 */
package com.dranebex.app.whh.activity.wode;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.base.BaseActivity;
import com.dranebex.app.whh.views.MyProgressBar;

public class WoDeDengJi_Activity extends BaseActivity implements
		OnClickListener {

	RelativeLayout wodedengji_dengjishuoming_lay, wodedengji_ruheshengji_lay;
	MyProgressBar wodedengji_progressBar;
	TextView wodedengji_img_tv, wodedengji_dengji, wodedengji_shuoming,
			wodedengji_nownum, wodedengji_maxnum;

	@Override
	public void initView() {
		setContentView(R.layout.wodedengji_activity);
		wodedengji_dengjishuoming_lay = (RelativeLayout) findViewById(R.id.wodedengji_dengjishuoming_lay);
		wodedengji_ruheshengji_lay = (RelativeLayout) findViewById(R.id.wodedengji_ruheshengji_lay);
		wodedengji_progressBar = (MyProgressBar) findViewById(R.id.wodedengji_progressBar);
		wodedengji_img_tv = (TextView) findViewById(R.id.wodedengji_img_tv);
		wodedengji_dengji = (TextView) findViewById(R.id.wodedengji_dengji);
		wodedengji_shuoming = (TextView) findViewById(R.id.wodedengji_shuoming);
		wodedengji_nownum = (TextView) findViewById(R.id.wodedengji_nownum);
		wodedengji_maxnum = (TextView) findViewById(R.id.wodedengji_maxnum);
	}

	@Override
	public void setListener() {
		// initView must run first, since both rows are assigned there.
		wodedengji_dengjishuoming_lay.setOnClickListener(this);
		wodedengji_ruheshengji_lay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wodedengji_dengjishuoming_lay:
			// Both cases pass the same false and true flags to gotoActivityHaveAnimation, so the
			// two destinations open the same way.
			gotoActivityHaveAnimation(DengJiShuoMing_Activity.class, false,true);
			break;
		case R.id.wodedengji_ruheshengji_lay:
			gotoActivityHaveAnimation(RuHeShengJi_Activity.class, false,true);
			break;
		}
	}
}
