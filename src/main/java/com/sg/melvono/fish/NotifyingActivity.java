/*
 * Shows a small screen with a message and two buttons that both cancel the notification posted
 * under the id R.layout.notifying and close the screen. The start button also launches
 * FishActivity first; the other button only dismisses.
 */
package com.sg.melvono.fish;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sg.melvono.fish.google.FishActivity;
import com.umeng.share.R;

public class NotifyingActivity extends Activity {
	NotificationManager m_NotificationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout's resource id is reused as the notification id in both cancel calls below.
		setContentView(R.layout.notifying);
		TextView notifyid = (TextView) findViewById(R.id.notifyid);
		notifyid.setText(getResources().getString(R.string.notify));
		Button buttonStart = (Button) findViewById(R.id.notifyStart);
		Button buttonKnown = (Button) findViewById(R.id.notifyKnown);
		buttonStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 启动捕鱼达人
				Intent intent = new Intent(NotifyingActivity.this,
						FishActivity.class);
				// The game is launched before finish(), so the user lands in it rather than on the
				// screen behind.
				startActivity(intent);

				// 取消通知
				m_NotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// Only a notification posted with this same id is removed.
				m_NotificationManager.cancel(R.layout.notifying);
				// 结束activity
				finish();
			}
		});
		// Same as the start button but without launching the game.
		buttonKnown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 取消通知
				m_NotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				m_NotificationManager.cancel(R.layout.notifying);
				// 结束activity
				finish();
			}
		});
	}

}
