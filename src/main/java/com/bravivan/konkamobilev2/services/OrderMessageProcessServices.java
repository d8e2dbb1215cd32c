/*
 * Fetches order-related messages and image news from web services and turns the JSON replies into
 * model objects. Every request posts a name-value form to the url_context string resource plus an
 * endpoint path. The login and user id in each form come from the shared selfLocation instance.
 * The short getData, getNewsData and getPushData variants all delegate to the six-argument
 * getData, which reads a top-level JSON array. The three-argument getData reads the entityList of
 * a JSON object instead. Errors are logged, and each method returns the list built so far.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.KonkaOrderMessageProcess;
import com.bravivan.konkamobilev2.model.NewsInfo;
import com.bravivan.util.HttpComm;
import com.bravivan.util.JSonParser;
import com.bravivan.util.KonkaLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderMessageProcessServices extends BaseServices {
	private Context mContext;
	private Activity mActivity;
	private selfLocation app = selfLocation.getInstance();
	/**
	 * Page size, held as a string, that every delegating getData variant passes on.
	 */
	private String defaultPageSize="40";
	private static String methodURL_Img = "/webservice/KonkaOrderMessageProcess.do";
	private static String methodURL_Kcyj = "/webservice/JStocksSummary.do";
	private String methodURL = "/KonkaOrderAudit.do";


	public OrderMessageProcessServices(Context mCxt, Activity act) {
		this.mContext = mCxt;
		this.mActivity = act;
	}
	

	/**
	 * Uses the plain user and pwd fields rather than the secret_ ones, and asks for
	 * getKonkaOrderMessageProcessList on the konka_order_info table.
	 */
	private ArrayList<NameValuePair> getParam_Img() {

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		
		BasicNameValuePair baseValuePair = new BasicNameValuePair("username", this.app.user);
		params.add(baseValuePair);
		
		baseValuePair = new BasicNameValuePair("userpass", this.app.pwd);
		params.add(baseValuePair);
		
		 baseValuePair = new BasicNameValuePair("method", "getKonkaOrderMessageProcessList");
		params.add(baseValuePair);
		
		 baseValuePair = new BasicNameValuePair("user_id", this.app.user_id);
		params.add(baseValuePair);
		
		 baseValuePair = new BasicNameValuePair("link_tab", "konka_order_info");
		params.add(baseValuePair);
		
		return params;
	}
	
	/**
	 * Posts the getParam() form to methodURL_Img and maps each array element to a NewsInfo. An
	 * image_path or image_url that contains a scheme is kept as it is. Any other value is treated
	 * as a site path and gets a fixed host prefix, so "/a.jpg" becomes that host followed by
	 * /a.jpg.
	 */
	public List<NewsInfo> getData_Img(String type_id) {
		if(type_id.equals(""))
		{
			
		}
		String strresult = "";

		List<NewsInfo> list = new ArrayList<NewsInfo>();
		try {
			strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context) + methodURL_Img, getParam());
			KonkaLog.i(strresult);
			JSONArray arr = new JSONArray(strresult);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				NewsInfo newsInfo = new NewsInfo();
				newsInfo.setId(obj.getString("id"));
				
				// indexOf matches a scheme anywhere in the string, not only at its start.
				if(obj.getString("image_path").indexOf("http://")>-1 || obj.getString("image_path").indexOf("https://")>-1){
					newsInfo.setImageUrl(obj.getString("image_path"));
				}else{
					newsInfo.setImageUrl("https://qdgl.example"+obj.getString("image_path"));
				}
				
				if(obj.getString("image_url").indexOf("http://")>-1 || obj.getString("image_url").indexOf("https://")>-1){
					newsInfo.setLinkUrl(obj.getString("image_url"));
				}else{
					newsInfo.setLinkUrl("https://qdgl.example"+obj.getString("image_url"));
				}
				// Title and view count are optional: a missing key leaves the field unset. A
				// missing id, image_path or image_url makes getString throw, which ends the whole
				// loop in the outer catch.
				try {
					newsInfo.setTitle(obj.getString("image_desc"));
				} catch (Exception e) {

				}
				try {
					newsInfo.setViewCount(obj.getString("view_count"));
				} catch (Exception e) {

				}
				
				list.add(newsInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
	/**
	 * Form for the listForCbCount method, built from the secret_ credentials and the app version.
	 * Both getData_Img and the six-argument getData send this same form.
	 */
	private ArrayList<NameValuePair> getParam() {

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		BasicNameValuePair baseValuePair = new BasicNameValuePair("username", this.app.secret_username);
		params.add(baseValuePair);
		baseValuePair = new BasicNameValuePair("userpass", this.app.secret_pwd);
		params.add(baseValuePair);

		baseValuePair = new BasicNameValuePair("android_version", this.app.version.getVersion() + "");
		params.add(baseValuePair);
		
		baseValuePair = new BasicNameValuePair("method", "listForCbCount");
		params.add(baseValuePair);
		
		baseValuePair = new BasicNameValuePair("user_id", this.app.user_id);
		params.add(baseValuePair);

		baseValuePair = new BasicNameValuePair("link_tab", "konka_order_info");
		params.add(baseValuePair);
		return params;
	}

	
	/**
	 * Form for the message query: the plain login, bc_user_id, link tab, message type, state and a
	 * _begin_date.
	 */
	private ArrayList<NameValuePair> getParam(String message_type,String link_tab,String message_state) {

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		BasicNameValuePair baseValuePair = new BasicNameValuePair("username", this.app.user);
		params.add(baseValuePair);
		baseValuePair = new BasicNameValuePair("userpass", this.app.pwd);
		params.add(baseValuePair);

		baseValuePair = new BasicNameValuePair("bc_user_id", this.app.user_id);
		params.add(baseValuePair);
		
		baseValuePair = new BasicNameValuePair("link_tab", link_tab);
		params.add(baseValuePair);
		
		baseValuePair = new BasicNameValuePair("message_type", message_type);
		params.add(baseValuePair);
		
		baseValuePair = new BasicNameValuePair("state", message_state);
		params.add(baseValuePair);
		
		// messages from the last 10 minutes
		Date now = new Date(); 
		// 10 * 60 * 1000 ms is 600000 ms, so at 12:30:00 the begin date is 12:20:00. It is
		// formatted in the device's default time zone.
		Date  now_10 = new Date(now.getTime() - 10 * 60 * 1000);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // HH表示24小时制；
		String nowTime_10= dateFormat.format( now_10 );
		
		baseValuePair = new BasicNameValuePair("_begin_date", nowTime_10);
		params.add(baseValuePair);
		return params;
	}

	/**
	 * lastDate becomes begin_date, the end date stays empty, is_push is "0" and the first page is
	 * requested.
	 */
	public List<KonkaOrderMessageProcess> getPushData(String mod_id,String lastDate) {
		String end_date="";
		String is_push="0";
		String requestPage="1";
		return getData(mod_id, lastDate, end_date,is_push,requestPage,defaultPageSize);
	}
	
	public List<KonkaOrderMessageProcess>getData(String module_id){
		return getData(module_id,"","","","1",defaultPageSize);
	}

	public List<KonkaOrderMessageProcess>getNewsData(String module_id,String begin_date){
		return getData(module_id,begin_date,"","","1",defaultPageSize);
	}
	
	/**
	 * This variant puts the date into end_date, whereas getNewsData puts it into begin_date.
	 */
	public List<KonkaOrderMessageProcess>getData(String module_id,String last_date){
		return getData(module_id,"",last_date,"","1",defaultPageSize);
	}
	
	/**
	 * Posts the getParam() form to methodURL; an empty reply gives an empty list. Each element's
	 * title joins the shop name, the character 的 and the trade index, so shop A with index 12
	 * gives "A的12".
	 */
	public List<KonkaOrderMessageProcess> getData(String mod_id,String begin_date,String end_date,String is_push,String requestPage,String pageSize) {
		String strresult = "";

		List<KonkaOrderMessageProcess> list = new ArrayList<KonkaOrderMessageProcess>();
		try {
			strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context) + methodURL, getParam());
			KonkaLog.i(strresult);
			if(!"".equals(strresult)){
				JSONArray arr = new JSONArray(strresult);
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					KonkaOrderMessageProcess newsInfo = new KonkaOrderMessageProcess();
					new HashMap<String,String>();
					newsInfo.setTitle(getJSONFieldValue(obj,"user_shop_name")+"的"+getJSONFieldValue(obj,"trade_index"));
					list.add(newsInfo);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
	
	/**
	 * Expects a JSON object whose entityList value holds the items. That value is read with
	 * JSonParser and passed to the JSONArray constructor before the loop.
	 */
	public List<KonkaOrderMessageProcess> getData(String message_type,String link_tab,String message_state) {
		String strresult = "";

		List<KonkaOrderMessageProcess> list = new ArrayList<KonkaOrderMessageProcess>();
		try {
			strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context) + methodURL_Img, getParam(message_type,link_tab,message_state));
			KonkaLog.i(strresult);
			if(!"".equals(strresult)){
				JSONObject resultobj =  new JSONObject(strresult);
				JSONArray arr = new JSONArray( JSonParser.getJSONObjectValueByKey(resultobj, "entityList"));
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					KonkaOrderMessageProcess newsInfo = new KonkaOrderMessageProcess();
					newsInfo.setTitle(getJSONFieldValue(obj,"title"));
					newsInfo.setRemark(getJSONFieldValue(obj,"remark"));

					list.add(newsInfo);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
	
	
	/**
	 * Builds the stock summary path with method messageView1 and appends the current user id as it
	 * is, without URL encoding.
	 */
	public static String getKCYJURL() {
		String  accessurl ="";
		selfLocation app = selfLocation.getInstance();
		accessurl=methodURL_Kcyj+"?method=messageView1&bc_user_id="+app.user_id;
		return accessurl;
	}
}
