/*
 * Serializable record for one SMS verification exchange: the code sent, the phone number, the
 * owning user, the send time, the code that passed verification and whether verification
 * succeeded. All fields are stored and returned exactly as given.
 */
package com.dranebex.app.whh.bean;

import java.io.Serializable;

public class SmsCode implements Serializable{
	private String smsCode;//验证码
	private String phoneNum;//手机号
	private Long userId;//用户编码
	private String sendTime;
	private String msgCode;//成功验证的验证码
	/**
	 * A primitive boolean, so a new instance reads as not successful until setSuccessfully(true)
	 * is called.
	 */
	private boolean successfully;//状态

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public String getPhoneNum() {
		return phoneNum;
	}


	
	
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public boolean isSuccessfully() {
		return successfully;
	}

	public void setSuccessfully(boolean successfully) {
		this.successfully = successfully;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}


	
	
}
