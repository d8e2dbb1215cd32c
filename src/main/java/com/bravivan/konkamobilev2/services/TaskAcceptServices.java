package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.TaskAcceptInfo;
import com.bravivan.konkamobilev2.model.TaskPublishInfo;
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

public class TaskAcceptServices {
	ArrayAdapter<String>adapter;
	private Context mContext;
	private Activity mAct;
	private TaskPublishInfo tpInfo;
	private TaskAcceptInfo taInfo;
	/**
	 * Last parsed reply; every request method replaces it.
	 */
	private JSONObject obj;
	private String methodURLAccept="/webservice/YwtTaskReceive.do";
	private String methodLook="edit";
	private String methodTodo="save";

	public TaskAcceptServices(Context ctx,Activity act){
		this.mContext=ctx;
		this.mAct=act;
	}

	/**
	 * Returns the taInfo field, not a local. If the request or the first parse fails, null comes
	 * back. A later failure returns a partly filled object.
	 */
	public TaskAcceptInfo LookTask(String id) {
		taInfo=null;
		try {
			String strResult = HttpComm.postUrlData(mContext
					.getResources().getString(R.string.url_context)
					+ methodURLAccept, getParamLookTask(id));
			KonkaLog.i(strResult);
			obj=new JSONObject(strResult);
			taInfo=new TaskAcceptInfo();
			// entity, its map, ywttask and ywttask's map are each JSON strings nested in the reply
			// and parsed in turn; a missing one throws and leaves taInfo with only the fields set
			// before it.
			JSONObject oo1=new JSONObject(JSonParser.getJSONObjectValueByKey(obj, "entity"));
			taInfo.setAudit_state(JSonParser.getJSONObjectValueByKey(oo1,"audit_state"));
			taInfo.setTask_name(JSonParser.getJSONObjectValueByKey(oo1,"task_name") );
			taInfo.setIs_receive(JSonParser.getJSONObjectValueByKey(oo1, "is_receive"));
			taInfo.setId(JSonParser.getJSONObjectValueByKey(oo1, "task_id"));
			taInfo.setAudit_name(JSonParser.getJSONObjectValueByKey(oo1, "audit_name"));
			taInfo.setState(JSonParser.getJSONObjectValueByKey(oo1, "state"));
			// reve_name comes from entity.map, while reveUser and finsh_date come from
			// ywttask.map.
			JSONObject oom=new JSONObject(JSonParser.getJSONObjectValueByKey(oo1, "map"));
			taInfo.setReve_name(JSonParser.getJSONObjectValueByKey(oom, "reve_name"));
			JSONObject oo2=new JSONObject(JSonParser.getJSONObjectValueByKey(obj, "ywttask"));
			taInfo.setUser_name(JSonParser.getJSONObjectValueByKey(oo2, "real_name"));
			taInfo.setContent(JSonParser.getJSONObjectValueByKey(oo2, "content"));
			JSONObject oo3=new JSONObject(JSonParser.getJSONObjectValueByKey(oo2, "map"));
			taInfo.setReveUser(JSonParser.getJSONObjectValueByKey(oo3, "reveUser"));
			taInfo.setFinsh_date(JSonParser.getJSONObjectValueByKey(oo3, "finsh_date"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		return taInfo;
		}
	
	
	/**
	 * Each returned map has file_desc and imgurl keys. On failure, the entries gathered so far are
	 * returned.
	 */
	public List<Map<String,Object>> LookTaskFJ(String id) {
		List<Map<String,Object>>list=new ArrayList<Map<String,Object>>();
		try {
			String strResult = HttpComm.postUrlData(mContext
					.getResources().getString(R.string.url_context)
					+ methodURLAccept, getParamLookTask(id));
			KonkaLog.i(strResult);
			obj=new JSONObject(strResult);			
			JSONArray arr=new JSONArray(JSonParser.getJSONObjectValueByKey(obj, "fj_paths"));
			for(int i=0;i<arr.length();i++){
				Map<String,Object> map=new HashMap<String,Object>();
				JSONObject oo=arr.getJSONObject(i);
				// Replaces taInfo with a new object for each attachment, discarding whatever
				// LookTask stored; after the loop it holds only the last save_path.
				taInfo=new TaskAcceptInfo();
				// Labels are numbered from zero, so the first attachment is 附件0.
				map.put("file_desc","附件"+i);
				// imgurl is the raw save_path, without the url_context prefix that
				// ShowMachineServices adds.
				map.put("imgurl", JSonParser.getJSONObjectValueByKey(oo,"save_path"));
				System.out.println("imagurl"+map.get("imgurl"));
				taInfo.setFj_path(JSonParser.getJSONObjectValueByKey(oo,"save_path"));
				list.add(map);
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		return list;
		}

	   /**
	    * Sends user_id and no username; the same request serves both LookTask and LookTaskFJ.
	    */
	   private ArrayList<NameValuePair> getParamLookTask(String id) {	
		   ArrayList<NameValuePair>paramsservr= new ArrayList<NameValuePair>();
		   BasicNameValuePair parmas2 = new BasicNameValuePair("userpass", 	((selfLocation)mAct.getApplication()).pwd);
	    	 	paramsservr.add(parmas2);	    	 	
	    	 	BasicNameValuePair parmas3 = new BasicNameValuePair("user_id", 	((selfLocation)mAct.getApplication()).user_id);
				paramsservr.add(parmas3);
			BasicNameValuePair parmas4=new BasicNameValuePair("id",id);
			paramsservr.add(parmas4);
			BasicNameValuePair parmas6=new BasicNameValuePair("method",methodLook);
			paramsservr.add(parmas6);
	    return paramsservr;
	   }

	   /**
	    * Returns "" when the request or parse fails, since res keeps its initial value; otherwise
	    * returns whatever the reply carries under res.
	    */
	   public String todo(String concent,String state,String id,String isreveive) {
		   String res="";
			try {
				String strResult = HttpComm.postUrlData(mContext
						.getResources().getString(R.string.url_context)
						+ methodURLAccept, getParamTodo(concent,state,id,isreveive));
				KonkaLog.i(strResult);
				obj=new JSONObject(strResult);
				res=JSonParser.getJSONObjectValueByKey(obj, "res");
				} catch (Exception e) {
					e.printStackTrace();
				}
			return res;
			} 

	   /**
	    * content is sent as complete_info and isrereive as is_receive, alongside the state and
	    * task id.
	    */
	   private ArrayList<NameValuePair> getParamTodo(String content, String state, String id, String isrereive) {	
		   ArrayList<NameValuePair>paramsservr= new ArrayList<NameValuePair>();
		   BasicNameValuePair parmas2 = new BasicNameValuePair("userpass", 	((selfLocation)mAct.getApplication()).pwd);
	    	paramsservr.add(parmas2);
	    	BasicNameValuePair parmas3 = new BasicNameValuePair("user_id", 	((selfLocation)mAct.getApplication()).user_id);
			paramsservr.add(parmas3);
			BasicNameValuePair parmas4=new BasicNameValuePair("state",state);
			paramsservr.add(parmas4);
			BasicNameValuePair parmas5=new BasicNameValuePair("id",id);
			paramsservr.add(parmas5);
			BasicNameValuePair parmas6=new BasicNameValuePair("is_receive",isrereive);
			paramsservr.add(parmas6);
			BasicNameValuePair parmas7=new BasicNameValuePair("complete_info",content);
			paramsservr.add(parmas7);
			BasicNameValuePair parmas8=new BasicNameValuePair("method",methodTodo);
			paramsservr.add(parmas8);
	    return paramsservr;
	   }
}
