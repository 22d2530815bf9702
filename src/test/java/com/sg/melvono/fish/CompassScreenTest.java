/*
 * Takes the lucky wheel through one game. First it opens the wheel from the prop bar, checks that
 * other menu presses and sea taps are swallowed while it shows, and closes it with back without
 * spending a spin. Then it spends one spin and checks the reward once the wheel has stopped.
 * shotAt decides whether a sea tap fired by watching Coin.costCoin.
 */
package com.sg.melvono.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.util.ContextConfigure;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.junit.Test;

/** The lucky wheel, opened from the game screen's prop bar. */
public class CompassScreenTest extends GameTest {

	/** A sea tap; sleeps past the sea's 250 ms wall-clock guard first. Returns whether a shot was fired. */
	private static boolean shotAt(float x, float y) throws InterruptedException {
		Thread.sleep(260);
		int cost = Coin.costCoin;
		tap(x, y);
		idle(100);
		// costCoin grows with each shot fired, so a rise means the tap reached the sea.
		return Coin.costCoin > cost;
	}

	@Test
	public void theWheelBlocksTheGameAndItsButtonsSpinsAwardsAndGoesBack() throws Exception {
		launch();
		// Two spins and no torpedo or starfish props, so a reward prop shows up as a count of 1.
		TopLayer.prop_lunpan = 2;
		TopLayer.prop_yulei = 0;
		TopLayer.prop_starfish = 0;
		press("startGame");
		ContextConfigure.GAMEP = 0;
		TopLayer top = layer(TopLayer.class);
		CCScene game = CCDirector.sharedDirector().getRunningScene();

		press("lunpan");
		assertTrue(top.getChild(4444) instanceof CompassScreen);
		assertTrue(CompassScreen.isShow);
		press("add");
		press("setting");
		// While the wheel is open, add and setting do nothing: the cannon level stays 1 and the
		// game scene stays on.
		assertEquals(1, Fire.level);
		assertEquals(game, CCDirector.sharedDirector().getRunningScene());
		assertFalse(shotAt(400, 200));
		press("back");
		assertNull(top.getChild(4444));
		assertFalse(CompassScreen.isShow);
		assertTrue(shotAt(400, 200));
		// Going back without spinning leaves both spins.
		assertEquals(2, TopLayer.prop_lunpan);

		press("lunpan");
		CompassScreen wheel = (CompassScreen) top.getChild(4444);
		int coins = Coin.nowCoin;
		press("start");
		assertEquals(1, TopLayer.prop_lunpan);
		// Once spinning, start and back are hidden, so the spin cannot be restarted or left.
		assertNull(item(wheel, "start"));
		assertNull(item(wheel, "back"));
		idle(1000);
		assertTrue(wheel.compass.getRotation() > 0);
		// Enough extra time for the spin to finish and the wheel screen to close itself.
		idle(20000);
		assertNull(top.getChild(4444));
		assertFalse(CompassScreen.isShow);
		// wheel.coin 0 awards a torpedo prop, 1 a starfish prop, and any other value that many
		// coins.
		if (wheel.coin == 0) {
			assertEquals(1, TopLayer.prop_yulei);
			assertNotNull(item(top, "yulei"));
		} else if (wheel.coin == 1) {
			assertEquals(1, TopLayer.prop_starfish);
			assertNotNull(item(top, "starfish"));
		} else {
			assertEquals(coins + wheel.coin, Coin.nowCoin);
		}
		assertTrue(shotAt(400, 200));
	}
}
