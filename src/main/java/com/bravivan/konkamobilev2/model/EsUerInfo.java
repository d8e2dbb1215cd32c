/*
 * Plain holder for an EPP login reply: its message, state and user id, all Strings set and read
 * through accessors.
 */
package com.bravivan.konkamobilev2.model;

/**
 * 电商（EPP）登录结果
 */
public class EsUerInfo {
	private String msg;
	private String state;
	private String user_id;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
