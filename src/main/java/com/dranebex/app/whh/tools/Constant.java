/*
 * Mutable static fields that screens share without locking; every value falls back to the defaults
 * below whenever the process restarts.
 */
package com.dranebex.app.whh.tools;

import com.dranebex.app.whh.bean.Topic;
import com.dranebex.app.whh.bean.UniversityBean;
import com.dranebex.app.whh.bean.User;

import java.util.List;

/**
 * 全局变量（不保存，进程内有效）。
 */
public class Constant {
	/**
	 * Only the values 0 and 1 have a meaning here.
	 */
	public static int LoginFlag = 0;// 登录方式 1：微信登录 0：手机登录
	public static User userinfo_data;// 最近获取或修改的用户信息
	public static boolean is_error = false;// 按unionId查询用户时服务器返回error（用户不存在）
	public static List<UniversityBean> University_listdata;// 学校列表
	public static List<Topic> wotanhui_top_listdata;// 卧谈会专题列表
	public static boolean ZHANGHAOSHEZHI_WEIBODENGLU = false;// 账号设置：微博登录开关
	public static boolean ZHANGHAOSHEZHI_WEIXINGDENGLU = false;// 账号设置：已绑定微信
}
