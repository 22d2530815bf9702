/*
 * Each play call builds its own list of eight frames, shown 0.05 s apart, puts a fresh sprite at
 * the touch point and removes it once the animation ends.
 */
package com.sg.melvono.fish.animation;

import java.util.ArrayList;

import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

/**
 * 点击水波: plays ripple_01.png to ripple_08.png from ripple.plist once where the sea was touched.
 */
public class Ripple {

	public void play(CCNode parent, float x, float y) {
		ArrayList<CCSpriteFrame> list = new ArrayList<CCSpriteFrame>();
		for (int i = 0; i < 8; i++) {
			// %02d pads the index, which gives ripple_01.png to ripple_08.png.
			list.add(CCSpriteFrameCache.spriteFrameByName(String.format("%s%02d.png", "ripple_", i + 1)));
		}
		CCAnimation animation = CCAnimation.animation("ripple", 0.05f, list);
		CCSprite ripple = CCSprite.sprite(list.get(0));
		ripple.setPosition(x, y);
		// Above the fish, below the bullets (3100).
		parent.addChild(ripple, 3000);
		// The sprite itself travels as the callback data, so overlapping ripples each remove only
		// their own sprite.
		CCCallFuncND clear = CCCallFuncND.action(this, "clear", ripple);
		ripple.runAction(CCSequence.actions(CCAnimate.action(animation), clear));
	}

	public void clear(Object sender, Object data) {
		CCSprite ripple = (CCSprite) data;
		ripple.removeFromParentAndCleanup(true);
	}
}
