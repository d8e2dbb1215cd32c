/*
 * Sends the device's latitude and longitude, together with the stored user name, password and app
 * version, as a form post to the server's MobileSubmit.do endpoint with method SaveGPSInfo.
 * getParam builds the fields and postUrl sends them.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.util.HttpComm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LocationServices {
	private String methodURL = "/MobileSubmit.do";
	private String method = "SaveGPSInfo";
	Context mContext;
	Activity mAct;
	selfLocation selfApp;
	
	public LocationServices(Activity act,Context context){
		mContext = context;
		mAct = act;
	}
	
	/**
	 * Returns true whenever postUrlData returns without throwing; the response body is not
	 * inspected, so a server-side rejection still yields true.
	 */
	public boolean postUrl(double getLatitude,double getLongitude){
		boolean bln = false;
		try {
			HttpComm.postUrlData(mContext.getResources().getString(
					R.string.url_context) + methodURL, getParam(getLatitude,getLongitude));
			bln = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bln;
	}
	
	/**
	 * Fields are added in a fixed order: username, userpass, android_version, method, x =
	 * latitude, y = longitude. Doubles are turned into text by string concatenation, so 22.5
	 * becomes "22.5".
	 */
	public ArrayList<NameValuePair> getParam(double getLatitude,double getLongitude){
		
		Date dt = new Date();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		sf.format(dt);
		ArrayList<NameValuePair> nvList = new ArrayList<NameValuePair>();
		selfLocation.getInstance();
		// Both credentials are read through the class name, so they are static members of
		// selfLocation.
		String username = selfLocation.secret_username;
		NameValuePair valuep = new BasicNameValuePair("username", username);
		nvList.add(valuep);
		selfLocation.getInstance();
		String userpass = selfLocation.secret_pwd;
		valuep = new BasicNameValuePair("userpass", userpass);
		nvList.add(valuep);
		String android_version = ""
				+ selfLocation.getInstance().version.getVersion();
		valuep = new BasicNameValuePair("android_version", android_version);
		nvList.add(valuep);
		valuep = new BasicNameValuePair("method", method);
		nvList.add(valuep);
		String x = ""
				+ getLatitude;
		valuep = new BasicNameValuePair("x", x);
		nvList.add(valuep);
		String y = ""
				+ getLongitude;
		valuep = new BasicNameValuePair("y", y);
		nvList.add(valuep);
		
		return nvList;
	}
}
