package com.sg.melvono.fish;

import org.cocos2d.nodes.CCSpriteFrameCache;

/**
 * Makes the cannon and keeps the one the top layer shows.
 */
public class FireFactory {
	private static Fire fire;

	/**
	 * A new cannon showing "net_" + level + "1.png". It becomes the one getFire returns.
	 */
	public static Fire getNewFire(int level) {
		fire = new Fire(CCSpriteFrameCache.spriteFrameByName("net_" + level + "1.png"), level);
		return fire;
	}

	/**
	 * The cannon made last by getNewFire, made at the current level if there is none yet.
	 */
	public static Fire getFire(int netLevel) {
		if (fire == null) {
			getNewFire(Fire.level);
		}
		return fire;
	}
}
