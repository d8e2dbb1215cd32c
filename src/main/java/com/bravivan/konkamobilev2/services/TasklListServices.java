/*
 * Fetches task lists from the server and turns each JSON row into a model object. getPublishData
 * posts to the task endpoint, while getAcceptData and getPublishLookData post to the task-receive
 * endpoint, each with a parameter list built by its private helper. Every helper reads the
 * password and user id from the application object reached through the Activity. Each fetch reads
 * the response's "rows" array, then for every row copies top-level fields and fields of a nested
 * "map" object into a new model. Any exception is printed and swallowed, and whatever list was
 * gathered so far is returned.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.TaskAcceptInfo;
import com.bravivan.konkamobilev2.model.TaskPublishInfo;
import com.bravivan.util.HttpComm;
import com.bravivan.util.JSonParser;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TasklListServices {
	private Context mContext;
	private Activity mAct;
	/**
	 * Holders for the row being built: each loop iteration replaces them, so after a fetch they
	 * hold the last parsed row.
	 */
	private TaskPublishInfo tpInfo;
	private TaskAcceptInfo taInfo;

	/**
	 * Last parsed response, overwritten by every fetch; this field and the holders are shared by
	 * all three fetch methods, so two calls running at once on one instance write over each
	 * other's values.
	 */
	private JSONObject obj;
	/**
	 * Paths appended to the url_context string resource to form the full request URL; both list
	 * requests send the method value "list".
	 */
	private String methodURL = "/webservice/YwtTask.do";
	private String methodURLAccept = "/webservice/YwtTaskReceive.do";
	private String methodpublish = "list";
	private String methodaccept = "list";

	public TasklListServices(Context context, Activity act) {
		this.mContext = context;
		this.mAct = act;
	}

	// 获取列表数据
	public List<TaskPublishInfo> getPublishData() {

		// Created before the try so the caller always gets a list, which is empty when the request
		// or the top-level parse fails.
		List<TaskPublishInfo> list = new ArrayList<TaskPublishInfo>();
		try {
			JSONArray arr;
			// The helper runs while this argument is evaluated inside the try, so its errors, such
			// as a failed cast of the Application, also end in the catch below.
			String strResult = HttpComm.postUrlData(
					mContext.getResources().getString(R.string.url_context) + methodURL, getParamPublish());

			KonkaLog.i(strResult);

			obj = new JSONObject(strResult);
			// The "rows" value is read as text and parsed again as an array; a missing or
			// non-array value throws, and the method returns an empty list.
			arr = new JSONArray(JSonParser.getJSONObjectValueByKey(obj, "rows"));

			// list.add is the last step of each iteration, so if row 3 of 5 fails to parse, rows 1
			// and 2 are returned and rows 3 to 5 are dropped.
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj1 = arr.getJSONObject(i);
				tpInfo = new TaskPublishInfo();
				
				tpInfo.setAdd_date(JSonParser.getJSONObjectValueByKey(obj1, "add_date"));
				tpInfo.setAssigned_user_id(JSonParser.getJSONObjectValueByKey(obj1, "assigned_user_id"));
				tpInfo.setConclusion(JSonParser.getJSONObjectValueByKey(obj1, "conclusion"));
				tpInfo.setContent(JSonParser.getJSONObjectValueByKey(obj1, "content"));
				tpInfo.setDel_date(JSonParser.getJSONObjectValueByKey(obj1, "del_date"));
				tpInfo.setDel_user_id(JSonParser.getJSONObjectValueByKey(obj1, "del_user_id"));
				tpInfo.setDept_id(JSonParser.getJSONObjectValueByKey(obj1, "dept_id"));
				tpInfo.setId(JSonParser.getJSONObjectValueByKey(obj1, "id"));
				tpInfo.setPar_task_id(JSonParser.getJSONObjectValueByKey(obj1, "par_task_id"));
				tpInfo.setPar_task_name(JSonParser.getJSONObjectValueByKey(obj1, "par_task_name"));
				tpInfo.setPriority(JSonParser.getJSONObjectValueByKey(obj1, "priority"));
				tpInfo.setQueryString(JSonParser.getJSONObjectValueByKey(obj1, "queryString"));
				tpInfo.setReal_name(JSonParser.getJSONObjectValueByKey(obj1, "real_name"));
				tpInfo.setRemark(JSonParser.getJSONObjectValueByKey(obj1, "remark"));
				tpInfo.setTask_name(JSonParser.getJSONObjectValueByKey(obj1, "task_name"));
				tpInfo.setTask_reulst(JSonParser.getJSONObjectValueByKey(obj1, "task_reulst"));
				tpInfo.setTask_state(JSonParser.getJSONObjectValueByKey(obj1, "task_state"));
				tpInfo.setTask_type(JSonParser.getJSONObjectValueByKey(obj1, "task_type"));
				tpInfo.setUser_id(JSonParser.getJSONObjectValueByKey(obj1, "user_id"));
				
				// Further fields sit in a nested "map" object in each row; if it is absent or not
				// an object, the constructor throws and the loop stops at this row.
				JSONObject obj2 = new JSONObject(JSonParser.getJSONObjectValueByKey(obj1, "map"));
				tpInfo.setReveUser(JSonParser.getJSONObjectValueByKey(obj2, "reveUser"));
				tpInfo.setFinsh_date(JSonParser.getJSONObjectValueByKey(obj2, "finsh_date"));
				tpInfo.setFj_paths(JSonParser.getJSONObjectValueByKey(obj2, "fj_paths"));
				tpInfo.setType_name(JSonParser.getJSONObjectValueByKey(obj2, "type_name"));
				tpInfo.setAddUserDept(JSonParser.getJSONObjectValueByKey(obj2, "addUserDept"));
				// This second setAdd_date call runs after the top-level one, so the map's add_date
				// is the value set last.
				tpInfo.setAdd_date(JSonParser.getJSONObjectValueByKey(obj2, "add_date"));
				tpInfo.setSubcount(JSonParser.getJSONObjectValueByKey(obj2, "subcount"));
				tpInfo.setBegin_date(JSonParser.getJSONObjectValueByKey(obj2, "begin_date"));

				list.add(tpInfo);
			}

		} catch (Exception e) {
			// The error is only printed, so callers cannot tell a failed request from a genuinely
			// empty result.
			e.printStackTrace();
		}

		return list;
	}

	// 获取请求参数
	private ArrayList<NameValuePair> getParamPublish() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		// Credentials come from the application object, so the Activity's Application must be a
		// selfLocation or the cast throws.
		selfLocation application = (selfLocation) mAct.getApplication();

		String pwd = application.pwd;
		BasicNameValuePair baseValuePair = new BasicNameValuePair("userpass", pwd);
		params.add(baseValuePair);

		application = (selfLocation) mAct.getApplication();
		String user_id = application.user_id;
		BasicNameValuePair baseValuePair1 = new BasicNameValuePair("user_id", user_id);
		params.add(baseValuePair1);

		BasicNameValuePair baseValuePair5 = new BasicNameValuePair("first", "0");
		params.add(baseValuePair5);
		// Paging starts at offset 0 with a count of Integer.MAX_VALUE, the largest int, so one
		// request asks for every row in a single page.
		BasicNameValuePair baseValuePair6 = new BasicNameValuePair("count", "2147483647");
		params.add(baseValuePair6);

		// The local copy shadows the field and holds "list", the server method name.
		String methodpublish = this.methodpublish;
		BasicNameValuePair baseValuePair7 = new BasicNameValuePair("method", methodpublish);
		params.add(baseValuePair7);

		return params;
	}

	// 获取列表数据
	public List<TaskAcceptInfo> getAcceptData() {

		// Same flow and failure handling as getPublishData, but against the task-receive endpoint
		// with the accept parameters.
		List<TaskAcceptInfo> list = new ArrayList<TaskAcceptInfo>();
		try {
			JSONArray arr;
			String strResult = HttpComm.postUrlData(
					mContext.getResources().getString(R.string.url_context) + methodURLAccept, getParamAccept());

			KonkaLog.i(strResult);

			obj = new JSONObject(strResult);
			arr = new JSONArray(JSonParser.getJSONObjectValueByKey(obj, "rows"));

			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj1 = arr.getJSONObject(i);
				
				taInfo = new TaskAcceptInfo();
					
				taInfo.setTask_name(JSonParser.getJSONObjectValueByKey(obj1, "task_name"));
				taInfo.setIs_receive(JSonParser.getJSONObjectValueByKey(obj1, "is_receive"));
				taInfo.setState(JSonParser.getJSONObjectValueByKey(obj1, "state"));
				taInfo.setAudit_name(JSonParser.getJSONObjectValueByKey(obj1, "audit_name"));
				taInfo.setDept_id(JSonParser.getJSONObjectValueByKey(obj1, "dept_id"));
				taInfo.setAudit_info(JSonParser.getJSONObjectValueByKey(obj1, "audit_info"));
				taInfo.setId(JSonParser.getJSONObjectValueByKey(obj1, "id"));
				taInfo.setAudit_state(JSonParser.getJSONObjectValueByKey(obj1, "audit_state"));
				
				// For received tasks the task id comes from the map's send_task_id, while the
				// row's own id goes to setId.
				JSONObject obj2 = new JSONObject(JSonParser.getJSONObjectValueByKey(obj1, "map"));
				taInfo.setTask_id(JSonParser.getJSONObjectValueByKey(obj2, "send_task_id"));
				taInfo.setUser_name(JSonParser.getJSONObjectValueByKey(obj2, "user_name"));
				taInfo.setFgs_Dept(JSonParser.getJSONObjectValueByKey(obj2, "fgs_Dept"));
				taInfo.setAdd_date(JSonParser.getJSONObjectValueByKey(obj2, "add_date"));
				taInfo.setBegin_date(JSonParser.getJSONObjectValueByKey(obj2, "begin_date"));
				taInfo.setFinsh_date(JSonParser.getJSONObjectValueByKey(obj2, "finsh_date"));
				taInfo.setReve_finsh_date(JSonParser.getJSONObjectValueByKey(obj2, "reve_finsh_date"));
				taInfo.setAudit_date(JSonParser.getJSONObjectValueByKey(obj2, "audit_date"));

				list.add(taInfo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	// 获取请求参数
	private ArrayList<NameValuePair> getParamAccept() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		selfLocation application = (selfLocation) mAct.getApplication();

		String pwd = application.pwd;
		BasicNameValuePair baseValuePair = new BasicNameValuePair("userpass", pwd);
		params.add(baseValuePair);

		application = (selfLocation) mAct.getApplication();
		String user_id = application.user_id;
		BasicNameValuePair baseValuePair1 = new BasicNameValuePair("user_id", user_id);
		params.add(baseValuePair1);

		BasicNameValuePair baseValuePair5 = new BasicNameValuePair("first", "0");
		params.add(baseValuePair5);
		BasicNameValuePair baseValuePair6 = new BasicNameValuePair("count", "2147483647");
		params.add(baseValuePair6);

		String methodaccept = this.methodaccept;
		BasicNameValuePair baseValuePair7 = new BasicNameValuePair("method", methodaccept);
		params.add(baseValuePair7);
		
		// Only the accept request carries mod_id; the value is sent exactly as written.
		BasicNameValuePair baseValuePair8 = new BasicNameValuePair("mod_id", "108027");
		params.add(baseValuePair8);

		return params;
	}

	// 获取列表数据 publish搜索
	public List<TaskPublishInfo> getPublishLookData(String task_name, String begin_date, String finish_date,
			String task_state, String task_id) {

		// The search also posts to the task-receive endpoint, not the publish one, sending method
		// "list" plus the search filters.
		List<TaskPublishInfo> list = new ArrayList<TaskPublishInfo>();
		try {
			JSONArray arr;
			String strResult = HttpComm.postUrlData(
					mContext.getResources().getString(R.string.url_context) + methodURLAccept,
					getParamPublishLook(task_name, begin_date, finish_date, task_state, task_id));

			KonkaLog.i(strResult);

			obj = new JSONObject(strResult);
			arr = new JSONArray(JSonParser.getJSONObjectValueByKey(obj, "rows"));

			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj1 = arr.getJSONObject(i);
				tpInfo = new TaskPublishInfo();

				tpInfo.setAdd_date(JSonParser.getJSONObjectValueByKey(obj1, "add_date"));
				// Field names differ from getPublishData: "is_receive" fills isreceive and "state"
				// fills task_state, and from the map, send_task_id becomes id, memo becomes
				// type_name and sub_task_count becomes subcount.
				tpInfo.setIsreceive(JSonParser.getJSONObjectValueByKey(obj1, "is_receive"));
				tpInfo.setPar_task_id(JSonParser.getJSONObjectValueByKey(obj1, "par_task_id"));
				tpInfo.setPar_task_name(JSonParser.getJSONObjectValueByKey(obj1, "par_task_name"));
				tpInfo.setTask_name(JSonParser.getJSONObjectValueByKey(obj1, "task_name"));
				tpInfo.setTask_state(JSonParser.getJSONObjectValueByKey(obj1, "state"));
				tpInfo.setUser_id(JSonParser.getJSONObjectValueByKey(obj1, "user_id"));

				JSONObject obj2 = new JSONObject(JSonParser.getJSONObjectValueByKey(obj1, "map"));

				tpInfo.setId(JSonParser.getJSONObjectValueByKey(obj2, "send_task_id"));
				tpInfo.setFinsh_date(JSonParser.getJSONObjectValueByKey(obj2, "finsh_date"));
				tpInfo.setType_name(JSonParser.getJSONObjectValueByKey(obj2, "memo"));
				tpInfo.setAdd_date(JSonParser.getJSONObjectValueByKey(obj2, "add_date"));
				tpInfo.setSubcount(JSonParser.getJSONObjectValueByKey(obj2, "sub_task_count"));
				tpInfo.setBegin_date(JSonParser.getJSONObjectValueByKey(obj2, "begin_date"));

				list.add(tpInfo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	// 获取请求参数
	private ArrayList<NameValuePair> getParamPublishLook(String task_name, String begin_date, String finish_date,
			String _state, String task_id) {
		// Each filter argument is put into the parameter list unchanged, with no trimming or null
		// check.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		selfLocation application = (selfLocation) mAct.getApplication();

		String pwd = application.pwd;
		BasicNameValuePair baseValuePair = new BasicNameValuePair("userpass", pwd);
		params.add(baseValuePair);

		application = (selfLocation) mAct.getApplication();
		String user_id = application.user_id;
		BasicNameValuePair baseValuePair1 = new BasicNameValuePair("user_id", user_id);
		params.add(baseValuePair1);

		BasicNameValuePair baseValuePair2 = new BasicNameValuePair("first", "0");
		params.add(baseValuePair2);
		BasicNameValuePair baseValuePair3 = new BasicNameValuePair("_task_name_like", task_name);
		params.add(baseValuePair3);
		BasicNameValuePair baseValuePair4 = new BasicNameValuePair("_begin_add_date", begin_date);
		params.add(baseValuePair4);
		BasicNameValuePair baseValuePair5 = new BasicNameValuePair("_end_add_date", finish_date);
		params.add(baseValuePair5);
		BasicNameValuePair baseValuePair6 = new BasicNameValuePair("_state", _state);
		params.add(baseValuePair6);
		// The same _state argument fills both the _state and is_receive fields, so the two filters
		// always carry one value.
		BasicNameValuePair baseValuePair7 = new BasicNameValuePair("is_receive", _state);
		params.add(baseValuePair7);
		BasicNameValuePair baseValuePair8 = new BasicNameValuePair("_task_id", task_id);
		params.add(baseValuePair8);
		BasicNameValuePair baseValuePair9 = new BasicNameValuePair("count", "2147483647");
		// As in the other requests, the count is Integer.MAX_VALUE, so the search asks for all
		// matches starting from offset 0.
		params.add(baseValuePair9);

		String methodpublish = this.methodpublish;
		BasicNameValuePair baseValuePair10 = new BasicNameValuePair("method", methodpublish);
		params.add(baseValuePair10);

		return params;
	}

}
