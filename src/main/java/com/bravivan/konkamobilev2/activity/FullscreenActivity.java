/*
 * Shows a full-screen splash and leaves it either on a tap or after three seconds. A background
 * thread looks up the version string, stores it on the application object and posts message 30 to
 * show it. After one second, a one-shot Timer task fetches news images and posts message 20. The
 * handler then adds a clickable image view for each item to the loading layout. Every exit path
 * picks its destination from the application's isShop value. The isSkip flag stops the delayed
 * runnable from opening a second main screen after a tap.
 */
package com.bravivan.konkamobilev2.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.leader.activity.LeaderMainActivity;
import com.bravivan.konkamobilev2.model.NewsInfo;
import com.bravivan.konkamobilev2.services.NewListServices;
import com.bravivan.konkamobilev2.services.VersionServices;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ProperitesComm;

import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

/**
 * 全屏Activity 显示Logo信息
 */

public class FullscreenActivity extends BaseFullActivity {
	private static final boolean AUTO_HIDE = true;

	private static final int AUTO_HIDE_DELAY_MILLIS = 1000;

	@SuppressWarnings("unused")
	private static final boolean TOGGLE_ON_CLICK = true;

	/**
	 * Milliseconds before the splash moves on by itself.
	 */
	private static final int SPLASH_DISPLAY_TIME = 3000;
	/**
	 * Set by either tap handler so the delayed runnable does nothing afterwards.
	 */
	public boolean isSkip = false;

	ImageView ImgLoading;
	// 新闻图片
	private List<NewsInfo> ImgNews;
	private LinearLayout lnlaoding;
	FinalBitmap finaBitmap;
	/**
	 * Runs newsTask once; onDestroy cancels it.
	 */
	Timer newsTimer = new Timer();

	TimerTask newsTask = new TimerTask() {
		@Override
		public void run() {
			// This runs on the Timer's thread, so the image list is handed to the UI thread
			// through handler message 20.
			NewListServices ns = new NewListServices(getBaseContext(),FullscreenActivity.this);
			ImgNews = ns.getData_Img("1103");
			  Message msg = new Message();
              msg.what = 20;
              handler.sendMessage(msg);
              KonkaLog.i("I am Running!");
		}
	};

	TextView tv_version;
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 全屏显示
		setFullScreen();
		setContentView(R.layout.activity_fullscreen);

		// 获取版本号
				// 版本号 异步加载
				new Thread() {
					// The version lookup runs off the UI thread; only a non-null, non-empty result
					// is stored and announced.
					public void run() {
						VersionServices vService = new VersionServices(
								FullscreenActivity.this, getBaseContext());
						String strtemp = vService.getVersionInfo();
						if (strtemp != null && !"".equals(strtemp)) {
							Message msg = new Message();
							msg.what = 30;
							((selfLocation) getApplication()).Version = strtemp;
							handler.sendMessage(msg);
						}
					};
				}.start();

		lnlaoding = (LinearLayout) findViewById(R.id.lnloading);

		// 启动Splash广告

		newsTimer.schedule(newsTask, 1000);

		final View controlsView = findViewById(R.id.fullscreen_content_controls);
		final View contentView = findViewById(R.id.fullscreen_content);
		// 跳转按钮
		ImageView ImgSkip = (ImageView) findViewById(R.id.ImgSkip);
		// Images load on 3 threads, into a disk cache in the app files directory of 1024*1024*10 =
		// 10,485,760 bytes, with news_default shown while loading.
		finaBitmap = FinalBitmap.create(this);
		finaBitmap.configBitmapLoadThreadSize(3);
		KonkaLog.i(getFilesDir().toString());
		finaBitmap.configDiskCachePath(getFilesDir().toString());
		finaBitmap.configDiskCacheSize(1024 * 1024 * 10);
		finaBitmap.configLoadingImage(R.drawable.news_default);

		TextView text = (TextView) findViewById(R.id.fullscreen_content);
		text.setOnClickListener(new TextView.OnClickListener() {

			@Override
			public void onClick(View v) {
				isSkip = true;
				Intent mainIntent = new Intent();
				Bundle buddle = new Bundle();

				KonkaLog.i("---------------触网:"
						+ ((selfLocation) getApplication()).isShop);
				// Only isShop equal to "0" opens LeaderEppMainActivity; null or any other value
				// opens LeaderMainActivity.
				if (((selfLocation) getApplication()).isShop != null
						&& ((selfLocation) getApplication()).isShop
								.equals("0")) {
					Properties props = new Properties();
					try {
						ProperitesComm prorw = new ProperitesComm();
						// Copies the saved username, user_id and pwd into the application
						// instance. Any exception is ignored, leaving those fields unchanged, and
						// navigation goes on.
						props = prorw.loadConfig(
								getBaseContext(),
								getBaseContext().getFilesDir().getPath()
										.toString()
										+ "/userinfo.properties");
						KonkaLog.i("properites", props.keySet().toString());
						selfLocation.getInstance().ec_user_name = props
								.getProperty("username");
						selfLocation.getInstance().ec_user_id = props
								.getProperty("user_id");
						selfLocation.getInstance().ec_userpass = props
								.getProperty("pwd");

					} catch (Exception e) {

					}
					// Extras read by the destination screen: the image flag and the WAP index
					// address built from url_context.
					buddle.putString("showImage", "1");
					buddle.putString("access_url", getResources().getString(
							R.string.url_context)
							+ "/webservice/wap/Index.do");
					mainIntent.setClass(FullscreenActivity.this,
							LeaderEppMainActivity.class);
					mainIntent.putExtras(buddle);
				} else {
					mainIntent.setClass(FullscreenActivity.this,
							LeaderMainActivity.class);
				}

				startActivity(mainIntent);
				finish();
			}

		});

