/*
 * Reacts to any broadcast by posting a fixed test stock-warning notification, vibrating for 300 ms
 * and playing or announcing a sound. The sound pool and sample id are cached on the selfLocation
 * application object, so later receiver instances reuse them instead of reloading. The loaded flag
 * is static for the same reason. A new pool is created only between hours 6 and 23, when the cache
 * is empty.
 */
package com.bravivan.konkamobilev2.kqtx;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.WebViewActivity;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.services.OrderMessageProcessServices;
import com.bravivan.util.NotificationUtil;

import java.util.Calendar;

public class MyUmengReciver extends BroadcastReceiver {
	private SoundPool soundPool;
	private int soundId;
	/**
	 * Static because each broadcast may get a fresh receiver instance; the load callback sets it
	 * for every later instance.
	 */
	private static boolean flag=false;
	private Context mContext;
	private Vibrator vibrator = null;
	 Intent temp_intent;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (context != null) {
			mContext = context;
			// Null until some earlier broadcast has run initSound, which writes the pool back to
			// the application object.
			soundPool = ((selfLocation)mContext.getApplicationContext()).soundPool;
			soundId = ((selfLocation)mContext.getApplicationContext()).soundId;
			vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
			int type = 0;
			String mcontent = intent.getExtras().getString("mconcent");
			
			// Fixed at 10, so deal always takes the test-notification branch.
			type = 10;
			Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			if (6 <= hour && hour <= 23) {
				if (soundPool == null) {
					initSound();
				}
			}
			deal(type);
		}
	}
	
	private void deal(int type) {
		switch (type) {
		case 10:
			notityKcyj("库存预警标题" , "我是测试的库存预警内容" , new Bundle());
			// Vibrates for 300 ms after the notification has been posted.
			vibrator.vibrate(300);
			break;

		default:
			break;
		}
	}
	
	
	public void initSound() {
		System.out.println("initSound");
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);
		soundId = soundPool.load(mContext, R.raw.cuibantishi2, 1);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                    int status) {      
                flag=true;
            }
        });
		
		((selfLocation)mContext.getApplicationContext()).soundPool = soundPool;
		((selfLocation)mContext.getApplicationContext()).soundId = soundId;
	}
	
	public void soundToast() {
		
		// On the broadcast that creates the pool, loading runs asynchronously, so unless the
		// callback has already run the toast is shown and the sound plays from later broadcasts.
		if (flag) {
			try {
				soundPool.play(soundId, 1, 0.5f, 1, 0, 1.0f);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(mContext, "正在加载，请稍后", Toast.LENGTH_LONG).show();
		}
	}
	
	
	
	private void notityKcyj(String str_title ,String str_content,Bundle buddle) {
		NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		
		buddle.putString("access_url",
				mContext.getResources().getString(R.string.url_context_customer2)
						+ OrderMessageProcessServices.getKCYJURL());
		buddle.putString("model_name", "库存预警"); 
		Intent mainIntent = new Intent(mContext, WebViewActivity.class);
		// Same id as the service's notification, so whichever is posted last replaces the other.
		int id = 1216;
		buddle.putInt("id", id);
		mainIntent.putExtras(buddle);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent intent2 = PendingIntent.getActivity(mContext, 0,
				mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		final Notification notification = NotificationUtil.getNotification(
				mContext, false, false, R.drawable.ico_26dp, "库存预警",
				intent2, str_title, str_content, System.currentTimeMillis());
		manager.notify(id, notification);

		soundToast();
	}

}
