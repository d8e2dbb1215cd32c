/*
 * Downloads base data for the app from two server endpoints, then writes it into the local
 * database in a second step. ReloadData posts three requests: a size-type list that fills a
 * name-to-id map on the application object, a catalogue request whose model, size, product-line
 * and brand arrays and dataPatch value are kept in fields, and a store-list request. ReInsertData
 * must then be called on the same instance, because it reads only those fields and hands each
 * non-null array to BaseDataServices. Every request carries the user name and password held on the
 * application object.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.SysConfActivity;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.util.BaseDataComm;
import com.bravivan.konkamobilev2.util.ConfigComm;
import com.bravivan.sqllite.DataBaseHelper;
import com.bravivan.util.HttpComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ToastComm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CleanCacheService {
	private Context mContext;
	private String dataPatch="";
	private boolean isMustUpdate=false;
	/**
	 * Filled by ReloadData and read by ReInsertData; they are never cleared, so a failed reload
	 * leaves the arrays from an earlier successful one in place.
	 */
	private JSONArray arrpl;
	private JSONArray arrpd;
	private Activity mActivity;
	private JSONArray sizeArr;
	private JSONArray arrjpxx;
	private JSONArray storeArr;
	private ConfigComm configComm;
	public CleanCacheService(Context context, Activity activity) {
		super();
		configComm=new ConfigComm(context);
		this.mActivity=activity;
		this.mContext = context;
	}

	public void ReloadData() {

		ContentValues cv = new ContentValues();
		selfLocation myapp = (selfLocation) mActivity.getApplication();
		// Set before any request is sent and not reset here, even when every request fails.
		myapp.isLoadBaseData = true;
		String Url = mContext.getResources().getString(R.string.url_context)
				+ "/MobileList.do";
		String Url_sizelist = mContext.getResources().getString(
				R.string.url_context) + "/webservice/KonkaBaseTypeData.do";
		String strResult = "";
		// Shared by the first two requests: a failure in either one sets it to 500, so the
		// catalogue arrays below are read only when both succeeded; for example, a failed
		// size-list request blocks them even when the catalogue reply is valid.
		int errCode = 0;
		JSONObject jsonobj = null;
		List<ContentValues> valuesArr = new ArrayList<ContentValues>();
		try {
			strResult = HttpComm.postUrlData(Url_sizelist,
					getBaseParam("getBaseParam", ""));
			KonkaLog.i(strResult);
			if ("".equals(strResult)) {
				errCode = 500;
			} else {
				try {
					myapp.otherProductSizesArray = new JSONArray(strResult);
					// The map is replaced before parsing, so a parse error part way leaves only
					// the entries read so far; duplicate type names keep the last id, e.g.
					// [{type_id:5,type_name:"A"},{type_id:7,type_name:"A"}] gives {"A":"7"}.
					myapp.size = new HashMap<String, String>();
					if (myapp.otherProductSizesArray.length() > 0) {
						for (int i = 0; i < myapp.otherProductSizesArray
								.length(); i++) {
							long type_id = myapp.otherProductSizesArray
									.getJSONObject(i).getLong("type_id");
							String type_name = (String) myapp.otherProductSizesArray
									.getJSONObject(i).get("type_name");
							myapp.size.put(type_name, String.valueOf(type_id));
						}
					}
				} catch (Exception e) {
					errCode = 500;
				}
			}
		} catch (Exception e) {
			errCode = 500;
			e.printStackTrace();
			// ReloadData runs on a worker thread, so the toast is posted to the UI thread and
			// the remaining requests still run.
			ToastComm.ToastShortOnUiThread(mActivity, R.string.unkonwed_error);
		}

		try {
			strResult = HttpComm.postUrlData(Url, getParam("newForData", ""));
			KonkaLog.i(strResult);
			if ("".equals(strResult)) {
				errCode = 500;
			} else {
				try {
					jsonobj = new JSONObject(strResult);
					// A reply without a dataPatch key throws, which is caught here and counts as a
					// failure.
					if (jsonobj.getString("dataPatch") != null) {
						dataPatch = jsonobj.getString("dataPatch");
						KonkaLog.i("dataPatch", dataPatch);
					}
				} catch (Exception e) {
					errCode = 500;
				}
			}
		} catch (Exception e) {
			errCode = 500;
			e.printStackTrace();
			ToastComm.ToastShortOnUiThread(mActivity, R.string.unkonwed_error);
		}
		KonkaLog.i("errCode", errCode + "");
		if (errCode == 0) {
			try {

				// The arrays are read in order and a missing key aborts the rest, so earlier
				// arrays stay assigned while later ones and the dataPatch save are skipped; the
				// save runs only when all four keys were found.
				arrpd = jsonobj.getJSONArray("modelList");
				valuesArr.clear();

				sizeArr = jsonobj.getJSONArray("sizeList");
				KonkaLog.i("arr sizeList = ", sizeArr.toString());
				valuesArr.clear();

				arrpl = jsonobj.getJSONArray("plList");
				KonkaLog.i("arr arrpl = ", arrpl.toString());

				arrjpxx = jsonobj.getJSONArray("brandList");
				valuesArr.clear();
				configComm.saveDataPatch(dataPatch);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 销售网点数据
		try {
			// Runs whatever errCode is; an empty or malformed reply throws in the JSON parse and
			// leaves storeArr unchanged.
			strResult = HttpComm.postUrlData(Url, getParam("newDataNow", "1"));
			JSONObject jsonStore = new JSONObject(strResult);
			storeArr = jsonStore.getJSONArray("storeList");
			KonkaLog.i("storeArr", storeArr.toString());
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Must run after ReloadData. An array that a failed load left null, for example with no
	 * network, is skipped, since the init methods read every array they are given.
	 */
	public void ReInsertData() {

		DataBaseHelper dbHelp = new DataBaseHelper(mContext, "5", 1);

		// Creates the JPXX table before initjpxxList writes to it.
		dbHelp.CreateJPXXTable();
		BaseDataServices baseDataServices = new BaseDataServices(mActivity,
				mContext);
		// 插入市场产品线数据
		if (arrpd != null) {
			baseDataServices.initModelList(arrpd);
		}
		if (arrpl != null) {
			baseDataServices.initPlList(arrpl);
		}
		if (sizeArr != null) {
			baseDataServices.initSizeList(sizeArr);
		}

		if (arrjpxx != null) {
			baseDataServices.initjpxxList(arrjpxx);
		}
		// 插入销售网点

		if (storeArr != null) {
			baseDataServices.initStoreList(storeArr);
		}
		BaseDataComm basedatacomm = new BaseDataComm(
				mContext.getApplicationContext(), mActivity);
	}

	/**
	 * Both arguments are ignored: the list is always the credentials plus a fixed method and
	 * par_type_id pair.
	 */
	private ArrayList<NameValuePair> getBaseParam(String method, String type) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// 用户名密码
		String user = ((selfLocation) mActivity.getApplication()).user;
		BasicNameValuePair baseValuePair = new BasicNameValuePair("username",
				user);
		params.add(baseValuePair);
		String pwd = ((selfLocation) mActivity.getApplication()).pwd;
		baseValuePair = new BasicNameValuePair("userpass", pwd);
		params.add(baseValuePair);
		baseValuePair = new BasicNameValuePair("method", "ajaxforlist");
		params.add(baseValuePair);
		baseValuePair = new BasicNameValuePair("par_type_id", "100025");
		params.add(baseValuePair);

		return params;
	}

	/**
	 * Adds method and type only when they are non-empty: newForData with "" sends no type, while
	 * newDataNow with "1" sends type=1; the list then gets a dataPatch pair and is passed to
	 * GlobalServices.AddGlobalValuePair.
	 */
	private ArrayList<NameValuePair> getParam(String method, String type) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// 用户名密码
		String user = ((selfLocation) mActivity.getApplication()).user;
		BasicNameValuePair baseValuePair = new BasicNameValuePair("username",
				user);
		params.add(baseValuePair);
		String pwd = ((selfLocation) mActivity.getApplication()).pwd;
		baseValuePair = new BasicNameValuePair("userpass", pwd);
		params.add(baseValuePair);
		if (!"".equals(method)) {
			baseValuePair = new BasicNameValuePair("method", method);
			params.add(baseValuePair);
		}
		if (!"".equals(type)) {
			baseValuePair = new BasicNameValuePair("type", type);
			params.add(baseValuePair);
		}

		String ver = configComm.readDataPatch();
		if (SysConfActivity.dispatch != null && "".equals(SysConfActivity.dispatch)) {
			ver = SysConfActivity.dispatch;

		} else {
			// 首次打开
			if ("".equals(ver)) {
			}

			// 没有商品数据
			if (BaseDataComm.getProductListAmount(mActivity.getBaseContext()) == 0) {
			}
			if (isMustUpdate) {

			} else if (!"".equals(type)) {
			}
		}
		baseValuePair = new BasicNameValuePair("dataPatch", "20130513");
		params.add(baseValuePair);
		GlobalServices.AddGlobalValuePair(mActivity, params);
		return params;
	}
}
