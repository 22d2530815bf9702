/*
 * Builds the game's title screen as a cocos2d layer: a background, an overlay sprite that holds a
 * column of main buttons, a bottom row of social, rate and audio buttons, optional bubble
 * particles and three swimming fish. Every menu item is bound by a selector string to a public
 * method of this class that takes an Object sender, so renaming a handler silently unbinds its
 * button. The constructor also starts a background fetch of a server id that decides whether the
 * new-game badge beside the more button appears, and more() saves that id through the activity and
 * hides the badge. The music and sound buttons flip global flags in ContextConfigure and swap
 * between paired on/off buttons.
 */
package com.sg.melvono.fish;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.sg.melvono.fish.achieve.AchieveDomain;
import com.sg.melvono.fish.fish.SwimFish;
import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.particle.Particle;
import com.sg.melvono.fish.particle.ParticleFactory;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;
import com.umeng.share.R;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import net.youmi.android.appoffers.AppOffersManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemFont;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.GLResourceHelper;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class FishScreen extends CCLayer {
	/**
	 * Music on/off pair drawn at the same spot; exactly one is visible, matching
	 * ContextConfigure.MUSIC_BG, and bgMusic keeps the two in step.
	 */
	CCMenuItemImage item8=null;
	CCMenuItemImage item8_=null;
	/**
	 * Sound on/off pair, kept in step with ContextConfigure.MUSIC_SOUND by sound() in the same way
	 * as the music pair.
	 */
	CCMenuItemImage item9=null;
	CCMenuItemImage item9_=null;
	ArrayList<AchieveDomain> userAchieve;
	/**
	 * Runs off the GL thread so the network call cannot stall drawing; the answer is taken on the
	 * GL thread, at its next frame. isNewGameId stays null when the fetch fails, and then the badge
	 * stays hidden. Otherwise the badge appears only when the server id differs from the one saved
	 * by the activity.
	 */
	Runnable newGameTask=new Runnable(){
		@Override
		public void run(){
			final String nowId=Connection.getString("http://www.studio.example/newgame?eventSubmit_getNowid");
			GLResourceHelper.sharedHelper().perform(new GLResourceHelper.GLResorceTask() {
				@Override
				public void perform(GL10 gl) {
					String newGameId=((FishActivity)CCDirector.sharedDirector().getActivity()).getNewGameId();
					isNewGameId=nowId;
					if(isNewGameId!=null&&!newGameId.equals(isNewGameId)){
						newGame.setVisible(true);
					}
				}
			});
		}
	};
	/**
	 * Id fetched by newGameTask, written on the GL thread; null until a fetch succeeds, and more()
	 * saves it only when it is non-null.
	 */
	protected String isNewGameId;
	CCSprite newGame;
	Thread newGameThread;
	String lan;
	public FishScreen() {
		setIsTouchEnabled(true);
		lan=((FishActivity)CCDirector.sharedDirector().getActivity()).getString(R.string.lang);
		CGSize s = CCDirector.sharedDirector().winSize();
		CCSprite bg = CCSprite.sprite("images/bg/start.jpg");
		bg.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		addChild(bg,0,1);
		// scene() scales the whole scene by SCALEFIT, so dividing here leaves the background at a
		// net scale of SCALE; for example, SCALE 1 and SCALEFIT 0.5 give 2 here and 1 on screen.
		bg.setScale(FishActivity.SCALE/FishActivity.SCALEFIT);
		
		// Every other visible node below is added to this sprite, so coordinates such as 400 or
		// 730 are in its local space, not the window's.
		CCSprite fit = CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		this.addChild(fit);
		
		CCMenuItemFont.setFontSize(16);
		CCMenuItemFont version=CCMenuItemFont.item("V1.40");
		version.setPosition(40,455);
		fit.addChild(version);
		
		// Folder prefix read from resources; the localized button and logo images are loaded
		// through it.
		String filePath=CCDirector.sharedDirector().getActivity().getResources().getString(R.string.path_index);
		
		CCSprite hdl=CCSprite.sprite(filePath+"logo.png");
		hdl.setPosition(CGPoint.ccp(400, 380));
		fit.addChild(hdl,2);
		
		CCMenuItemImage item1 = CCMenuItemImage.item(
				filePath+"main_button1_1.png", filePath+"main_button1_2.png", this, "startGame");
		CCMenuItemImage item2 = CCMenuItemImage.item(
				filePath+"main_button2_1.png", filePath+"main_button2_2.png", this, "help");
		CCMenuItemImage item3 = CCMenuItemImage.item(
				filePath+"more1.png", filePath+"more2.png", this, "more");
		CCMenuItemImage item7 = CCMenuItemImage.item(
				filePath+"exit1.png", filePath+"exit2.png", this, "exit");
		newGame=CCSprite.sprite(filePath+"newGame.png");
		
		CCMenuItemImage item4;
		CCMenuItemImage item5;
		// A prefix containing "en" selects Facebook and Twitter buttons; any other prefix selects
		// the Sina and QQ buttons, each wired to its own handler below.
		if(filePath.indexOf("en") !=-1 ) {
			item4 = CCMenuItemImage.item(
					"images/facebook1.png", "images/facebook2.png", this, "facebook");
			item5 = CCMenuItemImage.item(
					"images/twitter1.png", "images/twitter2.png", this, "twitter");
		} else {
			item4 = CCMenuItemImage.item(
					"images/sina1.png", "images/sina2.png", this, "sina");
			item5 = CCMenuItemImage.item(
					"images/qq1.png", "images/qq2.png", this, "qq");
		}
		CCMenuItemImage item6 = CCMenuItemImage.item(
				"images/rate1.png", "images/rate2.png", this, "order");
		
		item8 = CCMenuItemImage.item(
				"images/music1.png", "images/music2.png", this, "bgMusic");
		item8_ = CCMenuItemImage.item(
				"images/music3.png", "images/music4.png", this, "bgMusic");
		if(ContextConfigure.MUSIC_BG){
			item8.setVisible(true);
			item8_.setVisible(false);
		}else{
			item8.setVisible(false);
			item8_.setVisible(true);
		}
		item9 = CCMenuItemImage.item(
				"images/sound1.png", "images/sound2.png", this, "sound");
		item9_ = CCMenuItemImage.item(
				"images/sound3.png", "images/sound4.png", this, "sound");
		if(ContextConfigure.MUSIC_SOUND){
			item9.setVisible(true);
			item9_.setVisible(false);
		}else{
			item9.setVisible(false);
			item9_.setVisible(true);
		}
		
		CCMenuItemImage free = CCMenuItemImage.item(
				"images/buy/button_main6_1.png", "images/buy/button_main6_2.png", this, "showad");
		CCMenu menu=null;
		// The offers button joins the menu only when the lang resource is "cn"; otherwise it is
		// created but never added, and the layout at the same check below moves the exit button up
		// to fill its slot.
		if(((FishActivity)CCDirector.sharedDirector().getActivity()).getString(R.string.lang).equals("cn")){
			menu = CCMenu.menu(item1, item2, item3,item4,item5,item6,item7,item8,item8_,item9,item9_,free);
		}else{
			menu = CCMenu.menu(item1, item2, item3,item4,item5,item6,item7,item8,item8_,item9,item9_);
		}
		
		menu.setPosition(CGPoint.make(0, 0));
		// Buttons are stacked edge to edge: each center sits half its own height plus half the
		// previous height below the previous center. With item1 at y 300 and height 60, an item2
		// of height 50 lands at 300 - 30 - 25 = 245; item1 itself is centered on the logo's bottom
		// edge.
		item1.setPosition(CGPoint.make(400, hdl.getPosition().y-hdl.getContentSize().getHeight()/2));
		item2.setPosition(CGPoint.make(400, item1.getPosition().y-item1.getContentSize().getHeight()/2-item2.getContentSize().getHeight()/2));
		item3.setPosition(CGPoint.make(400, item2.getPosition().y-item2.getContentSize().getHeight()/2-item3.getContentSize().getHeight()/2));
		// The badge is centered on the more button's right edge and starts hidden; only
		// newGameTask shows it.
		newGame.setPosition(CGPoint.make(400+item3.getContentSize().getWidth()/2, item3.getPosition().y));
		newGame.setVisible(false);
		fit.addChild(newGame, 2);
		
		// Without a network the fetch is never started, isNewGameId stays null and the badge stays
		// hidden.
		if(Connection.isNetworkAvailable(CCDirector.sharedDirector().getActivity())){
			try{
				newGameThread=new Thread(newGameTask);
				newGameThread.start();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		if(((FishActivity)CCDirector.sharedDirector().getActivity()).getString(R.string.lang).equals("cn")){
			free.setPosition(CGPoint.make(400, item3.getPosition().y-item3.getContentSize().getHeight()/2-free.getContentSize().getHeight()/2));
			item7.setPosition(CGPoint.make(400,
					free.getPosition().y-free.getContentSize().getHeight()/2-item7.getContentSize().getHeight()/2
					));
		}else{
			item7.setPosition(CGPoint.make(400, item3.getPosition().y-item3.getContentSize().getHeight()/2-item7.getContentSize().getHeight()/2));
		}
		// The social, rate and audio buttons share one row at y 40; each audio pair occupies one x
		// position.
		item4.setPosition(CGPoint.make(60,40));
		item5.setPosition(CGPoint.make(125,40));
		item8.setPosition(CGPoint.make(665,40));
		item8_.setPosition(CGPoint.make(665,40));
		item9.setPosition(CGPoint.make(730,40));
		item9_.setPosition(CGPoint.make(730,40));
		item6.setPosition(CGPoint.make(600, 40));
		
		fit.addChild(menu,1);
		
		// With particles off, bubble1 and bubble2 stay null, which is why onExit checks them
		// before releasing.
		if(ContextConfigure.IS_SHOW_PARTICLE){
			bubble1 = ParticleFactory.getBubble();
			bubble1.setTexture(CCTextureCache.sharedTextureCache().addImage("images/bubble.png"));
			bubble1.setPosition(180,70);
			bubble1.setBlendAdditive(false);
			fit.addChild(bubble1);
			
			bubble2 = ParticleFactory.getBubble();
			bubble2.setTexture(CCTextureCache.sharedTextureCache().addImage("images/bubble.png"));
			bubble2.setPosition(700,130);
			bubble2.setBlendAdditive(false);
			fit.addChild(bubble2);
		}
		
		// Each fish travels from x 900 to x -200 along a fixed row; fish2 and fish3 are scaled
		// down to 0.7 and 0.5.
		SwimFish fish1 = new SwimFish(1);
		fit.addChild(fish1);
		
		fish1.go(900, 296, -200, 296);

		SwimFish fish2 = new SwimFish(2);
		fish2.setScale(0.7f);
		fit.addChild(fish2);
		
		fish2.go(900, 325, -200, 325);
		
		SwimFish fish3 = new SwimFish(3);
		fit.addChild(fish3);
		fish3.setScale(0.5f);
		fish3.go(900, 345, -200, 345);

	}
	
	/**
	 * Wraps a new layer in a scene scaled by SCALEFIT, the factor the background divides out in
	 * the constructor.
	 */
	public static CCScene scene() {
		CCScene s = CCScene.node();
		CCLayer l = new FishScreen();
		s.addChild(l);
		s.setScale(FishActivity.SCALEFIT);
		return s;
	}
	
	/**
	 * Switches the music track before the activity adds the game layers.
	 */
	public void startGame(Object sender) {
		((FishActivity)CCDirector.sharedDirector().getActivity()).changeFishMusic(1);
		((FishActivity)CCDirector.sharedDirector().getActivity()).addLayers();
	}

	Particle bubble1;
	Particle bubble2;
	@Override
	public void onExit(){
		super.onExit();

		if(bubble1!=null){
			ParticleFactory.releaseBubble(bubble1.getId());
		}
		if(bubble2!=null){
			ParticleFactory.releaseBubble(bubble2.getId());
		}
	}

	public void help(Object sender) {
		CCDirector.sharedDirector().replaceScene(HelpScreen.scene());
	}

	/**
	 * On SDK levels above 7 the activity adds its own more view, run through runOnUiThread because
	 * Android views may only change on the UI thread; older levels instead open the URL from the
	 * more string resource. A missing resource is caught and only printed.
	 */
	public void more(Object sender) {
		try{
			if(Build.VERSION.SDK_INT > 7){
				final FishActivity act=(FishActivity) CCDirector.sharedDirector().getActivity();
				
				Runnable action=new Runnable() {
					
					@Override
					public void run() {
						act.addMoreView();
					}
				};
				act.runOnUiThread(action);
			}else {
				final FishActivity act=(FishActivity) CCDirector.sharedDirector().getActivity();
				Uri uri = Uri.parse(act.getResources().getString(R.string.more));
				Intent it = new Intent(Intent.ACTION_VIEW,uri);
				act.startActivity(it);
			}
			
			// Saving the fetched id means a later fetch returning the same id compares equal and
			// keeps the badge hidden.
			if(isNewGameId!=null){
				((FishActivity)CCDirector.sharedDirector().getActivity()).saveNewGameId(isNewGameId);
				newGame.setVisible(false);
			}
		}catch(Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	public void setting(Object sender) {
		CCDirector.sharedDirector().replaceScene(SettingScreen.scene(ContextConfigure.CLICKMENUSETTING));
	}
	
	/**
	 * Both buttons of the pair call this, so whichever one is visible flips the flag, swaps
	 * visibility, and then the activity is asked to start or pause the background music.
	 */
	public void bgMusic(Object sender) {
		if(ContextConfigure.MUSIC_BG){
			ContextConfigure.MUSIC_BG=false;
			item8.setVisible(false);
			item8_.setVisible(true);
		}else{
			ContextConfigure.MUSIC_BG=true;
			item8.setVisible(true);
			item8_.setVisible(false);
		}
		
		((FishActivity)CCDirector.sharedDirector().getActivity()).startOrPauseBGMusic();
	}
	
	/**
	 * Same toggle pattern as bgMusic, applied to sound effects and the item9 pair.
	 */
	public void sound(Object sender) {
		if(ContextConfigure.MUSIC_SOUND){
			ContextConfigure.MUSIC_SOUND=false;
			item9.setVisible(false);
			item9_.setVisible(true);
		}else{
			ContextConfigure.MUSIC_SOUND=true;
			item9.setVisible(true);
			item9_.setVisible(false);
		}
		
		((FishActivity)CCDirector.sharedDirector().getActivity()).startOrPauseSound();
	}
	
	/**
	 * Opens the store page for this package id via an ACTION_VIEW intent.
	 */
	public void order(Object sender) {
		FishActivity act=(FishActivity) CCDirector.sharedDirector().getActivity();
		Uri uri = Uri.parse("market://details?id=com.sg.melvono.fish.google");
		Intent it = new Intent(Intent.ACTION_VIEW,uri);
		act.startActivity(it);
	}

	public void exit(Object sender) {
		((FishActivity)CCDirector.sharedDirector().getActivity()).exit();
	}

	
	/**
	 * The share parameters are built and posted on the UI thread because the activity's
	 * facebookPost opens a dialog.
	 */
	public void facebook(Object sender) {
		Runnable action=new Runnable() {
			
			@Override
			public void run() {
				// 准备发送的数据
				Bundle parameters = new Bundle();
				parameters.putString("description", CCDirector.sharedDirector().getActivity().getString(R.string.facebook_description));
				parameters.putString("link", CCDirector.sharedDirector().getActivity().getString(R.string.facebook_link));
				parameters.putString("picture", "http://www.studio.example/sys/fish/icon.png");
				parameters.putString("caption", CCDirector.sharedDirector().getActivity().getString(R.string.facebook_caption));
				parameters.putString("name", CCDirector.sharedDirector().getActivity().getString(R.string.facebook_name));

				// 发送请求
				((FishActivity)CCDirector.sharedDirector().getActivity()).facebookPost(parameters,new FacebookUiServerListener());
			}
		};
		((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(action);
	}
	
	/**
	 * Listener for the share dialog: completion and cancel are ignored, and both error kinds are
	 * only printed.
	 */
	public class FacebookUiServerListener implements Facebook.DialogListener {

		@Override
		public void onComplete(Bundle values) {
		}

		@Override
		public void onFacebookError(FacebookError e) {
			e.printStackTrace();
		}

		@Override
		public void onError(DialogError e) {
			e.printStackTrace();
		}

		@Override
		public void onCancel() {
		}
	}
	
	/**
	 * Builds a tweet-intent URL from the twitter_text and twitter_url resources and opens it with
	 * ACTION_VIEW.
	 */
	public void twitter(Object sender) {
		String twitter_text=CCDirector.sharedDirector().getActivity().getString(R.string.twitter_text);
		String twitter_url=CCDirector.sharedDirector().getActivity().getString(R.string.twitter_url);
		
		Uri uri = Uri.parse("http://twitter.com/intent/tweet?text="+twitter_text+"&url="+twitter_url);
		Intent it = new Intent(Intent.ACTION_VIEW,uri);
		CCDirector.sharedDirector().getActivity().startActivity(it);
	}
	
	/**
	 * Opens a fixed Weibo profile page with ACTION_VIEW.
	 */
	public void sina(Object sender) {
		Uri uri = Uri.parse("http://weibo.com/studiomobile");
		Intent it = new Intent(Intent.ACTION_VIEW,uri);
		CCDirector.sharedDirector().getActivity().startActivity(it);
	}
	
	/**
	 * Opens a fixed Tencent Weibo profile page with ACTION_VIEW.
	 */
	public void qq(Object sender) {
		Uri uri = Uri.parse("http://t.qq.com/mobilestudio");
		Intent it = new Intent(Intent.ACTION_VIEW,uri);
		CCDirector.sharedDirector().getActivity().startActivity(it);
	}
	
	/**
	 * Shows the app-offers wall; only the free button calls it, and that button is in the menu
	 * only when lang is "cn".
	 */
	public void showad(Object sender) {
		AppOffersManager.showAppOffers(CCDirector.sharedDirector().getActivity());
	}
}
