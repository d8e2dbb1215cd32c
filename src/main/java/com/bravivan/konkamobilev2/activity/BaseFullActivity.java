/*
 * A base activity that the app's screens extend. On create it relaxes the main-thread StrictMode
 * policy, starts Umeng push, locks the orientation, drops the title bar and runs the login check.
 * The login check sends the user to the login screen, and finishes this one, when the screen's
 * class name is not on its exemption list and the shared selfLocation singleton holds no user.
 * Most public methods are click handlers wired from layouts; they start other screens with Bundles
 * of extras and often finish the current one first. The highlighted tab of each bottom bar is kept
 * in pre_layout or pre_layoutlst, which the init*Layout methods read and then replace. Other
 * helpers build the sliding menu lazily, fill the analysis panel from selfLocation data, fire
 * camera and picker intents, sync base data over HTTP into local storage and manage a single tip
 * dialog.
 */
package com.bravivan.konkamobilev2.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.baseactivity.BasePdListActivity;
import com.bravivan.konkamobilev2.epp.LeaderEppSearchActivity;
import com.bravivan.konkamobilev2.epp.LeaderEppShoppingActivity;
import com.bravivan.konkamobilev2.epp.LeaderEppfenleiActivity;
import com.bravivan.konkamobilev2.epp.LeaderEppmyActivity;
import com.bravivan.konkamobilev2.leader.activity.LeaderMainActivity;
import com.bravivan.konkamobilev2.leader.activity.LeaderMyActivity;
import com.bravivan.konkamobilev2.leader.activity.LeaderProductActivity;
import com.bravivan.konkamobilev2.leader.activity.LeaderServicesActivity;
import com.bravivan.konkamobilev2.leader.activity.LeaderShopActivity;
import com.bravivan.konkamobilev2.model.AnaylysisData;
import com.bravivan.konkamobilev2.services.BaseDataServices;
import com.bravivan.konkamobilev2.services.GlobalServices;
import com.bravivan.konkamobilev2.util.AlertDialogComm;
import com.bravivan.konkamobilev2.util.BaseDataComm;
import com.bravivan.konkamobilev2.util.ConfigComm;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.konkamobilev2.wxapi.AppInfoShare;
import com.bravivan.sqllite.DataBaseHelper;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.GPSUtils;
import com.bravivan.util.HttpComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.PictureUtil;
import com.bravivan.util.ProperitesComm;
import com.bravivan.util.SPUtil;
import com.bravivan.util.ToastComm;
import com.bravivan.util.UploadFiles;
import com.bravivan.view.AsyncImageLoader;
import com.bravivan.view.MyTipDialog;
import com.bravivan.view.selfSpinnerAdapter;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lint checks for newer APIs and colour resources are suppressed for the whole class, so calls
 * such as setTextColor with a colour resource id are not flagged in subclasses' inherited code.
 */
@SuppressLint({ "NewApi", "ResourceAsColor" })
public class BaseFullActivity extends Activity {
	// Static and non-final, so a change made from any screen is seen by every screen in the
	// process; it defaults to 60.
	public static long THE_DAY_CAN_MODIFY_DATA = 60L;
	// Function codes passed to showSys: 0 opens the guide, 1 the login screen, 2 system settings
	// and 3 image capture; showSys also handles 4, which has no named constant here.
	int  SYSFUNC_GUIDE = 0,SYSFUNC_LOGIN=1,SYSFUNC_CONF=2,SYSFUNC_CAPTURE=3;;
	public String errMsg="";
	// Plain per-instance status numbers shaped like HTTP codes, for subclasses to compare against
	// the results of their own requests.
	public int POST_SUCCESS = 200;
	public int POST_FAIL = 404;
	public int POST_ERROR = 500;
	// Read once in onCreate: while it is false the orientation is locked to
	// SCREEN_ORIENTATION_NOSENSOR, so a subclass that wants rotation must set it to true before
	// BaseFullActivity.onCreate runs.
	public boolean nosensor = false;
	public String link_tab = "";
	public String title = "";
	public String link_id = "";
	public String status = "";
	// Dismissed by levelhandler when that handler receives a message whose what is 20; subclasses
	// assign and show it themselves.
	public ProgressDialog dialog;
	// Default service path for subclasses; showWage declares a local of the same name, so it never
	// reads this field.
	public String method_url = "/webservice/wap/Login.do?method=m";
	// Static, so one preferences object and editor are shared by every instance of every subclass.
	public static SharedPreferences share = null;
	public static SharedPreferences.Editor editor = null;
 
	// The selected date starts as the current year, month and day from CalendarComm, fixed when
	// the activity object is constructed; setDefaultDate and setEditDefaultDate print these three
	// values.
	public int selectMonth = CalendarComm.getNowMonth();
	public int selectYear = CalendarComm.getNowYear();
	public int selectDay = CalendarComm.getNowDay();
	// Stay 0 until getScreenType fills them from the default display.
	public int screenWidth = 0;
	public int screenHeight = 0;

	// Filter conditions: getFilterCond copies them from an incoming Bundle and setDefaultBuddle
	// writes four of them out again, leaving _in_store_name behind.
	public String _in_store_id = "";
	public String _in_model_id = "";
	public String _in_begin_date = "";
	public String _in_store_name = "";
	public String _in_end_date = "";

	// A no-argument Handler binds to the looper of the thread that creates the activity, normally
	// the main thread, so dismissing the dialog here happens on the UI thread; every message is
	// logged, and only what == 20 acts.
	private Handler levelhandler = new Handler() {
		public void handleMessage(Message msg) {
			KonkaLog.i("process this message:" + msg.what);
			switch (msg.what) {
			case 20:
				if (dialog != null)
					dialog.dismiss();
				break;
			default:
				break;
			}
		}
	}; 
	
	// Resets the six left-menu tabs to the unselected colour; the layout must contain all six ids,
	// because each lookup is used without a null check.
	@SuppressLint("ResourceAsColor")
	public void setDefault(){
		LinearLayout l_menu_main = (LinearLayout) findViewById(R.id.menu_main);
		l_menu_main.setBackgroundResource(R.color.mainmenu_unSelected);
		LinearLayout l_menu_dev = (LinearLayout) findViewById(R.id.menu_dev);
		l_menu_dev.setBackgroundResource(R.color.mainmenu_unSelected);
		LinearLayout l_menu_access = (LinearLayout) findViewById(R.id.menu_access);
		l_menu_access.setBackgroundResource(R.color.mainmenu_unSelected);
		LinearLayout l_menu_dayreport = (LinearLayout) findViewById(R.id.menu_dayreport);
		l_menu_dayreport.setBackgroundResource(R.color.mainmenu_unSelected);
		LinearLayout l_menu_plan = (LinearLayout) findViewById(R.id.menu_plan);
		l_menu_plan.setBackgroundResource(R.color.mainmenu_unSelected);
		LinearLayout l_menu_report = (LinearLayout) findViewById(R.id.menu_report);
		l_menu_report.setBackgroundResource(R.color.mainmenu_unSelected);
		
	
	}
	// Clears every tab and then highlights v; if setting the background throws, the method returns
	// early, yet the finally block still logs v's id.
	public void setMenu(View v){
		setDefault();
		try{
		v.setBackgroundResource(R.drawable.menu_bg);
		}catch(Exception e){
			return ;
		}finally{
			
			KonkaLog.i("" + v.getId());
		}
		
	}
	
	// Maps a left-menu tab to a report list: access gives report_type 1 and list_type 1, dev 3/2,
	// dayreport 4/1, plan 5/3 and report 15/4, while the main tab opens BusinessActivity with an
	// empty Bundle.
	public void menuClick(View v){
		Bundle buddle = new Bundle();
		switch(v.getId()){
		  case R.id.menu_main:{
			  Intent mainIntent = new Intent(this, BusinessActivity.class);
			  mainIntent.putExtras(buddle);
			  // The current screen is finished before the next one starts, so the chosen tab
			  // replaces this screen on the back stack instead of stacking above it.
			  this.finish();
			  startActivityForResult(mainIntent, 0);
			  break;
		  }
		  case R.id.menu_access:{
			  buddle.putString("report_type", "1");
			  buddle.putString("list_type", "1");
			  Intent mainIntent = new Intent(this, Busines_listActivity.class);
			  mainIntent.putExtras(buddle);
			  this.finish();
			  startActivityForResult(mainIntent, 0);
			  break;
			  
			  
		  }
		  case R.id.menu_dev:{
			  buddle.putString("report_type", "3");
			  buddle.putString("list_type", "2");
			  Intent mainIntent = new Intent(this, Busines_listActivity.class);
			  mainIntent.putExtras(buddle);
			  this.finish();
			  startActivityForResult(mainIntent, 0);
			  break;
		  }
		  case R.id.menu_dayreport:{
			  buddle.putString("report_type", "4");
			  buddle.putString("list_type", "1");
			  // Here finish comes before the intent is built; the order makes no difference,
			  // because finish only marks the activity and the method keeps running to the
			  // startActivityForResult call.
			  this.finish();
			  Intent mainIntent = new Intent(this, Busines_listActivity.class);
			  mainIntent.putExtras(buddle);

			  startActivityForResult(mainIntent, 0);
			  break;
		  }
		  case R.id.menu_plan:{
			  buddle.putString("report_type", "5");
			  buddle.putString("list_type", "3");
			  Intent mainIntent = new Intent(this, Busines_listActivity.class);
			  mainIntent.putExtras(buddle);
			  this.finish();
			  startActivityForResult(mainIntent, 0);
			  break;
		  }
		  case R.id.menu_report:{
			  buddle.putString("report_type", "15");
			  buddle.putString("list_type", "4");
			  Intent mainIntent = new Intent(this, Busines_listActivity.class);
			  mainIntent.putExtras(buddle);
			  this.finish();
			  startActivityForResult(mainIntent, 0);
			  break;
		  }
		  default:break;
		}
	}
 
    
    
