/*
 * Holds one product entry as private Strings: image and link addresses, a name, a description and
 * the values cxsell, scsell and xl, each with a plain getter and setter.
 */
package com.bravivan.konkamobilev2.model;

public class ChanpinInfo {
	/**
	 * Addresses are kept as plain text; nothing parses or checks them here, so a malformed value
	 * is returned unchanged.
	 */
	private String imageUrl;
	private String productName;
	private String linkUrl;
	private String discript;
	private String cxsell;
	private String scsell;
	private String xl;
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public String getDiscript() {
		return discript;
	}
	public void setDiscript(String discript) {
		this.discript = discript;
	}
	public String getCxsell() {
		return cxsell;
	}
	public void setCxsell(String cxsell) {
		this.cxsell = cxsell;
	}
	public String getScsell() {
		return scsell;
	}
	public void setScsell(String scsell) {
		this.scsell = scsell;
	}
	public String getXl() {
		return xl;
	}
	public void setXl(String xl) {
		this.xl = xl;
	}

	
}
