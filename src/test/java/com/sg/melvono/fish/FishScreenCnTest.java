/*
 * Under the Chinese-locale qualifiers, checks that the two share buttons open view intents at
 * their pages and that the offers button writes an INFO log under its tag.
 */
package com.sg.melvono.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Chinese locale on the same 800x480 landscape screen that GameTest uses, so the Chinese-only menu
 * items are shown.
 */
@Config(qualifiers = "zh-rCN-w800dp-h480dp-land-mdpi")
public class FishScreenCnTest extends GameTest {

	@Test
	public void sinaQqAndTheOffersButton() {
		launch();
		press("sina");
		assertEquals("http://weibo.com/studiomobile", nextView());
		press("qq");
		assertEquals("http://t.qq.com/mobilestudio", nextView());

		press("showad");
		assertTrue(ShadowLog.getLogsForTag("AppOffersManager").stream().anyMatch(l -> l.type == Log.INFO));
	}

	/**
	 * The next started activity must be a view intent; returns the address it opens.
	 */
	private String nextView() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}
}
