// Stand-in for the Baidu location options: values are only kept (see README).
package com.baidu.location;

/**
 * 定位参数，只保存不生效。
 */
public class LocationClientOption {
	/** 定位模式 */
	public enum LocationMode {
		Hight_Accuracy
	}

	private LocationMode mode;
	private String coorType;
	private int scanSpan;
	private boolean needAddress;
	private boolean needDeviceDirect;

	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}
}
