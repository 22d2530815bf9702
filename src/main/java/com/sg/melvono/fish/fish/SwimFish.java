package com.sg.melvono.fish.fish;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;

/**
 * A fish that crosses the main menu again and again. It uses the swim frames of a game fish from
 * fish.plist: type 1, 2 and 3 look like fish09_, fish07_ and fish05_, 10 frames each.
 */
public class SwimFish extends CCSprite {
	private static String[] names = { "fish09_", "fish07_", "fish05_" };
	private String name;
	private int speed = 60;// 行进速度

	public SwimFish(int type) {
		super(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(names[type - 1] + "01.png"));
		name = names[type - 1];
	}

	/**
	 * Swims from (x1,y1) to (x2,y2) at speed units per second, then starts over from (x1,y1).
	 */
	public void go(int x1, int y1, int x2, int y2) {
		CCAnimation swim = CCAnimation.animation("swim", 0.1f);
		for (int i = 0; i < 10; i++) {
			swim.addFrame(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(
					String.format("%s%02d.png", name, i + 1)));
		}
		runAction(CCRepeatForever.action(CCAnimate.action(swim)));

		setPosition(x1, y1);
		float time = (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1)) / speed;
		CCMoveTo start = CCMoveTo.action(0, CGPoint.ccp(x1, y1));
		CCMoveTo moveTo = CCMoveTo.action(time, CGPoint.ccp(x2, y2));
		runAction(CCRepeatForever.action(CCSequence.actions(start, moveTo)));
	}
}
