/*
 * Builds relative URLs for order web pages. Most getters go through the login path: they append
 * the current user's name and password from selfLocation and a return URL. That return URL is the
 * caller's base plus a page path, so the server signs in and then opens that page. getWDDDURL_YWY
 * instead points straight at the order search page, with the user id and password as query fields.
 * On an encoding exception the getters log it and return an empty string.
 */
package com.bravivan.konkamobilev2.services;

import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.util.KonkaLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OrderServices {
	/**
	 * Page paths that become return URLs after login, or direct targets in getWDDDURL_YWY.
	 */
	static String  ddsh="/KonkaOrderAudit.do?method=list";
	static String ddcx="/KonkaOrderAudit.do?method=listorder";
	static String wddd ="/customer/manager/JxcKonkaOrderRegister.do?method=listInMobile";
	static String yw_order ="/webservice/KonkaOrderSearch.do?method=list";
	/**
	 * Login path that already holds a query, so each later field is joined with &.
	 */
	static String Loginurl="/slogin.do?method=loginOnGet";
	static String se_url = "/webservice/KonkaOrderSearch.do?method=list";
	public static String zxxd ="/customer/manager/JxcKonkaOrderRegister.do?method=addInMobile";
	public static String xjtd ="/customer/manager/JxcKonkaOrderRegister.do?method=addTHInMobile";
	public static String cbdd = "/KonkaOrderAudit.do?method=listForCb";
	public static String getDDSHURL(String url){
		selfLocation app = selfLocation.getInstance();
		String  accessurl ="";
		KonkaLog.i("订单审核的用户名:"+app.user);
		try {
			// The username is encoded twice, first as UTF-8 and then with the one-argument encode.
			// A space becomes + and then %2B, and each % of a UTF-8 escape becomes %25. The
			// password is encoded once. The whole return URL is encoded so its ? and = stay inside
			// one field: base B gives B%2FKonkaOrderAudit.do%3Fmethod%3Dlist.
			accessurl=Loginurl+"&__username="+ URLEncoder.encode(URLEncoder.encode(""+app.user,"UTF-8"))+"&__userpass="+URLEncoder.encode(""+app.pwd,"UTF-8")+"&__return_url="+ URLEncoder.encode(url+ddsh);
		   	 } catch (UnsupportedEncodingException e) {
		   		 e.printStackTrace();
		    }
		return accessurl;
	}
	
	/**
	 * Builds the same login URL as getDDSHURL but returns to the order query page ddcx, and writes
	 * no log line.
	 */
	public static String getDDCXURL(String url){
		selfLocation app = selfLocation.getInstance();
		String  accessurl ="";
		try {
			accessurl=Loginurl+"&__username="+ URLEncoder.encode(URLEncoder.encode(""+app.user,"UTF-8"))+"&__userpass="+URLEncoder.encode(""+app.pwd,"UTF-8")+"&__return_url="+ URLEncoder.encode(url+ddcx);
		   	 } catch (UnsupportedEncodingException e) {
		   		 e.printStackTrace();
		    }
		return accessurl;
	}
	
	
	/**
	 * Has no login hop: yw_order gets user_id, encoded twice the way usernames are elsewhere, and
	 * the password encoded once.
	 */
	public static String getWDDDURL_YWY(){
		selfLocation app = selfLocation.getInstance();
		String  accessurl ="";
		KonkaLog.i("订单审核的用户名:"+app.user);
		try {
			accessurl = yw_order+"&user_id="+ URLEncoder.encode(URLEncoder.encode(""+app.user_id,"UTF-8"))+"&userpass="+URLEncoder.encode(""+app.pwd,"UTF-8");
		   	 } catch (UnsupportedEncodingException e) {
		   		 e.printStackTrace();
		    }
		return accessurl;
	}
	
	/**
	 * Same login pattern, returning to the customer order list page wddd.
	 */
	public static String getWDDDURL(String url){
		selfLocation app = selfLocation.getInstance();
		String  accessurl ="";
		KonkaLog.i("订单审核的用户名:"+app.user);
		try {
			accessurl=Loginurl+"&__username="+ URLEncoder.encode(URLEncoder.encode(""+app.user,"UTF-8"))+"&__userpass="+URLEncoder.encode(""+app.pwd,"UTF-8")+"&__return_url="+ URLEncoder.encode(url+wddd);
		   	 } catch (UnsupportedEncodingException e) {
		   		 e.printStackTrace();
		    }
		return accessurl;
	}
	
	/**
	 * Same login pattern, returning to the online order entry page zxxd.
	 */
	public static String getZXXDURL(String url){
		selfLocation app = selfLocation.getInstance();
		KonkaLog.i("订单审核的用户名:"+app.user);
		String  accessurl ="";
		try {
			accessurl=Loginurl+"&__username="+ URLEncoder.encode(URLEncoder.encode(""+app.user,"UTF-8"))+"&__userpass="+URLEncoder.encode(""+app.pwd,"UTF-8")+"&__return_url="+ URLEncoder.encode(url+zxxd);
		   	 } catch (UnsupportedEncodingException e) {
		   		 e.printStackTrace();
		    }
		return accessurl;
	}
	
	/**
	 * Same login pattern, returning to the xjtd page.
	 */
	public static String getXTHDURL(String url){
		selfLocation app = selfLocation.getInstance();
		KonkaLog.i("订单审核的用户名:"+app.user);
		String  accessurl ="";
		try {
			accessurl=Loginurl+"&__username="+ URLEncoder.encode(URLEncoder.encode(""+app.user,"UTF-8"))+"&__userpass="+URLEncoder.encode(""+app.pwd,"UTF-8")+"&__return_url="+ URLEncoder.encode(url+xjtd);
		   	 } catch (UnsupportedEncodingException e) {
		   		 e.printStackTrace();
		    }
		return accessurl;
	}
	
    /**
     * Same login pattern, returning to the cbdd list page.
     */
    public static String getCBDDURL(String url){
    	selfLocation app = selfLocation.getInstance();
    	String  accessurl="";
    	try{
    		accessurl=Loginurl+"&__username="+URLEncoder.encode(URLEncoder.encode(""+app.user,"UTF-8"))+"&__userpass="+URLEncoder.encode(""+app.pwd,"UTF-8")+"&__return_url="+URLEncoder.encode(url+cbdd);
    	}catch(UnsupportedEncodingException e){
    		e.printStackTrace();
    	}
    	return accessurl;
    }
			
}
