/*
 * Fetches lists for the visit and shop-development screens by POSTing form parameters to a web
 * server and parsing the JSON replies. Each public method joins the server base URL from the
 * url_context string resource with one of four endpoint paths. It builds its parameters through a
 * private helper and maps each array element into a KonkaRShopDev, a DaishangyangInfo or a
 * String-keyed map. Each helper first fills the login fields of the shared selfLocation singleton
 * from stored ConfigComm data when the cached user name is null or empty, so that login state is
 * shared with the rest of the app. Failures are printed and never thrown, so callers get an empty
 * or partial result instead of an exception.
 */
package com.bravivan.konkamobilev2.model;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.util.ConfigComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.JSonParser;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开拓服务
 * 
 * @ClassName: KuituoService
 */
public class KuituoService {

	private Activity mAct;

	/**
	 * Used to read the url_context string resource for every request and to build a ConfigComm
	 * when the shared login is empty.
	 */
	private Context mContext;

	/**
	 * Shared singleton holding user, user_id and pwd; the parameter helpers both read and write
	 * these fields, so a login loaded here is seen by any other code using the same instance.
	 */
	private selfLocation app = selfLocation.getInstance(); // 全局变量
	
	/**
	 * Endpoint path appended to url_context; getKaituoList and getDayReportList both post here,
	 * and the requests differ in the report_type value and paging fields each helper sends.
	 */
	private String methodURL = "/webservice/KonkaMobileCustVisit.do";
	
	/**
	 * Path used by getKaituoCustorList, getNSE, getValueById and getYWTCustomer; the last three
	 * read the entpScaleList key of a reply object even though they send different method values.
	 */
	private String methodURLCustomer = "/webservice/KonkaR3ShopDev.do";
	
	/**
	 * Path for getYangJi, whose reply is parsed as a bare JSON array rather than an object.
	 */
	private String methodURLYangJi = "/MobileList.do";
	
	/**
	 * Path used only by getFtaskType.
	 */
	private String methodURLFtaskType = "/webservice/YwtTask.do";

	/**
	 * 构造函数
	 * 
	 * @param mCxt
	 * @param act
	 */
	public KuituoService(Context mCxt, Activity act) {
		this.mContext = mCxt;
		this.mAct = act;
	}
	
	/**
	 * Posts the visit query to methodURL and turns each element of the top-level JSON array into a
	 * KonkaRShopDev. The reply must be an array: an object reply or a network error throws inside
	 * the try, is printed, and leaves whatever rows were added before the failure. An empty list
	 * can therefore mean either no data or an error. The reply's begin_date key goes into
	 * setBegin_String and customer_name into the customer name.
	 */
	public List<KonkaRShopDev> getKaituoList(String cust_id,String begin_date,String end_date) {
		KonkaRShopDev dev = null;
		List<KonkaRShopDev> list = new ArrayList<KonkaRShopDev>();
		String strresult = "";
		try {
			strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURL, getKaiTuoParam(cust_id,begin_date,end_date));

			// Parsing happens before logging, so a reply that is not an array throws here and is
			// never logged.
			JSONArray arr = new JSONArray(strresult);
			KonkaLog.i(strresult);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				dev = new KonkaRShopDev();
				dev.setAdd_date(JSonParser.getJSONObjectValueByKey(obj, "add_date"));
				dev.setBegin_String(JSonParser.getJSONObjectValueByKey(obj, "begin_date"));
				dev.setCust_name(JSonParser.getJSONObjectValueByKey(obj, "customer_name"));
				dev.setKaituo_memo(JSonParser.getJSONObjectValueByKey(obj, "visit_desc"));
				dev.setKaituo_result(JSonParser.getJSONObjectValueByKey(obj, "state"));
				dev.setFj_paths(JSonParser.getJSONObjectValueByKey(obj, "fj_paths"));
				dev.setVisit_id(JSonParser.getJSONObjectValueByKey(obj, "visit_id"));
				dev.setAddr(JSonParser.getJSONObjectValueByKey(obj, "addr"));
				list.add(dev);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return list;
	}

