/*
 * Client for a photo-report endpoint: every public method posts form parameters to one address and
 * parses the JSON reply into model objects or string-keyed maps. The "method" parameter chooses
 * the server action. It is listType for the report list, add for lookup data (photo types,
 * customers, stores), save for a new report, or a caller-supplied value for filtered lists. Each
 * parameter builder reads the password and user id from the Application object, which must be a
 * selfLocation. Each request overwrites the shared obj field with its parsed reply. Every method
 * prints and swallows errors, returning what it had built so far.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.KonkaPhotoUpload;
import com.bravivan.konkamobilev2.model.KonkaPhotoUploads;
import com.bravivan.konkamobilev2.model.PhotoInfo;
import com.bravivan.util.HttpComm;
import com.bravivan.util.JSonParser;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoTaskServices extends BaseServices{
	
	private Context mContext;
	private Activity mAct;
	
	/**
	 * Holds the last parsed reply; each request method replaces it before reading from it.
	 */
	private JSONObject obj;
	ArrayAdapter<String> adapter;
	
	/**
	 * Per-row holder in getPhotoInfo; each loop pass assigns a new instance before filling it, so
	 * list entries are distinct objects.
	 */
	private KonkaPhotoUpload photoInfo;
	

	/**
	 * Per-row holder in getPhotoInfos, renewed on each loop pass in the same way.
	 */
	private KonkaPhotoUploads photoInfos;
    
	/**
	 * All requests share this path under the url_context resource; the method names below select
	 * the server action.
	 */
	private String methodURL = "/webservice/KonkaPhotoUpload.do";
    private String methodType = "listType";
    private String methodInit = "add";
    private String methodSave = "save";
	
	 
	 public PhotoTaskServices(Context context,Activity act) {
			this.mContext = context;
			this.mAct = act;
		}
	 
	 /**
	  * Requests the listType action and reads "entitylist", with a lower-case l, unlike the
	  * "entityList" key in getPhotoInfos. Each entry's add date and department come from its
	  * nested "map" object; the other fields come from the entry itself.
	  */
	 public List<KonkaPhotoUpload> getPhotoInfo(){
       	List<KonkaPhotoUpload> list = new ArrayList<KonkaPhotoUpload>();
       	try{
       	    String strResult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURL, getParamPhotoList());
       	    KonkaLog.i(strResult);
       	 	obj = new JSONObject(strResult);
   	    	
   	    	
   	    	// The array comes back as a string value and is parsed again, so the reply must carry
   	    	// it under this exact key.
   	    	JSONArray arr = new JSONArray(JSonParser.getJSONObjectValueByKey(obj,"entitylist"));

   	    	for(int i=0;i<arr.length();i++){
   	    		photoInfo = new KonkaPhotoUpload();
   	    		JSONObject objtype = arr.getJSONObject(i);
   	    		photoInfo.setId(JSonParser.getJSONObjectValueByKey(objtype, "id"));
   	    		photoInfo.setType_memo(JSonParser.getJSONObjectValueByKey(objtype, "type_memo"));
   	    		photoInfo.setAdd_user_name(JSonParser.getJSONObjectValueByKey(objtype, "add_user_name"));
   	    		photoInfo.setType_tilte(JSonParser.getJSONObjectValueByKey(objtype, "type_tilte"));
   	    		// A missing or malformed "map" value makes this constructor throw, ending the loop
   	    		// with only the rows already added.
   	    		JSONObject oo = new JSONObject(JSonParser.getJSONObjectValueByKey(objtype, "map"));
   	    		photoInfo.setAdd_date(JSonParser.getJSONObjectValueByKey(oo, "add_date"));
   	    		photoInfo.setDept_name(JSonParser.getJSONObjectValueByKey(oo, "dept_name"));
   	    		photoInfo.setState(JSonParser.getJSONObjectValueByKey(objtype, "state"));
   	    		list.add(photoInfo);
   	    	}   	    
   	    	 
       	}catch(Exception e){
       		e.printStackTrace();
       	}
       	return list;
	 }

	 /**
	  * Parameters for the list action: password, user id and method listType, with no type filter.
	  */
	 private ArrayList<NameValuePair> getParamPhotoList(){
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			
			 String pwd = ((selfLocation)this.mAct.getApplication()).pwd;
		       NameValuePair userpass = new BasicNameValuePair("userpass", pwd);
			 params.add(userpass);

			 String user_id = ((selfLocation)this.mAct.getApplication()).user_id;
			 NameValuePair user_id_ = new BasicNameValuePair("user_id",user_id);
			 params.add(user_id_);
			 
			 String type = methodType;			
			 NameValuePair method = new BasicNameValuePair("method",type);
			 params.add(method);

			 return params;
	 }
	 
	 /**
	  * Sends the add action with the given type id and maps each "photoTypes" entry to its
	  * TYPE_TILTE and ID, keeping the server's upper-case keys.
	  */
	 public List<Map<String,Object>> getPhotoType(Context context,String id){
		 List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		 Map<String,Object> map = null;
		 try{
       	    String strResult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURL, getParamAccept(id));
       	    KonkaLog.i(strResult);
	       	obj = new JSONObject(strResult);
		 
	       	JSONArray taskArray = new JSONArray(JSonParser.getJSONObjectValueByKey(obj, "photoTypes"));
	    	   for(int i=0;i<taskArray.length();i++){
		    		JSONObject oo = taskArray.getJSONObject(i);
		    		map = new HashMap<String,Object>();
		    		map.put("TYPE_TILTE", JSonParser.getJSONObjectValueByKey(oo, "TYPE_TILTE"));
		    		map.put("ID", JSonParser.getJSONObjectValueByKey(oo, "ID"));
		    		list.add(map);
		    	}
	    	   
       	}catch(Exception e){
       		e.printStackTrace();
       	}
		 return list;
	 }
	 
	 /**
	  * Finds the ID of the photo type whose TYPE_TILTE equals customer. The loop does not stop at
	  * a match, so with duplicate titles the last one wins. With no match, or on failure before
	  * any match, the result is the empty string.
	  */
	 public String getTypeIdByName(String customer,String id){
		 String type_id = "";
		 try{
       	    String strResult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURL, getParamAccept(id));
       	    KonkaLog.i(strResult);
	       	obj = new JSONObject(strResult);
		 
	       	JSONArray taskArray = new JSONArray(JSonParser.getJSONObjectValueByKey(obj, "photoTypes"));
	    	   for(int i=0;i<taskArray.length();i++){
		    		JSONObject oo = taskArray.getJSONObject(i);
		    		// equals is called on the value read from the row, so a null title throws and
		    		// ends the search with whatever ID was found before it.
		    		if(JSonParser.getJSONObjectValueByKey(oo, "TYPE_TILTE").equals(customer)){
		    			type_id = JSonParser.getJSONObjectValueByKey(oo, "ID");
		    		}
		    		
		    	}
	    	   
       	}catch(Exception e){
       		e.printStackTrace();
       	}
		 return type_id;
	 }
	 
	 /**
	  * Same add request as getPhotoType, but reads "custList" and takes each customer's name and
	  * code from the entry's nested "map" object.
	  */
	 public List<Map<String,Object>> getCustomer(Context context,String id){
		 List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		 Map<String,Object> map = null;
		 try{
      	    String strResult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURL, getParamAccept(id));
      	    KonkaLog.i(strResult);
	       	obj = new JSONObject(strResult);
		 
	       	JSONArray taskArray = new JSONArray(JSonParser.getJSONObjectValueByKey(obj, "custList"));
	    	   for(int i=0;i<taskArray.length();i++){
		    		JSONObject oo = taskArray.getJSONObject(i);
		    		map = new HashMap<String,Object>();
		    		JSONObject ooo = new JSONObject(JSonParser.getJSONObjectValueByKey(oo, "map"));
		    		map.put("customer_name", JSonParser.getJSONObjectValueByKey(ooo, "customer_name"));
		    		map.put("customer_code", JSonParser.getJSONObjectValueByKey(ooo, "customer_code"));
		    		list.add(map);
		    	}
	    	   
      	}catch(Exception e){
      		e.printStackTrace();
      	}
		 
		 return list;
	 }
	 
	 /**
	  * Same add request, reading "storeList"; r3_code goes through the integer getter while store
	  * name and id are read as text.
	  */
	 public List<Map<String,Object>> getShop(Context context,String id){
		 List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		 Map<String,Object> map = null;
		 try{
      	    String strResult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURL, getParamAccept(id));
      	    KonkaLog.i(strResult);
	       	obj = new JSONObject(strResult);
		 
	       	JSONArray taskArray = new JSONArray(JSonParser.getJSONObjectValueByKey(obj, "storeList"));
	    	   for(int i=0;i<taskArray.length();i++){
		    		JSONObject oo = taskArray.getJSONObject(i);
		    		map = new HashMap<String,Object>();
		    		map.put("store_name", JSonParser.getJSONObjectValueByKey(oo, "store_name"));
		    		map.put("store_id", JSonParser.getJSONObjectValueByKey(oo, "store_id"));
		    		map.put("r3_code", JSonParser.getJSONObjectIntValueByKey(oo, "r3_code"));
		    		list.add(map);
		    	}
	    	   
      	}catch(Exception e){
      		e.printStackTrace();
      	}
		 
		 return list;
	 }
	 
	 /**
	  * Shared by the four lookup methods: password, user id, the type id under "type_id", and
	  * method add.
	  */
	 private ArrayList<NameValuePair> getParamAccept(String id){
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			
			 String pwd = ((selfLocation)this.mAct.getApplication()).pwd;
		       NameValuePair userpass = new BasicNameValuePair("userpass", pwd);
			 params.add(userpass);

			 String user_id = ((selfLocation)this.mAct.getApplication()).user_id;
			 NameValuePair user_id_ = new BasicNameValuePair("user_id",user_id);
			 params.add(user_id_);
			 
			 NameValuePair taskId = new BasicNameValuePair("type_id",id);
			 params.add(taskId);
			 
			 String type = methodInit;
			 NameValuePair method = new BasicNameValuePair("method",type);
			 params.add(method);

			 return params;
	 }
	 
	 /**
	  * Submits a new report through the save action. The result holds "res", plus "link_id" and
	  * "link_tab" copied from the reply's "id" and "link_table". On failure it is empty or holds
	  * only the keys set before the error.
	  */
	 public Map<String,String> addPhoto(PhotoInfo pInfo){
		 List<NameValuePair> nvpsList = new ArrayList<NameValuePair>();
		 Map<String,String> map = new HashMap<String,String>(); 
		 try{
		   	    String strResult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURL, getParamAddPhoto(pInfo));
		   	    KonkaLog.i(strResult);
		   	 	obj = new JSONObject(strResult);
		   	 	map.put("res", JSonParser.getJSONObjectValueByKey(obj,"res"));
		   	 	map.put("link_id", JSonParser.getJSONObjectValueByKey(obj,"id"));
		   	 	map.put("link_tab", JSonParser.getJSONObjectValueByKey(obj,"link_table"));
		   	    }
		   	catch(Exception e){
		   		e.printStackTrace();
		   	}
		    return map;
	 }
	 
	 /**
	  * Copies the report fields into the save request in a fixed order. Two go out under other
	  * names: the r3 code as "r3_code_name" and the store id as "shop_id_name". Values are sent as
	  * given, including null.
	  */
	 private ArrayList<NameValuePair> getParamAddPhoto(PhotoInfo pInfo){
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			
 			 String pwd = ((selfLocation)this.mAct.getApplication()).pwd;
		       NameValuePair userpass = new BasicNameValuePair("userpass", pwd);
			 params.add(userpass);

			 String type_id = pInfo.getType_id();
			 NameValuePair type_id_ = new BasicNameValuePair("type_id",type_id);
			 params.add(type_id_);
			 
			 String user_id = ((selfLocation)this.mAct.getApplication()).user_id;
			 NameValuePair user_id_ = new BasicNameValuePair("user_id",user_id);
			 params.add(user_id_);
			 
			 String r3_code = pInfo.getR3_code();			
			 NameValuePair r3_code_name = new BasicNameValuePair("r3_code_name",r3_code);
			 params.add(r3_code_name);

			 String store_id = pInfo.getStore_id();
			 NameValuePair shop_id_name = new BasicNameValuePair("shop_id_name",store_id);
			 params.add(shop_id_name);

			 String report_memo = pInfo.getReport_memo();
			 NameValuePair report_memo_ = new BasicNameValuePair("report_memo",report_memo);
			 params.add(report_memo_);

			 String report_date = pInfo.getReport_date();
			 NameValuePair report_date_ = new BasicNameValuePair("report_date",report_date);
			 params.add(report_date_);
			 
			 String remark = pInfo.getRemark();
			 NameValuePair remark_ = new BasicNameValuePair("remark",remark);
			 params.add(remark_);

			 String addr = pInfo.getAddr();
			 NameValuePair addr_ = new BasicNameValuePair("addr",addr);
			 params.add(addr_);

			 String position_x = pInfo.getPosition_x();
			 NameValuePair position_x_ = new BasicNameValuePair("position_x",position_x);
			 params.add(position_x_);

			 String position_y = pInfo.getPosition_y();
			 NameValuePair position_y_ = new BasicNameValuePair("position_y",position_y);
			 params.add(position_y_);
			 
			 String _status = pInfo.get_status();
			 NameValuePair _status_ = new BasicNameValuePair("_status",_status);
			 params.add(_status_);
			 
			 String type = methodSave;
			 NameValuePair method = new BasicNameValuePair("method",type);
			 params.add(method);			 

			 return params;
	 }
	 
	 /**
	  * Lists reports for a type id using a caller-chosen method value and reads "entityList".
	  * Title, attachment paths, report date and address come from each row's nested "map". Report
	  * memo, r3 code and store id come from the row itself, and the store id is stored as the shop
	  * code.
	  */
	 public List<KonkaPhotoUploads> getPhotoInfos(String method, String type_id){
	       	List<KonkaPhotoUploads> list = new ArrayList<KonkaPhotoUploads>();
	       	try{
	       	    String strResult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURL, getParamPhotoLists(method,type_id));
	       	    KonkaLog.i(strResult);
	       	 	obj = new JSONObject(strResult);
	   	    	JSONArray arr = new JSONArray(JSonParser.getJSONObjectValueByKey(obj,"entityList"));
	   	    	for(int i=0;i<arr.length();i++){
	   	    		photoInfos = new KonkaPhotoUploads();
	   	    		// This local obj shadows the field, so the field keeps the whole reply while
	   	    		// this name refers to the current row.
	   	    		JSONObject obj = arr.getJSONObject(i);
	   	    		photoInfos.setId(JSonParser.getJSONObjectValueByKey(obj, "id"));
	   	    		photoInfos.setStore_name(JSonParser.getJSONObjectValueByKey(obj, "store_name"));
	   	    		photoInfos.setCustomer_name(JSonParser.getJSONObjectValueByKey(obj, "customer_name"));
	   	    		photoInfos.setRemark(JSonParser.getJSONObjectValueByKey(obj, "remark"));
	    	    	photoInfos.setReport_user_name(JSonParser.getJSONObjectValueByKey(obj, "report_user_name"));
	   	    		JSONObject oo = new JSONObject(JSonParser.getJSONObjectValueByKey(obj,"map"));
	   	    		photoInfos.setType_tilte(JSonParser.getJSONObjectValueByKey(oo, "type_tilte"));
	   	    		photoInfos.setFj_paths(JSonParser.getJSONObjectValueByKey(oo,"fj_paths"));
	   	    		photoInfos.setReport_date(JSonParser.getJSONObjectValueByKey(oo,"report_date"));
	   	    		photoInfos.setReport_memo(JSonParser.getJSONObjectValueByKey(obj,"report_memo"));
	   	    		photoInfos.setReport_addr(JSonParser.getJSONObjectValueByKey(oo,"addr"));
	   	    		
	   	    		photoInfos.setR3_code(JSonParser.getJSONObjectValueByKey(obj,"r3_code"));
	   	    		photoInfos.setShop_code(JSonParser.getJSONObjectValueByKey(obj,"store_id"));
	   	    		
	    	    	list.add(photoInfos);
	    	    	} 
	       	}catch(Exception e){
	       		e.printStackTrace();
	       	}
	       	return list;
	}	 

	
	/**
	 * The type id goes out as "_type_id", with a leading underscore, unlike the "type_id" of the
	 * add and save requests.
	 */
	private ArrayList<NameValuePair> getParamPhotoLists(String method, String type_id){
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		
		 String pwd = ((selfLocation)this.mAct.getApplication()).pwd;
	       NameValuePair userpass = new BasicNameValuePair("userpass", pwd);
		 params.add(userpass);

		 String user_id = ((selfLocation)this.mAct.getApplication()).user_id;
		 NameValuePair user_id_ = new BasicNameValuePair("user_id",user_id);
		 params.add(user_id_);
		 
		 NameValuePair typeid = new BasicNameValuePair("_type_id",type_id);
		 params.add(typeid);

		 NameValuePair methods = new BasicNameValuePair("method",method);
		 params.add(methods);
		
		 return params;
}
	
}
