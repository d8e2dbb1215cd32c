/*
 * Fetches a history list from the server's MobileList endpoint and turns each JSON row into a
 * string-keyed map for display. getData builds its POST body through getParam, which reads the
 * stored credentials and app version from the Application object, then parses the reply as a JSON
 * array. Each row yields one map, with brand, type and attachments read from the row's nested
 * "map" object.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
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

public class OtherProServices {


	/**
	 * Appended to the url_context string resource to form the request address.
	 */
	private String methodURL = "/MobileList.do";
	
	
	private Context mContext;
	private Activity mActivity;
	public OtherProServices(Context mCxt,Activity act){
		this.mContext = mCxt;
		this.mActivity = act;
	}
	
	   /**
	    * Returns one map per server row, in server order. Any failure is printed and swallowed,
	    * from a missing resource or a failed cast in getParam to a reply that is not an array. The
	    * caller then gets the rows added before the failure, or an empty list.
	    */
	   public List<Map<String, Object>> getData(String id,String begintime,String endtime){
       	List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
       	Map<String, Object> map = null;
		   BigDecimal total_sl = new BigDecimal("0");
		   BigDecimal total_jg = new BigDecimal("0");
       	try{
       	
       		
       		
   	    	JSONArray arr = null;
   	    	JSONObject obj = null;
   	    	String strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURL, getParam(id,"1",begintime,endtime));
   	    	KonkaLog.i("strResult",strresult);
   	    	// The reply must be a top-level JSON array; a JSON object here fails this parse and
   	    	// leaves the list empty.
   	    	arr = new JSONArray(strresult);
   	    	for(int i=0;i<arr.length();i++){
   	    		 obj = arr.getJSONObject(i);
				// A row without a "map" object reads its brand and type from an empty object.
				JSONObject obj1 = obj.optJSONObject("map") != null ? obj.optJSONObject("map") : new JSONObject();
   	    		map = new HashMap<String, Object>();
				String model = JSonParser.getJSONObjectValueByKey(obj,"model_id");
				if(model!=null){
					// Model id "1001" is replaced by a fixed display label instead of the raw id;
					// null and other ids pass through unchanged.
					if(model.equals("1001")){
						model="全部";
					}
				}
				map.put("txtsell_cpxh", model);
				map.put("txtsell_mdmc", JSonParser.getJSONObjectValueByKey(obj,"dept_name"));
				map.put("txtsell_sl", JSonParser.getJSONObjectValueByKey(obj,"num"));
				map.put("txtsell_id", JSonParser.getJSONObjectValueByKey(obj,"id"));
				map.put("txtmemo", JSonParser.getJSONObjectValueByKey(obj,"memo"));
				map.put("txtbrand_name", JSonParser.getJSONObjectValueByKey(obj1,"brand_name"));
				map.put("txttype_name", JSonParser.getJSONObjectValueByKey(obj1,"type_name"));
				// A quantity that fails the numeric check adds zero, so text the BigDecimal
				// constructor would reject never reaches it and cannot end the whole loop.
				if(Validate.isNumeric(JSonParser.getJSONObjectValueByKey(obj,"num"))){
					total_sl = total_sl.add( new BigDecimal(JSonParser.getJSONObjectValueByKey(obj,"num")));
				}else {
					total_sl = total_sl.add( new BigDecimal("0"));
				}
				map.put("txtsell_jg", JSonParser.getJSONObjectValueByKey(obj,"price"));
				// Price has its own check; a value failing it adds zero to the price total in the
				// same way.
				if(Validate.isDouble(JSonParser.getJSONObjectValueByKey(obj,"price"))){
					total_jg = total_jg.add( new BigDecimal(JSonParser.getJSONObjectValueByKey(obj,"price")));
				}else {
					total_jg = total_jg.add( new BigDecimal("0"));
				}

				if(obj!=null){
					// This catch covers a missing "map" object or a missing or non-array
					// "athList"; the row still gets an empty attachment
					// array.
					try {
						JSONObject objmap = null;
						// getJSONObject throws when the key is absent, unlike the optJSONObject
						// lookup above, which is why this step has its own try.
						objmap = obj.getJSONObject("map");
						JSONArray athList = objmap.getJSONArray("athList");
						map.put("attach",athList);
					} catch (Exception e) {
						e.printStackTrace();
						JSONArray athList = new JSONArray();
						map.put("attach",athList);
					}
				}
				map.put("txtsell_date", JSonParser.getJSONObjectValueByKey(obj,"report_time"));
   	    		list.add(map);
   	    	}
       	}catch(Resources.NotFoundException e){
       		e.printStackTrace();
       	}catch(Exception e){
       		e.printStackTrace();
       	}
       	return list;
       }


	   
	   /**
	    * Builds the POST body in a fixed order: credentials, app version, the optional id, method
	    * GetHis, type, and the date range.
	    */
	   private ArrayList<NameValuePair> getParam(String strid,String type,String startime,String endtime){
		   if(type==null)type ="1";
		   ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			
			 // The Activity's Application must be a selfLocation or this cast throws; getData's
			 // catch turns that into an empty result.
			 String secret_username = ((selfLocation)this.mActivity.getApplication()).secret_username;
		       NameValuePair usernames = new BasicNameValuePair("username", secret_username);
			 params.add(usernames);
			 
			 String secret_pwd = ((selfLocation)this.mActivity.getApplication()).secret_pwd;
		       NameValuePair userpass = new BasicNameValuePair("userpass", secret_pwd);
			 params.add(userpass);
			 
			 String android_version = ""+((selfLocation)this.mActivity.getApplication()).version.getVersion();
			 NameValuePair a_v = new BasicNameValuePair("android_version",android_version);
			 params.add(a_v);
			 
			 // The id is sent only when it is neither null nor empty; the empty-string test on the
			 // left also copes with null, because "".equals(null) is false.
			 if(!"".equals(strid) && strid != null){
				 NameValuePair pStyle = new BasicNameValuePair("id",strid);
				 params.add(pStyle); 
			 }
			 
			 
		       NameValuePair method = new BasicNameValuePair("method","GetHis");
			   params.add(method); 
			    
			    if("".equals(type)){
			    	
			    }
			    
			    // The request type is sent as "6" on every call.
			    NameValuePair types = new BasicNameValuePair("type","6");
			    params.add(types);

				// Start and end times are passed through exactly as given.
				NameValuePair startimes = new BasicNameValuePair("startime",startime);
				params.add(startimes);

				NameValuePair endtimes = new BasicNameValuePair("endtime",endtime);
				params.add(endtimes);


			    return params;
	   }
	   
	
	
}
