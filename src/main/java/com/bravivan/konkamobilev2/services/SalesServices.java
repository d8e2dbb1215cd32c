/*
 * Queries trade records and goods categories from the server and maps the JSON into SalesMode
 * objects or key/value maps. getData and getSalesList post to methodURL and pass each record
 * through getSalesModel, which drops records whose fields cannot all be read. getData's parameters
 * come from getParam, which sends method "view" when an id is given and "list" otherwise; getData
 * then expects the matching reply shape. getGoodsSort posts to goods_URL with getParams. Every
 * public method prints its exception and returns what it has collected. Login values come from the
 * activity's application cast to selfLocation, so that cast must hold.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.SalesRegistorActivity;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.SalesMode;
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

/**
 * 处理显示或者查询交易服务类：通过传递的值在获取服务器上的值，封装实体
 */
public class SalesServices {
	private Activity mActivity;
	private Context mContext;
	
	private String methodURL="/webservice/KonkaShInfo.do";
	/**
	 * The base URL ends in "?", but the parameters still go in the POST body through
	 * HttpComm.postUrlData.
	 */
	private String goods_URL = "/webservice/KonkaBaseTypeData.do?";

	public SalesServices(Context mCxt, Activity act) {
		this.mContext = mCxt;
		this.mActivity = act;
	}	

