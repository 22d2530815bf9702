/*
 * Builds FishActivity itself so the loading screen can be seen before it ends. While
 * ProgressScreen runs, keyBackFlag is false and a back press is consumed without finishing the
 * activity. After a second of idle time the main menu's FishScreen is present and keyBackFlag is
 * set. The progress bar, searched among the children of the loading layer's first child, must then
 * read 100 percent and a scene must be running.
 */
package com.sg.melvono.fish.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.sg.melvono.fish.FishScreen;
import com.sg.melvono.fish.GameTest;
import com.sg.melvono.fish.ProgressScreen;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends GameTest {

	@Test
	public void loadingRunsIntoTheMainMenuAndSwallowsBackUntilDone() {
		activity = Robolectric.buildActivity(FishActivity.class).setup().get();
		ProgressScreen loading = layer(ProgressScreen.class);
		assertNotNull(loading);
		assertFalse(FishActivity.keyBackFlag);
		// onKeyDown returning true means the back event was consumed. isFinishing staying false
		// confirms that the press did not close the activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.isFinishing());

		idle(1000);
		assertNotNull(layer(FishScreen.class));
		assertTrue(FishActivity.keyBackFlag);
		CCProgressTimer bar = null;
		for (CCNode child : loading.getChildren().get(0).getChildren()) {
			if (child instanceof CCProgressTimer) {
				bar = (CCProgressTimer) child;
			}
		}
		// bar stays null when no CCProgressTimer is found, and this call then throws, so the test
		// also requires the bar to exist.
		assertEquals(100f, bar.getPercentage(), 0f);
		assertNotNull(CCDirector.sharedDirector().getRunningScene());
	}
}
