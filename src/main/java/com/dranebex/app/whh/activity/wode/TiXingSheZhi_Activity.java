/*
 * Settings screen with five on/off switches drawn as ImageView backgrounds, each backed by a
 * stored boolean. setView paints the saved states when the screen opens, and each click flips the
 * stored value and swaps the drawable. The comment, mention and like switches use the activity's
 * own preference helpers, where true means on. The sound and vibration switches use ShardUtil and
 * store the opposite, so true means off.
 */
package com.dranebex.app.whh.activity.wode;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.base.BaseActivity;
import com.dranebex.app.whh.tools.ShardUtil;

public class TiXingSheZhi_Activity extends BaseActivity implements
		OnClickListener {

	/**
	 * swich_ico_2 marks a switch as on and swich_ico_1 as off, matching the comments in setView.
	 */
	ImageView pinglu_sw, aite_sw, zan_sw, tishiyin_sw, zhendong_sw;

	@Override
	public void initView() {
		setContentView(R.layout.tixingshezhi_activity);
		pinglu_sw = (ImageView) findViewById(R.id.tixingshezhi_pinglu_sw);
		aite_sw = (ImageView) findViewById(R.id.tixingshezhi_aite_sw);
		zan_sw = (ImageView) findViewById(R.id.tixingshezhi_zan_sw);
		tishiyin_sw = (ImageView) findViewById(R.id.tixingshezhi_tishiyin_sw);
		zhendong_sw = (ImageView) findViewById(R.id.tixingshezhi_zhendong_sw);
		setView();
	}

	@Override
	public void setListener() {
		pinglu_sw.setOnClickListener(this);
		aite_sw.setOnClickListener(this);
		zan_sw.setOnClickListener(this);
		tishiyin_sw.setOnClickListener(this);
		zhendong_sw.setOnClickListener(this);
		findViewById(R.id.tixingshezhi_top_back).setOnClickListener(this);
	}

	// 设置开关初始状态
	private void setView() {
		if (getPreferenceBoolean("pinglun")) {// 开
			pinglu_sw.setBackgroundResource(R.drawable.swich_ico_2);
		} else {
			pinglu_sw.setBackgroundResource(R.drawable.swich_ico_1);
		}
		if (getPreferenceBoolean("aite")) {// 开
			aite_sw.setBackgroundResource(R.drawable.swich_ico_2);
		} else {
			aite_sw.setBackgroundResource(R.drawable.swich_ico_1);
		}
		if (getPreferenceBoolean("zan")) {// 开
			zan_sw.setBackgroundResource(R.drawable.swich_ico_2);
		} else {
			zan_sw.setBackgroundResource(R.drawable.swich_ico_1);
		}
		// Inverted read: a stored false shows the sound switch as on, so true under the tishiyin
		// key means off.
		if (!ShardUtil.getPreferenceBoolean(this, "tishiyin")) {// 开
			tishiyin_sw.setBackgroundResource(R.drawable.swich_ico_2);
		} else {
			tishiyin_sw.setBackgroundResource(R.drawable.swich_ico_1);
		}
		if (!ShardUtil.getPreferenceBoolean(this, "zhendong")) {// 开
			zhendong_sw.setBackgroundResource(R.drawable.swich_ico_2);
		} else {
			zhendong_sw.setBackgroundResource(R.drawable.swich_ico_1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tixingshezhi_top_back:
			finish();
			break;
		case R.id.tixingshezhi_pinglu_sw:
			// Flips the stored pinglun flag and shows the matching drawable; the aite and zan
			// cases below follow the same steps.
			if (getPreferenceBoolean("pinglun")) {// 开
				pinglu_sw.setBackgroundResource(R.drawable.swich_ico_1);
				savePreferenceBoolean("pinglun", false);
			} else {
				pinglu_sw.setBackgroundResource(R.drawable.swich_ico_2);
				savePreferenceBoolean("pinglun", true);
			}
			break;
		case R.id.tixingshezhi_aite_sw:
			if (getPreferenceBoolean("aite")) {// 开
				aite_sw.setBackgroundResource(R.drawable.swich_ico_1);
				savePreferenceBoolean("aite", false);
			} else {
				aite_sw.setBackgroundResource(R.drawable.swich_ico_2);
				savePreferenceBoolean("aite", true);
			}
			break;
		case R.id.tixingshezhi_zan_sw:
			if (getPreferenceBoolean("zan")) {// 开
				zan_sw.setBackgroundResource(R.drawable.swich_ico_1);
				savePreferenceBoolean("zan", false);
			} else {
				zan_sw.setBackgroundResource(R.drawable.swich_ico_2);
				savePreferenceBoolean("zan", true);
			}
			break;
		case R.id.tixingshezhi_tishiyin_sw:

			// A stored true means sound was off, so this branch turns it on. It saves false, sets
			// the system SOUND_EFFECTS_ENABLED to 1 and reloads the sound effects.
			if (ShardUtil.getPreferenceBoolean(this, "tishiyin")) {// 开
				tishiyin_sw.setBackgroundResource(R.drawable.swich_ico_2);
				ShardUtil.savePreferenceBoolean(this, "tishiyin", false);

				// 改变系统设置里面的状态
				Settings.System.putInt(getContentResolver(),
						Settings.System.SOUND_EFFECTS_ENABLED, 1);
				AudioManager mAudioManager = (AudioManager) getApplication()
						.getSystemService(Context.AUDIO_SERVICE);
				mAudioManager.loadSoundEffects();

			} else {
				// 改变系统设置里面的状态
				Settings.System.putInt(getContentResolver(),
						Settings.System.SOUND_EFFECTS_ENABLED, 0); // 0:关闭提示音
				AudioManager mAudioManager = (AudioManager) getApplication()
						.getSystemService(Context.AUDIO_SERVICE);
				mAudioManager.loadSoundEffects();

				// Turning sound off stores true and sets the system flag to 0, which keeps the
				// inverted meaning used by setView.
				tishiyin_sw.setBackgroundResource(R.drawable.swich_ico_1);
				ShardUtil.savePreferenceBoolean(this, "tishiyin", true);
			}
			break;
		case R.id.tixingshezhi_zhendong_sw:
			// Vibration uses the same inverted meaning: a stored true is off, so this branch
			// switches it on, saves false and gives a test buzz.
			if (ShardUtil.getPreferenceBoolean(this, "zhendong")) {// 开
				zhendong_sw.setBackgroundResource(R.drawable.swich_ico_2);
				ShardUtil.savePreferenceBoolean(this, "zhendong", false);

				Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				// The pattern alternates wait and buzz times in milliseconds: 100 off, 400 on, 100
				// off, 400 on, which is 1000 ms in all. The -1 makes it play once.
				long[] pattern = { 100, 400, 100, 400 }; // 停止 开启 停止 开启
				vibrator.vibrate(pattern, -1); // index为-1，不重复
				// A request for one continuous 1000 ms buzz follows straight after the pattern.
				vibrator.vibrate(1 * 1000);

			} else {
				// Turning vibration off gives no feedback and only stores true.
				zhendong_sw.setBackgroundResource(R.drawable.swich_ico_1);
				ShardUtil.savePreferenceBoolean(this, "zhendong", true);
			}
			break;
		}
	}

	/**
	 * Back only finishes the screen, because each change has already been saved on click.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
}
