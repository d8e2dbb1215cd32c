/*
 * Performs a POST through HttpComm.postUrlData, sending the form pairs when params is non-null and
 * none otherwise. It then hands the response text and request code to the listener on the running
 * thread.
 */
package com.bravivan.util;

import android.util.Log;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class MypostRunnable implements Runnable {

	private MyRequestListener listener;
	private String url;
	private int request;
	private ArrayList<NameValuePair> params;

	public MypostRunnable(int request, MyRequestListener listener, String url,
			ArrayList<NameValuePair> params) {
		this.listener = listener;
		this.url = url;
		this.params = params;
		this.request = request;

	}

	@Override
	public void run() {
		String result = "";
		try {
			if (params != null) {
				result = HttpComm.postUrlData(url, params);
			} else {
				result = HttpComm.postUrlData(url);
			}
		} catch (Exception e) {
			// After any exception the listener is still called, with an empty string.
			result = "";
			e.printStackTrace();
		}
		Log.e("jianzhang", result);
		if (listener != null) {
			listener.onRequestResult(request, result);
		}

	}
}
