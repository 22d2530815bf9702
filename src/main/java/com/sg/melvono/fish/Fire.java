/*
 * Runs the player's cannon sprite. fire turns the barrel toward a target point and launches a
 * bullet from BulletFactory. add, sub and changeToLevel step the cannon through levels 1 to
 * MAX_LEVEL with a shrink, frame swap and regrow, plus a burst animation. level is static, so the
 * constructor, setLevel and any instance's level change affect every Fire, and bullets are
 * requested at that shared level.
 */
package com.sg.melvono.fish;

import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.SoundEngine;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class Fire extends CCSprite {
	float startx = 0.0f;

	float starty = 0.0f;

	float endx = 0.0f;

	float endy = 0.0f;

	static public int level = 1;

	static public int MAX_LEVEL = 7;

	Bullet bullet;

	public Fire(CCSpriteFrame spriteFrame, int level) {
		super(spriteFrame);
		this.level = level;
	}

	static final int kTagNetParticle = 1;

	public Bullet fire(float endx, float endy, CCNode parent) {
		// The start point is the parent's horizontal centre. The y term offsets for a parent
		// taller than 480 and divides the cannon's y by SCALE; for example, height 480, y 40 and
		// SCALE 1 give 40.
		startx = parent.getContentSize().width / 2.0f;
		starty = (parent.getContentSize().height - 480.0f) / 2.0f / FishActivity.SCALE
				+ getPosition().y / FishActivity.SCALE;
		float rotate = Path.getRotate(startx, starty, endx, endy);
		// Aims within 10 degrees of either side return null without turning or firing, so callers
		// must check for null.
		if ((rotate < 10) || (rotate > 170)) {
			return null;
		}
		// The barrel turns to 90 - rotate in 0.1 s, so an aim of 90 gives rotation 0.
		CCRotateTo action = CCRotateTo.action(0.1f, 90 - rotate);
		this.endx = endx;
		this.endy = endy;
		this.bullet = BulletFactory.getBullet(level,false);
		// add and sub keep level within 1 to 7, so this two-frame bullet animation runs only for
		// levels above 7 set through the constructor or setLevel.
		if (level > 7) {
			ArrayList<CCSpriteFrame> list = new ArrayList<CCSpriteFrame>();
			for (int i = 1; i <= 2; i++) {
				list.add(CCSpriteFrameCache.spriteFrameByName("bullet0" + level
						+ "_" + i + ".png"));
			}
			CCAnimation highLevelAnimation = CCAnimation.animation(
					"highLevelFire", list);
			CCAnimate highLevelFireAnimate = CCAnimate.action(0.1f,
					highLevelAnimation, true);
			parent.addChild(bullet, 3100);
			bullet.runAction(CCRepeatForever.action(highLevelFireAnimate));
		} else {
			parent.addChild(bullet, 3100);
		}
		CCSequence c = CCSequence.actions(action);
		runAction(c);
		bullet.fire(startx, starty, endx, endy);
		return bullet;
	}

	public void changeToLevel(int level) {
		SoundEngine.playMusic(ContextConfigure.MUSIC_firechange);
		CCSprite particle = CCSprite.sprite(CCSpriteFrameCache
				.sharedSpriteFrameCache().getSpriteFrame("paolizi_01.png"));
		CCCallFuncND callFun = CCCallFuncND.action(this, "playParticle",
				particle);
		CCScaleTo action = CCScaleTo.action(0.2f, 0.1f * ContextConfigure.topScale);
		// level changes at once, before the sequence runs, so changeTexture later loads the new
		// level's frame, for example net_31.png for level 3.
		this.level = level;
		CCCallFunc callFun2 = CCCallFunc.action(this, "changeTexture");
		CCScaleTo action2 = CCScaleTo.action(0.3f, 1.0f * ContextConfigure.topScale);
		CCDelayTime delay = CCDelayTime.action(0.5f);
		// In order, the burst starts, the cannon shrinks to a tenth of topScale in 0.2 s, the
		// frame swaps while it is small, it grows back in 0.3 s, and a 0.5 s delay follows.
		CCSequence c = CCSequence.actions(callFun, action, callFun2, action2,
				delay);
		runAction(c);
	}

	public void changeTexture() {
		setDisplayFrame(CCSpriteFrameCache.spriteFrameByName("net_" + level
				+ "1.png"));
	}

	public void clear() {
		this.removeFromParentAndCleanup(true);
	}

	public void add() {
		// Wraps MAX_LEVEL back to 1, and sub wraps 1 to MAX_LEVEL.
		if (level < MAX_LEVEL) {
			changeToLevel(level + 1);
		} else {
			changeToLevel(1);
		}
	}

	public void sub() {
		if (level > 1) {
			changeToLevel(level - 1);
		} else {
			changeToLevel(MAX_LEVEL);
		}
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void playParticle(Object sender, Object data) {
		CCSprite particle = ((CCSprite) (data));
		particle.setScale(1.5f);
		particle.setPosition(getPosition().x, getPosition().y);
		getParent().addChild(particle, ContextConfigure.FISHFIRE);
		CCAnimation animation = CCAnimation.animation("pao", 0.1f);
		// %02d pads the index, giving paolizi_01.png to paolizi_08.png at 0.1 s each. The burst
		// sits on the cannon's parent at the cannon's position and is removed by stopParticle
		// after one pass.
		for (int i = 0; i < 8; i++) {
			animation.addFrame(CCSpriteFrameCache.sharedSpriteFrameCache()
					.getSpriteFrame(
							String.format("%s%02d.png", "paolizi_", i + 1)));
		}
		CCAnimate animate = CCAnimate.action(animation);
		CCCallFuncND callFun3 = CCCallFuncND.action(this, "stopParticle",
				particle);
		CCSequence c3 = CCSequence.actions(animate, callFun3);
		particle.runAction(c3);
	}

	public void stopParticle(Object sender, Object data) {
		CCSprite particle = ((CCSprite) (data));
		particle.removeFromParentAndCleanup(true);
	}
}
