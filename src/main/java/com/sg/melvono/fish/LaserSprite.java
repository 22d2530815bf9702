package com.sg.melvono.fish;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGSize;

/**
 * The laser beam. Its size is the beam, Laser.WIDTH by Laser.s, not the size of the frame its
 * animation shows, so the collision test sees the whole beam.
 */
public class LaserSprite extends CCSprite {

	public LaserSprite(CCSpriteFrame f) {
		super(f);
	}

	public CGSize getContentSize() {
		return CGSize.make(Laser.WIDTH, Laser.s);
	}
}
