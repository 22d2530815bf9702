/*
 * Tests the torpedo and starfish props on the game screen. startGame sets the static prop counts
 * before pressing start, so the prop bar is built with them. placeFish puts fish of a chosen type
 * at one point, adding them to both sea.bg and sea.fishs. caughtOf polls those fish every 50 ms
 * for CATCHED status. GAMEP is set so that only the prop decides whether the fish are caught.
 */
package com.sg.melvono.fish.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sg.melvono.fish.Coin;
import com.sg.melvono.fish.GameTest;
import com.sg.melvono.fish.fish.Fish;
import com.sg.melvono.fish.fish.FishFactory;
import com.sg.melvono.fish.util.ContextConfigure;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.cocos2d.nodes.CCSpriteFrameCache;
import org.junit.Before;
import org.junit.Test;

/** The prop bar of the game screen: torpedo and starfish. */
public class PropsTest extends GameTest {

	FishLayer sea;
	TopLayer top;

	/**
	 * starfishTime and TopLayer's queues are static. Without this reset they would carry a running
	 * starfish or pending messages into the next test.
	 */
	@Before
	public void freshGame() {
		ContextConfigure.GAMELEVEL = 1;
		ContextConfigure.GAMEP = 1;
		TopLayer.starfishTime = 0;
		TopLayer.msgQueue.clear();
		TopLayer.coinQueue.clear();
	}

	private void startGame(int torpedoes, int starfish) {
		launch();
		TopLayer.prop_yulei = torpedoes;
		TopLayer.prop_starfish = starfish;
		press("startGame");
		sea = layer(FishLayer.class);
		top = layer(TopLayer.class);
	}

	private void seaTap(float x, float y) {
		sea.current = 0;
		// The layer's tap timestamp is cleared and y is flipped against the 480-pixel height; for
		// example, (420, 300) is tapped at (420, 180).
		tap(x, 480 - y);
	}

	/** Fish of the type held still at (x, y) in the sea. */
	private List<Fish> placeFish(int type, int count, float x, float y) {
		List<Fish> placed = new ArrayList<Fish>();
		for (int i = 0; i < count; i++) {
			Fish fish = FishFactory.getFish(type);
			fish.setFishType(type);
			fish.setPosition(x, y);
			sea.bg.addChild(fish);
			sea.fishs.add(fish);
			placed.add(fish);
		}
		return placed;
	}

	private Set<Fish> caughtOf(List<Fish> fish, long ms) {
		Set<Fish> caught = new LinkedHashSet<Fish>();
		for (long t = 0; t < ms; t += 50) {
			idle(50);
			for (Fish f : fish) {
				if (f.getStatus() == Fish.CATCHED) {
					caught.add(f);
				}
			}
		}
		return caught;
	}

	@Test
	public void aLoadedTorpedoFiresOnTheNextTapAndItsBlastCatchesTheFishInIt() {
		startGame(2, 0);
		idle(1000);
		ContextConfigure.GAMEP = 0; // nets catch nothing; the blast needs no odds
		List<Fish> school = placeFish(FishFactory.FISH_TEN, 3, 420, 300);
		int coins = Coin.nowCoin;
		press("yulei");
		assertTrue(TopLayer.haveYuleiFlag);
		assertTrue(top.net_2.isFrameDisplayed(CCSpriteFrameCache.spriteFrameByName("boom_pao.png")));
		// Loading a torpedo sets haveYuleiFlag, swaps the cannon sprite and shows 1 torpedo left
		// out of the 2.
		assertEquals("1", top.numYulei.getString());
		press("yulei"); // one is loaded already: refused
		assertEquals("1", top.numYulei.getString());
		seaTap(420, 300);
		// The blast catches all three stacked fish within 2.5 s even though GAMEP is 0.
		assertEquals(3, caughtOf(school, 2500).size());
		assertEquals(1, TopLayer.prop_yulei);
		assertFalse(TopLayer.haveYuleiFlag);
		assertTrue(top.net_2.isFrameDisplayed(CCSpriteFrameCache.spriteFrameByName("net_11.png")));
		idle(4000);
		// Once the coins land, the balance has grown by exactly three fish values, so the torpedo
		// shot itself cost nothing.
		assertEquals(coins + 3 * school.get(0).getCoin(), Coin.nowCoin);
	}

	@Test
	public void aStarfishGivesSixtySecondsOfStarfishOddsAndIsRefusedWhileOneRuns() {
		startGame(0, 2);
		idle(1000);
		press("starfish");
		int left = TopLayer.starfishTime;
		// The 60-second countdown may already have ticked once when it is read, so 59 is also
		// accepted.
		assertTrue(left == 60 || left == 59);
		assertEquals(1, TopLayer.prop_starfish);
		assertEquals("images/starfish/bottom_luckystar.png", top.min.getTexture().getName());
		assertTrue(top.starfishParticle.isUsed());
		press("starfish");
		// Pressing again while the starfish time runs uses up no starfish.
		assertEquals(1, TopLayer.prop_starfish);

		// plain odds of 51% for these fish, starfish odds of 102%
		FishFactory.status = FishFactory.NORMAL;
		sea.fishRandomTime_ = 0;
		// GAMEP is solved so that the table value times (1 - level * 0.0005) times GAMEP equals
		// 51. For example, with a table value of 10 at level 1, GAMEP = 51 / (10 * 0.9995), about
		// 5.10.
		ContextConfigure.GAMEP = (float) (51 / (ContextConfigure.normal[0][0] * (1 - ContextConfigure.GAMELEVEL * 0.0005)));
		List<Fish> school = placeFish(FishFactory.FISH_ONE, 5, 400, 300);
		seaTap(400, 300);
		assertEquals(5, caughtOf(school, 1500).size());
		assertTrue(TopLayer.starfishTime < left);
		assertEquals(String.valueOf(TopLayer.starfishTime), top.time.getString());

		// The test waits out the remaining time plus one second. The bar's texture and the
		// particle must then be back to the state without a starfish.
		idle(TopLayer.starfishTime * 1000 + 1000);
		assertEquals(0, TopLayer.starfishTime);
		assertEquals("images/bottom_time.png", top.min.getTexture().getName());
		assertFalse(top.starfishParticle.isUsed());
		assertNull(top.starfishParticle.getParent());
	}
}
