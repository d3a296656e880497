package com.dranebex.app.whh.model;

import com.dranebex.app.whh.tools.HttpTools;
import com.dranebex.app.whh.tools.UrlUtils;

/**
 * 获取网络图片
 * 
 */
public class GetImage {
    /**
     * Holds the last downloaded bytes and is shared by both methods and every caller.
     */
    private static byte[] Imagedata;
	
	/** 第一种：获取资源图片
	 * @param paths
	 */
	public static byte[] getImage(String paths) {
		byte[] bs=null;
		String path = UrlUtils.HOST;
		// Paths starting with "http" are fetched as given. Anything else is appended to
		// UrlUtils.HOST, e.g. "img/a.png" becomes HOST + "img/a.png".
		if(paths.startsWith("http")){
			Imagedata = HttpTools.sendHttpByGet(paths, null);
		}else{
			Imagedata = HttpTools.sendHttpByGet(path+paths, null);
		}
		// An empty body is treated like no body, and null is returned.
		if (Imagedata != null && Imagedata.length > 0) {
			return Imagedata;
		}
		return bs;
	}
	
	/**第二种：获取资源图片（开启线程）
	 * @param paths
	 */
	public static byte[] getImage2(final String paths) {
		new Thread(){
			public void run(){
				String path = UrlUtils.HOST;
				if(paths.startsWith("http")){
					Imagedata = HttpTools.sendHttpByGet(paths, null);
				}else{
					Imagedata = HttpTools.sendHttpByGet(path+paths, null);
				}
			};
		}.start();
		if (Imagedata != null && Imagedata.length > 0) {
			return Imagedata;
		}
		return null;
	}
}
