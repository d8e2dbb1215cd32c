/*
 * Fetches sales analysis figures for the logged-in user from the server and maps the JSON replies
 * into model objects. The date methods reset the shared static date fields, build a "yyyy-MM-dd
 * HH:mm:ss" range and hand it to getData, which posts getParam's credentials and range to
 * methodURL. The two audit counters post a different method name to the same URL and count the
 * entries of the array reply. The three-argument getData posts getSalesAnalysisParam to SalesURL
 * and parses chart-style JSON. All requests read the user's identity from the activity's
 * Application cast to selfLocation.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.AnaylysisData;
import com.bravivan.konkamobilev2.model.Sales_Analysis;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.KonkaLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AnalysisServices extends BaseServices{
	/**
	 * These three are shared by every instance and are refreshed from the current date at the
	 * start of each date method below.
	 */
	private static int selectMonth = CalendarComm.getNowMonth();
	private static int selectYear=CalendarComm.getNowYear();
	private static int selectDay=CalendarComm.getNowDay();
	/**
	 * Needed because the initial values are read once at class load, so a long-running process
	 * would otherwise keep an old date.
	 */
	private static void refreshDate(){
		selectMonth = CalendarComm.getNowMonth();
		selectYear=CalendarComm.getNowYear();
		selectDay=CalendarComm.getNowDay();
	}
	/**
	 * Sent as the method parameter by getParam, so every getData(begin,end) call asks the server
	 * for getDataCount.
	 */
	private String method = "getDataCount";
	/**
	 * Overwritten by each getData call, so concurrent calls on one instance would share it.
	 */
	JSONObject obj = null;
	private Context mContext;
	private Activity mAct;
	/**
	 * Endpoint for getData(begin,end) and for both audit counters.
	 */
	String methodURL="/webservice/KonkaMobileDateReport.do";
	/**
	 * Ends with '?' and is used only by the chart query in getData(year,month,type).
	 */
	String SalesURL="/webservice/JcfxReportXsqs.do?";
	String methodOrderURL="/webservice/KonkaOrderAudit.do";
	String methodOAURL="/webservice/KonkaOrderAudit.do";
	public AnalysisServices(Activity act,Context context){
		this.mContext = context;
		this.mAct = act;
	}
	/**
	 * Whole current year Y, from Y-01-01 00:00:00 to Y-12-31 23:59:59.
	 */
	public AnaylysisData getThisYearData(){
		refreshDate();
		String begin_date=selectYear+"-01-01 00:00:00";
		String end_date=selectYear+"-12-31 23:59:59";
		return getData(begin_date,end_date);
	}
	/**
	 * The range sent comes entirely from CalendarComm's current-quarter start and end times.
	 */
	public AnaylysisData getThisSeasonData(){
		refreshDate();
		String currentday=selectYear+"-"+((selectMonth+"").length()==1?"0"+selectMonth:selectMonth)+"-"+((selectDay+"").length()==1?"0"+selectDay:selectDay)+" 00:00:00";
		String currentdayEnd=selectYear+"-"+((selectMonth+"").length()==1?"0"+selectMonth:selectMonth)+"-"+((selectDay+"").length()==1?"0"+selectDay:selectDay)+" 23:59:59";
		String begin_date=CalendarComm.getCurrentQuarterStartTime();
		String end_date=CalendarComm.getCurrentQuarterEndTime();
		return getData(begin_date,end_date);
	}
	public AnaylysisData getThisMonthData(){
		refreshDate();
		// Month and day below 10 get a leading zero, so month 3 day 7 gives "-03-07". The two
		// strings are today's start and end, which firstDayOfMonth and lastDayOfMonth then turn
		// into the month's bounds.
		String begin_date=selectYear+"-"+((selectMonth+"").length()==1?"0"+selectMonth:selectMonth)+"-"+((selectDay+"").length()==1?"0"+selectDay:selectDay)+" 00:00:00";
		String end_date=selectYear+"-"+((selectMonth+"").length()==1?"0"+selectMonth:selectMonth)+"-"+((selectDay+"").length()==1?"0"+selectDay:selectDay)+" 23:59:59";
		begin_date=CalendarComm.firstDayOfMonth(begin_date);
		end_date=CalendarComm.lastDayOfMonth(end_date);
		return getData(begin_date,end_date);
	}
	/**
	 * Covers today only, from 00:00:00 to 23:59:59, with the same zero padding as the month range.
	 */
	public AnaylysisData getThisDayData(){
		refreshDate();
		String begin_date=selectYear+"-"+((selectMonth+"").length()==1?"0"+selectMonth:selectMonth)+"-"+((selectDay+0+"").length()==1?"0"+(selectDay+0):(selectDay+0))+" 00:00:00";
		String end_date=selectYear+"-"+((selectMonth+"").length()==1?"0"+selectMonth:selectMonth)+"-"+((selectDay+0+"").length()==1?"0"+(selectDay+0):(selectDay+0))+" 23:59:59";
		return getData(begin_date,end_date);
	}
	/**
	 * Parses today's date and lets CalendarComm.getNextDay produce the day string for a one-day
	 * range.
	 */
	public AnaylysisData getBeforeData(){
		refreshDate();
		String tempdate="";
		// Unpadded here (e.g. "-3-7"), which the yyyy-MM-dd pattern still parses.
		String data=selectYear+"-"+selectMonth+"-"+selectDay;
		try {
			Date date= new SimpleDateFormat("yyyy-MM-dd").parse(data);
			tempdate=CalendarComm.getNextDay(date);
			String   begin_date=tempdate+" 00:00:00";
			String   end_date=tempdate+" 23:59:59";
			return getData(begin_date,end_date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reached only if parsing fails; the range then falls back to the day before today, built
		// by getBeginOrEndDate.
		String   begin_date=getBeginOrEndDate(1);
		String   end_date=getBeginOrEndDate(2);
		return getData(begin_date,end_date);
	}
	/**
	 * type 1 yields the 00:00:00 start and any other value the 23:59:59 end of day selectDay-1 in
	 * the current month, so day 15 gives "-14". It reads the static fields, so it depends on
	 * refreshDate having run first.
	 */
	private String getBeginOrEndDate(int type){
		String temData="";
		if(type==1)
		   temData=selectYear+"-"+((selectMonth+"").length()==1?"0"+selectMonth:selectMonth)+"-"+((selectDay-1+"").length()==1?"0"+(selectDay-1):(selectDay-1))+" 00:00:00";
		else
		   temData=selectYear+"-"+((selectMonth+"").length()==1?"0"+selectMonth:selectMonth)+"-"+((selectDay-1+"").length()==1?"0"+(selectDay-1):(selectDay-1))+" 23:59:59";
		return temData;
	}
	/**
	 * Posts method listForDbwj to methodURL and returns how many entries the JSON array reply
	 * holds. Any network or parse exception leaves the count at 0.
	 */
	public Integer getAuditOAData(){
		int icount=0;
		ArrayList<Map<String, Object>> tmpData = new ArrayList<Map<String, Object>>();
		AnaylysisData data = new AnaylysisData();
		try {
			String strResult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURL, this.getAuditOrderDataParam("listForDbwj"));
			KonkaLog.i("strResult", strResult);
			JSONArray  obj = new JSONArray(strResult);
			if(obj!=null){
			   icount=obj.length();
			}
			tmpData = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return icount;
	}
	/**
	 * Same flow as getAuditOAData, but with method listForDbsx.
	 */
	public Integer getAuditOrderData(){
		int icount=0;
		ArrayList<Map<String, Object>> tmpData = new ArrayList<Map<String, Object>>();
		AnaylysisData data = new AnaylysisData();
		try {
			String strResult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURL, this.getAuditOrderDataParam("listForDbsx"));
			KonkaLog.i("strResult", strResult);
			JSONArray  obj = new JSONArray(strResult);
			if(obj!=null){
			   icount=obj.length();
			}
			tmpData = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return icount;
	}
	/**
	 * Sends only user_id, userpass and the given method, with no date range.
	 */
	public ArrayList<NameValuePair> getAuditOrderDataParam(String method_name){
		ArrayList<NameValuePair> params  = new ArrayList<NameValuePair>();
		// Requires the activity's Application to be a selfLocation, otherwise the cast throws.
		String user_id=((selfLocation)mAct.getApplication()).user_id;
		BasicNameValuePair p = new BasicNameValuePair("user_id", user_id);
		params.add(p);
		String pwd=((selfLocation)mAct.getApplication()).pwd;	
		p = new BasicNameValuePair("userpass", pwd);
		params.add(p);
		p = new BasicNameValuePair("method", method_name);
		params.add(p);
		return params;
	}
	/**
	 * Copies twelve fields from the JSON object reply through the inherited getJSONFieldValue. An
	 * exception is only printed, so the caller always gets a non-null AnaylysisData, which may
	 * have some or no fields set.
	 */
	public AnaylysisData getData(String begin_date,String end_date){
		ArrayList<Map<String, Object>> tmpData = new ArrayList<Map<String, Object>>();
		AnaylysisData data = new AnaylysisData();
		try {
			String strResult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+methodURL, this.getParam(begin_date,end_date));
			KonkaLog.i("strResult", strResult);
			obj = new JSONObject(strResult);
			if(obj!=null){
				data.setLast_money(this.getJSONFieldValue(obj, "last_money"));
				data.setLast_num(this.getJSONFieldValue(obj, "last_num"));
				data.setLast_settle_money(this.getJSONFieldValue(obj, "last_settle_money"));
				data.setLast_settle_num(this.getJSONFieldValue(obj, "last_settle_num"));
				data.setMoney(this.getJSONFieldValue(obj, "money"));
				data.setMoney_range(this.getJSONFieldValue(obj, "money_range"));
				data.setNum(this.getJSONFieldValue(obj, "num"));
				data.setNum_range(this.getJSONFieldValue(obj, "num_range"));
				data.setSettle_money(this.getJSONFieldValue(obj, "settle_money"));
				data.setSettle_money_range(this.getJSONFieldValue(obj, "settle_money_range"));
				data.setSettle_num(this.getJSONFieldValue(obj, "settle_num"));
				data.setSettle_num_range(this.getJSONFieldValue(obj, "settle_num_range"));
			}
			tmpData = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	/**
	 * type 1, 2 and 3 select the month, week and day views, both for the request method and for
	 * which main_* and title_* keys are read. Unlike the other getData, any exception makes this
	 * return null.
	 */
	public Sales_Analysis getData(String year,String month,int type){
		Sales_Analysis data = new Sales_Analysis();
		try {
			String strResult = HttpComm.postUrlData(mContext.getResources().getString(R.string.url_context)+SalesURL, this.getSalesAnalysisParam(year,month,type));
			KonkaLog.i(strResult);
			JSONObject objs = new JSONObject(strResult);
			if(objs!=null){
				String mainData=null;
				if(type==1)
				   mainData=objs.getString("main_month");
				else if(type==2)
				   mainData=objs.getString("main_week");
				else if(type==3)
				   mainData=objs.getString("main_day");
				// The main_* value is a JSON string that is parsed again into a chart description
				// with title, legend, xAxis and series.
				obj = new JSONObject(mainData);
				String subtext=obj.getJSONObject("title").getString("subtext");
				//子标题日期
				data.setSubText(subtext);
				JSONObject json_sort=obj.getJSONObject("legend");
				// getString on a JSON array value returns that array's JSON text, which getArray
				// then splits.
				String sort_titile=json_sort.getString("data");
				String []sorttitle=this.getArray(sort_titile);
				if(sorttitle!=null)
				   data.setTitle_sort(sorttitle);
				JSONArray xAxis=obj.getJSONArray("xAxis");
				// Only the first x-axis entry supplies the time labels.
				JSONObject obj_xaxis=xAxis.getJSONObject(0);
				String xaxis_data=obj_xaxis.getString("data");
				String []xAxisData=this.getArray(xaxis_data);
				if(xAxisData!=null)
				   data.setTime(xAxisData);
				JSONArray series=obj.getJSONArray("series");
				if(series!=null){
					for(int i=0;i<series.length();i++){
						JSONObject series_obj=series.getJSONObject(i);
						String seriesData=series_obj.getString("data");
						String []seriesValues=this.getArray(seriesData);
						// Series are matched by position: 0 current sales, 1 current settlement, 2
						// retail sales, 3 retail settlement. Any further series are ignored.
						switch(i){
						  case 0:
							  if(seriesValues!=null)
								  data.setCurrentSales(seriesValues);
							  break;
						  case 1:
							  if(seriesValues!=null)
								  data.setCurrentSettlement(seriesValues);
							  break;
						  case 2:
							  if(seriesValues!=null)
								  data.setRetailSales(seriesValues);
							  break;
						  case 3:
							  if(seriesValues!=null)
								  data.setRetaiSettlement(seriesValues);
							  break;
						}
					}
				}
				String title=null;
				switch(type){
				  case 1:
					  title=objs.getString("title_month");
					  break;
				  case 2:
					  title=objs.getString("title_week");
					  break;
				  case 3:
					  title=objs.getString("title_day");
					  break;
				}
				// An empty title is not stored.
				if(title!=null&&!"".equals(title))
				   data.setTitle(title);
			}
		} catch (Exception e) {
			e.printStackTrace();
			data=null;
		}
		return data;
	}
	/**
	 * Splits bracketed comma text by dropping the first character of the first piece and the last
	 * character of the last piece. For example, "[a,b]" gives {"a","b"}, and "[a]" gives {"a"}
	 * because both trims hit the single piece. Null or empty input returns null, which callers
	 * check.
	 */
	private String[] getArray(String str){
		String temp[]=null;
		if(str!=null&&!"".equals(str)){
		   temp=str.split(",");
		   for(int i=0;i<temp.length;i++){
			   if(i==0)
			      temp[i]=temp[i].substring(1);
			   if(i==temp.length-1)
			      temp[i]=temp[i].substring(0, temp[i].length()-1);
		   }
		}
		return temp;
	}
	/**
	 * Always sends dept_id and year. The method depends on type, and only type 3 (daily) adds
	 * month; any other type sends no method at all.
	 */
	public ArrayList<NameValuePair> getSalesAnalysisParam(String year,String month,int type){
		ArrayList<NameValuePair> params  = new ArrayList<NameValuePair>();
		String dept_id=((selfLocation)mAct.getApplication()).dept_id;
		BasicNameValuePair p = new BasicNameValuePair("dept_id",dept_id);
		params.add(p);
		p = new BasicNameValuePair("year", year);
		params.add(p);
		switch(type){
		  case 1:
			  p = new BasicNameValuePair("method", "getOPtionMonth");
			  params.add(p);
		  break;
		  case 2:
			  p = new BasicNameValuePair("method", "getOPtionWeek");
			  params.add(p);
		  break;
		  case 3:
			  p = new BasicNameValuePair("method", "getOPtionDay");
			  params.add(p);
			  p = new BasicNameValuePair("month", month);
			  params.add(p);
		  break;
		}
		return params;
	}
	
	/**
	 * Parameter order is user_id, userpass, method (the method field), start_time, end_time.
	 */
	public ArrayList<NameValuePair> getParam(String start_time,String end_time){
		ArrayList<NameValuePair> params  = new ArrayList<NameValuePair>();
		String user_id=((selfLocation)mAct.getApplication()).user_id;
		BasicNameValuePair p = new BasicNameValuePair("user_id", user_id);
		params.add(p);
		String pwd=((selfLocation)mAct.getApplication()).pwd;	
		p = new BasicNameValuePair("userpass", pwd);
		params.add(p);
		p = new BasicNameValuePair("method", method);
		params.add(p);
		p = new BasicNameValuePair("start_time", start_time);
		params.add(p);
		p = new BasicNameValuePair("end_time", end_time);
		params.add(p);
		return params;
	}
}
