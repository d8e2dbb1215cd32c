/*
 * Fetches per-user visit statistics from the server and turns the JSON reply into BusinessReport
 * objects. listReport01 builds the URL from the url_context resource, gets its form parameters
 * from getlistReport01Param, posts them, and waits for the reply string on the calling thread. It
 * then maps each array element's fields onto a new BusinessReport. getlistReport01Param first
 * makes sure the shared Application object holds login details, reloading them from ConfigComm
 * when the user name is empty. It then adds only the query fields of the model that are set.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.BusinessReport;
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
 * 类名： BusinessReportServices </br> 包名：com.bravivan.konkamobilev2.services
 * </br>*/
public class BusinessReportServices extends BaseServices {
	private Context mContext;
	private Activity mAct;
	/**
	 * Taken when this object is built; getlistReport01Param reads its login fields and may refill
	 * them.
	 */
	private selfLocation app = selfLocation.getInstance();
	
	private String methodURL = "/webservice/KonkaMobileCustVisit.do";
	
	public BusinessReportServices(Context mCxt, Activity act) {
		mContext = mCxt;
		mAct = act;
	}
	
	/**
	功能描述：业代拜访统计列表数据服务
	*/
	public List<BusinessReport> listReport01(BusinessReport rp01Model) {
		String url = mContext.getResources().getString(R.string.url_context) + methodURL;
		KonkaLog.i("url", url);
		List<BusinessReport> list = new ArrayList<BusinessReport>();
		// With no model, the request defaults to the listForCount method, and the other fields
		// stay as a new BusinessReport leaves them.
		if (rp01Model == null) {
			rp01Model = new BusinessReport();
			rp01Model.setMethod_name("listForCount");
		}
		ArrayList<NameValuePair> postParam = getlistReport01Param(rp01Model);
		try {
			String strResult = HttpComm.postUrlData(url, postParam);
			KonkaLog.i("strResult", strResult);
			// The reply must be a JSON array. A failed post, a non-array reply or an unreadable
			// element is caught below, and the method returns the rows parsed so far, possibly
			// none.
			JSONArray arr = new JSONArray(strResult);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				// Every field goes through getJSONFieldValue, so a missing key leaves that
				// property as an empty string instead of dropping the row.
				BusinessReport rp01 = new BusinessReport();
				// 1、数据
				rp01.setCs_cust_visit_count(this.getJSONFieldValue(obj, "cs_cust_visit_count"));
				rp01.setDept_name_one(this.getJSONFieldValue(obj, "dept_name_one"));
				rp01.setDept_name_three(this.getJSONFieldValue(obj, "dept_name_three"));
				rp01.setDept_name_two(this.getJSONFieldValue(obj, "dept_name_two"));
				rp01.setDept_one(this.getJSONFieldValue(obj, "dept_one"));
				rp01.setDept_three(this.getJSONFieldValue(obj, "dept_three"));
				rp01.setDept_two(this.getJSONFieldValue(obj, "dept_two"));
				rp01.setJh_visit_count(this.getJSONFieldValue(obj, "jh_visit_count"));
				rp01.setJh_visit_cust_count(this.getJSONFieldValue(obj, "jh_visit_cust_count"));
				rp01.setJh_visit_shop_count(this.getJSONFieldValue(obj, "jh_visit_shop_count"));
				rp01.setBf_cust_count(this.getJSONFieldValue(obj, "bf_cust_count"));
				rp01.setJh_dev_cust_count(this.getJSONFieldValue(obj, "jh_dev_cust_count"));
				rp01.setKt_cust_count(this.getJSONFieldValue(obj, "kt_cust_count"));
				rp01.setKt_cust_visit_count(this.getJSONFieldValue(obj, "kt_cust_visit_count"));
				rp01.setUser_id(this.getJSONFieldValue(obj, "user_id"));
				rp01.setUser_name(this.getJSONFieldValue(obj, "user_name"));
				rp01.setZc_cust_visit_count(this.getJSONFieldValue(obj, "zc_cust_visit_count"));
				list.add(rp01);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	功能描述：获取参数
	*/
	private ArrayList<NameValuePair> getlistReport01Param(BusinessReport rp01Model) {
		// Stored login details are loaded only when the cached user name is null or empty. User id
		// and password are then replaced along with it, even if they were already set.
		if (app.user == null || "".equals(app.user)) {
			Context context = mContext;
			ConfigComm config = new ConfigComm(context);
			UserInfo user = config.getUserInfo();
			app.user = user.getUser();
			app.user_id = user.getUser_id();
			app.pwd = user.getPwd();
		}
		if(rp01Model == null) {
			rp01Model = new BusinessReport();
		}
		BasicNameValuePair baseValuePair=null;
		ArrayList<NameValuePair> params=new ArrayList<NameValuePair>();
		// 1、登录公共参数
		baseValuePair=new BasicNameValuePair("username",app.user);
		params.add(baseValuePair);
		baseValuePair=new BasicNameValuePair("user_id",app.user_id);
		params.add(baseValuePair);
		baseValuePair=new BasicNameValuePair("userpass",app.pwd);
		params.add(baseValuePair);
		// 2、业务数据
		if (rp01Model.getMethod_name() != null && !"".equals(rp01Model.getMethod_name())) {
			String method_name = rp01Model.getMethod_name();
			baseValuePair=new BasicNameValuePair("method",method_name);
			params.add(baseValuePair);
		}
		if (rp01Model.getFirst() != null && !"".equals(rp01Model.getFirst())) {
			String first = rp01Model.getFirst();
			baseValuePair=new BasicNameValuePair("first",first);
			params.add(baseValuePair);
		}
		if (rp01Model.getCount() != null && !"".equals(rp01Model.getCount())) {
			String count = rp01Model.getCount();
			baseValuePair=new BasicNameValuePair("count",count);
			params.add(baseValuePair);
		}
		if (rp01Model.getBegin_date() != null && !"".equals(rp01Model.getBegin_date())) {
			String begin_date = rp01Model.getBegin_date();
			baseValuePair=new BasicNameValuePair("begin_date",begin_date);
			params.add(baseValuePair);
		}
		if (rp01Model.getEnd_date() != null && !"".equals(rp01Model.getEnd_date())) {
			String end_date = rp01Model.getEnd_date();
			baseValuePair=new BasicNameValuePair("end_date",end_date);
			params.add(baseValuePair);
		}
		if (rp01Model.getYwy_name_like() != null && !"".equals(rp01Model.getYwy_name_like())) {
			String ywy_name_like = rp01Model.getYwy_name_like();
			// The model's ywy_name_like value goes out under the key user_name_like.
			baseValuePair=new BasicNameValuePair("user_name_like",ywy_name_like);
			params.add(baseValuePair);
		}
		return params;
	}

}
