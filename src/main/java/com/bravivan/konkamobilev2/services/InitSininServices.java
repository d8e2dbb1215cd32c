/*
 * Talks to the attendance sign-in endpoint for the current user. Every public method posts form
 * fields to methodURL under the url_context resource, with a different "method" value selecting
 * the server action. Each then reads the JSON reply through JSonParser into SignInfo objects or a
 * string. Most parameter builders read the password and user_id through mAct, so those calls need
 * the Activity constructor; the month-state builder uses mContext instead. Failures are printed,
 * and the method returns its starting value. The fields obj and signInfo are overwritten by each
 * call, so concurrent calls on one instance share them.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.SignInfo;
import com.bravivan.util.HttpComm;
import com.bravivan.util.JSonParser;
import com.bravivan.util.KonkaLog;
import com.bravivan.view.KCalendar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class InitSininServices {
	private Context mContext;
	private Activity mAct;
	private KCalendar mkc;
	/**
	 * Action names sent as "method": "add" for getSignInfo, "newsign" for AddSignInfo, "list" for
	 * LookMySignInfo, mobileCalendar for both monthly calls and mobileCalendarDay for
	 * LookSignInfo.
	 */
	private String method = "add";
	private String methodMy = "list";
	private String methodAdd = "newsign";
	// 通过month，year请求获取月签到状态
	private String methodState = "mobileCalendar";
	// 通过day，month,year请求返回当天签到列表
	private String methodLook = "mobileCalendarDay";

	String methodURL = "/webservice/YwtAttendanceSign.do";
	private SignInfo signInfo;
	/**
	 * Holds the last parsed reply object, which each public method replaces.
	 */
	JSONObject obj = null;

	/**
	 * getSignInfo, AddSignInfo, LookSignInfo and LookMySignInfo need this constructor, because
	 * their builders cast mAct.getApplication().
	 */
	public InitSininServices(Activity act, Context context) {
		mContext = context;
		mAct = act;
		signInfo = new SignInfo();
	}

	/**
	 * Leaves mAct null. Only LookSignInfoState and selectMaxDayByMonth build their parameters
	 * without it.
	 */
	public InitSininServices(KCalendar kc, Context context) {
		mContext = context;
		mkc = kc;
		signInfo = new SignInfo();
	}

	// 1~~~得到一个压缩的签到状态
	public SignInfo getSignInfo(String from_html) {
		String strResult;
		try {
			strResult = HttpComm.postUrlData(mContext.getResources()
					.getString(R.string.url_context) + methodURL,
					getParam(from_html));
			KonkaLog.i(strResult);
			obj = new JSONObject(strResult);
			signInfo = new SignInfo();
			signInfo.setSign_user_id(JSonParser.getJSONObjectValueByKey(obj,
					"sign_user_id"));
			signInfo.setSignType(JSonParser
					.getJSONObjectValueByKey(obj, "signType"));
			signInfo.setSignTypeName(JSonParser.getJSONObjectValueByKey(obj,
					"signTypeName"));
			signInfo.setSign_addr(JSonParser.getJSONObjectValueByKey(obj,
					"sign_addr"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return signInfo;
	}

	/**
	 * Sends password, user_id, from_html and method=add. There is no username field.
	 */
	private ArrayList<NameValuePair> getParam(String from_html) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// The application must be a selfLocation, or the cast throws. That exception is caught by
		// the calling method's catch, because this builder runs inside its try.
		selfLocation app = (selfLocation) mAct.getApplication();
		// password
		String p = app.pwd;
		NameValuePair pPwd = new BasicNameValuePair("userpass", p);
		params.add(pPwd);
		// user_id
		app = (selfLocation) mAct.getApplication();
		String user_id = app.user_id;
		NameValuePair p_USERID = new BasicNameValuePair("user_id", user_id);
		params.add(p_USERID);
		// from_html
		NameValuePair pFrom_html = new BasicNameValuePair("from_html",
				from_html);
		params.add(pFrom_html);
		// method
		String method = this.method;
		NameValuePair pMethod = new BasicNameValuePair("method", method);
		params.add(pMethod);
		return params;
	}

	// 2~~~提交签到信息，返回结果码res
	public String AddSignInfo(String sign_type, String sign_latlng,
			String sign_addr) {
		String result="";
		try {
			String strResult = HttpComm.postUrlData(mContext.getResources()
					.getString(R.string.url_context) + methodURL,
					getAddParam(sign_type, sign_latlng, sign_addr));
			KonkaLog.i(strResult);
			obj = new JSONObject(strResult);
			result=JSonParser.getJSONObjectValueByKey(obj, "res");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the credentials, sign_type, device model and IMEI from selfLocation.getInstance(), the
	 * coordinates, the address and method=newsign.
	 */
	private ArrayList<NameValuePair> getAddParam(String sign_type,
			String sign_latlng, String sign_addr) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		selfLocation app = (selfLocation) mAct.getApplication();
		// password
		String p = app.pwd;
		NameValuePair pPwd = new BasicNameValuePair("userpass", p);
		params.add(pPwd);
		// user_id
		app = (selfLocation) mAct.getApplication();
		String user_id = app.user_id;
		NameValuePair p_USERID = new BasicNameValuePair("user_id", user_id);
		params.add(p_USERID);
		// sign_type 签到类型

		NameValuePair p_sign_type = new BasicNameValuePair("sign_type",
				sign_type);
		params.add(p_sign_type);
		// phone_model 手机型号
		String phone_model = selfLocation.getInstance().getPhone_model();
		NameValuePair p_phone_model = new BasicNameValuePair("phone_model",
				phone_model);
		params.add(p_phone_model);
		// imei 手机识别码
		String imei = selfLocation.getInstance().getImei();
		NameValuePair p_imei = new BasicNameValuePair("imei", imei);
		params.add(p_imei);
		// sign_latlng 经纬度信息
		NameValuePair p_sign_latlng = new BasicNameValuePair("sign_latlng",
				sign_latlng);
		params.add(p_sign_latlng);
		// sign_addr 地址
		NameValuePair p_sign_addr = new BasicNameValuePair("sign_addr",
				sign_addr);
		params.add(p_sign_addr);
		// method
		String method = this.methodAdd;
		NameValuePair pMethod = new BasicNameValuePair("method", method);
		params.add(pMethod);
		return params;
	}

	// 3~~~传入日期，获取当天的签到列表
	public List<SignInfo> LookSignInfo(String day, String month, String year) {
		List<SignInfo> listSign = new ArrayList<SignInfo>();
		try {
			String strResult = HttpComm.postUrlData(mContext.getResources()
					.getString(R.string.url_context) + methodURL,
					getLookParam(day, month, year));
			KonkaLog.i(strResult);
			obj = new JSONObject(strResult);
			// JSonParser hands back the value as a string, which is parsed again here as an array.
			// Text that is not an array throws, and the method returns an empty list.
			JSONArray arr = new JSONArray(JSonParser.getJSONObjectValueByKey(
					obj, "signviewlist"));
			// 遍历该对象的所有集合
			for (int i = 0; i < arr.length(); i++) {
				JSONObject ooj = arr.getJSONObject(i);
				signInfo = new SignInfo();
				signInfo.setSIGN_DATE(JSonParser.getJSONObjectValueByKey(ooj,
						"SIGN_DATE"));
				signInfo.setREAL_NAME(JSonParser.getJSONObjectValueByKey(ooj,
						"REAL_NAME"));
				signInfo.setIP(JSonParser.getJSONObjectValueByKey(ooj, "IP"));
				signInfo.setSIGN_STATE(JSonParser.getJSONObjectValueByKey(ooj,
						"SIGN_STATE"));
				// The reply key here is the upper-case SIGN_ADDR, while getSignInfo reads the
				// lower-case sign_addr.
				signInfo.setSign_addr(JSonParser.getJSONObjectValueByKey(ooj,
						"SIGN_ADDR"));
				listSign.add(signInfo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return listSign;
	}

	/**
	 * sign_user_id is filled from the logged-in user's own user_id, so the day list always covers
	 * the current user.
	 */
	private ArrayList<NameValuePair> getLookParam(String day, String month,
			String year) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		selfLocation app = (selfLocation) mAct.getApplication();
		// password
		String p = app.pwd;
		NameValuePair pPwd = new BasicNameValuePair("userpass", p);
		params.add(pPwd);
		// user_id
		app = (selfLocation) mAct.getApplication();
		String user_id = app.user_id;
		NameValuePair p_USERID = new BasicNameValuePair("user_id", user_id);
		params.add(p_USERID);
		// sign_user_id
		app = (selfLocation) mAct.getApplication();
		String sign_user_id = app.user_id;
		NameValuePair sign_USERID = new BasicNameValuePair("sign_user_id", sign_user_id);
		params.add(sign_USERID);
		// day
		NameValuePair pday = new BasicNameValuePair("day", day);
		params.add(pday);
		// month
		NameValuePair pmonth = new BasicNameValuePair("month", month);
		params.add(pmonth);
		// year
		NameValuePair pyear = new BasicNameValuePair("year", year);
		params.add(pyear);
		// method
		String method = this.methodLook;
		NameValuePair pMethod = new BasicNameValuePair("method", method);
		params.add(pMethod);
		return params;
	}

	// 4~~~通过month，year获取月签到状态
	public List<SignInfo> LookSignInfoState(String month, String year) {
		List<SignInfo> listSign = new ArrayList<SignInfo>();
		try {
			String strResult = HttpComm.postUrlData(mContext.getResources()
					.getString(R.string.url_context) + methodURL,
					getLookParamState(month, year));
			KonkaLog.i(strResult);
			obj = new JSONObject(strResult);
			JSONArray arr = new JSONArray(JSonParser.getJSONObjectValueByKey(
					obj, "sign4"));
			// 遍历该对象的所有集合
			for (int i = 0; i < arr.length(); i++) {
				JSONObject ooj = arr.getJSONObject(i);
				signInfo = new SignInfo();
				signInfo.setSIGNTOTLE(JSonParser.getJSONObjectValueByKey(ooj,
						"SIGNTOTLE"));
				signInfo.setADD_DATA_DAY(JSonParser.getJSONObjectValueByKey(
						ooj, "ADD_DATA_DAY"));
				listSign.add(signInfo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return listSign;
	}

	/**
	 * 通过年月得到本月份最大值
	 * */
	public String selectMaxDayByMonth(String month, String year) {
		String jsonString=null;
		try {
			String strResult = HttpComm.postUrlData(mContext.getResources()
					.getString(R.string.url_context) + methodURL,
					getLookParamState(month, year));
			KonkaLog.i(strResult);
			obj = new JSONObject(strResult);
			jsonString=JSonParser.getJSONObjectValueByKey(obj, "maxday");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonString;
	}

	/**
	 * Sends only sign_user_id, month, year and method=mobileCalendar, with no password. It reaches
	 * the application through mContext.getApplicationContext(), so it works with the KCalendar
	 * constructor.
	 */
	private ArrayList<NameValuePair> getLookParamState(String month, String year) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// user_id
		selfLocation app = (selfLocation) mContext.getApplicationContext();
		String user_id = app.user_id;
		NameValuePair p_USERID = new BasicNameValuePair("sign_user_id",
				user_id);
		params.add(p_USERID);
		// month
		NameValuePair pmonth = new BasicNameValuePair("month", month);
		params.add(pmonth);
		// year
		NameValuePair pyear = new BasicNameValuePair("year", year);
		params.add(pyear);
		// method
		String method = this.methodState;
		NameValuePair pMethod = new BasicNameValuePair("method", method);
		params.add(pMethod);
		return params;
	}

	// 5~~~~通过user_id,找出同登录账号的签到信息
	public List<SignInfo> LookMySignInfo(String beginDate, String endDate) {
		List<SignInfo> listSign = new ArrayList<SignInfo>();
		try {
			String strResult = HttpComm.postUrlData(mContext.getResources()
					.getString(R.string.url_context) + methodURL,
					getMyLookParam(beginDate, endDate));
			KonkaLog.i(strResult);
			obj = new JSONObject(strResult);
			JSONArray arr = new JSONArray(JSonParser.getJSONObjectValueByKey(
					obj, "rows"));
			// 遍历该对象的所有集合
			for (int i = 0; i < arr.length(); i++) {
				JSONObject ooj = arr.getJSONObject(i);
				signInfo = new SignInfo();
				signInfo.setALL_DATE(JSonParser.getJSONObjectValueByKey(ooj,
						"ALL_DATE"));
				signInfo.setAM_SIGN_IN(JSonParser.getJSONObjectValueByKey(ooj,
						"AM_SIGN_IN"));
				signInfo.setAM_SIGN_OUT(JSonParser.getJSONObjectValueByKey(ooj,
						"AM_SIGN_OUT"));
				signInfo.setPM_SIGN_IN(JSonParser.getJSONObjectValueByKey(ooj,
						"PM_SIGN_IN"));
				signInfo.setPM_SIGN_OUT(JSonParser.getJSONObjectValueByKey(ooj,
						"PM_SIGN_OUT"));
				signInfo.setAM_SIGN_STATE_IN(JSonParser
						.getJSONObjectValueByKey(ooj, "AM_SIGN_STATE_IN"));
				signInfo.setAM_SIGN_STATE_OUT(JSonParser
						.getJSONObjectValueByKey(ooj, "AM_SIGN_STATE_OUT"));
				signInfo.setPM_SIGN_STATE_IN(JSonParser
						.getJSONObjectValueByKey(ooj, "PM_SIGN_STATE_IN"));
				signInfo.setPM_SIGN_STATE_OUT(JSonParser
						.getJSONObjectValueByKey(ooj, "PM_SIGN_STATE_OUT"));
				listSign.add(signInfo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return listSign;
	}

	/**
	 * Always asks for page 1 with from_html=1, so only the first page of rows returns. The dates
	 * are passed unchanged as _sign_in_date and _sign_out_date.
	 */
	private ArrayList<NameValuePair> getMyLookParam(String beginDate,
			String endDate) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		selfLocation app = (selfLocation) mAct.getApplication();
		// password
		String p = app.pwd;
		NameValuePair pPwd = new BasicNameValuePair("userpass", p);
		params.add(pPwd);
		// user_id
		app = (selfLocation) mAct.getApplication();
		String user_id = app.user_id;
		NameValuePair p_USERID = new BasicNameValuePair("user_id", user_id);
		params.add(p_USERID);
		// sign_user_id
		app = (selfLocation) mAct.getApplication();
		String sign_user_id = app.user_id;
		NameValuePair sign_USERID = new BasicNameValuePair("sign_user_id", sign_user_id);
		params.add(sign_USERID);
		params.add(sign_USERID);
		// 开始日期
		NameValuePair pbeginDate = new BasicNameValuePair("_sign_in_date",
				beginDate);
		params.add(pbeginDate);
		// 结束日期
		NameValuePair pendDate = new BasicNameValuePair("_sign_out_date",
				endDate);
		params.add(pendDate);
		// page代表页码
		NameValuePair p_requestPage = new BasicNameValuePair("page", 1 + "");
		params.add(p_requestPage);
		// method
		String method = this.methodMy;
		NameValuePair pMethod = new BasicNameValuePair("method", method);
		params.add(pMethod);
		// from_html
		NameValuePair pFrom_html = new BasicNameValuePair("from_html", 1 + "");
		params.add(pFrom_html);
		return params;
	}
}
