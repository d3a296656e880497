/*
 * Sends GET or form POST requests with 10-second connect and read timeouts. Both paths build their
 * query or body with encode() and pass the connection to read(), which accepts only status 200 and
 * disconnects on every path. Each failure, including timeouts and I/O errors, is printed and
 * becomes null, so callers check for null rather than catch.
 */
package com.dranebex.app.whh.tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP 请求工具（HttpURLConnection，UTF-8）。只有状态码 200 时返回响应体，否则返回 null。
 */
public class HttpTools {
	private static final int TIMEOUT = 10000;

	/** POST 表单，返回响应文本，失败返回 null */
	public static String sendHttpByPost2(String path, Map<String, String> params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			// This must be set before getOutputStream(), which makes the request carry a body.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// With null or empty params the body is empty.
			byte[] body = encode(params).getBytes("UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// getResponseCode inside read() completes the request; the output stream is closed
			// first so that all bytes are sent.
			byte[] data = read(conn);
			return data == null ? null : new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** GET url?k=v，返回响应文本，失败返回 null */
	public static String sendHttpByGet2(String path, Map<String, String> params) throws Exception {
		byte[] data = sendHttpByGet(path, params);
		return data == null ? null : new String(data, "UTF-8");
	}

	/** GET url?k=v，返回响应字节（如图片），失败返回 null */
	public static byte[] sendHttpByGet(String path, Map<String, String> params) {
		try {
			String query = encode(params);
			if (query.length() > 0) {
				path += (path.contains("?") ? "&" : "?") + query;
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			return read(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** k=v&k=v（UTF-8 编码），值为 null 的参数不发送 */
	private static String encode(Map<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Pairs follow the map's iteration order; for example, {q="a b", x=null} gives
				// "q=a+b".
				if (entry.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	/** 状态码 200 时读出响应体，否则返回 null */
	private static byte[] read(HttpURLConnection conn) throws Exception {
		try {
			// Any code other than 200 yields null without reading the body.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			in.close();
			return bos.toByteArray();
		} finally {
			// This runs after the return or the throw, so the connection is released either way.
			conn.disconnect();
		}
	}
}
