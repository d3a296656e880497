/*
 * Fetches wallet details with a POST and maps the JSON object reply onto a Wallet. A null reply
 * returns null. Otherwise parseJosn parses the wallet field as its own object and copies seven
 * values onto a new Wallet.
 */
package com.dranebex.app.whh.model;

import com.dranebex.app.whh.bean.Wallet;
import com.dranebex.app.whh.tools.HttpTools;

import java.util.Map;

import org.json.JSONObject;

/**
 * 获取钱包信息
 * 
 */
public class GetWalletInfo {

	/**
	 * 获取钱包信息
	 * 
	 * @param path
	 * @param params
	 */
	public static Wallet GetWalletInfos(String path, Map<String, String> params)
			throws Exception {

		// 请求链接服务器果的数据
		String Allata = HttpTools.sendHttpByPost2(path, params);
		System.out.println("获取钱包信息返回的数据：" + Allata);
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
	private static Wallet parseJosn(String alldata)throws Exception{
		Wallet all;
		
		JSONObject jsonObject = new JSONObject(alldata);
		String msg=jsonObject.getString("msg");
		// The wallet key is read whatever msg says, so a reply without it throws JSONException
		// instead of returning null.
		String wallet=jsonObject.getString("wallet"); 
		JSONObject data = new JSONObject(wallet);
		String weixinId=data.getString("weixinId");
		long walletId=data.getLong("walletId");
		String alipayUserName=data.getString("alipayUserName");
		// moneySum is read as an int, while the two ids are read as longs.
		int moneySum=data.getInt("moneySum");
		String alipayId=data.getString("alipayId");
		long userId=data.getLong("userId");
		String updateDate=data.getString("updateDate");
				
		all=new Wallet();
		all.setWeixinId(weixinId);
		all.setWalletId(walletId);
		all.setAlipayUserName(alipayUserName);
		all.setMoneySum(moneySum);
		all.setAlipayId(alipayId);
		all.setUserId(userId);
		all.setUpdateDate(updateDate);
		
		return all;
	}
}
