/*
 * Handles start commands with the MYKCYJ action by querying stock-warning messages and posting one
 * notification that lists their remarks and opens a web page. onStartCommand sets mContext and
 * creates the sound pool lazily, only between hours 6 and 23; it then calls dealKCYJ, which needs
 * mContext. notityKcyj posts the notification and then calls soundToast, which plays the sample
 * once it has loaded and otherwise shows a toast. loadOrderMessage also publishes the full message
 * list and its count on the selfLocation singleton.
 */
package com.bravivan.konkamobilev2.kqtx;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.WebViewActivity;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.KonkaOrderMessageProcess;
import com.bravivan.konkamobilev2.services.OrderMessageProcessServices;
import com.bravivan.util.NotificationUtil;

import java.util.Calendar;
import java.util.List;

public class MyKCYJService extends Service {
	private SoundPool soundPool;
	/**
	 * Marks that no sample has been loaded; together with a null pool it makes onStartCommand call
	 * initSound.
	 */
	private int soundId = -1234;
	/**
	 * Set only by the load-complete callback, so soundToast plays only after the sample has
	 * finished loading.
	 */
	private boolean flag=false;
	private Context mContext;
	private List<KonkaOrderMessageProcess> OrderMessageList;
	private List<KonkaOrderMessageProcess> KcyjMessageList;
	/**
	 * Needs mContext already set, since loadOrderMessage and notityKcyj both use it; an intent
	 * with a null action makes the equals call throw.
	 */
	public void dealKCYJ(Intent intent ,Context context) {
		if (intent.getAction().equals("com.bravivan.konkamobilev2.MYKCYJ")) {
			KcyjMessageList = loadOrderMessage();
			// Replaces the list returned by loadOrderMessage with the ("4", "", "0") query, while
			// loadOrderMessage's update of selfLocation stays in place.
			KcyjMessageList = new OrderMessageProcessServices(context, null).getData("4", "", "0");
			if (KcyjMessageList!=null && KcyjMessageList.size() > 0) {
				String str_title = "您有 " + KcyjMessageList.size() + "条库存预警信息";
				String str_content = "";
				KonkaOrderMessageProcess one;
				for (int i = 0; i<KcyjMessageList.size();i++) {
					one = KcyjMessageList.get(i);
					// Numbers each remark from 1; two remarks A and B give "1、A；\n2、B；\n".
					str_content += (i+1) + "、" + one.getRemark() + "；\n" ;
				}
				Bundle buddle = new Bundle();
				notityKcyj(str_title,str_content,buddle);
			}
		}
	}
	
	public void initSound() {
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// load returns the id at once but decodes asynchronously, so playing is gated on flag
		// rather than on soundId.
		soundId = soundPool.load(this, R.raw.cuibantishi2, 1);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                    int status) {      
                flag=true;
            }
        });
	}
	
	public List<KonkaOrderMessageProcess> loadOrderMessage() {
		OrderMessageProcessServices oservices = new OrderMessageProcessServices(mContext, null);
		selfLocation self = selfLocation.getInstance();
		OrderMessageList = oservices.getData("", "", "", "", "", "");
		self.OrderMessageList = OrderMessageList;
		// A null result is published as a count of 0 rather than left unchanged.
		if (OrderMessageList != null) {
			self.AlermOrderCount = OrderMessageList.size();
		} else {
			self.AlermOrderCount = 0;
		}
		
		return OrderMessageList;
	}
	
	
	private void notityKcyj(String str_title ,String str_content,Bundle buddle) {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		buddle.putString("access_url", mContext.getResources().getString(R.string.url_context_customer2)+  OrderMessageProcessServices.getKCYJURL());
		buddle.putString("model_name", "库存预警"); 
		Intent mainIntent = new Intent(mContext, WebViewActivity.class);
		// A fixed id means each new warning replaces the previous notification instead of
		// stacking; the receiver uses the same id, so the two replace each other too.
		int id = 1216;
		buddle.putInt("id", id);
		mainIntent.putExtras(buddle);
		// NEW_TASK is needed to start an activity from a service context.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent intent2 = PendingIntent.getActivity(mContext, 0,
				mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		final Notification notification = NotificationUtil.getNotification(
				this, false, false, R.drawable.ico_26dp, "库存预警",
				intent2, str_title, str_content, System.currentTimeMillis());
		manager.notify(id, notification);

		soundToast();
	}
	
	public void soundToast() {
		
		if (flag) {
			try {
				// Left volume 1, right 0.5, priority 1, no loop, normal rate.
				soundPool.play(soundId, 1, 0.5f, 1, 0, 1.0f);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Reached whenever no sample has finished loading, including outside hours 6 to 23,
			// when initSound is skipped and the pool may not exist.
			Toast.makeText(mContext, "正在加载，请稍后", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is driven only by start commands.
		return null;
	}

	@Override
	public void onDestroy() {
		if (soundPool != null) {
			// Nulling the pool makes the next start command recreate it, because the check there
			// tests for a null pool as well as the marker id.
			soundPool.release();
			soundPool = null;
		}
		super.onDestroy();
	}
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			mContext = this;
			if ("com.bravivan.konkamobilev2.MYKCYJ".equals(intent.getAction())) {
				Calendar c = Calendar.getInstance();  
				int hour = c.get(Calendar.HOUR_OF_DAY);
				// Inclusive range: at 05:59 the hour is 5 and no pool is created, while 23:59
				// still qualifies.
				if (6 <= hour && hour <= 23) {
					if (soundPool == null || soundId == -1234) {
						initSound();
					}
				}
				mContext = this;
				dealKCYJ(intent , this);
			}
		}
		super.onStartCommand(intent, flags, startId);
		// If the process is killed, the system restarts the service and redelivers the last
		// intent, so dealKCYJ runs again for it.
		return Service.START_REDELIVER_INTENT;
	}
}
