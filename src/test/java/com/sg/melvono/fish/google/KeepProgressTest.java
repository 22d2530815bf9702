/*
 * Checks that closing FishActivity saves the player's progress and that a new launch brings it
 * back. Coins, level, gun level, the three props, catch count, task state, pet state and two
 * settings are set, the activity is paused, stopped and destroyed, every value is overwritten, and
 * the relaunch must restore the saved numbers.
 */
package com.sg.melvono.fish.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sg.melvono.fish.Coin;
import com.sg.melvono.fish.Fire;
import com.sg.melvono.fish.GameTest;
import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.pet.PetScreen;
import com.sg.melvono.fish.task.FishTaskImpl;
import com.sg.melvono.fish.util.ContextConfigure;

import org.junit.Test;

public class KeepProgressTest extends GameTest {

	@Test
	public void leavingSavesTheProgressAndANewStartRestoresIt() {
		launch();
		press("startGame");
		Coin.nowCoin = 150; // below 200: onDestroy with 200 or more calls System.exit(0)
		ContextConfigure.GAMELEVEL = 12;
		Fire.level = 3;
		TopLayer.prop_yulei = 4;
		TopLayer.prop_lunpan = 5;
		TopLayer.prop_starfish = 6;
		FishLayer.catchOneCount = 7;
		FishAchieve.isHaveAPet = true;
		FishTaskImpl.currentTaskId = 2;
		FishTaskImpl.taskCatchFishesNum = 3;
		PetScreen.getPetSuccess(PetScreen.PET_TYPE_PENGUIN, 2);
		PetScreen.useingPet = 1;
		PetScreen.pet_penguin_level = 3;
		PetScreen.pet_penguin_exp = 40;
		press("setting");
		// Turns background music and particles off through the Settings buttons rather than the
		// fields.
		press("bgMusic");
		press("particle");
		// Full shutdown, the point by which the progress has to be written out.
		controller.pause().stop().destroy();

		// Every field gets a different value before relaunching, so the asserts pass only if the
		// values come back from storage.
		Coin.nowCoin = 0;
		ContextConfigure.GAMELEVEL = 1;
		Fire.level = 1;
		TopLayer.prop_yulei = TopLayer.prop_lunpan = TopLayer.prop_starfish = 0;
		FishLayer.catchOneCount = 0;
		FishAchieve.isHaveAPet = false;
		FishTaskImpl.currentTaskId = FishTaskImpl.taskCatchFishesNum = 0;
		PetScreen.useingPet = PetScreen.pet_penguin_level = PetScreen.pet_penguin_exp = 0;
		ContextConfigure.MUSIC_BG = ContextConfigure.IS_SHOW_PARTICLE = true;

		launch();
		assertEquals(150, Coin.nowCoin);
		assertEquals(12, ContextConfigure.GAMELEVEL);
		assertEquals(3, Fire.level);
		assertEquals(4, TopLayer.prop_yulei);
		assertEquals(5, TopLayer.prop_lunpan);
		assertEquals(6, TopLayer.prop_starfish);
		assertEquals(7, FishLayer.catchOneCount);
		assertTrue(FishAchieve.isHaveAPet);
		assertEquals(2, FishTaskImpl.currentTaskId);
		assertEquals(3, FishTaskImpl.taskCatchFishesNum);
		assertEquals(1, PetScreen.useingPet);
		assertEquals(3, PetScreen.pet_penguin_level);
		assertEquals(40, PetScreen.pet_penguin_exp);
		assertFalse(ContextConfigure.MUSIC_BG);
		assertFalse(ContextConfigure.IS_SHOW_PARTICLE);
	}
}
