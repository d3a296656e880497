/*
 * Profile of one user, passed between screens through the "userdata" Intent extra and stored whole
 * by ShardUtil, so every field is part of the serialized form. Some fields have both getter and
 * setter; others have only a setter and are written during parsing but not read through this
 * class. toString gives a short readable summary for logging.
 */
package com.dranebex.app.whh.bean;

import java.io.Serializable;

/**
 * 用户信息：服务器返回的用户，ShardUtil 整个保存，也放在 Intent 的 "userdata" 里传递。
 */
public class User implements Serializable {
	/**
	 * A fixed version id lets stored or passed copies still deserialize after compatible changes
	 * to the class. Changing it makes earlier saved copies unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The id is a primitive, so an unset id reads 0 rather than null; the same holds for
	 * universityId, academyId and communityId.
	 */
	private long id;//用户主键
	private String unionId;//微信unionId
	private String nickname;//昵称
	private String sex;//性别 男/女
	private String province;//省
	private String city;//市
	private String address;//地址
	private String university;//学校
	private long universityId;
	private String academy;//学院
	private long academyId;
	private long communityId;
	private String admissionTime;//入学年份
	private String birthDay;//生日 yyyyMMdd
	private String headimgurl;//头像地址
	/**
	 * The raw image bytes are serialized with the user, so they add to the size of every saved
	 * copy and of every Intent that carries it.
	 */
	private byte[] imgdata;//头像二进制数据
	private String invitationCode;//邀请码，不为空即校园代理
	private String userPhone;//手机号
	private String sPhone;
	private String weixincode;//"weixincode" 表示未绑定微信
	private String erWeiMa;//二维码
	private String isCancel;
	private String isOnline;
	private String noticeTime;
	private String number;
	private String realName;
	private String signName;
	private String subscribeTime;
	private String unfollowtime;
	private String updateTime;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getUnionId() {
		return unionId;
	}
	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getUniversity() {
		return university;
	}
	public void setUniversity(String university) {
		this.university = university;
	}
	public void setUniversityId(long universityId) {
		this.universityId = universityId;
	}
	public String getAcademy() {
		return academy;
	}
	public void setAcademy(String academy) {
		this.academy = academy;
	}
	public void setAcademyId(long academyId) {
		this.academyId = academyId;
	}
	public void setCommunityId(long communityId) {
		this.communityId = communityId;
	}
	public String getAdmissionTime() {
		return admissionTime;
	}
	public void setAdmissionTime(String admissionTime) {
		this.admissionTime = admissionTime;
	}
	public String getBirthDay() {
		return birthDay;
	}
	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}
	public String getHeadimgurl() {
		return headimgurl;
	}
	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
	/**
	 * This returns the stored array itself, so a caller that changes it also changes this user.
	 */
	public byte[] getImgdata() {
		return imgdata;
	}
	/**
	 * The caller's array is kept without copying.
	 */
	public void setImgdata(byte[] imgdata) {
		this.imgdata = imgdata;
	}
	public String getInvitationCode() {
		return invitationCode;
	}
	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}
	public String getUserPhone() {
		return userPhone;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
	public void setsPhone(String sPhone) {
		this.sPhone = sPhone;
	}
	public String getWeixincode() {
		return weixincode;
	}
	public void setWeixincode(String weixincode) {
		this.weixincode = weixincode;
	}
	public void setErWeiMa(String erWeiMa) {
		this.erWeiMa = erWeiMa;
	}
	public void setIsCancel(String isCancel) {
		this.isCancel = isCancel;
	}
	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}
	public void setNoticeTime(String noticeTime) {
		this.noticeTime = noticeTime;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setSignName(String signName) {
		this.signName = signName;
	}
	public void setSubscribeTime(String subscribeTime) {
		this.subscribeTime = subscribeTime;
	}
	public void setUnfollowtime(String unfollowtime) {
		this.unfollowtime = unfollowtime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * The summary leaves out imgdata, address, the extra ids and most text fields, but includes
	 * userPhone and invitationCode, so anything that logs it records those two fields.
	 */
	@Override
	public String toString() {
		return "User [id=" + id + ", unionId=" + unionId + ", nickname=" + nickname
				+ ", sex=" + sex + ", province=" + province + ", city=" + city
				+ ", university=" + university + ", academy=" + academy
				+ ", admissionTime=" + admissionTime + ", birthDay=" + birthDay
				+ ", userPhone=" + userPhone + ", invitationCode=" + invitationCode
				+ ", weixincode=" + weixincode + ", headimgurl=" + headimgurl + "]";
	}
}
