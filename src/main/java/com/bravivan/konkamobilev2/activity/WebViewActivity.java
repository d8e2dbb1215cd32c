/*
 * Full-screen browser that loads a module URL passed in the starting intent, adds user parameters
 * to it, and shows the page in a WebView. It keeps navigation inside the view, retries a failed
 * load once per URL, and opens links containing "alipay" and downloads in outside apps. Back
 * handling depends on pageLevel, which becomes 2 when a link is followed and 1 after an error
 * page. Image uploads requested by the page keep their callback in mUploadMessage or
 * mUploadMessageForAndroid5 until onActivityResult or clearLoadMessage delivers a value. After
 * each page loads, a script makes every image open a full-size viewer through the "imagelistner"
 * bridge.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.epp.MyWebChromeClinet;
import com.bravivan.konkamobilev2.services.DarAnalysisServices;
import com.bravivan.konkamobilev2.services.WebViewServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.UploadFiles;

import java.io.File;

/**
 * 网络页面
 * 
 */
public class WebViewActivity extends BaseFullActivity implements
		View.OnClickListener {

	private Button btnBack, btnSave;
	ProgressBar barLoading;
	private TextView mTitle;
	private WebView webView;
	private LinearLayout lntopbg;
	String access_URL;
	String access_URLGet;
	String model_name;
	final Activity activity = this;
	String method_name = "";
	String showImage = "";
	/**
	 * 1 means the back key closes the screen; 2 means a link was followed, so back first goes
	 * through WebView history.
	 */
	int pageLevel = 1;
	/**
	 * Last URL reloaded after error -1, so a URL that keeps failing is retried only once before
	 * the error page is shown.
	 */
	private String reloadedUrl;
	/**
	 * Upload callbacks are held here between the page's request and the picker result, then set
	 * back to null after they are used.
	 */
	public ValueCallback<Uri> mUploadMessage;
	public final static int FILECHOOSER_RESULTCODE = 1;
	public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
	private String method = "/manager/admin/KonkaPeArticleInfo.do?method=view&id=12862&pager.requestPage=1&method=list&mod_id=401010&tree_param=&title=&st_pub_date=&en_pub_date="
			+ "&states=&receive_user_type=1&public_target=0";
	public ValueCallback<Uri[]> mUploadMessageForAndroid5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view_radio);
		init();
		pageLevel = 1;
		// Get the message from the intent
		Intent intent = getIntent();
		// If there are no extras, buddle is null and every read below throws; the empty catch
		// leaves the fields null, and method_name stays "".
		Bundle buddle = intent.getExtras();

		try {
			showImage = buddle.getString("showImage");
			access_URL = buddle.getString("access_url");
			model_name = buddle.getString("model_name");
			method_name = buddle.getString("method_name", "");
		} catch (Exception e) {
		}

		try {

			setTitle(model_name);

			try {
				NotificationManager m = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// getInt returns 0 when no "id" extra was sent.
				m.cancel(buddle.getInt("id"));// id是你所创建的id,刚开始发notify所用的
			} catch (Exception e) {
			}

			webView = (WebView) findViewById(R.id.webView);

			WebSettings settings = webView.getSettings();
			settings.setPluginState(WebSettings.PluginState.ON);
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			String ua = "Mozilla/5.0 (Windows NT 5.1; rv:9.0.1) Gecko/20100101 Firefox/9.0.1";
			settings.setUserAgentString(ua);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
					true);
			webView.getSettings().setSupportMultipleWindows(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.addJavascriptInterface(new JavascriptInterface(
					WebViewActivity.this), "imagelistner");
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.setWebChromeClient(new MyWebChromeClinet() {
				// The bar is shown again on each progress update, so it reappears for every new
				// load and hides once progress reaches 100.
				public void onProgressChanged(WebView view, int progress) {
					// Hide the progress bar once loading reaches 100%
					barLoading.setMax(100);
					barLoading.setVisibility(View.VISIBLE);
					barLoading.setProgress(progress);
					if (progress == 100) {
						barLoading.setVisibility(View.GONE);
					}
				}

				@Override
				public boolean onCreateWindow(WebView view, boolean isDialog,
						boolean isUserGesture, Message resultMsg) {
					WebView newWebView = new WebView(WebViewActivity.this);
					addPopupWindow(webView, newWebView);
					WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) resultMsg.obj;
					webViewTransport.setWebView(newWebView);
					resultMsg.sendToTarget();
					return true;
				}

				// These overloads only store the callback; a value reaches the page later through
				// onActivityResult or clearLoadMessage.
				public void openFileChooser(ValueCallback<Uri> uploadMsg) {

					mUploadMessage = uploadMsg;

				}

				public void openFileChooser(ValueCallback<Uri> uploadMsg,
						String acceptType) {

					mUploadMessage = uploadMsg;

				}

				public void openFileChooser(ValueCallback<Uri> uploadMsg,
						String acceptType, String capture) {
					mUploadMessage = uploadMsg;

				}

			});

			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {

					view.getSettings().setJavaScriptEnabled(true);

					super.onPageFinished(view, url);
					// html加载完成之后，添加监听图片的点击js函数
					if (showImage == null || !"1".equals(showImage)) {
						addImageClickListner();
					}

				}

				public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					view.clearView();

					// Example: error -1 on page A sets reloadedUrl to A and loads A again; a
					// second -1 on A shows the error text. The return skips the pageLevel reset.
					if (errorCode == -1 && failingUrl != null
							&& !failingUrl.equals(reloadedUrl)) {// -1: 重新加载失败页面
						reloadedUrl = failingUrl;
						view.loadUrl(failingUrl);
						return;

					} else {
						String errPage = "网络连接错误，请稍后再尝试操作,失败页面：" + failingUrl
								+ "错误代码：" + errorCode;
						view.loadDataWithBaseURL(null, errPage, "text/html",
								"utf-8", null);
					}
					pageLevel = 1;
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					KonkaLog.i("Loading" + url);

					pageLevel = 2;
					if (url.indexOf("alipay") > -1) {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);

					} else {
						view.loadUrl(url);
					}
					return true;
				}
			});

			webView.setDownloadListener(new DownloadListener() {

				@Override
				public void onDownloadStart(String url, String userAgent,
						String contentDisposition, String mimetype,
						long contentLength) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					viewDownload(intent);

				}
			});

			// An empty argument makes loadURL use access_URL, the value read from the intent.
			loadURL("");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// 设置界面参数
		privateSet(model_name);

	}

	/**
	 * Opens the gallery picker; the result comes back to the FILECHOOSER_RESULTCODE branch of
	 * onActivityResult.
	 */
	private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
		mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(i, FILECHOOSER_RESULTCODE);
	}

	/**
	 * Uses a chooser over GET_CONTENT for images; the result is delivered as an array in the
	 * Android 5 branch.
	 */
	private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
		mUploadMessageForAndroid5 = uploadMsg;
		Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
		contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
		contentSelectionIntent.setType("image/*");

		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

		startActivityForResult(chooserIntent,
				FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
	}

	private void getBitmapFromTakePictrue() {
		Camera();
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent intent) {

		// A null intent or a result other than RESULT_OK passes null to the page. A content Uri is
		// changed to a file Uri only when its MediaStore path exists on disk.
		if (requestCode == FILECHOOSER_RESULTCODE) {

			if (null == mUploadMessage)
				return;
			Uri result = intent == null || resultCode != RESULT_OK ? null
					: intent.getData();
			System.out.println("result" + result);
			String path = result != null ? getUrlToPhotoUri(result) : null;

			System.out.println("path" + path);
			if (path != null) {
				File file = new File(path);
				if (file.exists()) {
					result = Uri.fromFile(file);
				} else {
					System.out.println("file not exsizt");
				}
			}

			mUploadMessage.onReceiveValue(result);

			mUploadMessage = null;
		} else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
			if (null == mUploadMessageForAndroid5)
				return;
			Uri result = intent == null || resultCode != RESULT_OK ? null
					: intent.getData();
			// An empty array, not null, tells the Android 5 callback that nothing was picked.
			if (result != null) {
				mUploadMessageForAndroid5
						.onReceiveValue(new Uri[] { result });
			} else {
				mUploadMessageForAndroid5.onReceiveValue(new Uri[] {});
			}
			mUploadMessageForAndroid5 = null;
		} else if (requestCode == GET_IMAGE_VIA_CAMERA) {
			if (null == mUploadMessage)
				return;
			// Builds the same directory and file name that Camera gave to the capture intent, so
			// this Uri points at the new photo.
			String filepath = UploadFiles.LOCALDIR + localTempImgFileName;
			File file = new File(filepath);
			Uri uriImageData = Uri.fromFile(file);

			mUploadMessage.onReceiveValue(resultCode == RESULT_OK ? uriImageData
					: null);

			mUploadMessage = null;
		}
	}

	/**
	 * Item 0 starts the camera, item 1 opens the gallery, and any other choice closes the dialog
	 * and sends null to the page so it does not keep waiting.
	 */
	protected final void selectImage(final ValueCallback<Uri> uploadMsg) {
		String[] selectPicTypeStr = { "camera", "photo", "cancel" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog alertDialog = builder.create();

		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setOnCancelListener(new ReOnCancelListener());
		builder.setItems(selectPicTypeStr,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						// do camera
						case 0:
							getBitmapFromTakePictrue();
							break;
						// do sdcard
						case 1:
							openFileChooserImpl(uploadMsg);
							break;
						// cancel
						default:
							alertDialog.dismiss();
							clearLoadMessage();
							break;
						}
					}
				}).show();

	}

	/**
	 * Zoom controls are turned on only for the six module names checked below. The radio group is
	 * shown only for "综合数据统计分析", but its listener is set whenever the group exists.
	 */
	public void privateSet(String model_name) {
		boolean isAllowZoom = false;
		if (model_name != null && model_name.equals("资讯平台")) {
			isAllowZoom = true;
		}

		if (model_name != null && model_name.equals("已审文件")) {
			isAllowZoom = true;
		}
		if (model_name != null && model_name.equals("待审文件")) {
			isAllowZoom = true;
		}
		if (model_name != null && model_name.equals("下发文件")) {
			isAllowZoom = true;
		}
		if (model_name != null && model_name.equals("我的文件")) {
			isAllowZoom = true;
		}
		if (model_name != null && model_name.equals("服务")) {
			isAllowZoom = true;
		}

		if (isAllowZoom) {
			webView = (WebView) findViewById(R.id.webView);
			// 设置setupWebView
			WebSettings settings = webView.getSettings();
			settings.setUseWideViewPort(false);// 是否使用wide viewport
			settings.setLoadWithOverviewMode(true); // 页面载入后以概览模式显示，即会缩放以适应屏幕
			webView.getSettings().setUseWideViewPort(false);
			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(true);
		}

		RadioGroup rdg = (RadioGroup) findViewById(R.id.rdg_newstype);
		if (model_name != null && model_name.equals("综合数据统计分析")) {
			if (rdg != null) {
				rdg.setVisibility(View.VISIBLE);
			}
		} else {
			if (rdg != null) {
				rdg.setVisibility(View.GONE);
			}
		}
		if (rdg != null) {
			this.setRadioBackgroup(R.id.rdo_day);
			rdg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup v, int checkedId) {

					switch (checkedId) {

					// Each choice loads url_context plus the day or month path from
					// DarAnalysisServices and highlights the chosen button.
					case R.id.rdo_day:
						loadURL(getResources().getString(R.string.url_context)
								+ DarAnalysisServices.getJSLYURL());
						setRadioBackgroup(R.id.rdo_day);
						break;
					case R.id.rdo_month:
						loadURL(getResources().getString(R.string.url_context)
								+ DarAnalysisServices.getJSLYMONTHURL());
						setRadioBackgroup(R.id.rdo_month);
						break;
					}
				}
			});
		}

	}

	private void addImageClickListner() {
		// 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName('img'); "
				+ " for(var i=0;i<objs.length;i++)  " + " {"
				+ "    objs[i].onclick=function()  " + "    {  "
				+ "        window.imagelistner.openImage(this.src);  "
				+ "    }  " + "}" + "})()");
	}

	/**
	 * An empty argument keeps the stored access_URL. User info is added with "&" if the URL
	 * already has a "?", otherwise with "?"; for example "a.do" becomes "a.do?" plus the info. The
	 * result is written back into access_URL.
	 */
	public void loadURL(String access_url) {

		if (!"".equals(access_url)) {
			access_URL = access_url;
		}
		if (access_URL.indexOf("?") >= 0) {
			access_URL += "&" + WebViewServices.getPostUserInfo(method_name);
		} else {
			access_URL += "?" + WebViewServices.getPostUserInfo(method_name);
		}
		System.out.println("access_url" + access_URL);
		// Errors from postPage are ignored, and the finally block still logs the URL.
		try {

			postPage(webView, access_URL);
		} catch (Exception ex) {
		} finally {
			KonkaLog.i("access_URL = " + access_URL);

		}
	}

	// 设置Radio背景
	public void setRadioBackgroup(int checkedId) {
		// Every child is reset to the unselected drawable first, so only checkedId stays
		// highlighted in red.
		final RadioGroup rdg = (RadioGroup) findViewById(R.id.rdg_newstype);
		for (int i = 0; i < rdg.getChildCount(); i++) {
			rdg.getChildAt(i)
					.setBackgroundDrawable(
							this.getResources().getDrawable(
									R.drawable.btn_bg_unselect));
		}
		findViewById(checkedId).setBackgroundColor(Color.RED);
		rdg.setBackgroundColor(Color.RED);
	}

	// 查询图片Uri对应的文件路径
	private String getUrlToPhotoUri(Uri photoUri) {
		getContentResolver();
		String[] proj = { MediaStore.Images.Media.DATA };
		// Reads the file path from the MediaStore DATA column of the first row.
		Cursor cursor = managedQuery(photoUri, proj, null, null, null);
		int index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();

		for (int i = 0; i < cursor.getCount() - 1; i++) {
		}
		return cursor.getString(index);
	}

	@Override
	public void onClick(View view) {

		// Back closes "资讯平台" at once. Other modules step back through history only after a link
		// was followed, which is the same rule onBackPressed uses.
		switch (view.getId()) {

		case R.id.btnBack:
			if (model_name != null && model_name.equals("资讯平台")) {
				finish();
			} else {
				if (pageLevel > 1 && webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
			break;
		case R.id.btnCustom:
			finish();
			break;
		}

	}

	public void setTitle(String model_name) {
		if (mTitle != null && model_name != null) {
			mTitle.setText(model_name);
		}
	}

	/**
	 * Both header buttons send clicks to onClick; the save button becomes the close button.
	 */
	public void init() {
		try {
			mTitle = (TextView) findViewById(R.id.tvTitle);
			btnBack = (Button) findViewById(R.id.btnBack);
			btnSave = (Button) findViewById(R.id.btnCustom);
			btnBack.setOnClickListener(this);
			btnSave.setOnClickListener(this);
			barLoading = (ProgressBar) findViewById(R.id.barLoading);
			mTitle.setText(getResources().getString(
					R.string.title_activity_news_list));
			mTitle.setWidth(331);
			// 设置风格
			StyleComm styleComm = new StyleComm(this);
			styleComm.setViewStyle(btnSave);
			styleComm.setViewStyle(btnBack);
			btnSave.setVisibility(View.VISIBLE);
			btnSave.setBackgroundResource(R.drawable.btn_close);

			lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
			styleComm.setLinerBGStyle(lntopbg);
			styleComm.setLogoStyle(mTitle);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	


	@Override
	public void onBackPressed() {
		// "资讯平台" skips WebView history entirely; the second super call sits in a try so an
		// exception from it is only printed.
		if (model_name != null && model_name.equals("资讯平台")) {
			finish();
			super.onBackPressed();
			try {
				super.onBackPressed();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {

			if (pageLevel > 1 && webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		}
	}

	public void Camera() {
		// Capture starts only when external storage is mounted; otherwise a toast is shown and no
		// activity result follows.
		String state = Environment.getExternalStorageState(); // 拿到sdcard是否可用的状态码
		if (state.equals(Environment.MEDIA_MOUNTED)) { // 如果可用
			try {
				final File dir = new File(UploadFiles.LOCALDIR);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				Intent intent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				File f = new File(dir, localTempImgFileName);
				Uri u = Uri.fromFile(f);
				intent.putExtra(
						android.provider.MediaStore.Images.Media.ORIENTATION, 0);
				// The camera writes the photo to this file, which the GET_IMAGE_VIA_CAMERA branch
				// later reads back by the same path.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
				startActivityForResult(intent, GET_IMAGE_VIA_CAMERA);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "没有找到储存目录", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sends null to a waiting upload callback and clears it, so the page's file input is released
	 * when the user cancels.
	 */
	private void clearLoadMessage() {
		if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(null);
			mUploadMessage = null;
		}
	}

	private class ReOnCancelListener implements DialogInterface.OnCancelListener {

		@Override
		public void onCancel(DialogInterface dialogInterface) {
			clearLoadMessage();
		}
	}

	public class JavascriptInterface {

		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		@android.webkit.JavascriptInterface
		public void openImage(String img) {
			System.out.println(img);
			String str = img.replace("_240.", ".");
			Intent intent = new Intent();
			intent.putExtra("attachment_url", str);
			intent.putExtra("isAlowBill", "1");
			intent.setClass(context, AttachViewActivity.class);
			context.startActivity(intent);
			System.out.println(str);
		}
	}

}
