package com.dranebex.app.whh.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.dranebex.app.whh.tools.MessageJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收 JPush 自定义消息：兼职消息 {cId, rId, time, type} 交给 MessageJson；
 * 系统消息 {time, title, shuoming, imgPath, linkUrl} 以 "@" 连接存入 "sys_sys" 的 "sys"，供 XiTongXiaoXi_Activity 读取。
 */
public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			return;
		}
		String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
		try {
			if (new JSONObject(message).has("type")) {
				MessageJson.getMsgJson(message);
			} else {
				SharedPreferences sp = context.getSharedPreferences("sys_sys", Context.MODE_PRIVATE);
				String saved = sp.getString("sys", "");
				sp.edit().putString("sys", saved.equals("") ? message : saved + "@" + message).commit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
