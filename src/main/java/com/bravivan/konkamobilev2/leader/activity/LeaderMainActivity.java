/*
 * Drives the leader home screen: onCreate lays out the menus and eight shortcut slots, starts
 * background loading of products, news and analysis figures, and schedules three timers. The news
 * timer runs off the UI thread. It fetches carousel images and pushed news, posts notifications,
 * then sends message 20 to `handler`, which rebuilds the ViewFlipper on the UI thread. `initData`
 * likewise posts to `progressHandler` to refresh the news and product lists. Shortcuts are read
 * from and written back to a properties file for each user type, and a GestureDetector turns
 * horizontal flings into carousel page changes.
 */
package com.bravivan.konkamobilev2.leader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.BaseFullActivity;
import com.bravivan.konkamobilev2.activity.KJFSActivity;
import com.bravivan.konkamobilev2.activity.LoginActivity;
import com.bravivan.konkamobilev2.activity.NewsListActivity;
import com.bravivan.konkamobilev2.activity.WebViewActivity;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.ChanpinInfo;
import com.bravivan.konkamobilev2.model.KonkaOrderMessageProcess;
import com.bravivan.konkamobilev2.model.LocationInfo;
import com.bravivan.konkamobilev2.model.NewsInfo;
import com.bravivan.konkamobilev2.model.Product;
import com.bravivan.konkamobilev2.model.SearchFilter;
import com.bravivan.konkamobilev2.services.AnalysisServices;
import com.bravivan.konkamobilev2.services.EppProductServices;
import com.bravivan.konkamobilev2.services.KonkaServices;
import com.bravivan.konkamobilev2.services.NewListServices;
import com.bravivan.konkamobilev2.services.OrderMessageProcessServices;
import com.bravivan.konkamobilev2.services.OrderServices;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.AlarmUtil;
import com.bravivan.util.DrawBtnComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ListViewUtil;
import com.bravivan.util.NotificationUtil;
import com.bravivan.util.ProperitesComm;
import com.bravivan.view.ChanpinImageAndTextListAdapter;
import com.bravivan.view.ZixunImageAndTextListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

/**
 * The activity is its own click listener and the gesture listener for the carousel. Several fields
 * below are written by timer or loader threads and read on the UI thread after a Handler message.
 */
@SuppressLint("NewApi")
public class LeaderMainActivity extends BaseFullActivity implements OnClickListener,OnGestureListener{
	
										
	/**
	 * Holds the stock-warning messages fetched in dealKCYJ; they are used only to build that
	 * notification's text.
	 */
	private List<KonkaOrderMessageProcess> KcyjMessageList;
	public static final String TAG = "MyJupush";
	private Button btnBack, btnSave;
    private TextView mTitle;
    
    
    /**
     * The eight shortcut containers are looked up in initControl; only focus styling is applied to
     * them.
     */
    private LinearLayout lnxssb,lnxsdj,lnjpxx,lnxsfx,lnyjsb,lntccx,lnxhsd,lngd;
    private List<ChanpinInfo> listchanpin; 
    private ChanpinInfo chanpinInfo;
    /**
     * Created in initFliperImage, so it is null until the first carousel build; dispatchTouchEvent
     * wraps its use in a try so early touches still reach the views.
     */
    GestureDetector detector; 
    ViewFlipper flipper;
    float x1, x2;
    boolean isfling;
    /**
     * Time of the last back press that showed the exit toast; onKeyDown compares the next press
     * against it with a 2000 ms window.
     */
    private long exitTime;
    FinalBitmap finalBitmap;
    private ChanpinImageAndTextListAdapter chanpinAdapter;
    ZixunImageAndTextListAdapter adapter;
    private List<NewsInfo> ImgNews; 
    private List<NewsInfo> tmpData;
    private NewListServices newsService; 
    private ListView chanpinlist; 
    private LayoutInflater mInflater;
    private Vibrator vibrator;
    /**
     * Set true by the SoundPool load-complete callback; soundToast plays the sound only once it is
     * true.
     */
    private boolean flag=false;
    public String oaFilePath = "/OaFile.do";
  //震动  
    private Vibrator mVibrator01 = null;
    
    /**
     * True from a fling until the next onDown; carousel image click listeners check it so that a
     * swipe does not also open a news page.
     */
    boolean isFling = false;  
  //定时刷新资讯列表
    Timer timer1 = new Timer();
    /**
     * Scheduled in onCreate to post message 120 to `handler` one second after start and every 20
     * seconds after that.
     */
    TimerTask task1 = new TimerTask(){
         public void run() { 
             Message msg = new Message();
             msg.what = 120;
             handler.sendMessage(msg); 
           }
    };  
    
