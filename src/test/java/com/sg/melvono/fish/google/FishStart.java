package com.sg.melvono.fish.google;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sg.melvono.fish.server.FishServer;

import java.time.Duration;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: runs FishActivity in its host, Robolectric (create, start, resume) on the game's
 * 800x480 landscape screen, lets the engine clock run the loading screen into the main menu, and
 * prints each scene that runs.
 * Run it with the README's start command; the test suite leaves it out (its name ends in Start).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FishStart {

	@Test
	public void start() {
		FishServer.start();
		// The host gives every sound a length, as a device would; MediaPlayer has no media otherwise.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
		Robolectric.buildActivity(FishActivity.class).setup();
		String shown = "";
		for (int ms = 0; ms <= 5000; ms += 100) {
			CCScene scene = CCDirector.sharedDirector().getRunningScene();
			String now = "";
			for (CCNode child : scene.getChildren()) {
				now += child.getClass().getSimpleName() + " ";
			}
			if (!now.equals(shown)) {
				System.out.println(String.format("%5d ms  scene: %s", ms, now));
				shown = now;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
}
