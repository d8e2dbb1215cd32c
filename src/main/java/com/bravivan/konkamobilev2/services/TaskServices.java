/*
 * Wraps the task screens' calls to the server: creating a task, loading task types and receivers
 * for spinners, viewing one task with its receivers and attachments, listing audit rows and saving
 * an audit. Each public method builds a form parameter list with one of the private getParam*
 * builders and posts it synchronously through HttpComm to R.string.url_context plus an endpoint
 * path. It then parses the JSON reply with JSonParser. Every builder sends the application's
 * stored pwd and user_id and names a server action in a "method" parameter. Errors are caught and
 * printed, and the caller gets a default value; only addTasks reports through the inherited
 * errorCode and errorDesc.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.AddTaskInfo;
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
import org.json.JSONException;
import org.json.JSONObject;

public class TaskServices extends BaseServices {

	/**
	 * Application singleton; getTaskAccept writes the receiver array into it, while the parameter
	 * builders read pwd and user_id through mAct.getApplication() instead.
	 */
	private selfLocation app = selfLocation.getInstance();
	/**
	 * Endpoint path used by almost every request; it is appended to the url_context string
	 * resource.
	 */
	private String methodURLAddTask = "/webservice/YwtTask.do";
	/**
	 * Second endpoint path, used only by getAcceptData and LookTaskFJ.
	 */
	private String methodURLAccept = "/webservice/YwtTaskReceive.do";
	/**
	 * Used only to read the url_context resource; the spinner adapters are built from the context
	 * argument passed to those methods.
	 */
	private Context mContext;
	/**
	 * Its Application object is cast to selfLocation in every builder, so it must belong to that
	 * application class.
	 */
	private Activity mAct;

	/**
	 * Action names sent as the "method" parameter: "save" by getParamAddTask, "add" by
	 * getParamAccept, "edit" by getParamLookInfo, "reveList1" by getParamPublish and "audit_save"
	 * by getParamSH.
	 */
	private String methodAddTask = "save";
	private String methodInit = "add";
	private String methodLook = "edit";
	private String methodshList = "reveList1";
	private String method = "audit_save";

	/**
	 * Shared by getTaskType and getTaskAccept; each successful call replaces it, so the later
	 * call's adapter is what this field holds.
	 */
	ArrayAdapter<String> adapter;
	/**
	 * Holds the last parsed reply; every network method overwrites it, so it is not safe to read
	 * across calls.
	 */
	private JSONObject obj;
	private TaskAcceptInfo taInfo;
	private TaskPublishInfo tpInfo;

	public TaskServices(Context context, Activity act) {
		super();
		this.mContext = context;
		this.mAct = act;
	}

	/**
	 * Judges success by whether the raw reply text contains "success" anywhere, not by parsing
	 * JSON. A reply containing "success" gives true with errorCode 0, while a null reply or one
	 * without it gives errorCode 300. In both cases errorDesc holds the reply text.
	 */
	public boolean addTasks(AddTaskInfo addInfo) {
		boolean result = false;

		String url = mContext.getResources().getString(R.string.url_context)
				+ methodURLAddTask;
		KonkaLog.i("url", url);
		ArrayList<NameValuePair> params = getParamAddTask(addInfo);
		try {
			String strResult = HttpComm.postUrlData(url, params);
			KonkaLog.i("strResult", strResult);
			// The null test comes first so that a null reply is reported as error 300 instead of
			// throwing from indexOf.
			if (null == strResult || strResult.indexOf("success") < 0) {
				errorCode = 300;
				errorDesc = strResult;
			} else {
				if (null != strResult && strResult.indexOf("success") >= 0) {
					errorCode = 0;
					errorDesc = strResult;
					result = true;
				} else {
					errorDesc = strResult;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a failed connection or a null addInfo in the builder, ends
			// here with code 10005 and a fixed user message.
			errorCode = 10005;
			errorDesc = "服务器连接错误，请检查下网络是否连接正常！";
		}

		return result;
	}

	/**
	 * Posts the same "save" request as addTasks but returns the reply fields in a map. "result" is
	 * stored before parsing, so a non-JSON reply still yields the raw text under "result" and
	 * nothing else. If the post itself throws, the map comes back empty. The server keys "id" and
	 * "link_table" are renamed to "link_id" and "link_tab".
	 */
	public Map<String, String> addTask(AddTaskInfo addInfo) {
		System.out.println("******************AddTaskInfo******************");
		System.out.println(addInfo);
		System.out.println(addInfo);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, String> map = new HashMap<String, String>();
		try {

			String url = mContext.getResources().getString(R.string.url_context)
					+ methodURLAddTask;

			String strResult = HttpComm.postUrlData(url, getParamAddTask(addInfo));
			KonkaLog.i(strResult);
			map.put("result", strResult);

			obj = new JSONObject(strResult);
			map.put("res", JSonParser.getJSONObjectValueByKey(obj, "res"));
			map.put("link_id", JSonParser.getJSONObjectValueByKey(obj, "id"));
			map.put("link_tab", JSonParser.getJSONObjectValueByKey(obj, "link_table"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return map;

	}

	/**
	 * Builds the "save" form: userpass and user_id come from the application, while the task
	 * fields come from addInfo. A fixed data_source of "1" and the method name are appended last.
	 */
	private ArrayList<NameValuePair> getParamAddTask(AddTaskInfo addInfo) {

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		String userpass = ((selfLocation) mAct.getApplication()).pwd;
		NameValuePair pair = new BasicNameValuePair("userpass", userpass);
		params.add(pair);
		String id = addInfo.getId();
		pair = new BasicNameValuePair("id", id);
		params.add(pair);
		String par_task_id = addInfo.getPar_task_id();
		pair = new BasicNameValuePair("par_task_id", par_task_id);
		params.add(pair);
		String user_id = ((selfLocation) mAct.getApplication()).user_id;
		pair = new BasicNameValuePair("user_id", user_id);
		params.add(pair);
		String par_task_name = addInfo.getPar_task_name();
		pair = new BasicNameValuePair("par_task_name", par_task_name);
		params.add(pair);
		String task_name = addInfo.getTask_name();
		pair = new BasicNameValuePair("task_name", task_name);
		params.add(pair);
		String task_type = addInfo.getTask_type();
		pair = new BasicNameValuePair("task_type", task_type);
		params.add(pair);
		String task_state = addInfo.getTask_state();
		pair = new BasicNameValuePair("task_state", task_state);
		params.add(pair);
		String content = addInfo.getContent();
		pair = new BasicNameValuePair("content", content);
		params.add(pair);
		String assigned_user_id = addInfo.getAssigned_user_id();
		pair = new BasicNameValuePair("assigned_user_id", assigned_user_id);
		params.add(pair);
		String assigned_user_name = addInfo.getAssigned_user_name();
		pair = new BasicNameValuePair("assigned_user_name", assigned_user_name);
		params.add(pair);
		String receive_user_id = addInfo.getReceive_user_id();
		// The receiver value is sent under the key receive_user_id_name_mobile, not
		// receive_user_id.
		pair = new BasicNameValuePair("receive_user_id_name_mobile",
				receive_user_id);
		params.add(pair);
		String finsh_date = addInfo.getFinsh_date();

		pair = new BasicNameValuePair("finsh_date", finsh_date);
		params.add(pair);
		String begin_date = addInfo.getBegin_date();
		pair = new BasicNameValuePair("begin_date", begin_date);
		params.add(pair);
		String remark = addInfo.getRemark();
		pair = new BasicNameValuePair("remark", remark);
		params.add(pair);
		String is_del = addInfo.getIs_del();
		pair = new BasicNameValuePair("is_del", is_del);
		params.add(pair);

		String priority = addInfo.getPriority();
		pair = new BasicNameValuePair("priority", priority);
		params.add(pair);

		pair = new BasicNameValuePair("data_source", "1");
		params.add(pair);
		String method = methodAddTask;
		pair = new BasicNameValuePair("method", method);
		params.add(pair);

		// Prints each parameter to standard output; only the password value is masked.
		for (int i = 0; i < params.size(); i++) {
			// the password is not written to the log
			String value = "userpass".equals(params.get(i).getName()) ? "***"
					: params.get(i).getValue();
			System.out.println("name=" + params.get(i).getName() + " value="
					+ value);
		}
		return params;
	}

	public List<TaskAcceptInfo> getAcceptData() {
		List<TaskAcceptInfo> list = new ArrayList<TaskAcceptInfo>();
		try {

			String url = mContext.getResources().getString(R.string.url_context)
					+ methodURLAccept;

			String strResult = HttpComm
					.postUrlData(url, getParamAccept());

			KonkaLog.i(strResult);
			obj = new JSONObject(strResult);

		} catch (Exception e) {
			e.printStackTrace();

		}

		return list;

	}

	/**
	 * Posts the "add" action and turns the reply's "taskTypeList" into spinner entries of
	 * type_name, in server order. An element without type_name gives "" at its position, so
	 * spinner index i still matches taskArray element i. For example,
	 * [{"type_name":"A"},{"type_id":"2"}] becomes ["A", ""]. On failure the previous adapter, or
	 * null, is returned.
	 */
	public ArrayAdapter<String> getTaskType(Activity act, Context context) {
		try {
			String url = mContext.getResources().getString(R.string.url_context)
					+ methodURLAddTask;

			String strResult = HttpComm
					.postUrlData(url, getParamAccept());
			KonkaLog.i(strResult);

			obj = new JSONObject(strResult);

			JSONArray taskArray = new JSONArray(
					JSonParser.getJSONObjectValueByKey(obj, "taskTypeList"));

			String aa = "";
			String[] arr = new String[taskArray.length()];
			if (null != taskArray) {
				for (int i = 0; i < taskArray.length(); i++) {
					// Reset on each pass so that a failed lookup leaves "" rather than the
					// previous element's name.
					aa = "";
					try {
						aa = taskArray.getJSONObject(i).getString("type_name");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					arr[i] = aa;
				}
			}

			// Built on the context argument; the caller receives a spinner-ready adapter with the
			// dropdown layout already set.
			adapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_spinner_item, arr);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return adapter;

	}

	/**
	 * Same "add" request as getTaskType, but reads "reveUserList" and shows each real_name. The
	 * raw array is kept in app.taskArray_ps, so a spinner position can be mapped back to the full
	 * receiver object there.
	 */
	public ArrayAdapter<String> getTaskAccept(Activity act, Context context) {
		try {

			String url = mContext.getResources().getString(R.string.url_context)
					+ methodURLAddTask;

			String strResult = HttpComm
					.postUrlData(url, getParamAccept());

			KonkaLog.i(strResult);

			obj = new JSONObject(strResult);

			JSONArray taskArray = new JSONArray(
					JSonParser.getJSONObjectValueByKey(obj, "reveUserList"));
			app.taskArray_ps = taskArray;
			String aa = "";
			String[] arr = new String[taskArray.length()];

			if (null != taskArray) {
				for (int i = 0; i < taskArray.length(); i++) {
					aa = "";
					try {
						aa = taskArray.getJSONObject(i).getString("real_name");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					arr[i] = aa;

				}
			}

			adapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_spinner_item, arr);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return adapter;

	}

	/**
	 * Makes a fresh "add" request on each call and scans reveUserList for an exact real_name
	 * match, returning that entry's id. If several entries match, the last one wins, and no match
	 * gives "". A null real_name throws inside the try, which also returns "".
	 */
	public String getTaskID(String real_name) {

		String id = "";
		try {

			String url = mContext.getResources().getString(R.string.url_context)
					+ methodURLAddTask;

			String strResult = HttpComm
					.postUrlData(url, getParamAccept());

			KonkaLog.i(strResult);

			obj = new JSONObject(strResult);
			JSONArray taskArray = new JSONArray(
					JSonParser.getJSONObjectValueByKey(obj, "reveUserList"));
			JSONObject obj11;
			for (int i = 0; i < taskArray.length(); i++) {
				obj11 = taskArray.getJSONObject(i);
				if (real_name.equals(JSonParser.getJSONObjectValueByKey(obj11,
						"real_name"))) {
					id = JSonParser.getJSONObjectValueByKey(obj11, "id");
				}

			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Minimal "add" request of userpass, user_id and method. Its one reply carries both
	 * taskTypeList and reveUserList, which is why the type and receiver methods all reuse it.
	 */
	private ArrayList<NameValuePair> getParamAccept() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		String userpass = ((selfLocation) mAct.getApplication()).pwd;
		NameValuePair pair = new BasicNameValuePair("userpass", userpass);
		params.add(pair);
		String user_id = ((selfLocation) mAct.getApplication()).user_id;
		pair = new BasicNameValuePair("user_id", user_id);
		params.add(pair);
		String method = methodInit;
		pair = new BasicNameValuePair("method", method);
		params.add(pair);
		return params;
	}

	/**
	 * Loads one task with the "edit" action. The dates and the assigned user come from the top
	 * level; everything else comes from the nested "entity" object. On an early failure this
	 * returns null. On a later failure it returns a partly
	 * filled object.
	 */
	public TaskPublishInfo getPublishLookData(String id) {
		// Cleared first so that a failure before the object is created returns null and not the
		// previous call's result.
		tpInfo = null;

		try {

			String url = mContext.getResources().getString(R.string.url_context)
					+ methodURLAddTask;

			String strResult = HttpComm.postUrlData(url,
					getParamLookInfo(id));

			KonkaLog.i(strResult);

			obj = new JSONObject(strResult);

			// 任务基本信息
			tpInfo = new TaskPublishInfo();
			tpInfo.setBegin_date((JSonParser.getJSONObjectValueByKey(obj,
					"begin_date")));
			tpInfo.setFinsh_date((JSonParser.getJSONObjectValueByKey(obj,
					"finsh_date")));
			tpInfo.setAssigned_user_id((JSonParser.getJSONObjectValueByKey(obj,
					"assigned_user_id")));

			// 任务详细内容
			JSONObject arr = new JSONObject(
					JSonParser.getJSONObjectValueByKey(obj, "entity"));

			tpInfo.setContent((JSonParser.getJSONObjectValueByKey(arr,
					"content")));
			tpInfo.setDept_id((JSonParser.getJSONObjectValueByKey(arr,
					"dept_id")));
			tpInfo.setRemark((JSonParser.getJSONObjectValueByKey(arr, "remark")));
			tpInfo.setReal_name((JSonParser.getJSONObjectValueByKey(arr, "real_name")));
			tpInfo.setPar_task_name((JSonParser.getJSONObjectValueByKey(arr, "par_task_name")));
			tpInfo.setPar_task_id((JSonParser.getJSONObjectValueByKey(arr, "par_task_id")));
			tpInfo.setIs_del((JSonParser.getJSONObjectValueByKey(arr, "is_del")));
			tpInfo.setPriority((JSonParser.getJSONObjectValueByKey(arr, "priority")));
			tpInfo.setTask_type((JSonParser.getJSONObjectValueByKey(arr, "task_type")));
			tpInfo.setTask_state((JSonParser.getJSONObjectValueByKey(arr, "task_state")));
			tpInfo.setTask_name((JSonParser.getJSONObjectValueByKey(arr, "task_name")));

			// 任务类型
			int i = 0;
			JSONArray arrrr = new JSONArray(
					JSonParser.getJSONObjectValueByKey(obj, "taskTypeList"));
			// Resolves the task's type id to a display name by comparing the entity's task_type
			// with each type_id; the last match wins, and with no match the type name stays unset.
			for (i = 0; i < arrrr.length(); i++) {
				JSONObject ooo = arrrr.getJSONObject(i);

				if (JSonParser
						.getJSONObjectValueByKey(arr, "task_type")
						.equals(JSonParser.getJSONObjectValueByKey(ooo,
								"type_id"))) {
					tpInfo.setType_name(JSonParser.getJSONObjectValueByKey(ooo,
							"type_name"));
				}

			}

			// 执行人
			String str_id = "";
			String str = "";
			JSONArray jarr = new JSONArray(
					JSonParser.getJSONObjectValueByKey(obj,
							"receive_user_id_name_arry"));
			// Each entry is an "id&name" string split on "&". For example, ["12&A","15&B"] gives
			// reveUser_id "12,15," and reveUser "A,B,", each with a trailing comma. An entry
			// without "&" throws, so the returned object then lacks receivers and attachments.
			for (i = 0; i < jarr.length(); i++) {
				String jo = (String) jarr.get(i);
				if (null != jo) {
					str += jo.split("&")[1] + ",";
					str_id += jo.split("&")[0] + ",";
				}
			}
			tpInfo.setReveUser_id(str_id);
			tpInfo.setReveUser(str);

			// 附件
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			JSONArray arrr = new JSONArray(
					JSonParser.getJSONObjectValueByKey(obj, "fj_paths"));
			// Each attachment becomes a map with a label built from a fixed prefix plus its
			// zero-based index and "imgurl" from save_path; the list is set on tpInfo only after
			// the whole array parses.
			for (int j = 0; j < arrr.length(); j++) {
				Map<String, Object> map = new HashMap<String, Object>();
				JSONObject oo = arrr.getJSONObject(j);
				taInfo = new TaskAcceptInfo();
				map.put("file_desc", "附件" + j);
				map.put("imgurl",
						JSonParser.getJSONObjectValueByKey(oo, "save_path"));
				list.add(map);

			}

			tpInfo.setFj_path(list);

		} catch (Exception e) {

			e.printStackTrace();
		}

		return tpInfo;
	}

	public List<Map<String, Object>> LookTaskFJ(String id) {

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {

			String url = mContext.getResources().getString(R.string.url_context)
					+ methodURLAccept;

			String strResult = HttpComm.postUrlData(url,
					getParamLookInfo(id));

			KonkaLog.i(strResult);

			obj = new JSONObject(strResult);

		} catch (Exception e) {

			e.printStackTrace();
		}

		return list;

	}

	/**
	 * Builds the "edit" request for one task id; getPublishLookData and LookTaskFJ use it.
	 */
	private ArrayList<NameValuePair> getParamLookInfo(String id) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		String userpass = ((selfLocation) mAct.getApplication()).pwd;
		NameValuePair pair = new BasicNameValuePair("userpass", userpass);
		params.add(pair);
		String user_id = ((selfLocation) mAct.getApplication()).user_id;
		pair = new BasicNameValuePair("user_id", user_id);
		params.add(pair);
		pair = new BasicNameValuePair("id", id);
		params.add(pair);

		String method = methodLook;
		pair = new BasicNameValuePair("method", method);
		params.add(pair);

		return params;
	}

	/**
	 * Fresh "add" request, then a linear search of taskTypeList by type_id that returns the
	 * matching type_name. The last match wins, and no match or any failure gives "". It is the
	 * reverse of getTaskTypeId.
	 */
	public String getTaskTypeName(String id) {
		String type_name = "";

		try {

			String url = mContext.getResources().getString(R.string.url_context)
					+ methodURLAddTask;

			String strResult = HttpComm
					.postUrlData(url, getParamAccept());

			KonkaLog.i(strResult);

			obj = new JSONObject(strResult);

			JSONArray taskArray = new JSONArray(
					JSonParser.getJSONObjectValueByKey(obj, "taskTypeList"));
			JSONObject obj11;
			for (int i = 0; i < taskArray.length(); i++) {
				obj11 = taskArray.getJSONObject(i);
				if (id.equals(JSonParser.getJSONObjectValueByKey(obj11,
						"type_id"))) {
					type_name = JSonParser.getJSONObjectValueByKey(obj11,
							"type_name");
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return type_name;
	}

	/**
	 * Same scan as getTaskTypeName but matches on type_name and returns type_id. A null type_name
	 * throws inside the try and yields "".
	 */
	public String getTaskTypeId(String type_name) {
		String type_id = "";
		try {

			String url = mContext.getResources().getString(R.string.url_context)
					+ methodURLAddTask;

			String strResult = HttpComm
					.postUrlData(url, getParamAccept());

			KonkaLog.i(strResult);

			obj = new JSONObject(strResult);

			JSONArray taskArray = new JSONArray(
					JSonParser.getJSONObjectValueByKey(obj, "taskTypeList"));
			JSONObject obj11;
			for (int i = 0; i < taskArray.length(); i++) {
				obj11 = taskArray.getJSONObject(i);
				if (type_name.equals(JSonParser.getJSONObjectValueByKey(obj11,
						"type_name"))) {
					type_id = JSonParser.getJSONObjectValueByKey(obj11,
							"type_id");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return type_id;
	}

	/**
	 * Lists the audit rows of a task with the "reveList1" action, reading the "rows" array. Dates
	 * and the receiver name come from each row's nested "map" object, and user_name is stored as
	 * reve_name. If one row's map cannot be parsed, the exception ends the loop and the rows
	 * already added are returned.
	 */
	public List<TaskAcceptInfo> getSHInfo(String id) {

		List<TaskAcceptInfo> list = new ArrayList<TaskAcceptInfo>();
		try {

			String url = mContext.getResources().getString(R.string.url_context)
					+ methodURLAddTask;

			String strResult = HttpComm.postUrlData(url,
					getParamPublish(id));

			KonkaLog.i(strResult);

			obj = new JSONObject(strResult);

			JSONArray taskArray = new JSONArray(
					JSonParser.getJSONObjectValueByKey(obj, "rows"));
			JSONObject obj11;
			for (int i = 0; i < taskArray.length(); i++) {
				// A new object per row is needed because the list keeps references; reusing one
				// would make every entry show the last row.
				taInfo = new TaskAcceptInfo();
				obj11 = taskArray.getJSONObject(i);
				taInfo.setAudit_info(JSonParser.getJSONObjectValueByKey(obj11,
						"audit_info"));
				taInfo.setAudit_name(JSonParser.getJSONObjectValueByKey(obj11,
						"audit_name"));
				taInfo.setIs_receive(JSonParser.getJSONObjectValueByKey(obj11,
						"is_receive"));
				taInfo.setState(JSonParser.getJSONObjectValueByKey(obj11,
						"state"));
				taInfo.setAudit_state(JSonParser.getJSONObjectValueByKey(obj11,
						"audit_state"));
				taInfo.setTask_name(JSonParser.getJSONObjectValueByKey(obj11,
						"task_name"));
				taInfo.setId(JSonParser.getJSONObjectValueByKey(obj11, "id"));
				JSONObject obj12 = new JSONObject(
						JSonParser.getJSONObjectValueByKey(obj11, "map"));
				taInfo.setAdd_date(JSonParser.getJSONObjectValueByKey(obj12,
						"add_date"));
				taInfo.setReve_finsh_date(JSonParser.getJSONObjectValueByKey(
						obj12, "reve_finsh_date"));
				taInfo.setReve_name(JSonParser.getJSONObjectValueByKey(obj12,
						"user_name"));
				list.add(taInfo);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return list;
	}

	/**
	 * The id argument is sent as task_id here, unlike the "id" key used by the edit and audit
	 * builders.
	 */
	private ArrayList<NameValuePair> getParamPublish(String id) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		String userpass = ((selfLocation) mAct.getApplication()).pwd;
		NameValuePair pair = new BasicNameValuePair("userpass", userpass);
		params.add(pair);
		String user_id = ((selfLocation) mAct.getApplication()).user_id;
		pair = new BasicNameValuePair("user_id", user_id);
		params.add(pair);
		pair = new BasicNameValuePair("task_id", id);
		params.add(pair);

		String method = methodshList;
		pair = new BasicNameValuePair("method", method);
		params.add(pair);

		return params;
	}

	/**
	 * Saves an audit comment for the given id and returns the server's "res" value, or "" if the
	 * post or parsing fails.
	 */
	public String getSH(String id, String audit_info) {
		String res = "";
		try {

			String url = mContext.getResources().getString(R.string.url_context)
					+ methodURLAddTask;

			String strResult = HttpComm.postUrlData(url, getParamSH(id,
					audit_info));

			KonkaLog.i(strResult);

			obj = new JSONObject(strResult);
			res = JSonParser.getJSONObjectValueByKey(obj, "res");

		} catch (Exception e) {

			e.printStackTrace();
		}

		return res;
	}

	private ArrayList<NameValuePair> getParamSH(String id, String audit_info) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		String userpass = ((selfLocation) mAct.getApplication()).pwd;
		NameValuePair pair = new BasicNameValuePair("userpass", userpass);
		params.add(pair);
		String user_id = ((selfLocation) mAct.getApplication()).user_id;
		pair = new BasicNameValuePair("user_id", user_id);
		params.add(pair);
		pair = new BasicNameValuePair("id", id);
		params.add(pair);
		pair = new BasicNameValuePair("audit_info", audit_info);
		params.add(pair);
		// The local variable shadows the field, so this.method is needed to read "audit_save".
		String method = this.method;
		pair = new BasicNameValuePair("method", method);
		params.add(pair);

		return params;
	}

}
