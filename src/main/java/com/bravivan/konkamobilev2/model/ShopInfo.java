/*
 * Holds one item's display values as strings: two URL strings and the fields labelled below, each
 * with a getter and setter. The fields are package-private, so classes in this package can bypass
 * the accessors. Prices and counts are kept as text and nothing here parses them. Arithmetic on
 * them needs the caller to convert first, which fails on null or non-numeric text.
 */
package com.bravivan.konkamobilev2.model;

public class ShopInfo {

	/**
	 * The accessors for these two URL fields sit at the end of the class, after those of the shop_
	 * fields.
	 */
	String img_url;
	String link_url;
	// 商品名称
	String shop_name;
	// 产品型号
	String shop_cpxh;
	// 描述
	String shop_ms;
	// 现价
	String shop_xj;
	// 原价
	String shop_yj;
	// 好评
	String shop_hp;
	// 总人数
	String shop_rs;
	// 销量
	String shop_xl;

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getShop_cpxh() {
		return shop_cpxh;
	}

	public void setShop_cpxh(String shop_cpxh) {
		this.shop_cpxh = shop_cpxh;
	}

	public String getShop_ms() {
		return shop_ms;
	}

	public void setShop_ms(String shop_ms) {
		this.shop_ms = shop_ms;
	}

	public String getShop_xj() {
		return shop_xj;
	}

	public void setShop_xj(String shop_xj) {
		this.shop_xj = shop_xj;
	}

	public String getShop_yj() {
		return shop_yj;
	}

	public void setShop_yj(String shop_yj) {
		this.shop_yj = shop_yj;
	}

	public String getShop_hp() {
		return shop_hp;
	}

	public void setShop_hp(String shop_hp) {
		this.shop_hp = shop_hp;
	}

	public String getShop_rs() {
		return shop_rs;
	}

	public void setShop_rs(String shop_rs) {
		this.shop_rs = shop_rs;
	}

	public String getShop_xl() {
		return shop_xl;
	}

	public void setShop_xl(String shop_xl) {
		this.shop_xl = shop_xl;
	}

	public String getLink_url() {
		return link_url;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

}
