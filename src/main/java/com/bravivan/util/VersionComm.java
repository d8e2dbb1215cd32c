/*
 * Reads the running app's own package info and copies its versionCode, versionName and packageName
 * into a new Version. Any exception is logged, and the Version is returned with the fields not yet
 * set left at their defaults.
 */
package com.bravivan.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bravivan.konkamobilev2.model.Version;

public class VersionComm {
	public static Version getAppVersionName(Context context) {
	    Version ver =new Version();
	    try {
	        // ---get the package info---
	        PackageManager pm = context.getPackageManager();
	        // Flags 0 ask for no extra package data beyond the basic fields read below.
	        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
	        ver.setVersion(pi.versionCode);
	        ver.setVersionName(pi.versionName);
	        ver.setPackageName(pi.packageName);
	        	
	    } catch (Exception e) {
	        Log.e("VersionInfo", "Exception", e);
	    }
	    return ver;
	}
}
