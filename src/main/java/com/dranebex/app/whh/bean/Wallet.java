/*
 * The wallet of one user, filled through setters after parsing and stored whole by ShardUtil
 * through serialization. Only the wallet id, the Alipay account and name, and the balance can be
 * read back.
 */
package com.dranebex.app.whh.bean;

import java.io.Serializable;

/**
 * 钱包信息：GetWalletInfo 解析得到，ShardUtil 整个保存。
 */
public class Wallet implements Serializable {
	/**
	 * A fixed version id keeps saved copies readable after compatible changes to the fields.
	 */
	private static final long serialVersionUID = 1L;
	private long walletId;//钱包主键
	private long userId;//用户主键
	private String weixinId;
	private String alipayId;//支付宝账号
	private String alipayUserName;//支付宝用户名
	/**
	 * An int, so the balance holds whole yuan only; any fraction is not stored.
	 */
	private int moneySum;//余额（元）
	private String updateDate;

	public long getWalletId() {
		return walletId;
	}
	public void setWalletId(long walletId) {
		this.walletId = walletId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public void setWeixinId(String weixinId) {
		this.weixinId = weixinId;
	}
	public String getAlipayId() {
		return alipayId;
	}
	public void setAlipayId(String alipayId) {
		this.alipayId = alipayId;
	}
	public String getAlipayUserName() {
		return alipayUserName;
	}
	public void setAlipayUserName(String alipayUserName) {
		this.alipayUserName = alipayUserName;
	}
	public int getMoneySum() {
		return moneySum;
	}
	public void setMoneySum(int moneySum) {
		this.moneySum = moneySum;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
}
