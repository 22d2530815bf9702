package com.sg.melvono.fish.fish;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;

/**
 * Background sea plant from crab.plist, frames aquatic_01.png to aquatic_08.png. It sways from
 * the moment it is made.
 */
public class Aquatic extends CCSprite {
	private static final int FRAMES = 8;

	public Aquatic() {
		super(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame("aquatic_01.png"));
		CCAnimation animation = CCAnimation.animation("aquatic", 0.2f);
		for (int i = 0; i < FRAMES; i++) {
			animation.addFrame(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(
					String.format("%s%02d.png", "aquatic_", i + 1)));
		}
		runAction(CCRepeatForever.action(CCAnimate.action(animation)));
	}
}
