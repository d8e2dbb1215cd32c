/*
 * Plain holder for one R3 customer: its customer code and customer name, both Strings with getters
 * and setters.
 */
package com.bravivan.konkamobilev2.model;

/**
 * R3客户（网点）
 */
public class KonkaR3Shop {
	private String customer_code;
	private String customer_name;

	public String getCustomer_code() {
		return customer_code;
	}

	public void setCustomer_code(String customer_code) {
		this.customer_code = customer_code;
	}

	public String getCustomer_name() {
		return customer_name;
	}

	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}
}
