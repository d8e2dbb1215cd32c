/*
 * Base for service classes that read JSON replies; both helpers return an empty string instead of
 * throwing when the object is null or the field is missing.
 */
package com.bravivan.konkamobilev2.services;

import org.json.JSONObject;

/**
 * 类名： BaseServices </br> 包名：com.bravivan.konkamobilev2.services
 * </br>*/

public class BaseServices {
	public Integer errorCode;
	public String errorDesc;

	public String getJSONFieldValue(JSONObject json,String fieldname){
		String result = ""; 
		try {
			if(json==null){
				return result; 
			}
			
			// String concatenation turns any value into text, so a number comes back as its
			// digits.
			result = result+json.get(fieldname);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result; 
	}
	
	public Object getJSONFieldValueOfObject(JSONObject json,String fieldname){
		Object result = ""; 
		try {
			if(json==null){
				return result; 
			}
			
			result = json.get(fieldname);
			
		} catch (Exception e) {
		}
		return result; 
	}
}
