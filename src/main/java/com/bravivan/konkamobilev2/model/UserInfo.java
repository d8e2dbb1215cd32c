/*
 * Snapshot of saved login values built by ConfigComm.getUserInfo. Its fields are set once in the
 * constructor and only read afterwards.
 */
package com.bravivan.konkamobilev2.model;

/**
 * 保存的登录信息
 */
public class UserInfo {
	private String pwd;
	private String user;
	private String user_id;
	private boolean isSavePass;

	public UserInfo(String user, String pwd, String user_id, boolean isSavePass) {
		this.user = user;
		this.pwd = pwd;
		this.user_id = user_id;
		this.isSavePass = isSavePass;
	}

	public String getPwd() {
		return pwd;
	}

	public String getUser() {
		return user;
	}

	public String getUser_id() {
		return user_id;
	}

	public boolean isSavePass() {
		return isSavePass;
	}
}
