/*
 * Posts the given parameter map to the path and returns the raw reply text unparsed, after
 * printing it to standard output.
 */
package com.dranebex.app.whh.model;

import com.dranebex.app.whh.tools.HttpTools;

import java.util.Map;

/**
 * 功能：更改用户信息
 */
public class UpdataUserInfo {

	public static String UpdataUserInfos(String paths,Map<String, String> params) throws Exception {
		String data  = HttpTools.sendHttpByPost2(paths, params);
		System.out.println("根据电话更新用户信息返回的数据："+data);
		return data;
		
	}
	

}
