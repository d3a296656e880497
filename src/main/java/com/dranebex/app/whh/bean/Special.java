/*
 * Serializable holder for one home-page special area: its Long id, main and sub titles, link,
 * image path, view count, and stick, release and update metadata. Each pair of accessors stores or
 * returns the value unchanged, and times stay as strings. Topic declares a specialId field of the
 * same type, which lets a Topic point at one of these records.
 */
package com.dranebex.app.whh.bean;

import java.io.Serializable;

public class Special implements Serializable{
	/**
	 * 专区表 用于首页类
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Long, so an unsaved record reads as null rather than 0.
	 */
	private Long specialId;//专区主键
	private String mainTitle;//主题标题
	private String deputyTitle;//副标题
	private String linkUrl;//链接地址
	private String imgPath;//图片地址
	/**
	 * A primitive int that starts at 0. Nothing here increments it, so the count changes only
	 * through setPageView.
	 */
	private int pageView;//浏览次数
	
	/**
	 * Unlike Topic and RDHD_Topic, this class keeps no image bytes, only the imgPath string.
	 */
	private String stickTime;//置顶时间
	private String releaseTime;//发布时间
	private String releasePerson;//发布人
	private String lastUpdateTime;//最后更新时间
	private String lastUpdatePerson;//最后更新人
	
	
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
	
	
	
	
	
	
}
