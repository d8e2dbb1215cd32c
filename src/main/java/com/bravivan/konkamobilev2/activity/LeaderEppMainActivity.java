/*
 * Shows a shop home screen that loads a web page, fills seven product slots and runs an image
 * carousel. The page URL comes from the "access_url" intent extra, with user info appended, and
 * loads in an embedded WebView. A worker thread fetches products and posts message 10 to
 * progressHandler, which fills the slots. A Timer thread fetches image news and posts message 20
 * to handler, which rebuilds the carousel. Touches go through dispatchTouchEvent to the gesture
 * detector; onFling sets isFling, which the carousel click listeners check before opening a link,
 * and onDestroy cancels the timer.
 */
package com.bravivan.konkamobilev2.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.baidu.location.LocationClient;
import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.epp.EcLoginActivity;
import com.bravivan.konkamobilev2.leader.activity.LeaderMainActivity;
import com.bravivan.konkamobilev2.model.NewsInfo;
import com.bravivan.konkamobilev2.model.Product;
import com.bravivan.konkamobilev2.services.EppProductServices;
import com.bravivan.konkamobilev2.services.NewListServices;
import com.bravivan.konkamobilev2.services.WebViewServices;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.KonkaLog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

/**
 * Acts as the gesture listener for the carousel detector and as the touch listener for the
 * ViewFlipper, so flings on the carousel turn into next or previous slides.
 */
