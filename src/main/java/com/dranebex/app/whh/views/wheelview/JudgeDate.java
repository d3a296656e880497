/*
 * Tells whether a string parses under a SimpleDateFormat pattern.
 */
package com.dranebex.app.whh.views.wheelview;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期字符串检查。
 */
public class JudgeDate {

	/** text 能否按 pattern 解析成日期 */
	public static boolean isDate(String text, String pattern) {
		if (text == null) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
		// over. Text left after a match is still accepted.
		format.setLenient(false);
		try {
			format.parse(text);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
