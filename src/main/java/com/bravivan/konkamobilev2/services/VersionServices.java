/*
 * Queries the base-data web service for the app version and for the logged-in user's state, each
 * through a POST whose parameters come from a private helper. Both responses are parsed as a
 * top-level JSON array, and the value from its last element is returned. The result is "" when the
 * array is empty or any step throws. Only the state query reads credentials, through the
 * Activity's selfLocation application.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.util.HttpComm;
import com.bravivan.util.JSonParser;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class VersionServices {
	private Context mContext;
	private Activity mAct;
	private String method = "getSingleVersion";
	private String methodgz = "checkUserForLst";
	/**
	 * Shared by both queries and overwritten on each element, so after a call it holds the last
	 * array element read.
	 */
	JSONObject obj = null;
	String methodURL = "/webservice/KonkaBaseTypeData.do";
	
	public VersionServices(Activity act,Context context) {
		this.mContext = context;
		this.mAct = act;
	}

	//获取版本号
	public String getVersionInfo() {
		JSONArray arr;
		
		String strResult;
		String version = "";
		try {
			
			strResult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context) + methodURL, getParam());
			
			KonkaLog.i("version:" + strResult);
			
			arr = new JSONArray(strResult);
			// Each element overwrites version, so for [{"version":"1"},{"version":"2"}] the method
			// returns "2".
			for (int i = 0; i < arr.length(); i++) {
				obj = arr.getJSONObject(i);
				version = JSonParser.getJSONObjectValueByKey(obj,"version");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		KonkaLog.i("version:" + version.toString());
		return version;
	}
	
	/**
	 * The version query sends only source=0 and the method name, with no user credentials.
	 */
	private ArrayList<NameValuePair> getParam() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		BasicNameValuePair baseValuePair = new BasicNameValuePair("source", "0");
		params.add(baseValuePair);
		
		BasicNameValuePair baseValuePair1 = new BasicNameValuePair("method", method);
		params.add(baseValuePair1);
		return params;
	}
	

	//获取用户状态
		public String getStatus(){
			JSONArray arr;
			String strResult;
			String state = "";
			try {
				strResult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context) + methodURL,getParamState());
				
				KonkaLog.i("state:" + strResult);
				
				arr = new JSONArray(strResult);
				// As with the version, the last element's "state" wins, and an empty array leaves
				// "".
				for (int i = 0; i < arr.length(); i++) {
					obj = arr.getJSONObject(i);
					state = JSonParser.getJSONObjectValueByKey(obj,"state");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			KonkaLog.i("+++++state" + state.toString());
			return state;
		}
		
		/**
		 * The cast requires the Activity's Application to be a selfLocation; it runs inside
		 * getStatus's try, so a failure there returns "".
		 */
		private ArrayList<NameValuePair> getParamState(){
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			
			selfLocation application = (selfLocation ) mAct.getApplication();
			String user_id = application.user_id;
			BasicNameValuePair baseValuePair1 = new BasicNameValuePair("user_id", user_id);
			params.add(baseValuePair1);
			
			application = (selfLocation ) mAct.getApplication();
			String pwd = application.pwd;
			BasicNameValuePair baseValuePair = new BasicNameValuePair("userpass", pwd);
			params.add(baseValuePair);
			
			String methodgz = this.methodgz;
			BasicNameValuePair baseValuePair2 = new BasicNameValuePair("method", methodgz);
			params.add(baseValuePair2);
			
			return params;
		}
}
