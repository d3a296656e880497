/*
 * The outcome of one withdrawal, made when a response is parsed and passed whole through the
 * "data" Intent extra to the result page, which reads the flag, the amount, the account and phone,
 * and the failure text.
 */
package com.dranebex.app.whh.bean;

import java.io.Serializable;

/**
 * 提现结果：Withdraw 解析得到，放在 Intent 的 "data" 里交给提现结果页。
 */
public class WithdrawResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private String alipayId;//支付宝账号
	private String phone;//手机号
	private String errorcause;//失败原因
	/**
	 * An int, so the amount is whole units only.
	 */
	private int withdrawMoney;//提现金额
	/**
	 * A boolean defaults to false, so a result whose flag was never set reads as a failure.
	 */
	private boolean successly;//是否成功

	public String getAlipayId() {
		return alipayId;
	}
	public void setAlipayId(String alipayId) {
		this.alipayId = alipayId;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getErrorcause() {
		return errorcause;
	}
	public void setErrorcause(String errorcause) {
		this.errorcause = errorcause;
	}
	public int getWithdrawMoney() {
		return withdrawMoney;
	}
	public void setWithdrawMoney(int withdrawMoney) {
		this.withdrawMoney = withdrawMoney;
	}
	public boolean isSuccessly() {
		return successly;
	}
	public void setSuccessly(boolean successly) {
		this.successly = successly;
	}
}
