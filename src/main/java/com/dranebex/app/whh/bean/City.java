package com.dranebex.app.whh.bean;

/**
 * 城市：id 是城市名拼音的大写首字母（"A".."Z"），name 是城市名。由 CityName 生成。
 */
public class City {
	private String id;//首字母
	private String name;//城市名

	public City(String id, String name) {
		this.id = id;
		this.name = name;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