	/**
	 * Builds the visit-list form from username, the date range, user_id, userpass, method list, a
	 * fixed report_type of 3, and cust_id under the r3_code_like key.
	 */
	private ArrayList<NameValuePair> getKaiTuoParam(String cust_id,String begin_date,String end_date) {
		// Only app.user is checked. When it is null or empty, the saved UserInfo overwrites all
		// three login fields at once. When it is set, user_id and pwd are used as they stand. The
		// same block opens every helper below.
		if (app.user == null || "".equals(app.user)) {
			ConfigComm config = new ConfigComm(mContext);
			UserInfo userInfo = config.getUserInfo();
			app.user = userInfo.getUser();
			app.user_id = userInfo.getUser_id();
			app.pwd = userInfo.getPwd();
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair usernamePair = new BasicNameValuePair("username", app.user);
		params.add(usernamePair);
		NameValuePair begin_datePair = new BasicNameValuePair("begin_date", begin_date);
		params.add(begin_datePair);
		NameValuePair end_datePair = new BasicNameValuePair("end_date", end_date);
		params.add(end_datePair);
		NameValuePair user_idPair = new BasicNameValuePair("user_id", app.user_id);
		params.add(user_idPair);
		NameValuePair userpassPair = new BasicNameValuePair("userpass", app.pwd);
		params.add(userpassPair);
		NameValuePair methodPair = new BasicNameValuePair("method", "list");
		params.add(methodPair);
		NameValuePair report_typePair = new BasicNameValuePair("report_type", "3");
		params.add(report_typePair);
		NameValuePair r3_code_likePair = new BasicNameValuePair("r3_code_like", cust_id);
		params.add(r3_code_likePair);
		return params;
	}
	
	
	
	/**
	 * Queries the shop-development endpoint with a date range, two name filters and two state
	 * filters. It copies each array element's cust_id, cust_name, link man name and phone, state
	 * and dev_state into a KonkaRShopDev. Errors are handled as in getKaituoList: printed, with
	 * the rows parsed so far returned.
	 */
	public List<KonkaRShopDev> getKaituoCustorList(String begin_date,String end_date,String report_nae_like,String customer_name_like,String state,String dev_state) {
		KonkaRShopDev dev = null;
		List<KonkaRShopDev> list = new ArrayList<KonkaRShopDev>();
		String strresult = "";
		try {
			strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURLCustomer, getKaiTuoCustorParam(begin_date,end_date,report_nae_like,customer_name_like,state,dev_state));

			JSONArray arr = new JSONArray(strresult);
			KonkaLog.i(strresult);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				dev = new KonkaRShopDev();
				dev.setCust_id(JSonParser.getJSONObjectValueByKey(obj, "cust_id"));
				dev.setCust_name(JSonParser.getJSONObjectValueByKey(obj, "cust_name"));
				dev.setLink_man_name(JSonParser.getJSONObjectValueByKey(obj, "link_man_name"));
				dev.setLink_man_tel(JSonParser.getJSONObjectValueByKey(obj, "link_man_tel"));
				dev.setState(JSonParser.getJSONObjectValueByKey(obj, "state"));
				dev.setDev_state(JSonParser.getJSONObjectValueByKey(obj, "dev_state"));
				list.add(dev);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return list;
	}

	/**
	 * The six caller values are passed through unchanged. customer_name_like is sent under the
	 * cust_name_like key, and state and dev_state under keys of the same names. Unlike
	 * getKaiTuoParam, no report_type or r3_code_like is sent.
	 */
	private ArrayList<NameValuePair> getKaiTuoCustorParam(String begin_date,String end_date,String report_nae_like,String customer_name_like,String state,String dev_state) {
		if (app.user == null || "".equals(app.user)) {
			ConfigComm config = new ConfigComm(mContext);
			UserInfo userInfo = config.getUserInfo();
			app.user = userInfo.getUser();
			app.user_id = userInfo.getUser_id();
			app.pwd = userInfo.getPwd();
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair usernamePair = new BasicNameValuePair("username", app.user);
		params.add(usernamePair);
		NameValuePair begin_datePair = new BasicNameValuePair("begin_date", begin_date);
		params.add(begin_datePair);
		NameValuePair end_datePair = new BasicNameValuePair("end_date", end_date);
		params.add(end_datePair);
		NameValuePair user_idPair = new BasicNameValuePair("user_id", app.user_id);
		params.add(user_idPair);
		NameValuePair userpassPair = new BasicNameValuePair("userpass", app.pwd);
		params.add(userpassPair);
		NameValuePair methodPair = new BasicNameValuePair("method", "list");
		params.add(methodPair);
		NameValuePair report_nae_likePair = new BasicNameValuePair("report_nae_like", report_nae_like);
		params.add(report_nae_likePair);
		NameValuePair customer_namePair = new BasicNameValuePair("cust_name_like", customer_name_like);
		params.add(customer_namePair);
		NameValuePair customer_name_likePair = new BasicNameValuePair("state", state);
		params.add(customer_name_likePair);
		NameValuePair statePair = new BasicNameValuePair("dev_state", dev_state);
		params.add(statePair);
		return params;
	}
	
	
	/**
	 * Hits the same endpoint as getKaituoList, but its helper sends report_type 4 and paging
	 * fields. Each row fills report_nae instead of the customer name. The argument order here is
	 * state, report_nae_like, begin_date, end_date, which differs from getKaituoList, so callers
	 * must not swap the dates and filters.
	 */
	public List<KonkaRShopDev> getDayReportList(String state,String report_nae_like,String begin_date,String end_date) {
		KonkaRShopDev dev = null;
		List<KonkaRShopDev> list = new ArrayList<KonkaRShopDev>();
		String strresult = "";
		try {
			strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURL, getDayReportParam(state,report_nae_like,begin_date,end_date));

			JSONArray arr = new JSONArray(strresult);
			KonkaLog.i(strresult);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				dev = new KonkaRShopDev();
				dev.setAdd_date(JSonParser.getJSONObjectValueByKey(obj, "add_date"));
				dev.setBegin_String(JSonParser.getJSONObjectValueByKey(obj, "begin_date"));
				dev.setKaituo_memo(JSonParser.getJSONObjectValueByKey(obj, "visit_desc"));
				dev.setKaituo_result(JSonParser.getJSONObjectValueByKey(obj, "state"));
				dev.setFj_paths(JSonParser.getJSONObjectValueByKey(obj, "fj_paths"));
				dev.setVisit_id(JSonParser.getJSONObjectValueByKey(obj, "visit_id"));
				dev.setAddr(JSonParser.getJSONObjectValueByKey(obj, "addr"));
				dev.setReport_nae(JSonParser.getJSONObjectValueByKey(obj, "report_nae"));
				list.add(dev);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return list;
	}

	private ArrayList<NameValuePair> getDayReportParam(String state,String report_nae_like,String begin_date,String end_date) {
		if (app.user == null || "".equals(app.user)) {
			ConfigComm config = new ConfigComm(mContext);
			UserInfo userInfo = config.getUserInfo();
			app.user = userInfo.getUser();
			app.user_id = userInfo.getUser_id();
			app.pwd = userInfo.getPwd();
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair usernamePair = new BasicNameValuePair("username", app.user);
		params.add(usernamePair);
		NameValuePair begin_datePair = new BasicNameValuePair("begin_date", begin_date);
		params.add(begin_datePair);
		NameValuePair end_datePair = new BasicNameValuePair("end_date", end_date);
		params.add(end_datePair);
		NameValuePair user_idPair = new BasicNameValuePair("user_id", app.user_id);
		params.add(user_idPair);
		NameValuePair userpassPair = new BasicNameValuePair("userpass", app.pwd);
		params.add(userpassPair);
		NameValuePair methodPair = new BasicNameValuePair("method", "list");
		params.add(methodPair);
		// first is 0 and count is 2147483647, which is Integer.MAX_VALUE, the largest Java int;
		// this is the only helper here that sends paging fields.
		NameValuePair firstPair = new BasicNameValuePair("first", "0");
		params.add(firstPair);
		NameValuePair countPair = new BasicNameValuePair("count", "2147483647");
		params.add(countPair);
		NameValuePair report_typePair = new BasicNameValuePair("report_type", "4");
		params.add(report_typePair);
		NameValuePair report_nae_likePair = new BasicNameValuePair("report_nae_like", report_nae_like);
		params.add(report_nae_likePair);
		NameValuePair report_statePair = new BasicNameValuePair("state", state);
		params.add(report_statePair);
		return params;
	}
	
	
	/**
	 * Fetches a lookup list from the shop-development endpoint with method add and reads the
	 * entpScaleList array inside the reply object. Each entry becomes a map with c_index and
	 * c_name.
	 */
	public List<Map<String,Object>> getNSE() {
		Map<String, Object> map = null;
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		String strresult = "";
		try {
			strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURLCustomer, getNSEParam());
			JSONObject ooj = new JSONObject(strresult);
			KonkaLog.i(strresult);
			// The array is read back from JSonParser as text and re-parsed, so the key must hold
			// array JSON. Otherwise the JSONArray constructor throws, and the list returned is
			// empty.
			JSONArray arr = new JSONArray(JSonParser.getJSONObjectValueByKey(ooj, "entpScaleList"));
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				map = new HashMap<String, Object>();
				String c_index = JSonParser.getJSONObjectValueByKey(obj, "c_index");
				map.put("c_index", c_index);
				String c_name = JSonParser.getJSONObjectValueByKey(obj, "c_name");
				map.put("c_name", c_name);
				list.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return list;
	}
	
	/**
	 * Reads taskTypeList from the YwtTask endpoint and stores par_task_id and par_task_name under
	 * c_index and c_name, so these maps have the same keys as those from getNSE.
	 */
	public List<Map<String,Object>> getFtaskType() {
		Map<String, Object> map = null;
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		String strresult = "";
		try {
			strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURLFtaskType, getFtaskTypeParam());
			JSONObject ooj = new JSONObject(strresult);
			KonkaLog.i(strresult);
			JSONArray arr = new JSONArray(JSonParser.getJSONObjectValueByKey(ooj, "taskTypeList"));
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				map = new HashMap<String, Object>();
				String c_index = JSonParser.getJSONObjectValueByKey(obj, "par_task_id");
				map.put("c_index", c_index);
				String c_name = JSonParser.getJSONObjectValueByKey(obj, "par_task_name");
				map.put("c_name", c_name);
				list.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return list;
	}
	
	/**
	 * Looks up the c_name of the entpScaleList entry whose c_index equals id, fetching the whole
	 * list again on every call with the same request as getNSE. The loop does not stop at a match,
	 * so with duplicate c_index values the last one wins. For example, entries {1,A}, {2,B}, {2,C}
	 * with id "2" return "C". A null id, no match, or any failure before a match returns the empty
	 * string.
	 */
	public  String getValueById(String id) {
		String strresult = "";
		String lsemoney="";
		try {
			strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURLCustomer, getNSEParam());
			JSONObject ooj = new JSONObject(strresult);
			KonkaLog.i(strresult);
			JSONArray arr = new JSONArray(JSonParser.getJSONObjectValueByKey(ooj, "entpScaleList"));
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				String c_index = JSonParser.getJSONObjectValueByKey(obj, "c_index");
				// The null check comes first, so a null id is never passed to equals and simply
				// matches nothing.
				if (id != null && c_index.equals(id)) {
					lsemoney = JSonParser.getJSONObjectValueByKey(obj, "c_name");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lsemoney;

	}
	
	/**
	 * Sends only user_id, userpass and method add, with no username, even though the cached user
	 * name still drives the reload guard.
	 */
	private ArrayList<NameValuePair> getNSEParam() {
		if (app.user == null || "".equals(app.user)) {
			ConfigComm config = new ConfigComm(mContext);
			UserInfo userInfo = config.getUserInfo();
			app.user = userInfo.getUser();
			app.user_id = userInfo.getUser_id();
			app.pwd = userInfo.getPwd();
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair user_idPair = new BasicNameValuePair("user_id", app.user_id);
		params.add(user_idPair);
		NameValuePair userpassPair = new BasicNameValuePair("userpass", app.pwd);
		params.add(userpassPair);
		NameValuePair methodPair = new BasicNameValuePair("method", "add");
		params.add(methodPair);
		return params;
	}
	
	/**
	 * Builds the same three fields as getNSEParam; the difference lies only in the endpoint
	 * getFtaskType posts them to.
	 */
	private ArrayList<NameValuePair> getFtaskTypeParam() {
		if (app.user == null || "".equals(app.user)) {
			ConfigComm config = new ConfigComm(mContext);
			UserInfo userInfo = config.getUserInfo();
			app.user = userInfo.getUser();
			app.user_id = userInfo.getUser_id();
			app.pwd = userInfo.getPwd();
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair user_idPair = new BasicNameValuePair("user_id", app.user_id);
		params.add(user_idPair);
		NameValuePair userpassPair = new BasicNameValuePair("userpass", app.pwd);
		params.add(userpassPair);
		NameValuePair methodPair = new BasicNameValuePair("method", "add");
		params.add(methodPair);
		return params;
	}
	
	/**
	 * Fetches customers with method ajaxGetCustomer and maps each entpScaleList entry's
	 * customer_name and customer_code into a map. Reply parsing and failure handling follow
	 * getNSE.
	 */
	public List<Map<String,Object>> getYWTCustomer() {
		Map<String, Object> map = null;
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		String strresult = "";
		try {
			strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURLCustomer, getYWTCustomerParam());
			JSONObject ooj = new JSONObject(strresult);
			KonkaLog.i(strresult);
			JSONArray arr = new JSONArray(JSonParser.getJSONObjectValueByKey(ooj, "entpScaleList"));
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				map = new HashMap<String, Object>();
				String customer_name = JSonParser.getJSONObjectValueByKey(obj, "customer_name");
				map.put("customer_name", customer_name);
				String customer_code = JSonParser.getJSONObjectValueByKey(obj, "customer_code");
				map.put("customer_code", customer_code);
				list.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return list;
	}
	
	/**
	 * Sends user_id, username, userpass, method ajaxGetCustomer and a fixed report_type of 1.
	 */
	private ArrayList<NameValuePair> getYWTCustomerParam() {
		if (app.user == null || "".equals(app.user)) {
			ConfigComm config = new ConfigComm(mContext);
			UserInfo userInfo = config.getUserInfo();
			app.user = userInfo.getUser();
			app.user_id = userInfo.getUser_id();
			app.pwd = userInfo.getPwd();
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair user_idPair = new BasicNameValuePair("user_id", app.user_id);
		params.add(user_idPair);
		NameValuePair usernamePair = new BasicNameValuePair("username", app.user);
		params.add(usernamePair);
		NameValuePair userpassPair = new BasicNameValuePair("userpass", app.pwd);
		params.add(userpassPair);
		NameValuePair methodPair = new BasicNameValuePair("method", "ajaxGetCustomer");
		params.add(methodPair);
		NameValuePair report_typePair = new BasicNameValuePair("report_type", "1");
		params.add(report_typePair);
		return params;
	}
	
	/**
	 * Fetches records from the MobileList.do path, whose reply is a bare array. Each element fills
	 * its flat fields from its own keys and six more fields from a nested object under the map
	 * key.
	 */
	public List<DaishangyangInfo> getYangJi() {
		DaishangyangInfo shangyang = null;
		String strresult = "";
		List<DaishangyangInfo> list = new ArrayList<DaishangyangInfo>();
		try {
			strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURLYangJi, getYangJiParam());
			
			// Logged before parsing, unlike the other fetchers, so a reply that is not an array
			// still reaches the log.
			KonkaLog.i(strresult);
			JSONArray arr = new JSONArray(strresult);
			JSONObject oo;
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				shangyang = new DaishangyangInfo();
				shangyang.setAdd_date(JSonParser.getJSONObjectValueByKey(obj, "add_date"));
				shangyang.setAdd_user_id(JSonParser.getJSONObjectValueByKey(obj, "add_user_id"));
				shangyang.setConfirm_date(JSonParser.getJSONObjectValueByKey(obj, "confirm_date"));
				shangyang.setConfirm_user_id(JSonParser.getJSONObjectValueByKey(obj, "confirm_user_id"));
				shangyang.setDept_id(JSonParser.getJSONObjectValueByKey(obj, "dept_id"));
				shangyang.setId(JSonParser.getJSONObjectValueByKey(obj, "id"));
				shangyang.setIs_confirm(JSonParser.getJSONObjectValueByKey(obj, "is_confirm"));
				shangyang.setPd_id(JSonParser.getJSONObjectValueByKey(obj, "pd_id"));
				shangyang.setPd_name(JSonParser.getJSONObjectValueByKey(obj, "pd_name"));
				shangyang.setPlan_id(JSonParser.getJSONObjectValueByKey(obj, "plan_id"));
				shangyang.setPlan_year(JSonParser.getJSONObjectValueByKey(obj, "plan_year"));
				shangyang.setRemark(JSonParser.getJSONObjectValueByKey(obj, "remark"));
				shangyang.setShop_id(JSonParser.getJSONObjectValueByKey(obj, "shop_id"));
				shangyang.setSy_date(JSonParser.getJSONObjectValueByKey(obj, "sy_date"));
				shangyang.setType_id(JSonParser.getJSONObjectValueByKey(obj, "type_id"));
				shangyang.setNum(JSonParser.getJSONObjectValueByKey(obj, "num"));
				// The map value is read as text and re-parsed as an object. An element without
				// object JSON there throws, which ends the loop, so only the earlier elements are
				// returned.
				oo = new JSONObject(JSonParser.getJSONObjectValueByKey(obj, "map"));
				shangyang.setDept_name(JSonParser.getJSONObjectValueByKey(oo, "dept_name"));
				shangyang.setStore_name(JSonParser.getJSONObjectValueByKey(oo, "store_name"));
				shangyang.setType_name(JSonParser.getJSONObjectValueByKey(oo, "type_name"));
				shangyang.setSy_num(JSonParser.getJSONObjectValueByKey(oo, "sy_num"));
				shangyang.setXy_num(JSonParser.getJSONObjectValueByKey(oo, "xy_num"));
				shangyang.setUser_name(JSonParser.getJSONObjectValueByKey(oo, "user_name"));
				list.add(shangyang);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return list;
	}
	
	/**
	 * Sends username, userpass, method GetHis, form_html 1 and type 98; unlike the other helpers,
	 * no user_id is included.
	 */
	private ArrayList<NameValuePair> getYangJiParam() {
		if (app.user == null || "".equals(app.user)) {
			ConfigComm config = new ConfigComm(mContext);
			UserInfo userInfo = config.getUserInfo();
			app.user = userInfo.getUser();
			app.user_id = userInfo.getUser_id();
			app.pwd = userInfo.getPwd();
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair usernamePair = new BasicNameValuePair("username", app.user);
		params.add(usernamePair);
		NameValuePair userpassPair = new BasicNameValuePair("userpass", app.pwd);
		params.add(userpassPair);
		NameValuePair methodPair = new BasicNameValuePair("method", "GetHis");
		params.add(methodPair);
		NameValuePair form_htmlePair = new BasicNameValuePair("form_html", "1");
		params.add(form_htmlePair);
		NameValuePair typePair = new BasicNameValuePair("type", "98");
		params.add(typePair);
		return params;
	}
	
}
