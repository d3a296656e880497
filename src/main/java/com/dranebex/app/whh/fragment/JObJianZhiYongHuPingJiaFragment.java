package com.dranebex.app.whh.fragment;

/**
 * 职业信息-兼职信息的承接用户评价
 * 
 *
 */
public class JObJianZhiYongHuPingJiaFragment {

}
