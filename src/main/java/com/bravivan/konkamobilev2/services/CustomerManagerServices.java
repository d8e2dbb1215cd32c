/*
 * Fetches customer data for the logged-in user from the server and turns each JSON reply into a
 * list of CustomerInfo records. Each fetch method builds its POST parameters in a private helper,
 * from the secret user name, secret password and app version held on the application object plus
 * optional filters. It then posts to one endpoint path appended to the url_context string resource
 * and copies fields out of each JSON object. Request and parse failures are printed and swallowed,
 * so callers always get a list back, which may be empty or hold only the records read before the
 * error. initCustomerData builds its list without any request.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.CustomerInfo;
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

public class CustomerManagerServices {

    private Context mContext;
    private Activity mActivity;
    private String defaultPageSize="40";
	
	/**
	 * Endpoint paths appended to the url_context string resource; the first three are used by
	 * getR3customer, getR3XXXXData and getkhfxData respectively.
	 */
	private String methodURL_khgl = "/webservice/KonkaR3ShopInterface.do";
	private String methodURL_r3xxxx = "/webservice/KonkaR3OrSellReportInterface.do";
	private String methodURL_khfx = "/webservice/KonkaR3MarginInterface.do";
	private String methodURL_R3 = "/webservice/KonkaR3RankInterface.do";
	
	public CustomerManagerServices(Context mCxt,Activity act){
		mContext = mCxt;
		mActivity = act;
	}
	/**
	 * Parameters for the khfx request: credentials go under username and password, and year, month
	 * and the fixed method name are always added, while the ywy_user_name and customer_name
	 * filters are added only when non-null and non-empty.
	 */
	private ArrayList<NameValuePair> getkhfxParam(String show_top,String year, String month, String r3_name, String r3_code, String ywy_name){

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		String secret_username = ((selfLocation) mActivity.getApplication()).secret_username;
		BasicNameValuePair baseValuePair = new BasicNameValuePair("username",secret_username);
		params.add(baseValuePair);
		String secret_pwd = ((selfLocation) mActivity.getApplication()).secret_pwd;
		baseValuePair = new BasicNameValuePair("password", secret_pwd);
		params.add(baseValuePair);
		String android_version = ((selfLocation) mActivity.getApplication()).version.getVersion() + "";
		baseValuePair = new BasicNameValuePair("android_version", android_version);
		params.add(baseValuePair);
		baseValuePair = new BasicNameValuePair("year", year);
		params.add(baseValuePair);
		baseValuePair = new BasicNameValuePair("month", month);
		params.add(baseValuePair);
		baseValuePair = new BasicNameValuePair("method", "getR3MarginListToJson");
		params.add(baseValuePair);
		if(ywy_name!=null&&!"".equals(ywy_name)){
			baseValuePair = new BasicNameValuePair("ywy_user_name",ywy_name);
			params.add(baseValuePair);
		}
		if(r3_name!=null&&!"".equals(r3_name)){
			baseValuePair = new BasicNameValuePair("customer_name",r3_name);
			params.add(baseValuePair);
		}
		
		
		return params;
	
	}
	
	
	/**
	 * Returns a one-element list built from fixed values with no network call; fields not set here
	 * keep whatever CustomerInfo defaults to.
	 */
	public List<CustomerInfo>  initCustomerData(){
		
		List<CustomerInfo>  list=new ArrayList<CustomerInfo>();
		CustomerInfo customerInfo;
		Map m;
		customerInfo=new CustomerInfo();
		m=new HashMap();
		customerInfo.setCategory_name("\ufffd\u063c\ufffd\ufffd\u037b\ufffd\t");
		customerInfo.setCustomer_name("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\t");
		customerInfo.setPd_count("200");
		customerInfo.setPd_total_money("7689301");
		customerInfo.setPj_ml_money("379");
		customerInfo.setPj_unitprice("2978");
		customerInfo.setR3_code("F128HXTY");
		customerInfo.setTb_ml_money("");
		customerInfo.setTb_pd_count("");
		customerInfo.setTb_unitprice("");
		list.add(customerInfo);
		
		
		return list;
		
	}
	/**
	 * Posts the filter values to the khgl endpoint and maps each reply object onto a CustomerInfo,
	 * storing r3_name as the customer name.
	 */
	public List<CustomerInfo> getR3customer(String r3_name,String r3_code,String ywy_nam){
		List<CustomerInfo>  list=new ArrayList<CustomerInfo>();
		try{
			 CustomerInfo customerInfo;
			 JSONObject obj;
			  String strresult="";
			  strresult=HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+ methodURL_khgl,	
                	getR3Param(r3_name,r3_code,ywy_nam));
	                   KonkaLog.i(strresult);
			        // This reply is read as a bare JSON array, unlike the other two fetches, which
			        // expect an object with a list key; a reply that is not an array throws and
			        // yields an empty list.
			        JSONArray arr=new JSONArray(strresult);
			        for(int i=0;i<arr.length();i++){
			        	
			        	// Stops once the index passes 1000, so at most 1001 records (indexes 0 to
			        	// 1000) are returned; a record missing any of the eleven keys throws and
			        	// ends the loop, keeping the records before it.
			        	if(i>1000)break;
			        	obj=arr.getJSONObject(i);
			        	customerInfo=new CustomerInfo();
			        	customerInfo.setC_name(obj.getString("c_name"));
			        	customerInfo.setCustomer_name(obj.getString("r3_name"));
			        	customerInfo.setR3_code(obj.getString("r3_code"));
			        	customerInfo.setDept_name(obj.getString("dept_name"));
			        	customerInfo.setYwy_name(obj.getString("ywy_name"));
			        	customerInfo.setLink_man_name(obj.getString("link_man_name"));
			        	customerInfo.setLink_man_tel(obj.getString("link_man_tel"));
			        	customerInfo.setLink_man_mobile(obj.getString("link_man_mobile"));
			        	customerInfo.setLink_man_addr(obj.getString("link_man_addr"));
			        	customerInfo.setLink_man_post(obj.getString("link_man_post"));
			        	customerInfo.setHost_name(obj.getString("host_name"));
			        	
			        	list.add(customerInfo);
			            }
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			
		}
	
		return list;
		
	}
	
	
	/**
	 * Posts to the khfx endpoint and expects a JSON object whose list array holds one row per
	 * customer with ten string fields.
	 */
	public List<CustomerInfo> getkhfxData(String show_top,String year, String month, String r3_name, String r3_code, String ywy_name){
		List<CustomerInfo>  list=new ArrayList<CustomerInfo>();
		
	
		
		try {
			String strresult="";
			JSONObject jsonobjall=null;
			JSONArray arr=new JSONArray();
			strresult=HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+ methodURL_khfx,
					getkhfxParam(show_top,year,month,r3_name,r3_code,ywy_name));
			KonkaLog.i(strresult);
			 // A reply that is not an object, or has no list key, throws before the loop and gives
			 // an empty list; unlike the other two fetches, this loop has no row cap.
			 jsonobjall=new JSONObject(strresult);
			 arr=jsonobjall.getJSONArray("list");
			 CustomerInfo customerInfo;
			 JSONObject obj;
			 Map m;
		        for(int i=0;i<arr.length();i++){
		        	
		        	obj=arr.getJSONObject(i);
		        	customerInfo=new CustomerInfo();
		        	 m=new HashMap();
		        	customerInfo.setCategory_name(obj.getString("category_name"));
		        	customerInfo.setCustomer_name(obj.getString("customer_name"));
		        	customerInfo.setPd_count(obj.getString("pd_count"));
		        	customerInfo.setPd_total_money(obj.getString("pd_total_money"));
		        	customerInfo.setPj_ml_money(obj.getString("pj_ml_money"));
		        	customerInfo.setPj_unitprice(obj.getString("pj_unitprice"));
		        	customerInfo.setR3_code(obj.getString("r3_code"));
		        	customerInfo.setTb_ml_money(obj.getString("tb_ml_money"));
		        	customerInfo.setTb_pd_count(obj.getString("tb_pd_count"));
		        	customerInfo.setTb_unitprice(obj.getString("tb_unitprice"));
		        	
		        	list.add(customerInfo);
		        }
			
		    } catch (Exception e) {
			
			e.printStackTrace();
		}finally{
			
		}
	
		return list;
		
	}
	/**
	 * Posts the date range and filters to the r3xxxx endpoint and maps each row, again storing
	 * r3_name as the customer name.
	 */
	public List<CustomerInfo> getR3XXXXData(String r3_code,String begin_date, String end_date, String ywy_name) {
		List<CustomerInfo>  list=new ArrayList<CustomerInfo>();
		try {
			String strresult="";
			JSONObject jsonobjall=null;
			JSONArray arr=new JSONArray();
			
			strresult=HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+ methodURL_r3xxxx,getR3XXXXParam(r3_code,begin_date,end_date,ywy_name));
			KonkaLog.i(strresult);
			 jsonobjall=new JSONObject(strresult);
			 arr=jsonobjall.getJSONArray("list");
			 CustomerInfo customerInfo;
			 JSONObject obj;
			 Map m;
		        for(int i=0;i<arr.length();i++){
		        	
		        	// Same cap as getR3customer, at most 1001 rows; any row missing one of its
		        	// keys ends the loop, and the earlier rows are kept.
		        	if(i>1000)break;
		        	obj=arr.getJSONObject(i);
		        	customerInfo=new CustomerInfo();
		        	 m=new HashMap();
		        	customerInfo.setAdd_day(obj.getString("add_day"));
		        	customerInfo.setR3_code(obj.getString("r3_code"));
		        	customerInfo.setCustomer_name(obj.getString("r3_name"));
		        	customerInfo.setTotal_counts_of_sale(obj.getString("total_counts_of_sale"));
		        	customerInfo.setTotal_money_of_sale(obj.getString("total_money_of_sale"));
		        	customerInfo.setTotal_counts_of_buy(obj.getString("total_counts_of_buy"));
		        	customerInfo.setTotal_money_of_buy(obj.getString("total_money_of_buy"));
		        	customerInfo.setTotal_money_of_buy(obj.getString("total_money_of_buy"));
		        	customerInfo.setCur_month_real_backmoney(obj.getString("cur_month_real_backmoney"));
		        	customerInfo.setCredit(obj.getString("credit"));
		        	customerInfo.setXdxe(obj.getString("xdxe"));
		        	list.add(customerInfo);
		        }
			 
				
		    } catch (Exception e) {
			
			e.printStackTrace();
		}finally{
			
		}
	
		return list;
	}
	/**
	 * Credentials are sent under username and userpass here, not password as in the other two
	 * builders; ywy_user_name, r3_code and customer_name are each added only when non-null and
	 * non-empty, so passing all three as empty sends just the credentials and version.
	 */
	private ArrayList<NameValuePair> getR3Param(String r3_name,String r3_code,String ywy_nam){
		
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// 用户名密码
		String secret_username = ((selfLocation) mActivity.getApplication()).secret_username;
		BasicNameValuePair baseValuePair = new BasicNameValuePair("username",secret_username);
		params.add(baseValuePair);
		String secret_pwd = ((selfLocation) mActivity.getApplication()).secret_pwd;
		baseValuePair = new BasicNameValuePair("userpass", secret_pwd);
		params.add(baseValuePair);
		// The version object must already be set on the application object: a null one throws
		// here, inside getR3customer's try block, and that call then returns an empty list.
		String android_version = ((selfLocation) mActivity.getApplication()).version.getVersion() + "";
		baseValuePair = new BasicNameValuePair("android_version", android_version);
		params.add(baseValuePair);
		if(ywy_nam!=null&&!"".equals(ywy_nam)){
			baseValuePair = new BasicNameValuePair("ywy_user_name",ywy_nam);
			params.add(baseValuePair);
		}
		if(r3_code!=null&&!"".equals(r3_code)){
			baseValuePair = new BasicNameValuePair("r3_code",r3_code);
			params.add(baseValuePair);
		}
		if(r3_name!=null&&!"".equals(r3_name)){
			baseValuePair = new BasicNameValuePair("customer_name",r3_name);
			params.add(baseValuePair);
		}
		return params;
		
		}
	/**
	 * begin_date, end_date and the method name are always sent, while r3_code and ywy_name are
	 * added only when non-null and non-empty; the ywy filter goes under the key ywy_name here, not
	 * ywy_user_name as in getR3Param and getkhfxParam.
	 */
	private ArrayList<NameValuePair> getR3XXXXParam(String r3_code,String begin_date, String end_date, String ywy_name) {
		
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// 用户名密码
		String secret_username = ((selfLocation) mActivity.getApplication()).secret_username;
		BasicNameValuePair baseValuePair = new BasicNameValuePair(
				"username", secret_username);
		params.add(baseValuePair);
		String secret_pwd = ((selfLocation) mActivity.getApplication()).secret_pwd;
		baseValuePair = new BasicNameValuePair("password", secret_pwd);
		params.add(baseValuePair);
		String android_version = ((selfLocation) mActivity.getApplication()).version.getVersion() + "";
		baseValuePair = new BasicNameValuePair("android_version", android_version);
		params.add(baseValuePair);
		if(r3_code != null && !r3_code.equals("")){
			baseValuePair = new BasicNameValuePair("r3_code",r3_code);
			params.add(baseValuePair);
		}
		baseValuePair = new BasicNameValuePair("begin_date", begin_date);
		params.add(baseValuePair);
		baseValuePair = new BasicNameValuePair("end_date", end_date);
		params.add(baseValuePair);
		if(ywy_name != null && !ywy_name.equals("")){
			baseValuePair = new BasicNameValuePair("ywy_name", ywy_name);
			params.add(baseValuePair);
		}
		baseValuePair = new BasicNameValuePair("method", "getKonkaR3OrSellReportForR3ToJson");
		params.add(baseValuePair);

		return params;
	}
}
