/*
 * Talks to two server endpoints: one lists service entries of a given parent type, and the other
 * logs a user in. getBaseData posts user_id and password from the selfLocation application object
 * and turns each array element into a ServiceInfo with title, content, link and image URL. eclogin
 * posts the given name and password and reads message, state and user id into an EsUerInfo. The
 * two private getParam overloads are told apart by argument count, and both public methods print
 * any failure and return whatever they had built by then.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.EsUerInfo;
import com.bravivan.konkamobilev2.model.ServiceInfo;
import com.bravivan.util.HttpComm;
import com.bravivan.util.JSonParser;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceServices {
	private ServiceInfo serInfo;
	private Context mContext;
	private Activity mAct;
	private String method = "list";
	/**
	 * Shared with getBaseData's loop, which overwrites it for each element.
	 */
	JSONObject obj = null;
	String methodURL = "/webservice/KonkaBaseTypeData.do";
	String url = "webservice/wap/login.do";
	String methodec = "m";

	public ServiceServices(Activity act, Context context) {
		mContext = context;
		mAct = act;
		serInfo = new ServiceInfo();
	}

	/**
	 * 服务获取数据
	 */
	public List<ServiceInfo> getBaseData(String par_type_id) {
		List<ServiceInfo> list = new ArrayList<ServiceInfo>();
		String strUrl;
		String strResult;
		try {
			strUrl = mContext.getResources().getString(R.string.url_context)
					+ methodURL;
			strResult = HttpComm.postUrlData(strUrl, getParam(par_type_id));
			KonkaLog.i(strResult);
			JSONArray arr = new JSONArray(strResult);

			for (int i = 0; i < arr.length(); i++) {
				obj = arr.getJSONObject(i);
				serInfo = new ServiceInfo();

				serInfo.setLinkUrl(JSonParser.getJSONObjectValueByKey(obj,
						"field1"));
				serInfo.setContent(JSonParser.getJSONObjectValueByKey(obj,
						"memo"));
				serInfo.setTitle(JSonParser
						.getJSONObjectValueByKey(obj, "type_name"));
				// fj_paths holds a JSON array that is read as a value and parsed again. If it does
				// not parse, the exception also ends the outer loop, so list keeps only the
				// services before it.
				JSONArray fjArr = new JSONArray(
						JSonParser.getJSONObjectValueByKey(obj, "fj_paths"));
				for (int j = 0; j < fjArr.length(); j++) {
					JSONObject fj = fjArr.getJSONObject(j);
					String imgUrl = mContext.getResources().getString(
							R.string.url_context)
							+ "/"
							+ JSonParser.getJSONObjectValueByKey(fj,
									"save_path");
					// Each attachment overwrites the image URL, so the last save_path in fj_paths
					// is the one kept.
					serInfo.setImageUrl(imgUrl);
					JSonParser.getJSONObjectValueByKey(fj, "file_name");
				}
				list.add(serInfo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 请求参数
	 */
	private ArrayList<NameValuePair> getParam(String par_type_id) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(); // 创建参数类
		String pwd = ((selfLocation) mAct.getApplication()).pwd;
		params.add(new BasicNameValuePair("userpass", pwd));
		String user_id = ((selfLocation) mAct.getApplication()).user_id;
		params.add(new BasicNameValuePair("user_id", user_id));
		params.add(new BasicNameValuePair("_par_type_id", par_type_id));
		params.add(new BasicNameValuePair("method", method));
		return params;
	}

	/**
	 * EC 用户登录
	 */
	public EsUerInfo eclogin(String ec_user, String ec_userpass) {
		EsUerInfo ec = new EsUerInfo();
		String strUrl;
		String strResult;
		try {
			strUrl = mContext.getResources().getString(R.string.url_context)
					+ url;
			strResult = HttpComm.postUrlData(strUrl, getParam(ec_user,
					ec_userpass));
			KonkaLog.i(strResult);
			JSONObject json = new JSONObject(strResult);
			ec.setMsg((JSonParser.getJSONObjectValueByKey(json, "msg")));
			ec.setState(JSonParser.getJSONObjectValueByKey(json, "state"));

			// The user entry is parsed as a separate JSON object; if that fails, msg and state
			// stay set but user_id does not.
			JSONObject userMap = new JSONObject(
					JSonParser.getJSONObjectValueByKey(json, "user"));
			ec.setUser_id(JSonParser.getJSONObjectValueByKey(userMap, "user_id"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ec;
	}

	/**
	 * 请求参数
	 */
	private ArrayList<NameValuePair> getParam(String ec_user,
			String ec_userpass) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(); // 创建参数类
		params.add(new BasicNameValuePair("userpass", ec_userpass));
		params.add(new BasicNameValuePair("username", ec_user));
		params.add(new BasicNameValuePair("method", methodec));
		return params;
	}

}
