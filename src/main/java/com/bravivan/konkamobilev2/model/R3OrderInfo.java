/*
 * Holds per-department order totals in mixed types. Most values are Strings, all_num is a
 * BigDecimal and fgs_ratio is a boxed Double. None of the fields has an initializer, so every
 * getter returns null until its setter runs.
 */
package com.bravivan.konkamobilev2.model;

import java.math.BigDecimal;

public class R3OrderInfo {

	String dept_id;
	String dept_name;
	String all_price;
	/**
	 * As a BigDecimal this value keeps exact decimals. Compare it with compareTo rather than
	 * equals, because equals also checks scale: 1.0 and 1.00 are not equal under equals.
	 */
	BigDecimal all_num;
	/**
	 * Boxed, so the value can be null. Unboxing a null to double throws NullPointerException.
	 */
	Double fgs_ratio;
	String rw_money;
	String sale;

	public String getDept_id() {
		return dept_id;
	}

	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}

	public String getDept_name() {
		return dept_name;
	}

	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}

	public String getAll_price() {
		return all_price;
	}

	public void setAll_price(String all_price) {
		this.all_price = all_price;
	}

	public BigDecimal getAll_num() {
		return all_num;
	}

	public void setAll_num(BigDecimal all_num) {
		this.all_num = all_num;
	}

	public Double getFgs_ratio() {
		return fgs_ratio;
	}

	public void setFgs_ratio(Double fgs_ratio) {
		this.fgs_ratio = fgs_ratio;
	}

	public String getRw_money() {
		return rw_money;
	}

	public void setRw_money(String rw_money) {
		this.rw_money = rw_money;
	}

	public String getSale() {
		return sale;
	}

	public void setSale(String sale) {
		this.sale = sale;
	}

}
