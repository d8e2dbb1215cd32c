/*
 * Asks the server for the status of one bill on a background thread and hands that status to a
 * caller-supplied callback. getBillInfoStatus starts a thread that posts the parameters from
 * getParam to the url_context resource plus /MobileList.do. The thread then reads the status key
 * from the JSON reply and calls RequestCallBack with it, along with the View and BillInfo it was
 * given. The callback runs on the worker thread and is skipped if the request or parsing throws.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.BillInfo;
import com.bravivan.util.HttpComm;
import com.bravivan.util.JSonParser;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 类名： BillListServices </br> 包名：com.bravivan.konkamobilev2.services
 * </br>*/

public class BillListServices {
	/**
	 * Sent as the method parameter on every request from this class.
	 */
	private String method="CheckBillNo";
	JSONObject obj=null;
	private BillInfo billInfo;
	private Context mContext;
	private Activity mAct;
	String methodURL="/MobileList.do";
	public BillListServices(Activity act,Context context){
		mContext=context;
		mAct=act;
		billInfo=new BillInfo();
	}


	/**
	功能描述：请求服务器获得状态
	*/
	public void getBillInfoStatus(final String bill_no,final String sell_id,final RequestCallBack callBack,final View v,final BillInfo billinfo)
	{
		try {
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						String result="";
						String strResult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURL, getParam(bill_no,sell_id));
						KonkaLog.i(strResult);
						// Each request parses its reply into its own local object.
						JSONObject obj=new JSONObject(strResult);
						result=JSonParser.getJSONObjectValueByKey(obj,"status");
						// A null callback is allowed: the request still runs, but its status is
						// discarded.
						if (callBack != null) {
							callBack.callBack(result,v,billinfo);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});thread.start();
		}catch(Exception e){
			
		}

	}
	
	/**
	 * Login name, password, app version and user id come from the Application object, followed by
	 * the caller's sell_id and bill_no and then the fixed method name.
	 */
	private ArrayList<NameValuePair> getParam(String bill_no,String sell_id){
		ArrayList<NameValuePair> params=new ArrayList<NameValuePair>();
		BasicNameValuePair baseValuePair=null;
		
		selfLocation application=(selfLocation)mAct.getApplication();
			String secret_username=application.secret_username;
			baseValuePair=new BasicNameValuePair("username",secret_username);
			params.add(baseValuePair);
			
			application=(selfLocation)mAct.getApplication();
			String secret_pwd=application.secret_pwd;
			baseValuePair=new BasicNameValuePair("userpass",secret_pwd);
			params.add(baseValuePair);
			
			String version=""+((selfLocation)mAct.getApplication()).version.getVersion();
			baseValuePair=new BasicNameValuePair("android_version",version);
			params.add(baseValuePair);
			
			application=(selfLocation)mAct.getApplication();
			String user_id=application.user_id;
			baseValuePair=new BasicNameValuePair("user_id",user_id);
			params.add(baseValuePair);
			
			baseValuePair=new BasicNameValuePair("sell_id",sell_id);
			params.add(baseValuePair);
		
		baseValuePair=new BasicNameValuePair("bill_no",bill_no);
		params.add(baseValuePair);
		
		baseValuePair=new BasicNameValuePair("method",method);
		params.add(baseValuePair);
		
		return params;
	}
	
	/**
	 * Called from the background thread, so any view changes made inside it must be posted to the
	 * main thread. The View and BillInfo are passed back just as they were given.
	 */
	public interface RequestCallBack{
		public void callBack(String status,View v,BillInfo billInfo);
	} 
	
	
}
