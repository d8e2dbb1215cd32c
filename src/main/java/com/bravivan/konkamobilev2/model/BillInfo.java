/*
 * Plain holder for one bill under review. It holds the number, id, memo, bill_dec_money value,
 * allow flag and status.
 */
package com.bravivan.konkamobilev2.model;

/**
 * 单据信息（录单审核）
 */
public class BillInfo {
	private String bill_dec_money;
	private String bill_id;
	private String bill_memo;
	private String bill_no;
	/**
	 * A primitive boolean, so it is false until setIsAllow is called.
	 */
	private boolean isAllow;
	private String status;

	public String getBill_dec_money() {
		return bill_dec_money;
	}

	public void setBill_dec_money(String bill_dec_money) {
		this.bill_dec_money = bill_dec_money;
	}

	public String getBill_id() {
		return bill_id;
	}

	public void setBill_id(String bill_id) {
		this.bill_id = bill_id;
	}

	public String getBill_memo() {
		return bill_memo;
	}

	public void setBill_memo(String bill_memo) {
		this.bill_memo = bill_memo;
	}

	public String getBill_no() {
		return bill_no;
	}

	public void setBill_no(String bill_no) {
		this.bill_no = bill_no;
	}

	public boolean getIsAllow() {
		return isAllow;
	}

	public void setIsAllow(boolean isAllow) {
		this.isAllow = isAllow;
	}

	/**
	 * status has only a getter; nothing in this class assigns it, so a new object returns null.
	 */
	public String getStatus() {
		return status;
	}
}
