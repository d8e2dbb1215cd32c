/*
 * Carries one visit plan: its period (year and month, begin and end dates), the terminal, customer
 * and store it targets, the owning department and creator, and plan figures such as access counts
 * and task amounts. It extends BaseModel, so any code that takes a BaseModel also accepts it. All
 * values are Strings with plain getters and setters, and no conversion or validation happens here.
 * The accessors getVisit_plan_shop and setVisit_plan_shop have no field of their own; they read
 * and write visit_plan_customer, so both names share one value.
 */
package com.bravivan.konkamobilev2.model;

public class KonkaMobileVisitPlan extends BaseModel {
    private String plan_id;
    private String year;
    private String month;
    private String plan_type;
    private String visit_plan_shopid;//终端编号
    private String visit_plan_shopname;//终端名称
    /**
     * Also read and written by getVisit_plan_shop and setVisit_plan_shop, so a change made through
     * either name shows up through the other.
     */
    private String visit_plan_customer;//客户名称
    private String visit_plan_r3code;//r3code
    private String visit_plan_store_id;//门店编号
    private String visit_plan_store;//门店名称
    private String plan_begin_date;
    private String plan_end_date;
    private String report_nae;
    private String data_source;
    private String add_date;
    private String ywy_job_id;
    private String dept_id;//部门id
    private String subcomp_id;
    /**
     * This field has no private modifier, unlike the others, so code in the same package can
     * assign it directly without going through setPlan_desc.
     */
    String plan_desc;//拜访目的
    private String is_del;
    private String add_user_id;
    private String plan_of_access;
    private String plan_of_access_cust;
    private String plan_of_access_shop;

    public String getPlan_of_access_shop() {
        return plan_of_access_shop;
    }

    /**
     * Needs no this. prefix because the parameter name differs from the field name, so the
     * parameter does not shadow the field.
     */
    public void setPlan_of_access_shop(String planOfAccessShop) {
        plan_of_access_shop = planOfAccessShop;
    }

    public String getPlan_desc() {
        return plan_desc;
    }

    public void setPlan_desc(String plan_desc) {
        this.plan_desc = plan_desc;
    }

    public String getPlan_of_access() {
        return plan_of_access;
    }

    public void setPlan_of_access(String plan_of_access) {
        this.plan_of_access = plan_of_access;
    }

    public String getPlan_of_access_cust() {
        return plan_of_access_cust;
    }

    public void setPlan_of_access_cust(String plan_of_access_cust) {
        this.plan_of_access_cust = plan_of_access_cust;
    }

    public String getPlan_of_dev_cust() {
        return plan_of_dev_cust;
    }

    public void setPlan_of_dev_cust(String plan_of_dev_cust) {
        this.plan_of_dev_cust = plan_of_dev_cust;
    }

    /**
     * Declared between accessors rather than with the other fields; Java does not care where a
     * field is placed, so the getter and setter above still use it.
     */
    private String plan_of_dev_cust;

    public String getPlan_task_money() {
        return plan_task_money;
    }

    public void setPlan_task_money(String plan_task_money) {
        this.plan_task_money = plan_task_money;
    }

    public String getPlan_task_count() {
        return plan_task_count;
    }

    public void setPlan_task_count(String plan_task_count) {
        this.plan_task_count = plan_task_count;
    }

    /**
     * The task money and count are Strings like everything else, so totals or comparisons must be
     * computed by the caller after parsing.
     */
    private String plan_task_money;
    private String plan_task_count;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getVisit_plan_shopid() {
        return visit_plan_shopid;
    }

    public void setVisit_plan_shopid(String visit_plan_shopid) {
        this.visit_plan_shopid = visit_plan_shopid;
    }

    public String getVisit_plan_shopname() {
        return visit_plan_shopname;
    }

    public void setVisit_plan_shopname(String visit_plan_shopname) {
        this.visit_plan_shopname = visit_plan_shopname;
    }

    public String getVisit_plan_customer() {
        return visit_plan_customer;
    }

    public void setVisit_plan_customer(String visit_plan_customer) {
        this.visit_plan_customer = visit_plan_customer;
    }

    public String getVisit_plan_r3code() {
        return visit_plan_r3code;
    }

    public void setVisit_plan_r3code(String visit_plan_r3code) {
        this.visit_plan_r3code = visit_plan_r3code;
    }

    public String getVisit_plan_store_id() {
        return visit_plan_store_id;
    }

    public void setVisit_plan_store_id(String visit_plan_store_id) {
        this.visit_plan_store_id = visit_plan_store_id;
    }

    /**
     * Returns visit_plan_customer, the same value getVisit_plan_customer gives, because no
     * separate shop field exists.
     */
    public String getVisit_plan_shop() {
        return visit_plan_customer;
    }

    /**
     * Overwrites visit_plan_customer, replacing whatever setVisit_plan_customer stored earlier,
     * and the reverse also holds: a later setVisit_plan_customer replaces this value.
     */
    public void setVisit_plan_shop(String visit_plan_customer) {
        this.visit_plan_customer = visit_plan_customer;
    }

    public String getVisit_plan_store() {
        return visit_plan_store;
    }

    public void setVisit_plan_store(String visit_plan_store) {
        this.visit_plan_store = visit_plan_store;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getPlan_type() {
        return plan_type;
    }

    public void setPlan_type(String plan_type) {
        this.plan_type = plan_type;
    }

    public String getPlan_begin_date() {
        return plan_begin_date;
    }

    public void setPlan_begin_date(String plan_begin_date) {
        this.plan_begin_date = plan_begin_date;
    }

    public String getPlan_end_date() {
        return plan_end_date;
    }

    public void setPlan_end_date(String plan_end_date) {
        this.plan_end_date = plan_end_date;
    }

    public String getReport_nae() {
        return report_nae;
    }

    public void setReport_nae(String report_nae) {
        this.report_nae = report_nae;
    }

    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getYwy_job_id() {
        return ywy_job_id;
    }

    public void setYwy_job_id(String ywy_job_id) {
        this.ywy_job_id = ywy_job_id;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getSubcomp_id() {
        return subcomp_id;
    }

    public void setSubcomp_id(String subcomp_id) {
        this.subcomp_id = subcomp_id;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getAdd_user_id() {
        return add_user_id;
    }

    public void setAdd_user_id(String add_user_id) {
        this.add_user_id = add_user_id;
    }
}
