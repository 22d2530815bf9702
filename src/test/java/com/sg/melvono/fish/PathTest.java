/*
 * Checks Path's angle and length helpers against worked points, and checks that reversing or
 * moving one Path from PathFactory leaves the paths it hands out later unchanged.
 */
package com.sg.melvono.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2d.types.CGPoint;
import org.junit.Test;

public class PathTest {

	/**
	 * Compares each coordinate within 0.001, which allows for float rounding.
	 */
	private static void assertPoint(CGPoint expected, CGPoint actual) {
		assertEquals(expected.x, actual.x, 0.001f);
		assertEquals(expected.y, actual.y, 0.001f);
	}

	@Test
	public void anglesAreCounterClockwiseFromPlusXInDegreesAndLengthsEuclidean() {
		assertEquals(0, Path.getRotate(0, 0, 10, 0), 0.001f);
		assertEquals(90, Path.getRotate(0, 0, 0, 10), 0.001f);
		assertEquals(180, Path.getRotate(0, 0, -10, 0), 0.001f);
		// The angle runs from the first point to the second: from (400,0) to (300,100) dx is -100
		// and dy is 100, which gives 135 degrees.
		assertEquals(135, Path.getRotate(400, 0, 300, 100), 0.001f);
		// From (1,1) to (4,5) the sides are 3 and 4, so the length is 5.
		assertEquals(5, Path.getS(1, 1, 4, 5), 0.001f);
	}

	@Test
	public void reverseAndMoveChangeOnlyTheirOwnPathNotPathFactorysSharedNodes() {
		Path shared = PathFactory.getPath(2);
		int n = shared.length();
		CGPoint first = shared.getPathPoint(0);
		CGPoint last = shared.getPathPoint(n - 1);

		Path back = PathFactory.getPath(2);
		back.reverse();
		assertPoint(last, back.getPathPoint(0));
		assertPoint(first, back.getPathPoint(n - 1));
		// Reversed, the first segment is the original's last one, index n - 2, so its length
		// matches and its angle turns by 180.
		assertEquals(shared.getS(n - 2), back.getS(0), 0.001f);
		assertEquals(180, Math.abs(shared.getRotate(n - 2) - back.getRotate(0)), 0.001f);

		back.Move(100, -50);
		assertTrue(back.getPathPoint(0).x > last.x);
		assertTrue(back.getPathPoint(0).y < last.y);
		assertEquals(shared.getS(n - 2), back.getS(0), 0.001f);

		// A new getPath(2) still runs from first to last, so reverse and Move acted only on back.
		Path again = PathFactory.getPath(2);
		assertPoint(first, again.getPathPoint(0));
		assertPoint(last, again.getPathPoint(n - 1));
	}
}
