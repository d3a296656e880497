package com.dranebex.app.whh.model;

import com.dranebex.app.whh.tools.HttpTools;
import com.dranebex.app.whh.tools.UrlUtils;

/**
 * 获取网络图片
 * 
 */
public class GetImage {
    /**
     * Holds the bytes of the threaded fetch below, which takes one call at a time.
     */
    private static byte[] Imagedata;
	
	/** 第一种：获取资源图片
	 * @param paths
	 */
	public static byte[] getImage(String paths) {
		String path = UrlUtils.HOST;
		// Each call keeps its own bytes, so downloads running at once don't swap images.
		byte[] Imagedata;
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
		return null;
	}
	
	/**第二种：获取资源图片（开启线程）
	 * @param paths
	 */
	public static synchronized byte[] getImage2(final String paths) {
		Thread fetch = new Thread(){
			public void run(){
				String path = UrlUtils.HOST;
				if(paths.startsWith("http")){
					Imagedata = HttpTools.sendHttpByGet(paths, null);
				}else{
					Imagedata = HttpTools.sendHttpByGet(path+paths, null);
				}
			};
		};
		fetch.start();
		try {
			fetch.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (Imagedata != null && Imagedata.length > 0) {
			return Imagedata;
		}
		return null;
	}
}
