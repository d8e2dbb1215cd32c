/*
 * Shows a web page in a WebView for a URL taken from the launching intent, with the user
 * parameters from WebViewServices.getPostUserInfo1 appended. onCreate binds the header views
 * through init and configures the WebView. It then attaches handlers for progress, popups, load
 * errors, link clicks and downloads, and passes the finished URL to postPage. The WebViewClient
 * and the back handling share pageLevel. Link navigation raises it to 2 so back walks the history,
 * and a load error resets it to 1 so back closes the screen.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.services.WebViewServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.KonkaLog;

public class KhjxcfxWebViewActivity extends BaseFullActivity implements
        View.OnClickListener {
    /**
     * model_name titles the screen and, when it equals the fixed string tested in onClick and
     * onKeyDown, makes back always close; method_name only feeds getPostUserInfo1.
     */
    String access_URL, access_URLGet, model_name, method_name;
    final Activity activity = this;
    private WebView webView;
    private String method = "/manager/admin/KonkaPeArticleInfo.do?method=view&id=12862&pager.requestPage=1&method=list&mod_id=401010&tree_param=&title=&st_pub_date=&en_pub_date=&states=&receive_user_type=1&public_target=0";
    private String string;
    private Button btnBack,btnSave;
    ProgressBar barLoading;
    private TextView mTitle;
    private LinearLayout lntopbg;
    /**
     * 1 means back closes the activity; above 1 means back returns to the previous page while
     * history remains.
     */
    int pageLevel = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		nosensor=true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view_landscape);
		
		// Must run before setTitle below, because setTitle writes only once mTitle has been found.
		init();
		try {
		    String ns = Context.NOTIFICATION_SERVICE;  
		    NotificationManager nManager = (NotificationManager)getSystemService(ns);
		    // Removes the notification posted under id 1212; a failure is ignored so the page
		    // still loads.
		    nManager.cancel(1212);
		}catch (Exception ex) {
		    
		}
		
		
		try {
			pageLevel = 1;

			// A missing extras bundle or access_url throws here, the outer catch prints it, and no
			// page is loaded.
			Bundle buddle = getIntent().getExtras();
			access_URL = buddle.getString("access_url");
			model_name = buddle.getString("model_name");
			method_name = buddle.getString("method_name");

			setTitle(model_name);
			webView = (WebView) findViewById(R.id.webView);
			WebSettings settings = webView.getSettings();
			settings.setPluginState(WebSettings.PluginState.ON);
			
	         webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 5.1; rv:9.0.1) Gecko/20100101 Firefox/9.0.1");
	         webView.getSettings().setJavaScriptEnabled(true);
	         webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	         webView.getSettings().setSupportMultipleWindows(true) ;
	 
	         settings.setCacheMode(WebSettings.LOAD_DEFAULT);

	         webView.getSettings().setSupportZoom(true);// 支持缩放
	         webView.getSettings().setBuiltInZoomControls(true);// 显示缩放按钮
	         
	         webView.getSettings().setLayoutAlgorithm(
	                 WebSettings.LayoutAlgorithm.NORMAL);

			webView.setWebChromeClient(new WebChromeClient() {

				public void onProgressChanged(WebView view, int progress) {
					barLoading.setVisibility(View.VISIBLE);
					// progress runs 0 to 100 and is multiplied by 100 before being set, so 50
					// becomes 5000; the bar hides at 100.
					barLoading.setProgress(progress * 100);
					if (progress == 100) {
						barLoading.setVisibility(View.GONE);
					}
				}

			    @Override
			    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {

			         WebView newWebView = new WebView(KhjxcfxWebViewActivity.this);  
			         // The new view goes to the popup helper, then back to the engine through the
			         // transport in resultMsg; sendToTarget completes the handoff and true reports
			         // the window as created.
			         addPopupWindow(webView, newWebView);  
			         WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;  
			         transport.setWebView(newWebView);  
			         resultMsg.sendToTarget();  

			        return true;
			     }				
				
			}); 
			
			webView.setWebViewClient(new WebViewClient() {
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					// Replaces the failed page with inline error text; pageLevel returns to 1 so
					// the next back press closes the activity.
					view.clearView();
					view.loadDataWithBaseURL(null, "网络连接错误，请稍后再尝试操作", "text/html",
							"utf-8", null);
					pageLevel = 1;
				}

				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					KonkaLog.i("Loading" + url);
					// Each clicked link loads in this same view, and level 2 lets back step
					// through history.
					pageLevel = 2;
					view.loadUrl(url);
					return true;
				}
			});
			
	        webView.setDownloadListener(new DownloadListener() {  
	            @Override  
	            public void onDownloadStart(String url, String userAgent,  
	                    String contentDisposition, String mimetype,  
	                    long contentLength) {  
	                // Downloads are handed out as an ACTION_VIEW intent through viewDownload
	                // instead of being fetched here.
	                Uri uri = Uri.parse(url);  
	                Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
	                viewDownload(intent);  
	            }  
	        });

			// "/a.do" becomes "/a.do?" plus the user parameters, while "/a.do?x=1" becomes
			// "/a.do?x=1&" plus them.
			if (access_URL.indexOf("?") >= 0) {
				access_URL = access_URL + "&"
						+ WebViewServices.getPostUserInfo1(method_name);
			} else {
				access_URL = access_URL + "?"
						+ WebViewServices.getPostUserInfo1(method_name);
			}

			try {
				postPage(webView, access_URL);
			} catch (Exception ex) {
				return;
			} finally {
				KonkaLog.i("accString = " + access_URL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		// Only btnBack has a case, so a click on the custom button does nothing.
		switch (v.getId()) {
		case R.id.btnBack:
		    if (model_name != null && model_name.equals("资讯平台")) {
			finish();        
		    }else {
			if(pageLevel >1 && webView.canGoBack()){
				webView.goBack();
		    }else
				finish();
		    }
			break;
		}
	}

	/**
	 * Taking String makes String calls resolve here instead of Activity's setTitle(CharSequence);
	 * it sets the header text, not the window title.
	 */
	public void setTitle(String msg){
		if(mTitle != null && msg != null){
			mTitle.setText(msg);
		}
	}
	
	public void init() {
		try {
			mTitle = (TextView) findViewById(R.id.tvTitle);
			btnBack = (Button) findViewById(R.id.btnBack);
			btnSave=(Button) findViewById(R.id.btnCustom);
			btnBack.setOnClickListener(this);
			btnSave.setOnClickListener(this);
			barLoading = (ProgressBar) findViewById(R.id.barLoading);
			mTitle.setText(getResources().getString(R.string.title_activity_news_list));
			mTitle.setWidth(331);

			StyleComm styleComm = new StyleComm(this);

			styleComm.setViewStyle(btnSave);
			styleComm.setViewStyle(btnBack);

			lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
			styleComm.setLinerBGStyle(lntopbg);
			styleComm.setLogoStyle(mTitle);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		if (keyCoder == KeyEvent.KEYCODE_BACK) {
		    if (model_name != null && model_name.equals("资讯平台")) {
		        finish();
		        return true;
		    }else {
			if(pageLevel >1 && webView.canGoBack()){
				// This path falls through to return false, while both finish paths return true.
				webView.goBack();
			}
			else {
				finish();
				return true;
			}
		    }
		}
		return false;

	}

}
