/*
 * Holds one photo report record: store, type, address, coordinates, report date and memo, remark,
 * a status and an id. All values are Strings passed through unchanged, with no validation or
 * defaults, so any field that was never set reads as null.
 */
package com.bravivan.konkamobilev2.model;

/**
 * 拍照上报
 */
public class PhotoInfo {
	private String status;
	private String addr;
	/**
	 * The coordinates stay text here and are not converted to or from the double values that
	 * LocationInfo uses.
	 */
	private String position_x;
	private String position_y;
	private String r3_code;
	private String remark;
	private String report_date;
	private String report_memo;
	private String store_id;
	private String type_id;
	private String id;

	/**
	 * Returns the raw status text; nothing in this class defines what its values mean.
	 */
	public String get_status() {
		return status;
	}

	public void set_status(String status) {
		this.status = status;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getPosition_x() {
		return position_x;
	}

	public void setPosition_x(String position_x) {
		this.position_x = position_x;
	}

	public String getPosition_y() {
		return position_y;
	}

	public void setPosition_y(String position_y) {
		this.position_y = position_y;
	}

	public String getR3_code() {
		return r3_code;
	}

	public void setR3_code(String r3_code) {
		this.r3_code = r3_code;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getReport_date() {
		return report_date;
	}

	public void setReport_date(String report_date) {
		this.report_date = report_date;
	}

	public String getReport_memo() {
		return report_memo;
	}

	public void setReport_memo(String report_memo) {
		this.report_memo = report_memo;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
