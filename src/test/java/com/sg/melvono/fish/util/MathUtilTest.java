/*
 * Pins down MathUtil's half-up rounding, seconds-to-clock formatting, MD5 hex output and
 * background pick.
 */
package com.sg.melvono.fish.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MathUtilTest {

	@Test
	public void divRoundsHalfUpToTheScaleAndRoundIntRounds() {
		assertEquals(0.67, MathUtil.div(2, 3, 2), 0);
		// 1/8 is 0.125, and half-up rounding makes it 0.13 where half-even rounding would give
		// 0.12.
		assertEquals(0.13, MathUtil.div(1, 8, 2), 0);
		assertEquals(2.2, MathUtil.div(10 * 22.0, 100, 3), 0);
		assertEquals(3, MathUtil.getDoubleRoundInt(2.5));
		assertEquals(2, MathUtil.getDoubleRoundInt(2.49));
	}

	@Test
	public void secondsShowAsHoursMinutesSeconds() {
		// 3725 seconds is 3600 + 120 + 5, so 1 hour, 2 minutes and 5 seconds.
		assertEquals("01:02:05", MathUtil.longToHhmmss(3725L));
		assertEquals("00:10:00", MathUtil.longToHhmmss(600));
		assertEquals("00:00:00", MathUtil.longToHhmmss(0L));
	}

	@Test
	public void md5IsThirtyTwoLowercaseHexDigits() {
		// These two are the well-known MD5 test vectors for "" and "abc".
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MathUtil.MD5(""));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MathUtil.MD5("abc"));
	}

	@Test
	public void theBackgroundPickedIsKeptForTheOverlayScreens() {
		// Every one of the repeated calls must store its pick in FISHBGID and stay within
		// 0..FISHBGCOUNT-1.
		for (int i = 0; i < 50; i++) {
			int id = MathUtil.fishBgId();
			assertEquals(id, ContextConfigure.FISHBGID);
			assertTrue(id >= 0 && id < ContextConfigure.FISHBGCOUNT);
		}
	}
}