public class LeaderEppMainActivity extends BaseFullActivity implements View.OnClickListener,
		GestureDetector.OnGestureListener, View.OnTouchListener {

	private TextView mTitle;
	private Button btnBack;
	private Button btnSave;
	private LinearLayout lntopbg;
	// 底部菜单
	private ImageButton imgbsell;
	private ImageButton imgbcustom;
	private ImageButton imgbbi;
	private ImageButton imgbleadere;
	private ImageButton imgbonlinesell;
	private ImageButton imgboa;
	private ImageButton imgbagent;
	private ImageButton imgbnews;
	private ImageButton imgbset;
	private ScrollView scrollView1;


	ProgressBar barLoading;
	private LayoutInflater mInflater; // 加载layout,生成对应的view
	
	public String oaFilePath = "/OaFile.do";

	private LocationClient mLocClient;


	private Vibrator mVibrator01 = null;
	WebView webView;

	private static final String APP_CACAHE_DIRNAME = "/webcache";

	String access_URL;	 
	String model_name;
	
	String showImage;

	final Activity activity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		nosensor = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leader_activity_epp_main);

		// pre_layout is assigned only when it is still null and the view exists in this layout,
		// and is then passed to initMainMenuShopLayout.
		if (findviewbyid(R.id.shop_shouye)!=null&&pre_layout==null){
			pre_layout=(LinearLayout) findviewbyid(R.id.shop_shouye);
		}

		initMainMenuShopLayout(pre_layout);

		// initControl assigns barLoading and scrollView1, which the WebView progress and touch
		// listeners set up below dereference.
		initControl();
		
		// Image loader setup: 3 loading threads, a disk cache in the app files directory capped at
		// 1024*1024*10 = 10,485,760 bytes, and a placeholder drawable shown until each image
		// arrives.
		finalBitmap = FinalBitmap.create(getApplicationContext());  
		finalBitmap.configBitmapLoadThreadSize(3);  
		KonkaLog.i(getApplicationContext().getFilesDir().toString());
		finalBitmap.configDiskCachePath(getApplicationContext().getFilesDir().toString());
		finalBitmap.configDiskCacheSize(1024*1024*10);
		finalBitmap.configLoadingImage(R.drawable.sys_lunboloading);

		// The first news fetch runs after 1000 ms, then every 600000 ms (10 minutes); it comes
		// after finalBitmap is created because initFliperImage uses it to load images.
		newsTimer.schedule(newsTask, 1000, 600000);
		initData();
		try {
			// Cancels notification id 1212; any failure here is ignored so it can't stop the
			// screen from loading.
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			nm.cancel(1212);
		} catch (Exception e) {
		}
		try {
			pageLevel = 1;
			// If the intent has no extras, getString throws on the null bundle, the outer catch
			// prints it, and the WebView is left unconfigured and unloaded.
			Bundle buddle = this.getIntent().getExtras();
			access_URL = buddle.getString("access_url");
			KonkaLog.i("URL----------------:"+access_URL);
			
			showImage = buddle.getString("showImage");
			webView = (WebView) findViewById(R.id.webView);
			WebSettings settings = webView.getSettings();
			settings.setPluginState(WebSettings.PluginState.ON);

			// Sends a fixed desktop browser user-agent string instead of the WebView default.
			webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 5.1; rv:9.0.1) Gecko/20100101 Firefox/9.0.1");
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			// Multiple-window support is what makes the WebView call onCreateWindow below when a
			// page opens a new window.
			webView.getSettings().setSupportMultipleWindows(true);
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);

			// 解决webview嵌套在 scrollview中 自身无法滚动的问题
			webView.setOnTouchListener(new View.OnTouchListener() {

				// Returning false lets the WebView still handle every event; only the parent
				// ScrollView's interception is switched.
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// 松开时交还给scrollView1处理，其余时候事件交给webview
						scrollView1.requestDisallowInterceptTouchEvent(false);
					} else {
						scrollView1.requestDisallowInterceptTouchEvent(true);
					}
					return false;
				}
			});

			webView.setVerticalScrollBarEnabled(false);

			webView.setWebChromeClient(new WebChromeClient() {

				@Override
				public void onProgressChanged(WebView view, int progress) {
					// The bar is shown on every progress update and hidden once progress reaches
					// 100, so each new page load shows it again.
					barLoading.setMax(100);
					barLoading.setVisibility(View.VISIBLE);
					barLoading.setProgress(progress);
					
					if (progress == 100)
					{
						barLoading.setVisibility(View.GONE);
					}
					
				}

				// Creates a WebView for a page's new-window request, hands it and the main view to
				// addPopupWindow, then returns it through the transport and sends the message so
				// the new window's content loads there.
				public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
					WebView newWebView = new WebView(LeaderEppMainActivity.this);
					addPopupWindow(webView, newWebView);
					WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
					transport.setWebView(newWebView);
					resultMsg.sendToTarget();
					return true;
				}
			});

			// 设置监听
			webView.setWebViewClient(new WebViewClient() {
				// Holds the one URL that was reloaded after an ERROR_UNKNOWN (-1) error, so a
				// second failure of that URL shows the error page instead of reloading again.
				String retriedUrl;

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					view.clearView();
					// Any error code other than -1 shows the inline message at once; for -1 the
					// first failure of a URL reloads it, and a repeat failure of that same URL
					// shows the message. Both paths that show the message set pageLevel back to 1.
					if (errorCode != -1 || (retriedUrl != null && retriedUrl.equals(failingUrl))) {
						view.loadDataWithBaseURL(null, "网络连接错误，请稍后再尝试操作," + "失败页面：" + failingUrl + "错误代码：" + errorCode, "text/html", "utf-8", null);
						pageLevel = 1;
					} else {
						retriedUrl = failingUrl;
						view.loadUrl(failingUrl);
					}
				}

				// Loads every link in this same WebView and returns true so no other app is
				// opened; pageLevel becomes 2 to mark navigation past the first page.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					KonkaLog.i("Loading" + url);
					pageLevel = 2;
					view.loadUrl(url);
					return true;
				}

			});

			webView.setDownloadListener(new DownloadListener() {

				@Override
				public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
					// A download is not saved here: its URL is wrapped in an ACTION_VIEW intent
					// and handed to viewDownload.
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					viewDownload(intent);

				}
			});

			// 追加用户信息参数
			if (access_URL.indexOf("?") >= 0) {
				// Chooses the separator by whether a query already exists: "a.do" becomes "a.do?"
				// plus the user info, while "a.do?x=1" becomes "a.do?x=1&" plus the user info.
				access_URL = access_URL + "&" + WebViewServices.getPostUserInfo1(method_name);
			} else {
				access_URL = access_URL + "?" + WebViewServices.getPostUserInfo1(method_name);
			}
			// If postPage throws, onCreate returns early, but the finally block still logs the
			// final URL.
			try {
				postPage(webView, access_URL);
			} catch (Exception e) {
				return;
			} finally {
				KonkaLog.i("access_URL = " + access_URL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initControl() {
		mTitle = (TextView) findViewById(R.id.tvTitle);

		// The title view may be missing from this layout; when it is present it gets a fixed width
		// of 331 pixels.
		if (null != mTitle) {
			mTitle.setWidth(331);
			mTitle.setText("搜索");
		}
		
		LinearLayout ln = (LinearLayout) findviewbyid(R.id.shop_back);
		
		// shop_back is hidden only when the application's isShop is exactly "0"; a null isShop
		// leaves it visible.
		if(((selfLocation)getApplication()).isShop!=null && ((selfLocation)getApplication()).isShop.equals("0"))
		{
			ln.setVisibility(View.GONE);
		}

		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		btnBack.setVisibility(View.VISIBLE);
		btnSave.setVisibility(View.GONE);

		barLoading = (ProgressBar) findviewbyid(R.id.barLoading);
		scrollView1 = (ScrollView) findviewbyid(R.id.scrollView1);

		btnSave.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_set_red));

		btnBack.setText(R.string.back);

		btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_default));
		btnBack.setOnClickListener(this);
		// This listener replaces the one set on the line above, so tapping back runs the code
		// below.
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				
				// Closes this screen and opens LeaderMainActivity as a new activity.
				finish();
				startActivity(new Intent(LeaderEppMainActivity.this, LeaderMainActivity.class));
			}

		});
		btnSave.setOnClickListener(this);
		imgbsell = (ImageButton) findViewById(R.id.imgbsell);
		imgbcustom = (ImageButton) findViewById(R.id.imgbcustom);
		imgbbi = (ImageButton) findViewById(R.id.imgbbi);
		imgbonlinesell = (ImageButton) findViewById(R.id.imgbonlinesell);
		imgboa = (ImageButton) findViewById(R.id.imgboa);
		imgbagent = (ImageButton) findViewById(R.id.imgbagent);
		imgbnews = (ImageButton) findViewById(R.id.imgbnews);
		imgbset = (ImageButton) findViewById(R.id.imgbset);
		imgbleadere = (ImageButton) findViewById(R.id.imgbleadere);
		

		// The placeholder background stays until initFliperImage has added news images and clears
		// it.
		flipper = (ViewFlipper) findViewById(R.id.flipperGuid);
		flipper.setBackgroundResource(R.drawable.sys_lunboloading);
		

	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops further news fetches from posting to handler after the
		// activity is gone.
		newsTimer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.epp_main, menu);
		return true;
	}

	@Override
	public void onClick(View view) 
	{
	}

	/**
	 * Dispatches menu taps by view id. Member center, cart and order entries need a logged-in
	 * account, but the category entries do not. Each entry builds a bundle of access_url,
	 * model_name and showImage "1" and opens WebViewActivity.
	 */
	public void lnClick(View v) {
		Intent mainIntent;
		Bundle buddle = new Bundle();
		switch (v.getId()) {
		case R.id.ln_my:
			// Both ec_user_id and ec_userpass must be non-null; otherwise the login screen opens
			// and nothing else happens for this tap.
			if (selfLocation.getInstance().ec_user_id == null || selfLocation.getInstance().ec_userpass == null) {
				startActivity(new Intent(LeaderEppMainActivity.this, EcLoginActivity.class));
				return;
			}
			// The URL is url_context + method_url, then link_url, user_id, username and userpass
			// query values; only the password goes through Uri.encode, while the id and name are
			// appended as they are.
			buddle.putString("access_url",getResources().getString(R.string.url_context) +method_url+ "&link_url=/webservice/wap/center/Index.do&user_id="
					+ selfLocation.getInstance().ec_user_id+ "&username="+ selfLocation.getInstance().ec_user_name
					+"&userpass=" + Uri.encode(selfLocation.getInstance().ec_userpass));
			buddle.putString("model_name", "会员中心");	
			buddle.putString("showImage", "1");	
			mainIntent = new Intent(this, WebViewActivity.class);
			mainIntent.putExtras(buddle);
			startActivity(mainIntent);
			break;

		// Category pages need no login, so no account check is made and no account values are
		// added to the URL.
		case R.id.ln_fenlei:
			buddle.putString("access_url",getResources().getString(R.string.url_context) + "/webservice/wap/ProdType.do");	
			buddle.putString("model_name", "分类");	
			buddle.putString("showImage", "1");	
			mainIntent = new Intent(this, WebViewActivity.class);
			mainIntent.putExtras(buddle);
			startActivity(mainIntent);
			break;
		case R.id.btn_fenlei:
			buddle.putString("access_url",getResources().getString(R.string.url_context) + "/webservice/wap/ProdType.do");	
			buddle.putString("model_name", "分类");	
			buddle.putString("showImage", "1");	
			mainIntent = new Intent(this, WebViewActivity.class);
			mainIntent.putExtras(buddle);
			startActivity(mainIntent);
			break;
		case R.id.ln_shopping:
			if (selfLocation.getInstance().ec_user_id == null || selfLocation.getInstance().ec_userpass == null) {
				startActivity(new Intent(LeaderEppMainActivity.this, EcLoginActivity.class));
				return;
			}
			buddle.putString("access_url",getResources().getString(R.string.url_context) +method_url+ "&link_url=/webservice/wap/ShoppingCar.do&user_id="
					+ selfLocation.getInstance().ec_user_id+ "&username="+ selfLocation.getInstance().ec_user_name
					+"&userpass=" + Uri.encode(selfLocation.getInstance().ec_userpass));
			buddle.putString("model_name", "购物车");	
			buddle.putString("showImage", "1");	
			
			mainIntent = new Intent(this, WebViewActivity.class);
			mainIntent.putExtras(buddle);
			
			startActivity(mainIntent);
			break;

		case R.id.btn_gouwuche:
			if (selfLocation.getInstance().ec_user_id == null || selfLocation.getInstance().ec_userpass == null) {
				startActivity(new Intent(LeaderEppMainActivity.this, EcLoginActivity.class));
				return;
			}
			buddle.putString("access_url",getResources().getString(R.string.url_context) +method_url+ "&link_url=/webservice/wap/ShoppingCar.do&user_id="
					+ selfLocation.getInstance().ec_user_id+ "&username="+ selfLocation.getInstance().ec_user_name
					+"&userpass=" + Uri.encode(selfLocation.getInstance().ec_userpass));
			buddle.putString("model_name", "购物车");	
			buddle.putString("showImage", "1");	
			
			mainIntent = new Intent(this, WebViewActivity.class);
			mainIntent.putExtras(buddle);
			
			startActivity(mainIntent);
			break;

		case R.id.ln_order:
			if (selfLocation.getInstance().ec_user_id == null || selfLocation.getInstance().ec_userpass == null) {
				startActivity(new Intent(LeaderEppMainActivity.this, EcLoginActivity.class));
				return;
			}
			buddle.putString("access_url",getResources().getString(R.string.url_context) +method_url+ "&link_url=/webservice/wap/center/Orders.do&user_id="
					+ selfLocation.getInstance().ec_user_id+ "&username="+ selfLocation.getInstance().ec_user_name
					+"&userpass=" + Uri.encode(selfLocation.getInstance().ec_userpass));
			buddle.putString("model_name", "订单");	
			buddle.putString("showImage", "1");	
			mainIntent = new Intent(this, WebViewActivity.class);
			mainIntent.putExtras(buddle);
			startActivity(mainIntent);
			break;
			
		case R.id.btn_dingdan:
			if (selfLocation.getInstance().ec_user_id == null || selfLocation.getInstance().ec_userpass == null) {
				startActivity(new Intent(LeaderEppMainActivity.this, EcLoginActivity.class));
				return;
			}
			buddle.putString("access_url",getResources().getString(R.string.url_context) +method_url+ "&link_url=/webservice/wap/center/Orders.do&user_id="
					+ selfLocation.getInstance().ec_user_id+ "&username="+ selfLocation.getInstance().ec_user_name
					+"&userpass=" + Uri.encode(selfLocation.getInstance().ec_userpass));
			buddle.putString("model_name", "订单");	
			buddle.putString("showImage", "1");	
			mainIntent = new Intent(this, WebViewActivity.class);
			mainIntent.putExtras(buddle);
			startActivity(mainIntent);
			break;
		case R.id.btn_my:
			if (selfLocation.getInstance().ec_user_id == null || selfLocation.getInstance().ec_userpass == null) {
				startActivity(new Intent(LeaderEppMainActivity.this, EcLoginActivity.class));
				return;
			}
			buddle.putString("access_url",getResources().getString(R.string.url_context) +method_url+ "&link_url=/webservice/wap/center/Index.do&user_id="
					+ selfLocation.getInstance().ec_user_id+ "&username="+ selfLocation.getInstance().ec_user_name
					+"&userpass=" + Uri.encode(selfLocation.getInstance().ec_userpass));
			buddle.putString("model_name", "会员中心");	
			buddle.putString("showImage", "1");	
			mainIntent = new Intent(this, WebViewActivity.class);
			mainIntent.putExtras(buddle);
			startActivity(mainIntent);
			break;
		}

	}

	private long exitTime;
	int pageLevel = 1;

	private List<NewsInfo> ImgNews;
	String access_URLGet;
	String method_name;

	ViewFlipper flipper;
	boolean isfling = false;

	Timer newsTimer = new Timer();
	/**
	 * Runs on the Timer's background thread: it replaces ImgNews with a fresh fetch, then posts
	 * message 20 so the carousel is rebuilt on the main thread.
	 */
	TimerTask newsTask = new TimerTask() {
		@Override
		public void run() {

			NewListServices services = new NewListServices(getBaseContext(), LeaderEppMainActivity.this);
			ImgNews = services.getData_Imgcw("1100");
			Message msg = new Message();
			msg.what = 20;
			handler.sendMessage(msg);

		}
	};

	boolean isInitDating = false;
	List<Product> list;

	/**
	 * Runs on the main thread. Message 10 means the product list has been loaded into list, so the
	 * slots are filled and the progress dialog is closed.
	 */
	private Handler progressHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 10:
				refreshListView(list);
				dialog.dismiss();
				break;

			}
		}
	};
	/**
	 * Main-thread receiver for the news timer: message 20 rebuilds the carousel from the latest
	 * ImgNews.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 20:
				initFliperImage();
				break;

			}
		}
	};

	/**
	 * Fills seven fixed slots with each product's image, price and name. A null list leaves the
	 * slots untouched, and products past index 6 match no case and are skipped.
	 */
	private void refreshListView(List<Product> list) {
		ImageView image01 = ((ImageView) findViewById(R.id.ImageView001));
		ImageView image02 = ((ImageView) findViewById(R.id.ImageView002));
		ImageView image03 = ((ImageView) findViewById(R.id.ImageView003));
		ImageView image04 = ((ImageView) findViewById(R.id.ImageView004));
		ImageView image05 = ((ImageView) findViewById(R.id.ImageView005));
		ImageView image06 = ((ImageView) findViewById(R.id.ImageView006));
		ImageView image07 = ((ImageView) findViewById(R.id.ImageView007));
		TextView text01 = ((TextView) findViewById(R.id.TextView001));
		TextView text02 = ((TextView) findViewById(R.id.TextView002));
		TextView text03 = ((TextView) findViewById(R.id.TextView003));
		TextView text04 = ((TextView) findViewById(R.id.TextView004));
		TextView text05 = ((TextView) findViewById(R.id.TextView005));
		TextView text06 = ((TextView) findViewById(R.id.TextView006));
		TextView text07 = ((TextView) findViewById(R.id.TextView007));
		TextView pdTextView001 = ((TextView) findViewById(R.id.pdTextView001));
		TextView pdTextView002 = ((TextView) findViewById(R.id.pdTextView002));
		TextView pdTextView003 = ((TextView) findViewById(R.id.pdTextView003));
		TextView pdTextView004 = ((TextView) findViewById(R.id.pdTextView004));
		TextView pdTextView005 = ((TextView) findViewById(R.id.pdTextView005));
		TextView pdTextView006 = ((TextView) findViewById(R.id.pdTextView006));
		TextView pdTextView007 = ((TextView) findViewById(R.id.pdTextView007));

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Product product = list.get(i);
				String imgurl = "";
				// Only the first comma-separated picture is used: "a.jpg,b.jpg" gives shop_url +
				// "/a.jpg". An empty main_pic still splits into one empty element, giving shop_url
				// followed by "/".
				if (product.getMain_pic().split(",").length > 0) {
					imgurl = getResources().getString(R.string.shop_url) + "/" + product.getMain_pic().split(",")[0];
				}
				switch (i) {
				case 0:
					finalBitmap.display(image01, imgurl);
					text01.setText(product.getPrice());
					pdTextView001.setText(product.getPd_name());
					break;
				case 1:
					finalBitmap.display(image02, imgurl);
					text02.setText(product.getPrice());
					pdTextView002.setText(product.getPd_name());
					break;
				case 2:
					finalBitmap.display(image03, imgurl);
					text03.setText(product.getPrice());
					pdTextView003.setText(product.getPd_name());
					break;
				case 3:
					finalBitmap.display(image04, imgurl);
					text04.setText(product.getPrice());
					pdTextView004.setText(product.getPd_name());
					break;
				case 4:
					finalBitmap.display(image05, imgurl);
					text05.setText(product.getPrice());
					pdTextView005.setText(product.getPd_name());
					break;
				case 5:
					finalBitmap.display(image06, imgurl);
					text06.setText(product.getPrice());
					pdTextView006.setText(product.getPd_name());
					break;
				case 6:
					finalBitmap.display(image07, imgurl);
					text07.setText(product.getPrice());
					pdTextView007.setText(product.getPd_name());
					break;
				}
			}
		}

	}

	/**
	 * Shows a blocking progress dialog and loads products on a new thread; success posts message
	 * 10, and a failure dismisses the dialog and shows a network-error toast on the main thread.
	 */
	private void initData() {
		// isInitDating keeps a second call from starting another load while one is still running.
		if (isInitDating) {
			return;
		}
		isInitDating = true;
		dialog = ProgressDialog.show(this, getResources().getString(R.string.app_name), getResources().getString(R.string.loading), true);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					list = new EppProductServices(getBaseContext(), LeaderEppMainActivity.this).getData("", null);
					progressHandler.sendEmptyMessage(10);
				} catch (Exception e) {
					dialog.dismiss();
					progressHandler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(LeaderEppMainActivity.this, "网络连接错误，请稍后再尝试操作", Toast.LENGTH_SHORT).show();
						}
					});
				}
				// Cleared on both success and failure, so a later call can start a new load.
				isInitDating = false;
			}
		}).start();
	}

	/**
	 * Rebuilds the carousel from ImgNews and is called on each timer message. An empty or null
	 * list only logs and leaves the current slides in place; otherwise each news item gets an
	 * image slide that opens its link when tapped.
	 */
	@SuppressLint("NewApi")
	public void initFliperImage() {

		// The detector is created only here, so it stays null until the first news message
		// arrives; dispatchTouchEvent checks for that.
		detector = new GestureDetector(this, this);
		flipper = (ViewFlipper) findViewById(R.id.flipperGuid);
		flipper.setOnTouchListener(this);
		flipper.setLongClickable(true);

		if (ImgNews == null || ImgNews.size() == 0) {
			KonkaLog.i("imgnews is null");
		} else {

			if (ImgNews == null || ImgNews.size() == 0) {
				ImageView image = new ImageView(this);

				image.setImageResource(R.drawable.sys_lunboloading);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				flipper.addView(image);
			}

			// Old slides are removed first, so each timer run replaces the carousel instead of
			// adding to it.
			flipper.removeAllViews();
			for (int i = 0; i < ImgNews.size(); i++) {
				NewsInfo newsinfoa = ImgNews.get(i);
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				try {
					imageView.setImageResource(R.drawable.sys_lunboloading);
					finalBitmap.display(imageView, newsinfoa.getImageUrl());
					// The view id stores the slide index: i = 2 gives id 100000002, and the click
					// listener subtracts 100000000 to get back position 2.
					imageView.setId((int) (100000000 + i));
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// A tap that ends a fling is ignored, so a swipe never also opens the
							// news link.
							if (isFling == false) {
								int position = v.getId() - 100000000;
								// The bounds check covers a later timer run that replaces ImgNews
								// with fewer items than the slides still showing.
								if (ImgNews.size() > position) {
									NewsInfo newsinfo = ImgNews.get(position);
									Bundle buddle = new Bundle();
									buddle.putString("access_url", newsinfo.getLinkUrl());
									buddle.putString("model_name", "资讯平台");
									Intent mainIntent = new Intent(LeaderEppMainActivity.this, WebViewActivity.class);
									mainIntent.putExtras(buddle);
									startActivity(mainIntent);
									@SuppressWarnings("unused")
									overridePendingTransitionComm manager = new overridePendingTransitionComm(LeaderEppMainActivity.this);
								}
							}
						}
					});
				} catch (Exception e) {
					imageView.setImageResource(R.drawable.sys_lunboloading);
					e.printStackTrace();
				}
				KonkaLog.i("imgnews is null" + i + newsinfoa.getImageUrl());
				flipper.addView(imageView);

			}

			// Removes the placeholder background once real slides exist.
			flipper.setBackgroundDrawable(null);

			// Auto-advances every 1000 * 10 = 10,000 ms, sliding in from the right.
			flipper.setFlipInterval(1000 * 10);
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
			flipper.setAutoStart(true);
			flipper.startFlipping();

		}
	}

	FinalBitmap finalBitmap;

	GestureDetector detector;

	float x1, x2;

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		super.onTouchEvent(motionEvent);
		return detector.onTouchEvent(motionEvent);
	}

	/**
	 * Every event goes to the gesture detector first, even when a child view consumes it, and then
	 * to normal dispatch. Exceptions from either step are swallowed, and true is always returned.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			// detector 在轮播图加载完成前为空
			if (detector != null) {
				detector.onTouchEvent(ev);
			}
			super.dispatchTouchEvent(ev);
		} catch (Exception e) {

		}
		return true;
	}

	/**
	 * Each new touch clears isFling and makes the flipper clickable again, so a plain tap can open
	 * a slide.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		flipper.setClickable(true);
		isFling = false;
		return false;
	}

	boolean isFling = false;

	/**
	 * A horizontal move of more than 50 pixels flips the carousel. From x=300 to x=200 the
	 * difference is 100, so the next slide shows with left animations. From x=200 to x=300 it is
	 * -100, so the previous slide shows. Either way isFling is set, which blocks the click that
	 * follows.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		boolean b = false;
		isFling = true;
		flipper.setClickable(false);
		KonkaLog.i("onTouchEvent 1");
		if (e1.getX() - e2.getX() > 50) {
			// 向左滑
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
			flipper.showNext(); // 展示下一张
			b = true;
		} else if (e1.getX() - e2.getX() < -50) {// 向右滑
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_rigth_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
			flipper.showPrevious(); // 展示上一张
			b = true;
		}
		return b;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		KonkaLog.i("Tag", "singletagup");

		return false;
	}

	/**
	 * Only touches on the carousel flipper go to the detector, and the detector's result is
	 * returned; touches on any other view return false.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean onTouchEvent = false;
		if (view.getId() == R.id.flipperGuid) {
			super.onTouchEvent(event);
			onTouchEvent = detector.onTouchEvent(event);
		} else {
			onTouchEvent = false;
		}

		return onTouchEvent;
	}

}
