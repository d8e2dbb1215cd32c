/*
 * Fetches a list of notices from a web service. getNotication posts the form built by getParam to
 * the url_context string resource plus methodURL, then reads the reply as a JSON array and turns
 * each element into a Notication. The credentials and user id come from the shared selfLocation
 * instance. A request or parse failure is logged, and the method returns whatever items were built
 * before it.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.Notication;
import com.bravivan.konkamobilev2.util.ConfigComm;
import com.bravivan.util.HttpComm;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class  NoticationServices {
	private Context mContext;
	private selfLocation app = selfLocation.getInstance();
	private String methodURL = "/webservice/KonkaOaMobileInterface.do";
	
	public NoticationServices( Context mCxt,Activity act) {
		this.mContext = mCxt;
	}

	/**
	 * Builds the POST form in a fixed order: username, userpass, android_version, user_id and
	 * type. A null or empty type becomes "1".
	 */
	private ArrayList<NameValuePair> getParam(String type) {
		if(type==null||"".equals(type)){
			type="1";
		}
		// load the stored login when no user is set yet
		if (null == app.user || "".equals(app.user)) {
			ConfigComm config = new ConfigComm(mContext);
			config.getUserInfo();
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		
		BasicNameValuePair baseValuePair = new BasicNameValuePair("username",app.secret_username);
		params.add(baseValuePair);
		
		baseValuePair = new BasicNameValuePair("userpass", app.secret_pwd);
		params.add(baseValuePair);
		
		// Concatenating with "" turns the version value into its string form, whatever its type.
		baseValuePair = new BasicNameValuePair("android_version", app.version.getVersion() + "");
		params.add(baseValuePair);
		
		baseValuePair = new BasicNameValuePair("user_id", app.user_id);
		params.add(baseValuePair);
		
		baseValuePair = new BasicNameValuePair("type", type);
		params.add(baseValuePair);
		
		return params;
	}

	public List<Notication> getNotication(String type) {
		if(type.equals(""))
		{
			type="1";
		}
		String strresult = "";
		List<Notication> list = new ArrayList<Notication>();
		try {
			strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context) + methodURL, getParam(type));
			JSONArray arr = new JSONArray(strresult);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Notication notication = new Notication();
				notication.setTitle(obj.getString("title"));
				// The item's type is the type that was requested, not a field read from the reply.
				notication.setType(type);
				// add_date is optional. When it is missing, getString throws, the date stays unset
				// and the item is still added.
				try{
					notication.setDate(obj.getString("add_date"));
				}catch(Exception ex){
					
				}
				
				list.add(notication);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

}
