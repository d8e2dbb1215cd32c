/*
 * Constants for server requests. The strings are relative paths that start with "/" and name the
 * server-side action in a `method` query parameter. They fall into two endpoint groups,
 * MKonkaSnPosition.do and MKonkaCheckPlan.do. The integer codes run from 1000 to 1009 without
 * repeats. Names do not pair up one to one: REQUEST_YANGJI_PANDIAN_CHAYI_JIANCE has no path of the
 * same name, and CHECK_YJ_JIANCE has no REQUEST_ code.
 */
package com.bravivan.util;

public class Constans {
	/**
	 * Relative paths only; a host and base address must be prefixed before a request is made.
	 */
	public static final String  URL_MACHINE_TYPE ="/m/MKonkaSnPosition.do?method=getType";
	public static final String  URL_MACHINE_MANAGE ="/m/MKonkaSnPosition.do?method=list";
	public static final String  URL_CHECK_CODE ="/m/MKonkaSnPosition.do?method=checkSn";
	public static final String URL_SHANGYANG = "/m/MKonkaSnPosition.do?method=save";
	public static final String URL_XIAJIA_YUANYIN = "/m/MKonkaSnPosition.do?method=getModifyReason";
	public static final String URL_YANGJI_PANDIAN = "/m/MKonkaCheckPlan.do?method=save";
	public static final String URL_YANGJI_JIANCE = "/m/MKonkaCheckPlan.do?method=check";
	public static final String URL_YJ_COUNT = "/m/MKonkaSnPosition.do?method=getYJCount";
	public static final String URL_GETSKUBYSN = "/m/MKonkaSnPosition.do?method=getSKUBySn";
	public static final String CHECK_YJ_JIANCE ="/m/MKonkaCheckPlan.do?method=getList";
	
	/**
	 * Consecutive distinct values, so code that switches on them can tell every request apart.
	 */
	public static final int REQUEST_MACHINE_TYPE = 1000;
	public static final int REQUEST_CHECK_CODE = 1001 ;
	public static final int REQUEST_MACHINE_MANAGE = 1002;
	public static final int REQUEST_SHANGYANG = 1003;
	public static final int REQUEST_XIAJIA_YUANYIN = 1004;
	public static final int REQUEST_YANGJI_PANDIAN = 1005;
	public static final int REQUEST_YANGJI_JIANCE = 1006;
	public static final int REQUEST_YANGJI_PANDIAN_CHAYI_JIANCE = 1007;
	public static final int REQUEST_YJ_COUNT = 1008;
	public static final int REQUEST_GETSKUBYSN = 1009;
}