	/**
	 * @Description 通过传递参数获取或者查询数据
	 * @return
	 * @Param id:返货记录主键
	 * @param begintime:交易开始时间
	 * @param endtime:交易结束时间
	 * @param flowaccount:交易流水号
	 * @param machine_type:商品
	 * @param sort_type:交易分类
	 * @param deal_state:交易状态
	 */
	public List<SalesMode> getData(String id,String begintime,String endtime,String flowaccount,
			String machine_type,String sort_type,String deal_state) {
        List<SalesMode> list=new ArrayList<SalesMode>();
		try {
			String strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context) + methodURL
					, getParam(id, begintime, endtime, flowaccount,machine_type,sort_type,deal_state));
			KonkaLog.i("strResult", strresult);
			// This branch must agree with getParam's id test. A "view" reply is one object holding
			// "sh" and "type_name", while a "list" reply holds an "entityList" array.
			if(id!=null&&!"".equals(id)){
				JSONObject jons=new JSONObject(strresult);
				JSONObject obk=jons.getJSONObject("sh");
				SalesMode mode=getSalesModel(obk);
				if(mode!=null){
				// The top-level "type_name" of the view reply replaces the one getSalesModel read
				// from the record's "map".
				mode.setTypeName(jons.getString("type_name"));
				list.add(mode);
				}
			}else{
				JSONArray lists=(new JSONObject(strresult)).getJSONArray("entityList");
				for(int i=0;i<lists.length();i++){
					JSONObject obj=lists.getJSONObject(i);
					SalesMode mode=getSalesModel(obj);
					if(mode!=null){
						list.add(mode);
					}
				}
				
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
	
	/**
	 * @Description  获取默认交易数据
	 * @return
	 */
	public List<SalesMode> getSalesList(){
		List<SalesMode> dataliList=new ArrayList<SalesMode>();
		try{
		String strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context) + methodURL,
				getParamsList());
		 JSONObject json=new JSONObject(strresult);
		 JSONArray arraylist=json.getJSONArray("entityList");
		 // getJSONArray throws when "type_list" is absent, which sends control to the catch and
		 // returns an empty list.
		 JSONArray list=json.getJSONArray("type_list");
		 for(int i=0;i<arraylist.length();i++){
			 JSONObject obj=arraylist.getJSONObject(i);
			 SalesMode mode=getSalesModel(obj);
			 if(mode!=null){
				 dataliList.add(mode);
			 }
		 }
		}catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataliList;
	}

	/**
	 * @Description 封装实体数据
	 * @param obj
	 * @return
	 */
	private SalesMode getSalesModel(JSONObject obj){
		// getString throws on a missing key; the error is logged and null is returned, so callers
		// skip a record that could not be filled completely.
		SalesMode mode=new SalesMode();
		try {
			 	mode.setGoodName(obj.getString("goods_name"));
				mode.setId(obj.getString("id"));
				mode.setAddress(obj.getString("link_addr"));
				mode.setNumber(obj.getString("link_mobile"));
				mode.setPeople(obj.getString("link_name"));
				// The nested "map" object supplies the date, the type name and the attachment
				// paths; if it is missing, the whole record becomes null.
				JSONObject mapobj = obj.getJSONObject("map");
				mode.setDate(mapobj.getString("Create_date"));
				mode.setTypeName(mapobj.getString("type_name"));
				String path = mapobj.getString("path");
				if (path == null||"".equals(path)||"null".equals(path)) {
				} else {
					// Each comma-separated path becomes a full URL on the resource base with a
					// label "附件" plus its 1-based index. For example, "a.jpg,b.jpg" gives two
					// entries labelled 附件1 and 附件2.
					String[] urls = path.split(",");
					List<Map<String, Object>> imag_urls = new ArrayList<Map<String, Object>>();
					for (int j = 0; j < urls.length; j++) {
						Map<String,Object > url=new HashMap<String,Object>();
						url.put("file_desc", mContext.getResources().getString(R.string.url_context) + urls[j]);
						url.put("attachment_name", "附件"+(j+1));
						imag_urls.add(url);
					}
					mode.setImg_urls(imag_urls);
				}
				mode.setNote(obj.getString("notes"));
				mode.setNum(obj.getString("num"));
				mode.setDeal_state(obj.getString("opr_state"));
				mode.setFlow_account(obj.getString("sh_sn"));
				mode.setTypeId(obj.getString("sh_type"));
				System.out.println(mode.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return mode;
		
	}
	
	/**
	 * @Description 获取默认数据封装参数
	 * @return
	 */
	private ArrayList<NameValuePair> getParamsList(){
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair methods = new BasicNameValuePair("method", "list");
		params.add(methods);
		if(mActivity==null){
			System.out.println("is m null");
		}
		if (((selfLocation) mActivity.getApplication()).secret_username != null&&!"".equals(((selfLocation) mActivity.getApplication()).secret_username)) {
		}else{
			System.out.println(" is m null");
		}
		String secret_username = ((selfLocation) mActivity.getApplication()).secret_username;
		NameValuePair username = new BasicNameValuePair("username", secret_username);
		params.add(username);
		String secret_pwd = ((selfLocation) mActivity.getApplication()).secret_pwd;
		NameValuePair upass = new BasicNameValuePair("userpass", secret_pwd);
		params.add(upass);
		// Concatenating with "" turns the version value into the string sent as android_version.
		String os_version=""+((selfLocation) mActivity.getApplication()).version.getVersion();
        NameValuePair version=  new BasicNameValuePair("android_version",os_version);
        params.add(version);
		return params;
	}
	
	/**
	 * @Description 封装参数方法
	 * @param id
	 * @param begintime
	 * @param endtime
	 * @param flowaccount
	 * @param machine_type
	 * @param sort_type
	 * @param deal_state
	 * @return
	 */
	private ArrayList<NameValuePair> getParam(String id,String begintime,
			String endtime,String flowaccount,
			String machine_type,String sort_type,String deal_state) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		String secret_username = ((selfLocation) mActivity.getApplication()).secret_username;
		NameValuePair username = new BasicNameValuePair("username", secret_username);
		params.add(username);
		String secret_pwd = ((selfLocation) mActivity.getApplication()).secret_pwd;
		NameValuePair upass = new BasicNameValuePair("userpass", secret_pwd);
		params.add(upass);
		String os_version=""+((selfLocation) mActivity.getApplication()).version.getVersion();
        NameValuePair version=  new BasicNameValuePair("android_version",os_version);
        params.add(version);
		// Every filter is added even when it is null or empty, so the server receives all of these
		// keys on each call.
		NameValuePair user_id = new BasicNameValuePair("id", id);
		params.add(user_id);
		NameValuePair start_time = new BasicNameValuePair("up_date_start",begintime);
		params.add(start_time);
		NameValuePair end_times = new BasicNameValuePair("up_date_end", endtime);
		params.add(end_times);
		NameValuePair flowaccounts = new BasicNameValuePair("sh_sn_like", flowaccount);
		params.add(flowaccounts);
		NameValuePair deal_tpye= new BasicNameValuePair("goods_name_like",machine_type);
		params.add(deal_tpye);
		NameValuePair sort_types=new BasicNameValuePair("sh_type",sort_type);
		params.add(sort_types);
		NameValuePair deal_states=new BasicNameValuePair("opr_state",deal_state);
		params.add(deal_states);
		// A non-empty id requests the single-record "view" operation. A null or empty id requests
		// the filtered "list".
		if (id != null && !"".equals(id)) {
			NameValuePair methods = new BasicNameValuePair("method", "view");
			params.add(methods);
		} else {
			NameValuePair methods = new BasicNameValuePair("method", "list");
			params.add(methods);
		}
		// The fixed type value "6" is sent with every request.
		NameValuePair types = new BasicNameValuePair("type","6" );
		params.add(types);
		return params;
	}
	
	/**
	 * @Description 加载商品分类
	 * @param method
	 * @param type_id
	 * @param context
	 * 
	 * @return
	 */
	public List<Map<String, Object>> getGoodsSort(String method, String type_id,
			Context context) {
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		try {
			String goodSortData = HttpComm.postUrlData(mContext
					.getResources().getString(R.string.url_context)
					+ goods_URL, getParams(method,type_id));
			KonkaLog.i(goodSortData);
			// The category reply must be a top-level array of objects, each with "type_id" and
			// "type_name".
			JSONArray arr = new JSONArray(goodSortData);
			for(int i=0;i<arr.length();i++){
				Map<String, Object> data = new HashMap<String, Object>();
				JSONObject jsonObject = arr.getJSONObject(i);
				String type_id1 = jsonObject.getString("type_id");
				data.put("type_id", type_id1);
				String type_name = jsonObject.getString("type_name");
				data.put("type_name", type_name);
				datas.add(data);
			}
			// The extra "全部" entry, with fixed type_id "-123456", goes at index 0 only when the
			// caller passes a SalesRegistorActivity. A null context skips it, and it is also added
			// when the reply array is empty.
			if (context != null && context instanceof SalesRegistorActivity) {
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("type_id", "-123456");
				data.put("type_name", "全部");
				datas.add(0, data);
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return datas;
	}
	/**
	 * @Description 封装请求参数的数据
	 * 
	 * @param method
	 * @param par_type_id
	 * @return
	 */
	private ArrayList<NameValuePair> getParams(String method,
			String par_type_id) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair methods = new BasicNameValuePair("method", method);
		params.add(methods);
		NameValuePair parr_type_id = new BasicNameValuePair("_par_type_id",par_type_id);
		params.add(parr_type_id);
		// The order_sort value is always "2", whatever method and parent id are given.
		NameValuePair order_sort = new BasicNameValuePair("order_sort", "2");
		params.add(order_sort);
		return params;
	}
}
