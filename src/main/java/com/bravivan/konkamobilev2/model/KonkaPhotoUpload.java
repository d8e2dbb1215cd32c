/*
 * Plain holder for one photo task: id, title, memo, state, creating user, department and add date,
 * each a String with a getter and a setter.
 */
package com.bravivan.konkamobilev2.model;

/**
 * 拍照任务记录
 */
public class KonkaPhotoUpload {
	/**
	 * add_date is plain text, not a parsed date, so its format is whatever the setter was given.
	 */
	private String add_date;
	private String add_user_name;
	private String dept_name;
	private String id;
	private String state;
	private String type_memo;
	/**
	 * Callers must use getType_tilte and setType_tilte with the names spelled as they are.
	 */
	private String type_tilte;

	public String getAdd_date() {
		return add_date;
	}

	public void setAdd_date(String add_date) {
		this.add_date = add_date;
	}

	public String getAdd_user_name() {
		return add_user_name;
	}

	public void setAdd_user_name(String add_user_name) {
		this.add_user_name = add_user_name;
	}

	public String getDept_name() {
		return dept_name;
	}

	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getType_memo() {
		return type_memo;
	}

	public void setType_memo(String type_memo) {
		this.type_memo = type_memo;
	}

	public String getType_tilte() {
		return type_tilte;
	}

	public void setType_tilte(String type_tilte) {
		this.type_tilte = type_tilte;
	}
}
