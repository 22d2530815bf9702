/*
 * Sends the back key to FishActivity and checks where it leads: from the game or a sub screen to
 * the main menu, from the menu to finishing the activity, and nowhere while the wheel screen is
 * open.
 */
package com.sg.melvono.fish.google;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.sg.melvono.fish.CompassScreen;
import com.sg.melvono.fish.FishScreen;
import com.sg.melvono.fish.GameTest;
import com.sg.melvono.fish.SettingScreen;
import com.sg.melvono.fish.layer.TopLayer;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.junit.Test;

public class BackKeyTest extends GameTest {

	@Test
	public void backLeavesTheGameAndSubScreensForTheMenuAndFinishesFromTheMenu() {
		launch();
		press("startGame");
		assertTrue(back());
		assertNotNull(layer(FishScreen.class));

		press("startGame");
		press("setting");
		assertNotNull(layer(SettingScreen.class));
		assertTrue(back());
		assertNotNull(layer(FishScreen.class));
		assertFalse(activity.isFinishing());

		assertTrue(back());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backIsSwallowedWhileTheWheelShows() {
		launch();
		// Set before the game starts so that pressing lunpan opens CompassScreen.
		TopLayer.prop_lunpan = 1;
		press("startGame");
		CCScene game = CCDirector.sharedDirector().getRunningScene();
		press("lunpan");
		assertTrue(CompassScreen.isShow);
		// The key is reported as handled, yet the same game scene stays and the activity keeps
		// running.
		assertTrue(back());
		assertSame(game, CCDirector.sharedDirector().getRunningScene());
		assertFalse(activity.isFinishing());
	}

	private boolean back() {
		// Returns onKeyDown's answer, whether the key was taken, after 100 ms of idling lets any
		// scene change happen.
		boolean taken = activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(100);
		return taken;
	}
}
