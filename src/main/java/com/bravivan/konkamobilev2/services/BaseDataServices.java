/*
 * Replaces local SQLite lookup tables with lists that arrive as JSON arrays. Each init method
 * turns the parsable array elements into ContentValues rows, deletes the table's current rows,
 * bulk-inserts the new ones through DataBaseHelper.patchInsert, and logs failure when the returned
 * id is -1. For models, only rows with is_own=1 are deleted, so other rows in base_pd_list survive
 * a refresh. The store list is also cached as raw JSON text on the Application object.
 * clearAllDataBase empties the same five tables, with the same model filter.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.sqllite.DataBaseHelper;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类名： BaseDataServices </br> 包名：com.bravivan.konkamobilev2.services
 * </br>*/
public class BaseDataServices {

	Context mContext;
	Activity mAct;
	selfLocation selfApp;
	/**
	 * Kept as a field so the catch block in initjpxxList can still see the row being built when a
	 * lookup throws; the other methods use a local of the same name.
	 */
	private ContentValues value1;

	/**
	 * The Activity is used only by initStoreList, to reach the Application; all database work goes
	 * through the Context.
	 */
	public BaseDataServices(Activity act, Context context) {
		mContext = context;
		mAct = act;
		String msg = this.getClass().getName();
		KonkaLog.loading(msg);
	}

	/**
	功能描述：增加基础数据（base_jpxx_list）
	*/
	public void initjpxxList(JSONArray arrpl) {
		List<ContentValues> valuesArr = new ArrayList<ContentValues>();
		DataBaseHelper dbHelp = new DataBaseHelper(mContext, "", 3);
		for (int i = 0; i < arrpl.length(); i++) {
			// Reset on each pass so that a failure before the new row exists cannot re-add the
			// previous element's row.
			value1 = null;
			try {
				JSONObject obj = arrpl.getJSONObject(i);
				value1 = new ContentValues();
				value1.put("base_name", new String(obj.getString("name").getBytes(), "UTF-8"));
				value1.put("id", obj.getString("id"));
				value1.put("brand_id", obj.getString("addon1"));
				value1.put("brand_name", obj.getString("addon2"));
				value1.put("base_memo", obj.getString("addon3"));
				valuesArr.add(value1);
			} catch (Exception e) {
				// A row survives an error only if its id was already put, which means the failing
				// key was addon1, addon2 or addon3. For example, {name, id, addon1} with no addon2
				// is stored with base_name, id and brand_id, plus base_memo set to -1.
				if (value1 != null && value1.containsKey("id")) {
					value1.put("base_memo", "-1");
					valuesArr.add(value1);
				}
			}
		}
		// The old rows are deleted even when no element parsed, so a malformed or empty array
		// still removes the table's previous contents.
		dbHelp.delete(mContext, "base_jpxx_list", null, null, null);
		long id = dbHelp.patchInsert(mContext, "base_jpxx_list", null, valuesArr);
		if (id != -1) {
			KonkaLog.i("添加成功", "complete");
		} else {
			KonkaLog.i("添加失败", "failing");
		}
	}

	/**
	功能描述：增加品类数据
	*/
	public void initPlList(JSONArray arrpl) {
		List<ContentValues> valuesArr = new ArrayList<ContentValues>();
		DataBaseHelper dbHelp = new DataBaseHelper(mContext, "", 3);
		ContentValues value1 = new ContentValues();
		for (int i = 0; i < arrpl.length(); i++) {
			try {
				JSONObject obj = arrpl.getJSONObject(i);
				value1 = new ContentValues();
				value1.put("base_name", new String(obj.getString("name").getBytes(), "UTF-8"));
				value1.put("id", obj.getString("id"));
				// Elements missing name or id are skipped silently, so the table can hold fewer
				// rows than the array had elements.
				valuesArr.add(value1);
			} catch (Exception e) {

			}
		}
		dbHelp.delete(mContext, "base_pl_list", null, null, null);
		long id = dbHelp.patchInsert(mContext, "base_pl_list", null, valuesArr);
		if (id != -1) {
			KonkaLog.i("成功", "complete");
		} else {
			KonkaLog.i("失败", "failing");
		}
	}

