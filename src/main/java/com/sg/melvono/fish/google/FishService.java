/*
 * Background service that slowly refills a coin count kept in SharedPreferences up to 200.
 * onCreate starts a one-second Timer, and onCreate and onStart raise the static sysAddCoinFlag
 * when the stored count is below 200. While the flag is set, the timer task adds one coin about
 * once a minute and passes the new value to DBUtil.updateCoinByService. Once the count reaches
 * 200, it clears the flag and posts a notification that opens NotifyingActivity.
 */
package com.sg.melvono.fish.google;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.sg.melvono.fish.NotifyingActivity;
import com.sg.melvono.fish.paypal.DBUtil;

import java.util.Timer;
import java.util.TimerTask;

public class FishService extends Service{
	
	/**
	 * Static, so it is shared between the lifecycle callbacks and the timer task; only while it is
	 * true does the task count ticks or add coins.
	 */
	public static boolean sysAddCoinFlag = false;
	private final String SHARE_FISH_TAG = "SHARE_FISH_TAG";
	private SharedPreferences share;
	Timer t;
	
	
	private final static String TAG = "FishService";
	
	public long getSystemTime(){
		return System.currentTimeMillis();
	}
	
	public class MyBinder extends Binder
	{
		FishService getService()
		{
			return FishService.this;
			
		}
	}
	
	private MyBinder mBinder=new MyBinder();
	public void onCreate() {
		Log.i(TAG, "my service onCreate------------");		
		share = getSharedPreferences(SHARE_FISH_TAG, MODE_PRIVATE);
		// A missing key reads as 200, which counts as full and leaves refilling off.
		int nowCoins = share.getInt("SHARE_FISH_NOWCOIN", 200);
		
		t = new Timer("fish");
		// First run after 1 ms, then once every 1000 ms on the timer's own thread until onDestroy
		// cancels it.
		t.schedule(task, 1, 1000);
		
		if(nowCoins < 200) {
			sysAddCoinFlag = true;
		}
		
		super.onCreate();		
	}
		public void onStart(Intent intent, int startId) {
			Log.i(TAG, "my service onStart----------");			
			share = getSharedPreferences(SHARE_FISH_TAG, MODE_PRIVATE);
			// Restarts the tick count, so the next coin waits a full minute from this start.
			t_flag = 0;
			
			int nowCoins = share.getInt("SHARE_FISH_NOWCOIN", 200);
			if(nowCoins < 200) {
				sysAddCoinFlag = true;
			}
			
			super.onStart(intent, startId);
		}
		public void onDestroy() {
			Log.i(TAG, "my service onDestroy----");
			if(t != null) {
				t.cancel();
			}
			super.onDestroy();			
		}
		
	
		
		public boolean onUnbind(Intent intent) {
			Log.i(TAG, "my service onUnbind---");
			return super.onUnbind(intent);			
		}
		
		public IBinder onBind(Intent intent) {
			Log.i(TAG, "my service onbind---");
			return mBinder;
		}
		
		NotificationManager nm;
		Notification m_Notification;
		/**
		 * Reuses a layout resource id as the notification id, so each call to showIcon replaces
		 * the same notification.
		 */
		public final static int NOTIFICATIONID = R.layout.notifying; 
		
		public void showIcon() {
			nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);  
			m_Notification = new Notification();  
			m_Notification.icon = R.drawable.notify;
			
			Intent m_Intent = new Intent(this,NotifyingActivity.class);
			
			PendingIntent pendIntent = PendingIntent.getActivity(this, 0, m_Intent, 0);
			
			m_Notification = new Notification.Builder(getApplicationContext()).setSmallIcon(m_Notification.icon)
					.setContentTitle("Wow Fish").setContentText("Wow Fish").setContentIntent(pendIntent).build();
			
			nm.notify(NOTIFICATIONID, m_Notification);
		}
		

		int t_flag = 0;
		TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				if (sysAddCoinFlag == true) {
					// Trace: from 0 the counter reaches 60 on the 61st tick, is reset to 0 and
					// then incremented to 1, so later coins come every 60 ticks.
					if(t_flag >= 60) {						
						t_flag = 0;
						
						int nowCoins = share.getInt("SHARE_FISH_NOWCOIN", 200);
						if(nowCoins < 200) {
							nowCoins += 1;
							// commit writes synchronously before DBUtil is given the same value.
							share.edit().putInt("SHARE_FISH_NOWCOIN", nowCoins).commit();
							
							DBUtil db = new DBUtil();
							
							db.updateCoinByService(nowCoins);
						} else {
							sysAddCoinFlag = false;
							
							showIcon();
							
						}
					} 					
					
					t_flag++;
				}				
			}
		};		
}
