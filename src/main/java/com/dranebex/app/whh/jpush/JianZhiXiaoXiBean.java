/*
 * Holds the eight text fields of one part-time message, keynote1 to keynote6 plus redmineType and
 * type, with a plain getter and setter for each field and no checks or derived values.
 */
package com.dranebex.app.whh.jpush;

public class JianZhiXiaoXiBean {

	private String keynote1;
	private String keynote2;
	private String keynote3;
	private String keynote4;
	private String keynote5;
	private String keynote6;
	private String redmineType;
	private String type;

	/**
	 * Arguments are stored in the order the fields are declared; none are checked, so null or
	 * empty values are kept as given and come back unchanged from the getters.
	 */
	public JianZhiXiaoXiBean(String keynote1, String keynote2, String keynote3,
			String keynote4, String keynote5, String keynote6,
			String redmineType, String type) {
		this.keynote1 = keynote1;
		this.keynote2 = keynote2;
		this.keynote3 = keynote3;
		this.keynote4 = keynote4;
		this.keynote5 = keynote5;
		this.keynote6 = keynote6;
		this.redmineType = redmineType;
		this.type = type;
	}

	public String getKeynote1() {
		return keynote1;
	}

	public void setKeynote1(String keynote1) {
		this.keynote1 = keynote1;
	}

	public String getKeynote2() {
		return keynote2;
	}

	public void setKeynote2(String keynote2) {
		this.keynote2 = keynote2;
	}

	public String getKeynote3() {
		return keynote3;
	}

	public void setKeynote3(String keynote3) {
		this.keynote3 = keynote3;
	}

	public String getKeynote4() {
		return keynote4;
	}

	public void setKeynote4(String keynote4) {
		this.keynote4 = keynote4;
	}

	public String getKeynote5() {
		return keynote5;
	}

	public void setKeynote5(String keynote5) {
		this.keynote5 = keynote5;
	}

	public String getKeynote6() {
		return keynote6;
	}

	public void setKeynote6(String keynote6) {
		this.keynote6 = keynote6;
	}

	public String getRedmineType() {
		return redmineType;
	}

	public void setRedmineType(String redmineType) {
		this.redmineType = redmineType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
