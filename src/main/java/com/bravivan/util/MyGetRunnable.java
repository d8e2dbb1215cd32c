/*
 * Performs a GET through HttpComm.getUrlData on whatever thread runs it. It then passes the
 * response text and the caller's request code to the listener, which runs on that same thread.
 */
package com.bravivan.util;

import android.util.Log;

import java.util.Map;

public class MyGetRunnable implements Runnable {
	private MyRequestListener listener;
	private String url;
	private int request;

	public MyGetRunnable(int request, MyRequestListener listener, String url,
			Map<String, String> params) {
		this.listener = listener;
		this.url = url;
		this.request = request;
		if (params != null && params.size() != 0) {
			
			StringBuilder sb = new StringBuilder(url);
			for (int i = 0; i < params.size(); i++) {

				params.entrySet();

			}

		}
	}

	public MyGetRunnable(int request, MyRequestListener listener, String url) {
		this.listener = listener;
		this.url=url;
		this.request = request;
	}

	@Override
	public void run() {
		// Any exception leaves this default text in place, so a failure still reaches the
		// listener, with this text instead of a response.
		String result = "未知错误";
		try {
			result = HttpComm.getUrlData(url);

		} catch (Exception e) {
			// keep the default error text
		}
		Log.e("jianzhang", result);
		if (listener != null) {
			listener.onRequestResult(request, result);
		}

	}
}
