/*
 * Drives rounds of play on the game screen that the start button opens, using GameTest's launch,
 * press, tap, layer and idle helpers. Before every test, freshGame resets the static game state,
 * and startGame keeps the FishLayer as sea and the TopLayer as top. Taps are aimed at fish chosen
 * by fishInSight, and catches are detected by polling fish status in watch or shootUntilCatch.
 * Each test sets ContextConfigure.GAMEP to make catches certain (1000) or impossible (0). Coins,
 * level, laser charge and tides are then read straight from the game's static fields.
 */
package com.sg.melvono.fish.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sg.melvono.fish.Bullet;
import com.sg.melvono.fish.Coin;
import com.sg.melvono.fish.Fire;
import com.sg.melvono.fish.FishRuler;
import com.sg.melvono.fish.GameTest;
import com.sg.melvono.fish.TideFishRuler1;
import com.sg.melvono.fish.TideFishRulerMermaid;
import com.sg.melvono.fish.fish.Fish;
import com.sg.melvono.fish.fish.FishFactory;
import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.pet.PetScreen;
import com.sg.melvono.fish.util.ContextConfigure;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.Test;

/** Play from the main menu's start button: nets, catches, coins, cannon level, level-up, laser, tides, gifts. */
public class PlayTest extends GameTest {

	FishLayer sea;
	TopLayer top;

	/**
	 * These fields are static and outlive each test's activity. Level, catch odds, the mermaid
	 * flag, the pet and TopLayer's queues are therefore reset before every test so that tests do
	 * not leak into one another.
	 */
	@Before
	public void freshGame() {
		ContextConfigure.GAMELEVEL = 1;
		ContextConfigure.GAMEP = 1;
		FishLayer.isSeamaidCatched = false;
		PetScreen.useingPet = 0;
		PetScreen.pet_seal_level = 0;
		TopLayer.msgQueue.clear();
		TopLayer.coinQueue.clear();
	}

	private void startGame() {
		launch();
		press("startGame");
		sea = layer(FishLayer.class);
		top = layer(TopLayer.class);
		assertNotNull(layer(BgLayer.class));
		assertNotNull(sea);
		assertNotNull(top);
	}

	/** A tap on the sea at play-area coordinates (y up); the layer's 250 ms wall-clock guard is reset first. */
	private void seaTap(float x, float y) {
		sea.current = 0;
		// tap takes screen coordinates with y pointing down, so the play-area y is flipped against
		// the 480-pixel height. For example, y 300 is tapped at 180.
		tap(x, 480 - y);
	}

	/**
	 * Returns the first swimming fish inside a central box (x 150 to 650, y 180 to 400), so a tap
	 * on it lands well inside the sea. Returns null when no fish qualifies.
	 */
	private Fish fishInSight() {
		for (Fish f : sea.fishs) {
			CGPoint p = f.getPosition();
			if (f.getStatus() == Fish.RUN && p.x > 150 && p.x < 650 && p.y > 180 && p.y < 400) {
				return f;
			}
		}
		return null;
	}

	/** Lets ms pass and returns the fish caught meanwhile. */
	private Set<Fish> watch(long ms) {
		Set<Fish> caught = new LinkedHashSet<Fish>();
		// The fish list is copied before each 50 ms step, so a fish that is caught and removed
		// from sea.fishs during that step is still seen. The loop makes ms/50 steps, rounded up;
		// 1500 ms gives 30.
		for (long t = 0; t < ms; t += 50) {
			ArrayList<Fish> before = new ArrayList<Fish>(sea.fishs);
			idle(50);
			for (Fish f : before) {
				if (f.getStatus() == Fish.CATCHED) {
					caught.add(f);
				}
			}
		}
		return caught;
	}

	/** Taps at fish in sight until a net catches one; returns all fish caught meanwhile. */
	private Set<Fish> shootUntilCatch() {
		Set<Fish> caught = new LinkedHashSet<Fish>();
		// Makes at most 60 rounds. With no fish in sight a round waits 500 ms; otherwise it taps
		// the fish and watches for 1.5 s. The loop stops after the first round in which anything
		// is caught.
		for (int i = 0; i < 60 && caught.isEmpty(); i++) {
			Fish target = fishInSight();
			if (target == null) {
				caught.addAll(watch(500));
				continue;
			}
			seaTap(target.getPosition().x, target.getPosition().y);
			caught.addAll(watch(1500));
		}
		assertFalse("no catch", caught.isEmpty());
		return caught;
	}

