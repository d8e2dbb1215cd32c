/*
 * Static helpers that send HTTP GET and POST requests with Apache HttpClient and return the
 * response body as a string. Each call builds its own client and connection manager, so no
 * connections are shared between calls. Failures are reported in the returned string: a non-200
 * status comes back as its numeric code, and caught exceptions come back as fixed message strings.
 * The static ErrorCode and ErrorDescript fields keep the latest outcome written by the POST
 * methods. Every URL passes through checkURL first, and SSLSocketFactoryImp supplies TLS sockets
 * for the form POST.
 */
package com.bravivan.util;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpComm {

	/**
	 * Static and shared by all callers; only postUrlData without params writes it, setting 200,
	 * and nothing here resets it.
	 */
	public static Integer ErrorCode;
	/**
	 * The POST methods set this on a non-200 status or a network failure and never clear it, so a
	 * value can remain from an earlier failed request.
	 */
	public static String ErrorDescript;
 
	/**
	 * 功能描述:以GET方式获取数据
	 * @param strURL
	 * @return
	 * @throws Exception
	 */
	public static String getUrlData(String strURL) throws Exception {
		String strResult = "";
		//检测URL正确性
		String url = checkURL(strURL);
		//拼接get请求
		HttpGet httpRequest = new HttpGet(url);

		//链接对超过时间设计
		HttpParams httpParams = new BasicHttpParams();
		//连接池中连接获取后过期时间
		ConnManagerParams.setTimeout(httpParams, 3000);

		//设置信息头
		httpRequest.setHeader("text/html;charset", "utf-8");

		//连接池超时
		ConnManagerParams.setTimeout(httpParams, 3000);
		//连接超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 4000);
		//socket超时
		HttpConnectionParams.setSoTimeout(httpParams, 8000);

		//设置SSL支持
		//http模式注册
		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		//https模式注册
		schReg.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		//多线程连接池策略模式
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
				httpParams, schReg);
		// The client uses the limits set above, 3000 ms to obtain a pooled connection, 4000 ms to
		// connect and 8000 ms to read, and the default SSL socket factory for https.
		HttpClient httpClient = new DefaultHttpClient(conMgr, httpParams);

		try {
			//执行get请求
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			//获取http状态即应答信息
			int returnCode = httpResponse.getStatusLine().getStatusCode();
			// A non-200 reply returns the status code as text, such as "404", so callers must tell
			// it apart from a real body.
			if (returnCode == HttpStatus.SC_OK){
				// The body is decoded as UTF-8 whatever charset the response declares.
				strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				KonkaLog.i(httpResponse.getAllHeaders().toString());
				for(int i=0;i<httpResponse.getAllHeaders().length;i++){
					KonkaLog.i(httpResponse.getAllHeaders()[i].getName(),httpResponse.getAllHeaders()[i].getValue() );
				}
				KonkaLog.i( "postUrlData", strResult);
			}else{
				KonkaLog.i("postUrlData", "" + returnCode);
				strResult = ""+ returnCode  ;
			}
		} catch (Exception e) {
			// Any failure during execute or reading yields a fixed message instead of an
			// exception, although the signature declares throws Exception.
			strResult = "发生未知错误";
		} finally {
			// Shutting down the per-call manager releases its connections whether or not the
			// request succeeded.
			conMgr.shutdown();
		}
		return strResult;
	}

	/**
	 *  功能描述:从服务器获取数据
	 * @param strURL
	 * @return
	 * @throws Exception
	 */
	public static String postUrlData(String strURL) throws Exception {
		
		String strResult = "";

		//检测URL地址的准确性
		String url = checkURL(strURL);
        //拼接postURL信息
		HttpPost httpRequest = new HttpPost(url);

		// No timeouts or custom schemes are set here, and exceptions from execute propagate to the
		// caller.
		HttpClient httpClient = new DefaultHttpClient();
		//执行请求并获取请求应答信息
		HttpResponse httpResponse = httpClient.execute(httpRequest);
		//获取应答状态
		int returnCode = httpResponse.getStatusLine().getStatusCode();
		if (returnCode == HttpStatus.SC_OK) {
			// Decoded with the entity's declared charset, or the library default when none is
			// given.
			strResult = EntityUtils.toString(httpResponse.getEntity());
			KonkaLog.i( "postUrlData", strResult);
			ErrorCode = 200;
		} else {
			KonkaLog.i("postUrlData", "" + returnCode);
			ErrorDescript = ""+ returnCode;
			strResult = ""+ returnCode  ;
            
			
		}
		httpClient.getConnectionManager().shutdown();
		return strResult;
	}
    
	/**
	 * 功能描述:用户登录数据发送
	 * @param strURL
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public static String postUrlData(String strURL,ArrayList<NameValuePair> params) throws Exception {
		//检测URL正确性
		String url = checkURL(strURL);
		//提交POST请求
		HttpPost httpRequest = new HttpPost(url);
		String strResult = "";
		//设置http提交实体信息  -  参数信息
		httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

		HttpParams httpParams = new BasicHttpParams();
		//设置连接超时和 Socket 超时
		int timeoutConnection = 3000;
		ConnManagerParams.setTimeout(httpParams, timeoutConnection);
		int timeoutSocket = 120000;
		// The connect timeout is given as 120000 directly, so connect and read limits are both two
		// minutes; timeoutConnection's 3000 ms bounds only the wait for a pooled connection.
		HttpConnectionParams.setConnectionTimeout(httpParams, 120000);
		HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
		ClientConnectionManager ccm = null;
		try {
			//创建空的信任库
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null creates an empty key store. It only feeds the SSLSocketFactory
			// superclass, because SSLSocketFactoryImp builds its sockets from its own
			// default-initialised TLS context.
			trustStore.load(null, null);
			//创建新的SSLSocket加密链接
			SSLSocketFactory sf = new SSLSocketFactoryImp(trustStore);
			// The browser-compatible verifier lets a wildcard certificate name match hosts at any
			// subdomain depth.
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
			//创建私有连接方式
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
			//创建线程安全连接方式
			ccm = new ThreadSafeClientConnManager(httpParams, registry);
			HttpClient httpClient = new DefaultHttpClient(ccm, httpParams);
            
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			int returnCode = httpResponse.getStatusLine().getStatusCode();
			// The body is read before the status check, so it is consumed even when a non-200 code
			// then replaces it.
			strResult = EntityUtils.toString(httpResponse.getEntity());
			if (returnCode == HttpStatus.SC_OK){
				KonkaLog.i( "postUrlData", strResult);
				
			}
			else{
				KonkaLog.i("postUrlData", "" + returnCode);
				// Every non-200 status records the same login-failure text, whether 404 or 500.
				ErrorDescript = "登录失败";
				strResult = ""+ returnCode  ;
			}

		} catch (Exception e2) {
			KonkaLog.i("postUrlData", strResult);
			e2.printStackTrace();
			// Every exception in the request path, including SSL setup, gives the same
			// network-failure message in both ErrorDescript and the return value.
			ErrorDescript = "网络连接失败，请检查WIFI或数据连接是否正常";
			strResult = "网络连接失败，请检查WIFI或数据连接是否正常";
		} finally {
			// ccm stays null if setup failed before it was created, hence the check.
			if (ccm != null) {
				ccm.shutdown();
			}
		}
		return strResult;
	}

	/**
	 * 处理URL
	 * @param url
	 * @return
	 */
	  private static String checkURL(String url) {
			// Returns the input unchanged and only logs it when non-null; a null URL is passed
			// straight on to the request constructor.
			String strResult =url;
	    	if(url!=null){
				KonkaLog.i("Url Process..", strResult);
				url=strResult;
			}
		return url;
	}
    
	/**
	 * 定义 SSLSocketFactoryImp类
	 *
	 */
	public static class SSLSocketFactoryImp extends SSLSocketFactory {
		/**
		 * One TLS context per factory instance; getInstance may throw NoSuchAlgorithmException
		 * during construction, which the constructor declares.
		 */
		final SSLContext sslContext = SSLContext.getInstance("TLS");
		public SSLSocketFactoryImp(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			// The key store satisfies the SSLSocketFactory constructor, but sockets are actually
			// created from sslContext below.
			super(truststore);
			// 使用系统默认的证书校验
			sslContext.init(null, null, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException, UnknownHostException {
			// Layers TLS over an existing socket connected to the given host and port, as
			// HttpClient does for tunnelled connections.
			return sslContext.getSocketFactory().createSocket(socket, host,
					port, autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			// Returns an unconnected TLS socket that the connection manager connects afterwards.
			return sslContext.getSocketFactory().createSocket();
		}
	}
}
