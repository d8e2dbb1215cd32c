/*
 * Fetches a page of terminals for the main listing from the same store web service, filtered and
 * sorted by the caller's arguments, and offers a distance helper. getShopDataInfo posts the
 * listMainPage request that getParam builds from user credentials, terminal ID paging bounds, the
 * user's coordinates, a name filter, an optional city, type and sort order, then maps each JSON
 * array element to a ProductInfo. getDistance is static and separate from the request path; it
 * applies the haversine formula on a sphere of radius EARTH_RADIUS.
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

public class ShopServices {
	
	private Context mContext;
	private Activity mAct;

	private ProductInfo proInfo;
	
	private String method="listMainPage";

	JSONObject obj=null;
	String methodURL="/webservice/KonkaR3Store.do";

	/**
	 * Sphere radius in metres, which makes getDistance return metres.
	 */
	private final static double EARTH_RADIUS = 6378137.0;
	
	public ShopServices(Activity act,Context context){
		this.mContext=context;
		this.mAct=act;
	}
	
	public List<ProductInfo> getShopDataInfo(String max_terminal_id,String min_terminal_id,String type,double position_x,double position_y,String city,String order_by,String name){
			
		// Always returned: empty when the post fails or the reply is not a JSON array, and only
		// partly filled if a later row throws, since every exception is caught and printed.
		List<ProductInfo> productList=new ArrayList<>();
		try {
			String url=mContext.getResources().getString(R.string.url_context)+methodURL;
			String strResult = HttpComm.postUrlData(url, getParam(max_terminal_id,min_terminal_id,type,position_x,position_y,city,order_by,name));
			KonkaLog.i(strResult);

			JSONArray jsons=new JSONArray(strResult);
			
			for(int i=0;i<jsons.length();i++){
				obj=jsons.getJSONObject(i);

				proInfo=new ProductInfo();
				String img_url=JSonParser.getJSONObjectValueByKey(obj,"TERMINAL_PHOTO");
				if(img_url!=null){
				
					if(img_url.split(",").length==0){
						img_url=img_url;
					}else{
						img_url=img_url.split(",")[0];
					}
					
					proInfo.setImg_url(img_url);
				}
				
				String x=JSonParser.getJSONObjectValueByKey(obj,"TERMINAL_POSITION_X");
				String y=JSonParser.getJSONObjectValueByKey(obj,"TERMINAL_POSITION_Y");
				// Distance comes from the server's DISTANCT key, not from getDistance; the text
				// gets a kilometre suffix appended as is.
				String addr=JSonParser.getJSONObjectValueByKey(obj,"DISTANCT");
				
				proInfo.setTxt_product_jl(addr+"公里");
				proInfo.setTERMINAL_POSITION_X(x);
				proInfo.setTERMINAL_POSITION_Y(y);
				proInfo.setTxt_product_addr(JSonParser.getJSONObjectValueByKey(obj,"TERMINAL_ADDR"));
				proInfo.setTxt_product_ms(JSonParser.getJSONObjectValueByKey(obj,"TERMINAL_MEMO"));
				proInfo.setTxt_product_name(JSonParser.getJSONObjectValueByKey(obj,"TERMINAL_NAME"));
				proInfo.setTxt_product_phone(JSonParser.getJSONObjectValueByKey(obj,"TERMINAL_TEL"));
				proInfo.setTxt_product_xsl(JSonParser.getJSONObjectValueByKey(obj,"TERMINAL_SALENUM"));
				proInfo.setTxtUrl(JSonParser.getJSONObjectValueByKey(obj,"TERMINAL_URL"));
				proInfo.setTERMINAL_ID(JSonParser.getJSONObjectValueByKey(obj,"TERMINAL_ID"));
				// Rating text is a fixed five stars for every row, not read from the reply.
				proInfo.setTxt_product_pf("★★★★★");
				productList.add(proInfo);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return productList;
	}
	
	
	//传入用户的身份标识（user_id）和密码（userpass），当前页面终端ID范围，
	//当前用户经度（position_x）、纬度（position_y），终端名称模糊查询，城市（可为空），类型和排序方式
	private ArrayList<NameValuePair> getParam(String max_terminal_id,String min_terminal_id,String type,double x_Old,double y_Old,String city,String order,String name){
		ArrayList<NameValuePair> params=new ArrayList<NameValuePair>();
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
	        
	        // Coordinates go out as Java's default double text, e.g. 116.4 becomes "116.4".
	        BasicNameValuePair banerchant_id2 = new BasicNameValuePair("position_x", x_Old+"");
	        params.add(banerchant_id2);
	        
	        BasicNameValuePair banerchant_id3 = new BasicNameValuePair("position_y", y_Old+"");
	        params.add(banerchant_id3);
	        
	        BasicNameValuePair banerchant_id34 = new BasicNameValuePair("terminal_name_like", name);
	        params.add(banerchant_id34);
	        
			// Only city is left out when null; name, type and order are added even when null.
			if(city!=null){
	        BasicNameValuePair banerchant_id24 = new BasicNameValuePair("city", city);
	        params.add(banerchant_id24);
			}

	        BasicNameValuePair bamerchantId4 = new BasicNameValuePair("type",type);
	        params.add(bamerchantId4);
	        BasicNameValuePair bamerchantId5 = new BasicNameValuePair("order_by", order);
	        params.add(bamerchantId5);
	        
	        
			//传入当前动作
			BasicNameValuePair bamethod4 = new BasicNameValuePair("method", method);
			params.add(bamethod4);
			
		return params;
	}
	
	/** 
	 * 计算地球上任意两点(经纬度)距离 
	 *  
	 * @param long1 
	 *            第一点经度 
	 * @param lat1 
	 *            第一点纬度 
	 * @param long2 
	 *            第二点经度 
	 * @param lat2 
	 *            第二点纬度 
	 * @return 返回距离 单位：米 
	 */  
	public static double getDistance(double long1, double lat1, double long2,  
            double lat2) {  
        double a, b, R;  
        R = EARTH_RADIUS;
        lat1 = rad(lat1);  
        lat2 = rad(lat2);  
        // a is the latitude difference and b the longitude difference, both in radians.
        a = lat1 - lat2;
		b = rad(long1) - rad(long2);
		// Haversine central angle in radians; e.g. two points one degree of longitude apart on the
		// equator give b ≈ 0.0174533, s ≈ 0.0174533, and s*R ≈ 111319.49 m.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) + Math.cos(lat1)*Math.cos(lat2)*Math.pow(Math.sin(b/2),2)));
		s = s * R;
       
		 // Rounds to four decimal places of a metre, i.e. tenths of a millimetre.
		 s = Math.round(s * 10000) / 10000.0; 
        return s;  
    }  
	 /**
	  * Degrees to radians, e.g. 180 becomes π.
	  */
	 private static double rad(double d) {  
	        return d * Math.PI / 180.0;  
	 }
}