	/** Lets game time pass in half seconds until the condition holds; returns the ms it took. */
	private static long until(BooleanSupplier condition, long maxMs) {
		long ms = 0;
		while (!condition.getAsBoolean()) {
			// The timeout is checked before each wait, so at most maxMs/500 waits happen. A
			// condition that already holds returns 0 without waiting.
			assertTrue("timed out", ms < maxMs);
			idle(500);
			ms += 500;
		}
		return ms;
	}

	/**
	 * Tells whether sheet is the very array held by one of the class's public fields, read
	 * statically and compared by reference. This lets the tests name which ruler table FishLayer
	 * is using.
	 */
	private static boolean sheetOf(Class<?> rulers, int[][] sheet) throws Exception {
		for (Field f : rulers.getFields()) {
			if (f.get(null) == sheet) {
				return true;
			}
		}
		return false;
	}

	/** The child sprite of node that shows a frame whose name starts with prefix, or null. */
	private static CCSprite showing(CCNode node, String prefix) {
		for (CCNode child : node.getChildren()) {
			// String.valueOf turns a null frame name into "null", so such a frame simply fails the
			// prefix test.
			if (child instanceof CCSprite && ((CCSprite) child).displayedFrame() != null
					&& String.valueOf(((CCSprite) child).displayedFrame().getName()).startsWith(prefix)) {
				return (CCSprite) child;
			}
		}
		return null;
	}

	/**
	 * Sums getCoin over the fish, which is the value their catches are expected to add to the
	 * balance.
	 */
	private static int coins(Set<Fish> fish) {
		int sum = 0;
		for (Fish f : fish) {
			sum += f.getCoin();
		}
		return sum;
	}

	@Test
	public void tapsFireNetsThatCatchFishForCoinsAndNoCoinsFireNothing() {
		startGame();
		// A new game starts with 200 coins.
		assertEquals(200, Coin.nowCoin);
		idle(4000);
		assertFalse(sea.fishs.isEmpty());
		Fish swimmer = sea.fishs.get(0);
		float x = swimmer.getPosition().x, y = swimmer.getPosition().y;
		idle(500);
		// Half a second later the first fish must have moved along at least one axis.
		assertTrue(x != swimmer.getPosition().x || y != swimmer.getPosition().y);

		ContextConfigure.GAMEP = 1000; // every fish a net touches is caught
		// costCoin is read before shooting, and its growth afterwards is taken as the coins spent
		// on shots. The final balance is checked as 200 minus that growth plus the value of the
		// catches.
		int cost = Coin.costCoin;
		Set<Fish> caught = shootUntilCatch();
		until(() -> showing(top, "gold0") != null, 3000); // the coin flies to the count
		CCSprite coin = showing(top, "gold0");
		idle(4000);
		assertEquals(null, coin.getParent());
		assertEquals(0, coin.numberOfRunningActions()); // it stops spinning when it lands
		int shots = Coin.costCoin - cost;
		assertEquals(200 - shots + coins(caught), Coin.nowCoin);
		assertEquals(String.valueOf(Coin.nowCoin), top.coinnum.getString());
		// After 13 more seconds the balance must have been written to shared preferences. The
		// default of -1 makes a missing entry fail.
		idle(13000);
		assertEquals(Coin.nowCoin, activity.getSharedPreferences("SHARE_FISH_TAG", 0).getInt(FishActivity.SHARE_FISH_NOWCOIN, -1));

		// With no coins a tap must not fire: costCoin does not move and the balance stays at 0.
		Coin.nowCoin = 0;
		cost = Coin.costCoin;
		seaTap(400, 300);
		idle(100);
		assertEquals(cost, Coin.costCoin);
		assertEquals(0, Coin.nowCoin);
	}

