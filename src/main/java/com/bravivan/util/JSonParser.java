/*
 * Reads values from org.json objects and arrays, replacing missing keys and JSON nulls with fixed
 * fallbacks. The key readers take an already parsed JSONObject, the field readers first parse raw
 * text with JSONTokener, and the array helpers scan elements for a matching name field.
 * JSONExceptions are caught and printed, so callers get "", "0", null or -1 instead of an error.
 */
package com.bravivan.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSonParser {

	/**
	 * Returns the value as text, folding "null", "", "0.0" and "0.00" to "0" and giving "0" for a
	 * missing key: "0.00" gives "0", while "1.50" comes back as "1.50". A null obj gives ""
	 * instead of "0".
	 */
	public static String getJSONObjectIntValueByKey(JSONObject obj, String keyname) {
		String strResult = "";
		if (obj != null) {
			try {
				strResult = obj.getString(keyname);
			
				if(strResult == null){
					strResult = "0";	
				}
				if("null".equals(strResult))
				{
					strResult = "0";
				}
				if("".equals(strResult)){
					strResult = "0";	
				}
				if("0.00".equals(strResult))
				{
					strResult = "0";
				}
				if("0.0".equals(strResult))
				{
					strResult = "0";
				}
			} catch (JSONException e) {
				strResult = "0";
				e.printStackTrace();
			}
		}
		return strResult;
	}
	/**
	 * Same lookup, but the fallback is "" for a missing key, the text "null" or a null obj.
	 */
	public static String getJSONObjectValueByKey(JSONObject obj, String keyname) {
		String strResult = "";
		if (obj != null) {
			try {
				strResult = obj.getString(keyname);
			
				if(strResult == null){
					strResult = "";	
				}
				if("null".equals(strResult))
				{
					strResult = "";
				}
			} catch (JSONException e) {
				strResult = "";
				e.printStackTrace();
			}
		}
		return strResult;
	}
	public static Object getJSonField(String JSon, String fieldname) {
		JSONTokener t = new JSONTokener(JSon);
		JSONObject obj;
		Object o  = null;
		try {
			obj = (JSONObject) t.nextValue();
			// A missing field makes get throw, and the catch turns that into a null result, the
			// same as for a JSON-null field.
			if (obj.get(fieldname) != JSONObject.NULL
					&& !obj.isNull(fieldname)) {
				KonkaLog.i("JSonParaser", obj.get(fieldname).toString());
				o =  obj.get(fieldname);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return o;
	}

	public static JSONObject fromStringToJSON(String JSon) {
		JSONTokener t = new JSONTokener(JSon);
		JSONObject object = null;
		try {
			object = (JSONObject) t.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	public static String getStringJSonField(String JSon, String fieldname) {
		JSONTokener t = new JSONTokener(JSon);
		JSONObject obj;
		String s = null;
		try {
			obj = (JSONObject) t.nextValue();
			if (obj.get(fieldname) != JSONObject.NULL
					&& !obj.isNull(fieldname)) {
				KonkaLog.i("JSonParaser", obj.get(fieldname).toString());
				s = obj.get(fieldname).toString();
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return s;
	}

	/**
	 * Compares trimmed names and keeps scanning after a hit, so the last match wins: names
	 * "A","B","A" with storeName " A" give 2, and no match gives -1.
	 */
	public static int getJSONIdPostionByName(JSONArray jsonArray,String storeName,String nameField,String idField) {
		int intResult = -1;
		try {
			KonkaLog.i("", String.valueOf(jsonArray));
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					if (jsonObj.getString(nameField).trim().equals(storeName.trim())) {
						intResult = i;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return intResult;
	}
	/**
	 * Matches the name exactly, without trimming, and returns idField of the last matching
	 * element, or "" if none matches.
	 */
	public static String getJSONIdByName(JSONArray jsonArray,String storeName,String nameField,String idField) {
		String result = "";
		if (jsonArray != null) {
			try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				
				if (jsonObj.getString(nameField) != null && jsonObj.getString(nameField).equals(storeName)) {
					result = jsonObj.getString(idField);
				}
			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
