/*
 * Fetches one page of store records from the server and turns each JSON element into a
 * ProductInfo. getShopDataInfo asks getParam for the POST parameters, which take the login values
 * from the application object cast to selfLocation. It posts them to the resource base URL plus
 * methodURL and parses the reply as a top-level JSON array. Any exception is printed, and the list
 * built up to that point is returned, so a failure can yield a partial or empty list. obj and
 * proInfo are instance fields overwritten on each element, so calls on one instance share them.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.ProductInfo;
import com.bravivan.util.HttpComm;
import com.bravivan.util.JSonParser;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 点击附近门店显示附近信息
 */
public class ProductServices {
	/**
	 * 请求后台接口的方法名
	 */
	private String method = "listMainPage";
	private Context mContext;
	private Activity mAct;
	private ProductInfo proInfo;
	JSONObject obj = null;
	String methodURL = "/webservice/KonkaR3Store.do";
    
	
	/**
	 * @Description 构造方法
	 * @param act
	 * @param context
	 * 
	 * */
	public ProductServices(Activity act,Context context){
		this.mContext=context;
		this.mAct=act;
	}
	/**
	 * @Description 获取门店数据信息
	 * @param first_row
	 * @param last_row
	 * 
	 * */
	public List<ProductInfo> getShopDataInfo(String first_row, String last_row) {
		 List<ProductInfo> list=new ArrayList<ProductInfo>();
		try {
			String strResult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context) + methodURL
					, getParam(first_row, last_row));
			KonkaLog.i(strResult);
			// The reply must be a bare JSON array; an object or non-JSON text throws here, and the
			// method returns an empty list.
			JSONArray arr=new JSONArray(strResult);
			for (int i = 0; i < arr.length(); i++) {
				obj=arr.getJSONObject(i);
				proInfo=new ProductInfo();
                // Only the first comma-separated photo path is kept, e.g. "a.jpg,b.jpg" gives
                // "a.jpg". A null value leaves the image URL unset.
                String save_path = JSonParser.getJSONObjectValueByKey(obj, "TERMINAL_PHOTO");
				if(save_path!=null){
					String image_url=null;
					if(save_path.split(",").length==0){
						 image_url=save_path;
						 proInfo.setImg_url(image_url);
					}else{
						 image_url = save_path.split(",")[0];
						 proInfo.setImg_url(image_url);
					}
				}
				String position_x = JSonParser.getJSONObjectValueByKey(obj, "TERMINAL_POSITION_X");
				String position_y = JSonParser.getJSONObjectValueByKey(obj, "TERMINAL_POSITION_Y");
				// The X position is what gets stored in the jl field.
				proInfo.setTxt_product_jl(position_x);
				proInfo.setTxt_product_addr(JSonParser.getJSONObjectValueByKey(obj, "TERMINAL_ADDR"));
				proInfo.setTxt_product_ms(JSonParser.getJSONObjectValueByKey(obj, "TERMINAL_MEMO"));
				proInfo.setTxt_product_name(JSonParser.getJSONObjectValueByKey(obj, "TERMINAL_NAME"));
				proInfo.setTxt_product_phone(JSonParser.getJSONObjectValueByKey(obj, "TERMINAL_TEL"));
				proInfo.setTxt_product_xsl(JSonParser.getJSONObjectValueByKey(obj, "TERMINAL_SALENUM"));
				proInfo.setTxtUrl(JSonParser.getJSONObjectValueByKey(obj, "TERMINAL_URL"));
				// The rating is a fixed five-star string and is not read from the response.
				proInfo.setTxt_product_pf("★★★★★");
				list.add(proInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 *
	 * @Description 请求后台接口需要封装的参数
	 * @param first_row
	 * @param last_row
	 * @return
	 */
	private ArrayList<NameValuePair> getParam(String first_row, String last_row){
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// Both reads need the application to be a selfLocation; otherwise the ClassCastException
		// reaches getShopDataInfo's catch.
		String pwd = ((selfLocation) mAct.getApplication()).pwd;
		NameValuePair userpass = new BasicNameValuePair("userpass", pwd);
		params.add(userpass);
		String user_id = ((selfLocation) mAct.getApplication()).user_id;
		NameValuePair userid = new BasicNameValuePair("user_id", user_id);
		params.add(userid);
		NameValuePair frist_row = new BasicNameValuePair("first_row", first_row);
		params.add(frist_row);
		NameValuePair last_rows = new BasicNameValuePair("last_row", last_row);
		params.add(last_rows);
		// The fixed method value "listMainPage" selects the server operation on the shared
		// endpoint.
		NameValuePair methods = new BasicNameValuePair("method", method);
		params.add(methods);
		return params;
	}
	
	
}
