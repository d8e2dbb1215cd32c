/*
 * Holds one customer row: identity and contact details, purchase and sales totals, year-on-year
 * comparison figures and credit values. Every value is a package-private String with a plain
 * getter and setter. All values start as null and are stored exactly as given, so numbers arrive
 * as text and must be parsed, with null handled, before any sum or comparison. Fields are declared
 * in two places, some after the accessors, which Java allows; each accessor still reads the field
 * of the same name.
 */
package com.bravivan.konkamobilev2.model;

public class CustomerInfo {

	String r3_code;  // r3_code	
	/**
	 * customer_name and c_name are separate fields; setting one does not fill the other, so code
	 * reading a name must know which one its source populated.
	 */
	String customer_name;  // 名称
	String category_name;
	/**
	 * Money values stay as text, so "1000.5" and "1,000.50" are both accepted and returned
	 * unchanged; nothing here normalises the format.
	 */
	String pd_total_money;  // 进货总金额
	String pd_count;  //  进货数量
	String pj_ml_money;  // 平均毛利率
	String pj_unitprice;  // 进货平均单价
	/**
	 * The fields labelled 同比 are set independently of the current figures above; no ratio or
	 * difference is computed here.
	 */
	String tb_pd_total_money;  // 同比金额
	String tb_pd_count;  //  同比数量
	String tb_ml_money;  // 同比毛利额
	String tb_unitprice;  // 同比单价
	/**
	 * back_money and cur_month_real_backmoney are independent fields; neither is derived from the
	 * other.
	 */
	String back_money;
	String c_name;
	String dept_name;
	String ywy_name;
	/**
	 * These sale and buy totals are separate from pd_total_money and pd_count; the class keeps no
	 * link between them.
	 */
	String total_counts_of_sale;
	String total_money_of_sale;
	String total_counts_of_buy;
	String total_money_of_buy;
	String cur_month_real_backmoney;
	/**
	 * Stored as the given text with no date parsing or format check.
	 */
	String add_day;
	/**
	 * host_name and host_tel form one contact pair, and the link_man_* fields declared further
	 * down form another; the two pairs are set separately.
	 */
	String host_name;
	String host_tel;
	public String getAdd_day() {
		return add_day;
	}
	public void setAdd_day(String add_day) {
		this.add_day = add_day;
	}
	public String getTotal_counts_of_sale() {
		return total_counts_of_sale;
	}
	public void setTotal_counts_of_sale(String total_counts_of_sale) {
		this.total_counts_of_sale = total_counts_of_sale;
	}
	public String getTotal_money_of_sale() {
		return total_money_of_sale;
	}
	public void setTotal_money_of_sale(String total_money_of_sale) {
		this.total_money_of_sale = total_money_of_sale;
	}
	public String getTotal_counts_of_buy() {
		return total_counts_of_buy;
	}
	public void setTotal_counts_of_buy(String total_counts_of_buy) {
		this.total_counts_of_buy = total_counts_of_buy;
	}
	public String getTotal_money_of_buy() {
		return total_money_of_buy;
	}
	public void setTotal_money_of_buy(String total_money_of_buy) {
		this.total_money_of_buy = total_money_of_buy;
	}
	public String getCur_month_real_backmoney() {
		return cur_month_real_backmoney;
	}
	public void setCur_month_real_backmoney(String cur_month_real_backmoney) {
		this.cur_month_real_backmoney = cur_month_real_backmoney;
	}
	public String getC_name() {
		return c_name;
	}
	public void setC_name(String c_name) {
		this.c_name = c_name;
	}
	public String getDept_name() {
		return dept_name;
	}
	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}
	public String getYwy_name() {
		return ywy_name;
	}
	public void setYwy_name(String ywy_name) {
		this.ywy_name = ywy_name;
	}
	public String getBack_money() {
		return back_money;
	}
	public void setBack_money(String back_money) {
		this.back_money = back_money;
	}
	public String getR3_code() {
		return r3_code;
	}
	public void setR3_code(String r3_code) {
		this.r3_code = r3_code;
	}
	public String getCustomer_name() {
		return customer_name;
	}
	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}
	public String getCategory_name() {
		return category_name;
	}
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
	public String getPd_total_money() {
		return pd_total_money;
	}
	public void setPd_total_money(String pd_total_money) {
		this.pd_total_money = pd_total_money;
	}
	public String getPd_count() {
		return pd_count;
	}
	public void setPd_count(String pd_count) {
		this.pd_count = pd_count;
	}
	public String getPj_ml_money() {
		return pj_ml_money;
	}
	public void setPj_ml_money(String pj_ml_money) {
		this.pj_ml_money = pj_ml_money;
	}
	public String getPj_unitprice() {
		return pj_unitprice;
	}
	public void setPj_unitprice(String pj_unitprice) {
		this.pj_unitprice = pj_unitprice;
	}
	public String getTb_pd_total_money() {
		return tb_pd_total_money;
	}
	public void setTb_pd_total_money(String tb_pd_total_money) {
		this.tb_pd_total_money = tb_pd_total_money;
	}
	public String getTb_pd_count() {
		return tb_pd_count;
	}
	public void setTb_pd_count(String tb_pd_count) {
		this.tb_pd_count = tb_pd_count;
	}
	public String getTb_ml_money() {
		return tb_ml_money;
	}
	public void setTb_ml_money(String tb_ml_money) {
		this.tb_ml_money = tb_ml_money;
	}
	public String getTb_unitprice() {
		return tb_unitprice;
	}
	public void setTb_unitprice(String tb_unitprice) {
		this.tb_unitprice = tb_unitprice;
	}
	public String getHost_name() {
		return host_name;
	}
	public void setHost_name(String host_name) {
		this.host_name = host_name;
	}
	public String getHost_tel() {
		return host_tel;
	}
	public void setHost_tel(String host_tel) {
		this.host_tel = host_tel;
	}
	/**
	 * Declared among the accessors rather than with the other fields; its position has no effect
	 * on behaviour.
	 */
	String link_man_name;
	public String getLink_man_name() {
		return link_man_name;
	}
	public void setLink_man_name(String link_man_name) {
		this.link_man_name = link_man_name;
	}
	public String getLink_man_tel() {
		return link_man_tel;
	}
	public void setLink_man_tel(String link_man_tel) {
		this.link_man_tel = link_man_tel;
	}
	public String getLink_man_mobile() {
		return link_man_mobile;
	}
	public void setLink_man_mobile(String link_man_mobile) {
		this.link_man_mobile = link_man_mobile;
	}
	public String getLink_man_addr() {
		return link_man_addr;
	}
	public void setLink_man_addr(String link_man_addr) {
		this.link_man_addr = link_man_addr;
	}
	public String getLink_man_post() {
		return link_man_post;
	}
	public void setLink_man_post(String link_man_post) {
		this.link_man_post = link_man_post;
	}
	String link_man_tel;
	String link_man_mobile;
	String link_man_addr;
	String link_man_post;
	/**
	 * credit and xdxe are plain text like the rest; any limit check must parse them first and
	 * handle null.
	 */
	String credit;
	String xdxe;
	
	
	
	public String getXdxe() {
		return xdxe;
	}
	public void setXdxe(String xdxe) {
		this.xdxe = xdxe;
	}
	public String getCredit() {
		return credit;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}
	
	
}
