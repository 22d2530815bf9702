/*
 * Draws a fixed fish sprite, a bullet sprite and eight dot sprites, each of the first two turned
 * to a set angle. While a finger drags, the bullet follows it. rotateByAngle turns a point about
 * an anchor.
 */
package com.sg.melvono.fish;

import android.view.MotionEvent;

import com.sg.melvono.fish.google.FishActivity;

import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class TestScreen extends CCLayer {
	CCSprite bullet;
	CCSprite fish;
	CCSprite[] dots = new CCSprite[8];

	public static CCScene scene(){
		CCScene result=CCScene.node();
		result.addChild(new TestScreen());
		result.setScale(FishActivity.SCALE);
		return result;
	}
	
	public TestScreen() {
		// The eight dots are added at the default position and are not moved here.
		for(int i=0; i<8; i++) {
			dots[i] = CCSprite.sprite("images/dot.jpg");
			addChild(dots[i]);
		}
		
		setIsTouchEnabled(true);
		bullet = CCSprite.sprite("images/test.jpg");
		fish = CCSprite.sprite("images/test1.jpg");

		// An anchor at 30 percent of the width makes the 30-degree turn pivot off-centre.
		fish.setAnchorPoint(0.3f, 0.5f);
		addChild(bullet);
		addChild(fish);
		fish.setPosition(500, 200);
		// A duration of 0 applies the rotation at once.
		CCRotateTo rotate = CCRotateTo.action(0, 30);
		fish.runAction(rotate);

		bullet.setPosition(300, 200);
		
		CCRotateTo r = CCRotateTo.action(0, 135);
		bullet.runAction(r);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		return true;
	}

	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		// Touch coordinates go to GL space and then into this layer's space, written into oglLoc,
		// so the bullet tracks the finger under the scene's scaling.
		CGPoint oglLoc  = CGPoint.make(0, 0);
		CGPoint loc = CGPoint.make(event.getX(), event.getY());
		loc = CCDirector.sharedDirector().convertToGL(loc);
		convertToNodeSpace(loc.x, loc.y, oglLoc);

		bullet.setPosition(oglLoc.x, oglLoc.y);
		
		return true;
	}

	/**
	 * Keeps the distance d from anchor to p and puts the result at angle rotate minus angle, in
	 * degrees, where rotate is the bearing from Path.getRotate. For a bearing of 90 and angle 30
	 * the point lands at 60 degrees: anchor plus (d·0.5, d·0.866).
	 */
	public CGPoint rotateByAngle(CGPoint p, CGPoint anchor, float angle) {
		float distance = (float)Math.sqrt( (p.x - anchor.x)*(p.x - anchor.x)+(p.y - anchor.y)*(p.y - anchor.y));
		float rotate = Path.getRotate(anchor.x, anchor.y, p.x, p.y);
		return CGPoint.ccpAdd(anchor, CGPoint.make((float)(distance * Math.cos(Math.toRadians(rotate - angle))), (float)(distance * Math.sin(Math.toRadians(rotate-angle)))));
	}
}
