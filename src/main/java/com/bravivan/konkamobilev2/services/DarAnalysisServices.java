/*
 * Provides relative web-service paths and fetches sales and ranking data over HTTP for the
 * analysis screens. The static getters only return paths: fixed ones as stored, and sales-analysis
 * ones with a time range appended from the shared static year, month and day fields. The caller
 * must prepend a base address to these paths. The instance methods build form parameters from
 * login values kept on the application object, post them to the base URL from the string resource
 * url_context plus a path, and parse the JSON reply into PDInfo or R3OrderInfo lists. Network or
 * parsing errors are printed and swallowed, so these methods return an empty or partly filled list
 * rather than throwing.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.PDInfo;
import com.bravivan.konkamobilev2.model.R3OrderInfo;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.KonkaLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DarAnalysisServices {
	private static String jxcfx = "/webservice/KonkaMobileSailDataSearchToMob.do"; // 手持机进销存分析
	private static String jslsmonth = "/webservice/KonkaR3JsBackMoneySail.do";// 结算零售上报
	private static String jslsday = "/webservice/KonkaR3JsBackMoneySailForDay.do";// 结算零售上报
    private static String methodURL_SalesDetailInfo = "/webservice/KonkaMobileSailDataJson.do"; // 获取销售明细信息
	private static String lssbtjURL = "/webservice/KonkaSellUnReport.do?method=list";
	private static String kccxURL = "/webservice/KonkaR3ShopStock.do"; // 门店库存查询
    private static String khhkfxURL = "/webservice/KonkaR3BackMoneyReport.do"; // 客户回款
    private static String khjsfxURL = "/webservice/ChannelCustomerBillingAnalysis2.do"; // 客户结算
    private static String cxfgskcURL = "/webservice/KonkaR3DeptStoreInventory.do"; // 厂销分公司库存查询信息
    private static String rxsfxURL = "/webservice/KonkaMobileDateReport.do"; // 销售分析
    private static String sbglURL = "/webservice/KonkaSpActivityBookReport.do?method=list"; // 申报管理
    private static String yydglURL = "/webservice/KonkaSpActivityAddr.do?method=list"; // 预约单管理
    private static String jphdlURL = "/webservice/KonkaFightActivityManager.do?method=add"; // 竞品活动上报
    private static String jphdcxlURL = "/webservice/KonkaFightActivityManager.do?method=list"; // 竞品活动查询
    private static String khlxrlURL = "/webservice/KonkaR3ShopLink.do?method=add"; // 客户联系人信息录入
    private static String khlxrcxlURL = "/webservice/KonkaR3ShopLink.do?method=list"; // 客户联系人信息查询

	 /**
	  * These three are refreshed from the current date each time a dated URL is built, so the
	  * URL uses the day of the call.
	  */
	 private static int selectMonth = CalendarComm.getNowMonth();//默认月份显示当前月
     private static int selectYear = CalendarComm.getNowYear();
     private static int selectDay = CalendarComm.getNowDay();
	private String defaultPageSize = "40";// 默认分页大小
	/**
	 * This path serves both department rankings; the "method" parameter added by getR3Param or
	 * getR3Paramjb selects the server-side handler.
	 */
	private String methodURL_R3 = "/webservice/KonkaR3RankInterface.do";// R3排行
	private String methodURL_PDInfo = "/webservice/KonkaSellRankInterface.do";// 品牌机型排行
	private String methodURL_R3_jb = "/webservice/KonkaR3RankInterface.do";// R3排行
	private Context mContext;
	private Activity mActivity;
	
	/**
	 * The context is used only to read the base URL resource. The activity's application must be a
	 * selfLocation, because every parameter builder casts it to read the login values.
	 */
	public DarAnalysisServices(Context mCxt,Activity act) {
		this.mContext = mCxt;
		this.mActivity = act;
	}

	/**
	 * Static state shared by every caller, so a URL built later sees the values from the most
	 * recent refresh.
	 */
	private static void refreshSelectDate() {
		selectYear = CalendarComm.getNowYear();
		selectMonth = CalendarComm.getNowMonth();
		selectDay = CalendarComm.getNowDay();
	}

	public static String getJSLYMONTHURL() {
		return jslsmonth;
	}
	
	/**
	 * Covers the whole calendar year of the refreshed date, from January 1 at 00:00:00 to December
	 * 31 at 23:59:59. The query always carries data_type=0.
	 */
	public static String getnxsfxURL(int data_type) {
		refreshSelectDate();
		String begin_date = selectYear+"-01-01 00:00:00";
		String end_date = selectYear+"-12-31 23:59:59";
		return rxsfxURL+"?data_type=0&start_time="+begin_date+"&end_time="+end_date;
	}
	/**
	 * The sent range comes from CalendarComm's current-quarter start and end times; the locally
	 * built day strings are not part of the returned URL.
	 */
	public static String getjdxsfxURL(int data_type) {
		String begin= selectYear+"-"+(((""+selectMonth).length())==1?("0"+selectMonth):selectMonth) + "-"+((""+selectDay).length()==1?("0"+selectDay):selectDay)+" 00:00:00";
		String end = selectYear+"-"+(((""+selectMonth).length())==1?("0"+selectMonth):selectMonth)+ "-"+((""+selectDay).length()==1?("0"+selectDay):selectDay)+" 23:59:59";
		String begin_date = CalendarComm.getCurrentQuarterStartTime();
		String end_date = CalendarComm.getCurrentQuarterEndTime();
		return rxsfxURL+"?data_type=0&start_time="+begin_date+"&end_time="+end_date;
	}
	/**
	 * First builds the refreshed day as zero-padded "yyyy-MM-dd HH:mm:ss" strings, then widens
	 * them through CalendarComm to that month's first and last day. For example, month 3 and day 7
	 * pad to "03" and "07" before widening.
	 */
	public static String getyxsfxURL(int data_type) {
		refreshSelectDate();
		String begin= selectYear+"-"+(((""+selectMonth).length())==1?("0"+selectMonth):selectMonth) + "-"+((""+selectDay).length()==1?("0"+selectDay):selectDay)+" 00:00:00";
		String end = selectYear+"-"+(((""+selectMonth).length())==1?("0"+selectMonth):selectMonth)+ "-"+((""+selectDay).length()==1?("0"+selectDay):selectDay)+" 23:59:59";
		String begin_date = CalendarComm.firstDayOfMonth(begin);
		String end_date = CalendarComm.lastDayOfMonth(end);
		return rxsfxURL+"?data_type=0&start_time="+begin_date+"&end_time="+end_date;
	}
	/**
	 * Covers the single refreshed day from 00:00:00 to 23:59:59. Single-digit months and days get
	 * a leading zero by checking the length of their decimal string, so 9 becomes "09" while 11
	 * stays "11".
	 */
	public static String getrxsfxURL(int data_type) {
		refreshSelectDate();
		String begin= selectYear+"-"+(((""+selectMonth).length())==1?("0"+selectMonth):selectMonth) + "-"+((""+selectDay).length()==1?("0"+selectDay):selectDay)+" 00:00:00";
		String end = selectYear+"-"+(((""+selectMonth).length())==1?("0"+selectMonth):selectMonth)+ "-"+((""+selectDay).length()==1?("0"+selectDay):selectDay)+" 23:59:59";
		return rxsfxURL+"?data_type=0&start_time="+begin+"&end_time="+end;
	}
	/**
	 * Each getter from here on returns its stored relative path unchanged, with no date refresh.
	 */
	public static String getcxfgskcURL() {
		return cxfgskcURL;
	}
	public static String getkhjsfxURL() {
		return khjsfxURL;
	}
	public static String getkhhkfxURL() {
		return khhkfxURL;
	}
	public static String getkccxURL() {
		return kccxURL;
	}
	public static String getlssbtjURL() {
		return lssbtjURL;
	}
	public static String getJSLYURL() {
		return jslsday;
	}
	public static String getJXCFXURL(){
		return ""+jxcfx;
	}
	
	public static String getsbglURL(){
		return sbglURL;
	}
	
	public static String getyydglURL(){
		return yydglURL;
	}
	
	public static String getjphdlURL(){
		return jphdlURL;
	}
	public static String getjphdcxlURL(){
		return jphdcxlURL;
	}
	
	public static String getkhlxrlURL(){
		return khlxrlURL;
	}
	
	public static String getkhlxrcxlURL(){
		return khlxrcxlURL;
	}
	
	/**
	 * The form keys here are username, userpass and user_id, which differ from the ranking
	 * builders, so each endpoint keeps its own key names. Page 1 with size 10000 asks for the
	 * whole result in one page. store_id, model_id and store_name are sent only when they are
	 * non-null and non-empty; store_name goes out under store_name_like.
	 */
	private ArrayList<NameValuePair> getSalesDetailInfoParam(String type_value, String store_id, String model_id, String month_start,String month_end,String store_name){
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		String secret_username=((selfLocation) mActivity.getApplication()).secret_username;
		BasicNameValuePair param = new BasicNameValuePair("username",secret_username);
		params.add(param);
		String secret_pwd=((selfLocation) mActivity.getApplication()).secret_pwd;
		param = new BasicNameValuePair("userpass",secret_pwd);
		params.add(param);
		String androidVersion = "" + ((selfLocation) mActivity.getApplication()).version.getVersion();
		param = new BasicNameValuePair("android_version", androidVersion);	
		params.add(param);
		
		String user_id=((selfLocation) mActivity.getApplication()).user_id;
		param = new BasicNameValuePair("user_id",user_id);
		params.add(param);
		
		param = new BasicNameValuePair("type_value", type_value);		
		params.add(param);
		if((store_id!=null)&&(!store_id.equals(""))) {
			param = new BasicNameValuePair("store_id", store_id);
			params.add(param);	
		}
		if((model_id!=null)&&(!model_id.equals(""))) {
			param = new BasicNameValuePair("model_id", model_id);
			params.add(param);	
		}
		if((store_name!=null)&&(!store_name.equals(""))) {
			param = new BasicNameValuePair("store_name_like", store_name);
			params.add(param);	
		}
		param = new BasicNameValuePair("pager.requestPage", "1");
		params.add(param);
		param = new BasicNameValuePair("pager.pageSize", "10000");
		params.add(param);
		param = new BasicNameValuePair("startime", month_start);
		params.add(param);
		param = new BasicNameValuePair("endtime", month_end);	
		params.add(param);
		return params;
	}
	/**
	 * Sends the login as user_name and password together with the app version. order_sort goes out
	 * as tj_type, and the fixed method value selects the model-name ranking handler on the server.
	 */
	private ArrayList<NameValuePair> getPDInfoParam(String order_sort, String dept_id, String month_start,String month_end){
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		String secret_username=((selfLocation) mActivity.getApplication()).secret_username;
		BasicNameValuePair param = new BasicNameValuePair("user_name",secret_username);
		params.add(param);
		String secret_pwd=((selfLocation) mActivity.getApplication()).secret_pwd;
		param = new BasicNameValuePair("password",secret_pwd);
		params.add(param);
		String androidVersion = "" + ((selfLocation) mActivity.getApplication()).version.getVersion();
		param = new BasicNameValuePair("android_version", androidVersion);	
		params.add(param);
		param = new BasicNameValuePair("tj_type", order_sort);		
		params.add(param); 
		param = new BasicNameValuePair("sell_date_start", month_start);
		params.add(param);
		param = new BasicNameValuePair("sell_date_end", month_end);	
		params.add(param);
		// A null or empty dept_id is left out instead of being sent blank.
		if((dept_id!=null)&&(!dept_id.equals(""))) {
			param = new BasicNameValuePair("dept_id", dept_id);
			params.add(param);
		}
		param = new BasicNameValuePair("method","KonkaSellRankToJsonForModelNameForCx");
		params.add(param);	
		return params;
	}
	/**
	 * 获取指定门店明细销售信息
	 * 
	 * @return
	 */
	public List<PDInfo> getSaleDetail(String type_value,String store_id, String model_id, String month_start,String month_end,String store_name){
		PDInfo r3Info = null;
		List<PDInfo> list = new ArrayList<PDInfo>();
		KonkaLog.i("i am run getSaleDetail");
		try {
			// The parameter building runs inside the try, so a failed application cast also ends
			// in an empty list.
			String strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context) + methodURL_SalesDetailInfo,getSalesDetailInfoParam(type_value,store_id,model_id,month_start,month_end,store_name));
			JSONArray jsonobj = new JSONArray(strresult);
			for (int i = 0; i < jsonobj.length(); i++) {
				JSONObject obj = jsonobj.getJSONObject(i);
				r3Info = new PDInfo();				
				try {
					r3Info.setModel_name(obj.getString("md_name"));
				} catch (Exception e) {
					
				}
				try {
					r3Info.setStore_id(obj.getString("store_id"));
				} catch (Exception e) {
					
				}
				
				r3Info.setPrice(obj.getString("sail_price"));
				r3Info.setNum(obj.getString("sail_num"));	
				try {
					r3Info.setReport_date(obj.getString("report_date"));
				} catch (Exception e) {	
					
				}		
				r3Info.setStore_name(obj.getString("store_name"));		
				list.add(r3Info);			
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
		
	/**
	 * 获取品牌机型排行
	 * 
	 * @return
	 */
	public List<PDInfo> getTopPD(String order_sort, String dept_id, String month_start,String month_end){
		PDInfo r3Info = null;
		List<PDInfo> list = new ArrayList<PDInfo>();
		KonkaLog.i("i am run getTopPD");
		try {
			String strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context) + methodURL_PDInfo,getPDInfoParam(order_sort,dept_id,month_start,month_end));
			JSONObject jsonobj = new JSONObject(strresult);
			JSONArray arr = jsonobj.getJSONArray("list");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				r3Info = new PDInfo();
				r3Info.setModel_name(obj.getString("model_name"));
				r3Info.setPrice(obj.getString("all_price"));
				r3Info.setNum(obj.getString("all_num"));	
				r3Info.setAvg_price(obj.getString("price"));			
				list.add(r3Info);			
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 获取FGS 与 KJB 排行 
	 * 
	 * @return
	 */
	public List<R3OrderInfo> getR3DataJB(String show_top, String year, String month_start,String month_end,String dept_id){
		R3OrderInfo r3Info = null;
		List<R3OrderInfo> list = new ArrayList<R3OrderInfo>();
		try {
			String strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context) + methodURL_R3,getR3Paramjb(show_top, year, month_start, month_end, dept_id));
			KonkaLog.i(strresult);
			JSONObject jsonobj = new JSONObject(strresult);
			JSONArray arr = jsonobj.getJSONArray("list");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				r3Info = new R3OrderInfo();
				new HashMap<String, String>();
				r3Info.setDept_name(obj.getString("l4_dept_name")+"-"+obj.getString("dept_name"));
				// all_num must be a numeric string; a non-numeric value makes the BigDecimal
				// constructor throw and ends parsing.
				r3Info.setAll_num(new BigDecimal(obj.getString("all_num")));
				r3Info.setAll_price(obj.getString("all_price"));
				r3Info.setFgs_ratio(obj.getDouble("jb_ratio"));
				r3Info.setRw_money(obj.getString("rw_money"));
				r3Info.setSale(obj.getString("sale"));
				
				list.add(r3Info);
			}
			//添加合计
			R3OrderInfo totalInfo = new R3OrderInfo();
			totalInfo.setDept_name("");
			totalInfo.setDept_id("");
			// Totals are read from the top-level object, not from the array. rw_sale fills both
			// the sale text and, through getDouble, the ratio, so it must be numeric or the total
			// row is dropped.
			totalInfo.setRw_money(jsonobj.getString("rw_money"));	
			totalInfo.setAll_price(jsonobj.getString("total_price"));				
			totalInfo.setAll_num(new BigDecimal(jsonobj.getString("total_num")));					// 设置合计总数			
			totalInfo.setSale(jsonobj.getString("rw_sale"));					// 设置合计R3对比
			totalInfo.setFgs_ratio(jsonobj.getDouble("rw_sale"));
			list.add(totalInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(list.size()<2){
		}
		return list;
	}
		/**
	 * 获取FGS 与 KJB 排行 
	 * 
	 * @return
	 */
	public List<R3OrderInfo> getR3Data(String show_top, String year, String month_start,String month_end){
		R3OrderInfo r3Info = null;
		List<R3OrderInfo> list = new ArrayList<R3OrderInfo>();
		try {
			String strresult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context) + methodURL_R3,getR3Param(show_top, year, month_start, month_end));
			KonkaLog.i(strresult);
			JSONObject jsonobj = new JSONObject(strresult);
			JSONArray arr = jsonobj.getJSONArray("list");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				r3Info = new R3OrderInfo();
				new HashMap<String, String>();
				r3Info.setDept_name(obj.getString("dept_name"));
				r3Info.setDept_id(obj.getString("dept_id"));
				// A non-numeric all_num throws here, so this row and the total row are left out of
				// the returned list.
				r3Info.setAll_num(new BigDecimal(obj.getString("all_num")));
				r3Info.setAll_price(obj.getString("all_price"));

				r3Info.setFgs_ratio(obj.getDouble("fgs_ratio"));
				r3Info.setRw_money(obj.getString("rw_money"));
				r3Info.setSale(obj.getString("sale"));
				
				list.add(r3Info);
			}
			//添加合计
			R3OrderInfo totalInfo = new R3OrderInfo();
			totalInfo.setDept_name("");
			totalInfo.setDept_id("");
			// The total row is added only when all of rw_money, total_price, total_num and rw_sale
			// are present at the top level.
			totalInfo.setRw_money(jsonobj.getString("rw_money"));	
			totalInfo.setAll_price(jsonobj.getString("total_price"));				
			totalInfo.setAll_num(new BigDecimal(jsonobj.getString("total_num")));					// 设置合计总数			
			totalInfo.setSale(jsonobj.getString("rw_sale"));					// 设置合计R3对比
			totalInfo.setFgs_ratio(jsonobj.getDouble("rw_sale"));
			list.add(totalInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(list.size()<2){
		}
		return list;
	}
	
	/**
	 * Sends the login as username and password plus the app version. dept_id is added
	 * unconditionally, unlike the optional dept_id in getPDInfoParam, and the method value picks
	 * the KJB variant of the ranking.
	 */
	private ArrayList<NameValuePair> getR3Paramjb(String show_top, String year, String month_start,String month_end,String dept_id){
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		String secret_username=((selfLocation) mActivity.getApplication()).secret_username;
		BasicNameValuePair param = new BasicNameValuePair("username",secret_username);
		params.add(param);
		String secret_pwd=((selfLocation) mActivity.getApplication()).secret_pwd;
		param = new BasicNameValuePair("password",secret_pwd);
		params.add(param);
		String androidVersion = "" + ((selfLocation) mActivity.getApplication()).version.getVersion();
		param = new BasicNameValuePair("android_version", androidVersion);	
		params.add(param);
		param = new BasicNameValuePair("show_top", show_top);		
		params.add(param);
		param = new BasicNameValuePair("year", year);
		params.add(param);	
		param = new BasicNameValuePair("month_start", month_start);
		params.add(param);
		param = new BasicNameValuePair("month_end", month_end);	
		params.add(param);
		param = new BasicNameValuePair("dept_id", dept_id);
		params.add(param);
		String method = "getKonkaR3OrderRankToJsonForJb";
		param = new BasicNameValuePair("method",method);
		params.add(param);		
		return params;
	}
	
	/**
	 * Reads the user and pwd fields rather than the values the other builders use, sends no app
	 * version, and picks the FGS ranking handler through the method value.
	 */
	private ArrayList<NameValuePair> getR3Param(String show_top, String year, String month_start,String month_end){
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		String user=((selfLocation) mActivity.getApplication()).user;
		BasicNameValuePair param = new BasicNameValuePair("user_name",user);
		params.add(param);
		String pwd=((selfLocation) mActivity.getApplication()).pwd;
		param = new BasicNameValuePair("password",pwd);
		params.add(param);
		param = new BasicNameValuePair("show_top", show_top);		
		params.add(param);
		param = new BasicNameValuePair("year", year);
		params.add(param);	
		param = new BasicNameValuePair("month_start", month_start);
		params.add(param);
		param = new BasicNameValuePair("month_end", month_end);	
		params.add(param);
		String method = "getKonkaR3OrderRankToJsonForFgs";
		param = new BasicNameValuePair("method",method);
		params.add(param);		
		return params;
	}

	/**
	 * 获取页面初始化数据
	 * 
	 * @return
	 */
	public List<R3OrderInfo> getInitData() {
		List<R3OrderInfo> list = new ArrayList<R3OrderInfo>();
		R3OrderInfo r3Info = new R3OrderInfo();	
		return list;
	}
}
