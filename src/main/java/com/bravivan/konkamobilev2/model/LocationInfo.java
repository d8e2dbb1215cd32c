/*
 * Holds one location fix as plain fields: address, city and province names, latitude and
 * longitude, an error code and a separate x/y pair. Each value is set through its setter and kept
 * unchanged, with no checks or conversion.
 */
package com.bravivan.konkamobilev2.model;

/**
 * 定位结果：X 为经度，Y 为纬度
 */
public class LocationInfo {
	private String addr;
	private String city_name;
	private double latitude;
	private double longitude;
	private int errCode;
	private String province_name;
	/**
	 * The x/y pair is stored apart from latitude and longitude, so setting one pair never updates
	 * the other.
	 */
	private double x;
	private double y;

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}
}
