/*
 * Plain holder for one reminder message: a title and a remark, both Strings that stay null until
 * set.
 */
package com.bravivan.konkamobilev2.model;

/**
 * 订单催办消息
 */
public class KonkaOrderMessageProcess {
	private String remark;
	private String title;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
