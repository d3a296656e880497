/*
 * Sends a wallet-binding GET request with the given path and parameters through HttpTools, logs
 * the reply and returns it unchanged.
 */
package com.dranebex.app.whh.model;

import com.dranebex.app.whh.tools.HttpTools;

import java.util.Map;

/**
 * 绑定钱包
 * 
 */
public class BindWallet {

	/**
	 * 微信，支付宝绑定
	 * @param paths
	 * @param params
	 */
	public static String ForBindWallet(String paths,Map<String, String> params)throws Exception {
			String data=HttpTools.sendHttpByGet2(paths, params);
			System.out.println("绑定钱包请求返回的Url："+data);		
		return data;
	}
}
