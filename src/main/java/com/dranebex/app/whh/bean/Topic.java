/*
 * Serializable holder for one exhibition topic, which belongs to a special area through specialId.
 * Besides titles, link, view count and stick, release and update metadata, it can carry the image
 * itself as raw bytes in imgdata alongside the imgPath string. Accessors store and return values
 * unchanged, and toString prints every field, including the full byte array.
 */
package com.dranebex.app.whh.bean;

import java.io.Serializable;
import java.util.Arrays;

public class Topic implements Serializable{
	/**
	 * 展会专题的专题表 对应相应的主专区
	 */
	private static final long serialVersionUID = 1L;
	private Long topicId;//专题主键
	/**
	 * The same Long type as Special.specialId. Nothing here checks that the referenced Special
	 * exists.
	 */
	private Long specialId;//专区主键
	private String mainTitle;//主题标题
	private String deputyTitle;//副标题
	private String linkUrl;//链接地址
	private int pageView;//浏览次数
	private String imgPath;//图片地址
	private String stickTime;//置顶时间
	private String releaseTime;//发布时间
	private String releasePerson;//发布人
	private String lastUpdateTime;//最后更新时间
	private String lastUpdatePerson;//最后更新人
	/**
	 * The getter and setter hand over the same array reference. Changing the array after
	 * setImgdata, or changing the one returned by getImgdata, therefore changes this object's
	 * image too.
	 */
	private byte[] imgdata; //图片二进制数据
	
	public byte[] getImgdata() {
		return imgdata;
	}
	public void setImgdata(byte[] imgdata) {
		this.imgdata = imgdata;
	}
	public Long getSpecialId() {
		return specialId;
	}
	public void setSpecialId(Long specialId) {
		this.specialId = specialId;
	}
	public String getMainTitle() {
		return mainTitle;
	}
	public void setMainTitle(String mainTitle) {
		this.mainTitle = mainTitle;
	}
	public String getDeputyTitle() {
		return deputyTitle;
	}
	public void setDeputyTitle(String deputyTitle) {
		this.deputyTitle = deputyTitle;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public int getPageView() {
		return pageView;
	}
	public void setPageView(int pageView) {
		this.pageView = pageView;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	
	public String getStickTime() {
		return stickTime;
	}
	public void setStickTime(String stickTime) {
		this.stickTime = stickTime;
	}
	
	public String getReleaseTime() {
		return releaseTime;
	}
	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}
	public String getReleasePerson() {
		return releasePerson;
	}
	public void setReleasePerson(String releasePerson) {
		this.releasePerson = releasePerson;
	}
	public String getLastUpdateTime() {
		return lastUpdateTime;
	}
	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	public String getLastUpdatePerson() {
		return lastUpdatePerson;
	}
	public void setLastUpdatePerson(String lastUpdatePerson) {
		this.lastUpdatePerson = lastUpdatePerson;
	}
	
	public Long getTopicId() {
		return topicId;
	}
	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}
	/**
	 * Arrays.toString writes each byte as a signed decimal, so imgdata {1, -1} prints as [1, -1]
	 * and a null array prints as null. A large image makes the string very long.
	 */
	@Override
	public String toString() {
		return "Topic [topicId=" + topicId + ", specialId=" + specialId
				+ ", mainTitle=" + mainTitle + ", deputyTitle=" + deputyTitle
				+ ", linkUrl=" + linkUrl + ", pageView=" + pageView
				+ ", imgPath=" + imgPath + ", stickTime=" + stickTime
				+ ", releaseTime=" + releaseTime + ", releasePerson="
				+ releasePerson + ", lastUpdateTime=" + lastUpdateTime
				+ ", lastUpdatePerson=" + lastUpdatePerson + ", imgdata="
				+ Arrays.toString(imgdata) + "]";
	}
	

	
	
	
	
}
