/*
 * Plays the reward effect at a point (x, y) on sce. A gold coin spins, hops up and flies to a
 * target at COIN_Y, 172*topScale right of screen centre. Depending on coinType, a multiplier
 * label, a looping high-point banner or a full-screen hundred animation is also shown. The coin's
 * sequence calls clear and then stopParticle, so the labels are removed before the coin and its
 * trail. mulNum, mulPic, animate and emitter are instance fields overwritten on each call, so
 * those callbacks act on whatever the latest call stored.
 */
package com.sg.melvono.fish;

import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.particle.Particle;
import com.sg.melvono.fish.particle.ParticleFactory;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.SoundEngine;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;

public class Coin {
	FishActivity activity;
	CCSprite mulPic;
	CCSprite mulNum;
	ArrayList<CCSpriteFrame> list;
	CCAnimate animate;
	public static int costCoin = 0;
	public static int gainCoin = 0;
	public static int nowCoin = 0;
	public static int nowLevelRemainCoins = 0;
	public static int nowLaserRemainCoins = 0;
	int displayCoin = 0;
	
	Particle emitter;
	float r;
    //coinType 德鱼类型
	public void coidAnimation(int coinType,float x,float y,CCNode sce) {
		// The spin uses the nine frames gold01 to gold09, and the true flag makes CCAnimate
		// restore the first frame after each cycle. Every action already running on sce is stopped
		// before anything new is added.
		activity=(FishActivity)CCDirector.sharedDirector().getActivity();
		list = new ArrayList<CCSpriteFrame>();
		for (int i=1;i<=9;i++){
			list.add(CCSpriteFrameCache.spriteFrameByName("gold0"+i+".png"));
		}
		CCAnimation animation=CCAnimation.animation("coin",list);
		animate=CCAnimate.action(0.5f ,animation, true);
		sce.stopAllActions();
		sce.removeChild(emitter, true);
		// Types 40 to 90 in steps of ten get a six-frame banner, for example 40_1.png to 40_6.png,
		// at the hit point. It fades after 2 s and is removed by stopHighPoint, and no multiplier
		// label is shown.
		if(coinType==40||coinType==50||coinType==60||coinType==70||coinType==80||coinType==90){
			SoundEngine.playMusic(ContextConfigure.MUSIC_highpoints);
			ArrayList<CCSpriteFrame> listHighPoint = new ArrayList<CCSpriteFrame>();
			for (int i=1;i<=6;i++){
				listHighPoint.add(CCSpriteFrameCache.spriteFrameByName(coinType+"_"+i+".png"));
			}
			CCSprite highPoint=CCSprite.sprite(listHighPoint.get(0));
			highPoint.setScale(ContextConfigure.topScale);
			highPoint.setPosition(x, y);
			sce.addChild(highPoint,ContextConfigure.HighPOINTCOIN);
			CCAnimation animationH=CCAnimation.animation("highPoint",listHighPoint);
			CCAnimate highPointAnimate=CCAnimate.action(0.5f ,animationH, true);
			
			CCDelayTime delayTime=CCDelayTime.action(2f);
			CCCallFuncND callFun=CCCallFuncND.action(this, "stopHighPoint",highPoint);
			CCIntervalAction actionout=CCFadeOut.action(0.5f);
			CCSequence c=CCSequence.actions(delayTime,actionout,callFun);
			highPoint.runAction(CCRepeatForever.action(highPointAnimate));
			highPoint.runAction(c);
		} else {
			// 10, 20, 30 and 35 use one prebuilt label such as num_x20.png.
			if(coinType==10||coinType==20||coinType==30||coinType==35){
				mulNum=CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("num_x"+coinType+".png"));
			} else if(coinType==100||coinType==120||coinType==150 ){
				SoundEngine.playMusic(ContextConfigure.MUSIC_hundredpoints);
				ArrayList<CCSpriteFrame> hundredFrames = new ArrayList<CCSpriteFrame>();
				for (int i=1;i<=8;i++){
					hundredFrames.add(CCSpriteFrameCache.spriteFrameByName(coinType+"_"+i+".png"));
				}
				CCAnimation hundredAnimation = CCAnimation.animation("hundred", hundredFrames);
				CCAnimate action = CCAnimate.action(0.2f, hundredAnimation, true);
				CCSprite hundred = CCSprite.sprite(hundredFrames.get(0));
				hundred.setScale(ContextConfigure.topScale);
				hundred.setPosition(FishActivity.DEVICE_WIDTH / 2.0F, FishActivity.DEVICE_HEIGHT / 2.0F);
				sce.addChild(hundred, coinType * 100);
				
				CCCallFuncND callFun=CCCallFuncND.action(this, "stopHighPoint",hundred);
				CCDelayTime delayTime=CCDelayTime.action(ContextConfigure.HUNDREDCOINANIMATIONTIME);
				CCSequence c=CCSequence.actions(delayTime,callFun);
				hundred.runAction(CCRepeatForever.action(action));
				hundred.runAction(c);
			} else {
				// Every other type builds its label from two sprites: an x sign 30 px left of the
				// point and the digits num_<coinType>.png. The x sign drifts up 30 px in 0.5 s,
				// then fades over 1 s.
				mulPic=CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("num_x.png"));
				mulNum=CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("num_"+coinType+".png"));
				mulPic.setPosition(x-30, y);
				sce.addChild(mulPic, ContextConfigure.COINMUL);
				CCMoveTo moveTo=CCMoveTo.action(0.5f, CGPoint.ccp(x-30,y+30));
				CCIntervalAction opacityTo=CCFadeOut.action(1f);
				CCMySequence seq=new CCMySequence(moveTo,opacityTo);
				mulPic.setScale(ContextConfigure.topScale);
				mulPic.runAction(seq);
			}
			// Because mulNum is a field, this test sees the value set by this call or left by an
			// earlier one. The digits rise and fade like the x sign.
			if(mulNum!=null){
				mulNum.setPosition(x, y);
				sce.addChild(mulNum, ContextConfigure.COINMUL);
				CCMoveTo numMoveTo=CCMoveTo.action(0.5f, CGPoint.ccp(x,y+30));
				CCIntervalAction numFadeOut=CCFadeOut.action(1f);
				CCMySequence numSeq=new CCMySequence(numMoveTo,numFadeOut);
				mulNum.setScale(ContextConfigure.topScale);
				mulNum.runAction(numSeq);
			}
		}
		SoundEngine.playMusic(ContextConfigure.MUSIC_coinanimate);
		// The coin rises 30 px in 0.2 s, waits 0.2 s and flies for 1 s. Then clear runs, then
		// stopParticle, which frees the trail and removes the coin, ending its looping spin.
		CCSprite sprite = CCSprite.sprite(list.get(0));
		sprite.setPosition(x, y);
		sprite.setScale(ContextConfigure.topScale);
		CCMoveTo moveup = CCMoveTo.action(0.2f, CGPoint.ccp(x,y+30));
		CCDelayTime time = CCDelayTime.action(0.2f);
		CCMoveTo move = CCMoveTo.action(1.0F, CGPoint.ccp(FishActivity.DEVICE_WIDTH / 2.0F + 172f * ContextConfigure.topScale, ContextConfigure.COIN_Y));
		CCCallFunc callBack = CCCallFunc.action(this, "clear");
		CCCallFuncND particle = CCCallFuncND.action(this, "stopParticle",sprite);
		CCSequence c = CCSequence.actions(moveup, time, move, callBack, particle);
		sce.addChild(sprite, 1030);
		if (ContextConfigure.IS_SHOW_PARTICLE){
			emitter=ParticleFactory.getCoin();
			// The sign of k picks the trail's gravity. A coin left of COIN_X and above COIN_Y
			// gives a negative numerator over a positive denominator, so k < 0 and gravity is
			// -300. With y == COIN_Y the float division yields an infinity or NaN instead of
			// throwing, and NaN fails k > 0.
			float k = (x - ContextConfigure.COIN_X) / (y - ContextConfigure.COIN_Y);
			emitter.setSource(CGPoint.ccp(0, 0));
			if (k > 0)
			{
				emitter.setGravity(CGPoint.ccp(0, 300));
			} else
			{
				emitter.setGravity(CGPoint.ccp(0, -300));
			}
			sprite.addChild(emitter);
		}
		sprite.runAction(CCRepeatForever.action(animate));
		sprite.runAction(c);
	}
	/**
	 * The CCCallFuncND callback receives the banner or hundred sprite as data. Removing it with
	 * cleanup also stops its looping animation.
	 */
	public void stopHighPoint(Object sender,Object data){
		CCSprite sprite = ((CCSprite) (data));
		sprite.removeFromParentAndCleanup(true);
	}
	/**
	 * This releases whichever emitter the field holds when it is called, then removes the coin
	 * sprite and stops its spin.
	 */
	public void stopParticle(Object sender,Object data){
		CCSprite sprite = ((CCSprite) (data));
		if(emitter!=null){
			ParticleFactory.releaseCoin(emitter.getId());
		}
		sprite.removeFromParentAndCleanup(true);
	}
	/**
	 * Runs from the coin's sequence just before stopParticle. It halts any fade still running on
	 * the labels and detaches them.
	 */
	public void clear(){
		if(mulNum!=null){
			mulNum.stopAllActions();
			mulNum.removeFromParentAndCleanup(true);
		}
		if(mulPic!=null){
			mulPic.stopAllActions();
			mulPic.removeFromParentAndCleanup(true);
		}
	}
}
