/*
 * Checks two FishActivity actions under Robolectric. addShortcut must broadcast a launcher
 * install-shortcut intent that carries the app name and wraps a launcher intent for FishActivity.
 * editQuitFlag must then store true for the quit flag in the SHARE_FISH_TAG preferences.
 */
package com.sg.melvono.fish.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sg.melvono.fish.GameTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShortcutTest extends GameTest {

	@Test
	public void addShortcutBroadcastsTheLauncherShortcutAndEditQuitFlagKeepsTheFlag() {
		launch();
		activity.addShortcut();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast is the one checked, so broadcasts sent earlier, while the activity
		// started, do not affect the test.
		Intent add = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", add.getAction());
		assertEquals(activity.getString(R.string.app_name), add.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// The default of true makes this fail when the extra is missing, so the intent must carry
		// duplicate set to false explicitly.
		assertFalse(add.getBooleanExtra("duplicate", true));
		Intent launch = add.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(FishActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));

		activity.editQuitFlag();
		assertTrue(activity.getSharedPreferences("SHARE_FISH_TAG", 0).getBoolean("SHARE_FISH_SHARE_QUIT", false));
	}
}
