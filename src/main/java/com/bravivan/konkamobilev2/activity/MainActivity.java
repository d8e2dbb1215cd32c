/*
 * Shows a full-screen web page for the signed-in user, with buttons that start a location fix or
 * open the config or main-menu screens. onCreate wires the buttons, loads accessUrl plus the
 * session id from the selfLocation application object, and installs a WebViewClient that appends
 * that sid to links on the same host. The location button stores the client, vibrator and status
 * TextView on the application object, configures the client through setLocationOption, then starts
 * it. onDestroy stops that client only if a click has set it.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bravivan.konkamobilev2.R;
import com.bravivan.util.KonkaLog;

public class MainActivity extends Activity {
	private LocationClient mLocClient;
	private Vibrator mVibrator01 = null;
	
	private static final boolean TOGGLE_ON_CLICK = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉title
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		final View contentView = findViewById(R.id.fullscreen_content);

		WebView webView1 = (WebView) findViewById(R.id.webView1);

		Button btnlocation = (Button) findViewById(R.id.btnCustom);
		btnlocation.setVisibility(View.VISIBLE);
		btnlocation.setText(R.string.location);

		btnlocation.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// mIsStart is a fresh local set to false, so each click configures, starts and
				// requests a fix again.
				boolean mIsStart = false;
				try {
					selfLocation myApp = (selfLocation) getApplication();
					mLocClient = myApp.mLocationClient;
					// 获取震动服务
					mVibrator01 = (Vibrator) myApp
							.getSystemService(Service.VIBRATOR_SERVICE);
					// 将定位器 和 震动器传入全局变量
					myApp.mVibrator01 = mVibrator01;
					myApp.mTv = (TextView) findViewById(R.id.txtlocmode);
					if (!mIsStart) {
						// 设置连接参数
						setLocationOption(mLocClient);
						mLocClient.start();
						mLocClient.requestLocation();
					}
					// 提示
					Toast.makeText(getApplicationContext(),
							R.string.getlocationsuccess, Toast.LENGTH_SHORT)
							.show();
				} catch (Exception e) {
					// Any exception in the block ends here, and the failure toast is shown instead
					// of the success one. String.valueOf keeps a null message from being handed to
					// Log.d.
					Log.d("debug", String.valueOf(e.getMessage()));
					Toast.makeText(getApplicationContext(),
							R.string.getlocationfail, Toast.LENGTH_SHORT)
							.show();
				}

				Log.d("a", "... mStartBtn onClick... pid="
						+ android.os.Process.myPid() + " count=");

			}
		});

		Button btnset = (Button) findViewById(R.id.dummy_button);
		btnset.setVisibility(View.VISIBLE);
		btnset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 新建一个Intent对象

				Intent mainIntent = new Intent();
				// 指定去的Activity
				mainIntent.setClass(MainActivity.this, ConfigActivity.class);
				// 通过Intent对象启动另外一个Activity
				startActivity(mainIntent);

			}
		});

		Button btnMain = (Button) findViewById(R.id.btnMain);
		btnMain.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 新建一个Intent对象

				Intent mainIntent = new Intent();
				// 指定去的Activity
				mainIntent.setClass(MainActivity.this, MainMenuActivity.class);
				// 通过Intent对象启动另外一个Activity
				startActivity(mainIntent);

			}
		});

		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}

		});

		final selfLocation myApp = (selfLocation) getApplication();
		webView1.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String NewUrl;
				selfLocation myApp = (selfLocation) getApplication();
				KonkaLog.i("before Rewrite Url", url);
				// Links to other hosts return false, so the WebView loads them itself without a
				// sid.
				if (!isAppUrl(url)) {
					return false;
				}
				if (url.indexOf("?") > 0) {
					NewUrl = url + "&sid=" + myApp.sid;
				} else {
					NewUrl = url + "?sid=" + myApp.sid;
				}
				KonkaLog.i("After Rewrite Url", NewUrl);
				// Returning true after loadUrl tells the WebView that this call has handled the
				// navigation.
				view.loadUrl(NewUrl);
				return true;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				String NewUrl;
				selfLocation myApp = (selfLocation) getApplication();
				KonkaLog.i("before Rewrite Url", url);
				// Unlike the method above, this runs for every host, and the rewritten URL only
				// goes to the log and to super.
				if (url.indexOf("?") > 0) {
					NewUrl = url + "&sid=" + myApp.sid;
				} else {
					NewUrl = url + "?sid=" + myApp.sid;
				}
				KonkaLog.i("After Rewrite Url", NewUrl);
				super.onPageStarted(view, NewUrl, favicon);
			}
		});

		WebSettings webSet = webView1.getSettings();

		webSet.setJavaScriptEnabled(true);

		// accessUrl is taken to carry a query string already, since sid is appended with '&'.
		String url = myApp.accessUrl + "&sid=" + myApp.sid

		;

		webView1.loadUrl(url);

		TextView textView1 = (TextView) findViewById(R.id.txtlocmode);
		textView1.setText(myApp.user);
	}

	@Override
	protected void onDestroy() {
		// mLocClient is set only once the location button has been clicked, hence the null check.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		super.onDestroy();
	}

	private boolean isAppUrl(String url) {
		selfLocation myApp = (selfLocation) getApplication();
		// String.valueOf turns a null accessUrl into "null", which has no host, so every link then
		// counts as foreign.
		String appHost = Uri.parse(String.valueOf(myApp.accessUrl)).getHost();
		String host = Uri.parse(url).getHost();
		return appHost != null && appHost.equalsIgnoreCase(host);
	}

	// 设置相关参数
	private void setLocationOption(LocationClient mLoc) {
		// These fixed locals pick the branches below: GPS on, no POI or address info, and
		// setPriority(2) because mPriority is 1.
		int mGps = 1;
		String mCoor = "bd09ll";
		int mIsAddrInfo = 0;
		int mScanTime = 3000;
		int mPriority = 1;

		LocationClientOption option = new LocationClientOption();

		option.setOpenGps(mGps == 1); // 打开gps
		option.setCoorType(mCoor); // 设置坐标类型

		option.setServiceName("com.baidu.location.service_v2.9");

		option.setPoiExtraInfo(mIsAddrInfo == 1); // 不设置禁用poi的检索

		if (mIsAddrInfo == 1)
			option.setAddrType("all");

		// 3000 is the interval handed to the client for repeated scans.
		option.setScanSpan(mScanTime);

		if (mPriority == 1)
			option.setPriority(2);
		else
			option.setPriority(1);

		option.setPoiNumber(10);
		option.disableCache(true);
		mLoc.setLocOption(option);
	}
}
