/*
 * Wraps the visit-plan web service for an Android client: each public method builds a
 * form-parameter list, posts it with HttpComm to the base URL from the string resource url_context
 * plus a path, and turns the reply into model objects, maps or a boolean. Every parameter builder
 * first loads the user name, id and password from ConfigComm into the shared selfLocation
 * singleton if its user is null or empty, then reads credentials from that singleton. Listing also
 * keeps the raw reply array in that singleton as konkaR3Shop. Failures are caught inside each
 * method, so callers get an empty or partial list, or false with an error code.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.KonkaMobileVisitPlan;
import com.bravivan.konkamobilev2.model.UserInfo;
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
 * 业务拜访计划
 */
public class BusinessVisitPlanServices extends BaseServices {
	/**
	 * Used to read the url_context string resource and to build ConfigComm when the shared user
	 * has to be loaded.
	 */
	private Context mContext;
	private Activity mAct;
	/**
	 * Process-wide singleton holding the logged-in user's fields, the encoded credentials, the app
	 * version and the last raw plan list; changes made here are seen by every other holder of it.
	 */
	private selfLocation app = selfLocation.getInstance();
	//业务拜访计划请求方法
	private String methodURL = "/webservice/KonkaMobileVisitPlan.do";
	private String methodFWURL="webservice/KonkaR3ShopDev.do";
	public BusinessVisitPlanServices(Context mCxt, Activity act) {
		this.mContext = mCxt;
		this.mAct = act;
	}

	/**
	 * Posts a "list" request and maps each element of the top-level JSON array to a
	 * KonkaMobileVisitPlan; any exception, in the request or in parsing, is printed and the plans
	 * added so far are returned, so a bad reply yields an empty or shorter list.
	 */
	public List<KonkaMobileVisitPlan> ListCustVisitPlan(KonkaMobileVisitPlan visitPlan) {
		List<KonkaMobileVisitPlan> list = new ArrayList<KonkaMobileVisitPlan>();
		try {
			String strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context) + methodURL, getListParam(visitPlan));

			JSONArray arr = new JSONArray(strresult);
			// Stored before the loop, so the raw array is kept even if mapping a later element
			// fails.
			app.konkaR3Shop = arr;

			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				KonkaMobileVisitPlan vp = new KonkaMobileVisitPlan();
				vp.setYear(getJSONFieldValue(obj, "year"));
				vp.setMonth(getJSONFieldValue(obj, "month"));
				vp.setPlan_id(getJSONFieldValue(obj, "plan_id"));
				vp.setPlan_of_access(getJSONFieldValue(obj, "plan_of_access"));
				vp.setPlan_of_access_cust(getJSONFieldValue(obj, "plan_of_access_cust"));
				vp.setPlan_of_dev_cust(getJSONFieldValue(obj, "plan_of_dev_cust"));
				vp.setAdd_date(getJSONFieldValue(obj, "add_date"));
				vp.setPlan_of_access_shop(getJSONFieldValue(obj, "plan_of_access_shop"));
				vp.setPlan_begin_date(getJSONFieldValue(obj, "plan_begin_date"));
				vp.setPlan_desc(getJSONFieldValue(obj, "plan_desc"));
				
				vp.setVisit_plan_shopname(getJSONFieldValue(obj, "shop_names"));
				vp.setVisit_plan_shopid(getJSONFieldValue(obj, "shop_ids"));
				
