/*
 * Holds one row of a visit report: query inputs such as the method name, year-month, date range
 * and department filters, plus per-salesperson customer and visit counts. All fields are
 * package-private Strings that start as null. Each has a plain getter and setter with no
 * validation or conversion, so any arithmetic on the counts must parse them first and handle null.
 */
package com.bravivan.konkamobilev2.model;

public class BusinessReport {
	String method_name;  // 方法名	
	/**
	 * dept_one, dept_two and dept_three are separate from the dept_name_* fields below; setting
	 * one never updates the other, so callers must fill both when both are needed.
	 */
	String dept_one;  // 一级部门
	String yearmonth;  // yearmonth
	String dept_two;  // 二级部门
	String dept_three;  // 办事处
	String user_id;  // 业务员ID
	String dept_name_one;  // 一级部门
	String dept_name_two;  // 二级部门
	String dept_name_three;  // 办事处
	String user_name;  // 业务员
	/**
	 * Separate from user_name; the setter for one leaves the other untouched.
	 */
	String ywy_name_like;  // 业务员
	/**
	 * Counts are stored as Strings, so they compare as text: "12" sorts before "9" unless both are
	 * parsed to numbers first.
	 */
	String bf_cust_count;  // 总 
	String jh_dev_cust_count;  // 拜访过的
	String kt_cust_count;  // 拜访未建卡的
	String cs_cust_visit_count;  // 首次拜访过的
	String jh_visit_count;  // 重复拜访过的
	String zc_cust_visit_count;  // 首次拜访过的
	/**
	 * Stored and returned the same way as the count fields beside it.
	 */
	String kt_cust_visit_count; 
	String jh_visit_shop_count;  // 重复拜访过的
	String jh_visit_cust_count;  // 重复拜访过的
	/**
	 * Dates are free text; nothing here checks a format or that begin_date falls before end_date.
	 */
	String begin_date;  // 开始
	String end_date;  // 结束
	/**
	 * first and count are independent of the count fields above; no code here derives one from the
	 * others.
	 */
	String first;  // 首次
	String count;  // 总计
	public String getMethod_name() {
		return method_name;
	}
	public void setMethod_name(String method_name) {
		this.method_name = method_name;
	}
	/**
	 * Accessors appear in a different order from the fields; each getter still returns exactly the
	 * field it names.
	 */
	public String getYearmonth() {
		return yearmonth;
	}
	public void setYearmonth(String yearmonth) {
		this.yearmonth = yearmonth;
	}
	public String getFirst() {
		return first;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getBegin_date() {
		return begin_date;
	}
	public void setBegin_date(String begin_date) {
		this.begin_date = begin_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getBf_cust_count() {
		return bf_cust_count;
	}
	public void setBf_cust_count(String bf_cust_count) {
		this.bf_cust_count = bf_cust_count;
	}
	public String getCs_cust_visit_count() {
		return cs_cust_visit_count;
	}
	public void setCs_cust_visit_count(String cs_cust_visit_count) {
		this.cs_cust_visit_count = cs_cust_visit_count;
	}
	public String getDept_name_one() {
		return dept_name_one;
	}
	public void setDept_name_one(String dept_name_one) {
		this.dept_name_one = dept_name_one;
	}
	public String getDept_name_three() {
		return dept_name_three;
	}
	public void setDept_name_three(String dept_name_three) {
		this.dept_name_three = dept_name_three;
	}
	public String getDept_name_two() {
		return dept_name_two;
	}
	public void setDept_name_two(String dept_name_two) {
		this.dept_name_two = dept_name_two;
	}
	public String getDept_one() {
		return dept_one;
	}
	public void setDept_one(String dept_one) {
		this.dept_one = dept_one;
	}
	public String getDept_three() {
		return dept_three;
	}
	public void setDept_three(String dept_three) {
		this.dept_three = dept_three;
	}
	public String getDept_two() {
		return dept_two;
	}
	public void setDept_two(String dept_two) {
		this.dept_two = dept_two;
	}
	public String getJh_dev_cust_count() {
		return jh_dev_cust_count;
	}
	public void setJh_dev_cust_count(String jh_dev_cust_count) {
		this.jh_dev_cust_count = jh_dev_cust_count;
	}
	public String getJh_visit_count() {
		return jh_visit_count;
	}
	public void setJh_visit_count(String jh_visit_count) {
		this.jh_visit_count = jh_visit_count;
	}
	public String getJh_visit_cust_count() {
		return jh_visit_cust_count;
	}
	public void setJh_visit_cust_count(String jh_visit_cust_count) {
		this.jh_visit_cust_count = jh_visit_cust_count;
	}
	public String getJh_visit_shop_count() {
		return jh_visit_shop_count;
	}
	public void setJh_visit_shop_count(String jh_visit_shop_count) {
		this.jh_visit_shop_count = jh_visit_shop_count;
	}
	public String getKt_cust_count() {
		return kt_cust_count;
	}
	public void setKt_cust_count(String kt_cust_count) {
		this.kt_cust_count = kt_cust_count;
	}
	public String getKt_cust_visit_count() {
		return kt_cust_visit_count;
	}
	public void setKt_cust_visit_count(String kt_cust_visit_count) {
		this.kt_cust_visit_count = kt_cust_visit_count;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getZc_cust_visit_count() {
		return zc_cust_visit_count;
	}
	public void setZc_cust_visit_count(String zc_cust_visit_count) {
		this.zc_cust_visit_count = zc_cust_visit_count;
	}
	public String getYwy_name_like() {
		return ywy_name_like;
	}
	public void setYwy_name_like(String ywy_name_like) {
		this.ywy_name_like = ywy_name_like;
	}
	
	
}
