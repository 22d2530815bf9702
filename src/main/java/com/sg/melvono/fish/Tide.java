/*
 * Runs the tide transition between fish backgrounds. tideAnimation plays the tide sound and slides
 * the current background left with a wave sprite riding on it. It also puts a background picked by
 * MathUtil.fishBgId underneath. When the move ends, clearBg switches the music, passes the new id
 * to BgLayer and removes the old background. The tag, bgId and isStart fields carry state from the
 * first call to the callback, so a second tideAnimation before clearBg fires overwrites them.
 */
package com.sg.melvono.fish;

import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.layer.BgLayer;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.MathUtil;
import com.sg.melvono.fish.util.SoundEngine;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/***
 *  控制来潮
 */
public class Tide {
	private int tag;
	private int bgId;
	private boolean isStart;
	
	public void tideAnimation(boolean isStart) {
		this.isStart = isStart;
		SoundEngine.playMusic(ContextConfigure.MUSIC_tide);			
		CCSprite hailang = CCSprite.sprite("images/hailang.png");
    	// Puts the wave's left edge 10 units left of x=800, at height 240, in the background's
    	// local coordinates.
    	hailang.setPosition(CGPoint.make(800 + hailang.getContentSize().getWidth()/2f-10, 240));

    	// The current background is the first child of layer 0 of the activity's scene; its tag
    	// and z-order are kept for placing the new picture and for the later removal.
    	CCSprite nowBg = (CCSprite) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(0).getChildren().get(0);
    	tag = nowBg.getTag();
    	int z = nowBg.getZOrder();
    	// The target centre is half the background's width plus half the wave's width left of
    	// zero; widths 800 and 200 give -400-100=-500.
    	CCMoveTo moveTo = CCMoveTo.action(ContextConfigure.Tide_BG_Activity_Time, CGPoint.make(-(nowBg.getContentSize().getWidth()/2f) -(hailang.getContentSize().getWidth()/2f), nowBg.getPosition().y));
    	CCCallFunc fun1 = CCCallFunc.action(this, "clearBg");
    	CCSequence c1 = CCSequence.actions(moveTo, fun1);
    	nowBg.addChild(hailang);
    	nowBg.runAction(c1);

    	bgId = MathUtil.fishBgId();
    	CGSize s = CCDirector.sharedDirector().winSize();
    	String bgPic = "images/bg/fishlightbg_" + bgId + ".jpg";
    	CCSprite tidePic = CCSprite.sprite(bgPic);
    	tidePic.setPosition(CGPoint.make(s.width/2, s.height/2));
    	tidePic.setScale(FishActivity.SCALE);
    	((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(0).addChild(tidePic, z-1, tag+1);
    	((BgLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(0)).hide();
	}
	
	/**
	 * Runs at the end of the move sequence. It picks music 2 after a starting tide and 1
	 * otherwise, then removes the old background by its saved tag, with cleanup.
	 */
	public void clearBg() {
		if(isStart) {
			((FishActivity)CCDirector.sharedDirector().getActivity()).changeFishMusic(2);
		} else {
			((FishActivity)CCDirector.sharedDirector().getActivity()).changeFishMusic(1);
		}
		((BgLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(0)).diff(bgId);
		((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(0).removeChild(tag, true);
	}
}
