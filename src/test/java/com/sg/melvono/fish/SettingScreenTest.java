/*
 * Opens Settings from a running game and checks that it pauses the game, that each toggle flips
 * its ContextConfigure flag and swaps the menu item shown under that name, and that backGame
 * resumes the same game scene.
 */
package com.sg.melvono.fish;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.util.ContextConfigure;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;

public class SettingScreenTest extends GameTest {

	@Test
	public void pauseOpensSettingsWhoseTogglesSwitchAndBackResumesTheGame() throws Exception {
		launch();
		press("startGame");
		press("setting");
		SettingScreen setting = layer(SettingScreen.class);
		assertNotNull(setting);
		assertFalse(running());

		press("particle");
		assertFalse(ContextConfigure.IS_SHOW_PARTICLE);
		// The name particle now finds the item6_ variant; pressing again brings back item6.
		assertSame(setting.item6_, item(setting, "particle"));
		press("particle");
		assertTrue(ContextConfigure.IS_SHOW_PARTICLE);
		assertSame(setting.item6, item(setting, "particle"));

		press("bgMusic");
		assertFalse(ContextConfigure.MUSIC_BG);
		assertSame(setting.item1_, item(setting, "bgMusic"));
		press("sound");
		assertFalse(ContextConfigure.MUSIC_SOUND);
		assertSame(setting.item2_, item(setting, "sound"));

		press("backGame");
		assertSame(activity.result, CCDirector.sharedDirector().getRunningScene());
		assertNotNull(layer(TopLayer.class));
		assertTrue(running());
	}

	/** FishLayer's pauseFlag: true while the game takes taps. */
	private boolean running() throws Exception {
		// Reads the private pauseFlag by reflection from child 1 of the game scene, the index
		// where the test expects the FishLayer.
		return (Boolean) FishScreenTest.field(FishLayer.class, "pauseFlag").get(activity.result.getChild(1));
	}
}
