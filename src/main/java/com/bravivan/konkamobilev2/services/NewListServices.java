/*
 * Fetches article lists and image lists from the server as JSON arrays and maps each element to a
 * NewsInfo. Every request carries the user name, password and app version from the selfLocation
 * singleton captured when the object is built. The six-argument getData is the core article call;
 * the shorter overloads and getPushData fill in default filters, always requesting page 1 with a
 * page size of 40. Network or parse failures are printed and swallowed, so callers get whatever
 * list had been built before the failure, possibly empty or partial.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.NewsInfo;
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

public class NewListServices {
	private Context mContext;
	private Activity mActivity;
	/**
	 * Sent as pager.pageSize whenever a caller passes a null or empty size.
	 */
	private String defaultPageSize = "40";
	/**
	 * Read once at construction, so later changes to which instance getInstance returns are not
	 * seen by this object.
	 */
	private selfLocation app=selfLocation.getInstance();//有关全局的变量,比如版本信息的
	private String methodURL = "/webservice/KonkaPeArticleInfoInterface.do";
	private String methodURL_Img = "/webservice/KonkaArticleImgInterface.do";
	/**
	 * getData_Img and getData_Imgcw read resources through the activity, so they need a non-null
	 * act; the article methods use only the context.
	 */
	public NewListServices(Context mCxt,Activity act){
		mContext = mCxt;
		mActivity = act;
	}
	/**
	 * Sends the credentials, version, method=getJson and the image category type_id.
	 */
	private ArrayList<NameValuePair> getParam_Img(String type_id){
		//-通过参数得到参数表列
		ArrayList<NameValuePair> nvList = new ArrayList<NameValuePair>();
		NameValuePair valuep;
		String username="",userpass="";
		username= app.secret_username;
		valuep = new BasicNameValuePair("username", username);
		nvList.add(valuep);
		
		userpass =app.secret_pwd;
		valuep = new BasicNameValuePair("userpass", userpass);
		nvList.add(valuep);
		
		String android_version = ""+app.version.getVersion();
		valuep = new BasicNameValuePair("android_version", android_version);
		nvList.add(valuep);
		
		valuep = new BasicNameValuePair("method", "getJson");
		
		nvList.add(valuep);
		
		valuep = new BasicNameValuePair("type_id", type_id);
		nvList.add(valuep);
		return nvList;
	}
	
	/**
	 * An empty type_id falls back to "1101"; a null one throws NullPointerException before the try
	 * block, so it reaches the caller.
	 */
	public List<NewsInfo> getData_Img(String type_id){
		if(type_id.equals("")){
			type_id = "1101";
		}
		List<NewsInfo> news = new ArrayList<NewsInfo>();
		NewsInfo ni;
		String strresult = "";
		try{
			strresult = HttpComm.postUrlData(mContext.getResources().getString(
					R.string.url_context)+ methodURL_Img, getParam_Img(type_id));
			
			KonkaLog.i(strresult);
			JSONArray jsonArr = new JSONArray(strresult);
			
			for(int i=0; i<jsonArr.length();i++){
				JSONObject jsonOne = jsonArr.getJSONObject(i);
				ni = new NewsInfo();
				ni.setId(jsonOne.getString("id"));
				if(jsonOne.getString("image_path").indexOf("http://")>-1 || jsonOne.getString("image_path").indexOf("https://")>-1){
					//绝对路径
					ni.setImageUrl(jsonOne.getString("image_path"));
					ni.setImageUrl(ni.getImageUrl().replace("http://192.168.2.218:18080", mActivity.getResources()
							.getString(R.string.file_server_url_context)));
				}else{
					ni.setImageUrl(mActivity.getResources()
							.getString(R.string.file_server_url_context)+jsonOne.getString("image_path"));
				}
				// Same absolute-or-relative rule as image_path, applied to the link opened on tap.
				if(jsonOne.getString("image_url").indexOf("http://")>-1 || jsonOne.getString("image_url").indexOf("https://")>-1){
					//绝对路径
					ni.setLinkUrl(jsonOne.getString("image_url"));
					ni.setLinkUrl(ni.getLinkUrl().replace("http://192.168.2.218:18080", mActivity.getResources()
							.getString(R.string.file_server_url_context)));
				}else{
					ni.setLinkUrl(mActivity.getResources()
							.getString(R.string.file_server_url_context)+jsonOne.getString("image_url"));
				}
				
				// image_desc and view_count are optional: a missing key is ignored and leaves the
				// field unset. A missing id, image_path or image_url instead reaches the outer
				// catch, which ends the loop and returns only the items parsed so far.
				try{
					ni.setTitle(jsonOne.getString("image_desc"));
				}catch(Exception e){
					
				}
				try{
					ni.setViewCount(jsonOne.getString("view_count"));
				}catch(Exception e){
					
				}
				
				news.add(ni);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return news;
	}
	
	/**
	 * The "type" field is always sent as "1", whatever the type argument holds. Each optional
	 * field is added only when its value is non-null and non-empty. For example, getPushData with
	 * last_date "2020-01-01" sends article_type_id, is_send=0, pager.requestPage=1,
	 * pager.pageSize=40 and startime, but no endtime.
	 */
	private ArrayList<NameValuePair> getParam(String type,String mod_id,String begin_date,String end_date,String is_push,String requestPage,String pageSize){
		//-通过参数得到参数表列
		ArrayList<NameValuePair> nvList = new ArrayList<NameValuePair>();
		NameValuePair valuep;
		String username="",userpass="";
		username= app.secret_username;
		valuep = new BasicNameValuePair("username", username);
		nvList.add(valuep);
		
		userpass =app.secret_pwd;
		valuep = new BasicNameValuePair("userpass", userpass);
		nvList.add(valuep);
		
		String android_version = ""+app.version.getVersion();
		valuep = new BasicNameValuePair("android_version", android_version);
		nvList.add(valuep);
		
		valuep = new BasicNameValuePair("method", "getJson");
		
		nvList.add(valuep);
		
		valuep = new BasicNameValuePair("type", "1");
		nvList.add(valuep);
		// A null mod_id is not "1010", so it is still added as article_type_id with a null value.
		if(!"1010".equals(mod_id)){
			//如果为1010,则为全部数据
			valuep = new BasicNameValuePair("article_type_id", mod_id);
			nvList.add(valuep);
		}
		
		if( !(is_push == null) && !"".equals(is_push)){
			//拿到未推送的
			valuep = new BasicNameValuePair("is_send", is_push);
			nvList.add(valuep);
		}
		if(!(requestPage == null) && !"".equals(requestPage)){
			valuep = new BasicNameValuePair("pager.requestPage", requestPage);
			nvList.add(valuep);
		}
		if(!(pageSize == null) && !"".equals(pageSize)){
			valuep = new BasicNameValuePair("pager.pageSize", pageSize);
			nvList.add(valuep);
		}else{
			valuep = new BasicNameValuePair("pager.pageSize", defaultPageSize);
			nvList.add(valuep);
		}
		
		if(!(begin_date == null) && !"".equals(begin_date)){
			valuep = new BasicNameValuePair("startime", begin_date);
			nvList.add(valuep);
		}
		if(!(end_date == null) && !"".equals(end_date)){
			valuep = new BasicNameValuePair("endtime", end_date);
			nvList.add(valuep);
		}
		return nvList;
	}
	
	/**
	 * Sends no request unless app.user is non-null and not the empty string. It asks for items not
	 * yet pushed (is_send "0"), with last_date as the start time, and otherwise returns an empty
	 * list.
	 */
	public List<NewsInfo> getPushData(String mod_id,String last_date){
		List<NewsInfo> datas = new ArrayList<NewsInfo>();
		
		if(app.user!=null && !"".equals(app.user)){
			//已认定登陆
			String is_push = "0";//未推送
			String end_date = "";
			String requestPage = "1";
			datas = getData(mod_id, last_date, end_date, is_push, requestPage, defaultPageSize);
		}
		return datas;
	}
	
	public List<NewsInfo> getData(String mod_id){
		return getData(mod_id,"","","","1",defaultPageSize);
	}
	/**
	 * begin_date becomes startime.
	 */
	public List<NewsInfo> getNewsData(String mod_id,String begin_date){
		return getData(mod_id,begin_date,"","","1",defaultPageSize);
	}
	
	/**
	 * Unlike getNewsData, the second argument here becomes the end date, so it is sent as endtime.
	 */
	public List<NewsInfo> getData(String mod_id,String last_date){
		return getData(mod_id,"",last_date,"","1",defaultPageSize);
	}
	public List<NewsInfo> getData(String mod_id, String begin_date,
			String end_date, String is_push, String requestPage, String pageSize) {
		List<NewsInfo> datas;
		datas = new ArrayList<NewsInfo>();
		
		NewsInfo ni;
		String strresult = "";
		try{
			strresult = HttpComm.postUrlData(mContext.getResources().getString(
					R.string.url_context)+ methodURL,getParam("1",mod_id,begin_date,end_date,is_push,requestPage,pageSize));
			KonkaLog.i(strresult);
			
			// An empty response short-circuits to an empty list instead of failing in the
			// JSONArray constructor.
			if("".equals(strresult)){
				return datas;
			}
			JSONArray jsonArr = new JSONArray(strresult);
			
			for(int i=0; i<jsonArr.length();i++){
				JSONObject jsonOne = jsonArr.getJSONObject(i);
				
				ni = new NewsInfo();
				// id, title, summary, link_out_addr, pub_date, view_count and img_path are all
				// required; a missing key throws to the outer catch, returning only the items
				// parsed before it.
				ni.setId(jsonOne.getString("id"));
				Map<String, Object> map1;
				map1 = new HashMap<String, Object>();
				
				ni.setTitle(jsonOne.getString("title"));//标题
				ni.setContent(jsonOne.getString("summary"));//摘要 
				
				ni.setLinkUrl(jsonOne.getString("link_out_addr"));//连接地址
				ni.setPub_date(jsonOne.getString("pub_date"));//发布日期
				// The view count is stored with the suffix "次" appended, e.g. "12" becomes "12次".
				ni.setViewCount(jsonOne.getString("view_count")+"次");
				
				map1.put("txtnewstitle", jsonOne.getString("title"));//标题
				// A non-empty img_path is joined to the file server base with a "/" in between; an
				// empty one stays empty, so callers can tell there is no image.
				if(!"".equals(jsonOne.getString("img_path"))){
					ni.setImageUrl(mContext.getResources().getString(
							R.string.file_server_url_context)+ "/"+jsonOne.getString("img_path"));
					
				}else{
					ni.setImageUrl(jsonOne.getString("img_path"));
				}
				
				try{
					//有些没有
					map1.put("txtnewscontent", jsonOne.getString("summary"));//摘要
				}catch(Exception e){
					e.printStackTrace();
				}
				map1.put("txt_url", jsonOne.getString("link_out_addr"));//连接地址
				map1.put("txtnewsdate", jsonOne.getString("pub_date"));//发布日期
				if(!"".equals(jsonOne.getString("img_path"))){
					map1.put("image_url", mContext.getResources().getString(
							R.string.file_server_url_context)+ "/"+jsonOne.getString("img_path"));
				}else{
					map1.put("image_url", jsonOne.getString("img_path"));
				}
				datas.add(ni);
			}
			
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return datas;
	}
	
	/**
	 * Same fields as getParam_Img, plus used_field=1.
	 */
	private ArrayList<NameValuePair> getParam_Imgcw(String type_id){
		//-通过参数得到参数表列
		ArrayList<NameValuePair> nvList = new ArrayList<NameValuePair>();
		NameValuePair valuep;
		String username="",userpass="";
		username= app.secret_username;
		valuep = new BasicNameValuePair("username", username);
		nvList.add(valuep);
		
		userpass =app.secret_pwd;
		valuep = new BasicNameValuePair("userpass", userpass);
		nvList.add(valuep);
		
		String android_version = ""+app.version.getVersion();
		valuep = new BasicNameValuePair("android_version", android_version);
		nvList.add(valuep);
		
		valuep = new BasicNameValuePair("method", "getJson");
		
		nvList.add(valuep);
		
		valuep = new BasicNameValuePair("type_id", type_id);
		nvList.add(valuep);
		//有用字段为1
		valuep = new BasicNameValuePair("used_field", "1");
		nvList.add(valuep);
		
		return nvList;
	}
	
	/**
	 * Parsed exactly as in getData_Img, including the "1101" default and the non-null requirement;
	 * only the request parameters differ, by the extra used_field.
	 */
	public List<NewsInfo> getData_Imgcw(String type_id){
		if(type_id.equals("")){
			type_id = "1101";
		}
		List<NewsInfo> news = new ArrayList<NewsInfo>();
		NewsInfo ni;
		
		String strresult = "";
		try{
			strresult = HttpComm.postUrlData(mContext.getResources().getString(
					R.string.url_context)+ methodURL_Img, getParam_Imgcw(type_id));
			
			KonkaLog.i(strresult);
			JSONArray jsonArr = new JSONArray(strresult);
			
			for(int i=0; i<jsonArr.length();i++){
				JSONObject jsonOne = jsonArr.getJSONObject(i);
				ni = new NewsInfo();
				ni.setId(jsonOne.getString("id"));
				// Absolute-or-relative handling is the same as in getData_Img, and it also needs a
				// non-null activity.
				if(jsonOne.getString("image_path").indexOf("http://")>-1 || jsonOne.getString("image_path").indexOf("https://")>-1){
					//绝对路径
					ni.setImageUrl(jsonOne.getString("image_path"));
					ni.setImageUrl(ni.getImageUrl().replace("http://192.168.2.218:18080", mActivity.getResources()
							.getString(R.string.file_server_url_context)));
				}else{
					ni.setImageUrl(mActivity.getResources()
							.getString(R.string.file_server_url_context)+jsonOne.getString("image_path"));
				}
				if(jsonOne.getString("image_url").indexOf("http://")>-1 || jsonOne.getString("image_url").indexOf("https://")>-1){
					//绝对路径
					ni.setLinkUrl(jsonOne.getString("image_url"));
					ni.setLinkUrl(ni.getLinkUrl().replace("http://192.168.2.218:18080", mActivity.getResources()
							.getString(R.string.file_server_url_context)));
				}else{
					ni.setLinkUrl(mActivity.getResources()
							.getString(R.string.file_server_url_context)+jsonOne.getString("image_url"));
				}
				
				// Optional fields are ignored when missing; missing required keys end the loop
				// through the outer catch.
				try{
					ni.setTitle(jsonOne.getString("image_desc"));
				}catch(Exception e){
					
				}
				try{
					ni.setViewCount(jsonOne.getString("view_count"));
				}catch(Exception e){
					
				}
				
				news.add(ni);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return news;
	}
}
