/*
 * Holds one photo upload report: a type title, the customer, store, r3_code and shop_code it
 * concerns, the address, the report address and memo, a remark, the fj_paths string, and who
 * reported it and when. Every value is a String with a plain getter and setter. Nothing here
 * parses dates, joins fields or interprets the paths.
 */
package com.bravivan.konkamobilev2.model;

public class KonkaPhotoUploads {
    private String id;
    private String type_tilte;
    private String customer_name;
    private String store_name;
    private String r3_code;
    private String addr;
    private String shop_code;
    /**
     * report_memo and remark are separate fields with separate accessors; setting one never
     * changes the other.
     */
    private String report_memo;
    private String report_addr;
    private String remark;
    /**
     * Held as a single String; this class stores and returns it whole, without splitting it into
     * separate paths.
     */
    private String fj_paths;
    private String report_user_name;
    /**
     * Kept as text, so sorting or comparing reports by date means parsing this value first.
     */
    private String report_date;

    public String getR3_code() {
        return r3_code;
    }

    public void setR3_code(String r3_code) {
        this.r3_code = r3_code;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getShop_code() {
        return shop_code;
    }

    public void setShop_code(String shop_code) {
        this.shop_code = shop_code;
    }

    public String getReport_addr() {
        return report_addr;
    }

    public void setReport_addr(String report_addr) {
        this.report_addr = report_addr;
    }

    public String getReport_memo() {
        return report_memo;
    }

    public void setReport_memo(String report_memo) {
        this.report_memo = report_memo;
    }

    public String getReport_user_name() {
        return report_user_name;
    }

    public void setReport_user_name(String report_user_name) {
        this.report_user_name = report_user_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType_tilte() {
        return type_tilte;
    }

    public void setType_tilte(String type_tilte) {
        this.type_tilte = type_tilte;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFj_paths() {
        return fj_paths;
    }

    public void setFj_paths(String fj_paths) {
        this.fj_paths = fj_paths;
    }

    public String getReport_date() {
        return report_date;
    }

    public void setReport_date(String report_date) {
        this.report_date = report_date;
    }
}
