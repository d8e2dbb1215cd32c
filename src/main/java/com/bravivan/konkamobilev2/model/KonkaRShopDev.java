/*
 * Plain holder for one customer development and visit record, with forty-eight String fields. The
 * first twenty-three, add_date through visit_id, have getters and setters. The remaining
 * twenty-five, b_lat through ywy_user_id, have setters only, so values written to them cannot be
 * read back through this class. No field is parsed or checked: dates, coordinates, areas and
 * counts are stored as the text given.
 */
package com.bravivan.konkamobilev2.model;

/**
 * 客户开拓与拜访记录
 */
public class KonkaRShopDev {
	private String add_date;
	private String addr;
	/**
	 * begin_date and begin_String are separate fields; setting one leaves the other unchanged, so
	 * a caller that fills only begin_date gets null from getBegin_String.
	 */
	private String begin_date;
	private String begin_String;
	private String cust_id;
	private String cust_name;
	/**
	 * cust_name_like is a value of its own beside cust_name; nothing here derives it from
	 * cust_name.
	 */
	private String cust_name_like;
	private String dev_state;
	private String end_date;
	/**
	 * fj_paths is a single String, so any several paths share it in whatever joined form the
	 * setter receives; this class does no splitting.
	 */
	private String fj_paths;
	private String kaituo_memo;
	private String kaituo_result;
	private String link_man_addr;
	private String link_man_mobile;
	private String link_man_name;
	private String link_man_tel;
	/**
	 * position_x and position_y are text, so a caller must parse them before computing with them;
	 * Double.parseDouble throws on a null or empty value.
	 */
	private String position_x;
	private String position_y;
	/**
	 * Both the getter and the setter use report_nae with the name spelled as it is.
	 */
	private String report_nae;
	private String state;
	/**
	 * total_area and total_sale are Strings; compared as text, "9" sorts after "10", so a numeric
	 * ordering needs parsing first.
	 */
	private String total_area;
	private String total_sale;
	private String visit_id;
	/**
	 * From b_lat on, the fields are set-only. b_lat and b_lng are separate from position_x and
	 * position_y, and setting one pair leaves the other pair untouched.
	 */
	private String b_lat;
	private String b_lng;
	/**
	 * end_String has only a setter while end_date has both accessors, so an end value can be read
	 * back only through end_date.
	 */
	private String end_String;
	private String entp_addr;
	private String entp_birthday;
	private String entp_fax;
	private String entp_main_pds;
	private String entp_man_count;
	private String entp_p_index;
	private String entp_p_level;
	private String entp_post;
	private String entp_reg_money;
	private String entp_scale;
	private String entp_tel;
	private String entp_type;
	private String entp_www;
	private String host_name;
	private String host_tel;
	/**
	 * is_del and is_match are String flags, not booleans; the class neither checks nor converts
	 * their values.
	 */
	private String is_del;
	private String is_match;
	private String link_man_post;
	/**
	 * link_r3_code is stored as text; this class does not tie it to KonkaR3Shop.customer_code or
	 * to any other object.
	 */
	private String link_r3_code;
	private String memo;
	private String subcomp_id;
	private String ywy_user_id;

	/**
	 * Each getter returns the stored reference as it is, which is null until its setter is called.
	 */
	public String getAdd_date() {
		return add_date;
	}

	public void setAdd_date(String add_date) {
		this.add_date = add_date;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getBegin_date() {
		return begin_date;
	}

	public void setBegin_date(String begin_date) {
		this.begin_date = begin_date;
	}

	public String getBegin_String() {
		return begin_String;
	}

	public void setBegin_String(String begin_String) {
		this.begin_String = begin_String;
	}

	public String getCust_id() {
		return cust_id;
	}

	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}

