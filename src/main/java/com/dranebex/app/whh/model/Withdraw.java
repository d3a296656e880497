/*
 * Talks to the withdrawal endpoints. GetWithdrawInfos posts the parameters and maps the JSON
 * object in the reply onto a WithdrawResult. CheckWithdraw posts to a check endpoint and reduces
 * its reply to a yes/no answer through parseJosn2. Both methods print the raw reply.
 */
package com.dranebex.app.whh.model;

import com.dranebex.app.whh.bean.WithdrawResult;
import com.dranebex.app.whh.tools.HttpTools;

import java.util.Map;

import org.json.JSONObject;

/**
 * 功能：请求服务器提现
 */
public class Withdraw {
	public static WithdrawResult GetWithdrawInfos(String path,Map<String, String> params) throws Exception
	{
		String Allata = HttpTools.sendHttpByPost2(path, params);
		System.out.println("获取提现信息返回的数据："+Allata);
		// Only null skips parsing. An empty string reaches the JSONObject constructor and throws.
		return (Allata!=null?parseJosn(Allata):null);
		
	}
	private static WithdrawResult parseJosn(String alldata) throws Exception {
		JSONObject jsonObject = new JSONObject(alldata);
		String alipayId = jsonObject.getString("alipayId");
		String phone = jsonObject.getString("phone");
		String errorcause = jsonObject.getString("errorcause");
		// All five keys must be present with matching types, or a JSONException propagates instead
		// of a partial result.
		int withdrawMoney = jsonObject.getInt("withdrawMoney");
		boolean successly  = jsonObject.getBoolean("successly");
		WithdrawResult all = new WithdrawResult();
		all.setAlipayId(alipayId);
		all.setErrorcause(errorcause);
		all.setPhone(phone);
		all.setSuccessly(successly);
		all.setWithdrawMoney(withdrawMoney);
		return all;
	}
	/**
	 * 功能：检查是否可以提现
	 */
	public static boolean CheckWithdraw(String path,Map<String, String> params) throws Exception
	{
		String Allata = HttpTools.sendHttpByPost2(path, params);
		
		System.out.println("检查是否提现返回的数据："+Allata);
		// A null reply means withdrawal is not allowed.
		return (Allata!=null?parseJosn2(Allata):false);
	}
	private static boolean parseJosn2(String alldata) throws Exception {
		boolean result = false;
		JSONObject json = new JSONObject(alldata);
		// A missing key and an explicit JSON null both count as no data, and no data means
		// withdrawal is allowed.
		String data = json.isNull("data") ? null : json.getString("data");
		if(data!=null)
		{
			String status = new JSONObject(data).getString("status");
			// Only the exact status 提现失败 (withdrawal failed) allows a new withdrawal. Any other
			// status returns false.
			if(status.equals("提现失败"))
			{
				result = true;
			}
		}
		else{
			result = true;//当data为空的时候，为可以提现
		}
		return result;
		
	}
}
