/*
 * Reads and writes two small properties files in the app's private files directory through
 * ProperitesComm. Each save writes a newly built Properties object that holds only that file's
 * keys.
 */
package com.bravivan.konkamobilev2.util;

import android.content.Context;

import com.bravivan.konkamobilev2.model.UserInfo;
import com.bravivan.util.ProperitesComm;

import java.util.Properties;

/**
 * 用户配置：登录信息存在 files/userinfo.properties（键 username、pwd、user_id、isSavePwd，退出时
 * BaseFullActivity.ExitApp 清空同一文件），基础数据版本（dataPatch）存在 files/datapatch.properties。
 */
public class ConfigComm {
	private final Context mContext;
	private final ProperitesComm prorw = new ProperitesComm();

	public ConfigComm(Context context) {
		this.mContext = context;
	}

	private String path(String name) {
		// For example, the name userinfo.properties gives <filesDir>/userinfo.properties.
		return mContext.getFilesDir().getPath() + "/" + name;
	}

	public UserInfo getUserInfo() {
		Properties props = prorw.loadConfig(mContext, path("userinfo.properties"));
		// Missing keys become empty strings. isSavePwd counts as true only when the stored text is
		// exactly "true", so an absent value gives false.
		return new UserInfo(props.getProperty("username", ""), props.getProperty("pwd", ""),
				props.getProperty("user_id", ""), "true".equals(props.getProperty("isSavePwd")));
	}

	/** 保存登录信息（各服务在会话丢失时从这里恢复用户名、密码和用户 ID） */
	public void SaveUserInfo(String user, String pwd, String user_id, boolean isSavePwd) {
		Properties props = new Properties();
		// Nulls are stored as empty strings because Properties, a Hashtable, throws on null
		// values.
		props.put("username", user == null ? "" : user);
		props.put("pwd", pwd == null ? "" : pwd);
		props.put("user_id", user_id == null ? "" : user_id);
		// Stored as "true" or "false", which matches the exact check in getUserInfo.
		props.put("isSavePwd", String.valueOf(isSavePwd));
		prorw.saveConfig(mContext, path("userinfo.properties"), props);
	}

	/** 本地基础数据的版本，没有时为 "" */
	public String readDataPatch() {
		return prorw.loadConfig(mContext, path("datapatch.properties")).getProperty("dataPatch", "");
	}

	public void saveDataPatch(String dataPatch) {
		Properties props = new Properties();
		props.put("dataPatch", dataPatch == null ? "" : dataPatch);
		prorw.saveConfig(mContext, path("datapatch.properties"), props);
	}
}
