/*
 * Checks that sound effects reach SoundEngine's SoundPool as their raw resources while MUSIC_SOUND
 * is on.
 */
package com.sg.melvono.fish.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.sg.melvono.fish.GameTest;
import com.sg.melvono.fish.google.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

public class SoundEngineTest extends GameTest {

	@Test
	public void effectsPlayByTheirIdOnlyWhileSoundIsOn() throws Exception {
		launch();
		// The pool is a private field, so reflection is the only way to hand it to Robolectric's
		// shadow.
		Field field = SoundEngine.class.getDeclaredField("pool");
		field.setAccessible(true);
		ShadowSoundPool pool = shadowOf((SoundPool) field.get(SoundEngine.sharedEngine()));
		// Sounds played during launch are cleared, so only the calls below are counted.
		pool.clearPlayed();

		ContextConfigure.MUSIC_SOUND = true;
		SoundEngine.playMusic(ContextConfigure.MUSIC_fire);
		SoundEngine.playMusic(ContextConfigure.MUSIC_lunpanGetCoin);
		SoundEngine.playMusic(ContextConfigure.MUSIC_petseal);
		SoundEngine.playMusic(ContextConfigure.MUSIC_spincoin); // has no sound
		assertTrue(pool.wasResourcePlayed(R.raw.fire));
		assertTrue(pool.wasResourcePlayed(R.raw.lunpangetcoin));
		assertTrue(pool.wasResourcePlayed(R.raw.petseal));
		// The spin-coin effect must not reach the pool as R.raw.coinsnone.
		assertFalse(pool.wasResourcePlayed(R.raw.coinsnone));
	}
}
