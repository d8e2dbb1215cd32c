/*
 * Carries four string values of one sign record, each reached only through its own getter and
 * setter. Nothing checks or converts them, and each stays null until its setter assigns it.
 */
package com.bravivan.konkamobilev2.model;

public class MySignInfo {

	private String date;
	private String sign_type;
	private String sign_time;
	private String time;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSign_type() {
		return sign_type;
	}

	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}

	public String getSign_time() {
		return sign_time;
	}

	public void setSign_time(String sign_time) {
		this.sign_time = sign_time;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
