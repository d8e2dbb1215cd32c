/*
 * Fills the application object's option lists from local SQLite tables and answers row counts. The
 * constructor opens one database helper, runs six queries through load and closes the helper in
 * finally even when a query throws; any failure is only logged. The static count helpers each open
 * and close their own helper.
 */
package com.bravivan.konkamobilev2.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.sqllite.DataBaseHelper;
import com.bravivan.util.KonkaLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地基础数据。构造时把本地表读入应用对象上的列表（DataComm 的下拉框从这些列表取数），每项为
 * {storename, storeid}：门店 base_store_list、已选产品型号 base_pd_list（is_own=0）、品类 base_pl_list、
 * 尺寸 base_size_list、竞品品牌和竞品型号 base_jpxx_list。
 */
public class BaseDataComm {

	public BaseDataComm(Context context, Activity act) {
		selfLocation app = selfLocation.getInstance();
		DataBaseHelper db = new DataBaseHelper(context, "");
		try {
			// The assignments run in order, so if one load throws, the arrays before it are
			// already replaced and those after it keep their previous values.
			app.storeArray = load(db, context, "base_store_list", "id", "base_name", null, null, null);
			app.productArray = load(db, context, "base_pd_list", "id", "base_name", "is_own=?", new String[] { "0" }, null);
			app.plArray = load(db, context, "base_pl_list", "id", "base_name", null, null, null);
			app.proSizeArray = load(db, context, "base_size_list", "id", "base_name", null, null, null);
			// Grouping by brand_name gives one entry per brand name, so a brand shared by several
			// competitor models appears only once.
			app.famusArray = load(db, context, "base_jpxx_list", "brand_id", "brand_name", null, null, "brand_name");
			app.otherProductArray = load(db, context, "base_jpxx_list", "id", "base_name", null, null, null);
		} catch (Exception e) {
			KonkaLog.i("BaseDataComm", "" + e.getMessage());
		} finally {
			db.close();
		}
	}

	private static JSONArray load(DataBaseHelper db, Context context, String table, String idCol, String nameCol,
			String selection, String[] args, String groupBy) throws Exception {
		JSONArray arr = new JSONArray();
		// Rows are ordered by rowid, so each list keeps insertion order. The id column is read
		// back as index 0 and the name column as index 1.
		Cursor cur = db.query(context, table, new String[] { idCol, nameCol }, selection, args, groupBy, null, "rowid", null);
		try {
			while (cur.moveToNext()) {
				JSONObject obj = new JSONObject();
				obj.put("storename", cur.getString(1));
				obj.put("storeid", cur.getString(0));
				arr.put(obj);
			}
		} finally {
			cur.close();
		}
		return arr;
	}

	private static int count(Context context, String table, String selection, String[] args) {
		DataBaseHelper db = new DataBaseHelper(context, "");
		Cursor cur = db.query(context, table, new String[] { "count(*)" }, selection, args, null, null, null, null);
		try {
			// An empty result with no first row gives 0. The cursor and the helper are closed in
			// finally even when reading fails.
			return cur.moveToFirst() ? cur.getInt(0) : 0;
		} finally {
			cur.close();
			db.close();
		}
	}

	/** 本地的全部产品型号数 */
	public static int getProductListAmount(Context context) {
		// Counts every row, owned or not, unlike getSelectProductionAmount, which counts only
		// is_own=0.
		return count(context, "base_pd_list", null, null);
	}

	/** 用户已选的产品型号数 */
	public static int getSelectProductionAmount(Context context) {
		return count(context, "base_pd_list", "is_own=?", new String[] { "0" });
	}

	/** 关联的门店数 */
	public static int getStoreAmount(Context context) {
		return count(context, "base_store_list", null, null);
	}
}
