package com.sg.melvono.fish.pet;

import com.sg.melvono.fish.Fire;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.particle.Particle;
import com.sg.melvono.fish.particle.ParticleFactory;
import com.sg.melvono.fish.util.ContextConfigure;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCJumpBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

/**
 * 宠物
 * 
 * The pet shown on the top layer's bottom bar. Its picture follows its level, as on the pet
 * screen: levels up to 3 use picture 1, 4 to 6 picture 2, 7 and up picture 3. Left alone it
 * strolls a little around where it was put, every PetMoveMixtime to PetMoveMaxtime seconds.
 */
public abstract class Pet extends CCSprite {
	
	//宠物左右走动的范围
	private static final float MOVE_RANGE = 40f;
	
	private CGPoint home;
	
	protected Pet(String name, int level) {
		super(CCSpriteFrameCache.spriteFrameByName(frameName(name, level)));
	}
	
	private static String frameName(String name, int level) {
		int size = level <= 3 ? 1 : (level <= 6 ? 2 : 3);
		return "pet_" + name + size + ".png";
	}
	
	/**
	 * 自动走动: waits, walks to a random spot near home, then comes back here.
	 */
	public void auto() {
		if (home == null) {
			home = CGPoint.make(getPosition().x, getPosition().y);
		}
		float wait = ContextConfigure.PetMoveMixtime
				+ (float) Math.random() * (ContextConfigure.PetMoveMaxtime - ContextConfigure.PetMoveMixtime);
		float x = home.x + ((float) Math.random() * 2 - 1) * MOVE_RANGE;
		CCSequence walk = CCSequence.actions(CCDelayTime.action(wait),
				CCMoveTo.action(1.0f, CGPoint.make(x, home.y)),
				CCCallFunc.action(this, "auto"));
		runAction(walk);
	}
	
	public void stop() {
		stopAllActions();
	}
	
	/**
	 * 点击或升级时跳一下, then allows the next tap and strolls again.
	 */
	public void next() {
		CCSequence jump = CCSequence.actions(CCJumpBy.action(0.5f, CGPoint.make(0, 0), 20f, 1),
				CCCallFunc.action(this, "ready"));
		runAction(jump);
	}
	
	public void ready() {
		TopLayer.petFlag = true;
		auto();
	}
	
	/**
	 * 升级特效: stars around the pet for a second.
	 */
	public void petParticle() {
		Particle p = ParticleFactory.getNet(Fire.level);
		p.setPosition(getContentSize().width / 2, getContentSize().height / 2);
		p.setTexture(CCTextureCache.sharedTextureCache().addImage("images/stars.png"));
		addChild(p, 1);
		CCCallFuncND stop = CCCallFuncND.action(this, "stopParticle", p);
		p.runAction(CCSequence.actions(CCDelayTime.action(1.0f), stop));
	}
	
	public void stopParticle(Object sender, Object data) {
		Particle p = (Particle) data;
		ParticleFactory.releaseNet(p.getId());
	}
}
