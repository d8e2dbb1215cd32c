/*
 * Runs a background poll that turns new server news and pending approval items into status-bar
 * notifications, each of which opens WebViewActivity with a URL in its extras. onStartCommand
 * cancels the shared timer and schedules a fresh NewsTask, which calls getNewsList and then
 * getNotication on the timer's thread. getNewsList keeps its position between polls in the
 * "konka_mobile" preferences under "last_news_date". Every notify method uses the same number as
 * both the PendingIntent request code and the notification id, so equal ids replace each other and
 * distinct ids stack.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.WebViewActivity;
import com.bravivan.konkamobilev2.model.NewsInfo;
import com.bravivan.konkamobilev2.model.Notication;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.NotificationUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class KonkaServices extends Service{
	private List<NewsInfo> ImgNews;
	private NewsTask newsTask;
	private boolean isAutoRefresh = true;
	/**
	 * Static, so every instance of the service shares one timer; a cancelled Timer cannot schedule
	 * again, which is why onStartCommand builds a new one after cancelling.
	 */
	private static Timer refreshTimer=new Timer("refreshnews");
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate(){
		super.onCreate();
		isAutoRefresh = true;
	}

	@Override
	public void onDestroy(){
		// Cancelling stops later runs of the task; a run already in progress still finishes.
		if(refreshTimer!=null){
			refreshTimer.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	 	// Cancelling first keeps repeated start requests from leaving several timers polling at
	 	// once.
	 	if(refreshTimer!=null){
	  		refreshTimer.cancel();
	  	}
		  if(isAutoRefresh){
				refreshTimer=new Timer("refreshnews");
				newsTask= new NewsTask();
				// The first run comes after 1000 ms, then every 10*60*1000 = 600000 ms (ten
				// minutes); at a fixed rate, late runs are caught up rather than skipped.
				refreshTimer.scheduleAtFixedRate(newsTask, 1000, 10*60*1000);
			}
		  else{
			  	Thread t=new Thread(new Runnable(){
					@Override
					public void run() {
						getNewsList("1111");
					}
			  	});
			  	t.start();
			}

		// START_NOT_STICKY: if the system kills the process, the service is not recreated until
		// another start request arrives.
		return START_NOT_STICKY;
	}
	
	/**
	 * Runs on the Timer's own thread, so the network calls inside never block the main thread;
	 * news is fetched before the pending-item lists.
	 */
	private class NewsTask extends TimerTask{
		@Override
		public void run() {
			getNewsList("1111");
			getNotication();
		}
	}
	
	/**
	 * Queries lists "1" and "4" and joins their titles as "1、A;2、B;" for two items titled A and B.
	 * The fixed ids 12333333 and 1112333335 make each poll replace the previous notification of
	 * its kind instead of adding a new one.
	 */
	public void getNotication(){
		NoticationServices nsServices = new NoticationServices(getBaseContext(), null);
		List<Notication> ispList = nsServices.getNotication("1");
		String ntsname="";
		if(ispList.size()>0){
			for(int i =0;i<ispList.size();i++){
				Notication ns = ispList.get(i);
				ntsname = ntsname+(i+1)+"、"+ns.getTitle() +";";
			}
			notifysp(12333333,"发现有"+ispList.size()+"个待审文件",ntsname);
		}
		
		// Reset so the second list's text does not start with the first list's titles.
		ntsname="";
		ispList = nsServices.getNotication("4");
		if(ispList.size()>0){
			for(int i =0;i<ispList.size();i++){
				Notication ns = ispList.get(i);
				ntsname = ntsname+(i+1)+"、"+ns.getTitle() +";";
			}
			notifydd(1112333335,"共有"+ispList.size()+"个订单期待您的待审",ntsname);
		}
	}
	
	public void getNewsList(String mod_id){
		if(mod_id!=null && "".equals(mod_id)){}
		NewListServices nlsService = new NewListServices(this.getBaseContext(),null);
		
	    KonkaLog.printDate("I am KonkaServices, I am running!!");
	    // On the first run the key is absent, so last_date is "" and no start time is sent.
	    SharedPreferences sharePreferences=getSharedPreferences("konka_mobile", MODE_PRIVATE);
	    SharedPreferences.Editor editor = sharePreferences.edit();
	    String last_date = sharePreferences.getString("last_news_date", "");
	    try{
		    // Returns an empty list when no user is logged in, so nothing is notified and the
		    // stored date is kept.
		    List<NewsInfo> ni = nlsService.getPushData("", last_date);
			if(ni.size() >0){
				// Only the last element of the list is notified, and its pub_date becomes the
				// value saved for the next poll.
				NewsInfo n = ni.get(ni.size()-1);
				String newsTitle = n.getTitle();
				String newsContent = n.getContent();
				String accessURL = n.getLinkUrl();
				
				Bundle buddle = new Bundle();
				buddle.putString("access_url", accessURL);
				last_date = n.getPub_date();
				
				// A non-numeric id throws here; the catch below then skips the commit, so
				// last_news_date is not advanced for that poll.
				int id = Integer.parseInt(n.getId());
				notityMe(id, newsTitle, newsContent, buddle);
	        }
			// When the list is empty, this writes back the unchanged date.
			editor.putString("last_news_date", last_date);
			editor.commit();
	    } catch(Exception e){
	    	e.printStackTrace();
	    }
	}
	
	/*
	 * @desc 待办事宜通知
	 */
	public void notifydd(int id,String str_title,String str_content){
		
	}
	
	/**
	 * Builds the target as the url_context resource plus OAServices.getOAXFFileURL().
	 * FLAG_UPDATE_CURRENT with request code id means a later call with the same id replaces the
	 * extras of the earlier pending intent.
	 */
	public void notifyxf(int id,String str_title,String str_content){
		//获取NotificationManager实例
	    NotificationManager notifyManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
	    //声明一个notification
	    Notification notif;
		
		String urlText = getResources().getString(
				R.string.url_context)+OAServices.getOAXFFileURL();
		Bundle buddle = new Bundle();
		buddle.putString("access_url", urlText);
		buddle.putString("model_name", "下发文件");
		buddle.putInt("id", id);
			
		Intent mainIntent = new Intent(this,WebViewActivity.class);
		mainIntent.putExtras(buddle);
	    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
	    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    PendingIntent	pend = PendingIntent.getActivity(this, id, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

	    
	    //生成Notification
	    notif = NotificationUtil.getNotification(this,false,false,R.drawable.ico_26dp,"下发文件",
    			pend,str_title, str_content, System.currentTimeMillis());
	    //发出状态通知
	    notifyManager.notify(id, notif);
	}
	
	/*
	 * @desc 待审事宜通知
	 */
	public void notifysp(int id,String str_title,String str_content){
		//获取NotificationManager实例
	    NotificationManager notifyManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
	    //声明一个notification
	    Notification notif;
		
		// Same flow as notifyxf, but the target is OAServices.getOAFileURL() and the title label
		// differs.
		String urlText = getResources().getString(
				R.string.url_context)+OAServices.getOAFileURL();
		Bundle buddle = new Bundle();
		buddle.putString("access_url", urlText);
		buddle.putString("model_name", "待审文件");
		buddle.putInt("id", id);
			
		Intent mainIntent = new Intent(this,WebViewActivity.class);
		mainIntent.putExtras(buddle);
	    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    PendingIntent	pend = PendingIntent.getActivity(this, id, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

	    
	    //生成Notification
	    notif = NotificationUtil.getNotification(this,false,false,R.drawable.ico_26dp,"待审文件",
    			pend,str_title, str_content, System.currentTimeMillis());
	    //发出状态通知
	    notifyManager.notify(id, notif);
	}
	
	//新闻消息通知
	private void notityMe(int id,String str_title,String str_content,Bundle buddle){
	    //获取NotificationManager实例
	    NotificationManager notifyManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
	    //声明一个notification
	    Notification notif;
	    
	    // The caller's bundle already holds access_url; the id is added here, so a tap opens that
	    // news item's link.
	    Intent mainIntent = new Intent(this.getBaseContext(),WebViewActivity.class);
	    buddle.putInt("id", id);
	    mainIntent.putExtras(buddle);
	    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    
	    //PendingIntent启动Notification打开的Activity
	    PendingIntent pend = PendingIntent.getActivity(this, id, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

	    //生成Notification
	    notif = NotificationUtil.getNotification(this,false,false,R.drawable.ico_26dp,"资讯平台",
	    			pend,str_title, str_content, System.currentTimeMillis());
	    notifyManager.notify(id, notif);	
	}
}
