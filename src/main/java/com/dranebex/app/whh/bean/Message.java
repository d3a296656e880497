/*
 * Six private message fields with no getters, setters or explicit constructor.
 */
package com.dranebex.app.whh.bean;

public class Message {
		private String Type;
		private String Content;
		private String ImagePath;
		private String SendTime;
		private String Title;
	private String linkUrl;
}
