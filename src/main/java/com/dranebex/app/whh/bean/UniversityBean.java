/*
 * A holder for one school, filled field by field through setters after parsing. Only the name and
 * the comma-joined academy names can be read back from this class.
 */
package com.dranebex.app.whh.bean;

/**
 * 学校信息：GetUniversityList 解析得到；academyNames 是用 "," 连接的学院名。
 */
public class UniversityBean {
	/**
	 * A boxed Long, so it stays null until set, unlike the primitive ids in User.
	 */
	private Long universityId;//学校主键
	private String name;//学校名
	private String province;
	private String city;
	private String town;
	private String academyIds;//学院主键，逗号分隔
	/**
	 * A single string is stored; splitting it on "," is left to the reader of getAcademyNames.
	 */
	private String academyNames;//学院名，逗号分隔
	private String loginNumbers;
	private String sumNumbers;
	private String remark;
	private String createTime;
	private String updateTime;

	public void setUniversityId(Long universityId) {
		this.universityId = universityId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setTown(String town) {
		this.town = town;
	}
	public void setAcademyIds(String academyIds) {
		this.academyIds = academyIds;
	}
	public String getAcademyNames() {
		return academyNames;
	}
	public void setAcademyNames(String academyNames) {
		this.academyNames = academyNames;
	}
	public void setLoginNumbers(String loginNumbers) {
		this.loginNumbers = loginNumbers;
	}
	public void setSumNumbers(String sumNumbers) {
		this.sumNumbers = sumNumbers;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