    //读取一个资源图片
    public static Bitmap readBitMap(Context context, int resId){
         // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving memory for
         // resource images that need no transparency; the purgeable and shareable flags let older
         // platforms reclaim the decoded pixels under memory pressure.
         BitmapFactory.Options opt = new BitmapFactory.Options();
         opt.inPreferredConfig = Bitmap.Config.RGB_565; 
         opt.inPurgeable = true;
         opt.inInputShareable = true;
         //获取资源图片
         InputStream is = context.getResources().openRawResource(resId);
         // Returns null when the raw resource cannot be decoded as an image.
         return BitmapFactory.decodeStream(is,null,opt);
    }
    

// Slides the view from its place to 10% of its own width right and 10% of its own height down over
// 1000 ms; with no fillAfter set, it snaps back when the animation ends.
public void AnimationYD(View view)
{
	AnimationSet animationSet = new AnimationSet(true);
    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.1f);
    translateAnimation.setDuration(1000);
    animationSet.addAnimation(translateAnimation);
    if(view!=null)
    	view.startAnimation(animationSet);
}

// One full turn about the centre of the parent (pivot 0.5 of the parent's size) lasting 20000 ms,
// that is 20 seconds, run once.
public void AnimationXz(View view)
{
	AnimationSet animationSet = new AnimationSet(true);
    RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
    rotateAnimation.setDuration(20000);
    animationSet.addAnimation(rotateAnimation);
    if(view!=null)
    	view.startAnimation(animationSet);
}

