/*
 * Tests both collision checks against one FishOne placed at (100,100): checkCollisionFish, which
 * tests box against box and allows for both rotations, and checkCollision, which gives a net a
 * reach.
 */
package com.sg.melvono.fish.util.collision;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sg.melvono.fish.Bullet;
import com.sg.melvono.fish.BulletFactory;
import com.sg.melvono.fish.fish.Fish;
import com.sg.melvono.fish.fish.FishFactory;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;

/**
 * A FishOne at (100,100) has a 40 x 8 hit box anchored 4% along its length: unturned it spans x
 * 98.4..138.4 and y 96..104; turned 90 degrees clockwise, x 96..104 and y 61.6..101.6.
 */
public class CollistionUtilTest {

	private static Fish fish(float rotation) {
		Fish fish = FishFactory.getFish(FishFactory.FISH_ONE);
		fish.setPosition(100, 100);
		fish.setRotation(rotation);
		return fish;
	}

	/**
	 * The centre anchor puts the box's middle at (x,y), so a 4 x 4 box covers x-2..x+2 and
	 * y-2..y+2.
	 */
	private static CCNode box(float w, float h, float x, float y, float rotation) {
		CCNode node = new CCNode();
		node.setContentSize(w, h);
		node.setAnchorPoint(0.5f, 0.5f);
		node.setPosition(x, y);
		node.setRotation(rotation);
		return node;
	}

	@Test
	public void boxesCollideByTheirTurnedShapes() {
		assertTrue(CollistionUtil.checkCollisionFish(fish(0), box(4, 4, 130, 100, 0)));
		// The box spans y 108..112, which is past the fish's top edge at 104.
		assertFalse(CollistionUtil.checkCollisionFish(fish(0), box(4, 4, 130, 110, 0)));
		// Turned, the fish covers y 61.6..101.6, which takes in 70.
		assertTrue(CollistionUtil.checkCollisionFish(fish(90), box(4, 4, 100, 70, 0)));
		assertFalse(CollistionUtil.checkCollisionFish(fish(90), box(4, 4, 130, 100, 0)));
		assertFalse(CollistionUtil.checkCollisionFish(fish(90), box(4, 4, 100, 130, 0)));
		// a long beam over the fish's tail only when it stands upright
		assertFalse(CollistionUtil.checkCollisionFish(fish(0), box(60, 4, 100, 130, 0)));
		// Turned 90 degrees, the beam spans y 100..160 at x 98..102, which crosses the fish at y
		// 100..104.
		assertTrue(CollistionUtil.checkCollisionFish(fish(0), box(60, 4, 100, 130, 90)));
		assertFalse(CollistionUtil.checkCollisionFish(fish(0), null));
	}

	@Test
	public void anOpenNetCatchesWithinSevenTenthsOfItsHalfWidth() {
		Bullet net = BulletFactory.getBullet(1, false);
		net.setContentSize(100, 100); // a reach of 35
		net.setPosition(120, 138);
		// The hit box's top edge at y 104 is 34 below the net, which is within the reach of 35. At
		// y 141 the gap is 37.
		assertTrue(CollistionUtil.checkCollision(fish(0), net));
		net.setPosition(120, 141);
		assertFalse(CollistionUtil.checkCollision(fish(0), net));
		net.setScale(2);
		// Scale 2 doubles the reach to 70.
		assertTrue(CollistionUtil.checkCollision(fish(0), net));
		net.setScale(1);
		net.setPosition(100, 40);
		assertTrue(CollistionUtil.checkCollision(fish(90), net));
		assertFalse(CollistionUtil.checkCollision(fish(0), net));
		// Turned the other way, the fish's box rises to y 98.4..138.4, which is 58.4 from the net.
		assertFalse(CollistionUtil.checkCollision(fish(-90), net));
	}
}
