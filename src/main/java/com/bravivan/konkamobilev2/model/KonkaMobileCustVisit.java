/*
 * Holds one customer visit record: identifiers, time range, status and text of the visit, contact
 * and location details, sales figures, attachments and device details. It also has public *_like
 * fields used as search filters. Most fields are private Strings that start as null, with plain
 * accessors that neither validate nor convert, so dates, coordinates and amounts are handled as
 * text. The three *_like fields are public and also have accessors, so a direct write and a setter
 * change the same value.
 */
package com.bravivan.konkamobilev2.model;

public class KonkaMobileCustVisit {

	/**
	 * Dates are free text; nothing here checks that begin_date precedes end_date.
	 */
	private String add_date;// 时间
	private String visit_id;// 拜访编号
	private String shop_id;// 店面编号
	private String begin_date;// 开始时间
	private String end_date;// 结束时间
	private String report_type;// 报告类型
	private String feed_list;// 下次计划ID
	private String state;// 拜访状态
	private String visit_desc;// 拜访内容
	private String ywy_job_id;
	/**
	 * dept_id and subcomp_id are set independently; neither is derived from the other.
	 */
	private String dept_id;// 办事处
	private String subcomp_id;// 分支机构
	private String is_del;
	private String add_user_id;
	private String visit_per_count;
	private String report_name;//报告单地址
	private String data_source;
	/**
	 * Sales fields are text; totals must parse each value and handle null before adding.
	 */
	private String sell_account;
	private String sell_money;
	private String sell_order;
	private String link_man;// 联系人
	private String link_manphone;
	/**
	 * Coordinates are kept as two separate text values; a caller building a point must set and
	 * read both, since either can be null on its own.
	 */
	private String position_x;//百度坐标
	private String position_y;
	private String txtcust_addr;//地址
	/**
	 * type_name_id, visit_type_names and visit_type_id_list are three separate fields; none is
	 * derived from another, so code updating visit types must keep them in step itself.
	 */
	private String type_name_id;//拜访类别
	private String fj_paths;//附件路径
	/**
	 * r3_code, shop_name and customer_name are set separately from shop_id; changing the shop ID
	 * does not refresh the name fields.
	 */
	private String  r3_code;  //哪个商场 
	private String  shop_name;
	private String  customer_name;  //哪个商场 
	private String visit_type_names;  //拜访类别


	//用做检索条件
	public String customer_name_like;



	/**
	 * Returns the same array that was stored, not a copy, so a caller changing its elements
	 * changes this object's state.
	 */
	public String[] getVisit_type_id_list() {
		return visit_type_id_list;
	}







	/**
	 * Stores the given array reference as is, and null is accepted; later changes by the caller to
	 * that array show through the getter.
	 */
	public void setVisit_type_id_list(String[] visit_type_id_list) {
		this.visit_type_id_list = visit_type_id_list;
	}







	public void setReport_name(String report_name) {
		this.report_name = report_name;
	}




	private String[] visit_type_id_list;
	
	
	/**
	 * Holds all attachment path text in one String and returns it unchanged; no splitting or
	 * checking happens here.
	 */
	public String  getFj_paths() {
		return fj_paths;
	}

	public void  setFj_paths(String fj_paths) {
		 this.fj_paths = fj_paths;
	}



	public String getCustomer_name() {
		return customer_name;
	}

	public String getType_name_id() {
		return type_name_id;
	}

	public void setType_name_id(String type_name_id) {
		this.type_name_id = type_name_id;
	}

	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getR3_code() {
		return r3_code;
	}

	public void setR3_code(String r3_code) {
		this.r3_code = r3_code;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getVisit_id() {
		return visit_id;
	}

	public void setVisit_id(String visit_id) {
		this.visit_id = visit_id;
	}

	public String getAdd_date() {
		return add_date;
	}

	public void setAdd_date(String add_date) {
		this.add_date = add_date;
	}

	public String getBegin_date() {
		return begin_date;
	}

	public void setBegin_date(String begin_date) {
		this.begin_date = begin_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getReport_type() {
		return report_type;
	}

	public void setReport_type(String report_type) {
		this.report_type = report_type;
	}

	public String getFeed_list() {
		return feed_list;
	}

	public void setFeed_list(String feed_list) {
		this.feed_list = feed_list;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getVisit_desc() {
		return visit_desc;
	}

	public void setVisit_desc(String visit_desc) {
		this.visit_desc = visit_desc;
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

	public String getVisit_per_count() {
		return visit_per_count;
	}

	public void setVisit_per_count(String visit_per_count) {
		this.visit_per_count = visit_per_count;
	}

	public String getReport_name() {
		return report_name;
	}

	public void setReport_nae(String report_name) {
		this.report_name = report_name;
	}




	public String getData_source() {
		return data_source;
	}




	public void setData_source(String data_source) {
		this.data_source = data_source;
	}




	public String getSell_account() {
		return sell_account;
	}




	public void setSell_account(String sell_account) {
		this.sell_account = sell_account;
	}




	public String getSell_money() {
		return sell_money;
	}




	public void setSell_money(String sell_money) {
		this.sell_money = sell_money;
	}




	public String getSell_order() {
		return sell_order;
	}




	public void setSell_order(String sell_order) {
		this.sell_order = sell_order;
	}




	public String getLink_man() {
		return link_man;
	}




	public void setLink_man(String link_man) {
		this.link_man = link_man;
	}




	public String getLink_manphone() {
		return link_manphone;
	}




	public void setLink_manphone(String link_manphone) {
		this.link_manphone = link_manphone;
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




	public String getTxtcust_addr() {
		return txtcust_addr;
	}




	public void setTxtcust_addr(String txtcust_addr) {
		this.txtcust_addr = txtcust_addr;
	}

	public String getSeller_like() {
		return seller_like;
	}

	public void setSeller_like(String seller_like) {
		this.seller_like = seller_like;
	}

     /**
      * Public field placed after its accessors; declaration order has no effect, and direct writes
      * bypass setSeller_like.
      */
     public String seller_like;


	public String getCustomer_name_like() {
		return customer_name_like;
	}

	public void setCustomer_name_like(String customer_name_like) {
		this.customer_name_like = customer_name_like;
	}

	public String getShop_name_like() {
		return shop_name_like;
	}

	public void setShop_name_like(String shop_name_like) {
		this.shop_name_like = shop_name_like;
	}

	/**
	 * Public like the other *_like fields, so setting it through setShop_name_like or by direct
	 * assignment gives the same result.
	 */
	public String  shop_name_like;




	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getPhone_model() {
		return phone_model;
	}

	public void setPhone_model(String phone_model) {
		this.phone_model = phone_model;
	}
	/**
	 * Device fields are private and can be set only through their setters, unlike the public
	 * search fields above.
	 */
	private  String  imei;
	private  String  phone_model;


	public String getVisit_type_names() {
		return visit_type_names;
	}

	public void setVisit_type_names(String visit_type_names) {
		this.visit_type_names = visit_type_names;
	}

}
