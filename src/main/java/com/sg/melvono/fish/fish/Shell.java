/*
 * Background crab that stands on its first frame until run starts an endless eight-frame walk at
 * 0.15 s per frame.
 */
package com.sg.melvono.fish.fish;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;

/**
 * Background crab from crab.plist, frames crab_01.png to crab_08.png.
 */
public class Shell extends CCSprite {
	private static final int FRAMES = 8;

	public Shell() {
		super(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame("crab_01.png"));
	}

	// 开始动画
	public void run() {
		CCAnimation animation = CCAnimation.animation("crab", 0.15f);
		for (int i = 0; i < FRAMES; i++) {
			animation.addFrame(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(
					String.format("%s%02d.png", "crab_", i + 1)));
		}
		// Each run call adds another forever-repeating animation on top of any running one, so it
		// is meant to be called once.
		runAction(CCRepeatForever.action(CCAnimate.action(animation)));
	}
}