  //定位定时任务
    Timer timer = new Timer();
    /**
     * Scheduled once, five minutes after onCreate. It requests a location and then holds its timer
     * thread for 60 seconds.
     */
    TimerTask task = new TimerTask(){
         public void run() { 
        	 getLocation();
           try {
			Thread.sleep(60000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} 
           }
    };
    
  //请求新闻定时任务   
    Timer newsTimer = new Timer();
    /**
     * Runs on the newsTimer thread one second after onCreate and then every ten minutes, so
     * anything it touches on the UI must go through `handler` or runOnUiThread.
     */
    TimerTask newsTask = new TimerTask(){
         @SuppressLint("NewApi")
		public void run() { 
             Message msg = new Message();
             // This message is sent once loadNew has refreshed ImgNews below, so the flipper is
             // built on the UI thread from the list just fetched, from the first run on.
             msg.what = 20;
             
             
             KonkaLog.i("I am Running!");
             // last_date starts as the stored value, so when no pushed news arrives the same date
             // is written back unchanged.
             SharedPreferences sharePreferences = getSharedPreferences("konka_mobile",Context.MODE_PRIVATE);
             Editor editor = sharePreferences.edit();
             String last_date = sharePreferences.getString("last_news_date", "");
             
        	 try {
				List<NewsInfo> pushNews = loadNew();
				handler.sendMessage(msg);
				// Only the last item of the pushed list raises a notification. Its pub date
				// becomes the stored last_news_date, which loadNew passes to getPushData on the
				// next run.
				if (pushNews.size() > 0) {
					NewsInfo newsInfo = pushNews.get(pushNews.size() - 1);
					String newsTitle = newsInfo.getTitle();
					String newsContent = newsInfo.getContent();
					// 获取url
					String accessURL = newsInfo.getLinkUrl();
					Bundle buddle = new Bundle();
					buddle.putString("access_url", accessURL);

					notityMe(newsTitle, newsContent, buddle);
					last_date = newsInfo.getPub_date();
					KonkaLog.i("I am Running!");

				}
				editor.putString("last_news_date", last_date)  ;
				editor.commit();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
        	  
        	 
 		    // The order-reminder step has its own try, so a failure in the news step above does
 		    // not skip it.
 		    try {
 		    	OrderMessageList = loadOrderMessage();
 		 		if(OrderMessageList!=null && OrderMessageList.size()>0){
 		 			// Example: with two messages titled A and B, the title counts 2 and the
 		 			// content becomes "1、A；\n2、B；\n".
 		 			String title = "您还有 "+OrderMessageList.size()+"个催报事项需要处理";
 		 			String content = "";
 		 			for(int i=0;i<OrderMessageList.size();i++){
 		 				KonkaOrderMessageProcess one = OrderMessageList.get(i);
 		 				content+=(i+1) +"、"+one.getTitle()+"；\n";
 		 			}
 		 			Bundle buddle = new Bundle();
					notityMeDingdan(title, content, buddle);
 		 		}
			} catch (Exception e) {
				e.printStackTrace();
			}
 
           }
    }; 
    
    /**
     * This Handler is created while the activity is constructed on the UI thread, so handleMessage
     * runs there. Only what 20 is acted on, and it rebuilds the carousel.
     */
    private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 20:
				
				initFliperImage(); 
				break;
			}
		}
	}; 
    
    
    
    
	/**
     * 
     * 重新加载新闻轮播图片
     * @return
     */
    public List<NewsInfo> loadNew(){
    	// Replaces ImgNews with the carousel list and returns pushed news for the stored
    	// last_news_date. It is called on the timer thread; initFliperImage later reads ImgNews on
    	// the UI thread after message 20.
    	NewListServices services = new NewListServices(getBaseContext(),this);
		ImgNews = services.getData_Img("1100");
    	//获取推送的最新新闻
    	SharedPreferences sharePreferences = getSharedPreferences("konka_mobile",Context.MODE_PRIVATE);
        Editor editor = sharePreferences.edit();
        String last_date = sharePreferences.getString("last_news_date", "");
    	List<NewsInfo> pushNews = services.getPushData("", last_date);
    	return pushNews;
    }
    
    private List<KonkaOrderMessageProcess> OrderMessageList;
    /**
     * Fetches order-reminder messages and mirrors the list and its size into the selfLocation
     * singleton. A null result sets the count to 0 and is returned as null, which callers check
     * before use.
     */
    public List<KonkaOrderMessageProcess> loadOrderMessage(){
    	OrderMessageProcessServices oservices = new OrderMessageProcessServices(getBaseContext(),this);
    	selfLocation self = selfLocation.getInstance();
    	OrderMessageList = oservices.getData("", "", "", "", "","");
    	self.OrderMessageList = OrderMessageList;
    	if(OrderMessageList!=null){
    		self.AlermOrderCount = OrderMessageList.size();
    	}
    	else{
    		self.AlermOrderCount = 0;
    	}
    	return OrderMessageList;
    }
	
	
	private SoundPool soundPool;
	private int soundId;
	/**
	 * 初始化声音池
	 * 
	 */
	public void initSound(){
	    // The pool allows five streams on the music stream. The reminder sound loads
	    // asynchronously, so `flag` stays false until onLoadComplete fires.
	    soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
	    soundId = soundPool.load(this, R.raw.cuibantishi2, 1);
		soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener(){

			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				// Any completed load enables playback, whatever its status value.
				flag = true;
				
			}
			
		});
		((selfLocation)getApplicationContext()).soundPool = soundPool;
	    ((selfLocation)getApplicationContext()).soundId = soundId;
	}
	
	/**
	 * 铃声
	 */
	public void soundToast(){
		// Plays at left volume 1 and right volume 0.5, priority 1, no loop, normal rate. If
		// onCreate skipped initSound because of the hour, `flag` stays false and every
		// notification shows the loading toast instead.
		if(flag){
			try {
				soundPool.play(soundId, 1, 0.5f, 1, 0, 1);				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else{
			// The news timer calls this on its own thread, which has no looper for a Toast.
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					Toast.makeText(LeaderMainActivity.this, "正在加载，请稍后", Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	/**
	 * 针对订单催办消息
	 * @param str_title
	 * @param str_content
	 * @param buddle
	 */
	private void notityMeDingdan(String str_title,String str_content ,Bundle buddle)
	{
		// Builds the order-reminder notification. The caller's bundle gets the reminder URL, the
		// module name and id 1214, and a tap opens WebViewActivity. Reusing notification id 1214
		// makes a new reminder replace the previous one instead of stacking.
		NotificationManager manager = (NotificationManager) this
				.getSystemService(Activity.NOTIFICATION_SERVICE);		
		// The URL is url_context_customer followed by whatever getCBDDURL returns for that same
		// prefix.
		buddle.putString("access_url", getResources().getString(R.string.url_context_customer)+OrderServices.getCBDDURL(getResources().getString(R.string.url_context_customer)));
		buddle.putString("model_name", "催办订单");
		Intent mainIntent = new Intent(this, WebViewActivity.class);		

		// 用于跳转的关键代码
		buddle.putInt("id", 1214);
		mainIntent.putExtras(buddle);
		// NEW_TASK lets the PendingIntent start the activity from outside; CLEAR_TOP removes
		// activities above an existing WebViewActivity in that task.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Each of the three notification builders passes its notification id as the request code,
		// so each keeps its own PendingIntent and opens with its own extras.
		PendingIntent intent2 = PendingIntent.getActivity(this, 1214, mainIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		Notification notification = NotificationUtil.getNotification(this,false,false, R.drawable.ico_26dp, "订单催办",intent2, str_title, str_content,System.currentTimeMillis());

		manager.notify(1214, notification);
		// Called on the newsTimer thread when reached from newsTask, which is why soundToast
		// routes its toast through runOnUiThread.
		soundToast();
		
		
	}
	
	/**
	 * 针对库存预警消息
	 * @param str_title
	 * @param str_content
	 * @param buddle
	 */
	private void notityKcyj(String str_title,String str_content ,Bundle buddle)
	{
		// Follows the same pattern as the order reminder, with id 1216 and the stock-warning URL;
		// dealKCYJ is its caller.
		NotificationManager manager = (NotificationManager) this
				.getSystemService(Activity.NOTIFICATION_SERVICE);		
		buddle.putString("access_url", getResources().getString(R.string.url_context_customer)+OrderMessageProcessServices.getKCYJURL());
		buddle.putString("model_name", "库存预警");
		Intent mainIntent = new Intent(this, WebViewActivity.class);		

		// 用于跳转的关键代码
		buddle.putInt("id", 1216);
		mainIntent.putExtras(buddle);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent intent2 = PendingIntent.getActivity(this, 1216, mainIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		Notification notification = NotificationUtil.getNotification(this,false,false, R.drawable.ico_26dp, "库存预警",intent2, str_title, str_content,System.currentTimeMillis());

		manager.notify(1216, notification);
		soundToast();
		
		
	}

	/**
	 * 针对资讯平台消息
	 * @param str_title
	 * @param str_content
	 * @param buddle
	 */
	private void notityMe(String str_title,String str_content ,Bundle buddle)
	{
		// Unlike the other two builders, this one keeps the access_url the caller already put in
		// the bundle (the pushed news link) and adds only id 1212 and the module name.
		NotificationManager manager = (NotificationManager) this
				.getSystemService(Activity.NOTIFICATION_SERVICE);
		Intent mainIntent = new Intent(this, WebViewActivity.class);
		buddle.putInt("id", 1212);
		buddle.putString("model_name", "资讯平台");
		mainIntent.putExtras(buddle);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent intent2 = PendingIntent.getActivity(this, 1212, mainIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = NotificationUtil.getNotification(this,false,false, R.drawable.ico_26dp, "资讯平台",intent2, str_title, str_content,System.currentTimeMillis());
		manager.notify(1212, notification);
		soundToast();
	}
	
	
	@SuppressLint("NewApi")
	public void initFliperImage()
	{
		// Each call replaces the GestureDetector, so the detector always belongs to the latest
		// carousel build.
		detector = new GestureDetector(this,this);
		flipper = (ViewFlipper)findViewById(R.id.flipperGuid);
		flipper.setLongClickable(true);
		flipper.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 KonkaLog.i("flipper","onTouch");
				 // Touches on the flipper go straight to the detector, and returning its result
				 // lets a recognised gesture consume the event.
				 return LeaderMainActivity.this.detector.onTouchEvent(event);
			}
		});
		// When ImgNews is null or empty, the flipper keeps its existing views and placeholder
		// background and only a log line is written.
		if(ImgNews!=null&&ImgNews.size()!=0)
		{
		// Clearing first means each ten-minute refresh replaces the images instead of appending to
		// them.
		flipper.removeAllViews();
		if(ImgNews==null||ImgNews.size()==0)
		{
			ImageView view = new ImageView(this);
			view.setImageResource(R.drawable.sys_lunboloading);
			view.setScaleType(ScaleType.CENTER_CROP);
			flipper.addView(view);
		}
		
		for(int i=0;i<ImgNews.size();i++)
		{
			NewsInfo newsinfoa = ImgNews.get(i);
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			try {
				imageView.setImageResource(R.drawable.sys_lunboloading);
				KonkaLog.i("image url = "+ newsinfoa.getImageUrl());
				// finalBitmap is created in onCreate before newsTimer is scheduled, so it exists
				// by the first rebuild. The placeholder set above shows until the download
				// completes.
				finalBitmap.display(imageView, newsinfoa.getImageUrl());
				// The view id is 100000000 plus the list index, and the click handler subtracts
				// the offset again. Example: the third image gets id 100000002 and maps back to
				// index 2.
				imageView.setId(100000000+i);
				imageView.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						if (!isFling)
						{
							int id = arg0.getId()-100000000;
							// The listener reads the ImgNews field at click time, and a later
							// timer run may have swapped in a shorter list, so the recovered index
							// is bounds-checked against the current list.
							if(ImgNews.size()>id)
							{
								NewsInfo newsinfo = ImgNews.get(id);
								Bundle buddle = new Bundle();				
								buddle.putString("access_url", newsinfo.getLinkUrl() );
								buddle.putString("model_name", "资讯平台");
								Intent mainIntent = new Intent(LeaderMainActivity.this,  WebViewActivity.class);
								mainIntent.putExtras(buddle);
								startActivity(mainIntent);
								new  overridePendingTransitionComm(LeaderMainActivity.this); 	
							}
						}
					}					
				});
			} catch (Exception e) {
				imageView.setImageResource(R.drawable.sys_lunboloading);
				e.printStackTrace();
			}
			KonkaLog.i("imgnews is null"+i+newsinfoa.getImageUrl());
			flipper.addView(imageView);
		}
		// Removing the background drops the loading placeholder that initControl set, now that
		// real images are present.
		Drawable dr = null;
		flipper.setBackgroundDrawable(dr);
		// Pages advance automatically every 10,000 ms with the left-push animations; onFling swaps
		// in right animations for backward swipes.
		flipper.setFlipInterval(10000);
		flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
		flipper.setAutoStart(true); 
		//开始轮播
		flipper.startFlipping();
		}
		else
		{
			KonkaLog.i("imgnews is null");
		}
		
	} 
	
	
	
	public void onDestroy(){
		try {
			// mLocClient is assigned only by getLocation, which first runs five minutes after
			// onCreate, so it can still be null here; the empty catch absorbs that.
			mLocClient.stop();
		} catch (Exception e) {
			
		}
		// Cancelling stops further scheduled runs; a task already executing on its timer thread
		// still finishes.
		timer.cancel();
		newsTimer.cancel();
		timer1.cancel();
		super.onDestroy();
	}

 	@Override
 	public void onCreate(Bundle savedInstanceState) {
 		// The order matters. The layout must be set before menus and controls look up views, and
 		// finalBitmap must be configured before newsTimer's first run one second later leads to
 		// initFliperImage.
 		super.onCreate(savedInstanceState);
 		
 		selfLocation self = selfLocation.getInstance(); 		
 		setContentView(R.layout.activity_leader_main);
 		
 		//初始化TopMenu
 		if(findviewbyid(R.id.main_menu_main) != null && pre_layout == null)
 		{
 			pre_layout = (LinearLayout) findviewbyid(R.id.main_menu_main);
 			
 		}
 		initMainMenuLayout(pre_layout);
 		initSlidingMenu();// 初始化左侧滑动菜单
         init();
 		
 		loadKuaijie();// 快捷方式
 		
 		// An argument of 0 (anything but 1) makes the loader post message 10 after the news step,
 		// which rebuilds the product list and sliding menu.
 		initData(0);// 初始化数据
 		AlarmUtil alarm = new AlarmUtil();
		alarm.invokeTimerPOIService(this);		
 		finalBitmap = FinalBitmap.create(getApplicationContext());
		finalBitmap.configBitmapLoadThreadSize(3);
		KonkaLog.i(getApplicationContext().getFilesDir().toString());
		finalBitmap.configDiskCachePath(getApplicationContext().getFilesDir().toString());	
		// The disk cache is 10 × 1024 × 1024 = 10,485,760 bytes, with three threads loading
		// images.
		finalBitmap.configDiskCacheSize(1024 * 1024 * 10);	
		finalBitmap.configLoadingImage(R.drawable.sys_lunboloading);
		
        // Location runs once at five minutes; news runs at one second and then every ten minutes;
        // task1 runs at one second and then every 20 seconds.
        timer.schedule(task, 5*60*1000L);
        newsTimer.schedule(newsTask, 1*1000L, 10*60*1000L); 
        timer1.schedule(task1,1000 ,  1000 * 20); 
		//启动服务
        try {
			// A failure to start the background service is ignored, and the screen carries on
			// without it.
			Intent main = new Intent(this,KonkaServices.class);
			startService(main);
		} catch (Exception e) {
			
		}
      //设置全局的listener
		initActivity(this);
		//初始化声音
		Calendar c = Calendar.getInstance();
		// Sound is set up only when the hour is from 6 to 23 inclusive. Example: opening at 05:30
		// gives h = 5, so no pool is created and later notifications fall back to the loading
		// toast.
		int h = c.get(Calendar.HOUR_OF_DAY);
		if(6<=h && h<=23){
			initSound();
		}
		vibrator =(Vibrator)getSystemService(Service.VIBRATOR_SERVICE); 
	}
 	
	
	private void init() {
		
		// The header's custom button is relabelled here; initControl fetches the same view again
		// as btnSave.
		Button btnCustom = (Button)findviewbyid(R.id.btnCustom);
		if(btnCustom != null)
		{
			btnCustom.setText("签到");
			btnCustom.setVisibility(View.VISIBLE);
			
		}
		
		initControl();
	}
	private void initControl() {
		
		mTitle = (TextView) findViewById(R.id.tvTitle);
		// Header views are null-checked, while the shortcut containers, flipper and news header
		// below are used without checks.
		if (null != mTitle){
			mTitle.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_menu_banner));
		}
		lnxssb = (LinearLayout)findViewById(R.id.lnxssb);
		DrawBtnComm.setButtonFocusChanged(lnxssb);
				
		lnxsdj = (LinearLayout)findViewById(R.id.lnxsdj);
		DrawBtnComm.setButtonFocusChanged(lnxsdj);	
		
		lnjpxx = (LinearLayout)findViewById(R.id.lnjpxx);
		DrawBtnComm.setButtonFocusChanged(lnjpxx);
		
		lnxsfx = (LinearLayout)findViewById(R.id.lnxsfx);
		DrawBtnComm.setButtonFocusChanged(lnxsfx);
		
		lnyjsb = (LinearLayout) findViewById(R.id.lnyjsb);
		DrawBtnComm.setButtonFocusChanged(lnyjsb);
		

		lntccx = (LinearLayout)findViewById(R.id.lntccx);
		DrawBtnComm.setButtonFocusChanged(lntccx);
		
		lnxhsd = (LinearLayout)findViewById(R.id.lnxhsd);
		DrawBtnComm.setButtonFocusChanged(lnxhsd);
		lngd = (LinearLayout)findViewById(R.id.lngd);
		DrawBtnComm.setButtonFocusChanged(lngd);
						
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		
		if(null!=btnBack){
			btnBack.setVisibility(View.VISIBLE);
			btnBack.setText(R.string.back);
			DrawBtnComm.setButtonFocusChanged(btnBack);
		}
		if(null!=btnSave){
			btnSave.setVisibility(View.VISIBLE);
			DrawBtnComm.setButtonFocusChanged(btnSave);
		}
		
		
		//绑定事件
		flipper = (ViewFlipper)findViewById(R.id.flipperGuid);
		// The loading placeholder stays as the flipper background until initFliperImage has images
		// to show.
		flipper.setBackgroundResource(R.drawable.sys_lunboloading);
		
		
		TextView TextView_zixun = (TextView)findviewbyid(R.id.TextView_zixun);
		TextView_zixun.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				
				LeaderMainActivity.this.startActivity(new Intent(LeaderMainActivity.this,NewsListActivity.class));
				new  overridePendingTransitionComm(LeaderMainActivity.this); 
			}
		});
		
	}
	
	public void setSepiaColorFilter(Drawable drawable) {
	    if (drawable != null) {
	        // Saturation 0 turns the colour grey first; setConcat(matrixB, matrixA) applies
	        // matrixA and then matrixB's channel scale. Example: white (255,255,255) stays grey
	        // 255, then scales to about (255, 242, 209).
	        ColorMatrix matrixA = new ColorMatrix();
	        matrixA.setSaturation(0);
	        ColorMatrix matrixB = new ColorMatrix();
	        matrixB.setScale(1f, 0.95f, 0.82f, 1.0f);
	        matrixA.setConcat(matrixB, matrixA);
	        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrixA);
	        
	        drawable.setColorFilter(filter);
	    }
	}
	
	public void loadKuaijie() {
		
		KonkaLog.i("run this message");
		// The default shortcut list is read from the saved list for the user's type, falling back
		// to a default for that type, and is written back. All eight slots are reset to the editor
		// placeholder, and then up to seven are filled from the menu data. The method runs from
		// onCreate, onResume and after the editor returns.
		selfLocation myApp = selfLocation.getInstance();
		//默认快捷键		
		int []imgkuaijie = {R.id.imgxssb,R.id.imgxsdj,R.id.imgjpxx, R.id.imgyjsb,R.id.imgxsfx,R.id.imgtccx,R.id.imgxhsd,R.id.imggd};
		int []txtkuaijie ={R.id.txtxssb,R.id.txtxsdj,R.id.txtjpxx, R.id.txtyjsb,R.id.txtxsfx,R.id.txttccx,R.id.txtxhsd,R.id.txtgd};
		
		selfLocation	self=selfLocation.getInstance();
		List<Map<String, Object>> map = self.getMenuData();
		Properties properties = new Properties();  		
  	    ProperitesComm comm=new ProperitesComm();  
  		
               String str_selected_menu="";
    	try {
				
			// User types "10", "20", "30" and "40" each have their own configMenuNN.properties
			// file; any other type uses configMenu.properties. Any exception in this block leaves
			// str_selected_menu as "".
			if(self!=null && self.mobile_user_type.equals("10")){				
	    	 properties=comm.loadConfig(getBaseContext(), getBaseContext().getFilesDir().getPath().toString()+"/configMenu10.properties"); 
	    	}
		    else if(self!=null && self.mobile_user_type.equals("20"))
		    {		    	
		   	 properties=comm.loadConfig(getBaseContext(), getBaseContext().getFilesDir().getPath().toString()+"/configMenu20.properties"); 
		    }		    
		   else if(self!=null && self.mobile_user_type.equals("30")){		      	
		       properties=comm.loadConfig(getBaseContext(), getBaseContext().getFilesDir().getPath().toString()+"/configMenu30.properties"); 
		    }
		    else if(self!=null && self.mobile_user_type.equals("40")){		
		      	 properties=comm.loadConfig(getBaseContext(), getBaseContext().getFilesDir().getPath().toString()+"/configMenu40.properties"); 
		    }
		
		    else{	
		          properties=comm.loadConfig(getBaseContext(), getBaseContext().getFilesDir().getPath().toString()+"/configMenu.properties"); 
		    }	
		    
		  
			
			if(properties==null)
				{
				   properties=new Properties(); 					
				} 
             str_selected_menu = properties.getProperty("SaveSelectedMenu");	     
		}
		catch (Exception e1) {
			
			
		}		
		
		// A saved list of more than seven entries is discarded in favour of the default, because
		// only seven slots are customisable. Example: "1,2,3,4,5,6,7,8" splits into 8 parts, which
		// is more than 7, so it is reset.
		if(str_selected_menu!=null && !str_selected_menu.equals("") && str_selected_menu.split(",").length>7)
		{
			str_selected_menu="";
		}		
		
		
		// Each known user type gets a fixed default list of seven menu indexes; other types get an
		// empty list, which leaves every slot as an editor placeholder.
		if(str_selected_menu !=null && str_selected_menu.equals("")){
				 
			if(myApp.mobile_user_type !=null && myApp.mobile_user_type.equals("30")){  
				 str_selected_menu ="0,5,4,8,1,7,13";
			} 
			else if(myApp.mobile_user_type !=null && myApp.mobile_user_type.equals("40")){  
				 str_selected_menu ="31,14,18,46,53,37,40";
			}
			
			else if(myApp.mobile_user_type !=null && myApp.mobile_user_type.equals("20")){  
				 str_selected_menu ="14,15,16,17,0,1,2";
			}
			else if(myApp.mobile_user_type !=null && myApp.mobile_user_type.equals("10")){  
				 str_selected_menu ="37,27,33,49,41,43,56";
			}
			
			else{
				 str_selected_menu ="";		// 其它用户，不再查找自定义菜单了
			}
	        
		
		}
		KonkaLog.i("str_selected_menu:" + str_selected_menu);
		 
		
		if(properties==null){
			properties = new Properties();  
		}
		
		// The literal "null" and a single space are normalised to empty before saving.
		if(str_selected_menu==null || "null".equals(str_selected_menu) || " ".equals(str_selected_menu)){
			str_selected_menu = "";
		}
		KonkaLog.i(str_selected_menu + "str_selected_menu");
		// The list is saved back even when unchanged, so the first run creates the file holding
		// the default.
		properties.setProperty("SaveSelectedMenu", str_selected_menu);
		
		if(self!=null && self.mobile_user_type.equals("10")){
			comm.saveConfig(getBaseContext(), getBaseContext().getFilesDir().getPath().toString()+"/configMenu10.properties", properties);
		}
		else if(self!=null && self.mobile_user_type.equals("20")){
			comm.saveConfig(getBaseContext(), getBaseContext().getFilesDir().getPath().toString()+"/configMenu20.properties", properties);
		}	
		else if(self!=null && self.mobile_user_type.equals("30")){	
			comm.saveConfig(getBaseContext(), getBaseContext().getFilesDir().getPath().toString()+"/configMenu30.properties", properties);
		}
		else if(self!=null && self.mobile_user_type.equals("40")){	
			comm.saveConfig(getBaseContext(), getBaseContext().getFilesDir().getPath().toString()+"/configMenu40.properties", properties);
		}
		else{
			comm.saveConfig(getBaseContext(), getBaseContext().getFilesDir().getPath().toString()+"/configMenu.properties", properties);
		}
		
		// All eight slots (indexes 0 to 7) are reset first, so any slot not filled below,
		// including the last one, opens the shortcut editor.
		for(int i = 0;i <= 7;i++)
		{
		
			
			final ImageView img1 = (ImageView)findViewById(imgkuaijie[i]);
			final TextView txt1 = (TextView)findViewById(txtkuaijie[i]);
			 
			img1.setOnClickListener(new OnClickListener()
	        {
	          public void onClick(View v)
	          {
	            openKuaijie();
	          }
	        });
	      img1.setImageResource(R.drawable.leader_activity_gd);
	      img1.setScaleType(ScaleType.FIT_XY);
	      txt1.setText("");
	      txt1.setOnClickListener(new OnClickListener()
	      {
	        public void onClick(View v)
	        {
	        	
	        	LeaderMainActivity.this.openKuaijie();
	        }
	      });
		}
  		
        
  		if("".equals(str_selected_menu)){
  		}
  		else
  		{
  			String []menu = str_selected_menu.split(",");
			int menu_count = 0;
			// At most seven entries are shown, so the eighth slot always remains the editor
			// button.
			if(menu.length>=7)
			{
				menu_count = 7;
			}
			else
			{
				menu_count = menu.length;
			}
			//显示自定义快捷方式
			for(int i=0;i<menu_count;i++)
			{
				if(map.size()>i)
				{
					// Each entry is an index into the getMenuData list. The slot's tag stores that
					// index so the click handlers can look the entry up again in openKuaijieClick.
					Map<String,Object> map1=map.get(Integer.parseInt(menu[i]));
					final ImageView img = (ImageView)findViewById(imgkuaijie[i]);
					final TextView txt = (TextView)findViewById(txtkuaijie[i]);
					
					if(img !=null){
						// Clearing the image before setting the new resource ensures that a slot
						// reused on reload does not keep the placeholder.
						img.setImageResource(0);
						img.setImageResource((Integer)map1.get("img"));
						
						img.setOnClickListener(new OnClickListener(){
					        @Override
					        public void onClick(View arg0) {
					        	LeaderMainActivity.this.openKuaijieClick((Integer)arg0.getTag());// 打开自定菜单                        	
					        }
					    });
						img.setTag(Integer.parseInt(menu[i]));
					} 
					
					
					if( txt !=null){
						txt.setText(""+ map1.get("title"));//防止为空
						txt.setOnClickListener(new OnClickListener(){
							@Override
	  					     public void onClick(View v) {
							    int id = (Integer) v.getTag();
	  					    	LeaderMainActivity.this.openKuaijieClick(id);
	  					     }
	  					});
						txt.setTag(Integer.parseInt(menu[i]));
					} 
					
				}
				
			}
			
  		}
	}
	
	
	/**
	 * 快捷方式添加
	 */
	public void openKuaijie()
	{
		Bundle buddle = new Bundle();					
		Intent mainIntent = new Intent(LeaderMainActivity.this, KJFSActivity.class);				
		// Request code 0; the editor's result comes back through onActivityResult, which reloads
		// the shortcuts.
		startActivityForResult(mainIntent,0);
	}
	
	public void openKuaijieClick(Integer position){
		selfLocation self = selfLocation.getInstance();
		List<Map<String, Object>> map = self.getMenuData();    		
		// The entry is looked up by the tagged index, and only its title is passed on;
		// systemActionClick in the base activity decides what opens.
		Activity act=(Activity)map.get(position).get("act");
		
		String menu_title=(String) map.get(position).get("title");	   	 
        systemActionClick(menu_title);
	}
	
	
	@Override
	public void onClick(View v) {
		// Only the eighth shortcut image id is handled here; it opens the editor in the same way
		// as openKuaijie, but with the shared transition.
		switch (v.getId()) {
		case R.id.imggd:
			Bundle buddle = new Bundle();					
			Intent mainIntent = new Intent(LeaderMainActivity.this, KJFSActivity.class);				
			startActivityForResult(mainIntent,0);
			new  overridePendingTransitionComm(LeaderMainActivity.this);
			break;
		}
	}

	
	/**
	 * This flag stops overlapping initData calls. It is cleared on the loader thread once the news
	 * step finishes.
	 */
	public boolean isLoading = false;
	String mod_id = "-1";
	private String beginDate = "";
	int ScrollType = 1;
	public void initData(final int refreshView) {
		if (tmpData == null) {
			tmpData = new ArrayList<NewsInfo>();
		}
		
		if (!isLoading) {// 如果没有开始加载
			isLoading = true;
		

		// Each network step has its own try, so one failure does not stop the rest. Products (page
		// size 8, is_tj 1) go into self.productList, news goes into tmpData, then audit counts and
		// analysis figures go into the singleton.
		new Thread(new Runnable() {
			@Override
			public void run() {
				selfLocation self=selfLocation.getInstance();
				AnalysisServices services = new AnalysisServices(LeaderMainActivity.this,LeaderMainActivity.this); 
				try {
					SearchFilter searchfilter = new SearchFilter();
					EppProductServices epp = new EppProductServices(getBaseContext(),LeaderMainActivity.this);
					searchfilter.setPageSize(8);
					searchfilter.setIs_tj(1);
					self.productList = epp.getData("", searchfilter);
				} catch (Exception e1) {
				}
					try {
						if (newsService == null) {
							newsService = new NewListServices(getBaseContext(),LeaderMainActivity.this);
						}
						tmpData = newsService.getData("1020", "", "",  "",beginDate, "4");
						
						KonkaLog.i("tmpdata = "+tmpData.toString());
						// Message 120 is posted only when the news fetch and its log line succeed;
						// otherwise the news list is left as it was.
						progressHandler.sendEmptyMessage(120);// 通知信息改变
						
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// isLoading is cleared before the audit and analysis calls, so a new initData
					// could start while this thread is still loading them.
					isLoading = false;
					// An argument of 1 posts 110, which only notifies the existing news adapter;
					// any other value posts 10, which rebuilds the product list. Both also rebuild
					// the sliding menu.
					if (refreshView != 1) {
						progressHandler.sendEmptyMessage(10);
					} else {
						progressHandler.sendEmptyMessage(110);
					}

					

			try {
					self.AuditingOACount = services.getAuditOAData();
					self.AuditingOrderCount = services.getAuditOrderData();
					KonkaLog.i(self.AuditingOACount + "\n"+self.AuditingOrderCount); 
			} catch (Exception e) {					
				
			}
			try {
				self.AnalysisPreDayData = services.getBeforeData();
				self.AnalysisThisDayData = services.getThisDayData();
				self.AnalysisThisMonthData = services.getThisMonthData();
				self.AnalysisThisSeaonDayData = services.getThisSeasonData();
				self.AnalysisThisYearData = services.getThisYearData();
				KonkaLog.i("--------" + self.AnalysisPreDayData.getNum() + "------------" + self.AnalysisThisDayData);		
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
		}).start();
			dialog = getProgressDialog(getResources().getString(R.string.loading));
			new Thread(new Runnable() {
				public void run() {
					selfLocation self = selfLocation.getInstance();
					AnalysisServices services = new AnalysisServices(LeaderMainActivity.this,LeaderMainActivity.this);					
					// 销售分析							
				}
			}).start();
		}
			
		
	}
	
	
	/**
	 * This is the UI-thread side of initData. Each message id matches one loader step, and
	 * failures in the view refresh are caught so the handler keeps running.
	 */
	private Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 10:

				try {
					refreshListView();
					initSlidingMenuLayout(findViewById(R.id.ln_preday));
				} catch (Exception ex) {
					ex.printStackTrace();
				}			
				break;
			case 120:
				refreshNewsView();				
				break; 
			case 110:
				try {
					if(adapter!=null){
					   adapter.notifyDataSetChanged();
					}
					initSlidingMenuLayout(findViewById(R.id.ln_preday));
				} catch (Exception ex) {
				}
				break;
			}
		}
	
	};

    // 跳转到商品
    public void openProduction()
    {
    	
    	selfLocation self = selfLocation.getInstance();
    	Intent mainIntent = new Intent();    	
    	// Only a logged-in session (user and user_id set) opens the product index page; otherwise
    	// the login screen opens.
    	if (self.user != null && self.user_id != null) {
			Bundle buddle = new Bundle();
			buddle.putString("access_url",getResources().getString(R.string.url_context) + "/webservice/wap/Index.do");
			buddle.putString("model_name", "商品");
			buddle.putString("showImage","1");
			mainIntent.setClass(this, WebViewActivity.class);
			mainIntent.putExtras(buddle);
			startActivity(mainIntent);
		} else {
			mainIntent.setClass(this, LoginActivity.class);
			startActivity(mainIntent);
		}
    	
    	
    }
	// 跳转到资讯
	public void openNews(String access_url) {
		Bundle buddle = new Bundle();
		buddle.putString("model_name", "资讯平台");
		buddle.putString("access_url", access_url);
		Intent mainIntent = new Intent(this, WebViewActivity.class);
		mainIntent.putExtras(buddle);
		startActivity(mainIntent);
		new overridePendingTransitionComm(this);
	}
	
	public void refreshNewsView()
	{
		try {
			

					// 初始化数据
		ListView myList = (ListView) findViewById(R.id.lstnewslist);
		// A new adapter is built from the current tmpData on each call, and ListViewUtil then sets
		// the list's height from its children.
		adapter = new ZixunImageAndTextListAdapter(this,tmpData,myList);
		myList.setAdapter(adapter);
		ListViewUtil.setListViewHeightBasedOnChildren(myList);
		myList.setOnItemClickListener(new ListView.OnItemClickListener() {
			
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListView listView = (ListView) parent;
				NewsInfo newsInfo = (NewsInfo) listView.getItemAtPosition(position);
				String access_url = newsInfo.getLinkUrl();
				// The tapped row's link opens in WebViewActivity through openNews under the 资讯平台
				// title.
				openNews(access_url);
			}

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				ListView listView = (ListView) parent;
				NewsInfo newsInfo = (NewsInfo) listView.getItemAtPosition(position);
				String access_url = newsInfo.getLinkUrl();
				openNews(access_url);
			}
		});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void refreshProductView() {
		try {
			listchanpin = new ArrayList<ChanpinInfo>();
			selfLocation self = selfLocation.getInstance();
			// 初始化数据
			
			
			chanpinlist = (ListView) findviewbyid(R.id.listchanpinlist);
			
			// self.productList was filled by initData's thread before it posted message 10, which
			// is what leads here.
			chanpinAdapter = new ChanpinImageAndTextListAdapter(this, self.productList,chanpinlist);
			chanpinlist.setAdapter(chanpinAdapter);
			ListViewUtil.setListViewHeightBasedOnChildren(chanpinlist);
			chanpinlist.setOnItemClickListener(new ListView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					ListView listView = (ListView) parent;
					Product Product = (Product) listView.getItemAtPosition(position);
					String productid = Product.getGoods_id();
					// Every row leads to the same product index page through openProduction,
					// whichever product was tapped.
					openProduction();//显示更多
				}
				
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
					ListView listView = (ListView) parent;
					Product Product = (Product) listView
							.getItemAtPosition(position);
					String productid = Product.getGoods_id();
					openProduction();//显示更多
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void refreshListView() {
		refreshProductView();		
	}

	// 获取Product的json url和网页url
	public void openProductUrl(String str_id, String title) {

		Bundle buddle = new Bundle();
		buddle.putString("model_name", title);
		// EppProductServices supplies the detail URL for str_id, which opens in WebViewActivity
		// under the given title.
		EppProductServices epp = new EppProductServices(this, this);
		String access_url = epp.getProductDetail(str_id);
		buddle.putString("access_url", access_url);
		Intent mainIntent = new Intent(this,  WebViewActivity.class);
		mainIntent.putExtras(buddle);
		startActivity(mainIntent);
		new  overridePendingTransitionComm(LeaderMainActivity.this);

	}
	// 跳转到资讯
	public void openUrl(String access_url) {
		Bundle buddle = new Bundle();
		buddle.putString("model_name", "资讯平台");
		buddle.putString("access_url", access_url);
		Intent mainIntent = new Intent(this, WebViewActivity.class);
		mainIntent.putExtras(buddle);
		startActivity(mainIntent);
		new overridePendingTransitionComm(this);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)

	{

	switch (keyCode)

	{

	case KeyEvent.KEYCODE_BACK:

	if (event.getAction() == KeyEvent.ACTION_DOWN) {

	// Double press to leave. The first press shows a toast and stamps exitTime, and a second press
	// within 2 s starts the home screen. Example: presses at t and t+1500 ms go home; presses at t
	// and t+2500 ms show the toast again.
	if ((System.currentTimeMillis() - exitTime) > 2000) //System.currentTimeMillis()无论何时调用，肯定大于2000

	{

		Toast.makeText(getApplicationContext(), R.string.exit_title, Toast.LENGTH_SHORT).show();   
		exitTime = System.currentTimeMillis();   

	} else {
         
		 try{
			 // The activity is not finished, so the app only goes to the background and its timers
			 // keep running.
			 Intent i= new Intent(Intent.ACTION_MAIN);
			 i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 i.addCategory(Intent.CATEGORY_HOME);
			 startActivity(i);
		 }catch(Exception ex){};
		 
		 
		 Intent intent= new Intent(Intent.ACTION_MAIN);
		 intent.addCategory(Intent.CATEGORY_HOME);
		 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 startActivity(intent);
			
	}

	return true;

	}

	break;
	case KeyEvent.KEYCODE_MENU:

			// The menu key acts like a tap on the system settings entry of the top menu.
			View v=findViewById(R.id.ln_sysset);
			topmenuClick(v);

	break;
	}

	// The menu key opens the system settings menu. All keys, back included, are consumed here
	// and never reach super.
	return true;

	}
	
	private LocationClient mLocClient;
	private void setLocationOption(LocationClient mLoc){
		boolean mGps = true;
		// bd09ll is the coordinate type handed to the Baidu location client.
		String mCoor = "bd09ll";
		boolean mIsAddrInfo = false;
		// The scan span is 60 × 60 × 1000 = 3,600,000 ms, so the client itself rescans hourly.
		int mScanTime = 60*60*1000;
		boolean mPriority = true;
		
        LocationClientOption option = new LocationClientOption();  
        
        option.setOpenGps(mGps);  
        
        option.setCoorType(mCoor);  

        option.setServiceName("com.baidu.location.service_v2.9");
        
        option.setPoiExtraInfo(mIsAddrInfo);  
        
        if(mIsAddrInfo) {  
            option.setAddrType("all");  
        }
        
        option.setScanSpan(mScanTime); 
        
        // mPriority is fixed true, so priority 2 is always set. Address info is off, so
        // setAddrType is skipped.
        if(mPriority) {  
            option.setPriority(2);  
        } else {  
            option.setPriority(1);  
        }
        
        option.setPoiNumber(10);  
        option.disableCache(true);  
        mLoc.setLocOption(option);
	}
	/**
	 * 获取坐标位置
	 * @return
	 */
	private LocationInfo getLocation()
	{ 
		// mIsStart is always false, so each call reapplies the options and starts the client. When
		// it reports started, the method requests a fix and copies the longitude and latitude
		// already held on the application object. Any exception returns null.
		LocationInfo location = new  LocationInfo();
		 
		boolean mIsStart = false; 
		try {
			final selfLocation myApp = (selfLocation)getApplication(); 
			mLocClient = myApp.mLocationClient;
			mVibrator01 = (Vibrator)myApp.getSystemService(Service.VIBRATOR_SERVICE); 
	        myApp.mVibrator01=mVibrator01;
	        myApp.mTv = (TextView) findViewById(R.id.txtlocmode);
			if(!mIsStart){
				setLocationOption(mLocClient);
				mLocClient.start();
				if (mLocClient != null && mLocClient.isStarted()){
					mLocClient.requestLocation();
					location.setX(myApp.getLongitude);
					location.setY(myApp.getLatitude);
				}
		    }
} catch (Exception e) {
	e.printStackTrace();  
	location = null;	    			
} 		
		return location;
	}
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		
		KonkaLog.i("Tag","onTouchEvent");

		// Touches that no child consumed arrive here and are also handed to the detector.
		return detector.onTouchEvent(motionEvent);
	}
	
	//这里需要重载此方法，否则拦截后上层的controller不会获取到MotionEvent事件
	//具体是否是继续回传给上层的view的onTouch事件，由onTouchEvent的返回值决定
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		try
		{
			KonkaLog.i("Tag","dispatchTouchEvent");
			// Every touch reaches the detector before normal dispatch, so flings anywhere on the
			// screen can page the carousel while super still delivers taps to the views.
			detector.onTouchEvent(ev);
		}
		catch(Exception ex)
		{
		}
		return super.dispatchTouchEvent(ev);
		
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// isFling is reset at the start of every gesture, so a plain tap after a swipe counts as a
		// click again. Returning false lets the event continue.
		flipper.setClickable(true);
		isFling = false;
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean isflingb = false;
		isFling = true;
		flipper.setClickable(false);
		KonkaLog.i("onTouchEvent 1");
		// The horizontal threshold is 50 px. Example: a fling from x = 300 to x = 200 gives 100 >
		// 50 and shows the next page. A fling from 300 to 280 gives 20, so no page changes, but
		// isFling still blocks that gesture's image click.
		if (e1.getX() - e2.getX() > 50)// 向左滑动
		{
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in)); 
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out)); 
			// 展示下一屏
			flipper.showNext(); 
			
			isflingb = true;

		}else if (e1.getX() - e2.getX() <-50)// 向右滑动
		{
			// 展示上一屏
		
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_rigth_in)); 
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out)); 
			 
			flipper.showPrevious();
			isflingb = true;
		}
		return isflingb;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		KonkaLog.i("Tag","onLongPress");
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		KonkaLog.i("Tag","onScroll");
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		KonkaLog.i("Tag","singletagup");
		// Returning true reports the tap as handled to the detector, but dispatchTouchEvent
		// ignores that result.
		return true;
	}
	
	//接收快捷菜单界面传过来的值
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// The switch is on resultCode; -1 is Activity.RESULT_OK. Shortcuts reload only when
			// extras are present, and empty extras return early before super is called. Result 4
			// does nothing.
			switch(resultCode)
			{
				case -1:
					Bundle b = data.getExtras();  //data为B中回传的Intent
					if(b != null)
					{
						loadKuaijie();
						KonkaLog.i("run this loadkuaijie");
					}
					else
					{
						return;
					}
					break;
				case 4:
					break;
			}		    	
			super.onActivityResult(requestCode, resultCode, data);
	}

    public void onResume() {
    	super.onResume();
    	// Reloading on every resume picks up shortcut changes made on other screens. On first
    	// launch this runs right after onCreate's own call.
    	loadKuaijie();//重新加载快捷键
    }
	
	public void dealKCYJ(Intent intent){
		// Only the action com.bravivan.konkamobilev2.MYKCYJ is handled. The first call refreshes
		// the singleton's order-reminder count, and then the list is replaced by the stock-warning
		// query.
		if(intent.getAction().equals("com.bravivan.konkamobilev2.MYKCYJ")){
			
			KcyjMessageList = loadOrderMessage();
			
			KcyjMessageList = new OrderMessageProcessServices(getBaseContext(),this).getData("4", "", "0");
			
	 		if(KcyjMessageList!=null && KcyjMessageList.size()>0){
	 			String title = "您有 "+KcyjMessageList.size()+"条库存预警信息";
	 			String content = "";
	 			for(int i=0;i<KcyjMessageList.size();i++){
	 				KonkaOrderMessageProcess one = KcyjMessageList.get(i);
	 				// Each line uses the message remark rather than its title. Example: three
	 				// warnings give the title count 3 and lines numbered 1 to 3.
	 				content+=(i+1) +"、"+one.getRemark()+"；\n";
	 			}
	 			
	 			Bundle buddle = new Bundle();
	    		notityKcyj(title,content,buddle);
	 		}
			
		}
	}
}
