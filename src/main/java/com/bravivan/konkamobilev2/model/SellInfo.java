/*
 * Holds one sale record as sixteen string fields plus an attachment list of string-keyed maps,
 * each with its own getter and setter. Every value, numeric-looking or not, is kept as text.
 * Nothing parses, checks or relates the fields to one another, so a field never set reads back as
 * null.
 */
package com.bravivan.konkamobilev2.model;

import java.util.List;
import java.util.Map;

public class SellInfo {

	private String id;

	private String gmrq;

	private String bz;

	private String storeid;

	private String storename;

	private String famus;

	/**
	 * product and productId are set independently, and nothing keeps the two consistent.
	 */
	private String product;
	
	private String productId;

	private String proSize;

	private String gmzxm;

	private String gmzdh;

	private String gmzdz;

	private String gmzsfz;

	private String gmjg;

	private String gmsl;
	
	private String status;
	
	/**
	 * Each map holds Object values, so readers must cast each value and check its type before
	 * using it.
	 */
	private List<Map<String,Object>> attachment;
	
	
	

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the same list object that was set, not a copy. Changes a caller makes to it show up
	 * in this record.
	 */
	public List<Map<String, Object>> getAttachment() {
		return attachment;
	}

	/**
	 * Accepts null, so getAttachment can return null and code that iterates the list needs to
	 * check for it first.
	 */
	public void setAttachment(List<Map<String, Object>> attachment) {
		this.attachment = attachment;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGmrq() {
		return gmrq;
	}

	public void setGmrq(String gmrq) {
		this.gmrq = gmrq;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public String getStoreid() {
		return storeid;
	}

	public void setStoreid(String storeid) {
		this.storeid = storeid;
	}

	public String getStorename() {
		return storename;
	}

	public void setStorename(String storename) {
		this.storename = storename;
	}

	public String getFamus() {
		return famus;
	}

	public void setFamus(String famus) {
		this.famus = famus;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProSize() {
		return proSize;
	}

	public void setProSize(String proSize) {
		this.proSize = proSize;
	}

	public String getGmzxm() {
		return gmzxm;
	}

	public void setGmzxm(String gmzxm) {
		this.gmzxm = gmzxm;
	}

	public String getGmzdh() {
		return gmzdh;
	}

	public void setGmzdh(String gmzdh) {
		this.gmzdh = gmzdh;
	}

	public String getGmzdz() {
		return gmzdz;
	}

	public void setGmzdz(String gmzdz) {
		this.gmzdz = gmzdz;
	}

	public String getGmzsfz() {
		return gmzsfz;
	}

	public void setGmzsfz(String gmzsfz) {
		this.gmzsfz = gmzsfz;
	}

	public String getGmjg() {
		return gmjg;
	}

	public void setGmjg(String gmjg) {
		this.gmjg = gmjg;
	}

	public String getGmsl() {
		return gmsl;
	}

	public void setGmsl(String gmsl) {
		this.gmsl = gmsl;
	}

}
