/*
 * Reports whether the device has network connectivity and, on success, records that network's type
 * name and type in the public fields. When a check fails, the fields keep their earlier values (""
 * and -1 at first).
 */
package com.bravivan.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkComm {
	
	/**
	 * 网络类型名称,是WIFI或者3G等
	 */
	public  String connNetworkName="";
	/**
	 * 网络类型
	 */
	public  int connNetworkType=-1;
	
	private Context mcontext = null;

	public NetWorkComm(Context context) {
		this.mcontext = context;
	}

	/**
	 * 获取当前活动的网络对象
	 * 
	 * @return 网络对象
	 */
	private NetworkInfo getActiveNetwork() {
		NetworkInfo activeInfo = null;
		if (this.mcontext != null) {

			ConnectivityManager mConnMgr = (ConnectivityManager) this.mcontext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (mConnMgr != null)
				activeInfo = mConnMgr.getActiveNetworkInfo();
		}

		return activeInfo;

	}

	/**
	 * Scans every network and stops at the first one in CONNECTED state; the context is used
	 * without a null check, so it must be non-null here.
	 */
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) this.mcontext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						this.connNetworkName = info[i].getTypeName();
						this.connNetworkType = info[i].getType();
						return true;
					}
				}
			}
		}
		return false;

	}

	/**
	 * 判断是否有网络可以链接
	 * 
	 * @return true 可以链接
	 */
	public boolean isNetworkConnect() {
		// Returns true whenever an active network object exists, without checking its state; a
		// null context gives false.
		boolean result = false;
		NetworkInfo nwinfo = getActiveNetwork();
		if (nwinfo != null) {
			result = true;
			this.connNetworkName = nwinfo.getTypeName();
			this.connNetworkType = nwinfo.getType();
		}

		return result;
	}

}
