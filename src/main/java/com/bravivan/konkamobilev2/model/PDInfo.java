/*
 * Holds one row of model sales analysis: model, store, report date, units sold and prices. Every
 * value, numbers included, is a String stored as given, so callers parse it before computing, or
 * pass it to Common.fmtMicrometer or fmtMicrometrRmb, which return non-numeric text unchanged.
 */
package com.bravivan.konkamobilev2.model;

/**
 * 型号销量（分析）
 */
public class PDInfo {
	private String avg_price;
	private String model_name;
	/**
	 * Units sold as text; nothing here checks that it is numeric.
	 */
	private String num;
	private String price;
	private String report_date;
	private String store_id;
	private String store_name;

	public String getAvg_price() {
		return avg_price;
	}

	public void setAvg_price(String avg_price) {
		this.avg_price = avg_price;
	}

	public String getModel_name() {
		return model_name;
	}

	public void setModel_name(String model_name) {
		this.model_name = model_name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getReport_date() {
		return report_date;
	}

	public void setReport_date(String report_date) {
		this.report_date = report_date;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}
}
