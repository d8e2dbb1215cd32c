/*
 * Wraps the app's customer-visit web service. Each public method builds a form-parameter list with
 * a private builder, POSTs it through HttpComm to the url_context string resource plus one of
 * three endpoint paths, and turns the reply into model objects, a raw JSONArray or a boolean.
 * Every builder first refills user, user_id and pwd on the selfLocation singleton from ConfigComm
 * when user is empty. Most builders then send credentials, the app version, user_id and a "method"
 * value that picks the server action. Several list calls also store the raw reply array on
 * selfLocation, so other screens reading those fields see the latest result. Save calls report
 * their outcome through the inherited errorCode and errorDesc fields.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.KonkaMobileCustVisit;
import com.bravivan.konkamobilev2.model.KonkaMobileCustVisitTotal;
import com.bravivan.konkamobilev2.model.KonkaMobileCustVisitType;
import com.bravivan.konkamobilev2.model.KonkaR3Shop;
import com.bravivan.konkamobilev2.model.KonkaRShopDev;
import com.bravivan.konkamobilev2.model.UserInfo;
import com.bravivan.konkamobilev2.util.ConfigComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps only the context and activity per instance. Everything else it reads or writes lives on
 * the shared selfLocation singleton, so writes made here are visible to the rest of the app.
 */
public class BusinessServices extends BaseServices {
	/**
	 * Supplies the server base URL from resources on every request, and the ConfigComm store used
	 * to reload login data.
	 */
	private Context mContext;
	/**
	 * The singleton that provides credentials, user_id and version, and that holds the last
	 * fetched arrays.
	 */
	private selfLocation app = selfLocation.getInstance();
	private Activity mAct;
	/**
	 * Endpoint shared by visit save, visit list, visit count, store lookup, customer lookup and
	 * development save. The "method" parameter sent with each request tells the server which
	 * action to run.
	 */
	private String methodURL = "/webservice/KonkaMobileCustVisit.do";
	/**
	 * Endpoint used only for the visit-type lookup.
	 */
	private String methodURL_Base = "/webservice/BaseVisitType.do";
	/**
	 * Endpoint used only for the customer-development plan list.
	 */
	private String methodURLOfPlanList = "/webservice/KonkaR3ShopDev.do";

