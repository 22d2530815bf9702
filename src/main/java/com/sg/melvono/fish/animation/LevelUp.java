/*
 * Plays the level-up effect and, at certain levels, a new-cannon reveal. levelUpAnimation puts an
 * eight-frame animated sprite above screen centre. After one pass and
 * ContextConfigure.LEVELUPANIMATIONTIME, its sequence calls stopLevelUp, which runs displayFire on
 * the same parent, removes the sprite and calls levelUpScatterNet on the TopLayer. displayFire
 * only acts when ContextConfigure.GAMELEVEL is 15, 25, 35 or 45. It shows a matching image that
 * fades in, waits, then moves to the TopLayer's bottom node while shrinking, and clearFire removes
 * it.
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
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGSize;

public class LevelUp {
	
	public void levelUpAnimation(CCNode node){
		
		ArrayList<CCSpriteFrame> list = new ArrayList<CCSpriteFrame>();
		for (int i = 1; i <= 8; i++){
			// Frames levelup1.png to levelup8.png come from the shared sprite frame cache and must
			// be loaded before this runs.
			list.add(CCSpriteFrameCache.spriteFrameByName("levelup" + i+".png"));
		}
		CCAnimation animation = CCAnimation.animation("levelup",list);
		CCAnimate animate = CCAnimate.action(0.5f,animation,true);
		CCSprite levelup = CCSprite.sprite(list.get(0));
		levelup.setScale(ContextConfigure.topScale);
		levelup.setPosition(FishActivity.DEVICE_WIDTH / 2.0f,FishActivity.DEVICE_HEIGHT / 2.0f+70f);
		node.addChild(levelup,2000);
		CCCallFuncND stop = CCCallFuncND.action(this,"stopLevelUp",levelup);
		CCDelayTime delay = CCDelayTime.action(ContextConfigure.LEVELUPANIMATIONTIME);
		CCFadeOut out = CCFadeOut.action(1.0f);
		// Runs one pass of the animation (0.5 s), then the configured wait, then stopLevelUp with
		// the sprite as data; the fade-out is placed after the stop call.
		CCSequence c = CCSequence.actions(animate,delay,stop,out);
		levelup.runAction(c);
		// A second, separate CCAnimate keeps the frames looping alongside the timed sequence.
		levelup.runAction(CCRepeatForever.action(CCAnimate.action(0.5f,animation,true)));
	}
	
	public void stopLevelUp(Object sender,Object data){
		CCSprite p = (CCSprite) data;
		// The parent is read before removal, since removeFromParentAndCleanup detaches the sprite.
		// displayFire casts that parent to TopLayer, so levelUpAnimation must be given a TopLayer.
		displayFire(p.getParent());
		
		p.removeFromParentAndCleanup(true);
		((TopLayer)(((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2))).levelUpScatterNet();
	}
	
	public void displayFire(CCNode node){
		CCSprite fire;
		// The four branches differ only in the image and, at level 45, the scale source; any other
		// level shows nothing. The timeline is a 0.8 s fade-in, a 1.5 s hold, then 1.0 s moving to
		// bottom while scaling to 0.3, for 3.3 s in total before clearFire.
		if(ContextConfigure.GAMELEVEL == 15){
			fire = CCSprite.sprite("images/08levelpao.png");
			fire.setScale(ContextConfigure.topScale);
			CGSize s = CCDirector.sharedDirector().winSize();
		    fire.setPosition( s.width/2, s.height/2 );
		    node.addChild(fire);
		    
		    CCFadeIn in = CCFadeIn.action(0.8f);
		    CCDelayTime delay = CCDelayTime.action(1.5f);
			CCMoveTo move = CCMoveTo.action(1.0f, ((TopLayer)node).bottom.getPosition());
			CCCallFuncND clearFire =  CCCallFuncND.action(this,"clearFire",fire);
			CCScaleTo scale = CCScaleTo.action(1.0f, 0.3f); 
			CCSpawn spawn = CCSpawn.actions(move,scale);
			CCSequence c = CCSequence.actions(in,delay,spawn,clearFire);
			fire.runAction(c);
		}else if(ContextConfigure.GAMELEVEL == 25){
			fire = CCSprite.sprite("images/09levelpao.png");
			fire.setScale(ContextConfigure.topScale);
			CGSize s = CCDirector.sharedDirector().winSize();
		    fire.setPosition( s.width/2, s.height/2 );
		    node.addChild(fire);
		    
		    CCFadeIn in = CCFadeIn.action(0.8f);
		    CCDelayTime delay = CCDelayTime.action(1.5f);
			CCMoveTo move = CCMoveTo.action(1.0f, ((TopLayer)node).bottom.getPosition());
			CCCallFuncND clearFire =  CCCallFuncND.action(this,"clearFire",fire);
			CCScaleTo scale = CCScaleTo.action(1.0f, 0.3f); 
			CCSpawn spawn = CCSpawn.actions(move,scale);
			CCSequence c = CCSequence.actions(in,delay,spawn,clearFire);
			fire.runAction(c);
		}else if(ContextConfigure.GAMELEVEL == 35){
			fire = CCSprite.sprite("images/10levelpao.png");
			fire.setScale(ContextConfigure.topScale);
			CGSize s = CCDirector.sharedDirector().winSize();
		    fire.setPosition( s.width/2, s.height/2 );
		    node.addChild(fire);
		    
		    CCFadeIn in = CCFadeIn.action(0.8f);
		    CCDelayTime delay = CCDelayTime.action(1.5f);
			CCMoveTo move = CCMoveTo.action(1.0f, ((TopLayer)node).bottom.getPosition());
			CCCallFuncND clearFire =  CCCallFuncND.action(this,"clearFire",fire);
			CCScaleTo scale = CCScaleTo.action(1.0f, 0.3f); 
			CCSpawn spawn = CCSpawn.actions(move,scale);
			CCSequence c = CCSequence.actions(in,delay,spawn,clearFire);
			fire.runAction(c);
		}else if(ContextConfigure.GAMELEVEL == 45){
			fire = CCSprite.sprite("images/11levelpao.png");
			// This level scales by FishActivity.SCALE, where the other three branches use
			// ContextConfigure.topScale.
			fire.setScale(FishActivity.SCALE);
			CGSize s = CCDirector.sharedDirector().winSize();
		    fire.setPosition(s.width/2, s.height/2);
		    node.addChild(fire);
		    
		    CCFadeIn in = CCFadeIn.action(0.8f);
		    CCDelayTime delay = CCDelayTime.action(1.5f);
			CCMoveTo move = CCMoveTo.action(1.0f, ((TopLayer)node).bottom.getPosition());
			CCCallFuncND clearFire =  CCCallFuncND.action(this,"clearFire",fire);
			CCScaleTo scale = CCScaleTo.action(1.0f, 0.3f); 
			CCSpawn spawn = CCSpawn.actions(move,scale);
			CCSequence c = CCSequence.actions(in,delay,spawn,clearFire);
			fire.runAction(c);
		}
	}
	
	
	/**
	 * Called with the cannon sprite as data at the end of its sequence; it stops the sprite's
	 * actions and detaches it with cleanup.
	 */
	public void clearFire(Object sender,Object data){
		CCSprite p = (CCSprite) data;
		p.stopAllActions();
		p.removeFromParentAndCleanup(true);
	}
	
}
