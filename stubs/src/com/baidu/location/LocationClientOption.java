/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location), which no
 * registry serves. LocationClient reads openGps and priority; the rest is kept as set.
 */
package com.baidu.location;

public class LocationClientOption {

	public static final int GpsFirst = 1;
	public static final int NetWorkFirst = 2;

	boolean openGps;
	int priority = NetWorkFirst;
	boolean poiExtraInfo;
	private String coorType;
	private String serviceName;
	private String addrType;
	private int scanSpan;
	private int poiNumber;
	private boolean cacheDisabled;

	public void setOpenGps(boolean open) {
		openGps = open;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setPoiExtraInfo(boolean extra) {
		poiExtraInfo = extra;
	}

	public void setCoorType(String type) {
		coorType = type;
	}

	public void setServiceName(String name) {
		serviceName = name;
	}

	public void setAddrType(String type) {
		addrType = type;
	}

	public void setScanSpan(int span) {
		scanSpan = span;
	}

	public void setPoiNumber(int number) {
		poiNumber = number;
	}

	public void disableCache(boolean disable) {
		cacheDisabled = disable;
	}
}
