/*
 * Talks to the store web service at the configured base URL plus /webservice/KonkaR3Store.do for
 * two jobs: listing the user's terminals and saving edits to one terminal. getShopDataInfo posts
 * the listManagerPage request built by getParam and turns each JSON array element into a
 * ProductInfo. addShop posts the saveTerminalModify request built by getAddParam and reports the
 * outcome through errorCode and errorDesc. Credentials come from the static user_id and pwd on
 * selfLocation, which getAddParam refills from ConfigComm when selfLocation.user is null or empty.
 * The obj and proInfo fields are overwritten for every parsed row, so after a call they hold the
 * last row.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.ProductInfo;
import com.bravivan.konkamobilev2.model.UserInfo;
import com.bravivan.konkamobilev2.util.ConfigComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.JSonParser;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

//业务逻辑层，用于联系与商户联系
public class ShopManagerServices extends BaseServices{

	private Context mContext;
	private Activity mAct;
	private ProductInfo proInfo;
	/**
	 * Held to read user_id and pwd, which getAddParam assigns through the class name and so are
	 * static; reads through app and through the cast of mAct's Application see the same values.
	 */
	private selfLocation app=selfLocation.getInstance();
	private String methodShop="listManagerPage";
	private String methodAlert="saveTerminalModify";
	private String methodPhoto="SaveAttachment";
	JSONObject obj=null;
	String methodURL="/webservice/KonkaR3Store.do";
	
	public ShopManagerServices(Activity act,Context context){
		this.mContext=context;
		this.mAct=act;
	}
	//前台调用方法，获取商户信息列表
	public List<ProductInfo> getShopDataInfo(String max_terminal_id,String min_terminal_id){
		// Created before the try so the caller always gets a list: empty if the post or the parse
		// fails at once, or holding the rows parsed before a failure, since the catch below
		// swallows every exception.
		List<ProductInfo> productList=new ArrayList<>();
		try {
			String url=mContext.getResources().getString(R.string.url_context)+methodURL;
			String strResult = HttpComm.postUrlData(url, getParam(max_terminal_id,min_terminal_id));
			KonkaLog.i(strResult);
			
			// The reply must be a JSON array; any other body throws here and the method returns
			// the empty list.
			JSONArray jsons=new JSONArray(strResult);
			
			for(int i=0;i<jsons.length();i++){
				obj=jsons.getJSONObject(i);

				proInfo=new ProductInfo();
				String img_url=JSonParser.getJSONObjectValueByKey(obj,"TERMINAL_PHOTO");
				if(img_url!=null){
				
					// Keeps only the first comma-separated photo path, e.g. "a.jpg,b.jpg" becomes
					// "a.jpg"; when split yields no pieces, as for ",", the whole string is kept.
					if(img_url.split(",").length==0){
						img_url=img_url;
					}else{
						img_url=img_url.split(",")[0];
					}
					
					proInfo.setImg_url(img_url);
				}
				
				String x=JSonParser.getJSONObjectValueByKey(obj,"TERMINAL_POSITION_X");
				String y=JSonParser.getJSONObjectValueByKey(obj,"TERMINAL_POSITION_Y");
				proInfo.setTERMINAL_POSITION_X(x);
				proInfo.setTERMINAL_POSITION_Y(y);
				String addr=JSonParser.getJSONObjectValueByKey(obj,"TERMINAL_ADDR");
				// TERMINAL_ADDR fills both this distance text field and the address field below,
				// since this listing carries no distance value.
				proInfo.setTxt_product_jl(addr);
				proInfo.setTxt_product_ms(JSonParser.getJSONObjectValueByKey(obj,"TERMINAL_MEMO"));
				proInfo.setTxt_product_name(JSonParser.getJSONObjectValueByKey(obj,"TERMINAL_NAME"));
				proInfo.setTxt_product_phone(JSonParser.getJSONObjectValueByKey(obj,"TERMINAL_TEL"));
				proInfo.setTERMINAL_ID(JSonParser.getJSONObjectValueByKey(obj,"TERMINAL_ID"));
				proInfo.setTERMINAL_TYPE(JSonParser.getJSONObjectValueByKey(obj,"TERMINAL_TYPE"));
				proInfo.setTxt_product_addr(JSonParser.getJSONObjectValueByKey(obj,"TERMINAL_ADDR"));
				productList.add(proInfo);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return productList;
	}
	
	
	//查询商户参数
	private ArrayList<NameValuePair> getParam(String max_terminal_id,String min_terminal_id){
		// Order sent is userpass, user_id, max_terminal_id, min_terminal_id, user_id, userpass,
		// method; both credential pairs read the same static fields, so their values match.
		ArrayList<NameValuePair> params=new ArrayList<>();
			//传入密码
			String userpass=((selfLocation)mAct.getApplication()).pwd;
			BasicNameValuePair bapass1 = new BasicNameValuePair("userpass", userpass);
			params.add(bapass1);
			//传入操作用户id
			String userId=((selfLocation)mAct.getApplication()).user_id;
			BasicNameValuePair banerchant_id5 = new BasicNameValuePair("user_id", userId);
			params.add(banerchant_id5);
			
			//设置当前页面终端ID小于此记录
	        BasicNameValuePair barow_start5 = new BasicNameValuePair("max_terminal_id", max_terminal_id);
	        //设置当前页面终端ID大于此记录
	        BasicNameValuePair barow_end5= new BasicNameValuePair("min_terminal_id", min_terminal_id);
	        
	        params.add(barow_start5);
	        params.add(barow_end5);

		//传入用户ID，非空
		BasicNameValuePair bamerchantId1 = new BasicNameValuePair("user_id", app.user_id);
		params.add(bamerchantId1);
		//传入密码
		BasicNameValuePair bapass = new BasicNameValuePair("userpass", app.pwd);
		params.add(bapass);
		
		// The method parameter picks the listManagerPage action on the shared endpoint; addShop
		// posts saveTerminalModify to the same URL.
		BasicNameValuePair bamethod = new BasicNameValuePair("method", methodShop);
		params.add(bamethod);
		return params;
	}
	
   //提交商户修改
	public boolean addShop(ProductInfo proInfo){
		// Returns true only when the response contains "success". The outcome is also left in this
		// object's errorCode and errorDesc: 0 on success, 300 on any other reply, 10005
		// when the post throws.
		boolean isFlag=false;
		String url=mContext.getResources().getString(R.string.url_context)+methodURL;
		KonkaLog.i("url",url);
		// Built before the try, so an exception from getAddParam, such as a null UserInfo from
		// ConfigComm, reaches the caller instead of setting errorCode 10005.
		ArrayList<NameValuePair> params=getAddParam(proInfo);

	
			try {
				String strResult = HttpComm.postUrlData(url, params);
				KonkaLog.i("strResult",strResult);
				// Any reply containing the substring success counts, wherever it appears; a null
				// reply falls to the 300 branch with errorDesc set to null.
				if(strResult!=null&&strResult.indexOf("success")>=0){
					//商户保存成功返回码
					if(strResult==null||strResult.indexOf("success")<0){
						//商户保存失败
						errorDesc=strResult;
					}else{
						isFlag=true;
						errorCode=0;
						errorDesc=strResult;
					}

				}else{
					errorCode=300;
					errorDesc=strResult;
				}
			} catch (Exception e) {
				e.printStackTrace();

				errorCode=10005;
				errorDesc="服务器连接错误，请检查下网络是否连接正常！";
			}
		
		return isFlag;
	}
	
	//提交参数：terminal_id  terminal_name  terminal_type  terminal_memo
	//terminal_addr  terminal_position_y  terminal_position_x
	private ArrayList<NameValuePair> getAddParam(ProductInfo proInfo){
		
		// Refills the static credentials from the stored login only when no user is set, so the
		// app.user_id and app.pwd reads below pick up those values.
		if(selfLocation.user==null||"".equals(selfLocation.user)){
			
			ConfigComm config=new ConfigComm(mContext);
			//登陆获取用户信息
			UserInfo user	= config.getUserInfo();
			selfLocation.user_id=user.getUser_id();
			selfLocation.pwd=user.getPwd();		
		}
		// Order is user_id, userpass, method, then the seven terminal fields listed in the comment
		// above, each read from the ProductInfo passed in rather than the proInfo field.
		ArrayList<NameValuePair> params=new ArrayList<>();
		//传入用户ID，非空
		BasicNameValuePair bamerchantId = new BasicNameValuePair("user_id", app.user_id);
		params.add(bamerchantId);
		//传入密码
		BasicNameValuePair bapass = new BasicNameValuePair("userpass", app.pwd);
		params.add(bapass);
		
		BasicNameValuePair bamethod1 = new BasicNameValuePair("method", methodAlert);
		params.add(bamethod1);
		
//		terminal_id
		BasicNameValuePair bamethod11 = new BasicNameValuePair("terminal_id",proInfo.getTERMINAL_ID());
		params.add(bamethod11);
		
//		terminal_name
		BasicNameValuePair bamethod2 = new BasicNameValuePair("terminal_name",proInfo.getTxt_product_name());
		params.add(bamethod2);
		
		BasicNameValuePair bamethod3 = new BasicNameValuePair("terminal_type",proInfo.getTERMINAL_TYPE());
		params.add(bamethod3);
		
		BasicNameValuePair bamethod4 = new BasicNameValuePair("terminal_memo",proInfo.getTxt_product_ms());
		params.add(bamethod4);
		
		BasicNameValuePair bamethod5 = new BasicNameValuePair("terminal_addr",proInfo.getTxt_product_addr());
		params.add(bamethod5);
	
		BasicNameValuePair bamethod6 = new BasicNameValuePair("terminal_position_y",proInfo.getTERMINAL_POSITION_Y());
		params.add(bamethod6);

		BasicNameValuePair bamethod7 = new BasicNameValuePair("terminal_position_x",proInfo.getTERMINAL_POSITION_X());
		params.add(bamethod7);
		return params;
	}
	


}
