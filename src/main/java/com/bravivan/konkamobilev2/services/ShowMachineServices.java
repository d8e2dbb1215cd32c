/*
 * Fetches sample-machine display records from the MobileList.do endpoint and turns each JSON row
 * into a map keyed by the view ids used by the list screens. getData builds its request with
 * getParam (type 2, filtered by plan and temp flags, shelf state and a date range), and
 * getDetailData uses getDetailParam (type 3, one id). Both post through HttpComm, parse the reply
 * as a JSON array, and reset and refill the public total_sl sum of the num column. getData also
 * derives a sample-type label and an action button label for each row, while getDetailData gives
 * each row its own attachment list. Credentials and version are read from the selfLocation
 * application object, so mAct must belong to that application.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.BaseFullActivity;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.AttachmentInfo;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.JSonParser;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.Validate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShowMachineServices {
	private Context mContext;
	private Activity mAct;
	/**
	 * Endpoint path appended to the url_context string resource for every request in this class.
	 */
	private String methodURL = "/MobileList.do";
	/**
	 * Only getData appends to this list, and it is never cleared, so it grows with each row and
	 * each call; getDetailData uses its own local list instead.
	 */
	List<AttachmentInfo> lstAttachment = new ArrayList<AttachmentInfo>();
	/**
	 * Sum of the num column from the last getData or getDetailData call. Both reset it to zero
	 * first, and values that Validate.isDouble rejects count as zero, so nums "2", "x", "3.5" give
	 * 5.5.
	 */
	public BigDecimal total_sl;

	public ShowMachineServices(Context ctx, Activity act) {
		this.mContext = ctx;
		this.mAct = act;
	}

	/**
	 * Builds the list query. Credentials come from the application's secret_username and
	 * secret_pwd fields, unlike getDetailParam, which uses user and pwd.
	 */
	private ArrayList<NameValuePair> getParam(String plan_flag,
			String temp_flag, String listtype, String startime, String endtime) {
		ArrayList<NameValuePair> paramsservr = new ArrayList<NameValuePair>();
		BasicNameValuePair parmas1 = new BasicNameValuePair("username",
				((selfLocation) mAct.getApplication()).secret_username);
		paramsservr.add(parmas1);
		BasicNameValuePair parmas2 = new BasicNameValuePair("userpass",
				((selfLocation) mAct.getApplication()).secret_pwd);
		paramsservr.add(parmas2);
		BasicNameValuePair parmasv = new BasicNameValuePair("android_version",
				""
						+ ((selfLocation) mAct.getApplication()).version
								.getVersion());
		paramsservr.add(parmasv);
		BasicNameValuePair parmas4 = new BasicNameValuePair("method", "GetHis");
		paramsservr.add(parmas4);
		BasicNameValuePair parmas5 = new BasicNameValuePair("type", "2");
		paramsservr.add(parmas5);
		
		//计划上样
		BasicNameValuePair parmas8 = new BasicNameValuePair("plan_flag",
				plan_flag);
		paramsservr.add(parmas8);
		
		//临时上样
		 parmas8 = new BasicNameValuePair("temp_flag",
				 temp_flag);
		paramsservr.add(parmas8);
		
		// Maps listtype to the is_up filter: "2" sends "0", "3" sends "1", and "1" or any other
		// value sends an empty string. A null listtype reaches type.equals and throws
		// NullPointerException, which getData catches, so it returns an empty list.
		String type="";
		if("1".equals(listtype))
			type="";
		else 
			type=listtype;
		if(type.equals("2")){
			parmas8 = new BasicNameValuePair("is_up",
					"0");
		}else if(type.equals("3")){//已下架
			parmas8 = new BasicNameValuePair("is_up",
					"1");
			
		}else{//全部的时
			parmas8 = new BasicNameValuePair("is_up",
					"");
		}
		paramsservr.add(parmas8);
		
		BasicNameValuePair parmas6 = new BasicNameValuePair("method", "GetHis");
		paramsservr.add(parmas6);
		// 1: 按给定起止日期查询；2: 按整月查询（当前固定为 2）
		switch (2) {
		case 1: {
			BasicNameValuePair parmas11 = new BasicNameValuePair("startime",
					startime);
			paramsservr.add(parmas11);
			BasicNameValuePair parmas12 = new BasicNameValuePair("endtime",
					endtime);
			paramsservr.add(parmas12);
		}
			break;
		// With the mode at 2, startime goes through CalendarComm.firstDayOfMonth and endtime
		// through lastDayOfMonth, so the caller's dates are not sent as given.
		case 2: {
			BasicNameValuePair parmas11 = new BasicNameValuePair("startime",
					CalendarComm.firstDayOfMonth(startime));
			paramsservr.add(parmas11);
			BasicNameValuePair parmas12 = new BasicNameValuePair("endtime",
					CalendarComm.lastDayOfMonth(endtime));
			paramsservr.add(parmas12);
		}
			break;
		default:
			break;
		}

		return paramsservr;
	}

	/**
	 * Builds the single-record query: type "3" and the id to fetch, with the application's user
	 * and pwd as credentials.
	 */
	private ArrayList<NameValuePair> getDetailParam(String ids) {
		ArrayList<NameValuePair> paramsservr = new ArrayList<NameValuePair>();

		BasicNameValuePair parmas1 = new BasicNameValuePair("username",
				((selfLocation) mAct.getApplication()).user);
		paramsservr.add(parmas1);
		BasicNameValuePair parmas2 = new BasicNameValuePair("userpass",
				((selfLocation) mAct.getApplication()).pwd);
		paramsservr.add(parmas2);
		BasicNameValuePair parmas4 = new BasicNameValuePair("method", "GetHis");
		paramsservr.add(parmas4);
		BasicNameValuePair parmas5 = new BasicNameValuePair("type", "3");
		paramsservr.add(parmas5);
		BasicNameValuePair parmas6 = new BasicNameValuePair("id", ids);
		paramsservr.add(parmas6);
		BasicNameValuePair parmas8 = new BasicNameValuePair("method", "GetHis");
		paramsservr.add(parmas8);
		return paramsservr;
	}

	/**
	 * Loads the detail rows for ids. If the request or a parse fails, the result is null, so the
	 * caller can tell a failed load from a record with no rows.
	 */
	public List<Map<String, Object>> getDetailData(String ids) {
		List<Map<String, Object>> lstLst = new ArrayList<Map<String, Object>>();
		// Reset before the request, so after a failed call total_sl holds zero or a partial sum of
		// the rows parsed before the failure.
		total_sl = new BigDecimal("0");
		try {
			String strResult = HttpComm.postUrlData(mContext
					.getResources().getString(R.string.url_context)
					+ methodURL, getDetailParam(ids));
			KonkaLog.i("strResult", strResult);
			JSONArray arr = new JSONArray(strResult);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pd_id",
						JSonParser.getJSONObjectValueByKey(obj, "model_id"));
				map.put("txtshow_cpxh",
						JSonParser.getJSONObjectValueByKey(obj, "model_name"));
				map.put("txtshow_mdmc",
						JSonParser.getJSONObjectValueByKey(obj, "dept_name"));
				map.put("store_id",
						JSonParser.getJSONObjectValueByKey(obj, "dept_id"));
				map.put("txtshow_sbyh",
						JSonParser.getJSONObjectValueByKey(obj, "report_name"));
				map.put("txtshow_sbsj",
						JSonParser.getJSONObjectValueByKey(obj, "report_date"));
				map.put("txtshow_sl",
						JSonParser.getJSONObjectValueByKey(obj, "num"));
				if (Validate.isDouble(JSonParser.getJSONObjectValueByKey(obj,
						"num")))
					total_sl = total_sl.add(new BigDecimal(JSonParser
							.getJSONObjectValueByKey(obj, "num")));
				else
					total_sl = total_sl.add(new BigDecimal("0"));
				map.put("txtshow_gpj",
						JSonParser.getJSONObjectValueByKey(obj, "price"));
				if (Validate.isDouble(JSonParser.getJSONObjectValueByKey(obj,
						"price"))) {

				}

				// Each row's map field is a JSON string whose fj_paths entry is itself a JSON
				// array string; if either is missing or malformed the parse throws, and the whole
				// call returns null.
				String strmap = JSonParser.getJSONObjectValueByKey(obj, "map");
				// A fresh list for each row that shadows the field, so attachment_list in each map
				// holds only that row's files.
				List<AttachmentInfo> lstAttachment = new ArrayList<AttachmentInfo>();

				JSONObject objmap = new JSONObject(strmap);
				String fj_paths = JSonParser.getJSONObjectValueByKey(objmap,
						"fj_paths");

				JSONArray fj_arr = new JSONArray(fj_paths);

				for (int ii = 0; ii < fj_arr.length(); ii++) {
					JSONObject obj1 = fj_arr.getJSONObject(ii);
					AttachmentInfo info = new AttachmentInfo();
					info.setMemo(JSonParser.getJSONObjectValueByKey(obj1,
							"file_desc"));
					// Attachment paths are made absolute by joining the url_context resource and
					// save_path with a slash.
					info.setPath(mContext
							.getResources()
							.getString(R.string.url_context)
							+ "/"
							+ JSonParser.getJSONObjectValueByKey(obj1,
									"save_path"));

					lstAttachment.add(info);
				}

				map.put("txtshow_sjrq",
						JSonParser.getJSONObjectValueByKey(obj, "up_date"));
				map.put("txtshow_bz",
						JSonParser.getJSONObjectValueByKey(obj, "memo"));
				map.put("txtshow_xjrq",
						JSonParser.getJSONObjectValueByKey(obj, "down_date"));
				map.put("txtshow_id",
						JSonParser.getJSONObjectValueByKey(obj, "id"));
				// txtshow_sbrq repeats report_date, which is already stored under txtshow_sbsj.
				map.put("txtshow_sbrq",
						JSonParser.getJSONObjectValueByKey(obj, "report_date"));
				map.put("attachment_list", lstAttachment);
				lstLst.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return lstLst;
	}

	public List<Map<String, Object>> getData(String plan_flag,
			String temp_flag, String listtype, String startime, String endtime) {
		List<Map<String, Object>> lst = new ArrayList<Map<String, Object>>();
		// On any exception the rows parsed so far are returned, so a failure shows as a short or
		// empty list rather than null, unlike getDetailData.
		total_sl = new BigDecimal("0");
		try {
			String strResult = HttpComm.postUrlData(mContext
					.getResources().getString(R.string.url_context)
					+ methodURL, getParam(plan_flag,temp_flag,listtype, startime, endtime));
			KonkaLog.i("strResult", strResult);
			JSONArray arr = new JSONArray(strResult);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("txtshow_cpxh",
						JSonParser.getJSONObjectValueByKey(obj, "model_name"));
				String txt_sylx =	JSonParser.getJSONObjectValueByKey(obj, "plan_fp_id");
				KonkaLog.i("---------------------11:" + txt_sylx);
				// An empty or null plan_fp_id labels the row 临时上样; any other value gives 计划上样.
				if(txt_sylx==null|| "".equals(txt_sylx)){
					map.put("txt_sylx", "临时上样" );
				}else{
					map.put("txt_sylx", "计划上样" );
				}
				
				map.put("pd_id",
						JSonParser.getJSONObjectValueByKey(obj, "model_id"));
				map.put("txtshow_mdmc",
						JSonParser.getJSONObjectValueByKey(obj, "dept_name"));
				map.put("txtshow_sbyh",
						JSonParser.getJSONObjectValueByKey(obj, "report_name"));
				map.put("txtshow_sbsj",
						JSonParser.getJSONObjectValueByKey(obj, "report_date"));
				map.put("txtshow_sl",
						JSonParser.getJSONObjectValueByKey(obj, "num"));
				if (Validate.isDouble(JSonParser.getJSONObjectValueByKey(obj,
						"num")))
					total_sl = total_sl.add(new BigDecimal(JSonParser
							.getJSONObjectValueByKey(obj, "num")));
				else
					total_sl = total_sl.add(new BigDecimal("0"));
				map.put("txtshow_sbrq",
						JSonParser.getJSONObjectValueByKey(obj, "report_date"));
				map.put("txtshow_gpj",
						JSonParser.getJSONObjectValueByKey(obj, "price"));
				if (Validate.isDouble(JSonParser.getJSONObjectValueByKey(obj,
						"price"))) {

				}
				map.put("txtshow_sjrq",
						JSonParser.getJSONObjectValueByKey(obj, "up_date"));
				map.put("txtshow_xjrq",
						JSonParser.getJSONObjectValueByKey(obj, "down_date"));
				map.put("txtshow_id",
						JSonParser.getJSONObjectValueByKey(obj, "id"));
				
				map.put("plan_fp_id",
						JSonParser.getJSONObjectValueByKey(obj, "plan_fp_id"));
				String strmap = JSonParser.getJSONObjectValueByKey(obj, "map");

				JSONObject objmap = new JSONObject(strmap);
				String fj_paths = JSonParser.getJSONObjectValueByKey(objmap,
						"fj_paths");

				JSONArray fj_arr = new JSONArray(fj_paths);

				for (int ii = 0; ii < fj_arr.length(); ii++) {
					JSONObject obj1 = fj_arr.getJSONObject(ii);
					AttachmentInfo info = new AttachmentInfo();
					info.setMemo(JSonParser.getJSONObjectValueByKey(obj1,
							"file_desc"));
					info.setPath(mContext
							.getResources()
							.getString(R.string.url_context)
							+ "/"
							+ JSonParser.getJSONObjectValueByKey(obj1,
									"save_path"));

					// Attachments here go into the instance field, not into the row map, so rows
					// from getData carry no attachment_list.
					lstAttachment.add(info);
				}

				// 上报后 THE_DAY_CAN_MODIFY_DATA 天内可修改，超过则只能下架或查看
				if (CalendarComm.diffDate(map.get("txtshow_sbrq").toString()) <= BaseFullActivity.THE_DAY_CAN_MODIFY_DATA) {
					if (CalendarComm.compareDate(map.get("txtshow_xjrq")
							.toString(), CalendarComm
							.getDateFromDefaultFromat()) == -1) {
						map.put("but_text", "查看");
					} else {
						map.put("but_text", "修改");
					}
				} else {
					if (map.get("txtshow_xjrq").toString().equals("")) {
						map.put("but_text", "下架");
					} else if (CalendarComm.compareDate(map.get("txtshow_xjrq")
							.toString(), CalendarComm
							.getDateFromDefaultFromat()) == -1) {
						map.put("but_text", "查看");
					} else {
						map.put("but_text", "下架");
					}
				}
				lst.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lst;
	}
}
