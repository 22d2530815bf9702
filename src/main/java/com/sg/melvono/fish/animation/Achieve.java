/*
 * Shows an achievement banner on the game's TopLayer: a flashing background holding the
 * achievement picture, wrapped name and description text and a points label. The banner removes
 * itself after ContextConfigure.ACHIEVEANIMATIONTIME. The flash frames and their animation are
 * built once in a static block and shared by every banner. stopParticle, called from the action
 * sequence, removes the banner, releases both LineBreak helpers and sets isDisplay back to true.
 */
package com.sg.melvono.fish.animation;

import com.sg.melvono.fish.achieve.AchieveDomain;
import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.LineBreak;
import com.sg.melvono.fish.util.SoundEngine;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.ccColor3B;

public class Achieve {
	
	AchieveDomain achieveDomain = null;
	
	public static boolean isDisplay = true;
	
	/**
	 * Kept as fields so stopParticle can release them. Each achieveAnimation call replaces both,
	 * so the helpers released are those of the latest call.
	 */
	LineBreak nameLineBreak;
	
	LineBreak descLineBreak;
	
	static CCAnimate animate;
	
	static ArrayList<CCSpriteFrame> listFlash = new ArrayList<CCSpriteFrame>();
	
	static {
		// Loads achievements_flash01.png to achievements_flash14.png from the shared frame cache
		// when the class loads (i = 0 formats as "01"), so those frames must already be cached by
		// then.
		for(int i=0;i<14;i++){
			listFlash.add(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(String.format("%s%02d.png", "achievements_flash", i+1)));
		}
		CCAnimation animation = CCAnimation.animation("achieveflash", listFlash);
		animate = CCAnimate.action(0.5f, animation, true);
	}
	
	public void achieveAnimation(AchieveDomain achieveDomain){
		SoundEngine.playMusic(ContextConfigure.MUSIC_achieve);
		CCSprite bg = CCSprite.sprite(listFlash.get(0));
		bg.setPosition(FishActivity.DEVICE_WIDTH / 2.0f , FishActivity.DEVICE_HEIGHT / 2.0f + 100.0f);
		CCSprite pic = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(achieveDomain.getPic()+".png"));
		pic.setPosition(54f,53f);
		bg.addChild(pic);
		nameLineBreak = new LineBreak();
		
		CCSprite name = nameLineBreak.lineBreak(achieveDomain.getName(),200,16);
		
		name.setColor(ccColor3B.ccc3(255, 249, 197));
		name.setAnchorPoint(0, 1);
		name.setPosition(106f, 91f-6f);
		bg.addChild(name);
		
		descLineBreak = new LineBreak();
		CCSprite desc = descLineBreak.lineBreak(achieveDomain.getDesc(),250,14);
		desc.setPosition(106f, 57f);
		desc.setAnchorPoint(0, 1);
		desc.setColor(ccColor3B.ccc3(0, 0, 0));
		bg.addChild(desc);
		
		CCLabel ofp = CCLabel.makeLabel(String.valueOf(achieveDomain.getOfpts()), null, 16); 
		ofp.setPosition(337f, 73f);
		ofp.setColor(ccColor3B.ccc3(255, 249, 197));
		bg.addChild(ofp);
		// Scaling is applied to bg after its children are placed, so the child offsets are in
		// unscaled banner coordinates and scale along with it.
		bg.setScale(ContextConfigure.topScale);
		
		((TopLayer)(((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2))).addChild(bg,ContextConfigure.ACHIEVE);
		CCCallFuncND stop = CCCallFuncND.action(this,"stopParticle",bg);
		CCDelayTime delay = CCDelayTime.action(ContextConfigure.ACHIEVEANIMATIONTIME);	
		CCSequence c = CCSequence.actions(delay,stop);
		bg.runAction(CCRepeatForever.action(animate));
		// Two actions run side by side: the endless flash and the timed removal, which passes bg
		// to stopParticle as data.
		bg.runAction(c);
	}
	
	
	public void stopParticle(Object sender,Object data)
    {
    	CCSprite p = (CCSprite) data;
    	
    	p.stopAction(animate);
    	p.removeFromParentAndCleanup(true);
    	
    	nameLineBreak.release();
		descLineBreak.release();
		isDisplay = true;
    }
}