	/**
	 * The context must be non-null before any request, because each request reads its URL through
	 * it.
	 */
	public BusinessServices(Context mCxt,Activity act){
		this.mContext = mCxt;
		this.mAct = act;
	}
	/**
	 * Fetches visit types for the report_type carried by vistors. Any network or parse failure is
	 * caught and printed: an empty list comes back if the reply is not a JSON array, and the items
	 * read so far come back if an element fails to load.
	 */
	public List<KonkaMobileCustVisitType> getReportTypeListData(KonkaMobileCustVisit vistors){

		List<KonkaMobileCustVisitType> list = new ArrayList<KonkaMobileCustVisitType>();
		String strresult = "";
		try {
			String url = mContext.getResources().getString(R.string.url_context)+ methodURL_Base;
			strresult = HttpComm.postUrlData(url, getVisitTypeParam(vistors));
			JSONArray arr = new JSONArray(strresult);
			// Overwrites the shared konkaR3Shop slot with the visit-type reply, replacing whatever
			// an earlier list call stored there.
			app.konkaR3Shop = arr;
			for(int i = 0 ; i < arr.length();i++){
				JSONObject obj = arr.getJSONObject(i);
				KonkaMobileCustVisitType vs = new KonkaMobileCustVisitType();
				// A failing field leaves that item partly filled, but the item is still added to
				// the list.
				try {
					vs.setVisit_type_id(this.getJSONFieldValue(obj,"visit_type_id"));
					vs.setVisit_type_name(this.getJSONFieldValue(obj,"visit_type_name"));
				}catch (Exception e){}
				list.add(vs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/*
	 * 客户开拓计划列表的查询参数
	 */
	private ArrayList<NameValuePair> getCustPlanParam(KonkaRShopDev plan){
		// selfLocation.user is assigned through the class name, so it is a static field and
		// app.user reads the same value. When it is null or empty, the stored user info restores
		// user, user_id and pwd before user_id is sent.
		if(app.user == null|| "".equals(app.user)){
			ConfigComm config = new ConfigComm(mContext);
			UserInfo userInfo =config.getUserInfo();
			selfLocation.user = userInfo.getUser();
			selfLocation.user_id = userInfo.getUser_id();
			selfLocation.pwd =userInfo.getPwd();
		}

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// The credential pairs use secret_username and secret_pwd, not the user and pwd fields
		// just reloaded above.
		NameValuePair pair = new BasicNameValuePair("username",app.secret_username);
		params.add(pair);
		pair = new BasicNameValuePair("userpass",app.secret_pwd);
		params.add(pair);
		// Concatenating with "" turns the version value into the string the pair needs.
		String version = app.version.getVersion()+"";
		pair = new BasicNameValuePair("android_version",version);
		params.add(pair);
		// Date and name filters are added only when plan is non-null and the value is non-empty.
		// With a null plan the request carries just credentials, version, user_id and method=list.
		if(plan!=null&&plan.getBegin_date()!=null&&!"".equals(plan.getBegin_date())){
			String	begin_date=plan.getBegin_date();
			pair = new BasicNameValuePair("begin_date", begin_date);
			params.add(pair);
		}
		if(plan!=null&&plan.getEnd_date()!=null&&!"".equals(plan.getEnd_date())){
			String end_date=plan.getEnd_date();
			pair = new BasicNameValuePair("end_date", end_date);
			params.add(pair);
		}
		pair = new BasicNameValuePair("user_id",app.user_id);
		params.add(pair);
		pair = new BasicNameValuePair("method","list");
		params.add(pair);

		if(plan!=null&&plan.getCust_name_like()!=null&&!"".equals(plan.getCust_name_like())){
			String cust_name_like = plan.getCust_name_like();
			pair = new BasicNameValuePair("cust_name_like",cust_name_like);

			params.add(pair);
		}
		return params;
	}

	/*
	 * 获取客户列表
	 * @param plan 查询条件
	 */
	public List<KonkaRShopDev> getCustPlanListData(KonkaRShopDev plan){
		// Loads customer-development records from the plan-list endpoint, with plan's dates and
		// name as optional filters. The result is empty when the request fails or the reply is not
		// a JSON array.
		List<KonkaRShopDev> list = new ArrayList<KonkaRShopDev>();
		String strresult = "";
		try {
			String url = mContext.getResources().getString(R.string.url_context)
					+ methodURLOfPlanList;
			strresult = HttpComm.postUrlData(url, getCustPlanParam(plan));
			KonkaLog.i(strresult);
			// The parsed array is also kept on selfLocation.konkaR3Shop, overwriting the previous
			// reply stored there.
			JSONArray arr = new JSONArray(strresult);
			app.konkaR3Shop = arr;
			for(int i=0;i<arr.length();i++){
				JSONObject obj = arr.getJSONObject(i);
				KonkaRShopDev planItem = new KonkaRShopDev();
				// Fields are copied in order. If one lookup throws, every later field stays unset,
				// yet the record is still listed.
				try {
					planItem.setCust_id(getJSONFieldValue(obj,"cust_id"));
					planItem.setLink_man_name(getJSONFieldValue(obj,"link_man_name"));
					planItem.setLink_man_tel(getJSONFieldValue(obj,"link_man_tel"));
					planItem.setLink_man_mobile(getJSONFieldValue(obj,"link_man_mobile"));
					planItem.setLink_man_addr(getJSONFieldValue(obj,"link_man_addr"));
					planItem.setLink_man_post(getJSONFieldValue(obj,"link_man_post"));
					planItem.setHost_name(getJSONFieldValue(obj,"host_name"));
					planItem.setHost_tel(getJSONFieldValue(obj,"host_tel"));
					planItem.setCust_name(getJSONFieldValue(obj,"cust_name"));
					planItem.setAdd_date(getJSONFieldValue(obj,"add_String"));
					planItem.setEntp_type(getJSONFieldValue(obj,"entp_type"));
					planItem.setEntp_reg_money(getJSONFieldValue(obj,"entp_reg_money"));
					planItem.setEntp_scale(getJSONFieldValue(obj,"entp_scale"));
					planItem.setTotal_area(getJSONFieldValue(obj,"total_area"));
					planItem.setTotal_sale(getJSONFieldValue(obj,"total_sale"));
					planItem.setEntp_man_count(getJSONFieldValue(obj,"entp_man_count"));
					planItem.setEntp_tel(getJSONFieldValue(obj,"entp_tel"));
					planItem.setEntp_birthday(getJSONFieldValue(obj,"entp_birthday"));
					planItem.setEntp_fax(getJSONFieldValue(obj,"entp_fax"));
					planItem.setEntp_post(getJSONFieldValue(obj,"entp_post"));
					planItem.setEntp_p_index(getJSONFieldValue(obj,"entp_p_index"));
					planItem.setEntp_p_level(getJSONFieldValue(obj,"entp_p_level"));
					planItem.setEntp_addr(getJSONFieldValue(obj,"entp_addr"));
					planItem.setEntp_www(getJSONFieldValue(obj,"entp_www"));
					planItem.setEntp_main_pds(getJSONFieldValue(obj,"entp_main_pds"));
					planItem.setSubcomp_id(getJSONFieldValue(obj,"subcomp_id"));
					planItem.setYwy_user_id(getJSONFieldValue(obj,"ywy_user_id"));
					planItem.setIs_del(getJSONFieldValue(obj,"is_del"));
					planItem.setIs_match(getJSONFieldValue(obj,"is_match"));
					planItem.setB_lng(getJSONFieldValue(obj,"b_lng"));
					planItem.setB_lat(getJSONFieldValue(obj,"b_lat"));
					planItem.setLink_r3_code(getJSONFieldValue(obj,"link_r3_code"));
					planItem.setDev_state(getJSONFieldValue(obj,"dev_state"));
					planItem.setState(getJSONFieldValue(obj,"state"));
					planItem.setBegin_String(getJSONFieldValue(obj,"begin_String"));
					planItem.setEnd_String(getJSONFieldValue(obj,"end_String"));
					planItem.setMemo(getJSONFieldValue(obj,"memo"));
				}catch (Exception e){}
				list.add(planItem);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/* *
	 * 获取访问报备类型的参数
	 * @param vistors 报备对象，取其报备类型
	 * @return ArrayList<NameValuePair> 要拼接的参数列表
	 */
	private ArrayList<NameValuePair> getVisitTypeParam(KonkaMobileCustVisit vistors) {
		// vistors must be non-null because its report_type is read unconditionally. A null
		// report_type is still sent as a pair.
		if(app.user==null||"".equals(app.user)){
			ConfigComm config = new ConfigComm(mContext);
			UserInfo userInfo =config.getUserInfo();
			selfLocation.user = userInfo.getUser();
			selfLocation.user_id = userInfo.getUser_id();
			selfLocation.pwd =userInfo.getPwd();
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair pair = new BasicNameValuePair("username",app.secret_username);
		params.add(pair);
		pair = new BasicNameValuePair("userpass",app.secret_pwd);
		params.add(pair);
		String version = app.version.getVersion()+"";
		pair = new BasicNameValuePair("android_version",version);
		params.add(pair);

		pair = new BasicNameValuePair("user_id",app.user_id);
		params.add(pair);

		String report_type = vistors.getReport_type();
		pair = new BasicNameValuePair("report_type",report_type);
		params.add(pair);

		// Server action that returns the visit types for the given report_type.
		pair = new BasicNameValuePair("method","ajaxBaseVisitTypeByReportTypeList");
		params.add(pair);
		return params;
	}


	/**
	 * Saves a visit and returns true only when the reply contains "success" anywhere. For example,
	 * a reply of {"msg":"success"} sets errorCode 0 and keeps the reply in errorDesc. Any other
	 * reply, including null, sets errorCode 300 with the reply as errorDesc. An exception sets
	 * errorCode 10005 and a fixed network message. The parameters are built outside the try block,
	 * so a null vistors fails before any request is made.
	 */
	public boolean addCustVisit(KonkaMobileCustVisit vistors) {
		boolean result = false;

		String url = mContext.getResources().getString(R.string.url_context)+methodURL;
		KonkaLog.i("url",url);
		ArrayList<NameValuePair> addParam = getAddParam(vistors);
		try {
			String strResult = HttpComm.postUrlData(url, addParam);
			KonkaLog.i("strResult", strResult);
			// indexOf is a substring test, so "success" inside a longer message also counts as
			// success.
			if (null!=strResult&&strResult.indexOf("success") >=0) {
				if (null!=strResult&&strResult.indexOf("success") >=0) {
					result = true;
					errorCode = 0;
					errorDesc =strResult;
				}else{
					errorDesc = strResult;
				}
			}else{
				errorCode = 300;
				errorDesc = strResult;
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = 10005;
			errorDesc = "服务器连接错误，请检查下网络是否连接正常！";
		}
		return result;
	}
	/**
	 * Lists visit reports from the main endpoint, filtered by getListParam. The parsed array
	 * replaces selfLocation.konkaR3Shop, and failures give an empty or partial list, as in the
	 * other list calls.
	 */
	public List<KonkaMobileCustVisit> getReportListData(KonkaMobileCustVisit vistors){

		List<KonkaMobileCustVisit> list = new ArrayList<KonkaMobileCustVisit>();
		String strresult = "";
		try {
			String url = mContext.getResources().getString(R.string.url_context)+methodURL;
			strresult = HttpComm.postUrlData(url, getListParam(vistors));
			JSONArray arr = new JSONArray(strresult);
			app.konkaR3Shop = arr;
			for(int i = 0 ; i < arr.length();i++){
				JSONObject obj = arr.getJSONObject(i);
				KonkaMobileCustVisit vs = new KonkaMobileCustVisit();
				try {

					vs.setBegin_date(getJSONFieldValue(obj,"begin_date"));
					vs.setEnd_date(getJSONFieldValue(obj,"end_date"));
					vs.setAdd_date(getJSONFieldValue(obj,"add_date"));
					vs.setR3_code(getJSONFieldValue(obj,"r3_code"));
					vs.setCustomer_name(getJSONFieldValue(obj,"customer_name"));
					// Several server keys differ from the setter names. dept_name fills dept_id,
					// visit_type_ids fills type_name_id, consumer_sales and retail_sales fill the
					// sell fields, consumer_name and consumer_phone fill the link-man fields, and
					// addr fills txtcust_addr.
					vs.setDept_id(getJSONFieldValue(obj,"dept_name"));
					vs.setShop_name(getJSONFieldValue(obj,"shop_name"));
					vs.setFeed_list(getJSONFieldValue(obj,"feed_list"));
					vs.setVisit_desc(getJSONFieldValue(obj,"visit_desc"));
					vs.setVisit_id(getJSONFieldValue(obj,"visit_id"));
					vs.setType_name_id(getJSONFieldValue(obj,"visit_type_ids"));
					vs.setVisit_type_names(getJSONFieldValue(obj,"visit_type_names"));
					vs.setSell_account(getJSONFieldValue(obj,"consumer_sales"));
					vs.setSell_money(getJSONFieldValue(obj,"retail_sales"));
					vs.setLink_man(getJSONFieldValue(obj,"consumer_name"));
					vs.setLink_manphone(getJSONFieldValue(obj,"consumer_phone"));
					vs.setSell_order(getJSONFieldValue(obj,"domestic_ranking"));
					vs.setReport_name(getJSONFieldValue(obj,"report_name"));
					vs.setTxtcust_addr(getJSONFieldValue(obj,"addr"));
					// State is stored as display text rather than the server code. "0" becomes
					// 需跟踪, any other non-null value becomes 已关闭, and a null value leaves state
					// unset.
					if(getJSONFieldValue(obj,"state")!=null){
						if(getJSONFieldValue(obj,"state").equals("0")){
							vs.setState("需跟踪");
						}else{
							vs.setState("已关闭");
						}
					}
					// Because this is the last step in the inner try, an exception in any earlier
					// field also leaves fj_paths unset.
					vs.setFj_paths(getJSONFieldValue(obj,"fj_paths"));
				}catch (Exception e){

				}
				list.add(vs);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/*
	 * 取得统计信息
	 */
	public List<KonkaMobileCustVisitTotal> getCustTotalData(KonkaMobileCustVisit vistors){

		List<KonkaMobileCustVisitTotal> list = new ArrayList<KonkaMobileCustVisitTotal>();
		String strresult = "";
		try {
			String url = mContext.getResources().getString(R.string.url_context)+methodURL;
			strresult = HttpComm.postUrlData(url, getTotalParam(vistors));
			JSONArray arr = new JSONArray(strresult);
			for(int i = 0 ; i < arr.length();i++){
				JSONObject obj = arr.getJSONObject(i);
				KonkaMobileCustVisitTotal total = new KonkaMobileCustVisitTotal();

				total.setReport_type_name(getJSONFieldValue(obj,"report_type_name"));
				total.setVisit_count(getJSONFieldValue(obj,"visit_count"));
				total.setCust_count(getJSONFieldValue(obj,"cust_count"));
				total.setShop_count(getJSONFieldValue(obj,"shop_count"));
				total.setReport_type(getJSONFieldValue(obj,"report_type"));
				list.add(total);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/*
	 * 查询统计的url参数
	 */
	private ArrayList<NameValuePair> getTotalParam(KonkaMobileCustVisit vistors){
		if(app.user==null||"".equals(app.user)){
			ConfigComm config = new ConfigComm(mContext);
			UserInfo userInfo =config.getUserInfo();
			selfLocation.user = userInfo.getUser();
			selfLocation.user_id = userInfo.getUser_id();
			selfLocation.pwd =userInfo.getPwd();
		}

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair pair = new BasicNameValuePair("username",app.secret_username);
		params.add(pair);
		pair = new BasicNameValuePair("userpass",app.secret_pwd);
		params.add(pair);
		String version = app.version.getVersion()+"";
		pair = new BasicNameValuePair("android_version",version);
		params.add(pair);
		if(vistors.getBegin_date() != null && !vistors.getBegin_date().equals("")){
			pair = new BasicNameValuePair("start_date",vistors.getBegin_date());
			params.add(pair);
		}
		if(vistors.getEnd_date() != null && !vistors.getEnd_date().equals("")){
			pair = new BasicNameValuePair("end_date",vistors.getEnd_date());
			params.add(pair);
		}

		pair = new BasicNameValuePair("user_id",app.user_id);
		params.add(pair);
		// Server action that returns the grouped counts instead of individual rows.
		pair = new BasicNameValuePair("method","ajaxForCount");
		params.add(pair);
		return params;
	}
	/*
	 * 查询列表的url参数
	 */
	private ArrayList<NameValuePair> getListParam(KonkaMobileCustVisit vistors){
		if(app.user==null||"".equals(app.user)){
			ConfigComm config = new ConfigComm(mContext);
			UserInfo userInfo =config.getUserInfo();
			selfLocation.user = userInfo.getUser();
			selfLocation.user_id = userInfo.getUser_id();
			selfLocation.pwd =userInfo.getPwd();
		}

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair pair = new BasicNameValuePair("username",app.secret_username);
		params.add(pair);
		pair = new BasicNameValuePair("userpass",app.secret_pwd);
		params.add(pair);
		String version = app.version.getVersion()+"";
		pair = new BasicNameValuePair("android_version",version);
		params.add(pair);

		pair = new BasicNameValuePair("user_id",app.user_id);
		params.add(pair);

		pair = new BasicNameValuePair("method","list");
		params.add(pair);

		if(vistors!=null&&vistors.getReport_type()!=null&&!"".equals(vistors.getReport_type())){
			String report_type = vistors.getReport_type();
			pair = new BasicNameValuePair("report_type",report_type);
			params.add(pair);
		}
		if(vistors!=null&&vistors.getVisit_id()!=null&&!"".equals(vistors.getVisit_id())){
			String visit_id_str = vistors.getVisit_id();
			pair = new BasicNameValuePair("visit_id",visit_id_str);
			params.add(pair);
		}

		if(vistors!=null&&vistors.getBegin_date()!=null&&!"".equals(vistors.getBegin_date())){
			String	begin_date=vistors.getBegin_date();
			pair = new BasicNameValuePair("begin_date", begin_date);
			params.add(pair);
		}
		if(vistors!=null&&vistors.getEnd_date()!=null&&!"".equals(vistors.getEnd_date())){
			String end_date=vistors.getEnd_date();
			pair = new BasicNameValuePair("end_date", end_date);
			params.add(pair);
		}
		// The three name filters also skip the picker prompt text 请选择, so an unselected dropdown
		// sends no filter instead of searching for that literal.
		if(vistors!=null&&vistors.getCustomer_name_like()!=null&&!"".equals(vistors.getCustomer_name_like())&&!"请选择".equals(vistors.getCustomer_name_like())){
			String customer_name_like = vistors.getCustomer_name_like();
			pair = new BasicNameValuePair("customer_name_like", customer_name_like);
			params.add(pair);
		}
		if(vistors!=null&&vistors.getShop_name_like()!=null&&!"".equals(vistors.getShop_name_like())&&!"请选择".equals(vistors.getShop_name_like())){
			String shop_name_like = vistors.getShop_name_like();
			pair = new BasicNameValuePair("shop_name_like", shop_name_like);
			params.add(pair);
		}
		if(vistors!=null&&vistors.getSeller_like()!=null&&!"".equals(vistors.getSeller_like())&&!"请选择".equals(vistors.getSeller_like())){
			String seller_like = vistors.getSeller_like();
			pair = new BasicNameValuePair("seller_like", seller_like);
			params.add(pair);
		}

		return params;
	}

	/*
	 * 客户、门店查询的url参数，method为空时默认ajaxGetCustomer
	 */
	private ArrayList<NameValuePair> getgetParamParam(String method,String report_type){
		if(app.user==null||"".equals(app.user)){
			ConfigComm config = new ConfigComm(mContext);
			UserInfo userInfo =config.getUserInfo();
			selfLocation.user = userInfo.getUser();
			selfLocation.user_id = userInfo.getUser_id();
			selfLocation.pwd =userInfo.getPwd();
		}
		if(method==null||method.equals("")){
			method = "ajaxGetCustomer";
		}

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair pair = new BasicNameValuePair("username",app.secret_username);
		params.add(pair);
		pair = new BasicNameValuePair("userpass",app.secret_pwd);
		params.add(pair);
		String version = app.version.getVersion()+"";
		pair = new BasicNameValuePair("android_version",version);
		params.add(pair);

		pair = new BasicNameValuePair("user_id",app.user_id);
		params.add(pair);
		pair = new BasicNameValuePair("method",method);
		params.add(pair);
		if(report_type!=null){
			pair = new BasicNameValuePair("report_type",report_type);
			params.add(pair);
		}


		return params;
	}

	/**
	 * method must be non-null, since equals is called on it before the try block. An empty method
	 * becomes ajaxGetShop before the builder sees it, so the builder's ajaxGetCustomer default
	 * never applies here. The method returns null rather than an empty array on failure, and
	 * storeArray_ywt is updated only after a successful parse.
	 */
	public JSONArray getStoreData(String method,String report_type){
		if(method.equals("")){
			method = "ajaxGetShop";
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		String strresult = "";
		JSONArray arr = null;
		try {
			String url = mContext.getResources().getString(R.string.url_context)+methodURL;
			strresult = HttpComm.postUrlData(url, getgetParamParam(method,report_type));
			arr = new JSONArray(strresult);
			app.storeArray_ywt = arr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arr;
	}

	/**
	 * method must be non-null, and an empty method becomes ajaxGetCustomer. Each entry keeps only
	 * customer_name and customer_code. The raw array replaces selfLocation.konkaR3Shop, and a
	 * failure on any element stops the loop with the customers read so far.
	 */
	public List<KonkaR3Shop> getCustomerData(String method,String report_type){
		if(method.equals("")){
			method = "ajaxGetCustomer";
		}
		List<KonkaR3Shop> list = new ArrayList<KonkaR3Shop>();
		try {
			String url = mContext.getResources().getString(R.string.url_context)+methodURL;
			String strresult = HttpComm.postUrlData(url, getgetParamParam(method,report_type));
			JSONArray arr = new JSONArray(strresult);
			app.konkaR3Shop = arr;
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				KonkaR3Shop	customer = new KonkaR3Shop();

				customer.setCustomer_name(getJSONFieldValue(obj,"customer_name"));
				customer.setCustomer_code(getJSONFieldValue(obj,"customer_code"));

				list.add(customer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/*
	 * 添加客户拜访的参数
	 */
	private ArrayList<NameValuePair> getAddParam(KonkaMobileCustVisit vistors){
		if(app.user==null||"".equals(app.user)){
			ConfigComm config = new ConfigComm(mContext);
			UserInfo userInfo =config.getUserInfo();
			selfLocation.user = userInfo.getUser();
			selfLocation.user_id = userInfo.getUser_id();
			selfLocation.pwd =userInfo.getPwd();

		}

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair pair = new BasicNameValuePair("username",app.secret_username);
		params.add(pair);
		pair = new BasicNameValuePair("userpass",app.secret_pwd);
		params.add(pair);
		String version = app.version.getVersion()+"";
		pair = new BasicNameValuePair("android_version",version);
		params.add(pair);
		pair = new BasicNameValuePair("user_id",app.user_id);
		params.add(pair);
		pair = new BasicNameValuePair("method","save");
		params.add(pair);
		String add_date = vistors.getAdd_date();
		pair = new BasicNameValuePair("add_date",add_date);
		params.add(pair);
		String begin_date = vistors.getBegin_date();
		pair = new BasicNameValuePair("begin_date",begin_date);
		params.add(pair);
		String end_date = vistors.getEnd_date();
		pair = new BasicNameValuePair("end_date",end_date);
		params.add(pair);
		String report_type = vistors.getReport_type();
		pair = new BasicNameValuePair("report_type",report_type);
		params.add(pair);
		String feed_list = vistors.getFeed_list();
		pair = new BasicNameValuePair("feed_list",feed_list);
		params.add(pair);


		String state = vistors.getState();
		pair = new BasicNameValuePair("state",state);
		params.add(pair);

		String visit_desc = vistors.getVisit_desc();
		pair = new BasicNameValuePair("visit_desc",visit_desc);
		params.add(pair);

		String ywy_job_id = vistors.getYwy_job_id();
		pair = new BasicNameValuePair("ywy_job_id",ywy_job_id);
		params.add(pair);

		String dept_id = vistors.getDept_id();
		pair = new BasicNameValuePair("dept_id",dept_id);
		params.add(pair);

		String subcomp_id = vistors.getSubcomp_id();
		pair = new BasicNameValuePair("subcomp_id",subcomp_id);
		params.add(pair);

		String is_del = vistors.getIs_del();
		pair = new BasicNameValuePair("is_del",is_del);
		params.add(pair);

		String add_user_id = vistors.getAdd_user_id();
		pair = new BasicNameValuePair("add_user_id",add_user_id);
		params.add(pair);

		String visit_per_count = vistors.getVisit_per_count();
		pair = new BasicNameValuePair("visit_per_count",visit_per_count);
		params.add(pair);

		String report_name = vistors.getReport_name();
		pair = new BasicNameValuePair("report_name",report_name);
		params.add(pair);

		String data_source = vistors.getData_source();
		pair = new BasicNameValuePair("data_source",data_source);
		params.add(pair);

		String r3_code = vistors.getR3_code();
		pair = new BasicNameValuePair("r3_code",r3_code);
		params.add(pair);

		String shop_id = vistors.getShop_id();
		pair = new BasicNameValuePair("shop_id", shop_id);
		params.add(pair);

		// Screen field names map to server keys here: sell_order goes out as domestic_ranking,
		// sell_account as consumer_sales, and sell_money as retail_sales.
		String sell_order = vistors.getSell_order();
		pair = new BasicNameValuePair("domestic_ranking", sell_order);
		params.add(pair);

		String sell_account = vistors.getSell_account();
		pair = new BasicNameValuePair("consumer_sales", sell_account);
		params.add(pair);

		String sell_money = vistors.getSell_money();
		pair = new BasicNameValuePair("retail_sales", sell_money);
		params.add(pair);

		String link_man = vistors.getLink_man();
		pair = new BasicNameValuePair("consumer_name", link_man);
		params.add(pair);

		String link_manphone = vistors.getLink_manphone();
		pair = new BasicNameValuePair("consumer_phone", link_manphone);
		params.add(pair);

		String  visit_id = vistors.getVisit_id();
		pair = new BasicNameValuePair("visit_id", visit_id);
		params.add(pair);

		/*
		 * 地址不为空时，格式为 地址,position_y,position_x
		 */
		if(vistors.getTxtcust_addr()!= null&&!"".equals(vistors.getTxtcust_addr())){
			// The address field packs text and coordinates. "Road 8,22.54,113.93" sends addr "Road
			// 8", position_y "22.54" and position_x "113.93". An address holding its own comma
			// shifts every part: "A,B,22.54" sends addr "A" and position_y "B".
			String[] addr = vistors.getTxtcust_addr().split(",");
			// At least three parts are needed. "Road 8,22.54" splits into two, so no address or
			// position pairs are sent at all.
			if(addr != null&&addr.length >2){
				String  addrTemp = addr[0];
				pair = new BasicNameValuePair("addr", addrTemp);
				params.add(pair);
				String  xTemp = addr[1];
				pair = new BasicNameValuePair("position_y", xTemp);
				params.add(pair);
				String  yTemp = addr[2];
				pair = new BasicNameValuePair("position_x", yTemp);
				params.add(pair);
			}
		}
		/*
		 * 拜访类型列表
		 */
		if(vistors.getVisit_type_id_list()!=null){
			String[] tmp = vistors.getVisit_type_id_list();
			// Each non-empty id becomes its own visit_type_id pair, so the key repeats. For
			// example, {"2","","5"} sends two pairs, with the values 2 and 5.
			for(int i=0;i<tmp.length;i++){
				if(tmp[i] != null && !tmp[i].equals("")){
					pair = new BasicNameValuePair("visit_type_id", tmp[i]);
					params.add(pair);
				}
			}
		}
		// Device model and IMEI are always appended last, even when null.
		String phone_model = vistors.getPhone_model();
		pair = new BasicNameValuePair("phone_model", phone_model);
		params.add(pair);

		String imei = vistors.getImei();
		pair = new BasicNameValuePair("imei", imei);
		params.add(pair);

		return params;
	}

	/**
	 * 获取参数，type为空时默认"1"
	 */
	private ArrayList<NameValuePair> getParam(String type) {
		if(type==null||"".equals(type)){
			type = "1";
		}
		if(app.user==null||"".equals(app.user)){
			ConfigComm config = new ConfigComm(mContext);
			UserInfo userInfo =config.getUserInfo();
			selfLocation.user = userInfo.getUser();
			selfLocation.user_id = userInfo.getUser_id();
			selfLocation.pwd =userInfo.getPwd();
		}
		// Unlike the other builders, this one sends neither android_version nor a method pair; the
		// type value goes last.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair pair = new BasicNameValuePair("username",app.user);
		pair = new BasicNameValuePair("username", "YOUR_USERNAME");
		params.add(pair);
		pair = new BasicNameValuePair("userpass",app.pwd);
		pair = new BasicNameValuePair("userpass", "YOUR_PASSWORD");
		params.add(pair);
		pair = new BasicNameValuePair("user_id",app.user_id);
		params.add(pair);
		pair = new BasicNameValuePair("type", type);
		params.add(pair);

		return params;
	}
	/*
	 * 开拓的入库
	 */
	public boolean addKaituo(KonkaRShopDev shopDev){
		boolean result = false;

		String url = mContext.getResources().getString(R.string.url_context)+methodURL;
		KonkaLog.i("url",url);
		ArrayList<NameValuePair> list = getgetParamKaituo(shopDev);
		try {
			String strResult = HttpComm.postUrlData(url, list);
			KonkaLog.i("strResult", strResult);
			if (null!=strResult && strResult.indexOf("success")>=0) {
				if (null!=strResult&&strResult.indexOf("success") >=0) {
					result = true;
					errorCode = 0;
					errorDesc =strResult;
				}else{
					errorDesc = strResult;
				}
			}else{
				errorCode = 300;
				errorDesc = strResult;
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = 10005;
			errorDesc = "服务器连接错误，请检查下网络是否连接正常！";
		}
		return result;
	}

	/* *
	 * 获取添加开拓的params的列表
	 * @return ArrayList<NameValuePair> 要拼接的参数列表
	 */
	private ArrayList<NameValuePair> getgetParamKaituo(KonkaRShopDev dev){
		if(app.user==null||"".equals(app.user)){
			ConfigComm config = new ConfigComm(mContext);
			UserInfo userInfo =config.getUserInfo();
			selfLocation.user = userInfo.getUser();
			selfLocation.user_id = userInfo.getUser_id();
			selfLocation.pwd =userInfo.getPwd();
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair pair = new BasicNameValuePair("username",app.secret_username);
		params.add(pair);
		pair = new BasicNameValuePair("userpass",app.secret_pwd);
		params.add(pair);
		String version = app.version.getVersion()+"";
		pair = new BasicNameValuePair("android_version",version);
		params.add(pair);
		pair = new BasicNameValuePair("user_id",app.user_id);
		params.add(pair);
		pair = new BasicNameValuePair("method","save");
		params.add(pair);

		// report_type is fixed to "3" for every development save, whatever the record holds.
		pair = new BasicNameValuePair("report_type","3");
		params.add(pair);

		String add_date = dev.getAdd_date();
		pair = new BasicNameValuePair("add_date",add_date);
		params.add(pair);
		String begin_date = dev.getBegin_date();
		pair = new BasicNameValuePair("begin_date",begin_date);
		params.add(pair);
		String kaituo_memo = dev.getKaituo_memo();
		pair = new BasicNameValuePair("visit_desc",kaituo_memo);
		params.add(pair);

		String state = dev.getState();
		pair = new BasicNameValuePair("state",state);
		params.add(pair);

		String cust_id = dev.getCust_id();
		pair = new BasicNameValuePair("cust_id",cust_id);
		params.add(pair);

		String position_x = dev.getPosition_x();
		pair = new BasicNameValuePair("position_x",position_x);
		params.add(pair);
		String position_y = dev.getPosition_y();
		pair = new BasicNameValuePair("position_y",position_y);
		params.add(pair);
		String addr = dev.getAddr();
		pair = new BasicNameValuePair("addr",addr);
		params.add(pair);

		// visit_id is added only when non-empty, so a record without one is saved without an id,
		// while getAddParam always includes it.
		if(dev.getVisit_id()!=null&&!"".equals(dev.getVisit_id())){
			String visit_id = dev.getVisit_id();
			pair = new BasicNameValuePair("visit_id",visit_id);
			params.add(pair);
		}


		return params;
	}

}
