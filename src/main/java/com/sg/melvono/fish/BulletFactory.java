package com.sg.melvono.fish;

import org.cocos2d.nodes.CCSpriteFrameCache;

public class BulletFactory {

	/**
	 * A bullet of the given type, 1 to 11, showing "bullet0" + level + ".png".
	 */
	public static Bullet getBullet(int level, boolean isLevelUp) {
		return new Bullet(level, CCSpriteFrameCache.spriteFrameByName("bullet0" + level + ".png"), isLevelUp);
	}
}
