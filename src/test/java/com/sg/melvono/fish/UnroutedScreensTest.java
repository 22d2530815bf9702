/*
 * Covers screens and a service reached here without the menus: StartScreen and TestScreen are put
 * on the director by hand, and FishService is built and its task run directly.
 */
package com.sg.melvono.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.junit.Test;
import org.robolectric.Robolectric;

public class UnroutedScreensTest extends GameTest {

	@Test
	public void startScreenAnimatesItsFishAndTestScreenMovesTheBulletWhereDragged() {
		launch();
		CCDirector.sharedDirector().replaceScene(StartScreen.scene());
		StartScreen start = layer(StartScreen.class);
		CCSprite fly = (CCSprite) start.bg.getChildren().get(0);
		idle(1000);
		// After a second the first child of bg runs one action, and its frame changes within 50 ms
		// more, so it is animating.
		assertEquals(1, fly.numberOfRunningActions());
		CCSpriteFrame now = fly.displayedFrame();
		idle(50);
		assertNotSame(now, fly.displayedFrame());

		CCDirector.sharedDirector().replaceScene(TestScreen.scene());
		TestScreen test = layer(TestScreen.class);
		FishScreenTest.drag(100, 300, 250);
		assertEquals(250f, test.bullet.getPosition().x, 0.5f);
		// The bullet's y is 480 - 300 = 180: the touch's 300 counts from the top of the 480-high
		// screen, the node's position from the bottom.
		assertEquals(480f - 300f, test.bullet.getPosition().y, 0.5f);
	}

	@Test
	public void theOlderFishServiceRefillsPreferencesThenNotifies() throws Exception {
		launch();
		SharedPreferences share = activity.getSharedPreferences("SHARE_FISH_TAG", 0);
		share.edit().putInt("SHARE_FISH_NOWCOIN", 199).commit();
		FishService service = Robolectric.buildService(FishService.class).create().startCommand(0, 1).get();
		// Stops the service's timer and resets its counter so the runs below are the only ones
		// counted.
		service.t.cancel();
		Thread.sleep(20);
		service.t_flag = 0;
		// 61 runs of the one-second task bring the stored 199 coins to 200 with no notification
		// yet; 60 further runs end the refill and post it.
		for (int i = 0; i < 61; i++) {
			service.task.run();
		}
		assertEquals(200, share.getInt("SHARE_FISH_NOWCOIN", 0));
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size());
		for (int i = 0; i < 60; i++) {
			service.task.run();
		}
		assertFalse(FishService.sysAddCoinFlag);
		assertTrue(shadowOf(nm).getNotification(FishService.NOTIFICATIONID) != null);
	}
}
