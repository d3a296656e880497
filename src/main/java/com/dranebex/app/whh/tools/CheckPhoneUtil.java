/*
 * Checks a string against the mainland mobile number pattern.
 */
package com.dranebex.app.whh.tools;

/**
 * 手机号码校验。
 */
public class CheckPhoneUtil {
	/** 11位大陆手机号：1开头，第二位3-9 */
	public static boolean isPhoneNumberValid(String phone) {
		// matches() must cover the whole string, so spaces or a country prefix fail.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}
}
