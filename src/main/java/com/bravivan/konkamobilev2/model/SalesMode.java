/*
 * Holds one sales registration: place and date, goods and type, two quantity fields, the person, a
 * flow account, a deal state, a note and attached images. Values pass through setters and getters
 * without checks. The image list is stored by reference, so later changes to the caller's list
 * show through getImg_urls.
 */
package com.bravivan.konkamobilev2.model;

import java.util.List;
import java.util.Map;

/**
 * 销售登记
 */
public class SalesMode {
	private String address;
	private String date;
	private String deal_state;
	private String flow_account;
	private String goodName;
	private String id;
	/**
	 * Each map describes one attached image. Its keys and value types are set by the code that
	 * fills the list, and the list stays null until setImg_urls is called.
	 */
	private List<Map<String, Object>> img_urls;
	private String note;
	/**
	 * num and number are two separate text fields, and neither is derived from the other.
	 */
	private String num;
	private String number;
	private String people;
	private String typeName;
	private String typeId;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDeal_state() {
		return deal_state;
	}

	public void setDeal_state(String deal_state) {
		this.deal_state = deal_state;
	}

	public String getFlow_account() {
		return flow_account;
	}

	public void setFlow_account(String flow_account) {
		this.flow_account = flow_account;
	}

	public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<Map<String, Object>> getImg_urls() {
		return img_urls;
	}

	/**
	 * Keeps the given list itself, not a copy.
	 */
	public void setImg_urls(List<Map<String, Object>> img_urls) {
		this.img_urls = img_urls;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPeople() {
		return people;
	}

	public void setPeople(String people) {
		this.people = people;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
}