		// Same routing as tapping the content text.
		ImgSkip.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View v) {
				isSkip = true;
				Intent mainIntent = new Intent();
				Bundle buddle = new Bundle();
				KonkaLog.i("---------------触网:"
						+ ((selfLocation) getApplication()).isShop);
				if (((selfLocation) getApplication()).isShop != null
						&& ((selfLocation) getApplication()).isShop
								.equals("0")) {
					Properties props = new Properties();
					try {
						ProperitesComm prorw = new ProperitesComm();
						props = prorw.loadConfig(
								getBaseContext(),
								getBaseContext().getFilesDir().getPath()
										.toString()
										+ "/userinfo.properties");
						KonkaLog.i("properites", props.keySet().toString());
						selfLocation.getInstance().ec_user_name = props
								.getProperty("username");
						selfLocation.getInstance().ec_user_id = props
								.getProperty("user_id");
						selfLocation.getInstance().ec_userpass = props
								.getProperty("pwd");

					} catch (Exception e) {

					}
					buddle.putString("showImage", "1");
					buddle.putString("access_url", getResources().getString(
							R.string.url_context)
							+ "/webservice/wap/Index.do");
					mainIntent.setClass(FullscreenActivity.this,
							LeaderEppMainActivity.class);
					mainIntent.putExtras(buddle);
				} else {
					mainIntent.setClass(FullscreenActivity.this,
							LeaderMainActivity.class);
				}

				startActivity(mainIntent);
				finish();
			}
		});
		// 延时跳转到主界面
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!(isSkip)) {
					Intent mainIntent = new Intent();
					Bundle buddle = new Bundle();
					if (((selfLocation) getApplication()).isShop != null
							&& ((selfLocation) getApplication()).isShop
									.equals("0")) {
						buddle.putString("showImage", "1");
						buddle.putString("access_url", getResources()
								.getString(R.string.url_context)
								+ "/webservice/wap/Index.do");
						mainIntent.setClass(FullscreenActivity.this,
								LeaderEppMainActivity.class);
						mainIntent.putExtras(buddle);
					} else {
						mainIntent.setClass(FullscreenActivity.this,
								LeaderMainActivity.class);

					}
					startActivity(mainIntent);
					// Fade animations for the automatic transition only; the tap paths use the
					// default.
					overridePendingTransition(R.layout.mainfadein,
							R.layout.splashfadeout);
					finish();
				}
			}
		}, SPLASH_DISPLAY_TIME);
	}

	@Override
	protected void onDestroy() {
		// Discards the news task if it has not run yet; a task already running is not stopped.
		newsTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void setFullScreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@SuppressLint("NewApi")
	public void initFliperImage() {
		// With no images, it only logs.
		if (ImgNews != null && ImgNews.size() != 0) {
			// 开始渲染加载显示的控件

			// 对将要显示的控件进行初始化和设置用户事件
			if (ImgNews == null || ImgNews.size() == 0) {
				ImageView view = new ImageView(this);

				view.setScaleType(ImageView.ScaleType.FIT_XY);
			}

			for (int i = 0; i < ImgNews.size(); i++) {
				NewsInfo newsinfoa = ImgNews.get(i);
				ImageView imageView = new ImageView(this);

				// 加载网络图片
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);

				try {
					// Loads asynchronously, so the view is added to the layout with the
					// placeholder first.
					finaBitmap.display(imageView, newsinfoa.getImageUrl());
					lnlaoding.addView(imageView);
					// Stores the list index in the view id so the click listener can recover it:
					// i=2 gives 100000002, and the click computes 100000002 - 100000000 = 2.
					imageView.setId(100000000 + i);
					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int i = v.getId() - 100000000;

							// Guards the recovered index against the current list size before
							// reading it.
							if (ImgNews.size() > i) {
								NewsInfo newsinfo = ImgNews.get(i);
								Bundle buddle = new Bundle();
								buddle.putString("access_url",
										newsinfo.getLinkUrl());
								buddle.putString("model_name", "资讯平台");

								Intent mainIntent = new Intent(
										FullscreenActivity.this,
										WebViewActivity.class);
								mainIntent.putExtras(buddle);
								startActivity(mainIntent);
								@SuppressWarnings("unused")
							overridePendingTransitionComm otpc = new overridePendingTransitionComm(
										FullscreenActivity.this);
							}
						}
					});
				} catch (Exception ex) {
					ex.printStackTrace(); // 打印堆栈信息
				}

				KonkaLog.i("imgnews is null" + i + newsinfoa.getImageUrl());
			}

		} else {
			KonkaLog.i("imgnews is null");
		}
	}

	/**
	 * Runs on the main thread: message 20 builds the news images, and message 30 shows the version
	 * text.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 20:
				initFliperImage();
				break;
			case 30:

				// 查到本地版本号

				tv_version = (TextView) findviewbyid(R.id.tv_version);

				// Text is set only if the view exists and the stored version is non-empty.
				if (tv_version != null
						&& ((selfLocation) getApplication()).Version != null
						&& !"".equals(((selfLocation) getApplication()).Version))
					tv_version.setText(((selfLocation) getApplication()).Version
							.toString());
				break;
			}
		}
	};

}
