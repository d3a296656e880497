/*
 * Requests a verification code with a POST and turns the JSON object reply into an SmsCode.
 * GetSmsCodeInfos returns null for a null reply. Otherwise parseJosn reads six keys and copies
 * them onto a new SmsCode, without checking the successfully flag before returning.
 */
package com.dranebex.app.whh.model;

import com.dranebex.app.whh.bean.SmsCode;
import com.dranebex.app.whh.tools.HttpTools;

import java.util.Map;

import org.json.JSONObject;

/**
 * 获取验证码
 * 
 */
public class GetSmsCode {

	/**
	 * 获取验证码信息
	 * 
	 * @param path
	 * @param params
	 */
	public static SmsCode GetSmsCodeInfos(String path, Map<String, String> params)
			throws Exception {

		// 请求链接服务器果的数据
		String Allata = HttpTools.sendHttpByPost2(path, params);
		// 返回数据含验证码，不写入日志
		System.out.println("获取验证码信息返回的数据：" + (Allata != null ? "***" : null));
		if (Allata != null) {
			// 解析Allata数据
			return parseJosn(Allata);
		} else {
			return null;
		}
	}
	/**
	 * 解析从服务器返回参数
	 * @param alldata
	 */
	private static SmsCode parseJosn(String alldata)throws Exception{
		SmsCode all;
		
		// Unlike the user lookups, this reply is a single JSON object rather than an array. Any
		// missing key throws JSONException.
		JSONObject smallobj = new JSONObject(alldata); 
		String sendTime=smallobj.getString("sendTime");
		String msgCode=smallobj.getString("msgCode");
		String phoneNum=smallobj.getString("phoneNum");
		String smsCode=smallobj.getString("smsCode");
		boolean successfully=smallobj.getBoolean("successfully");
		Long  userId=smallobj.getLong("userId");
		
		all=new SmsCode();
		all.setMsgCode(msgCode);
		all.setPhoneNum(phoneNum);
		all.setSendTime(sendTime);
		all.setSmsCode(smsCode);
		all.setSuccessfully(successfully);
		all.setUserId(userId);		
			
		return all;
	}
}
