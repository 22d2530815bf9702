package com.sg.melvono.fish;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.server.FishServer;

import java.time.Duration;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the game as the start does: FishActivity in Robolectric on an 800x480 landscape screen, the
 * server stand-in on 127.0.0.1:80, and helpers that press menu items, tap and let game time pass.
 * Each test class runs in a JVM of its own (pom.xml), as each start of the game is a new process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameTest {

	protected ActivityController<FishActivity> controller;
	protected FishActivity activity;

	@Before
	public void startServer() {
		FishServer.start();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
	}

	/** Starts FishActivity (create, start, resume) and lets the loading screen run into the main menu. */
	protected FishActivity launch() {
		controller = Robolectric.buildActivity(FishActivity.class).setup();
		activity = controller.get();
		idle(1000);
		return activity;
	}

	/** Lets ms of game time pass on the main Looper, which drives the engine's clock. */
	protected static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The layer of the running scene that is an instance of type, or null. */
	protected static <T> T layer(Class<T> type) {
		for (CCNode child : CCDirector.sharedDirector().getRunningScene().getChildren()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
		}
		return null;
	}

	/** Taps the centre of the visible menu item whose selector is the given name, then lets 600 ms pass. */
	protected static void press(String selector) {
		press(CCDirector.sharedDirector().getRunningScene(), selector);
	}

	/** press, for an item inside node (where another item elsewhere has the same selector). */
	protected static void press(CCNode node, String selector) {
		CCMenuItem item = item(node, selector);
		if (item == null) {
			fail("no visible menu item " + selector);
		}
		CGRect box = item.getBoundingBox();
		CGPoint world = item.getParent().convertToWorldSpace(
				CGPoint.make(box.origin.x + box.size.width / 2, box.origin.y + box.size.height / 2));
		CGPoint ui = CCDirector.sharedDirector().convertToUI(world);
		tap(ui.x, ui.y);
		idle(600);
	}

	/** The first visible menu item with the selector in the node's tree, or null. */
	protected static CCMenuItem item(CCNode node, String selector) {
		if (node instanceof CCMenuItem && node.getParent() instanceof CCMenu && node.isVisibleOnScreen()
				&& selector.equals(((CCMenuItem) node).getSelector())) {
			return (CCMenuItem) node;
		}
		for (CCNode child : node.getChildren()) {
			CCMenuItem found = item(child, selector);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A tap at screen (UI) coordinates, y down. */
	protected static void tap(float x, float y) {
		CCDirector.sharedDirector().tap(x, y);
	}
}
