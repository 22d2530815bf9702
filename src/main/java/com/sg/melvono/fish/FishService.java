/*
 * Refills a saved coin balance in the background. A one-second timer counts ticks while a static
 * flag is set, and every 60 ticks it adds one coin to the shared-preferences value until it
 * reaches 200. At that point it clears the flag and posts a notification that opens
 * NotifyingActivity. onCreate and onStart raise the flag when the stored balance is below 200, and
 * onDestroy cancels the timer.
 */
package com.sg.melvono.fish;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.sg.melvono.fish.google.R;

import java.util.Timer;
import java.util.TimerTask;

public class FishService extends Service {
	private static final String TAG = "FishService";
	private final String SHARE_FISH_TAG = "SHARE_FISH_TAG";
	private MyBinder mBinder = new MyBinder();
	public static final int NOTIFICATIONID = R.layout.notifying;
	Notification m_Notification;
	NotificationManager nm;

	// 定时器对象
	Timer t;
	/**
	 * Counts ticks during a refill. onStart resets it, so a restart waits a full cycle before the
	 * next coin.
	 */
	int t_flag = 0;

	private SharedPreferences share;
	/**
	 * Static, so it is shared with the rest of the app. It is set when the balance is below 200
	 * and cleared by the timer once the balance is full.
	 */
	public static boolean sysAddCoinFlag = false;

	public class MyBinder extends Binder {
		FishService getService() {
			return FishService.this;
		}
	}

	/**
	 * The first Notification only supplies its icon to the Builder. Posting under the fixed
	 * NOTIFICATIONID replaces any earlier notification.
	 */
	public void showIcon(){
		// 1.得到Notification服务
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// 2.实例化一个通知
		m_Notification = new Notification();
		// 设置要显示的图标
		m_Notification.icon = R.drawable.notify;

		// 3.创建一个启动其他Activity的Intent
		Intent i = new Intent(this, NotifyingActivity.class);
		// 4.创建PendingIntent
		PendingIntent pendIntent = PendingIntent
				.getActivity(this, 0, i, 0);
		// 5.配置通知的标题、内容、以及单击事件
		m_Notification = new Notification.Builder(getApplicationContext()).setSmallIcon(m_Notification.icon)
				.setContentTitle("Wow Fish").setContentText("Wow Fish").setContentIntent(pendIntent).build();
		// 6.使下拉菜单显示
		nm.notify(NOTIFICATIONID, m_Notification);
	}
	/**
	 * Service创建时，该方法被调用
	 * 
	 */
	@Override
	public void onCreate() {
		Log.i(TAG, "my service onCreate------------");
		share = this.getSharedPreferences(SHARE_FISH_TAG, MODE_PRIVATE);
		// A missing key reads as 200, which counts as full, so no refill starts.
		int nowCoins = share.getInt("SHARE_FISH_NOWCOIN", 200);
		
		t = new Timer("fish");
		// The first run comes after 1 ms, then one run per second. The task field is already built
		// before onCreate runs.
		t.schedule(task, 1, 1000);
		
		if(nowCoins < 200)
			sysAddCoinFlag = true;
		super.onCreate();
	}

	/**
	 * 当调用者使用startService()方法启动Service时，该方法被调用
	 * 
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(TAG, "my service onStart----------");
		share = this.getSharedPreferences(SHARE_FISH_TAG, MODE_PRIVATE);
		t_flag = 0;
		int nowCoins = share.getInt("SHARE_FISH_NOWCOIN", 200);
		if(nowCoins < 200)
			sysAddCoinFlag = true;
		super.onStart(intent, startId);
	}

	/**
	 * 当调用者使用stopService()方法，销毁Service时，该方法被调用
	 * 
	 */
	@Override
	public void onDestroy() {
		Log.i(TAG, "my service onDestroy----");
		if (t != null)
			t.cancel();
		super.onDestroy();
	}

	/**
	 * 当后台执行的指定的服务被断开时，该方法被调用
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(TAG, "my service onUnbind---");
		return super.onUnbind(intent);
	}

	/**
	 * 当后台要执行一项指定的后台服务时，该方法被调用
	 */
	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG, "my service onbind---");
		return mBinder;
	}

	public long getSystemTime() {
		return System.currentTimeMillis();
	}

	/**
	 * 任务类：每60秒增加一个币，直到200，然后显示通知
	 */
	TimerTask task = new TimerTask() {

		@Override
		public void run() {
			if(sysAddCoinFlag){
				// The counter rises 0 to 59 over the first 60 ticks and hits 60 on the 61st, so
				// about one coin is added per minute. With 199 stored, one boundary writes 200 and
				// the next one notifies.
				if(t_flag >= 60){
					t_flag = 0;
					int nowCoins = share.getInt("SHARE_FISH_NOWCOIN", 200);
					if(nowCoins < 200){
						nowCoins += 1;
						share.edit().putInt("SHARE_FISH_NOWCOIN", nowCoins).commit();
					}
					else{
						sysAddCoinFlag = false;
						showIcon();
					}
				}
				t_flag++;
			}
		}
	};
}
