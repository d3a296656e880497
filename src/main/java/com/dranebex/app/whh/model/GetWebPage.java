/*
 * Sends a GET with the given path and parameters through HttpTools, logs the reply text and
 * returns it unchanged, including null.
 */
package com.dranebex.app.whh.model;

import com.dranebex.app.whh.tools.HttpTools;

import java.util.Map;

/**
 * 获取网页
 * 
 */
public class GetWebPage {
	/**
     * 获取网页
     * 
     * @param paths
     * @param params
     */
    public static String GetWebPageInfo(String paths,
	    Map<String, String> params) throws Exception {
	String data = HttpTools.sendHttpByGet2(paths, params);
	System.out.println("请求返回的Url：" + data);		
	return data;
   }

}
