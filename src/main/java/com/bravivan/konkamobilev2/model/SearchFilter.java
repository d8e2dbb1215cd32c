/*
 * Holds the parameters of a product search: a name text, several integer options and paging
 * values. Each setter stores its value without a check, so a zero or negative page number or page
 * size is kept as given. Defaults differ by field: most options start at -1, is_tj at 0,
 * requestPage at 1 and pageSize at 10.
 */
package com.bravivan.konkamobilev2.model;

public class SearchFilter {
	private String pd_name;

	/**
	 * Options initialized to -1 start at a value other than Java's default 0. A fresh filter can
	 * therefore be told apart from one where an option was set to 0.
	 */
	private int prod_type = -1;
	/**
	 * is_tj has no initializer, so unlike the options around it, it starts at 0.
	 */
	private int is_tj;
	private int order_by_sale_num = -1;
	private int order_by_price = -1;
	private int order_by_view = -1;

	private int pd_type = -1;
	private int pd_size_type = -1;
	private int label_of_cate = -1; // 商品子类型
	private int price_type = -1;
	/**
	 * A new filter asks for page 1 with a page size of 10. Moving to another page is up to the
	 * caller through setRequestPage.
	 */
	private int requestPage = 1;
	private int pageSize = 10;

	public int getIs_tj() {
		return is_tj;
	}

	public void setIs_tj(int is_tj) {
		this.is_tj = is_tj;
	}

	public int getOrder_by_sale_num() {
		return order_by_sale_num;
	}

	public void setOrder_by_sale_num(int order_by_sale_num) {
		this.order_by_sale_num = order_by_sale_num;
	}

	public int getOrder_by_price() {
		return order_by_price;
	}

	public void setOrder_by_price(int order_by_price) {
		this.order_by_price = order_by_price;
	}

	public int getOrder_by_view() {
		return order_by_view;
	}

	public void setOrder_by_view(int order_by_view) {
		this.order_by_view = order_by_view;
	}

	public int getProd_type() {
		return prod_type;
	}

	public void setProd_type(int prod_type) {
		this.prod_type = prod_type;
	}

	public int getRequestPage() {
		return requestPage;
	}

	public void setRequestPage(int requestPage) {
		this.requestPage = requestPage;
	}

	public String getPd_name() {
		return pd_name;
	}

	public void setPd_name(String pd_name) {
		this.pd_name = pd_name;
	}

	public int getPd_type() {
		return pd_type;
	}

	public void setPd_type(int pd_type) {
		this.pd_type = pd_type;
	}

	public int getPd_size_type() {
		return pd_size_type;
	}

	public void setPd_size_type(int pd_size_type) {
		this.pd_size_type = pd_size_type;
	}

	public int getLabel_of_cate() {
		return label_of_cate;
	}

	public void setLabel_of_cate(int label_of_cate) {
		this.label_of_cate = label_of_cate;
	}

	public int getPrice_type() {
		return price_type;
	}

	public void setPrice_type(int price_type) {
		this.price_type = price_type;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
