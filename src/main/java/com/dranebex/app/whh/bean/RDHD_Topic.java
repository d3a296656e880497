/*
 * Serializable holder for one activity entry: title, type, image path and link, start, end, stick
 * and release times, release and update authors, a state string, a numeric activityId and optional
 * raw image bytes. Every accessor stores or returns the value unchanged with no validation, so
 * times and the state stay as whatever strings were set.
 */
package com.dranebex.app.whh.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding or
 * removing members changes that value and makes previously serialized instances unreadable.
 */
public class RDHD_Topic implements Serializable {

	private String activityTitle;
	private String activityType;
	private String imgPath;
	private String linkUrl;
	private String startDateTime;
	private String overDateTime;
	private String stickTime;
	private String releaseTime;
	private String releasePerson;
	private String lastUpdateTime;
	private String lastUpdatePerson;
	private String activityState;
	/**
	 * A primitive long, so an entry with no id reads as 0, unlike the null default of the Long ids
	 * in Topic and Special.
	 */
	private long activityId;
	private byte[] imgdata;
	
	
	
	/**
	 * Returns the stored array itself, not a copy, so changes made through it show up in this
	 * object.
	 */
	public byte[] getImgdata() {
		return imgdata;
	}

	public void setImgdata(byte[] imgdata) {
		this.imgdata = imgdata;
	}

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public void setActivityState(String activityState) {
		this.activityState = activityState;
	}

	public String getActivityState() {
		return activityState;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setLastUpdatePerson(String lastUpdatePerson) {
		this.lastUpdatePerson = lastUpdatePerson;
	}

	public String getLastUpdatePerson() {
		return lastUpdatePerson;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setOverDateTime(String overDateTime) {
		this.overDateTime = overDateTime;
	}

	public String getOverDateTime() {
		return overDateTime;
	}

	public void setReleasePerson(String releasePerson) {
		this.releasePerson = releasePerson;
	}

	public String getReleasePerson() {
		return releasePerson;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setStartDateTime(String startDateTime) {
		this.startDateTime = startDateTime;
	}

	public String getStartDateTime() {
		return startDateTime;
	}

	public void setStickTime(String stickTime) {
		this.stickTime = stickTime;
	}

	public String getStickTime() {
		return stickTime;
	}
	
	
	
	
	
}
