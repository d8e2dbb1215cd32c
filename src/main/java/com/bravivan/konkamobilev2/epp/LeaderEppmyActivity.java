/*
 * Displays a web page in a WebView from an address, title and user-info method given in the Intent
 * extras, inside the shop menu layout. onCreate calls init before anything else uses barLoading,
 * then configures the WebView and its clients, appends user info to the URL for the url_context
 * host only, and posts it. Followed links stay in the view, script-opened windows get a new
 * WebView, downloads go to an ACTION_VIEW intent, and a double back press within two seconds opens
 * the home screen. The title view gets a banner background, and the shop back bar depends on the
 * application's isShop value.
 */
package com.bravivan.konkamobilev2.epp;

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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.BaseFullActivity;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.services.WebViewServices;
import com.bravivan.util.DrawBtnComm;
import com.bravivan.util.KonkaLog;

public class LeaderEppmyActivity extends BaseFullActivity {

	private WebView webView;
	ProgressBar barLoading;
    final Activity activity = this;
    private TextView mTitle;
    String showImage;
    String  access_URL;
    String  model_name;
    String  method_name;
    String  access_URLGet;
    private Button btnBack;
    private Button btnSave;
    /**
     * Starts at 1, is reset to 1 by an error page, and becomes 2 whenever a link is followed
     * within the WebView.
     */
    int pageLevel = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Assigned before super.onCreate, so the base class's onCreate already sees it as true.
    	nosensor =true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leader_activity_epp_my);
		// pre_layout takes the shop_my view only if that view exists and pre_layout is still null;
		// otherwise the existing value, possibly null, is passed on.
		if (findviewbyid(R.id.shop_my) != null) {
			if (pre_layout == null) {
				pre_layout =(LinearLayout)findviewbyid(R.id.shop_my);
			}
		}		
        initMainMenuShopLayout(pre_layout);
        // Has to precede the WebChromeClient setup, since onProgressChanged uses barLoading, which
        // initControl sets.
        init();
        // Failure to get the notification service or to cancel the notification is swallowed.
        try{
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.cancel(1212);
        }catch(Exception ex)
        {
        	
        }
		try {			
			 
			pageLevel = 1; 
			// With no extras, buddle is null, this block throws into the outer catch, and the
			// WebView is never set up or loaded.
			Bundle buddle = this.getIntent().getExtras();
			access_URL = buddle.getString("access_url");  //get access url
			model_name = buddle.getString("model_name");  //get model name
			method_name = buddle.getString("method_name"); //名称 
			showImage = buddle.getString("showImage");
	         
			this.setTitle( model_name );
			webView = (WebView) findViewById(R.id.webView);

			WebSettings webSettings = webView.getSettings();
	        webSettings.setPluginState(WebSettings.PluginState.ON);
	        
			// Pages get this fixed desktop Firefox user-agent string instead of the WebView
			// default.
			webView.getSettings()
					.setUserAgentString("Mozilla/5.0 (Windows NT 5.1; rv:9.0.1) Gecko/20100101 Firefox/9.0.1");
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			// Without multiple-window support, WebView would not call onCreateWindow and a
			// script-opened window would load in this view.
			webView.getSettings().setSupportMultipleWindows(true);  
			
	        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
	        
			webView.setWebChromeClient(new MyWebChromeClinet() {
				@Override
				public	 void	 onProgressChanged(WebView view, int newProgress) {
					// The bar becomes visible with each progress report and is hidden only once
					// progress equals 100.
					barLoading.setMax(100); 
					barLoading.setVisibility(View.VISIBLE);
					barLoading.setProgress(newProgress);
					if (newProgress == 100) {
						barLoading.setVisibility(View.GONE);
					}

				}
				 
				public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                    
                    // A fresh WebView is passed to addPopupWindow with the main view, then
                    // returned through the WebViewTransport in resultMsg; sendToTarget delivers
                    // it, and true confirms that the window was created.
                    WebView      newWebView         =new WebView(LeaderEppmyActivity.this);
                    addPopupWindow(webView, newWebView);
                    WebView.WebViewTransport transport      = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(newWebView);
                            resultMsg.sendToTarget();
                    return true;
               }
			});

			webView.setWebViewClient(new WebViewClient() {  
		           
               
		       // Owned by this client, so it keeps the last retried URL between page loads.
		       private String retriedUrl;

		       @Override
			   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			     view.clearView();
			     // ERROR_UNKNOWN triggers one reload of the same URL. Any other code, or a repeated
			     // failure of that URL, shows an inline message with the HTML-escaped URL and sets
			     // pageLevel back to 1.
			     if(errorCode!=ERROR_UNKNOWN || TextUtils.equals(failingUrl, retriedUrl)){
			         view.loadDataWithBaseURL(null, "网络连接错误，请稍后再尝试操作" + ",失败页面：" + TextUtils.htmlEncode(String.valueOf(failingUrl)) + "错误代码：" + errorCode, "text/html", "utf-8", null);
			         pageLevel=1;
			     }else{
			    	 // Example: URL U fails with ERROR_UNKNOWN, so retriedUrl becomes U and U is
			    	 // retried. If U fails the same way again, the equals test matches and the
			    	 // message page appears.
			    	 retriedUrl = failingUrl;
			    	 view.loadUrl(failingUrl);
			     }
			   }

			   @Override   
               public  boolean  shouldOverrideUrlLoading(WebView view, String url)   
               {    
                   KonkaLog.i("Loading" + url);   
                   // Keeps the link in this WebView; returning true stops the system from opening
                   // it elsewhere.
                   pageLevel=2;                   
                   view.loadUrl(url);  
                    return  true ;   
               }    			                
		
           });
			
			
			webView.setDownloadListener( new DownloadListener(){

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {

				// Only the URL is used, sent to viewDownload inside an ACTION_VIEW intent; the
				// other download details are ignored.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				viewDownload(intent);
			
			}
			});
		
			if(isContextUrl(access_URL))
			{
				if(access_URL.indexOf("?"  )>=0)
				{
					access_URL+="&"+WebViewServices.getPostUserInfo1(method_name);
				}
				else
				{
					access_URL+="?"+WebViewServices.getPostUserInfo1(method_name);
				}
			}
			// A postPage failure is silently caught, and the finally block still logs the URL as
			// built.
			try {

				postPage(webView, access_URL);
			} catch (Exception e) {
		}	finally
		{
		 KonkaLog.i("access_URL = "+access_URL);
		}
        }
		catch (Exception e)
		{
			e.printStackTrace();
		}

    }

    
   
    private boolean isContextUrl(String url)
    {
        // Compares hosts without regard to case, and returns false whenever either host is null,
        // for example for a relative URL.
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(getResources().getString(R.string.url_context)).getHost();
        return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
    }

   // init layout
    private void init()
    {
        initControl();
 
    }
    private void initControl()
    {
           mTitle = (TextView) findViewById(R.id.tvTitle);
           if (mTitle != null) {
              // Only when the title view exists: it gets the main_menu_banner background and width
              // 331.
              mTitle.setBackgroundDrawable( getResources().getDrawable(R.drawable.main_menu_banner) );
              mTitle.setWidth(331);
           }
           // hide the back bar when not in shop mode
           LinearLayout layout  = (LinearLayout) findviewbyid(R.id.shop_back); 
           // isShop is read from the application object. The back bar is hidden only for the exact
           // string "0"; null or any other string keeps it visible.
           if(((selfLocation) getApplication()).isShop!=null)
           {
	           if(((selfLocation) getApplication()).isShop.equals("0"))
	           {
	        	   layout.setVisibility(View.GONE);
	           }
           }
  		// Must be set before the first page load, because the progress callback uses it unchecked.
  		barLoading = (ProgressBar) findviewbyid(R.id.barLoading);
       	btnBack = (Button)findViewById(R.id.btnBack);
   		btnSave = (Button)findViewById(R.id.btnCustom);
   		// Both header buttons start hidden here, though the back button's text and focus handler
   		// are still set.
   		btnBack.setVisibility(View.GONE);
   		btnSave.setVisibility(View.GONE);
   		btnBack.setText(R.string.back);
   		DrawBtnComm.setButtonFocusChanged(btnBack);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true displays the inflated leader_services menu.
        getMenuInflater().inflate(R.menu.leader_services, menu);
        return true;
    }
    /**
     * Time of the last back press that showed the exit toast. Its initial 0 guarantees the first
     * back press shows the toast.
     */
    long               exitTime = 0;

	// pressing back twice within two seconds sends the user to the home screen
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r = true;
           if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Example: a press at t sets exitTime = t. Another press at t+1000 ms goes home,
                // while one at t+3000 ms repeats the toast and resets the time.
                if ( (System.currentTimeMillis() - exitTime) > 2000 ) {
                       Toast.makeText(getApplicationContext(), R.string.exit_title, Toast.LENGTH_SHORT).show();
                       exitTime = System.currentTimeMillis();
                } else {
                	
                    // This start of the home intent ignores any exception, and the intent is
                    // started again just below without a try.
                    try {
                    	Intent i = new Intent(Intent.ACTION_MAIN);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addCategory(Intent.CATEGORY_HOME);
                        startActivity(i);
                        }catch(Exception ex)
                        {}

                    Intent intent = new Intent(Intent.ACTION_MAIN);
            	    intent.addCategory(Intent.CATEGORY_HOME);
            	    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            	    startActivity(intent);
                }
             // True is returned for back in both branches, so this activity is never finished by
             // back; other keys fall through to the superclass.
             return r;
       }

       return super.onKeyDown(keyCode, event);
}    

}
