/*
 * Shows the saved part-time messages in a list. onCreate binds the views and the back button, then
 * reads one string from the jianzhixiaoxi_pref preferences, splits it into JSON objects and hands
 * the parsed objects to JianZhiMessageAdapter. The back image just closes the screen, and
 * isForeground is true only between onResume and onPause.
 */
package com.dranebex.app.whh.jpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.jpush.android.api.InstrumentedActivity;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.adapter.JianZhiMessageAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JianZhiXiaoXi_Activity extends InstrumentedActivity {
	private ImageView ivBack;
	private ListView lvXiaoXi;

	/**
	 * Public and static so other code can check whether this screen is in the foreground.
	 */
	public static boolean isForeground = false;

	private SharedPreferences preferences;
	private String saveString;
	/**
	 * Static, so it outlives the activity; it is replaced only when saved data is non-empty.
	 */
	private static ArrayList<JSONObject> messagelist;
	JianZhiMessageAdapter xiaoxiAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jianzhixiaoxi_activity);
		// initView must come first because addListener attaches to ivBack and the parsing step
		// below uses lvXiaoXi.
		initView();
		addListener();
		preferences = getSharedPreferences("jianzhixiaoxi_pref",
				Context.MODE_PRIVATE);
		// The stored value is JSON objects joined by "@". Only an "@" before the next object's "{"
		// splits, so an "@" inside a message stays. The empty default means nothing is saved, and
		// then no adapter is set.
		saveString = preferences.getString("key", "");
		System.out.println("savestring" + saveString);
		if (!saveString.equals("")) {
			String str[] = saveString.split("@(?=\\s*\\{)");
			System.out.println("str--------" + str.length);
			messagelist = new ArrayList<JSONObject>();
			for (int i = 0; i < str.length; i++) {
				JSONObject object;
				try {
					object = new JSONObject(str[i]);
					messagelist.add(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			xiaoxiAdapter = new JianZhiMessageAdapter(
					JianZhiXiaoXi_Activity.this, messagelist);
			lvXiaoXi.setAdapter(xiaoxiAdapter);
		}
	}

	public void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_jianzhixiaoxi_top_back);
		lvXiaoXi = (ListView) findViewById(R.id.lv_jianzhixiaoxi_activity_listview);
	}

	private void addListener() {
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
