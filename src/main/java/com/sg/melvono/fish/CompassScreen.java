/*
 * Shows a prize wheel over a shaded background. start spins it with random timing, and when the
 * spin ends, result maps the stop angle to a reward and passes this layer to TopLayer's
 * lunpanAnimation. The wheel and its controls are children of one sprite whose scale makes them
 * fit the screen. Both back, start and result cast child 2 of the activity's result node to
 * TopLayer, so that child must be one. The static isShow is set on construction and cleared in
 * onExit.
 */
package com.sg.melvono.fish;

import android.util.Log;
import android.view.MotionEvent;

import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.SoundEngine;
import com.sg.melvono.lib.action.CCRotateAccelerate;
import com.sg.melvono.lib.action.CCRotateDecelerate;
import com.umeng.share.R;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CompassScreen extends CCLayer implements CCRGBAProtocol {
	public static boolean isShow = false;
	public static final int STARTFISH = 1;
	CCSprite compass;
	CCSprite bg;		//背景
	CCSprite compassBg;	//轮盘背景
	CCSprite compasstop;
	CCSprite buttonTop;
	CCSprite yuleiInf;
	CCSprite haixingInf;
	CCMenuItemImage start;
	CCMenuItemImage back;
	public int coin;

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		scene.addChild(new CompassScreen());
		return scene;
	}
	
	public CompassScreen() {
		
		this.isShow = true;
		setScale(FishActivity.SCALE);
		CGSize winSize =CCDirector.sharedDirector().winSize();
		//背景
		String bgPath=("images/bg/fishshadebg_"+ContextConfigure.FISHBGID+".jpg");
		bg=CCSprite.sprite(bgPath);
		bg.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2));
		this.addChild(bg, 0, 1);

		CCSprite fit = CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2));
		// Dividing by SCALE cancels the layer's own scale, so fit and its children end up at an
		// overall scale of SCALEFIT.
		fit.setScale(FishActivity.SCALEFIT / FishActivity.SCALE);
		addChild(fit);

		compass = CCSprite.sprite("images/compass/zhuanpan02.png");
		fit.addChild(compass);
		// Every wheel layer, the start button and its cap share one centre, 124 px right of fit's
		// middle, so they stack exactly. The rotating disc is added first, so it draws under the
		// frame and top layers.
		compass.setPosition(124 + fit.getContentSize().width / 2.0F, fit.getContentSize().height / 2.0F);

		compassBg = CCSprite.sprite("images/compass/zhuanpan01.png");
		fit.addChild(compassBg);
		compassBg.setPosition(124 + fit.getContentSize().width / 2.0F, fit.getContentSize().height / 2.0F);
		
		compasstop = CCSprite.sprite("images/compass/zhuanpan03.png");
		fit.addChild(compasstop);
		compasstop.setPosition(124 + fit.getContentSize().width / 2.0F, fit.getContentSize().height / 2.0F);
		
		start=CCMenuItemImage.item("images/compass/zhuanpanbtn1.png", "images/compass/zhuanpanbtn2.png", this, "start");
		start.setPosition(124 + fit.getContentSize().width / 2.0F, fit.getContentSize().height / 2.0F);
		
		// 开始图标
		buttonTop = CCSprite.sprite("images/compass/zhuanpanbtn3.png");
		fit.addChild(buttonTop);
		buttonTop.setPosition(124 + fit.getContentSize().width / 2.0F, fit.getContentSize().height / 2.0F);
		// The cap stands in for the start button only while a spin runs; start makes it visible.
		buttonTop.setVisible(false);
		// The tip images and the back button load from folders whose paths are string resources,
		// not fixed strings.
		String filePath=CCDirector.sharedDirector().getActivity().getResources().getString(R.string.path_index);
		yuleiInf = CCSprite.sprite(filePath+"item_tip1.png");
		yuleiInf.setAnchorPoint(0, 1);
		yuleiInf.setPosition(12,429);
		
		haixingInf= CCSprite.sprite(filePath+"item_tip2.png");
		haixingInf.setAnchorPoint(0, 1);
		haixingInf.setPosition(12,353);
		
		fit.addChild(yuleiInf);
		fit.addChild(haixingInf);
		//返回按钮
		String filePath1 = CCDirector.sharedDirector().getActivity().getResources().getString(R.string.path_help);
		back = CCMenuItemImage.item(filePath1+"help_back1.png",
				filePath1+"help_back2.png", this, "back");
		back.setAnchorPoint(0, 1);
		back.setPosition(CGPoint.make(50, 77));
		CCMenu menu = CCMenu.menu(start,back);
		menu.setPosition(CGPoint.make(0, 0));
		fit.addChild(menu);
	}

	// 返回
	public void back(Object sender) {
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).delCompass();
	}
	
	public void onEnter() {
		super.onEnter();
	}

	public void onExit() {
		this.isShow = false;
		super.onExit();
	}

	public void start(Object sender) {
		SoundEngine.playMusic(ContextConfigure.MUSIC_lunpanbt);
		SoundEngine.playMusic(ContextConfigure.MUSIC_lunpanspin);
		((TopLayer) ((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).subLunpan();
		buttonTop.setVisible(true);
		this.start.setVisible(false);
		this.back.setVisible(false);
		// Acceleration lasts 2 to 3 s and deceleration 7 to 9 s, both random. accelAngle is
		// ½·a·t², and totalAngle simplifies to accelAngle + ½·a·accelTime·decelTime. For example,
		// accelTime 2.5 and decelTime 8 give 1125 + 3600 = 4725 degrees, so endAngle is 45.
		float a = 360F;
		float accelTime = 2.0F + new Double(Math.random()).floatValue();
		float decelTime = 7.0F + (new Double(Math.random())).floatValue() * 2.0F;
		float accelAngle = 0.5F * a * accelTime * accelTime;
		float totalAngle = (a * accelTime * decelTime + accelAngle) - 0.5F * a * accelTime * decelTime;
		int endAngle = ((Float) totalAngle).intValue() % 360;
		// avoid stopping too close to a sector border
		if (Math.abs((endAngle + 20) % 40) < 3 || Math.abs((endAngle + 20) % 40) > 37) {
			float extraTime = 10F / (a * accelTime - 0.5F * a * accelTime);
			decelTime += extraTime;
		}
		CCRotateAccelerate accelerate = CCRotateAccelerate.action(0F, a, accelTime);
		CCRotateDecelerate decelerate = CCRotateDecelerate.action(a * accelTime, a * accelTime / decelTime);
		CCCallFunc resultCall = CCCallFunc.action(this, "result");
		// Because the actions run in sequence, result fires only after both rotate actions finish,
		// so it reads the wheel's final rotation.
		CCSequence sequence = CCSequence.actions(accelerate, decelerate, resultCall);
		compass.runAction(sequence);
		Log.i("start", "start");
	}

	public void result() {
		// num cuts the circle into 40-degree sectors centred on multiples of 40. 0 to 19 gives 0
		// and 340 to 359 gives 9, so 0 and 9 are halves of one sector. For example, rotation 135
		// gives 155/40 = 3, and 250 gives 6.
		int rotation = (Float.valueOf(compass.getRotation()).intValue() % 360);
		int num = (rotation + 20) / 40;
		// Sectors 0, 9 and 6 add one prop_yulei with coin 0, and sector 3 adds a starfish with
		// coin 1. The others set coin to 100, 10, 60, 30, 80 or 20 for sectors 1, 2, 4, 5, 7 and
		// 8.
		if (num == 0 || num == 6 || num == 9)
		{
			coin = 0;
			Log.i("fire", "fire");
			TopLayer.prop_yulei += 1;
			SoundEngine.playMusic(ContextConfigure.MUSIC_spinyulei1);
		} else if (num ==3)
		{
			SoundEngine.playMusic(ContextConfigure.MUSIC_spinstarfish);
			TopLayer.prop_starfish += 1;
			coin = 1;
			Log.i("star", "star");
		} else
		{
			if (num == 8)
			{
				coin = 20;
			} else if (num == 7)
			{
				coin = 80;
			} else if (num == 5)
			{
				coin = 30;
			} else if (num == 4)
			{
				coin = 60;
			} else if (num == 2)
			{
				coin = 10;
			} else if (num == 1)
			{
				coin = 100;
			}
			Log.i("coin", String.valueOf(coin));
			SoundEngine.playMusic(ContextConfigure.MUSIC_lunpanGetCoin);
		}
		((TopLayer) ((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).lunpanAnimation(this);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	@Override
	public void setColor(ccColor3B arg0) {

	}

	@Override
	public boolean doesOpacityModifyRGB() {
		return false;
	}

	@Override
	public ccColor3B getColor() {
		return null;
	}

	@Override
	public int getOpacity() {
		return 0;
	}

	@Override
	public void setOpacity(int anOpacity) {
		// The value is forwarded to the wheel parts, start button, background, cap and tip
		// sprites. Nothing is stored, so getOpacity keeps returning 0.
		buttonTop.setOpacity(anOpacity);
		compass.setOpacity(anOpacity);
		start.setOpacity(anOpacity);
		bg.setOpacity(anOpacity);
		compassBg.setOpacity(anOpacity);
		compasstop.setOpacity(anOpacity);
		yuleiInf.setOpacity(anOpacity);
		haixingInf.setOpacity(anOpacity);
	}

	@Override
	public void setOpacityModifyRGB(boolean arg0) {

	}

}