				// The nested "detail" value is only parsed when the lookup gives something other
				// than an empty string; otherwise the plan keeps no customer code or name.
				if (!("".equals((String) getJSONFieldValue(obj, "detail"))) && null != (String) (getJSONFieldValue(obj, "detail"))) {
					String tmpstr = getJSONFieldValue(obj, "detail");
					String customer_code = "";
					String customer_name = "";
					// A detail string that is not a JSON array is ignored here, and the plan then
					// gets empty code and name strings; a failure partway through keeps the values
					// joined up to that point.
					try {
						JSONArray arr1 = new JSONArray(tmpstr);
						for (int ii = 0; ii < arr1.length(); ii++) {
							JSONObject obj1 = arr1.getJSONObject(ii);
							// Comma-joins the entries, adding the separator only once something
							// has been collected; for entries with r3_code A and B and names X and
							// Y the result is code "A,B" and name "X,Y".
							if (!"".equals(customer_code)) {
								customer_code = customer_code + ",";
							}
							if (!"".equals(customer_name)) {
								customer_name = customer_name + ",";
							}

							customer_code = customer_code + getJSONFieldValue(obj1, "r3_code");
							customer_name = customer_name + getJSONFieldValue(obj1, "customer_name");
						}
					} catch (Exception e) {
					}
					vp.setVisit_plan_r3code(customer_code);
					vp.setVisit_plan_customer(customer_name);
				}
				list.add(vp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Builds the list request: the encoded username and password, app version, user id,
	 * method=list, and the begin and end dates from visitPlan.
	 */
	private ArrayList<NameValuePair> getListParam(KonkaMobileVisitPlan visitPlan) {
		// Runs before the parameters are read so that user_id is set even when the singleton was
		// not filled at login.
		if (this.app.user == null || "".equals(this.app.user)) {
			ConfigComm config = new ConfigComm(mContext);
			UserInfo userInfo = config.getUserInfo();
			this.app.user = userInfo.getUser();
			this.app.user_id = userInfo.getUser_id();
			this.app.pwd = userInfo.getPwd();
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		BasicNameValuePair baseValuePair = new BasicNameValuePair("username", this.app.secret_username);
		params.add(baseValuePair);

		baseValuePair = new BasicNameValuePair("userpass", this.app.secret_pwd);
		params.add(baseValuePair);

		baseValuePair = new BasicNameValuePair("android_version", "" + this.app.version.getVersion());
		params.add(baseValuePair);
		baseValuePair = new BasicNameValuePair("user_id", this.app.user_id);
		params.add(baseValuePair);
		
		baseValuePair = new BasicNameValuePair("method", "list");
		params.add(baseValuePair);

		baseValuePair = new BasicNameValuePair("begin_date", visitPlan.getPlan_begin_date());
		params.add(baseValuePair);
		baseValuePair = new BasicNameValuePair("end_date", visitPlan.getPlan_end_date());
		params.add(baseValuePair);

		// plan_id is sent only when non-empty, which limits the reply to one plan; without it the
		// date range alone selects the plans.
		if (visitPlan != null && visitPlan.getPlan_id() != null && !"".equals(visitPlan.getPlan_id())) {
			baseValuePair = new BasicNameValuePair("plan_id", visitPlan.getPlan_id());
			params.add(baseValuePair);
		}
		return params;
	}

	/**
	 * Posts a "save" request and treats any reply containing the text "success" as success,
	 * setting errorCode 0 and returning true; any other reply, including null, sets errorCode 300
	 * with the reply as errorDesc, and a thrown exception sets 10005 with a network-connection
	 * message; both return false.
	 */
	public boolean addCustVisitPlan(KonkaMobileVisitPlan visitPlan) {
		String url = mContext.getResources().getString(R.string.url_context) + this.methodURL;
		KonkaLog.i("url", url);
		ArrayList<NameValuePair> params2 = this.getAddParam(visitPlan);
		try {
			String strResult = HttpComm.postUrlData(url, params2);
			KonkaLog.i("strResult", strResult);
			if (null == strResult || strResult.indexOf("success") < 0) {
				this.errorCode = 300;
				this.errorDesc = strResult;
			} else if (null != strResult && strResult.indexOf("success") >= 0) {
				this.errorCode = 0;
				this.errorDesc = strResult;
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.errorCode = 10005;
			this.errorDesc = "服务器连接错误，请检查下网络是否连接正常！";
		}
		return false;
	}

	/**
	 * Builds the save request with the same credential header as listing, then adds each plan
	 * field only when it is non-null and non-empty, so blank fields are left out rather than sent
	 * empty.
	 */
	private ArrayList<NameValuePair> getAddParam(KonkaMobileVisitPlan visitPlan) {
		if (this.app.user == null || "".equals(this.app.user)) {
			ConfigComm config = new ConfigComm(mContext);
			UserInfo userInfo = config.getUserInfo();
			this.app.user = userInfo.getUser();
			this.app.user_id = userInfo.getUser_id();
			this.app.pwd = userInfo.getPwd();
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		BasicNameValuePair baseValuePair = new BasicNameValuePair("username", this.app.secret_username);
		params.add(baseValuePair);

		baseValuePair = new BasicNameValuePair("userpass", this.app.secret_pwd);
		params.add(baseValuePair);

		baseValuePair = new BasicNameValuePair("android_version", "" + this.app.version.getVersion());
		params.add(baseValuePair);
		baseValuePair = new BasicNameValuePair("user_id", this.app.user_id);
		params.add(baseValuePair);

		baseValuePair = new BasicNameValuePair("method", "save");
		params.add(baseValuePair);

		if (visitPlan.getPlan_begin_date() != null && !visitPlan.getPlan_begin_date().equals("")) {
			// The date keys are capitalised here while the list request uses begin_date and
			// end_date; the keys must match exactly what the server reads.
			baseValuePair = new BasicNameValuePair("Plan_begin_date", visitPlan.getPlan_begin_date());
			params.add(baseValuePair);
		}
		if (visitPlan.getPlan_end_date() != null && !visitPlan.getPlan_end_date().equals("")) {
			baseValuePair = new BasicNameValuePair("Plan_end_date", visitPlan.getPlan_end_date());
			params.add(baseValuePair);
		}
		if (visitPlan.getPlan_of_access() != null && !visitPlan.getPlan_of_access().equals("")) {
			baseValuePair = new BasicNameValuePair("plan_of_access", visitPlan.getPlan_of_access());
			params.add(baseValuePair);
		}
		if (visitPlan.getPlan_of_access_cust() != null && !visitPlan.getPlan_of_access_cust().equals("")) {
			baseValuePair = new BasicNameValuePair("plan_of_access_cust", visitPlan.getPlan_of_access_cust());
			params.add(baseValuePair);
		}
		if (visitPlan.getPlan_of_dev_cust() != null && !visitPlan.getPlan_of_dev_cust().equals("")) {
			baseValuePair = new BasicNameValuePair("plan_of_dev_cust", visitPlan.getPlan_of_dev_cust());
			params.add(baseValuePair);
		}
		if (visitPlan.getPlan_of_access_shop() != null && !visitPlan.getPlan_of_access_shop().equals("")) {
			baseValuePair = new BasicNameValuePair("plan_of_access_shop", visitPlan.getPlan_of_access_shop());
			params.add(baseValuePair);
		}
		if (visitPlan.getVisit_plan_store() != null && !visitPlan.getVisit_plan_store().equals("")) {
			// The model's store name and id go out under the keys shop_name and shop_id.
			baseValuePair = new BasicNameValuePair("shop_name", visitPlan.getVisit_plan_store());
			params.add(baseValuePair);
		}
		if (visitPlan.getVisit_plan_store_id() != null && !visitPlan.getVisit_plan_store_id().equals("")) {
			baseValuePair = new BasicNameValuePair("shop_id", visitPlan.getVisit_plan_store_id());
			params.add(baseValuePair);
		}
		if (visitPlan.getPlan_task_count() != null && !visitPlan.getPlan_task_count().equals("")) {
			baseValuePair = new BasicNameValuePair("plan_task_count", visitPlan.getPlan_task_count());
			params.add(baseValuePair);
		}
		if (visitPlan.getPlan_task_money() != null && !visitPlan.getPlan_task_money().equals("")) {
			baseValuePair = new BasicNameValuePair("plan_task_money", visitPlan.getPlan_task_money());
			params.add(baseValuePair);
		}

		if (visitPlan.getYear() != null && !visitPlan.getYear().equals("")) {
			baseValuePair = new BasicNameValuePair("year", visitPlan.getYear());
			params.add(baseValuePair);
		}

		if (visitPlan.getMonth() != null && !visitPlan.getMonth().equals("")) {
			baseValuePair = new BasicNameValuePair("month", visitPlan.getMonth());
			params.add(baseValuePair);
		}

		// Sends the comma-joined customer codes and names in the same form that ListCustVisitPlan
		// builds them from "detail".
		if (visitPlan.getVisit_plan_r3code() != null && !visitPlan.getVisit_plan_r3code().equals("")) {
			baseValuePair = new BasicNameValuePair("r3_code", visitPlan.getVisit_plan_r3code());
			params.add(baseValuePair);
		}

		if (visitPlan.getVisit_plan_customer() != null && !visitPlan.getVisit_plan_customer().equals("")) {
			baseValuePair = new BasicNameValuePair("customer_name", visitPlan.getVisit_plan_customer());
			params.add(baseValuePair);
		}
		// Including plan_id makes the save refer to an existing plan; leaving it empty omits the
		// key.
		if (visitPlan.getPlan_id() != null && !visitPlan.getPlan_id().equals("")) {
			baseValuePair = new BasicNameValuePair("plan_id", visitPlan.getPlan_id());
			params.add(baseValuePair);
		}
		if (visitPlan.getPlan_desc() != null && !visitPlan.getPlan_desc().equals("")) {
			baseValuePair = new BasicNameValuePair("plan_desc", visitPlan.getPlan_desc());
			params.add(baseValuePair);
		}
		// Unlike the other fields, data_source is always added, even when it is null or empty.
		baseValuePair = new BasicNameValuePair("data_source", visitPlan.getData_source());
		params.add(baseValuePair);
		return params;
	}

	/**
	 * Fetches the entpScaleList array from the reply object and returns one map per entry with its
	 * c_index and c_name strings; on any failure the entries read so far are returned, which is an
	 * empty list if the request itself fails.
	 */
	public List<Map<String, Object>> getNSE() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			String strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context) + this.methodURL, getNSEParam());
			JSONObject obj = new JSONObject(strresult);
			JSONArray arr1 = new JSONArray(JSonParser.getJSONObjectValueByKey(obj, "entpScaleList"));
			for (int ii = 0; ii < arr1.length(); ii++) {
				Map<String, Object> MAP = new HashMap<String, Object>();
				JSONObject obj1 = arr1.getJSONObject(ii);
				String c_index = JSonParser.getJSONObjectValueByKey(obj1, "c_index");
				String c_name = JSonParser.getJSONObjectValueByKey(obj1, "c_name");
				MAP.put("c_index", c_index);
				MAP.put("c_name", c_name);
				list.add(MAP);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Sends only user_id, the plain stored password app.pwd rather than the encoded one, and
	 * method=add; no app version or encoded username is included.
	 */
	private ArrayList<NameValuePair> getNSEParam() {
		if (this.app.user == null || "".equals(this.app.user)) {
			ConfigComm config = new ConfigComm(mContext);
			UserInfo userInfo = config.getUserInfo();
			this.app.user = userInfo.getUser();
			this.app.user_id = userInfo.getUser_id();
			this.app.pwd = userInfo.getPwd();
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		BasicNameValuePair baseValuePair = new BasicNameValuePair("user_id", this.app.user_id);
		params.add(baseValuePair);
		baseValuePair = new BasicNameValuePair("userpass", this.app.pwd);
		params.add(baseValuePair);
		baseValuePair = new BasicNameValuePair("method", "add");
		params.add(baseValuePair);
		return params;
	}

}
