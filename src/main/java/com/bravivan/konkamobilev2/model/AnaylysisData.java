/*
 * Holds one set of purchase and sales figures as text, each current value paired with its
 * year-earlier value and the difference between the two. Every field starts at the placeholder
 * "未登录" and keeps it until its setter is called, so reading an unfilled object returns that
 * placeholder rather than null.
 */
package com.bravivan.konkamobilev2.model;

public class AnaylysisData {
	//进货
	String num="未登录";
	String money="未登录";
	//进货同期
	String last_num="未登录";
	String last_money="未登录";
	//销售
	String settle_num="未登录";
	String settle_money="未登录";
	//销售同期
	String last_settle_num="未登录";
	String last_settle_money="未登录";
	//进货同期差异
	String num_range="未登录";
	String money_range="未登录";
	//销售同期差异
	String settle_num_range="未登录";
	String settle_money_range="未登录";
	public String getNum() {
		return num;
	}
	/**
	 * A null argument is stored as is and removes the placeholder; no check is made.
	 */
	public void setNum(String num) {
		this.num = num;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getLast_num() {
		return last_num;
	}
	public void setLast_num(String last_num) {
		this.last_num = last_num;
	}
	public String getLast_money() {
		return last_money;
	}
	public void setLast_money(String last_money) {
		this.last_money = last_money;
	}
	public String getSettle_num() {
		return settle_num;
	}
	public void setSettle_num(String settle_num) {
		this.settle_num = settle_num;
	}
	public String getSettle_money() {
		return settle_money;
	}
	public void setSettle_money(String settle_money) {
		this.settle_money = settle_money;
	}
	public String getLast_settle_num() {
		return last_settle_num;
	}
	public void setLast_settle_num(String last_settle_num) {
		this.last_settle_num = last_settle_num;
	}
	public String getLast_settle_money() {
		return last_settle_money;
	}
	public void setLast_settle_money(String last_settle_money) {
		this.last_settle_money = last_settle_money;
	}
	public String getNum_range() {
		return num_range;
	}
	public void setNum_range(String num_range) {
		this.num_range = num_range;
	}
	public String getMoney_range() {
		return money_range;
	}
	public void setMoney_range(String money_range) {
		this.money_range = money_range;
	}
	public String getSettle_num_range() {
		return settle_num_range;
	}
	public void setSettle_num_range(String settle_num_range) {
		this.settle_num_range = settle_num_range;
	}
	public String getSettle_money_range() {
		return settle_money_range;
	}
	public void setSettle_money_range(String settle_money_range) {
		this.settle_money_range = settle_money_range;
	}
	
}