// A press effect: shrinks to 95% in both axes around the view's bottom-right corner (pivot 1.0 of
// its own size) over 300 ms, the duration being set on the set and so applied to its child.
public void Animation(View view)
{
	AnimationSet animationSet = new AnimationSet(true);
    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f, ScaleAnimation.RELATIVE_TO_SELF, 1f, ScaleAnimation.RELATIVE_TO_SELF, 1f);
    animationSet.addAnimation(scaleAnimation);
    animationSet.setDuration(300);
    if(view!=null)
    	view.startAnimation(animationSet);
}
	// The order matters: requestWindowFeature inside setFullScreen must run before any
	// setContentView, which works because subclasses set their content after calling
	// super.onCreate; CheckLogin runs last so the window is prepared even when the screen is about
	// to be finished.
	protected void onCreate(Bundle savedInstanceState) {
		   super.onCreate(savedInstanceState);
		   // StrictMode exists from API 9; permitAll lets the main thread do disk and network
		   // work, such as the synchronous posts in getBaseData, which from API 11 would otherwise
		   // throw NetworkOnMainThreadException.
		   if (Build.VERSION.SDK_INT > 9) {  
			        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();  
			        StrictMode.setThreadPolicy(policy);  
			    }
		
		// Push is enabled and its app-start hook called on every creation of every subclass, not
		// only once per process.
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable(); 
		PushAgent.getInstance(this).onAppStart();
		PushAgent.getInstance(this).setMergeNotificaiton(false);
		 
		   // See nosensor: the default false locks the screen to the orientation the activity
		   // starts in, ignoring the sensor.
		   if(nosensor==false)
		   {
		  	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		   }
	        // Only removes the title bar; the window's fullscreen flag is not set, so the status
	        // bar stays visible.
	        setFullScreen();
		    // When a login is needed and absent, CheckLogin finishes this activity, but the
		    // subclass's onCreate still continues after super returns, so its setup runs on a
		    // finishing screen.
		    this.CheckLogin();
	}

	public void setFullScreen()
	{
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	public View findviewbyid(int id)
	{
		return this.findViewById(id);
	}
	
	// Reads the display size into screenWidth and screenHeight and classifies it: exactly 720x1280
	// gives 0, 480x800 or 480x854 gives 1, anything else gives 2; the match is
	// orientation-sensitive, so a 1280x720 landscape reading gives 2.
	public int getScreenType()
	{
        WindowManager windowManager = getWindowManager();  
        Display display = windowManager.getDefaultDisplay();  
        screenWidth = screenWidth = display.getWidth();  //手机屏幕的宽度，像素值
        screenHeight = screenHeight = display.getHeight();  //手机屏幕的高度，像素值
        KonkaLog.i("screenWidth:"+screenWidth+"screenHeight"+screenHeight);
        int screenType = 2;
        if(screenWidth==720&&screenHeight==1280)
        {
        	screenType = 0;
        } 
        if(screenWidth==480&&screenHeight==800)
        {
        	screenType = 1;
        }
        if(screenWidth==480&&screenHeight==854)
        {
        	screenType = 1;
        }
        return screenType;
	}
 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	// Item ids 2 to 6 are the values that onOptionsItemSelected switches on: settings, account
    	// management, beginner's guide, log in again and back.
    	menu.add(Menu.NONE, 2, 2, "系统设置").setIcon(  
                R.drawable.setting);  
    	menu.add(Menu.NONE, 3, 2, "账号管理").setIcon(  
                android.R.drawable.ic_dialog_info);
    	
    	menu.add(Menu.NONE, 4, 2, "新手指引").setIcon(  
                android.R.drawable.ic_menu_help);
    	
    	menu.add(Menu.NONE, 5, 2, "重新登录").setIcon(  
                R.drawable.switchuser);
    	KonkaLog.i("classname"+this.getClass().toString());
    	// A substring test on the class name, so any class whose name contains LeaderMainActivity
    	// gets no back item, since that screen is the top of the app.
    	if(this.getClass().toString().indexOf("LeaderMainActivity")==-1)
    		menu.add(Menu.NONE, 6, 2, "返回").setIcon(  
                R.drawable.sys_back);
		return true;
	}
	
	
	//系统菜单响应事件
	public void showSys(int f)
	{
		// The case values are the SYSFUNC codes; case 1 and case 4 both open LoginActivity and
		// differ only in that 4 attaches an empty Bundle.
		Intent mainIntent = new Intent();
    	overridePendingTransitionComm ani = new overridePendingTransitionComm(
				this);
		switch(f)
		{
		case 0://guide
			mainIntent.setClass(this, GuideActivity.class);
			startActivity(mainIntent);
			break;
		case 1://登陆
			Intent mainIntenta = new Intent();
			mainIntenta.setClass(this, LoginActivity.class);
			startActivity(mainIntenta);
			break;
		case 2://设置
	         Intent mainIntent2 = new Intent(this, SysConfActivity.class);
	         startActivity(mainIntent2);
	         break;
		case 3://拍照
			Intent mainIntent3 = new Intent(this, CaptureImageActivity.class);
	        startActivity(mainIntent3);
	        break;
		case 4://重新登录
			Intent mainIntent4 = new Intent();
			Bundle buddle4 = new Bundle();
			mainIntent4.setClass(this, LoginActivity.class);
			mainIntent4.putExtras(buddle4);

			startActivity(mainIntent4);
			break;
		default:
			break;
		}
	}
	
    // Opens CaptureImageActivity with no extras, through code 3 of showSys.
    public void showCaptureActivity()
    {
    	this.showSys(SYSFUNC_CAPTURE);
    }
    
    
    // Logs out and ends the process: blank username, pwd and user_id plus isSavePwd=false are
    // saved to userinfo.properties in the app's files directory, then the launcher is brought
    // forward.
    public void ExitApp(){
        try   { 
            Properties props = new Properties();  
            props.put("username", "");  
            props.put("pwd", "");  
            props.put("user_id", ""); 
            ProperitesComm prorw = new  ProperitesComm();
            props.put("isSavePwd", "false");  
            prorw.saveConfig(this.getBaseContext(), this.getBaseContext().getFilesDir().getPath().toString()+"/userinfo.properties", props);
        	Intent intent   =   new   Intent(Intent.ACTION_MAIN);   
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        	intent.addCategory(Intent.CATEGORY_HOME);  
            startActivity(intent); 
        }   
        catch(Exception  e){   
            	   
        }   
        // Runs after the try block whatever happened in it, so the process exits even when saving
        // the properties or opening the launcher threw.
        System.exit(0);//正常退出App     
    }
    public void showSysConfActivity()
    {
    	this.showSys(SYSFUNC_CONF);
    }
    public void showGuideActivity()
    {
    	this.showSys(SYSFUNC_GUIDE);
    }
    public void showLoginActivity()
    {
    	this.showSys(SYSFUNC_LOGIN);
    }
    //检查是否要登录
    public boolean CheckLogin()
    {
    	// The logged-in state is read from the selfLocation singleton's user field, which
    	// CheckLogin treats as absent when null or empty.
    	selfLocation location = selfLocation.getInstance();
    	boolean isActivityNeedLogin = true;
    	// getClass().toString() yields "class " plus the full class name, and each test is a
    	// substring match; later tests overwrite earlier ones, so a name such as
    	// LeaderShopActivity ends with false and needs no login.
    	String act_name = this.getClass().toString();
    	if (act_name != null) {
    		if (act_name.indexOf("AttachViewActivity") > -1) {
    			isActivityNeedLogin = false;
    		}
    		if (act_name.indexOf("GuideActivity") > -1) {
    			isActivityNeedLogin = false;
    		}
    		if (act_name.indexOf("LoginActivity") > -1) {
    			isActivityNeedLogin = false;
    		}
    		if (act_name.indexOf("LeaderMainActivity") > -1) {
    			isActivityNeedLogin = false;
    		}
    		
    		if (act_name.indexOf("FullscreenActivity") > -1) {
    			isActivityNeedLogin = false;
    		}
    		if (act_name.indexOf("NewsListActivity") > -1) {
    			isActivityNeedLogin = false;
    		}
    		if (act_name.indexOf("WebViewActivity") > -1) {
    			isActivityNeedLogin = false;
    		}
    		if (act_name.indexOf("LeaderMyActivity") > -1) {
    			// Sets true, the same as the default, so LeaderMyActivity is kept among the
    			// screens that require a login.
    			isActivityNeedLogin = true;
    		}
    		if (act_name.indexOf("MyInfoActivity") > -1) {
    			isActivityNeedLogin = false;
    		}
    		if (act_name.indexOf("LeaderShopActivity") > -1) {
    			isActivityNeedLogin = false;
    		}
    		if (act_name.indexOf("LeaderProductActivity") > -1) {
    			isActivityNeedLogin = false;
    		}
    		if (act_name.indexOf("LeaderServicesActivity") > -1) {
    			isActivityNeedLogin = false;
    		}	
    		
    		if(act_name.indexOf("LeaderEppMainActivity")>-1){
    			isActivityNeedLogin=false;
    		}
    		if(act_name.indexOf("LeaderEppfenleiActivity")>-1){
    			isActivityNeedLogin=false;
    		}
    		if(act_name.indexOf("LeaderEppShoppingActivity")>-1){
    			isActivityNeedLogin=false;
    		}
    		if(act_name.indexOf("LeaderEppmyActivity")>-1){
    			isActivityNeedLogin=false;
    		}
    		if(act_name.indexOf("LeaderEppSearchActivity")>-1){
    			isActivityNeedLogin=false;
    		}             
    	}
    	KonkaLog.i("activity " +act_name + " need login from = "+isActivityNeedLogin);
    	// Only when a login is required and location.user is null or empty does the screen open
    	// the login activity and finish itself; the return value reports whether a login was
    	// required, not whether the user is logged in.
    	if(isActivityNeedLogin==true)
    	{
    		KonkaLog.i("location.user = "+location.user);
    		if (location.user != null && !location.user.equals("")) {
    			KonkaLog.i("activity " +act_name + " auto login");
    		} else {
    			KonkaLog.i("activity " + act_name + " login user = " + location.user);
    			this.showLoginActivity();
    			finish();
    		}
    	}
    	
    	return isActivityNeedLogin;

    }
   
    
    
	
	// Checking the login again on resume means that after logging out elsewhere, returning to a
	// screen left on the back stack sends the user to login.
	public void onResume()
	{
		super.onResume();
		// onPageStart and onPageEnd use the same class name, so each resume/pause pair brackets
		// one page visit in the analytics.
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
		this.CheckLogin();
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId())
		{
		case 2:
			this.showSysConfActivity();
			break;
		case 3:
			Intent mainIntent3 = new Intent(this, UserManagerActivity.class);			
	        startActivity(mainIntent3);
			break;
		case 5://重新登录
			this.showSys(SYSFUNC_LOGIN);
			break;
		case 4:
			this.showSys(SYSFUNC_GUIDE);
			break;
		case 6://返回
			this.finish();
			break;
		default:break;
		}
		return false;
	}


	/*按取链接图片*/
	public void loadImage(String imageUrl,final View view) {
		// loadDrawable either returns a drawable straight away or null, in which case the callback
		// sets it later; both paths set the view's background, and a null drawable from either
		// leaves the background unchanged.
		AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
		ImageView imageView = new ImageView(BaseFullActivity.this.getBaseContext());
		Drawable cachedImage = asyncImageLoader.loadDrawable(imageUrl,
				new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl) {
							if(imageDrawable!=null){
								view.setBackgroundDrawable(imageDrawable);
							}
					}
				});
		if(cachedImage!=null)
			view.setBackgroundDrawable(cachedImage);
	}
	
	/*按取链接图片*/
	public void loadImage(String imageUrl,final ImageView view) {
		// Same two-path loading as the View variant, but the drawable becomes the ImageView's
		// image rather than its background.
		AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
		Drawable cachedImage = asyncImageLoader.loadDrawable(imageUrl,
				new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl) {
							if(imageDrawable!=null){
								view.setImageDrawable(imageDrawable);
							}
					}
				});
		if(cachedImage!=null)
			view.setImageDrawable(cachedImage);
	}

	
	  /*
     * 显示PrograssDialog
     */ 
	public ProgressDialog getProgressDialog(String msg)
	{
        // 定义ProgressDialog对象  
        ProgressDialog progressDialog = new ProgressDialog(this); // this弹出该对话框的Activity对象  
        // The dialog is only built and returned; the caller must show it, and since it is
        // cancelable the back key can close it while work continues.
        progressDialog.setIndeterminate(true); // 设置进度条是否不明确 

        progressDialog.setMessage(msg); // 设置ProgressDialog 提示信息  
        progressDialog.setCancelable(true); // 设置ProgressDialog 是否可以按退回按键取消  
        
        return progressDialog;
	}
	
	
	// Any failure, such as an unknown id raising Resources.NotFoundException, yields the empty
	// string instead of an exception.
	public String getStringFromRes(int appId){
		String resultStr ="";
		try{
			resultStr= this.getResources().getString(appId);
		}catch (Exception e) {
		}
		
		return resultStr;
	}
	
	// Only keys with a non-null, non-empty value overwrite the fields, so a key missing from the
	// Bundle keeps whatever value was there before; a null Bundle changes nothing.
	public void getFilterCond(Bundle buddle){
		if(buddle!=null){
			try{
				if(buddle.getString("begin_date")!=null&&!buddle.getString("begin_date").equals("")){
					_in_begin_date = buddle.getString("begin_date");
				}
				if(buddle.getString("end_date")!=null&&!buddle.getString("end_date").equals("")){
					_in_end_date = buddle.getString("end_date");
				}
				if(buddle.getString("store_id")!=null&&!buddle.getString("store_id").equals("")){
					_in_store_id = buddle.getString("store_id");
				}
				if(buddle.getString("model_id")!=null&&!buddle.getString("model_id").equals("")){
					_in_model_id = buddle.getString("model_id");
				}
				if(buddle.getString("store_name")!=null&&!buddle.getString("store_name").equals("")){
					_in_store_name = buddle.getString("store_name");
				}
			}
			catch(Exception e){
				
			}
		}
	}
	
	// Fills the given Bundle, or a new one when it is null, with store_id, model_id, begin_date
	// and end_date, overwriting those keys, and returns it; store_name is not written.
	public Bundle setDefaultBuddle(Bundle budd){
		if(budd==null)
			budd = new Bundle();
		budd.putString("store_id", _in_store_id);
		budd.putString("model_id", _in_model_id);
		budd.putString("begin_date", _in_begin_date);
		budd.putString("end_date", _in_end_date);
		return budd;
	}
	
	// Treats url as a local file path; a missing file logs the stack trace and returns null, and
	// data that cannot be decoded also gives null.
	public Bitmap getLoacalBitmap(String url) {
	     try {
	          FileInputStream fis = new FileInputStream(url);
	          return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
	    } catch (FileNotFoundException e) {
	         e.printStackTrace();
	         return null;
	    }
	
	}
	
	// Replaced by Camera with a timestamp name before each capture, so after a capture it names
	// the file the camera writes to.
	String localTempImgFileName = "konkamobilev2.jpg";
	// Request codes that subclasses compare in onActivityResult: 0 comes from Camera, 1 from
	// pickPhoto and 2 from showMultiCaptureImageActivity.
	protected static final int GET_IMAGE_VIA_CAMERA = 0;
	protected static final int PHOTO_PICKED_WITH_DATA  = 1;
	protected static final int MULTI_CAPTURE_IMAGE = 2;
	// Needs mounted external storage, otherwise only a toast is shown; the photo name is the time
	// as yyyyMMddHHmmss plus .jpg, so two captures within the same second get the same name.
	public void Camera(View v){
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try{
				File tempFile = new File(UploadFiles.LOCALDIR);
				SimpleDateFormat   formatter   =   new   SimpleDateFormat   ("yyyyMMddHHmmss");
				Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间   
				String   str   =   formatter.format(curDate); 
				localTempImgFileName =str + ".jpg";
				// mkdirs creates any missing parent folders of UploadFiles.LOCALDIR, so the camera
				// app has a folder to write into.
				File dir = new File(UploadFiles.LOCALDIR);
	        	if (!dir.exists()) {
	        		dir.mkdirs();
				}
		        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
		        //指定调用相机拍照后的照片存储的路径 
		        
		        File f = new File(dir, localTempImgFileName); 
		        Uri u = Uri.fromFile(f);
		        intent.putExtra("orientation", 0);
		        // With EXTRA_OUTPUT set, the camera writes the full-size image to this file, and
		        // onActivityResult should read the file named by localTempImgFileName rather than
		        // expect image data in the result intent.
		        intent.putExtra(MediaStore.EXTRA_OUTPUT,u); 
		        startActivityForResult(intent, GET_IMAGE_VIA_CAMERA); 
			}
			catch( ActivityNotFoundException ex ){
				Toast.makeText(this, "没有找到储存目录", Toast.LENGTH_LONG).show();
		    }
		}
		else {
			Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
		} 
	}
	
	public void pickPhoto(View v){
      try
	   {
        Intent intent = new Intent(Intent.ACTION_PICK,  android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
        intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
        startActivityForResult(Intent.createChooser(intent, "Select Images"), PHOTO_PICKED_WITH_DATA);  
	  }
        catch (Exception e) { 
        	Toast.makeText(this, "", Toast.LENGTH_LONG).show();
            KonkaLog.e(e.getMessage()); 
        } 
	}
	
    // The crop extras ask for a square (aspect 1:1) of 80x80 pixels returned in the result intent
    // rather than as a file; they take effect only in picker apps that support them.
    public static Intent getPhotoPickIntent() {  
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);  
        intent.setType("image/*");  
        intent.putExtra("crop", "true");  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
        intent.putExtra("outputX", 80);  
        intent.putExtra("outputY", 80);  
        intent.putExtra("return-data", true);  
        return intent;  
     } 
	 
    // Prints year-month-day with no zero padding, so single-digit months and days stay one digit;
    // a null view is ignored.
    public void setDefaultDate(TextView view){
		   if(view!=null)
		     view.setText(this.selectYear+"-"+selectMonth+"-"+selectDay);
    }
    public void setEditDefaultDate(EditText view){
		   if(view!=null)
		     view.setText(this.selectYear+"-"+selectMonth+"-"+selectDay);
    }
    
    
    // Splits on commas for the spinner: null or empty input gives null, "a,,b" keeps the empty
    // middle entry, and "a,b," drops the trailing one, as String.split removes trailing empty
    // strings.
    public ArrayAdapter<String> getAdapterByStr(String listStr){
    	ArrayAdapter<String> adapter = null;
		if(listStr==null||"".equals(listStr))
			return null;
		String tempStr[] = listStr.split(",");
		adapter = new selfSpinnerAdapter(this, tempStr);
		return adapter;
    }
    
    public void OnCheckListen(View v){// 绑,拨
    	
    	// The two checkboxes act as a pair: clicking either sets the other to the opposite of the
    	// clicked box's new state, so exactly one of them ends up checked.
    	switch(v.getId()){
    	case R.id.chkstate_0:{//拨卡
    		
    		CheckBox check1 = (CheckBox)findViewById(R.id.chkstate_1);
			check1.setChecked(!((CheckBox) v).isChecked());
    		
			break;
    		
    	}
    	case R.id.chkstate_1:{//绑卡
			CheckBox check0 = (CheckBox)findViewById(R.id.chkstate_0);
			check0.setChecked(!((CheckBox) v).isChecked());
			break;
    	}
    	default:
    	 break;
    	}
    	
    }
	
	// v is only checked for null; the address lands in txtcust_addr, and GPSUtils receives the
	// application context as well as this activity.
	public void getLocation(View v){
		if(v!=null){
			GPSUtils gps = new GPSUtils();
			TextView txtaddr = (TextView)findViewById(R.id.txtcust_addr);
			gps.getLocationByBaidu(getApplicationContext(), this, txtaddr);
		}
	}
	
	// Builds the POST body for base-data requests: username and userpass from the application's
	// secret fields, android_version, method and type when non-empty, dataPatch, and then whatever
	// GlobalServices adds.
	private ArrayList<NameValuePair> getParam(String method,String type) {
		Boolean isMustUpdate = false;
		ConfigComm configComm = new ConfigComm(this);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// getApplication is cast to selfLocation, so the manifest's application class must be
		// selfLocation or this throws ClassCastException.
		selfLocation application = (selfLocation) getApplication();
		String secret_username = application.secret_username;
		BasicNameValuePair baseValuePair = new BasicNameValuePair("username",
				secret_username);
		params.add(baseValuePair);

		selfLocation application1 = (selfLocation) getApplication();
		String secret_pwd = application1.secret_pwd;
		BasicNameValuePair baseValuePair1 = new BasicNameValuePair("userpass",
				secret_pwd);
		params.add(baseValuePair1);

		
		String s =  ""+((selfLocation)getApplication()).version.getVersion();
		BasicNameValuePair baseValuePair2 = new BasicNameValuePair(
				"android_version", s);
		params.add(baseValuePair2);
		params.add(baseValuePair2);
		if(!"".equals(method)){
			BasicNameValuePair baseValuePair3 = new BasicNameValuePair(
					"method", method);
			params.add(baseValuePair3);
		}
		
		if(!"".equals(type)){
			BasicNameValuePair baseValuePair3 = new BasicNameValuePair(
					"type", type);
			params.add(baseValuePair3);
		}
		
		// dataPatch chooses what the server sends: the saved patch normally; a fixed baseline when
		// nothing is saved or the local product list is empty; and "1" whenever type is non-empty.
		// For example, type "" with a saved patch and products present sends the saved patch.
		String ver = configComm.readDataPatch();	
		if("".equals(ver))
			ver = "20130513";
		if(BaseDataComm.getProductListAmount(getBaseContext())==0)
			ver="20130513";
		if(isMustUpdate){
			ver="20130513";
		}
		if(!"".equals(type))
			ver="1";
		BasicNameValuePair baseValuePair3 = new BasicNameValuePair("dataPatch", ver);
		params.add(baseValuePair3);
		
		GlobalServices.AddGlobalValuePair(this, params);	
		
		return params;
	}


	// Runs synchronously on the calling thread: a "newData" post fetches the model, size, pl and
	// brand lists, then a "newDataNow" post with type "1" fetches the store list; isLoadBaseData
	// is set true at the start, before either request finishes.
	public void getBaseData(){
		ConfigComm configComm = new ConfigComm(this);
		String dataPatch = "";
		// Opens the local database helper and makes sure the JPXX table exists before any list is
		// stored through BaseDataServices.
		DataBaseHelper dbHelp = new DataBaseHelper(this,"5", 1);
		dbHelp.CreateJPXXTable();
		ContentValues values = new ContentValues();
		List<ContentValues> arrayValues = new ArrayList<ContentValues>();
		selfLocation myapp = (selfLocation) getApplication();
		myapp.isLoadBaseData = true;
		
		String baseDataUrl = getResources().getString(R.string.url_context)+"/MobileList.do";
		
		int errCode = 0;
		String strResult = "";
		JSONObject jsonobj = null;		
		values = null;
		arrayValues = new ArrayList<ContentValues>();
		arrayValues.clear();		
		try {
			Message msg = new Message();
			msg.arg1=20;
			strResult = HttpComm.postUrlData(baseDataUrl,this.getParam("newData",""));
			try {
				// An empty response is turned into an exception so that it, like bad JSON, sets
				// errCode 500 without a toast; only an exception from the post itself reaches the
				// outer catch and shows the unknown-error toast.
				if ("".equals(strResult)) {
					throw new Exception("postUrlData  Exception 0");
				}
				jsonobj = new JSONObject(strResult);
				// JSONObject.getString throws when the key is missing instead of returning null,
				// so a response without dataPatch counts as an error and skips the whole list
				// import.
				if (jsonobj.getString("dataPatch") != null) {
					dataPatch = jsonobj.getString("dataPatch");
					KonkaLog.i("dataPatch", dataPatch);
				}
			} catch (Exception e) {
				errCode = 500;
			}
		} catch (Exception e) {
			errCode = 500;
			e.printStackTrace();
			ToastComm.ToastShortOnUiThread(this, R.string.unkonwed_error);

		}
		
		KonkaLog.i("errCode", errCode + "");
		BaseDataServices baseDataServices = new BaseDataServices(this, this.getBaseContext());
		// The lists are imported in order; a missing key throws and skips the lists after it and
		// saveDataPatch, while lists already imported stay stored.
		if (errCode == 0) {
			try {

				values = null;
				arrayValues = new ArrayList<ContentValues>();
				arrayValues.clear();
				JSONArray arrpd = new JSONArray();
				arrpd = jsonobj.getJSONArray("modelList");
				baseDataServices.initModelList(arrpd);
				values = null;
				arrayValues = new ArrayList<ContentValues>();
				arrayValues.clear();

				JSONArray sizeArr = new JSONArray();
				sizeArr = jsonobj.getJSONArray("sizeList");
				KonkaLog.i("arr sizeList = ", sizeArr.toString());
				baseDataServices.initSizeList(sizeArr);
				values = null;
				arrayValues = new ArrayList<ContentValues>();
				arrayValues.clear();

				JSONArray arrpl = new JSONArray();
				arrpl = jsonobj.getJSONArray("plList");
				KonkaLog.i("arr arrpl = ", arrpl.toString());
				baseDataServices.initPlList(arrpl);
				
				JSONArray arrjpxx = new JSONArray();
				arrjpxx = jsonobj.getJSONArray("brandList");
				baseDataServices.initjpxxList(arrjpxx);
				values = null;
				arrayValues = new ArrayList<ContentValues>();
				arrayValues.clear();
				
				// Saved only after all four lists succeed, so after a partial import the next call
				// still sends the old patch and requests the same data again.
				configComm.saveDataPatch(dataPatch);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// The store list is requested even when the first request failed; its errors are only
		// printed.
		try {
			strResult = HttpComm.postUrlData(baseDataUrl,this.getParam("newDataNow","1"));
			JSONObject jsonStore = new JSONObject(strResult);
			JSONArray storeArr = new JSONArray();
			storeArr = jsonStore.getJSONArray("storeList");
			KonkaLog.i("storeArr", storeArr.toString());
			baseDataServices.initStoreList(storeArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Constructed only for what its constructor does with the application context and this
		// activity; the instance itself is not kept.
		new BaseDataComm(this.getApplicationContext(), this);
	}
	
	
	//////////////////////////////////////////////////主菜单初始化函数///////////////////////////////////////////////////////////////////
	
 
    
    public void showMyInfo(View v)
    {

    	// Opens login when user or pwd is null; empty strings count as logged in here, unlike
    	// showLogin and login, which also treat an empty user as logged out.
    	selfLocation loc = selfLocation.getInstance();
    	if(loc.user==null||loc.pwd==null)
    	{
    		Intent mainIntent = new Intent(this, LoginActivity.class);
            startActivity(mainIntent);
            return;
    	}
    	Intent mainIntent = new Intent();
    	overridePendingTransitionComm ani = new overridePendingTransitionComm(this);
    	mainIntent.setClass(this, MyInfoActivity.class);
        startActivity(mainIntent);
    }
   
    // Started for a result under MULTI_CAPTURE_IMAGE (2), so the subclass's onActivityResult
    // receives the captured images.
    public void showMultiCaptureImageActivity(View v)
    {
    	   Intent mainIntent = new Intent();
     
    	   mainIntent.setClass(this, CaptureMultiImageActivity.class);
    	   this.startActivityForResult(mainIntent, MULTI_CAPTURE_IMAGE);

    }
    public void showSell(View v){
		 Bundle buddle = new Bundle();

		 // sell_type "1" is the same value systemActionClick passes when it opens SellActivity.
		 buddle.putString("sell_type", "1");
		 Intent mainIntent = new Intent(this, SellActivity.class);
		 mainIntent.putExtras(buddle);
         startActivity(mainIntent); 
    }
    //产品设置
    public void showProductSet(View v){
    	 Intent mainIntent = new Intent(this, BasePdListActivity.class);
         startActivity(mainIntent); 
    }
    //业务员管理
    public void showUserManager(View v){
    	 Intent mainIntent = new Intent(this, UserManagerActivity.class);
         startActivity(mainIntent); 
    }
    
    //工资查询
    public void showWage(View v){
		// The page is url_context plus /wage/, opened in WebViewActivity with the title "wage
		// inquiry"; without a user and password the login screen opens instead.
		String method_url = "/wage/";
		Bundle buddle = new Bundle();
		buddle.putString("access_url", this.getResources().getString(
				R.string.url_context)
				+ method_url);
		buddle.putString("model_name", "工资查询");
		
		selfLocation location = selfLocation.getInstance();
		if(location.user!=null && location.pwd !=null){
			//当前用户已经登录
			 Intent mainIntent = new Intent(this, WebViewActivity.class);
			 mainIntent.putExtras(buddle);
	         startActivity(mainIntent);
		}else{
			 Intent mainIntent = new Intent(this, LoginActivity.class);
			 startActivity(mainIntent);
		}
	}
    //帮助
    public void showHelp(View v){
		Bundle bud = new Bundle();
		Intent mainIntent = new Intent(this, WebViewActivity.class);
		// The help page needs no login check: WebViewActivity is exempt from it in CheckLogin.
		bud.putString("access_url", this.getResources().getString(R.string.url_context) + "/userGuide/userGuideMobile.htm");
		bud.putString("model_name", "帮助");
		mainIntent.putExtras(bud);
		startActivity(mainIntent);
	}
    //关于
    public void showAbout(View v){
		// The about action opens LeaderMyActivity, which CheckLogin keeps among the screens that
		// require a login.
		Intent mainIntent = new Intent(this, LeaderMyActivity.class);
		startActivity(mainIntent);
	}
    public void showLogin(View v){
   	 	// Acts as a toggle: with no user it opens the login screen; with a user it finishes this
   	 	// screen and calls ExitApp, which clears the saved credentials and ends the process.
   	 	selfLocation loc = selfLocation.getInstance();
   	 	if(loc.user==null||loc.user.equals("")){
   	 		Intent mainIntent = new Intent(this, LoginActivity.class);
	        startActivity(mainIntent);
   	 	}else{
   	 		finish();
   	 		ExitApp();
   	 	}
   }
    
    public void showAppShare(View v){

    	// Share link, title, text and type "0" go to AppInfoShare, which does the sharing.
    	Bundle budd = new Bundle();
    	budd.putString("share_url", "https://portal.example/files/app/appdownloadofwap/index_wap.html");
    	budd.putString("share_title", "渠道系统APP下载地址共享");
    	budd.putString("share_content", "渠道系统APP下载地址共享,请点右上角菜单，选择在浏览器打开新窗口打开此页面，然后点下载相应的APP即可到电脑即可");
        budd.putString("type", "0");
    	Intent mainIntent = new Intent(this, AppInfoShare.class);
    	mainIntent.putExtras(budd);
    	startActivity(mainIntent);
    }
    
    public void login(View v){
		// Opens login only when no user is held; otherwise it just logs.
		selfLocation loc = selfLocation.getInstance();
		if(loc.user==null||loc.user.equals(""))
		this.showLoginActivity();
		KonkaLog.i("run this login");
 	}
    
// AttachViewActivity is exempt from the login check, so attachments can be viewed before logging
// in.
public void showImage(String imageURL){
	Bundle  buddle = new Bundle();
	buddle.putString("attachment_url", imageURL);
	Intent mainIntent = new Intent(this, AttachViewActivity.class);
    mainIntent.putExtras(buddle);
	this.startActivity(mainIntent);
	}
public void upload(String link_tab,String link_id,String attachment_url){
	// ismulit 0 selects a single capture and capture is passed empty; link_tab and link_id tell
	// CaptureImageActivity which record the image belongs to.
	Intent mainIntent = new Intent(this, CaptureImageActivity.class);
	Bundle budd = new Bundle();
	budd.putString("link_tab", link_tab);
	budd.putString("link_id", link_id);
	budd.putString("attachment_url", attachment_url);
	budd.putString("attachment_url", attachment_url);
	budd.putString("capture", "");
	budd.putInt("ismulit", 0);
	mainIntent.putExtras(budd);
	startActivity(mainIntent);
	}

// Null until initSlidingMenu builds it; topmenuClick builds it on first use.
protected SlidingMenu menu;
// The currently highlighted tab of the main or shop bottom bar; the init*Layout methods fall back
// to the home tab when it is null.
protected LinearLayout pre_layout;
// The highlighted tab of the list-screen bottom bar, kept apart from pre_layout so the two bars do
// not overwrite each other.
protected LinearLayout pre_layoutlst;


// Records and restyles the tapped tab, then routes: main, services and shop finish and open their
// screen only when this is not already that class, product finishes and reopens every time, and my
// opens on top without finishing.
public void mainmenuClick(View v){
	if (v instanceof LinearLayout) {
		pre_layout = (LinearLayout) v;
	}
	if(v!=null){
		Intent mainIntent = new Intent();
		Bundle buddle = new Bundle();
		overridePendingTransitionComm ani = new overridePendingTransitionComm(this);
		if(v instanceof LinearLayout)
		{
			initMainMenuLayout((LinearLayout)v);
		}
		// An id not listed here only gets the restyling above.
		switch(v.getId())
		{
		// News opens on top of the current screen, which is not finished.
		case R.id.TextView_zixun:
			Intent mainIntent1 = new Intent(this, NewsListActivity.class);
	         startActivity(mainIntent1);
			 ani = new overridePendingTransitionComm(this);
			break;
		case R.id.textView_chanpin:{
			buddle.putString("access_url",getResources().getString(R.string.url_context)+"/webservice/wap/Index.do");
			buddle.putString("model_name", "商城");
			buddle.putString("showImage", "1");
			mainIntent.setClass(this, WebViewActivity.class);
			mainIntent.putExtras(buddle);
			startActivity(mainIntent);
			break;
		}
		case R.id.main_menu_main:
			if(!(this instanceof LeaderMainActivity))
			{
            this.finish();
			mainIntent.setClass(this, LeaderMainActivity.class);
            startActivity(mainIntent);
			}
			
			break;
		case R.id.main_menu_product:
			this.finish();
			buddle.putString("access_url",this.getResources().getString(
					R.string.shop_url)+"/webservice/wap/Index.do");
			buddle.putString("model_name", "商城");
			buddle.putString("showImage", "1");
			mainIntent.setClass(this, LeaderProductActivity.class);
			mainIntent.putExtras(buddle);
			startActivity(mainIntent);
			break;
		case R.id.main_menu_services:
			if(!(this instanceof LeaderServicesActivity))
			{
			this.finish();
			mainIntent.setClass(this, LeaderServicesActivity.class);
            startActivity(mainIntent);
			}

			break;

		case R.id.main_menu_shop:
			if(!(this instanceof LeaderShopActivity))
			{
			this.finish();
			mainIntent.setClass(this, LeaderShopActivity.class);
            startActivity(mainIntent);
			}
			break;
		case R.id.main_menu_my:
			if(!(this instanceof LeaderMyActivity))
			{
			mainIntent.setClass(this, LeaderMyActivity.class);
            startActivity(mainIntent);
			}
			break;
		}
		
	}
}
public void topmenuClick(View v){
	// Back finishes the screen, the settings button opens or closes the sliding menu, and the
	// calendar button runs the menu action titled "attendance sign-in".
	switch(v.getId()){
	case R.id.lnback:
		finish();
		break;
	case R.id.ln_sysset:
		// The menu is built on first use, so screens that never call initActivity still get it
		// here.
		if(menu!=null)
			menu.toggle();
		else{
			this.initSlidingMenu();
			menu.toggle();
		}
			
		break;	
    case R.id.calendar:
        systemActionClick("考勤签到");
        break;
	}
}
// Looks up the entry of selfLocation's menu data whose title equals menu_text, then starts that
// entry's screen when its Permission is "true"; an unknown title or missing data shows the
// no-permission toast.
public void systemActionClick(String menu_text){
	selfLocation self = selfLocation.getInstance();
	List<Map<String, Object>> map = self.getMenuData();
	Integer position = -1;
	if(map!=null)
    for(int i=0;i<map.size();i++){
    	Map map1 = map.get(i);
    	// ""+ turns a missing title into "null", so the comparison cannot throw.
    	if((""+map1.get("title")).equals(menu_text))
    	{
    		position = i;
    		break;
    	}
    }
    
	// With no menu data, position stays -1, so the && stops before map.size() is called on the
	// null list.
	if(position>=0&&position<map.size()){
		// Only the class of the stored activity object is used, to build the intent.
		Activity act = (Activity)map.get(position).get("act");
		// Unboxing the Integer means every matched entry must carry btn_id, or a
		// NullPointerException follows.
		int btn_id = (Integer) map.get(position).get("btn_id");
		HashMap act_param = (HashMap)map.get(position).get("ywtmap");
		String  permission = (String) map.get(position).get("Permission");
		System.out.println("permission:"+permission);
		Bundle buddle = new Bundle();
		if(act_param!=null){
			Iterator<String> keySetIterator = act_param.keySet().iterator();  
			while(keySetIterator.hasNext()){  
	            String key = keySetIterator.next();  
	            // Every value becomes a string extra: numbers turn into their text and null into
	            // "null".
	            String value = ""+act_param.get(key);
	            buddle.putString(key,value);
	        } 			
		}
    	Intent mainIntent = null;
		Bundle buddle1 = new Bundle();
		if(permission!=null&&permission.equals("true")){
			  // The three sales buttons need at least one selected product; with none, an alert
			  // offers the product settings, otherwise the matching screen opens with only
			  // sell_type "1", not the entry's ywtmap extras.
			  if(btn_id==R.id.Imgbxs||btn_id==R.id.TextView001||btn_id==R.id.TextView002){
	        	  if(BaseDataComm.getSelectProductionAmount(getApplicationContext())==0){
	        		   AlertDialogComm alert = new AlertDialogComm(this);
	        		   alert.setMbutton1Title(getResources().getString(R.string.product_set));
	        		   alert.showAlertDialog(getResources().getString(R.string.none_select_product));
	        	  }else{
	        		   buddle1.putString("sell_type", "1");
	        		   if(btn_id==R.id.Imgbxs)
	        			   mainIntent = new Intent(this, SellActivity.class);
					   else if(btn_id==R.id.TextView001)
						   mainIntent = new Intent(this, SalesReportActivity.class);
					   else if(btn_id==R.id.TextView002)
						   mainIntent = new Intent(this, SalesRegistorActivity.class);
					   mainIntent.putExtras(buddle1);
			           startActivity(mainIntent);
	        	  }
			  }else if(btn_id==R.id.lnyjsb){
					if(BaseDataComm.getSelectProductionAmount(getApplicationContext())==0){
	        		  AlertDialogComm alert = new AlertDialogComm(this);
	        		  alert.setMbutton1Title(getResources().getString(R.string.product_set));			        		
	        		  alert.showAlertDialog(getResources().getString(R.string.none_select_product));	
	        	   }else{
				        mainIntent = new Intent(this, act.getClass());
						mainIntent.putExtras(buddle1);
				        startActivity(mainIntent);
	        	   }
			  }else{
			    // Every other permitted entry opens its class with the ywtmap extras copied above.
			    mainIntent = new Intent(this, act.getClass());
			    mainIntent.putExtras(buddle);
		        startActivity(mainIntent);
			  }
		}else
		   ToastComm.ToastLong(this,R.string.have_no_permission);   
	      overridePendingTransitionComm anim = new overridePendingTransitionComm(this);
    		  		       
	}else{
		//没有权限
		ToastComm.ToastLong(this,R.string.have_no_permission);
	}
}

	/** Hands a page's download to the app that views it; with none installed the link is only logged. */
	protected void viewDownload(Intent intent) {
		// Only a missing handler is caught; any other exception from startActivity still reaches
		// the caller.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			KonkaLog.i("No activity for download " + intent.getData());
		}
	}

	/** Shows a page's new window full size over the page, with its links opened in that window. */
	protected static void addPopupWindow(WebView page, WebView popup) {
		popup.setWebViewClient(new WebViewClient());
		// WebView is a ViewGroup, so the popup is added as a child of the page and its bounds
		// match the page's.
		page.addView(popup, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Opens a page whose query carries the user's sign-on; a server's page gets that query as a form body, not in its address. */
	protected static void postPage(WebView page, String url) {
		// For an http or https address with a query, the part before '?' is posted to, with the
		// bytes of the query as the body: a query of a=1&b=2 is sent as the form body a=1&b=2; any
		// other address, or one with no '?', is loaded as it stands.
		int q = url.indexOf('?');
		if (q < 0 || !URLUtil.isNetworkUrl(url)) {
			page.loadUrl(url);
		} else {
			page.postUrl(url.substring(0, q), url.substring(q + 1).getBytes());
		}
	}

public void initSlidingMenu(){
	// Built once; later calls return at once, so the menu's settings and layout come from the
	// first call.
	if(menu==null){
	  menu =new SlidingMenu(this);
	  menu.setMode(SlidingMenu.LEFT);
	  menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
	  menu.setShadowWidthRes(R.dimen.shadow_width);
	  menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
	  menu.setFadeDegree(0.35f);
	  menu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
		  @Override
		  public void transformCanvas(Canvas canvas, float percentOpen) {
			  // The content behind the menu scales from 0.75 when closed to 1.0 when open, around
			  // the canvas centre; half open (0.5) gives 0.5*0.25+0.75 = 0.875.
			  float scale = (float) (percentOpen*0.25 + 0.75);
			  canvas.scale(scale, scale, canvas.getWidth()/2, canvas.getHeight()/2);
		  }
	  });
	  // SLIDING_CONTENT makes only the content area slide, leaving the window's title area in
	  // place; the menu layout is set after attaching.
	  menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
	  menu.setMenu(R.layout.include_sliding_menu_left);
	  }	
}

// Builds the sliding menu and user info, then chooses which bottom tab to highlight from the
// activity's class name by substring match.
public void initActivity(Activity act){
	this.initSlidingMenu();
	this.loadMyInfo();
	KonkaLog.i(act.getClass().toString());
	if(act.getClass().toString().indexOf("LeaderServicesActivity")>-1)
		pre_layout = ((LinearLayout) findViewById(R.id.main_menu_services));
	if(act.getClass().toString().indexOf("LeaderMainActivity")>-1)
		pre_layout = ((LinearLayout) findViewById(R.id.main_menu_main));
	if(act.getClass().toString().indexOf("LeaderShopActivity")>-1)
		pre_layout = ((LinearLayout) findViewById(R.id.main_menu_shop));
	if(act.getClass().toString().indexOf("LeaderMyActivity")>-1)
		pre_layout = ((LinearLayout) findViewById(R.id.main_menu_my));
	if(act.getClass().toString().indexOf("LeaderProductActivity")>-1)
		pre_layout = ((LinearLayout) findViewById(R.id.main_menu_product));
	// When no name matches, pre_layout is null on first use and initMainMenuLayout only falls back
	// to the home tab, restyling nothing.
	initMainMenuLayout(pre_layout); 	
}

@SuppressLint("ResourceAsColor")
public void initMainMenuLayout(LinearLayout lnview){
    // On the first call, the home tab becomes pre_layout when the layout has one, so later calls
    // always know a previous tab.
    if(this.findviewbyid(R.id.main_menu_main)!=null&&pre_layout==null){
    	LinearLayout mainlayout = (LinearLayout)findviewbyid(R.id.main_menu_main);
    	pre_layout = mainlayout;
    }
    if(lnview!=null){
    	// Both arrays use the same order, so the id switch below maps services to 0, main to 1,
    	// shop to 2, my to 3 and product to 4 in each.
    	int[] menu_select = new int[]{R.drawable.bottom_menu_services_selected,R.drawable.bottom_menu_main_selected,R.drawable.bottom_menu_shop_selected,R.drawable.bottom_menu_my_selected,R.drawable.bottom_menu_product_selected};
    	int[] menu_unselect = new int[]{R.drawable.bottom_menu_services_unselect,R.drawable.bottom_menu_main_unselect,R.drawable.bottom_menu_shop_unselect,R.drawable.bottom_menu_my_unselect,R.drawable.bottom_menu_product_unselect};
    	int index = -1;
    	switch(lnview.getId()){
    	case R.id.main_menu_main:
    		index = 1;
    		break;
        case R.id.main_menu_product:
        	index = 4;
        	break;
        case R.id.main_menu_services:
        	index = 0;
        	break;
        case R.id.main_menu_shop:
        	index = 2;
        	break;
        case R.id.main_menu_my:	
        	index = 3;
        	break;
    	}
    	//设置选中的菜单为选中状态
        for(int i=0;i<lnview.getChildCount();i++){
        	View v1 = lnview.getChildAt(i);
        	if(v1 instanceof ImageView){
        		((ImageView)v1).setBackgroundResource(menu_select[index]);
        		KonkaLog.i("this is imageview");
        	}
        	// The second setTextColor call decides the colour, so the selected tab's text ends
        	// red.
        	if(v1 instanceof TextView){
        		((TextView)v1).setTextColor(R.color.bottom_menu_color_selected);
        		((TextView)v1).setTextColor(Color.RED);
        		KonkaLog.i("this is TextView");
        	}
        		
        }
        //设置首页为默认状态
        if(lnview.getId()!=R.id.main_menu_main){
	        LinearLayout pre_layoutmain = (LinearLayout)findviewbyid(R.id.main_menu_main);
	        for(int i=0;i<pre_layoutmain.getChildCount();i++){
	        	View v1 = pre_layoutmain.getChildAt(i);
	        	KonkaLog.i("this is "+ v1.getClass().toString());
	        	if(v1 instanceof ImageView){
	        		((ImageView)v1).setBackgroundResource(menu_unselect[1]);
	        		KonkaLog.i("this is imageview");
	        	}
	        	if(v1 instanceof TextView){
	        		((TextView)v1).setTextColor(this.getResources().getColor(R.color.bottom_menu_color_unselected));	        		
	        	}
	        }       	
        }
        // The tab just styled becomes the previous tab for the next call.
        pre_layout = lnview;
    }
}





public void loadMyInfo(){
	
	// The avatar is shown only when the layout has iv_my_info and a picture path was saved under
	// my_picutre; PictureUtil supplies a scaled-down bitmap of that file.
	SPUtil sp = new SPUtil(this);
	String mypicutre = sp.getValue("my_picutre", null);
	
	ImageView iv_myinfo = (ImageView) findViewById(R.id.iv_my_info);
	if(iv_myinfo !=null && mypicutre !=null){
		PictureUtil.getSmallBitmap(mypicutre);
		ThumbnailUtils tu = new ThumbnailUtils();
		Bitmap bm = PictureUtil.getSmallBitmap(mypicutre);
		BitmapDrawable    bd    =    new    BitmapDrawable(bm);
		iv_myinfo.setImageDrawable(bd);
		
		}
	selfLocation loc = selfLocation.getInstance();
	// With no real name, tv_user reads "log in" only when user_id is also empty; with a real name,
	// tv_user shows it and the sliding menu's login entry reads "exit system" when user_id is set.
	if(loc.realname==null||loc.realname.equals(""))
	{
		TextView tv_welcome = (TextView)findViewById(R.id.tv_user);
		if((loc.user_id==null||"".equals(loc.user_id))&&tv_welcome!=null)
				tv_welcome.setText("登录");
	}else{
		TextView b = (TextView)findviewbyid(R.id.tv_sliding_login);
		if(b!=null){
			// "".equals is tested first, so a null user_id does not throw, and the null check that
			// follows settles that case.
			if(!"".equals(loc.user_id)&&loc.user_id!=null){
				b.setText("退出系统");
			}
		}
		
	    TextView tv_welcome = (TextView)findViewById(R.id.tv_user);
		if(tv_welcome!=null){
			tv_welcome.setText(loc.realname);
			}
	}
}

	
	//--------------------------------------LST层//-------------------------------------------------------
@SuppressLint("WrongViewCast")
public void initLSTActivity(Activity act){
	this.initSlidingMenu();
	this.loadMyInfo();
	KonkaLog.i(act.getClass().toString());
	if(act.getClass().toString().indexOf("KJFSA_lstctivity")>-1)
		pre_layoutlst = ((LinearLayout) findViewById(R.id.main_menu_product));
	if(act.getClass().toString().indexOf("LeaderMainActivity")>-1)
		pre_layoutlst = ((LinearLayout) findViewById(R.id.main_menu_services));
	if(act.getClass().toString().indexOf("LeaderShopActivity")>-1)
		pre_layoutlst = ((LinearLayout) findViewById(R.id.Imagemenu_dayreport));
	if(act.getClass().toString().indexOf("LeaderMyActivity")>-1)
		pre_layoutlst = ((LinearLayout) findViewById(R.id.main_menu_my));
	initMainMenuLSTLayout(pre_layoutlst);
}

@SuppressLint("ResourceAsColor")
public void initMainMenuLSTLayout(LinearLayout lnview){
    // On the first call, the product tab becomes pre_layoutlst; the product tab plays the home-tab
    // role for this bar.
    if(this.findviewbyid(R.id.main_menu_product)!=null&&pre_layoutlst==null){
    	LinearLayout mainlayout = (LinearLayout)findviewbyid(R.id.main_menu_product);
    	pre_layoutlst = mainlayout;
    }
    if(lnview!=null){
    	int[] menu_select = new int[]{R.drawable.bottom_menu_services_selected,R.drawable.bottom_menu_main_selected,R.drawable.bottom_menu_shop_selected,R.drawable.bottom_menu_my_selected,R.drawable.bottom_menu_product_selected};
    	int[] menu_unselect = new int[]{R.drawable.bottom_menu_services_unselect,R.drawable.bottom_menu_main_unselect,R.drawable.bottom_menu_shop_unselect,R.drawable.bottom_menu_my_unselect,R.drawable.bottom_menu_product_unselect};
    	int index = -1;
    	// Here product maps to 0, services to 1, shop to 2 and my to 3, in the same drawable
    	// arrays used by initMainMenuLayout.
    	switch(lnview.getId()){
        case R.id.main_menu_product:
        	index = 0;
        	break;
        case R.id.main_menu_services:
        	index = 1;
        	break;
        case R.id.main_menu_shop:
        	index = 2;
        	break;
        case R.id.main_menu_my:	
        	index = 3;
        	break;
    	}
    	//设置选中的菜单为选中状态
        for(int i=0;i<lnview.getChildCount();i++){
        	View v1 = lnview.getChildAt(i);
        	if(v1 instanceof ImageView){
        		((ImageView)v1).setBackgroundResource(menu_select[index]);
        		KonkaLog.i("this is imageview");
        	}
        	if(v1 instanceof TextView){
        		((TextView)v1).setTextColor(R.color.bottom_menu_color_selected);
        		((TextView)v1).setTextColor(Color.RED);
        		KonkaLog.i("this is TextView");
        	}
        		
        }
        //设置首页为默认状态
        if(lnview.getId()!=R.id.main_menu_product){
	        LinearLayout pre_layoutmain = (LinearLayout)findviewbyid(R.id.main_menu_product);
	        for(int i=0;i<pre_layoutmain.getChildCount();i++){
	        	View v1 = pre_layoutmain.getChildAt(i);
	        	
	        	KonkaLog.i("this is "+ v1.getClass().toString());
	        	if(v1 instanceof ImageView){
	        		((ImageView)v1).setBackgroundResource(menu_unselect[1]);
	        		KonkaLog.i("this is imageview");
	        	}
	        }       	
        }
        pre_layoutlst = lnview;
    }
}

public void mainmenuLSTClick(View v){
	// v is cast before the null check, so this must be called with a LinearLayout.
	pre_layoutlst = ((LinearLayout)v);
	if (v != null) {
		Intent mainIntent = new Intent();
		overridePendingTransitionComm ani = new overridePendingTransitionComm(this);
		if (v instanceof LinearLayout) {
			initMainMenuLSTLayout((LinearLayout) v);
		}
		final Bundle bundle = new Bundle();
		// Every tab finishes this screen and opens a list with class_type 1; child_class_type runs
		// 1 to 4 for product, services, shop and my, and lets the same screen class serve both
		// product and shop.
		switch (v.getId()) {
		case R.id.main_menu_product:
			this.finish();
			bundle.putInt("class_type", 1);
			bundle.putInt("child_class_type", 1);
			mainIntent.setClass(this, KJFSA_lst_jpctivity.class);
			mainIntent.putExtras(bundle);
			startActivity(mainIntent);
			break;
		case R.id.main_menu_services:
			this.finish();
			mainIntent.setClass(this, KJFSA_lst_yjctivity.class);
			bundle.putInt("class_type", 1);
			bundle.putInt("child_class_type", 2);
			mainIntent.putExtras(bundle);
			startActivity(mainIntent);
			break;

		case R.id.main_menu_shop:
			this.finish();
			mainIntent.setClass(this, KJFSA_lst_jpctivity.class);
			bundle.putInt("class_type", 1);
			bundle.putInt("child_class_type", 3);
			mainIntent.putExtras(bundle);
			startActivity(mainIntent);
			break;
		case R.id.main_menu_my:
			this.finish();			
			mainIntent.setClass(this, KJFSA_lst_ortherctivity.class);
			bundle.putInt("class_type", 1);
			bundle.putInt("child_class_type", 4);
			mainIntent.putExtras(bundle);
			startActivity(mainIntent);
			break;
		}
	}
}

/////////////////////////////////////////////////////加载的自定义二级菜单///////////////////////////////////////
@SuppressLint("ResourceAsColor")
public void initSlidingMenuLayout(View view){
	// Resets every row of ln_daymenu to the day-menu colour with white text, highlights the tapped
	// row with the middle colour, then fills the four figures for the chosen period.
	if(view!=null){
		
		//清空之前选中菜单的背景与字体颜色
		View tt = findViewById(R.id.ln_daymenu);
		if(tt instanceof LinearLayout){
			LinearLayout lv_menu = (LinearLayout)tt;
			for(int i=0;i<=lv_menu.getChildCount()-1;i++){
				View v1 = lv_menu.getChildAt(i);
				if(v1 instanceof LinearLayout){
					v1.setBackgroundResource(R.color.sliding_daymenu_bg_color);
					if(((LinearLayout) v1).getChildCount()>0){
						v1  =((LinearLayout)v1).getChildAt(0);
						if(v1 instanceof TextView){
							((TextView)v1).setTextColor(Color.WHITE);
						}
					}
				}				
			}
		}
		
		//设置当前选中的菜单的背景与字体颜色
		if(view instanceof LinearLayout){
			view.setBackgroundResource(R.color.sliding_menu_middle_bg_color);
			if(((LinearLayout) view).getChildCount()>0){
				View ttt = ((LinearLayout) view).getChildAt(0);
				if(ttt instanceof TextView){
					((TextView)ttt).setTextColor(Color.WHITE);
				}
			}
		}
		
		
		
		int viewid = view.getId();
		AnaylysisData data = new AnaylysisData();
		selfLocation loc = selfLocation.getInstance();
		KonkaLog.i(new StringBuilder().append("process this view ,view id=").append(viewid).toString());
		// Preday, today, month, three-month and year each take their period's data from
		// selfLocation; any other id keeps the new empty AnaylysisData.
		switch(viewid){
		case R.id.ln_preday:
			data = loc.AnalysisPreDayData;
			break;
		case R.id.ln_today:
			data = loc.AnalysisThisDayData;
			break;
		case R.id.ln_month:
			data = loc.AnalysisThisMonthData;
			break;
		case R.id.ln_threemonth:
			data = loc.AnalysisThisSeaonDayData;
			break;
		case R.id.ln_year:
			data = loc.AnalysisThisYearData;
		    break;
		}
		int[] is = new int[]{R.id.ln_item1,R.id.ln_item2,R.id.ln_item4,R.id.ln_item5};
		int[] tv_name = new int[]{R.id.tv_name_1,R.id.tv_name_2,R.id.tv_name_3,R.id.tv_name_4};
		int[] tv_value = new int[]{R.id.tv_value_1,R.id.tv_value_2,R.id.tv_value_3,R.id.tv_value_4};
		int[] tv_per = new int[]{R.id.tv_per_1,R.id.tv_per_2,R.id.tv_per_3,R.id.tv_per_4};
		// The four rows show retail quantity, retail amount, settled quantity and settled amount,
		// in that order.
		String[] text = new String[]{"零售量","零售额","结算量","结算额"};
		for(int ii=0;ii<4;ii++){
			// The layout must contain every name and percent view, since setTextColor and setText
			// are called on them before any null check.
			TextView tmp_name = (TextView) findViewById(tv_name[ii]);
			TextView tmp_value = (TextView) findViewById(tv_value[ii]);
			TextView tmp_per = (TextView) findViewById(tv_per[ii]);
			tmp_per.setTextColor(Color.WHITE);
			tmp_name.setText(text[ii]);
			// "#.##" keeps at most two decimals and drops trailing zeros: 12.50 prints as 12.5 and
			// 3.0 as 3.
			DecimalFormat formater = new DecimalFormat("#.##");
			
			switch (ii){
				case 0:  //零售量
					if(tmp_value!=null&&data!=null)
					  tmp_value.setText(data.getNum());
					if(tmp_per!=null&&data!=null){
						// The percentage is formatted to at most two decimals, so "-5.678" becomes
						// "-5.68%", on a green background when the range string contains "-".
						// Otherwise the background resets, and a missing range clears the text.
						if(data.getNum_range()!=null&&data.getNum_range().indexOf("-")>-1){
							// parseDouble throws NumberFormatException for text that is not a
							// number, such as a lone "-", and that escapes this click handler.
							String num_range = formater.format(Double.parseDouble(data.getNum_range()));
							tmp_per.setText(new StringBuilder().append(num_range).append("%").toString());
							tmp_per.setBackgroundResource(R.drawable.textview_corner_green);
						}else{
							tmp_per.setText(rangeText(formater, data.getNum_range()));
							tmp_per.setBackgroundResource(R.drawable.textview_corner);
						}
					}
					break;
					
				// The amount, settled-quantity and settled-amount rows follow the same colour and
				// format rule as the first row, each with its own range.
				case 1://零售额
					if(tmp_value!=null&&data!=null)
						tmp_value.setText(data.getMoney());
					if(tmp_per!=null&&data!=null){
						if(data.getMoney_range()!=null&&data.getMoney_range().indexOf("-")>-1){
							String money_range = formater.format(Double.parseDouble(data.getMoney_range()));
							tmp_per.setText(new StringBuilder().append(money_range).append("%").toString());
							tmp_per.setBackgroundResource(R.drawable.textview_corner_green);
						}else{
							tmp_per.setText(rangeText(formater, data.getMoney_range()));
							tmp_per.setBackgroundResource(R.drawable.textview_corner);
						}
					}	
					break;
				case 2://结算量
					if(tmp_value!=null&&data!=null)
						tmp_value.setText(data.getSettle_num());
					if(tmp_per!=null&&data!=null){
						if(data.getSettle_num_range()!=null&&data.getSettle_num_range().indexOf("-")>-1){
							String settle_num_range = formater.format(Double.parseDouble(data.getSettle_num_range()));
							tmp_per.setText(new StringBuilder().append(settle_num_range).append("%").toString());
							tmp_per.setBackgroundResource(R.drawable.textview_corner_green);
						}else{
							tmp_per.setText(rangeText(formater, data.getSettle_num_range()));
							tmp_per.setBackgroundResource(R.drawable.textview_corner);
						}
					}	
					break;
				case 3://结算额
					if(tmp_value!=null&&data!=null)
						tmp_value.setText(data.getSettle_money());
					if(tmp_per!=null&&data!=null){
						if(data.getSettle_money_range()!=null&&data.getSettle_money_range().indexOf("-")>-1){
							String settle_money_range = formater.format(Double.parseDouble(data.getSettle_money_range()));
							tmp_per.setText(new StringBuilder().append(settle_money_range).append("%").toString());
							tmp_per.setBackgroundResource(R.drawable.textview_corner_green);
						}else{
							tmp_per.setText(rangeText(formater, data.getSettle_money_range()));
							tmp_per.setBackgroundResource(R.drawable.textview_corner);
						}
					}	
					break;
			}
		}
	}
}

	/** A range such as "12.345" gives "12.35%"; a missing or empty range gives "". */
	private static String rangeText(DecimalFormat formater, String range) {
		// "0" gives "0%"; non-numeric text throws NumberFormatException, as parseDouble does in
		// the callers.
		return range == null || range.length() == 0 ? "" : formater.format(Double.parseDouble(range)) + "%";
	}

	/**
	 * 
	 * 获取指定月份的天数
	 * 
	 * @param year
	 *            年
	 * @param month
	 *            月
	 * @return 该月的天数
	 */
	protected static int day(int year, int month) {
		int day = 1;
		Calendar calendar = Calendar.getInstance();
		// month is taken as 1 to 12 and converted to Calendar's 0-based field; day 1 exists in
		// every month, so no lenient rollover moves the date before the maximum is read: a
		// leap-year February gives 29, a common one 28.
		calendar.set(year, month - 1, day);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	@SuppressLint("ResourceAsColor")
	public void mainmenushopClick(View v){
		// v is cast before the null check, so only a LinearLayout may be passed.
		pre_layout = ((LinearLayout)v);
		if (v != null) {
			Intent mainIntent = new Intent();
			Bundle buddle = new Bundle();
			overridePendingTransitionComm ani = new overridePendingTransitionComm(this);
			if (v instanceof LinearLayout) {
				initMainMenuShopLayout((LinearLayout) v);
			}
			// Guide opens on top, category opens without finishing, and home, search, cart and
			// member centre each finish this screen first; every page except the guide gets
			// showImage "1" and an access_url built from url_context.
			switch (v.getId()) {
			case R.id.shop_guide:
				this.startActivity(new Intent(this,  EppGuideActivity.class));	
				break;
			case R.id.shop_shouye:
				this.finish();
				buddle.putString("showImage", "1");
				buddle.putString("access_url",this.getResources().getString(
						R.string.url_context)+"/webservice/wap/Index.do");
				mainIntent.setClass(this, LeaderEppMainActivity.class);
				mainIntent.putExtras(buddle);
				startActivity(mainIntent);
				break;
			case R.id.shop_sousuo:
				this.finish();
				mainIntent.setClass(this, LeaderEppSearchActivity.class);
				buddle.putString("access_url",this.getResources().getString(
						R.string.url_context)+"webservice/wap/KonkaBcompPd.do");
				buddle.putString("showImage", "1");
				mainIntent.putExtras(buddle);
				startActivity(mainIntent);
				break;
			case R.id.shop_gouwuche:
				this.finish();
			
				buddle.putString("access_url",this.getResources().getString(
				R.string.url_context)+"/webservice/wap/ShoppingCar.do");
				buddle.putString("showImage", "1");
				buddle.putString("model_name", "购物车");
				mainIntent.setClass(this, LeaderEppShoppingActivity.class);
				mainIntent.putExtras(buddle);
				startActivity(mainIntent);
				
				break;
			case R.id.shop_feilei:
				
				buddle.putString("access_url",this.getResources().getString(
						R.string.url_context)+"/webservice/wap/ProdType.do");
				buddle.putString("model_name", "分类");
				buddle.putString("showImage", "1");
				mainIntent.setClass(this, LeaderEppfenleiActivity.class);
				mainIntent.putExtras(buddle);
				startActivity(mainIntent);

				break;
			case R.id.shop_my:
				this.finish();
				buddle.putString("access_url",this.getResources().getString(
						R.string.url_context)+"/webservice/wap/center/Index.do");
				buddle.putString("model_name", "会员中心");
				buddle.putString("showImage", "1");
				mainIntent.setClass(this, LeaderEppmyActivity.class);
				mainIntent.putExtras(buddle);
				startActivity(mainIntent);
				break;
			}
	}
}

	@SuppressLint("ResourceAsColor")
	public void initMainMenuShopLayout(LinearLayout lnview) {
		// On the first call, the home tab becomes pre_layout when this layout has it.
		if (this.findviewbyid(R.id.shop_shouye) != null && pre_layout == null) {
			LinearLayout mainlayout = (LinearLayout) findviewbyid(R.id.shop_shouye);
			pre_layout = mainlayout;
		}
		if (lnview != null) {
			int[] menu_selects = new int[] {
					R.drawable.tab_main_homebutton_press,
					R.drawable.tab_main_cartbutton_normal2,
					R.drawable.tab_main_typebutton_press,
					R.drawable.tab_main_mystorebutton_press,R.drawable.shop_guide };
			int[] menu_unselects = new int[] {
					R.drawable.tab_main_homebutton_normal,
					R.drawable.tab_main_cartbutton_normal,
					R.drawable.tab_main_typebutton_normal,
					R.drawable.tab_main_mystorebutton_normal,R.drawable.shop_guide };
			int index = -1;
			// Guide maps to 4, home to 0, cart to 1, category to 2 and my to 3, matching the order
			// of both drawable arrays above.
			switch (lnview.getId()) {
			case R.id.shop_guide:
				index = 4;
				break;
			case R.id.shop_shouye:
				index = 0;
				break;
			case R.id.shop_gouwuche:
				index = 1;
				break;
			case R.id.shop_feilei:
				index = 2;
				break;
			case R.id.shop_my:
				index = 3;
				break;
			}
			// 设置选中的菜单为选中状态
			for (int i = 0; i < lnview.getChildCount(); i++) {
				View v1 = lnview.getChildAt(i);
				if (v1 instanceof ImageView) {
					((ImageView) v1).setBackgroundResource(menu_selects[index]);
					KonkaLog.i("this is imageview");
				}
				if (v1 instanceof TextView) {
					// The tab whose text is "beginner's guide" stays white; the text of every
					// other selected tab ends red, as the second setTextColor wins.
					if(((TextView) v1).getText().toString().equals("新手指南")){
						((TextView) v1).setTextColor(Color.WHITE);
					}else{
						((TextView) v1).setTextColor(R.color.bottom_menu_color_selected);
						((TextView) v1).setTextColor(Color.RED);
						KonkaLog.i("this is TextView");
					}
				
				}

			}
			// 设置首页为默认状态
			if (lnview.getId() != R.id.shop_shouye) {
				LinearLayout pre_layoutmain = (LinearLayout) findviewbyid(R.id.shop_shouye);
				for (int i = 0; i < pre_layoutmain.getChildCount(); i++) {
					View v1 = pre_layoutmain.getChildAt(i);
					KonkaLog.i("this is " + v1.getClass().toString());
					if (v1 instanceof ImageView) {
						((ImageView) v1).setBackgroundResource(menu_unselects[0]);
						KonkaLog.i("this is imageview");
					}
				}
			}
			pre_layout = lnview;
		}
	}

	@SuppressLint("ResourceAsColor")
	public void setDefaults() {
		// All five shop tabs must exist in the layout, since each background is set without a null
		// check.
		LinearLayout l_menu_main = (LinearLayout) findViewById(R.id.shop_shouye);
		l_menu_main.setBackgroundResource(R.color.shopcolor);
		LinearLayout l_menu_dev = (LinearLayout) findViewById(R.id.shop_sousuo);
		l_menu_dev.setBackgroundResource(R.color.shopcolor);
		LinearLayout l_menu_access = (LinearLayout) findViewById(R.id.shop_gouwuche);
		l_menu_access.setBackgroundResource(R.color.shopcolor);
		LinearLayout l_menu_dayreport = (LinearLayout) findViewById(R.id.shop_feilei);
		l_menu_dayreport.setBackgroundResource(R.color.shopcolor);
		LinearLayout l_menu_plan = (LinearLayout) findViewById(R.id.shop_my);
		l_menu_plan.setBackgroundResource(R.color.shopcolor);

	}
	public void shopBack(View v) {

		// Opens LeaderMainActivity on top without finishing the shop screen, so back returns to
		// it.
		switch (v.getId()) {

		case R.id.shop_back:
			Intent mainIntent2 = new Intent();
			mainIntent2.setClass(this, LeaderMainActivity.class);
			startActivity(mainIntent2);

			break;
		}
	}
	
	
	// At most one tip dialog is visible at a time.
	private MyTipDialog tipDialog;
	
	//显示提示信息
	public void showTipDialog(String tip){
		// A new dialog is made only when none is showing, so a tip passed while one is open is
		// dropped.
		if(tipDialog==null||!(tipDialog.isShowing())){
			tipDialog = new MyTipDialog(this, tip);
			tipDialog.show();
		}
	}
	//对话框消失时的监听事件
	public void setOnDisMisListener(DialogInterface.OnDismissListener l){
		// Attaches only to the dialog that exists now; a dialog created later by showTipDialog
		// does not get the listener, so call this after showTipDialog.
		if(tipDialog!=null){
			tipDialog.setOnDismissListener(l);
		}
	}
	//对话框消失
	public void disMissDialog(){
		// Does nothing when no dialog exists or it is already hidden.
		if(tipDialog!=null&&tipDialog.isShowing()){
			tipDialog.dismiss();
		}
	}
}
