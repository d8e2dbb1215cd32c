/*
 * Shows a web page inside the app: onCreate reads access_url, model_name, method_name and
 * showImage from the intent extras, appends user info from WebViewServices to the URL and hands it
 * to postPage. Page progress drives barLoading, pop-up windows open in new WebViews through
 * addPopupWindow, links stay inside the same WebView, and downloads go out as a view intent.
 * pageLevel is set to 2 on each in-page navigation and back to 1 when an error page is shown. The
 * back key behaves as on the leader home screen: two presses within two seconds go to the home
 * screen.
 */
package com.bravivan.konkamobilev2.leader.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.BaseFullActivity;
import com.bravivan.konkamobilev2.services.WebViewServices;
import com.bravivan.util.DrawBtnComm;
import com.bravivan.util.KonkaLog;

public class LeaderProductActivity extends BaseFullActivity {
	ProgressBar barLoading;
	private Button btnBack;
	private ImageButton imgbset;
	private TextView mTitle;
	private LinearLayout lntopbg;
	private Button btnSave;
	long exitTime;
	String access_URL;
	String access_URLGet;
	String model_name;
	String method_name;
	String showImage;
	private WebView webView;//WebView控件
	final Activity activity = this;
	int pageLevel = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so it is already in place when the base class's onCreate runs.
		nosensor = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader_shop);
		init();
		initActivity(this);
		try {
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Removes the notification posted under this id, if any; any failure is ignored.
			nm.cancel(1212);
		} catch (Exception e) {

		}
		try {

			pageLevel = 1;
			// Without extras or access_url an exception is thrown here and caught by the outer
			// catch, so no page is loaded.
			Bundle buddle = this.getIntent().getExtras();
			access_URL = buddle.getString("access_url");
			model_name = buddle.getString("model_name");//服务模块的名称。
			method_name = buddle.getString("method_name");//方法名称
			showImage = buddle.getString("showImage");
			this.setTitle(model_name);
			webView = (WebView) findViewById(R.id.webView);
			WebSettings settings = webView.getSettings();
			settings.setPluginState(WebSettings.PluginState.ON);

			// Makes the page see a desktop browser user agent rather than the WebView's default.
			webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 5.1; rv:9.0.1) Gecko/20100101 Firefox/9.0.1");
			webView.getSettings().setJavaScriptEnabled(true);// 支持js,启用js
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
			webView.getSettings().setSupportMultipleWindows(true);

			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int progress) {
					barLoading.setVisibility(View.VISIBLE);
					barLoading.setProgress(progress);
					if (progress == 100) {
						barLoading.setVisibility(View.GONE);
					}
				}

				// The new WebView is handed back through the transport and the message is sent, so
				// the pop-up page renders in it.
				public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
					WebView newWebView = new WebView(LeaderProductActivity.this);
					addPopupWindow(webView, newWebView);
					WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
					transport.setWebView(newWebView);
					resultMsg.sendToTarget();
					return true;
				}

			});
			webView.setWebViewClient(new WebViewClient() {
				// Holds the last URL reloaded after an unknown error, which limits each failing
				// URL to one retry.
				private String retriedUrl;

				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					// 当加载错误的时候，显示自定义的错误信息
					view.clearView();
					// -1 is WebViewClient.ERROR_UNKNOWN. That case reloads the same URL once; if it
					// fails again it is treated like other errors, which show an inline message
					// and reset pageLevel to 1.
					if (errorCode != -1 || TextUtils.equals(failingUrl, retriedUrl)) {
						view.loadDataWithBaseURL(null, "网络连接错误，请稍后再尝试操作" + ",失败页面：" + failingUrl + "错误代码：" + errorCode, "text/html", "utf-8", null);
						pageLevel = 1;
					} else {
						retriedUrl = failingUrl;
						view.loadUrl(failingUrl);
					}
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					KonkaLog.i("Loading" + url);
					pageLevel = 2;
					view.loadUrl(url);
					return true;
				}
			});

			webView.setDownloadListener(new DownloadListener() {
				// Downloads are not handled in the WebView; the URL is passed to viewDownload as
				// an ACTION_VIEW intent.
				public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					viewDownload(intent);
				}
			});
			if (access_URL.indexOf("?") >= 0) {
				access_URL = access_URL + "&" + WebViewServices.getPostUserInfo1(method_name);
			} else {
				access_URL = access_URL + "?" + WebViewServices.getPostUserInfo1(method_name);
			}
			try {

				// If postPage throws, onCreate returns early; the finally block logs the final URL
				// either way.
				postPage(webView, access_URL);//载入网页
			} catch (Exception e1) {
				return;
			} finally {
				KonkaLog.i("access_URL = " + access_URL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void init() {
		initControl();

	}

	private void initControl() {
		mTitle = (TextView) findViewById(R.id.tvTitle);
		if (mTitle != null) {
		}

		// barLoading must be found here, before the WebView is set up, because the progress
		// callback uses it with no null check.
		this.barLoading = (ProgressBar) findviewbyid(R.id.barLoading);

		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		btnBack.setVisibility(Button.VISIBLE);
		// This screen has no custom action, so that button is hidden and only Back shows.
		btnSave.setVisibility(Button.GONE);
		btnBack.setText(R.string.back);
		DrawBtnComm.setButtonFocusChanged(btnBack);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.leader_services, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same two-press rule as the leader home screen: presses more than 2000 ms apart only show
		// the toast.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), R.string.exit_title, Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {

				try {
					Intent startMain = new Intent(Intent.ACTION_MAIN);
					startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startMain.addCategory(Intent.CATEGORY_HOME);
					startActivity(startMain);
				} catch (Exception e) {

				}
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
