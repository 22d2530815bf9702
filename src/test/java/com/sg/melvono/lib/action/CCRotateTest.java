/*
 * Checks the two wheel spin actions, which start from the node's rotation when the action starts
 * and clamp any step past their duration to the end angle.
 */
package com.sg.melvono.lib.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;

/** The wheel's spin: speed-up then slow-down, turning clockwise from where the wheel stands. */
public class CCRotateTest {

	private static float turn(CCIntervalAction action, CCNode node, float seconds) {
		action.start(node);
		action.stepTime(seconds);
		return node.getRotation();
	}

	@Test
	public void accelerateTurnsBySpeedTimesTimePlusHalfAccelTimesTimeSquared() {
		CCNode wheel = new CCNode();
		wheel.setRotation(30);
		// From 30 degrees with no starting speed, one second at 360 degrees/s² adds 180, giving
		// 210.
		assertEquals(30 + 0.5f * 360 * 1 * 1, turn(CCRotateAccelerate.action(0, 360, 2.5f), wheel, 1), 0.01f);
		wheel.setRotation(0);
		CCRotateAccelerate spin = CCRotateAccelerate.action(10, 360, 2.5f);
		// A 3 s step on a 2.5 s action is clamped: 25 + 1125 = 1150, and the action reports done.
		assertEquals(10 * 2.5f + 0.5f * 360 * 2.5f * 2.5f, turn(spin, wheel, 3), 0.01f);
		assertTrue(spin.isDone());
	}

	@Test
	public void decelerateLastsSpeedOverDecelAndTurnsSpeedSquaredOverTwiceDecel() {
		CCNode wheel = new CCNode();
		wheel.setRotation(100);
		CCRotateDecelerate stop = CCRotateDecelerate.action(900, 100);
		// 900 / 100 gives 9 seconds until the wheel stops.
		assertEquals(9, stop.getDuration(), 0.001f);
		assertEquals(100 + 900 * 3 - 0.5f * 100 * 3 * 3, turn(stop, wheel, 3), 0.01f);
		wheel.setRotation(100);
		// A 10 s step past the 9 s duration lands on the full turn of 900² / 200 = 4050, plus the
		// starting 100.
		assertEquals(100 + 900f * 900 / 200, turn(CCRotateDecelerate.action(900, 100), wheel, 10), 0.01f);
	}
}