	public String getCust_name() {
		return cust_name;
	}

	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}

	public String getCust_name_like() {
		return cust_name_like;
	}

	public void setCust_name_like(String cust_name_like) {
		this.cust_name_like = cust_name_like;
	}

	public String getDev_state() {
		return dev_state;
	}

	public void setDev_state(String dev_state) {
		this.dev_state = dev_state;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getFj_paths() {
		return fj_paths;
	}

	public void setFj_paths(String fj_paths) {
		this.fj_paths = fj_paths;
	}

	public String getKaituo_memo() {
		return kaituo_memo;
	}

	public void setKaituo_memo(String kaituo_memo) {
		this.kaituo_memo = kaituo_memo;
	}

	public String getKaituo_result() {
		return kaituo_result;
	}

	public void setKaituo_result(String kaituo_result) {
		this.kaituo_result = kaituo_result;
	}

	public String getLink_man_addr() {
		return link_man_addr;
	}

	public void setLink_man_addr(String link_man_addr) {
		this.link_man_addr = link_man_addr;
	}

	public String getLink_man_mobile() {
		return link_man_mobile;
	}

	public void setLink_man_mobile(String link_man_mobile) {
		this.link_man_mobile = link_man_mobile;
	}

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

	public String getReport_nae() {
		return report_nae;
	}

	public void setReport_nae(String report_nae) {
		this.report_nae = report_nae;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTotal_area() {
		return total_area;
	}

	public void setTotal_area(String total_area) {
		this.total_area = total_area;
	}

	public String getTotal_sale() {
		return total_sale;
	}

	public void setTotal_sale(String total_sale) {
		this.total_sale = total_sale;
	}

	public String getVisit_id() {
		return visit_id;
	}

	public void setVisit_id(String visit_id) {
		this.visit_id = visit_id;
	}

	/**
	 * These setters only assign; none trims, validates or rejects null or empty text.
	 */
	public void setB_lat(String b_lat) {
		this.b_lat = b_lat;
	}

	public void setB_lng(String b_lng) {
		this.b_lng = b_lng;
	}

	public void setEnd_String(String end_String) {
		this.end_String = end_String;
	}

	public void setEntp_addr(String entp_addr) {
		this.entp_addr = entp_addr;
	}

	public void setEntp_birthday(String entp_birthday) {
		this.entp_birthday = entp_birthday;
	}

	public void setEntp_fax(String entp_fax) {
		this.entp_fax = entp_fax;
	}

	public void setEntp_main_pds(String entp_main_pds) {
		this.entp_main_pds = entp_main_pds;
	}

	public void setEntp_man_count(String entp_man_count) {
		this.entp_man_count = entp_man_count;
	}

	public void setEntp_p_index(String entp_p_index) {
		this.entp_p_index = entp_p_index;
	}

	public void setEntp_p_level(String entp_p_level) {
		this.entp_p_level = entp_p_level;
	}

	public void setEntp_post(String entp_post) {
		this.entp_post = entp_post;
	}

	public void setEntp_reg_money(String entp_reg_money) {
		this.entp_reg_money = entp_reg_money;
	}

	public void setEntp_scale(String entp_scale) {
		this.entp_scale = entp_scale;
	}

	public void setEntp_tel(String entp_tel) {
		this.entp_tel = entp_tel;
	}

	public void setEntp_type(String entp_type) {
		this.entp_type = entp_type;
	}

	public void setEntp_www(String entp_www) {
		this.entp_www = entp_www;
	}

	public void setHost_name(String host_name) {
		this.host_name = host_name;
	}

	public void setHost_tel(String host_tel) {
		this.host_tel = host_tel;
	}

	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}

	public void setIs_match(String is_match) {
		this.is_match = is_match;
	}

	public void setLink_man_post(String link_man_post) {
		this.link_man_post = link_man_post;
	}

	public void setLink_r3_code(String link_r3_code) {
		this.link_r3_code = link_r3_code;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setSubcomp_id(String subcomp_id) {
		this.subcomp_id = subcomp_id;
	}

	public void setYwy_user_id(String ywy_user_id) {
		this.ywy_user_id = ywy_user_id;
	}
}
