/*
 * Builds the settings panel as a cocos2d layer: a background, a header image and a vertical menu
 * of toggles and actions stacked under it. Three toggles (background music, sound, particles) each
 * use a pair of menu items placed at the same point. Their handlers flip global flags in
 * ContextConfigure or call ParticleFactory, then swap which item of the pair is visible. The
 * constructor argument picks the background and decides whether a back-to-game row exists.
 * backGame pops the scene, so that row only works when this screen was pushed over the running
 * game.
 */
package com.sg.melvono.fish;

import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.particle.ParticleFactory;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;
import com.umeng.share.R;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class SettingScreen extends CCLayer {
	private CCSprite root;
	CCMenu menu=null;
	
	/**
	 * Each toggle keeps two items: the unsuffixed one is shown while the setting is on, the one
	 * ending in an underscore while it is off, and both call the same handler.
	 */
	CCMenuItemImage item1=null;
	CCMenuItemImage item1_=null;
	
	CCMenuItemImage item2=null;
	CCMenuItemImage item2_=null;
	
	CCMenuItemImage item6=null;
	CCMenuItemImage item6_=null;
	
	public SettingScreen(int clickType){
		
		setIsTouchEnabled(true);
		CGSize s = CCDirector.sharedDirector().winSize();

	    String bgPic = "images/bg/setting.jpg";
	    // 游戏外点击背景按钮都一样
	    if (clickType == ContextConfigure.CLICKFISHSETTING) {
	    	// Inside the game the backdrop follows the current fish background id instead of the
	    	// fixed settings picture.
	    	bgPic = "images/bg/fishshadebg_" + ContextConfigure.FISHBGID + ".jpg";
	    }
	    CCSprite bg = CCSprite.sprite(bgPic);
	    bg.setPosition(CGPoint.make(s.width / 2, s.height / 2));
	    addChild(bg, 0, 1);

		// root is centred on the window and every panel part below is attached to it, so their
		// coordinates are relative to this sprite.
		root = CCSprite.sprite("images/no.png");
		root.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		this.addChild(root);
		
		// Image paths are prefixed with a folder read from the string resources.
		String filePath=CCDirector.sharedDirector().getActivity().getResources().getString(R.string.path_index);
		
		CCMenuItemImage temp;
		
		CCSprite top=CCSprite.sprite(filePath+"setting_top.png");
		// Pins the header to the top of a 480-high space, with its centre half its height below
		// 480.
		top.setPosition(CGPoint.ccp(400, 480-top.getContentSize().getHeight()/2));
		root.addChild(top,2);
		
		//bg
		item1=CCMenuItemImage.item(filePath+"setting_menu_1.png", filePath+"setting_menu_2.png", this, "bgMusic");
		item1_=CCMenuItemImage.item(filePath+"setting_menu_3.png", filePath+"setting_menu_4.png", this, "bgMusic");
		if (ContextConfigure.MUSIC_BG) {
			item1.setVisible(true);
			item1_.setVisible(false);
		} else {
			item1.setVisible(false);
			item1_.setVisible(true);
		}
		
		//sound
		item2=CCMenuItemImage.item(filePath+"setting_menu_5.png", filePath+"setting_menu_6.png", this, "sound");
		item2_=CCMenuItemImage.item(filePath+"setting_menu_7.png", filePath+"setting_menu_8.png", this, "sound");
		if (ContextConfigure.MUSIC_SOUND) {
			item2.setVisible(true);
			item2_.setVisible(false);
		} else {
			item2.setVisible(false);
			item2_.setVisible(true);
		}
		
		// startY is the header's bottom edge; for example a 60-high header centred at 450 gives
		// startY 390, so the first row centres at 370.
		float startY=top.getPosition().y-top.getContentSize().getHeight()/2;
		
		
		item1.setPosition(CGPoint.make(400,startY-20));
		item1_.setPosition(CGPoint.make(400,startY-20));
		
		// Each row is centred half its own height plus half the previous row's height below the
		// previous centre, so rows touch; with two 50-high items the second centres at
		// 370-25-25=320. The later rows repeat this from the row just above them.
		item2.setPosition(CGPoint.make(400,startY-20-item1.getContentSize().getHeight()/2-item2.getContentSize().getHeight()/2));
		item2_.setPosition(CGPoint.make(400,startY-20-item1.getContentSize().getHeight()/2-item2.getContentSize().getHeight()/2));
		
		//粒子效果
		item6=CCMenuItemImage.item(filePath+"setting_menu_15.png", filePath+"setting_menu_16.png", this, "particle");
		item6_=CCMenuItemImage.item(filePath+"setting_menu_17.png", filePath+"setting_menu_18.png", this, "particle");
		if (ContextConfigure.IS_SHOW_PARTICLE) {
			item6.setVisible(true);
			item6_.setVisible(false);
		} else {
			item6.setVisible(false);
			item6_.setVisible(true);
		}
		item6.setPosition(CGPoint.make(400,item2.getPosition().y-item2.getContentSize().getHeight()/2-item6.getContentSize().getHeight()/2));
		item6_.setPosition(CGPoint.make(400,item2.getPosition().y-item2.getContentSize().getHeight()/2-item6.getContentSize().getHeight()/2));
		
		
		//activity code
		temp=CCMenuItemImage.item(filePath+"setting_menu_21.png", filePath+"setting_menu_22.png", this, "activityCode");
		temp.setPosition(CGPoint.make(400,item6.getPosition().y-item6.getContentSize().getHeight()/2-temp.getContentSize().getHeight()/2));
		
		//achieve
		CCMenuItemImage item5=CCMenuItemImage.item(filePath+"setting_menu_19.png", filePath+"setting_menu_20.png", this, "achieve");
		item5.setPosition(CGPoint.make(400,temp.getPosition().y-temp.getContentSize().getHeight()/2-item5.getContentSize().getHeight()/2));
		
		// The back-to-game row is only created when the screen is opened from the game, and it is
		// placed last, below the achievement row.
		if(clickType==ContextConfigure.CLICKFISHSETTING){
			//backGame
			CCMenuItemImage item4=CCMenuItemImage.item(filePath+"setting_menu_11.png", filePath+"setting_menu_12.png", this, "backGame");
			item4.setPosition(CGPoint.make(400,item5.getPosition().y-item5.getContentSize().getHeight()/2-item4.getContentSize().getHeight()/2));
			
			menu=CCMenu.menu(item1, item1_,item2,item2_,item4,item6,item6_,temp,item5);
		}
		else{		
			menu=CCMenu.menu(item1, item1_,item2,item2_,item6,item6_,temp,item5);
		}
		
		// Moves the menu origin to zero so the item positions act as plain offsets within root.
		menu.setPosition(CGPoint.make(0, 0));

		root.addChild(menu,1);

		CCSprite shrimp=CCSprite.sprite("images/setting_bg1.png");
		// Places a decorative sprite 80 units left of the activity code row, at the same height.
		shrimp.setPosition(CGPoint.ccp(temp.getPosition().x-80, temp.getPosition().y));
		root.addChild(shrimp);
			
	}
	
	/**
	 * Wraps the panel in a new scene scaled uniformly by FishActivity.SCALE.
	 */
	public static CCScene scene(int clickType) {
	    CCScene result = CCScene.node();
	    result.addChild(new SettingScreen(clickType));
	    result.setScale(FishActivity.SCALE);
	    return result;
	  }
	
	/**
	 * Flips the global background-music flag and the visible item, then asks the activity to start
	 * or pause the music.
	 */
	public void bgMusic(Object sender){
		if (ContextConfigure.MUSIC_BG) {
			ContextConfigure.MUSIC_BG = false;
			item1.setVisible(false);
			item1_.setVisible(true);
		}else {
			ContextConfigure.MUSIC_BG = true;
			item1.setVisible(true);
			item1_.setVisible(false);
		}
		FishActivity activity = (FishActivity) CCDirector.sharedDirector().getActivity();
		activity.startOrPauseBGMusic();//控制背景音乐
	}
	
	/**
	 * Same pattern as bgMusic, applied to the sound-effects flag and its item pair.
	 */
	public void sound(Object sender){
		if (ContextConfigure.MUSIC_SOUND) {
			ContextConfigure.MUSIC_SOUND = false;
			item2.setVisible(false);
			item2_.setVisible(true);
		}else {
			ContextConfigure.MUSIC_SOUND = true;
			item2.setVisible(true);
			item2_.setVisible(false);
		}
		FishActivity activity = (FishActivity) CCDirector.sharedDirector().getActivity();
		activity.startOrPauseSound();
	}
	
	/**
	 * Chooses from ContextConfigure.IS_SHOW_PARTICLE whether ParticleFactory stops or starts
	 * particles, and swaps the visible item to match.
	 */
	public void particle(Object sender){
		if (ContextConfigure.IS_SHOW_PARTICLE) {
			ParticleFactory.stopParticle();
			item6.setVisible(false);
			item6_.setVisible(true);
		}else {
			ParticleFactory.startParticle();
			item6.setVisible(true);
			item6_.setVisible(false);
		}
		
		FishActivity activity = (FishActivity) CCDirector.sharedDirector().getActivity();
		activity.startOrPauseSound();
	}
	
	public void mainMenu(Object sender){
		CCDirector.sharedDirector().replaceScene(FishScreen.scene());
	}
	
	public void backGame(Object sender) {
		// Sets the activity's back-key flag and resumes the TopLayer found as child 2 of the
		// activity's game scene, then pops this scene off the director stack.
		FishActivity.keyBackFlag = true;
		FishActivity activity = (FishActivity) CCDirector.sharedDirector().getActivity();
		((TopLayer)activity.result.getChild(2)).reSumeGame();
		CCDirector.sharedDirector().popScene();
	}
	
	/**
	 * Redeeming an activity code needs the network; without it the activity is told of a
	 * connection failure with code 1.
	 */
	public void activityCode(Object sender){
		if(Connection.isNetworkAvailable(CCDirector.sharedDirector().getActivity()))
			((FishActivity) CCDirector.sharedDirector().getActivity()).activityCode();//使用激活码兑换东西
		else{
			
			((FishActivity) CCDirector.sharedDirector().getActivity()).connectionFail(1);
		}
	}
	
	public void achieve(Object sender){
		// Pushed rather than replaced, so the achievement screen sits on top of this one; it
		// passes CLICKFISHSETTING and 1.
		CCDirector.sharedDirector().pushScene(AchieveScreen.scene(ContextConfigure.CLICKFISHSETTING,1));//成就界面
	}
	
}
