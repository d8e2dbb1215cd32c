/*
 * Holds one row of a customer-visit summary: a report type code with its display name, plus the
 * visit, customer, shop and total figures for that type. Every value, counts included, is kept as
 * a String, so callers must parse before doing arithmetic.
 */
package com.bravivan.konkamobilev2.model;

public class KonkaMobileCustVisitTotal {
    private String report_type;
    /**
     * The count fields are stored and returned exactly as given; nothing here checks that they are
     * numeric, so null or empty values pass straight through.
     */
    private String visit_count;
    private String total;
    private String report_type_name;
    private String cust_count;
    private String shop_count;

    public String getReport_type() {
        return report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public String getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(String visit_count) {
        this.visit_count = visit_count;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getReport_type_name() {
        return report_type_name;
    }

    public void setReport_type_name(String report_type_name) {
        this.report_type_name = report_type_name;
    }

    public String getCust_count() {
        return cust_count;
    }

    public void setCust_count(String cust_count) {
        this.cust_count = cust_count;
    }

    public String getShop_count() {
        return shop_count;
    }

    public void setShop_count(String shop_count) {
        this.shop_count = shop_count;
    }
}
