/*
 * Plays a two-stage laser shot on a given node: a charge animation loops at the emitter for 0.5 s,
 * then a beam made of a base sprite, a stretched body and an end cap appears for a configured
 * time. The beam length comes from where the line through the start and end points leaves an 800
 * by 480 area. The steps are chained by action sequences whose callbacks stopLaserpre, visible and
 * clear are found by name, so those methods must keep their names. visible and clear drive
 * FishLayer's laser flags and per-shot coin count.
 */
package com.sg.melvono.fish;

import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.util.ContextConfigure;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class Laser {
	CCSprite wait;
	CCNode node;
	float startX ;
	float startY ;
	float endX ;
	float endY ;
	float r;
	/**
	 * Length of the most recent beam, shared by all instances and set in fireLaserDo.
	 */
	public static float s = 0;
    public static final float WIDTH = 70;
    private LaserSprite laser ;
	
	public boolean fireLaser(CCNode node,float startX,float startY,float endX,float endY, float r) {	
		// Child 2 of the activity's result scene is cast to TopLayer, and the cast throws if that
		// child is another type.
		TopLayer topLayer = (TopLayer) (((FishActivity) (CCDirector.sharedDirector().getActivity())).result.getChild(2));
		topLayer.subLaserProsess();
		this.node = node;
		this.startX =startX;
		this.startY =startY;
		this.endX =endX;
		this.endY =endY;
		this.r=r;
		ArrayList<CCSpriteFrame> arr2 = new ArrayList<CCSpriteFrame>();
		// Four charge frames, laser2_01 to laser2_04, shown for 0.15 s each.
		for (int i = 0; i <= 3; i++) {
			CCSpriteFrame frame2 = CCSpriteFrameCache.spriteFrameByName(String.format("%s%02d.png", "laser2_", i + 1));
			arr2.add(frame2);
		}
		CCAnimation laserpre = CCAnimation.animation("laserpre", 0.15f, arr2);
		CCAnimate laserpreAnimate = CCAnimate.action(laserpre);
		
		wait = CCSprite.sprite(arr2.get(0));
		wait.setPosition(startX, startY-4);
		wait.setRotation(90-r);
		node.addChild(wait, 2222);
		
		CCCallFuncND stopLaserpre = CCCallFuncND.action(this, "stopLaserpre", wait);
		CCRotateTo ro = CCRotateTo.action(0, 90-r);
		CCDelayTime dt2 = CCDelayTime.action(0.5f);
		CCSequence cs = CCSequence.actions(ro,dt2,stopLaserpre);
		
		CCRepeatForever laserpreForever = CCRepeatForever.action(laserpreAnimate);
		// Tag 2222 lets stopLaserpre stop just this looping animation.
		laserpreForever.setTag(2222);
		wait.runAction(laserpreForever);
		wait.runAction(cs);
        return true;
    }
	
	public void stopLaserpre(Object sender,Object data) {
		wait.setVisible(false);
		wait.stopAction(2222);
		
		// Uses the coordinates stored by fireLaser, since the callback gets none of its own.
		fireLaserDo(startX,startY,endX,endY);
	}
	
	public boolean fireLaserDo(float startX,float startY,float endX,float endY) {
		//3.1 计算激光穿出屏幕的（x,y）坐标
		float k = (endX - startX)/(endY - startY);
		
		// k is the change in x per unit of y; comparing it with the values toward both top corners
		// picks the left, top or right exit edge. Example: start (400, 0) and end (500, 100) give
		// k = 1, k1 ≈ -0.83 and k2 ≈ 0.83, so the beam exits at x = 800, y = 400.
		float k1 = (0-startX)/(480-startY);//激光指向屏幕左上角的斜率
		float k2 = (800-startX)/(480-startY);//激光指向屏幕右上角的斜率
		float x;
		float y;
		if(k < k1) {
			x = 0;
			y = (-1*startX)/k + startY;
		}else if(k >= k1 && k < k2) {
			y = 480;
			x = (480-startY)*k + startX;
		}else {
			x = 800;
			y = (800-startX)/k + startY;
		}
		s = Path.getS(startX, startY, x, y);
		//3.2创建序列帧
		ArrayList<CCSpriteFrame> arr2 = new ArrayList<CCSpriteFrame>();
		// Only i = 9 runs, so the beam's own animation is the single frame laser3_10.
		for (int i = 9; i <= 9; i++) {
			CCSpriteFrame frame2 = CCSpriteFrameCache.spriteFrameByName(String.format("%s%02d.png", "laser3_", i + 1));
			arr2.add(frame2);
		}

		CCAnimation laserfire = CCAnimation.animation("laserfire", arr2);
		CCAnimate laserAnimate = CCAnimate.action(1, laserfire, false);
		
		laser = new LaserSprite(arr2.get(0));
		//3.3创建激光的三个组成部分
		float duration = 0.5f;
		ArrayList<CCSpriteFrame> arr4 = new ArrayList<CCSpriteFrame>();
		for (int i = 0; i <= 2; i++) {
			CCSpriteFrame frame4 = CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(String.format("%s%02d.png", "laser4_", i + 1));
			arr4.add(frame4);
		}
		CCAnimation laersend_buttom = CCAnimation.animation("laersend_buttom", arr4);
		CCAnimate laersend_buttom1 = CCAnimate.action(duration,laersend_buttom, false);
		
        CCSprite start = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("laser5_01.png" ));
        CCSprite end = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("laser7_01.png" ));
        
        // The body fills what is left above the 192-unit emitter once the cap is placed. Example:
        // s = 600, cap height 40 and body height 20 give sz = 368 and scale = 368/20 + 2 = 20.4,
        // so the body spans 192 to 600.
        float sz = s - 192 - end.getContentSize().height;
        float scale = sz / start.getContentSize().height + 2;
        start.setScaleY(scale);
        
        start.setAnchorPoint(0,0);
        start.setPosition(0, 192);//192：激光发射器的高度
        laser.addChild(start);
        //激光中间部分
		ArrayList<CCSpriteFrame> arr6 = new ArrayList<CCSpriteFrame>();
		for (int i = 0; i <= 2; i++) {
			CCSpriteFrame frame6 = CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(String.format("%s%02d.png", "laser6_", i + 1));
			arr6.add(frame6);
		}
		CCAnimation laersend_middle = CCAnimation.animation("laersend_middle", arr6);
		CCAnimate laersend_middle1 = CCAnimate.action(duration,laersend_middle, false);
		end.setAnchorPoint(0,0);
		end.setPosition(0, 192+ start.getContentSize().height* scale);//激光结束部分的y=开始部分的y + 具体的长度*开始部分放大的倍数
		laser.addChild(end);
        //激光结束部分
		ArrayList<CCSpriteFrame> arr7 = new ArrayList<CCSpriteFrame>();
		for (int i = 0; i <= 2; i++) {
			CCSpriteFrame frame7 = CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(String.format("%s%02d.png", "laser8_", i + 1));
			arr7.add(frame7);
		}
		CCAnimation laersend_top = CCAnimation.animation("laersend_top", arr7);
		CCAnimate laersend_top1 = CCAnimate.action(duration,laersend_top, false);
		
		// Anchored at bottom centre, so the rotation pivots about the emitter point, 4 units below
		// start like the charge sprite.
		laser.setPosition(startX,startY-4);
		laser.setAnchorPoint(0.5f,0);
		laser.setContentSize(WIDTH, s);
        laser.setVisible(false);
        CCRotateTo ro = CCRotateTo.action(0, 90-r);
        node.addChild(laser,ContextConfigure.Laser,ContextConfigure.Laser);//laser 比fish顶层要高
        
        CCDelayTime dt = CCDelayTime.action(ContextConfigure.LASERFIRELASTTIME);
        // Order: turn, show and reset the coin count, hold for LASERFIRELASTTIME, play the base
        // animation for 0.5 s, then clear.
        CCSequence cs1 = CCSequence.actions(ro ,CCCallFunc.action(this, "visible"),dt,laersend_buttom1,CCCallFunc.action(this, "clear"));
	    
        laser.setRotation(90-r);
        laser.runAction(CCRepeatForever.action(laserAnimate));
        laser.runAction(cs1);
        
        // Body and cap wait the same delay and then animate for 0.5 s, finishing alongside the
        // base animation.
        CCSequence cs2 = CCSequence.actions(dt,laersend_middle1);
        start.runAction(cs2);
        
        CCSequence cs3 = CCSequence.actions(dt,laersend_top1);
        end.runAction(cs3);
        return true;
    }
	
	public void  visible() {
		laser.setVisible(true);
		// Starts a fresh per-shot coin count, which clear compares with the stored best.
		FishLayer.laserFlag = true;
		FishLayer.laserHaveFishCoins = 0;
	}
	
	public void clear() {
		FishLayer.laserFlag = false;
		FishLayer.laseringFlag = false;
				
		if(FishLayer.laserHaveFishCoins > FishAchieve.highest_onelaserCoins){//如果大于了历史最大，更新
			FishAchieve.highest_onelaserCoins = FishLayer.laserHaveFishCoins;
			FishLocalAchieve.achieve2(9, FishLayer.laserHaveFishCoins);
		}
		
		// Removes the hidden charge sprite and the beam, then lets TopLayer change fire.
		node.removeChild(wait, true);
		laser.stopAllActions();
		laser.removeFromParentAndCleanup(true);
		
		TopLayer topLayer = (TopLayer) (((FishActivity) (CCDirector.sharedDirector().getActivity())).result.getChild(2));
		topLayer.changeFire();
	}

	
}
