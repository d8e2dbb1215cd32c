/*
 * Holds seven private string values with a getter and setter for each and nothing else, so a field
 * that was never set reads back as null. The accessor pairs come in a different order from the
 * fields, starting with sptm. Values pass through unchanged in both directions.
 */
package com.bravivan.konkamobilev2.model;

public class QrCodeInfo {

	private String czid;

	private String czms;

	private String plid;

	private String plms;

	private String sptm;

	private String xhid;

	private String xhms;

	public String getSptm() {
		return sptm;
	}

	public void setSptm(String sptm) {
		this.sptm = sptm;
	}

	public String getPlid() {
		return plid;
	}
	public void setPlid(String plid) {
		this.plid = plid;
	}
	public String getPlms() {
		return plms;
	}
	public void setPlms(String plms) {
		this.plms = plms;
	}
	public String getCzid() {
		return czid;
	}
	public void setCzid(String czid) {
		this.czid = czid;
	}
	public String getCzms() {
		return czms;
	}
	public void setCzms(String czms) {
		this.czms = czms;
	}
	public String getXhid() {
		return xhid;
	}
	public void setXhid(String xhid) {
		this.xhid = xhid;
	}
	public String getXhms() {
		return xhms;
	}
	public void setXhms(String xhms) {
		this.xhms = xhms;
	}

}
