/*
 * Takes the main menu through its buttons: help pages swiped by drags, the more-games web view
 * closed by its image or by back, rating, the share buttons, exit, and the music and sound
 * toggles. It ends by checking that destroying the activity releases its media players. field
 * opens private members of FishActivity and SoundEngine so the tests can read players and the
 * pool. It also swaps a recording subclass into the activity's private field for the share dialog.
 */
package com.sg.melvono.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.android.Facebook;
import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.google.R;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.SoundEngine;

import java.lang.reflect.Field;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class FishScreenTest extends GameTest {

	@Test
	public void helpPagesFollowTheDragAndBackReturnsToTheMenu() {
		launch();
		press("help");
		HelpScreen help = layer(HelpScreen.class);
		assertNotNull(help);

		// A 150 px leftward drag turns one page, and the page strip, child 1, settles at -600
		// within 500 ms; the rightward drag brings it back to 0.
		drag(600, 200, 450);
		idle(500);
		assertEquals(-600f, help.getChild(1).getPosition().x, 0.5f);
		drag(300, 200, 450);
		idle(500);
		assertEquals(0f, help.getChild(1).getPosition().x, 0.5f);

		press("mainMenu");
		assertNotNull(layer(FishScreen.class));
	}

	@Test
	public void moreGamesViewClosesByItsImageOrByBack() {
		launch();
		press("more");
		idle(100);
		// The content frame's first child holds the game's views; the more-games view is added to
		// it as a second child, so a count of 2 means it is shown.
		ViewGroup frame = (ViewGroup) activity.findViewById(android.R.id.content);
		frame = (ViewGroup) frame.getChildAt(0);
		assertEquals(2, frame.getChildCount());
		WebView web = (WebView) frame.getChildAt(1).findViewById(R.id.webView1);
		assertEquals("http://fishstudio.example/sys/web/more/more.html", shadowOf(web).getLastLoadedUrl());

		// Clicking the view's image removes it again.
		frame.getChildAt(1).findViewById(R.id.imageView1).performClick();
		assertEquals(1, frame.getChildCount());

		press("more");
		idle(100);
		assertEquals(2, frame.getChildCount());
		// While the view is shown, back is handled: it removes the view and leaves the menu
		// running instead of finishing the activity.
		assertTrue(back());
		assertEquals(1, frame.getChildCount());
		assertNotNull(layer(FishScreen.class));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void rateTwitterFacebookAndExit() throws Exception {
		launch();
		press("order");
		// Rating opens the store page of this package.
		assertEquals("market://details?id=com.sg.melvono.fish.google", nextView());
		press("twitter");
		assertTrue(nextView().startsWith("http://twitter.com/intent/tweet?text=Catch fish with me&url="));

		final Bundle[] posted = new Bundle[1];
		// Replaces the private dialog object with a subclass that records the action and
		// parameters instead of showing a dialog.
		field(FishActivity.class, "authenticatedFacebook").set(activity, new Facebook("id") {
			@Override
			public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
				assertEquals("stream.publish", action);
				posted[0] = parameters;
			}
		});
		press("facebook");
		assertEquals("Fishing", posted[0].getString("name"));
		assertEquals("http://www.studio.example/sys/fish/icon.png", posted[0].getString("picture"));

		press("exit");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void musicAndSoundTogglesSwapTheirButtonsAndSwitchThePlayers() throws Exception {
		launch();
		FishScreen menu = layer(FishScreen.class);
		MediaPlayer menuMusic = player();
		assertTrue(menuMusic.isPlaying());
		press("bgMusic");
		assertFalse(ContextConfigure.MUSIC_BG);
		// The toggle swaps the visible item between item8 (on) and item8_ (off) under the same
		// selector.
		assertSame(menu.item8_, item(menu, "bgMusic"));
		assertFalse(player().isPlaying());
		press("bgMusic");
		assertSame(menu.item8, item(menu, "bgMusic"));
		// player() is read again because turning music back on puts a new player in firebgMusic.
		assertTrue(player().isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(menuMusic).getState()); // released, not left paused

		// The pool is read by reflection so its shadow can say which resources were played.
		SoundPool pool = (SoundPool) field(SoundEngine.class, "pool").get(SoundEngine.sharedEngine());
		press("sound");
		assertFalse(ContextConfigure.MUSIC_SOUND);
		assertSame(menu.item9_, item(menu, "sound"));
		SoundEngine.playMusic(ContextConfigure.MUSIC_pause);
		// With sound off, playMusic plays nothing, so the pause effect is not recorded.
		assertFalse(shadowOf(pool).wasResourcePlayed(com.umeng.share.R.raw.pause));
		press("sound");
		assertSame(menu.item9, item(menu, "sound"));
		SoundEngine.playMusic(ContextConfigure.MUSIC_pause);
		assertTrue(shadowOf(pool).wasResourcePlayed(com.umeng.share.R.raw.pause));

		Coin.nowCoin = 199; // below 200 the game leaves without ending the process
		MediaPlayer laserMusic = (MediaPlayer) field(FishActivity.class, "laserWaitFireMusic").get(activity);
		// Pause, stop and destroy in that order, as the platform would, after which both the
		// background and laser players must be released.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player()).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(laserMusic).getState());
	}

	/**
	 * Opens a private field of type for get and set; package-visible so other tests here can use
	 * it.
	 */
	static Field field(Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private MediaPlayer player() throws Exception {
		return (MediaPlayer) field(FishActivity.class, "firebgMusic").get(activity);
	}

	private String nextView() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	/**
	 * Sends a back key-down to the activity and returns whether it handled the key.
	 */
	private boolean back() {
		return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** A quick horizontal drag at screen height y from x0 to x1 (UI coordinates). */
	static void drag(float x0, float y, float x1) {
		// Every event carries the same timestamp, so the layer sees the drag as instant and fast.
		long t = SystemClock.uptimeMillis();
		touch(t, MotionEvent.ACTION_DOWN, x0, y);
		// A midpoint move before the last one gives the layer two moves to follow.
		touch(t, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y);
		touch(t, MotionEvent.ACTION_MOVE, x1, y);
		touch(t, MotionEvent.ACTION_UP, x1, y);
	}

	private static void touch(long t, int action, float x, float y) {
		// Meta state 0; the event is recycled after dispatch because obtain takes it from a shared
		// pool.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		CCDirector.sharedDirector().dispatchTouch(e);
		e.recycle();
	}
}
