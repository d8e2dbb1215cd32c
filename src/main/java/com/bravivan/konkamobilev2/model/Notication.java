/*
 * Holds a notification's title, date and type as plain Strings, stored without any checking.
 */
package com.bravivan.konkamobilev2.model;

/**
 * 通知
 */
public class Notication {
	private String title;
	private String date;
	private String type;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setType(String type) {
		this.type = type;
	}
}
