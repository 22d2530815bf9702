/*
 * Tests the coin refill that starts when the player leaves. Pausing with fewer than 200 coins
 * saves them and starts FishService, whose one-second task adds coins up to 200, then turns the
 * refill off and posts a notification. NotifyingActivity's two buttons either reopen FishActivity
 * or just close, and both clear the notification. The task is run by hand through ticks so the
 * count does not depend on the clock.
 */
package com.sg.melvono.fish.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sg.melvono.fish.Coin;
import com.sg.melvono.fish.GameTest;
import com.sg.melvono.fish.NotifyingActivity;
import com.sg.melvono.fish.paypal.DBUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class FishServiceTest extends GameTest {

	@Test
	public void leavingWithFewCoinsRefillsACoinAMinuteUpTo200ThenNotifies() throws Exception {
		launch();
		press("startGame");
		Coin.nowCoin = 199;
		controller.pause();
		SharedPreferences share = activity.getSharedPreferences("SHARE_FISH_TAG", 0);
		// Pausing wrote the coin count to the SHARE_FISH_TAG preferences before the service
		// exists.
		assertEquals(199, share.getInt("SHARE_FISH_NOWCOIN", 0));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(FishService.class.getName(), started.getComponent().getClassName());

		FishService service = Robolectric.buildService(FishService.class, started).create().startCommand(0, 1).get();
		assertTrue(FishService.sysAddCoinFlag);
		// 61 runs take 199 to 200, in the preferences and in the DBUtil user record alike, with no
		// notification yet.
		ticks(service, 61);
		assertEquals(200, share.getInt("SHARE_FISH_NOWCOIN", 0));
		assertEquals(200, new DBUtil().getUserInformation()[1]);
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(nm).getNotification(FishService.NOTIFICATIONID));

		// A further 60 runs at 200 turn the refill off and post the notification.
		ticks(service, 60);
		assertFalse(FishService.sysAddCoinFlag);
		Notification n = shadowOf(nm).getNotification(FishService.NOTIFICATIONID);
		assertEquals(n.extras.getString(Notification.EXTRA_TEXT), n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(NotifyingActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// 200 more runs leave the count at 200, the cap.
		ticks(service, 200);
		assertEquals(200, share.getInt("SHARE_FISH_NOWCOIN", 0));

		ActivityController<NotifyingActivity> open = Robolectric.buildActivity(NotifyingActivity.class).setup();
		open.get().findViewById(R.id.notifyStart).performClick();
		assertEquals(FishActivity.class.getName(),
				shadowOf(open.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(open.get().isFinishing());
		assertNull(shadowOf(nm).getNotification(FishService.NOTIFICATIONID));

		// Posts the notification again so the second button's clearing can be checked.
		service.showIcon();
		open = Robolectric.buildActivity(NotifyingActivity.class).setup();
		open.get().findViewById(R.id.notifyKnown).performClick();
		assertNull(shadowOf(open.get()).getNextStartedActivity());
		assertTrue(open.get().isFinishing());
		assertNull(shadowOf(nm).getNotification(FishService.NOTIFICATIONID));
	}

	@Test
	public void leavingWith200CoinsStartsNoRefill() {
		launch();
		press("startGame");
		Coin.nowCoin = 200;
		// Set beforehand to prove the pause itself clears the flag when no refill is needed.
		FishService.sysAddCoinFlag = true;
		controller.pause();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertFalse(FishService.sysAddCoinFlag);
	}

	/**
	 * Runs the service's one-second task by hand, 60 runs a minute, after stopping its
	 * timer (whose first run may already have counted, so the count starts again at 0).
	 */
	private static void ticks(FishService service, int runs) throws InterruptedException {
		// Only the first call cancels the timer; t is nulled so later calls skip this, and the run
		// count carries over from one call to the next.
		if (service.t != null) {
			service.t.cancel();
			service.t = null;
			Thread.sleep(20);
			service.t_flag = 0;
		}
		for (int i = 0; i < runs; i++) {
			service.task.run();
		}
	}
}
