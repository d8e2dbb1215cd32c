/*
 * Holds one order detail record: order time, customer name and code, machine type, order number,
 * and the chuku and qianshou fields, all as Strings. It can be built empty and filled through
 * setters, or built with an eight-argument constructor that fills most fields at once. toString
 * prints every field in a single bracketed line.
 */
package com.bravivan.konkamobilev2.model;

public class MyOrderWuliuDetailInfo {
	private String ordertime;
	private String chuku_number;
	private String customerName;
	private String machineType;
	private String orderNum;
	private String chuku_canwei;
	private String chuku_time;
	private String qianshou_time;
	private String qianshou_beizhu;

	private String customerCode;
	private String id;

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrdertime() {
		return ordertime;
	}

	/**
	 * Leaves every field null; callers fill them in afterwards through the setters.
	 */
	public MyOrderWuliuDetailInfo() {
		super();
	}

	/**
	 * Sets eight of the eleven fields; chuku_time, customerCode and id stay null until their
	 * setters run. All parameters are Strings matched by position, so swapping two arguments still
	 * compiles and silently stores values in the wrong fields.
	 */
	public MyOrderWuliuDetailInfo(String ordertime, String chuku_number,
			String customerName, String machineType, String orderNum,
			String chuku_canwei, String qianshou_time, String qianshou_beizhu) {
		super();
		this.ordertime = ordertime;
		this.chuku_number = chuku_number;
		this.customerName = customerName;
		this.machineType = machineType;
		this.orderNum = orderNum;
		this.chuku_canwei = chuku_canwei;
		this.qianshou_time = qianshou_time;
		this.qianshou_beizhu = qianshou_beizhu;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public String getChuku_number() {
		return chuku_number;
	}

	public void setChuku_number(String chuku_number) {
		this.chuku_number = chuku_number;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getMachineType() {
		return machineType;
	}

	public void setMachineType(String machineType) {
		this.machineType = machineType;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getChuku_canwei() {
		return chuku_canwei;
	}

	public void setChuku_canwei(String chuku_canwei) {
		this.chuku_canwei = chuku_canwei;
	}

	public String getChuku_time() {
		return chuku_time;
	}

	public void setChuku_time(String chuku_time) {
		this.chuku_time = chuku_time;
	}

	public String getQianshou_time() {
		return qianshou_time;
	}

	public void setQianshou_time(String qianshou_time) {
		this.qianshou_time = qianshou_time;
	}

	public String getQianshou_beizhu() {
		return qianshou_beizhu;
	}

	public void setQianshou_beizhu(String qianshou_beizhu) {
		this.qianshou_beizhu = qianshou_beizhu;
	}

	/**
	 * Lists all eleven fields in declaration order. String concatenation turns an unset field into
	 * the text "null", so the call never throws on an empty record; for example, new
	 * MyOrderWuliuDetailInfo() prints "MyOrderWuliuDetailInfo [ordertime=null, chuku_number=null,
	 * … , id=null]".
	 */
	@Override
	public String toString() {
		return "MyOrderWuliuDetailInfo [ordertime=" + ordertime + ", chuku_number=" + chuku_number + ", customerName=" +
				customerName + ", machineType=" + machineType + ", orderNum=" + orderNum + ", chuku_canwei=" + chuku_canwei + ", chuku_time=" +
				chuku_time + ", qianshou_time=" + qianshou_time + ", qianshou_beizhu=" + qianshou_beizhu + ", customerCode=" +
						customerCode + ", id=" + id + "]";
	}
	
}