	/**
	功能描述：增加尺寸数据
	*/
	public void initSizeList(JSONArray sizeArr) {
		List<ContentValues> valuesArr = new ArrayList<ContentValues>();
		DataBaseHelper dbHelp = new DataBaseHelper(mContext, "", 3);
		ContentValues value1 = new ContentValues();
		for (int i = 0; i < sizeArr.length(); i++) {
			try {
				JSONObject obj = sizeArr.getJSONObject(i);
				value1 = new ContentValues();
				// Size names are stored as received, without the byte round trip the other lists
				// apply to name.
				value1.put("base_name", obj.getString("name"));
				value1.put("id", obj.getString("id"));
				valuesArr.add(value1);
			} catch (Exception e) {

			}
		}
		dbHelp.delete(mContext, "base_size_list", null, null, null);
		long id = dbHelp.patchInsert(mContext, "base_size_list", null, valuesArr);
		if (id != -1) {
			KonkaLog.i("成功", "complete");
		} else {
			KonkaLog.i("失败", "failing");
		}
	}

	/**
	功能描述：解析型号列表，不写入数据库
	*/
	public void getOtherProductSizeList(JSONArray objlist) {
		List<ContentValues> valuesArr = new ArrayList<ContentValues>();
		@SuppressWarnings("unused")
		DataBaseHelper dbHelp = new DataBaseHelper(mContext, "", 3);
		ContentValues value1 = new ContentValues();
		KonkaLog.i("arr modelList = ", objlist.toString());
		for (int i = 0; i < objlist.length(); i++) {
			try {
				JSONObject obj = objlist.getJSONObject(i);
				value1 = new ContentValues();
				value1.put("base_name", new String(obj.getString("name").getBytes(), "UTF-8"));
				value1.put("id", obj.getString("id"));
				value1.put("is_own", 1);
				valuesArr.add(value1);
			} catch (Exception e) {

			}
		}

	}

	/**
	功能描述：增加型号数据
	*/
	public void initModelList(JSONArray pdlist) {
		List<ContentValues> valuesArr = new ArrayList<ContentValues>();
		DataBaseHelper dbHelp = new DataBaseHelper(mContext, "", 3);
		ContentValues value1 = new ContentValues();
		KonkaLog.i("arr modelList = ", pdlist.toString());
		for (int i = 0; i < pdlist.length(); i++) {
			try {
				JSONObject obj = pdlist.getJSONObject(i);
				value1 = new ContentValues();
				value1.put("base_name", new String(obj.getString("name").getBytes(), "UTF-8"));
				value1.put("id", obj.getString("id"));
				// Every row written here carries is_own=1; the delete below and clearAllDataBase
				// use that value to find these rows again.
				value1.put("is_own", 1);
				valuesArr.add(value1);
			} catch (Exception e) {

			}
		}
		dbHelp.delete(mContext, "base_pd_list", null, "is_own=?", new String[] { "1" });
		long id = dbHelp.patchInsert(mContext, "base_pd_list", null, valuesArr);
		if (id != -1) {
			KonkaLog.i("成功", "complete");
		} else {
			KonkaLog.i("失败", "failing");
		}
	}

	/**
	功能描述：增加门店数据
	*/
	public void initStoreList(JSONArray storeArr) {
		// The cast needs the Application to be a selfLocation. The raw text is cached before
		// parsing, so it includes elements that later fail.
		selfLocation app = (selfLocation) mAct.getApplication();
		app.storeString = storeArr.toString();
		List<ContentValues> valuesArr = new ArrayList<ContentValues>();
		DataBaseHelper dbHelp = new DataBaseHelper(mContext, "", 3);
		ContentValues value1 = new ContentValues();
		for (int i = 0; i < storeArr.length(); i++) {
			try {
				JSONObject obj = storeArr.getJSONObject(i);
				value1 = new ContentValues();
				value1.put("base_name", new String(obj.getString("name").getBytes(), "UTF-8"));
				value1.put("id", obj.getString("id"));
				valuesArr.add(value1);
			} catch (Exception e) {
				// A bad store element is printed rather than ignored silently, but it is still
				// dropped.
				e.printStackTrace();
			}
		}
		dbHelp.delete(mContext, "base_store_list", null, null, null);
		long id = dbHelp.patchInsert(mContext, "base_store_list", null, valuesArr);
		if (id != -1) {
			KonkaLog.i("成功", "complete");
		} else {
			KonkaLog.i("失败", "failing");
		}
	}

	/**
	功能描述：清空所有基础数据
	*/
	public void clearAllDataBase() {
		DataBaseHelper dbHelp = new DataBaseHelper(mContext, "", 3);
		dbHelp.delete(mContext, "base_pl_list", null, null, null);
		dbHelp.delete(mContext, "base_store_list", null, null, null);
		dbHelp.delete(mContext, "base_pd_list", null, "is_own=?", new String[] { "1" });
		dbHelp.delete(mContext, "base_size_list", null, null, null);
		dbHelp.delete(mContext, "base_jpxx_list", null, null, null);

	}

}