	@Test
	public void plusAndMinusChangeTheCannonLevelAndTheCostOfAShot() {
		startGame();
		ContextConfigure.GAMEP = 0; // nothing is caught
		// Levels run from 1 to 7 and a new game starts at 1, so two adds give level 3, whose
		// cannon sprite shows net_31.
		assertEquals(7, Fire.MAX_LEVEL);
		press("add");
		press("add");
		assertEquals(3, Fire.level);
		assertTrue(top.net_2.isFrameDisplayed(CCSpriteFrameCache.spriteFrameByName("net_31.png")));
		seaTap(400, 300);
		idle(100);
		Bullet three = sea.bullets.get(sea.bullets.size() - 1);
		press("add"); // a level 4 shot while the level 3 one is still on its way
		seaTap(400, 300);
		idle(1000);
		// The level 3 and level 4 shots cost 3 and 4 coins, so the balance is 200 - 7 = 193. With
		// GAMEP at 0 no catch adds coins back.
		assertEquals(193, Coin.nowCoin);
		// The level 3 bullet keeps its own net frame even though the level changed to 4 before it
		// landed.
		assertTrue(three.isFrameDisplayed(CCSpriteFrameCache.spriteFrameByName("net03.png")));

		press("add"); // from level 5 a shot flies toward the tap, to the edge
		seaTap(500, 300);
		idle(20);
		Bullet five = sea.bullets.get(sea.bullets.size() - 1);
		CGPoint from = five.getPosition();
		idle(100);
		CGPoint to = five.getPosition();
		// The bullet's movement over 100 ms must have the same x to y slope as the line from its
		// start to the tap at (500, 300), within 0.01.
		assertEquals((500 - from.x) / (300 - from.y), (to.x - from.x) / (to.y - from.y), 0.01);
		// From level 5, five subs step through 4, 3, 2 and 1 and then wrap to MAX_LEVEL 7. One add
		// then wraps 7 back to 1.
		press("sub");
		press("sub");
		press("sub");
		press("sub");
		press("sub");
		assertEquals(Fire.MAX_LEVEL, Fire.level);
		press("add");
		assertEquals(1, Fire.level);
	}

	@Test
	public void coinsEarnedTowardTheNextLevelRaiseItWithAnimationAndLevelNets() {
		startGame();
		idle(3000);
		Coin.nowLevelRemainCoins = ContextConfigure.levelAndNetPar[0][1] - 1; // one coin short of level 2
		ContextConfigure.GAMEP = 1000;
		shootUntilCatch();
		idle(300);
		assertEquals(2, ContextConfigure.GAMELEVEL);
		assertEquals("2", top.level.getString());
		// The laser charge goal at level 2 must be 2 * 52 + 1500 = 1604.
		assertEquals(2 * 52 + 1500, ContextConfigure.LASERPROGREE);
		CCSprite banner = showing(top, "levelup");
		assertNotNull(banner);
		// Over 5 s, in 100 steps of 50 ms, every distinct bullet flagged isLevel is collected.
		// Their count must equal the net count in the level table's second row.
		Set<Bullet> levelNets = new LinkedHashSet<Bullet>();
		for (int t = 0; t < 100; t++) {
			idle(50);
			for (Bullet b : sea.bullets) {
				if (b.isLevel) {
					levelNets.add(b);
				}
			}
		}
		assertEquals(ContextConfigure.levelAndNetPar[1][4], levelNets.size());
		// By then the levelup banner has been removed from the top layer.
		assertEquals(null, banner.getParent());
	}

	@Test
	public void aChargedLaserFiresOnTheSecondTapAndCatchesTheFishItCrosses() {
		startGame();
		idle(3000);
		Coin.nowLaserRemainCoins = ContextConfigure.LASERPROGREE - 1; // one coin short of a full charge
		ContextConfigure.GAMEP = 1000;
		shootUntilCatch();
		idle(500);
		// The catch completes the charge: the bar is full and changeFireFlag is false. charge
		// keeps the remaining coins for the final check.
		assertTrue(top.laserProgress.getPercentage() >= 100);
		assertFalse(TopLayer.changeFireFlag);
		int charge = Coin.nowLaserRemainCoins;

		ContextConfigure.GAMEP = 0;
		Fish target = fishInSight();
		for (int i = 0; target == null && i < 40; i++) {
			idle(250);
			target = fishInSight();
		}
		seaTap(target.getPosition().x, target.getPosition().y);
		idle(700);
		// The first tap after charging only arms the laser: no node tagged 1050 is in the sea yet
		// and none of the charge is spent.
		assertEquals(null, sea.bg.getChild(1050));
		assertEquals(charge, Coin.nowLaserRemainCoins);
		// The second tap fires the laser. GAMEP is 0 here, so any fish caught in what follows are
		// the laser's catches, and their coins must match laserHaveFishCoins.
		seaTap(target.getPosition().x, target.getPosition().y);
		Set<Fish> caught = watch(600);
		assertNotNull(sea.bg.getChild(1050));
		caught.addAll(watch(2000));
		assertFalse(caught.isEmpty());
		assertEquals(coins(caught), FishLayer.laserHaveFishCoins);
		assertEquals(null, sea.bg.getChild(1050));
		idle(3000);
		// A shot spends LASERPROGREE, and the coins of its own catches count toward the next
		// charge. For example, a charge of 1010 against a goal of 1000, with catches worth 25,
		// leaves 35.
		assertEquals(charge - ContextConfigure.LASERPROGREE + coins(caught), Coin.nowLaserRemainCoins);
		assertFalse(FishLayer.laseringFlag);
		assertTrue(TopLayer.changeFireFlag);
	}

