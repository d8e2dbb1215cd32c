/*
 * Holds one online store product: ids, name, size, serial number, current and original price,
 * sales count, link and picture names. Every value is a String kept exactly as given.
 */
package com.bravivan.konkamobilev2.model;

/**
 * 电商商品；main_pic 为逗号分隔的图片名
 */
public class Product {
	private String goods_id;
	private String linkUrl;
	/**
	 * The picture names stay joined as one string here; callers split on commas to get each name.
	 */
	private String main_pic;
	/**
	 * Both prices are text, so any discount shown to the user must be worked out after parsing.
	 */
	private String original_price;
	private String pd_name;
	private String price;
	private String sale_num;
	private String pd_size;
	private String pd_sn;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getMain_pic() {
		return main_pic;
	}

	public void setMain_pic(String main_pic) {
		this.main_pic = main_pic;
	}

	public String getOriginal_price() {
		return original_price;
	}

	public void setOriginal_price(String original_price) {
		this.original_price = original_price;
	}

	public String getPd_name() {
		return pd_name;
	}

	public void setPd_name(String pd_name) {
		this.pd_name = pd_name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSale_num() {
		return sale_num;
	}

	public void setSale_num(String sale_num) {
		this.sale_num = sale_num;
	}

	public void setPd_size(String pd_size) {
		this.pd_size = pd_size;
	}

	public void setPd_sn(String pd_sn) {
		this.pd_sn = pd_sn;
	}
}
