/*
 * Holds one order record as seven string fields, each read and written through its own getter and
 * setter, and prints them all through toString. The no-arg constructor leaves every field null.
 * The six-argument constructor fills every field except id, so id has to be assigned afterwards
 * through setId. No value is checked or converted, so callers get back exactly what was stored,
 * null included.
 */
package com.bravivan.konkamobilev2.model;

public class MyOrderWuliuInfo {

	private String jiaoyi_number;
	private String customerName;
	private String r3Unicode;
	private String ogUnicode;
	private String r3Number;
	private String createTime;
	/**
	 * The six-argument constructor does not take id, so id stays null until setId runs.
	 */
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public MyOrderWuliuInfo() {
	}

	/**
	 * Assigns the arguments in parameter order. All six are Strings, so two swapped arguments at a
	 * call site still compile and are stored in the wrong fields without any error.
	 */
	public MyOrderWuliuInfo(String jiaoyi_number, String customerName,
			String r3Unicode, String ogUnicode, String r3Number,
			String createTime) {
		this.jiaoyi_number = jiaoyi_number;
		this.customerName = customerName;
		this.r3Unicode = r3Unicode;
		this.ogUnicode = ogUnicode;
		this.r3Number = r3Number;
		this.createTime = createTime;
	}

	public String getJiaoyi_number() {
		return jiaoyi_number;
	}

	public void setJiaoyi_number(String jiaoyi_number) {
		this.jiaoyi_number = jiaoyi_number;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getR3Unicode() {
		return r3Unicode;
	}

	public void setR3Unicode(String r3Unicode) {
		this.r3Unicode = r3Unicode;
	}

	public String getOgUnicode() {
		return ogUnicode;
	}

	public void setOgUnicode(String ogUnicode) {
		this.ogUnicode = ogUnicode;
	}

	public String getR3Number() {
		return r3Number;
	}

	public void setR3Number(String r3Number) {
		this.r3Number = r3Number;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		return "MyOrderWuliuInfo [jiaoyi_number=" + jiaoyi_number
				+ ", customerName=" + customerName + ", r3Unicode=" + r3Unicode
				+ ", ogUnicode=" + ogUnicode + ", r3Number=" + r3Number
				+ ", createTime=" + createTime + ", id=" + id + "]";
	}

}
