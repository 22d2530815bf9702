/*
 * Plays a centred eight-frame level-up animation on a given node, then removes it and asks the top
 * layer to scatter nets. levelUpAnimation builds the sprite and queues a sequence whose callback,
 * stopLevelUp, receives that sprite as its data argument. stopLevelUp detaches the sprite and
 * reaches the TopLayer through the running activity's result node.
 */
package com.sg.melvono.fish.animation;

import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.util.ContextConfigure;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class PetLevelUp {

	public void levelUpAnimation(CCNode node) {
		// play the animation
		ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();

		// Frame names are built as "petlevelup0" plus i, so they run petlevelup01.png to
		// petlevelup08.png; the fixed 0 only gives two-digit names while i stays below 10.
		for (int i = 1; i <= 8; i++) {
			animFrames.add(CCSpriteFrameCache.spriteFrameByName("petlevelup0"
					+ i + ".png"));
		}
		CCAnimation anim = CCAnimation.animation("petlevelup", animFrames);
		CCAnimate animate = CCAnimate.action(0.5f, anim, true);

		CCSprite levelup = CCSprite.sprite(animFrames.get(0));
		levelup.setScale(ContextConfigure.topScale);
		levelup.setPosition(FishActivity.DEVICE_WIDTH / 2.0f, FishActivity.DEVICE_HEIGHT / 2.0f + 70);
		node.addChild(levelup, 2000);
		CCCallFuncND stop = CCCallFuncND.action(this, "stopLevelUp", levelup);
		CCDelayTime delay = CCDelayTime.action(ContextConfigure.LEVELUPANIMATIONTIME);
		CCFadeOut fadeOut = CCFadeOut.action(1.0f);
		// One pass of the animation, then a wait of LEVELUPANIMATIONTIME, then stopLevelUp with
		// the sprite as data.
		CCSequence sequence = CCSequence.actions(animate, delay, stop, fadeOut);
		levelup.runAction(sequence);
		// A second, looping copy of the animation runs beside the sequence so the frames keep
		// cycling during the delay.
		levelup.runAction(CCRepeatForever.action(CCAnimate.action(0.5f, anim, true)));
	}

	public void stopLevelUp(Object sender, Object data) {
		CCSprite spriteNode = (CCSprite) data;
		spriteNode.removeFromParentAndCleanup(true);
		FishActivity game = (FishActivity) CCDirector.sharedDirector()
				.getActivity();
		// The TopLayer is taken to be the child with tag 2 of game.result; the cast fails if
		// another node holds that tag.
		TopLayer top = (TopLayer) game.result.getChild(2);
		top.petLevelUpScatterNet();
	}
}
