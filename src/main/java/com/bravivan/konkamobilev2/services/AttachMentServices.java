/*
 * Loads the attachments of one record by posting credentials, a fixed method and the record id to
 * MobileList.do. Each returned save_path is then turned into a full URL under the server context.
 * getAttachMent drives the request and parsing, while getParam assembles the form fields from user
 * data held by the activity's Application, cast to selfLocation.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.util.HttpComm;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AttachMentServices {
	private String method = "GetModel";
	JSONObject obj = null;
	private Context mContext;
	private Activity mAct;
	String methodURL="/MobileList.do";
	public AttachMentServices(Activity act,Context context){
		this.mContext = context;
		this.mAct = act;
	}
	/**
	 * Always requests type "1" and status "0", reads map.attachment from the reply, and labels
	 * items 附件1, 附件2 and so on by position. An exception is only printed, so the list returned
	 * holds whatever items were parsed before it, possibly none.
	 */
	public List<Map<String, Object>> getAttachMent(String id){
		List<Map<String, Object>> tmpData = new ArrayList<Map<String, Object>>();
		try {
			String strResult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURL, this.getParam("1","0",id));
			KonkaLog.i("strResult", strResult);
			obj = new JSONObject(strResult);
			if(obj!=null){
			   JSONArray attach=obj.getJSONObject("map").getJSONArray("attachment");
			 
			   for(int i=0;i<attach.length();i++){
				  Map<String, Object> item = new HashMap<String,Object>();
				  JSONObject attachObj=attach.getJSONObject(i);
				  // Joins the server context and save_path with a slash, so save_path
				  // "files/a.jpg" becomes context + "/files/a.jpg".
				  item.put("attachment_name", mContext.getResources().getString(R.string.url_context)+"/"+attachObj.getString("save_path"));
				  item.put("file_desc", "附件"+(i+1));
				  tmpData.add(item);
			   }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpData;
	}
	/**
	 * A null type becomes "1", but when isAllowBill is "0" the type is forced to "99" whatever was
	 * passed. android_version is the Application's version value as a string, and status and id
	 * are sent as given.
	 */
	public ArrayList<NameValuePair> getParam(String type,String status,String strid){
		if(type==null)
			type="1";//如果未传值,默认为1
		ArrayList<NameValuePair> params  = new ArrayList<NameValuePair>();
		String secret_username=((selfLocation)mAct.getApplication()).secret_username;
		BasicNameValuePair p = new BasicNameValuePair("username",secret_username);
		params.add(p);
		String secret_pwd=((selfLocation)mAct.getApplication()).secret_pwd;	
		p = new BasicNameValuePair("userpass", secret_pwd);
		params.add(p);
		String androidversion = ""+((selfLocation)mAct.getApplication()).version.getVersion();
	    p = new BasicNameValuePair("android_version", androidversion);
	    params.add(p);
	    
		p = new BasicNameValuePair("method", method);
		params.add(p);
		if(((selfLocation)mAct.getApplication()).isAllowBill.equals("0")){//是否允许录单
			p = new BasicNameValuePair("type", "99");
		}else{
			p = new BasicNameValuePair("type", type);
		}
		params.add(p);
		p = new BasicNameValuePair("status", status);
		params.add(p);
		p = new BasicNameValuePair("id", strid);
		params.add(p);
		return params;
	}
}
