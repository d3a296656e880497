/*
 * Wraps one SharedPreferences file for plain strings and booleans and for whole User and Wallet
 * objects. saveObject turns those objects into Java-serialized bytes and then Base64 text, and
 * readObject reverses the steps. Every write uses commit(), so it runs on the caller's thread and
 * is on disk when the method returns.
 */
package com.dranebex.app.whh.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.bean.User;
import com.dranebex.app.whh.bean.Wallet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 本地保存：设置项、登录用户和钱包都放在同一个 SharedPreferences 文件 "whh" 里。
 * User 和 Wallet 整个序列化后以 Base64 文本保存。
 */
public class ShardUtil {
	private static final String NAME = "whh";
	private static final String KEY_USER = "userinfo";
	private static final String KEY_WALLET = "walletinfo";

	/** 页面切换时 Fragment 可能还未 attach（getActivity() 为 null），此时用 Application */
	private static SharedPreferences sp(Context context) {
		// MyApplication.app must already be set whenever context is null.
		return (context != null ? context : MyApplication.app).getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** 没有保存时返回 "" */
	public static String getPreferenceString(Context context, String key) {
		// Throws ClassCastException if key holds a value that is not a string.
		return sp(context).getString(key, "");
	}

	public static void savePreferenceString(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	/** 没有保存时返回 false */
	public static boolean getPreferenceBoolean(Context context, String key) {
		return sp(context).getBoolean(key, false);
	}

	public static void savePreferenceBoolean(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}

	public static void saveUserInfo(Context context, User user) {
		saveObject(context, KEY_USER, user);
	}

	/** 没有保存（或已注销）时返回 null */
	public static User readUserInfo(Context context) {
		// The cast is outside readObject's try, so a stored object of another type throws
		// ClassCastException here.
		return (User) readObject(context, KEY_USER);
	}

	/** 注销：删除保存的用户 */
	public static void clearUserInfo(Context context) {
		// Only the user entry is removed; settings and the wallet stay.
		sp(context).edit().remove(KEY_USER).commit();
	}

	public static void saveWalletInfo(Context context, Wallet wallet) {
		saveObject(context, KEY_WALLET, wallet);
	}

	/** 没有保存时返回 null */
	public static Wallet readWalletInfo(Context context) {
		return (Wallet) readObject(context, KEY_WALLET);
	}

	private static void saveObject(Context context, String key, Object obj) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			oos.close();
			// A serialization failure, such as a field that is not Serializable, is printed and
			// nothing is written, so the old value stays.
			sp(context).edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Object readObject(Context context, String key) {
		String str = sp(context).getString(key, null);
		// A missing key or empty text both mean nothing was saved.
		if (str == null || str.equals("")) {
			return null;
		}
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
			Object obj = ois.readObject();
			ois.close();
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