	@Test
	public void tidesSpeedFishOutRunTheirRulerAndACaughtMermaidBringsTheMermaidTide() throws Exception {
		startGame();
		Map<Fish, Integer> speeds = new HashMap<Fish, Integer>();
		// Until the tide warning (tidePreFlag) starts, every fish's speed is recorded each half
		// second, so speeds holds the last values seen before the warning.
		long ms = until(() -> {
			if (!sea.tidePreFlag) {
				speeds.clear();
				for (Fish f : sea.fishs) {
					speeds.put(f, f.getV());
				}
			}
			return sea.tidePreFlag;
		}, 300000);
		// The first tide comes after more than four minutes of game time.
		assertTrue(ms > 240000);
		int checked = 0;
		// Fish recorded before the warning must now swim at four times that speed, and at least
		// one such fish must remain to be checked.
		for (Fish f : sea.fishs) {
			if (speeds.containsKey(f)) {
				assertEquals(4 * speeds.get(f), f.getV());
				checked++;
			}
		}
		assertTrue(checked > 0);
		until(() -> sea.tideIngFlag, 60000);
		// During the tide FishLayer uses a table from TideFishRuler1. A second after the tide ends
		// it is back on a FishRuler table.
		assertTrue(sheetOf(TideFishRuler1.class, sea.ruler));
		until(() -> !sea.tideIngFlag, 120000);
		idle(1000);
		assertTrue(sheetOf(FishRuler.class, sea.ruler));
		assertFalse(sea.fishs.isEmpty());

		// a mermaid held still in the sea is netted
		Fish mermaid = FishFactory.getFish(FishFactory.FISH_ONEHUNDREDANDTWENTY);
		mermaid.setFishType(FishFactory.FISH_ONEHUNDREDANDTWENTY);
		mermaid.setPosition(400, 300);
		sea.bg.addChild(mermaid);
		sea.fishs.add(mermaid);
		ContextConfigure.GAMEP = 1000;
		seaTap(400, 300);
		assertTrue(watch(1500).contains(mermaid));
		// Netting the mermaid sets isSeamaidCatched. The next tide then uses a
		// TideFishRulerMermaid table and clears the flag.
		assertTrue(FishLayer.isSeamaidCatched);
		until(() -> sea.tideIngFlag, 300000);
		assertTrue(sheetOf(TideFishRulerMermaid.class, sea.ruler));
		assertFalse(FishLayer.isSeamaidCatched);
	}

	@Test
	public void eachMinuteBelow200CoinsGivesSevenCoinsPlusTheSealsBonus() {
		launch();
		PetScreen.useingPet = PetScreen.PET_TYPE_SEAL;
		PetScreen.pet_seal_level = 1;
		press("startGame");
		sea = layer(FishLayer.class);
		top = layer(TopLayer.class);
		ContextConfigure.GAMEP = 0;
		// With GAMEP at 0 this tap costs one coin and catches nothing, taking the balance from 200
		// to 199, which is below 200.
		seaTap(400, 300);
		int online = TopLayer.onlineTime;
		// The seal's bonus at pet level 1 is the first column of the seal's PetAdd row (row index
		// is the pet type minus 1).
		int seal = (int) ContextConfigure.PetAdd[PetScreen.PET_TYPE_SEAL - 1][0];
		idle(57000);
		assertEquals(199, Coin.nowCoin);
		idle(2500);
		// The gift arrives between 57 s and 59.5 s: 7 coins plus the seal's bonus, and onlineTime
		// counts one more minute.
		assertEquals(199 + 7 + seal, Coin.nowCoin);
		assertEquals(online + 1, TopLayer.onlineTime);
		CCLabelAtlas gift = (CCLabelAtlas) top.getChild(1001);
		// The TopLayer child tagged 1001 shows the amount given; for a bonus of 3 it shows "10".
		assertEquals(String.valueOf(7 + seal), gift.getString());
		assertTrue(gift.getVisible());
		idle(60000);
		// After another minute only the seal's bonus is added. The balance is then 206 plus the
		// bonus, no longer below 200, so the 7 coins are not paid again.
		assertEquals(199 + 7 + 2 * seal, Coin.nowCoin);
	}
}
