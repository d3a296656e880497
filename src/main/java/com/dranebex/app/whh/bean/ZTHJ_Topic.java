/*
 * Serializable data holder for one topic record: a numeric id, main and deputy titles, an image
 * path plus raw image bytes, a link, a page-view count, and the people and times of release, last
 * update and sticking. Every member is a plain getter or setter with no checks. All times stay as
 * strings exactly as set, and unset fields keep the Java defaults: null, 0 or 0L.
 */
package com.dranebex.app.whh.bean;

import java.io.Serializable;

/**
 * 专题活动
 * 
 */
public class ZTHJ_Topic implements Serializable {

	private long specialId;// 专题活动id
	private String deputyTitle;// 专题活动副标题
	private String imgPath;
	/**
	 * setImgdata stores the caller's array reference and getImgdata returns that same reference,
	 * so writes through either side show in the bean. The bytes are serialized along with the
	 * bean.
	 */
	private byte[] imgdata;
	private String lastUpdatePerson;
	private String lastUpdateTime;
	private String linkUrl;
	private String mainTitle;
	/**
	 * Set as given; no counting or bounds check happens here.
	 */
	private int pageView;
	private String releasePerson;
	private String releaseTime;
	private String stickTime;

	public byte[] getImgdata() {
		return imgdata;
	}

	public void setImgdata(byte[] imgdata) {
		this.imgdata = imgdata;
	}

	public String getDeputyTitle() {
		return deputyTitle;
	}

	public void setDeputyTitle(String deputyTitle) {
		this.deputyTitle = deputyTitle;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getLastUpdatePerson() {
		return lastUpdatePerson;
	}

	public void setLastUpdatePerson(String lastUpdatePerson) {
		this.lastUpdatePerson = lastUpdatePerson;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getMainTitle() {
		return mainTitle;
	}

	public void setMainTitle(String mainTitle) {
		this.mainTitle = mainTitle;
	}

	public int getPageView() {
		return pageView;
	}

	public void setPageView(int pageView) {
		this.pageView = pageView;
	}

	public String getReleasePerson() {
		return releasePerson;
	}

	public void setReleasePerson(String releasePerson) {
		this.releasePerson = releasePerson;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public long getSpecialId() {
		return specialId;
	}

	public void setSpecialId(long specialId) {
		this.specialId = specialId;
	}

	public String getStickTime() {
		return stickTime;
	}

	public void setStickTime(String stickTime) {
		this.stickTime = stickTime;
	}

}
