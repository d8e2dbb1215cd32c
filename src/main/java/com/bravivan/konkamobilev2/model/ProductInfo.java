/*
 * Holds product and terminal values as strings, with a getter and setter for each and no other
 * logic. Most fields are package-private, so classes in this package can read or write them
 * directly and bypass the accessors. Only txt_product_ms, img_url, user_id and userpass are
 * private and reachable solely through their methods. Every field starts null, and no setter
 * checks or converts its value.
 */
package com.bravivan.konkamobilev2.model;

public class ProductInfo {

	String txt_product_name;
	String txt_product_jl;
	String txt_product_addr;
	String txt_product_phone;
	String txt_product_xsl;
	String txt_product_pf;
	private String txt_product_ms;
	String TERMINAL_TYPE;
	/**
	 * Both position values are kept as text. Code that needs numbers must parse them itself and
	 * handle null or non-numeric strings.
	 */
	String TERMINAL_POSITION_X;
	String TERMINAL_POSITION_Y;
	/**
	 * These accessors sit above the txtUrl field. Java resolves a field name inside a method
	 * regardless of where the field is declared, so this order has no effect.
	 */
	public String getTxtUrl() {
		return txtUrl;
	}

	public void setTxtUrl(String txtUrl) {
		this.txtUrl = txtUrl;
	}

	String txtUrl;
	private String img_url;
	private String user_id;
	String TERMINAL_ID;
	private String userpass;


	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUserpass() {
		return userpass;
	}

	public void setUserpass(String userpass) {
		this.userpass = userpass;
	}

	public String getTxt_product_ms() {
		return txt_product_ms;
	}

	public void setTxt_product_ms(String txt_product_ms) {
		this.txt_product_ms = txt_product_ms;
	}

	public String getTERMINAL_POSITION_X() {
		return TERMINAL_POSITION_X;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter. That is why the
	 * bare name on the left is the field and no this is needed. The same holds for the other
	 * uppercase setters below.
	 */
	public void setTERMINAL_POSITION_X(String tERMINAL_POSITION_X) {
		TERMINAL_POSITION_X = tERMINAL_POSITION_X;
	}

	public String getTERMINAL_POSITION_Y() {
		return TERMINAL_POSITION_Y;
	}

	public void setTERMINAL_POSITION_Y(String tERMINAL_POSITION_Y) {
		TERMINAL_POSITION_Y = tERMINAL_POSITION_Y;
	}

	public String getTERMINAL_TYPE() {
		return TERMINAL_TYPE;
	}

	public void setTERMINAL_TYPE(String tERMINAL_TYPE) {
		TERMINAL_TYPE = tERMINAL_TYPE;
	}

	public String getTERMINAL_ID() {
		return TERMINAL_ID;
	}

	public void setTERMINAL_ID(String tERMINAL_ID) {
		TERMINAL_ID = tERMINAL_ID;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getTxt_product_name() {
		return txt_product_name;
	}

	public void setTxt_product_name(String txt_product_name) {
		this.txt_product_name = txt_product_name;
	}

	public String getTxt_product_jl() {
		return txt_product_jl;
	}

	public void setTxt_product_jl(String txt_product_jl) {
		this.txt_product_jl = txt_product_jl;
	}

	public String getTxt_product_addr() {
		return txt_product_addr;
	}

	public void setTxt_product_addr(String txt_product_addr) {
		this.txt_product_addr = txt_product_addr;
	}

	public String getTxt_product_phone() {
		return txt_product_phone;
	}

	public void setTxt_product_phone(String txt_product_phone) {
		this.txt_product_phone = txt_product_phone;
	}

	public String getTxt_product_xsl() {
		return txt_product_xsl;
	}

	public void setTxt_product_xsl(String txt_product_xsl) {
		this.txt_product_xsl = txt_product_xsl;
	}

	public String getTxt_product_pf() {
		return txt_product_pf;
	}

	public void setTxt_product_pf(String txt_product_pf) {
		this.txt_product_pf = txt_product_pf;
	}

}
