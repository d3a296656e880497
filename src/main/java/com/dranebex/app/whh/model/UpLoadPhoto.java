/*
 * Uploads a user's photo as a multipart POST that carries the user id and the image file, and
 * returns the server's reply text. upLoadFile builds the request and sends it with a new client.
 * read drains the response stream into a string. Any failure is logged and turned into a null
 * result.
 */
package com.dranebex.app.whh.model;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 功能： 上传个人头像
 */
public class UpLoadPhoto {
	public static String upLoadFile(String id,String path, File photo ){
		String result = null;
		try {
			// 构造POST请求
			HttpPost post = new HttpPost(path);
			HttpClient client = new DefaultHttpClient();
			// 使用MultipartEntity构造请求数据
			MultipartEntity entity = new MultipartEntity();
			// The id text is encoded with the platform default charset, not a fixed one.
			entity.addPart("userId", new StringBody(id, Charset.defaultCharset()));
			FileBody fBody = new FileBody(photo);
			entity.addPart("myphotoFile", fBody);
			
			Log.i("888", "上传图片的路径："+photo.getAbsolutePath());
			// Integer division rounds down, so a 3000-byte file logs 2.
			Log.i("888", "图片大小："+fBody.getContentLength()/1024);
			post.setEntity(entity);
			HttpResponse response = client.execute(post);

			// Any status other than 200 leaves result null, and that response body is never read.
			if( response.getStatusLine().getStatusCode()==200){
				InputStream is = response.getEntity().getContent();
				result = read(is);
				Log.i("888", "上传图片返回的结果："+result);
				
			}
		} catch (Exception e) {
			// Exceptions stop here, so callers cannot tell a network failure from a rejected
			// upload: both give null.
			e.printStackTrace();
		}
		return result;
	}
	
	private static String read(InputStream is) throws Exception {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buff = new byte[1024];
		int len = 0;
		while ((len = is.read(buff)) != -1) {
			outputStream.write(buff, 0, len);
		}
		is.close();
		outputStream.close();
		
		// The collected bytes are decoded with the platform default charset.
		return outputStream.toString();
		
		
	}
}
