/*
 * Holds one sign record as string fields with a getter and setter for each: who signed, on which
 * device, at which place and time, plus morning and afternoon in and out values with their states.
 * The fields mix camelCase, underscore and all-uppercase names, and every accessor copies its
 * field name exactly, for example getSIGN_DATE and getPhone_model. Nothing derives one field from
 * another. A time field and its matching state field are assigned separately, so whatever sets
 * them has to keep them consistent. Every field starts null.
 */
package com.bravivan.konkamobilev2.model;

public class SignInfo {

	private String sign_user_id;
	private String signType;
	private String signTypeName;
	private String imei;
	/**
	 * The field starts with a capital letter, while setPhone_model takes phone_model. The two
	 * names differ only in case, so the setter assigns the field without this.
	 */
	private String Phone_model;
	private String sign_latlng;// 签到坐标
	private String sign_addr;// 签到地点
	private String SIGN_DATE;// 签到时间
	private String REAL_NAME;// 真实姓名
	private String IP;// ip
	/**
	 * Kept as text, with no check that it matches the per-period state fields further down.
	 */
	private String SIGN_STATE;
	/**
	 * The monthly total is a string. Code that does arithmetic with it has to parse it first and
	 * handle null, which means it was never set.
	 */
	private String SIGNTOTLE;  // 月 签到总数
	private String ADD_DATA_DAY;// 天
	private String AM_SIGN_STATE_IN;// 上午签到状态
	private String AM_SIGN_STATE_OUT;// 上午签退状态
	private String PM_SIGN_STATE_IN;
	private String PM_SIGN_STATE_OUT;
	private String ALL_DATE;
	private String AM_SIGN_IN;// 上午签到
	private String AM_SIGN_OUT;// 上午签退
	private String PM_SIGN_IN;
	private String PM_SIGN_OUT;

	
	
	
	
	
	public String getSign_user_id() {
		return sign_user_id;
	}

	public void setSign_user_id(String sign_user_id) {
		this.sign_user_id = sign_user_id;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getSignTypeName() {
		return signTypeName;
	}

	public void setSignTypeName(String signTypeName) {
		this.signTypeName = signTypeName;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getPhone_model() {
		return Phone_model;
	}

	public void setPhone_model(String phone_model) {
		Phone_model = phone_model;
	}

	public String getSign_latlng() {
		return sign_latlng;
	}

	public void setSign_latlng(String sign_latlng) {
		this.sign_latlng = sign_latlng;
	}

	public String getSign_addr() {
		return sign_addr;
	}

	public void setSign_addr(String sign_addr) {
		this.sign_addr = sign_addr;
	}

	public String getSIGN_DATE() {
		return SIGN_DATE;
	}

	/**
	 * The parameter name differs from the field only in the case of its first letter, so the bare
	 * assignment reaches the field. A parameter named exactly like the field would make this line
	 * assign the parameter to itself, leaving the field unchanged. Every uppercase setter below
	 * uses the same pattern.
	 */
	public void setSIGN_DATE(String sIGN_DATE) {
		SIGN_DATE = sIGN_DATE;
	}

	public String getREAL_NAME() {
		return REAL_NAME;
	}

	public void setREAL_NAME(String rEAL_NAME) {
		REAL_NAME = rEAL_NAME;
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String iP) {
		// The address is stored exactly as given, with no format check.
		IP = iP;
	}

	public String getSIGN_STATE() {
		return SIGN_STATE;
	}

	public void setSIGN_STATE(String sIGN_STATE) {
		SIGN_STATE = sIGN_STATE;
	}

	public String getSIGNTOTLE() {
		return SIGNTOTLE;
	}

	/**
	 * Stores the string without parsing it, so a non-numeric total is accepted here and only fails
	 * later where it is read as a number.
	 */
	public void setSIGNTOTLE(String sIGNTOTLE) {
		SIGNTOTLE = sIGNTOTLE;
	}

	public String getADD_DATA_DAY() {
		return ADD_DATA_DAY;
	}

	public void setADD_DATA_DAY(String aDD_DATA_DAY) {
		ADD_DATA_DAY = aDD_DATA_DAY;
	}

	public String getAM_SIGN_STATE_IN() {
		return AM_SIGN_STATE_IN;
	}

	public void setAM_SIGN_STATE_IN(String aM_SIGN_STATE_IN) {
		AM_SIGN_STATE_IN = aM_SIGN_STATE_IN;
	}

	public String getAM_SIGN_STATE_OUT() {
		return AM_SIGN_STATE_OUT;
	}

	public void setAM_SIGN_STATE_OUT(String aM_SIGN_STATE_OUT) {
		AM_SIGN_STATE_OUT = aM_SIGN_STATE_OUT;
	}

	public String getPM_SIGN_STATE_IN() {
		return PM_SIGN_STATE_IN;
	}

	public void setPM_SIGN_STATE_IN(String pM_SIGN_STATE_IN) {
		PM_SIGN_STATE_IN = pM_SIGN_STATE_IN;
	}

	public String getPM_SIGN_STATE_OUT() {
		return PM_SIGN_STATE_OUT;
	}

	public void setPM_SIGN_STATE_OUT(String pM_SIGN_STATE_OUT) {
		PM_SIGN_STATE_OUT = pM_SIGN_STATE_OUT;
	}

	public String getALL_DATE() {
		return ALL_DATE;
	}

	public void setALL_DATE(String aLL_DATE) {
		ALL_DATE = aLL_DATE;
	}

	public String getAM_SIGN_IN() {
		return AM_SIGN_IN;
	}

	public void setAM_SIGN_IN(String aM_SIGN_IN) {
		AM_SIGN_IN = aM_SIGN_IN;
	}

	public String getAM_SIGN_OUT() {
		return AM_SIGN_OUT;
	}

	public void setAM_SIGN_OUT(String aM_SIGN_OUT) {
		AM_SIGN_OUT = aM_SIGN_OUT;
	}

	public String getPM_SIGN_IN() {
		return PM_SIGN_IN;
	}

	public void setPM_SIGN_IN(String pM_SIGN_IN) {
		PM_SIGN_IN = pM_SIGN_IN;
	}

	public String getPM_SIGN_OUT() {
		return PM_SIGN_OUT;
	}

	/**
	 * The last setter follows the same case-differing parameter pattern as the other uppercase
	 * fields, so it also needs no this.
	 */
	public void setPM_SIGN_OUT(String pM_SIGN_OUT) {
		PM_SIGN_OUT = pM_SIGN_OUT;
	}

}
