/*
 * Sends asynchronous GET and POST requests through one shared AsyncHttpClient. Each URL is built
 * from the url_context string resource, then a fixed servlet path, then the caller's relative
 * part. Results arrive through the caller's response handler, not as a return value.
 */
package com.bravivan.util;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class KonakaHttpClient {
	 private static final String BASE_URL = "/webservice/MobileAttachment.do";
	 private static final String BASE_URL_BILL ="/MobileSubmit.do";
	 private static final String BASE_URL_Shop ="/KonkaR3Store.do";
	 /**
	  * One static instance serves every request, so any setting applied to it affects all calls.
	  */
	 private static AsyncHttpClient client = new AsyncHttpClient();
	 

	/**
	 * get请求
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
	        client.get(getAbsoluteUrl(url), params, responseHandler);
	    }
/**
 * post请求 post到服务器地址
 * @param url
 * @param params
 * @param responseHandler
 */
	    public static void posturl(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
	        client.post(getAbsoluteUrl(url), params, responseHandler);
	    }
	    /**
	     * Posts to the MobileSubmit.do path: a relative url "?m=1" becomes url_context +
	     * "/MobileSubmit.do?m=1".
	     */
	    public static void posturl_bill(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
	        client.post(getAbsoluteUrl_Bill(url), params, responseHandler);
	    }
	    /**
	     * Posts to the KonkaR3Store.do path, with the same URL layout.
	     */
	    public static void posturl_shop(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
	        client.post(getAbsoluteUrl_Shop(url), params, responseHandler);
	    }

	    /** The server address the url_context setting gives. */
	    private static String base() {
	        return selfLocation.getInstance().getString(R.string.url_context);
	    }

	    /**
	     * Shared by get and posturl, so both use the MobileAttachment.do path; relativeUrl is
	     * appended as is, with no separator added.
	     */
	    private static String getAbsoluteUrl(String relativeUrl) {
	        return base() + BASE_URL + relativeUrl;
	    }
		private static String getAbsoluteUrl_Bill(String relativeUrl) {
		    return base() + BASE_URL_BILL + relativeUrl;
		}
	    private static String getAbsoluteUrl_Shop(String relativeUrl) {
		    return base() + BASE_URL_Shop + relativeUrl;
		}
	}
