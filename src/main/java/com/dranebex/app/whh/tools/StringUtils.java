/*
 * Shortens or splits strings.
 */
package com.dranebex.app.whh.tools;

/**
 * 字符串工具。
 */
public class StringUtils {
	/** 截取前n个字符并加 "..." */
	public static String getSubString(String str, int n) {
		// str must have at least n characters, or substring throws; n = 3 on "abcdef" gives
		// "abc...".
		return str.substring(0, n) + "...";
	}

	/** 把用 "," 连接的学院名拆成数组 */
	public static String[] subString(String academyNames) {
		return academyNames.split(",");
	}
}
