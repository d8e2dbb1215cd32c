/*
 * Shows a web page in a WebView whose address, title and user-info method come from the launching
 * Intent's extras, and adds a product search box that opens another WebView screen with the query.
 * onCreate calls init first, because the progress callback writes to barLoading. It then
 * configures the WebView and its clients, and appends user info to the URL only when its host
 * matches the url_context resource, before posting it. Links stay in the same WebView,
 * script-opened windows get a fresh WebView, downloads go to an ACTION_VIEW intent, and two back
 * presses within two seconds go to the home screen.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.BaseFullActivity;
import com.bravivan.konkamobilev2.activity.WebViewActivity;
import com.bravivan.konkamobilev2.services.WebViewServices;
import com.bravivan.util.DrawBtnComm;
import com.bravivan.util.KonkaLog;

public class LeaderEppSearchActivity extends BaseFullActivity {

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
    private ImageButton imgbset; 
    private LinearLayout  lntopbg;
    EditText edt_shop_search_name;
    ImageButton imgbtn_search;
    /**
     * Starts at 1, is set back to 1 when an error page is shown, and is set to 2 whenever a link
     * is followed inside the WebView.
     */
    int pageLevel = 1;
    /**
     * Holds the text that was in the search box at the last tap on the search button; it starts
     * empty.
     */
    String  search_name="";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Assigned before super.onCreate, so the flag already holds true while the base class's
    	// onCreate runs.
    	nosensor =true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leader_activity_epp_search);
		// pre_layout is taken from the search bar only when that view exists and pre_layout is
		// still null; otherwise initMainMenuShopLayout gets whatever pre_layout already holds,
		// which may be null.
		if (findviewbyid(R.id.shop_sousuo) != null) {
			if (pre_layout == null) {
				pre_layout =(LinearLayout)findviewbyid(R.id.shop_sousuo);
			}
		}		
        initMainMenuShopLayout(pre_layout);
        // Must come before the WebChromeClient is installed, because onProgressChanged
        // dereferences barLoading, which initControl assigns.
        init();
        // A failure getting the notification service or cancelling the notification is swallowed,
        // so screen setup carries on.
        try{
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.cancel(1212);
        }catch(Exception ex)
        {
        	
        }
		try {			
			 
			pageLevel = 1; 
			// If the Intent has no extras, buddle is null and the next line throws. The outer
			// catch only prints the trace, so the WebView is never configured or loaded.
			Bundle buddle = this.getIntent().getExtras();
			access_URL = buddle.getString("access_url");  //get access url
			model_name = buddle.getString("model_name");  //get model name
			method_name = buddle.getString("method_name"); //名称 
			showImage = buddle.getString("showImage");
	         
			this.setTitle( model_name );
			webView = (WebView) findViewById(R.id.webView);

			WebSettings webSettings = webView.getSettings();
	        webSettings.setPluginState(WebSettings.PluginState.ON);
	        
			// Pages receive this fixed desktop Firefox user-agent string instead of the WebView
			// default.
			webView.getSettings()
					.setUserAgentString("Mozilla/5.0 (Windows NT 5.1; rv:9.0.1) Gecko/20100101 Firefox/9.0.1");
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			// WebView only calls onCreateWindow when multiple-window support is on; with it off, a
			// script-opened window would load in this same view.
			webView.getSettings().setSupportMultipleWindows(true);  
			
	        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
	        
			webView.setWebChromeClient(new MyWebChromeClinet() {
				@Override
				public	 void	 onProgressChanged(WebView view, int newProgress) {
					// The bar is made visible on every progress report and hidden only at exactly
					// 100, so a load that never reports 100 leaves it showing.
					barLoading.setMax(100); 
					barLoading.setVisibility(View.VISIBLE);
					barLoading.setProgress(newProgress);
					if (newProgress == 100) {
						barLoading.setVisibility(View.GONE);
					}

				}
				 
				public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                    
                    // The new WebView is passed to addPopupWindow together with the main view,
                    // then handed back through the WebViewTransport in resultMsg. sendToTarget
                    // delivers it, and returning true tells WebView that a window was created.
                    WebView      newWebView         =new WebView(LeaderEppSearchActivity.this);
                    addPopupWindow(webView, newWebView);
                    WebView.WebViewTransport transport      = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(newWebView);
                            resultMsg.sendToTarget();
                    return true;
               }
			});

			webView.setWebViewClient(new WebViewClient() {  
		       // Belongs to this client instance, so it keeps the last retried URL across page
		       // loads.
		       private String retriedUrl;
		           
               
		       @Override
			   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			     view.clearView();
			     // ERROR_UNKNOWN retries the same URL once. Any other code replaces the page with an
			     // inline message and resets pageLevel to 1. The failing URL is HTML-escaped, and
			     // a null one prints as "null".
			     if(errorCode!=ERROR_UNKNOWN || TextUtils.equals(failingUrl, retriedUrl)){
			         view.loadDataWithBaseURL(null, "网络连接错误，请稍后再尝试操作" + ",失败页面：" + TextUtils.htmlEncode(String.valueOf(failingUrl)) + "错误代码：" + errorCode, "text/html", "utf-8", null);
			         pageLevel=1;
			     }else{
			    	 // Example: URL U fails with ERROR_UNKNOWN, so retriedUrl becomes U and U
			    	 // reloads. If U then fails again with ERROR_UNKNOWN, the equals test matches
			    	 // and the message page is shown instead of a third load.
			    	 retriedUrl = failingUrl;
			    	 view.loadUrl(failingUrl);
			     }
			   }

			   @Override   
               public  boolean  shouldOverrideUrlLoading(WebView view, String url)   
               {    
                   KonkaLog.i("Loading" + url);   
                   // Every link loads in this same WebView, and returning true keeps the system
                   // from passing it to another app.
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

				// Only the URL is used; user agent, disposition, MIME type and length are ignored,
				// and the URL goes to viewDownload wrapped in an ACTION_VIEW intent.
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
			// A failure inside postPage is swallowed. The finally block still logs the URL as
			// built, including any appended user info.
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
        // The host comparison ignores case, and the result is false when either URL has no host,
        // such as a relative path, so such URLs never get user info.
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
           }
           
  		// Has to be set here, before any page loads, because the progress callback uses it without
  		// a null check.
  		barLoading = (ProgressBar) findviewbyid(R.id.barLoading);
       	btnBack = (Button)findViewById(R.id.btnBack);
   		btnSave = (Button)findViewById(R.id.btnCustom);
   		// On this screen the back button is visible and the custom button hidden.
   		btnBack.setVisibility(View.VISIBLE);
   		btnSave.setVisibility(View.GONE);
   		btnBack.setText(R.string.back);
   		DrawBtnComm.setButtonFocusChanged(btnBack);
   		edt_shop_search_name=(EditText)findviewbyid(R.id.edt_shop_search_name);
   		imgbtn_search=(ImageButton)findviewbyid(R.id.imgbtn_search);
   		imgbtn_search.setOnClickListener(new View.OnClickListener() {			
   			@Override
   			public void onClick(View v) {
   				// The query is read at tap time and percent-encoded by Uri.encode, so "a b" is
   				// sent as a%20b. An empty box still sends the parameter with an empty value.
   				search_name=edt_shop_search_name.getText().toString();
   				Intent in = new Intent(LeaderEppSearchActivity.this, WebViewActivity.class);
   				Bundle bud = new Bundle();
   				
   			    String url="webservice/wap/KonkaBcompPd.do?pd_sn_or_pd_name_like="+Uri.encode(search_name);
   				KonkaLog.i("------------------url="+url);
   				// The extras use the same keys that onCreate reads: the url_context prefix plus
   				// the relative search path, a fixed title and showImage "1". No method_name is
   				// put.
   				bud.putString("access_url",
   						getResources().getString(R.string.url_context) +url);
   				bud.putString("model_name","产品中心");
   				bud.putString("showImage", "1");

   				in.putExtras(bud);
   				startActivity(in);
   			}
   		});
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated leader_services menu display.
        getMenuInflater().inflate(R.menu.leader_services, menu);
        return true;
    }
    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * back press always shows the toast.
     */
    long               exitTime = 0;

	// pressing back twice within two seconds sends the user to the home screen
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r = true;
           if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Example: a press at time t records exitTime = t. A second press at t+1500 ms
                // takes the else branch, while one at t+2500 ms shows the toast again and resets
                // exitTime.
                if ( (System.currentTimeMillis() - exitTime) > 2000 ) {
                       Toast.makeText(getApplicationContext(), R.string.exit_title, Toast.LENGTH_SHORT).show();
                       exitTime = System.currentTimeMillis();
                } else {
                	
                    // The home intent is started here inside a try whose failure is ignored, and
                    // started once more below without one.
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
             // Back presses return true in both branches, so back never finishes this activity
             // itself; every other key goes to the superclass.
             return r;
       }

       return super.onKeyDown(keyCode, event);
}    

}
