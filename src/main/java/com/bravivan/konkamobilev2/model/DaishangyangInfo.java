/*
 * Plain holder for one plan record: plan, product, store, department, user and quantity values,
 * all stored as Strings. The first fifteen fields, dept_name through xy_num, have getters and
 * setters. The seven from add_date to type_id have setters only, so this class offers no method to
 * read them back.
 */
package com.bravivan.konkamobilev2.model;

/**
 * 待上样（样机计划）记录
 */
public class DaishangyangInfo {
	private String dept_name;
	private String id;
	private String is_confirm;
	/**
	 * Quantities such as num, sy_num and xy_num are Strings, so callers must parse them before any
	 * arithmetic and must expect null or empty text.
	 */
	private String num;
	private String pd_id;
	private String pd_name;
	private String plan_id;
	private String plan_year;
	private String shop_id;
	private String store_name;
	/**
	 * sy_date is stored exactly as given; this class does no parsing and no format check.
	 */
	private String sy_date;
	private String sy_num;
	private String type_name;
	private String user_name;
	private String xy_num;
	/**
	 * The set-only fields start here; values written through their setters stay inside the object.
	 */
	private String add_date;
	private String add_user_id;
	private String confirm_date;
	private String confirm_user_id;
	/**
	 * dept_id sits beside dept_name but has no getter, so only the name can be read back.
	 */
	private String dept_id;
	private String remark;
	private String type_id;

	public String getDept_name() {
		return dept_name;
	}

	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}

	/**
	 * id is this record's text key; equals is not overridden, so two objects with the same id are
	 * still different objects.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIs_confirm() {
		return is_confirm;
	}

	public void setIs_confirm(String is_confirm) {
		this.is_confirm = is_confirm;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPd_id() {
		return pd_id;
	}

	public void setPd_id(String pd_id) {
		this.pd_id = pd_id;
	}

	public String getPd_name() {
		return pd_name;
	}

	public void setPd_name(String pd_name) {
		this.pd_name = pd_name;
	}

	public String getPlan_id() {
		return plan_id;
	}

	public void setPlan_id(String plan_id) {
		this.plan_id = plan_id;
	}

	public String getPlan_year() {
		return plan_year;
	}

	public void setPlan_year(String plan_year) {
		this.plan_year = plan_year;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getSy_date() {
		return sy_date;
	}

	public void setSy_date(String sy_date) {
		this.sy_date = sy_date;
	}

	public String getSy_num() {
		return sy_num;
	}

	public void setSy_num(String sy_num) {
		this.sy_num = sy_num;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getXy_num() {
		return xy_num;
	}

	public void setXy_num(String xy_num) {
		this.xy_num = xy_num;
	}

	public void setAdd_date(String add_date) {
		this.add_date = add_date;
	}

	public void setAdd_user_id(String add_user_id) {
		this.add_user_id = add_user_id;
	}

	public void setConfirm_date(String confirm_date) {
		this.confirm_date = confirm_date;
	}

	public void setConfirm_user_id(String confirm_user_id) {
		this.confirm_user_id = confirm_user_id;
	}

	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
}
