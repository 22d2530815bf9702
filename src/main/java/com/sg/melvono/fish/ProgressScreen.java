/*
 * Shows a loading screen and preloads game assets, then switches to FishScreen. The constructor
 * picks a locale-based background, adds a progress-timer bar and schedules handleMsg. Each tick
 * wraps one loading stage in a GLResourceHelper task. The shared counter precent selects the stage
 * and moves the bar through fixed percentages. After the eleventh stage the scheduler stops,
 * back-key handling is enabled and the scene is replaced.
 */
package com.sg.melvono.fish;

import android.view.KeyEvent;

import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.pet.PetScreen;
import com.sg.melvono.fish.util.SoundEngine;
import com.umeng.share.R;

import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.opengl.GLResourceHelper;
import org.cocos2d.types.ccColor4B;

/**
 * The layer draws the loading screen and also drives the loading steps through its own scheduler.
 */
public class ProgressScreen extends CCColorLayer{
	/**
	 * Child of the background sprite rather than of this layer. It runs from 0 to 100 as the
	 * stages in handleMsg complete.
	 */
	CCProgressTimer progress;
	//加载步骤
	int precent = 0;
	public ProgressScreen(ccColor4B color) {
		super(color);
		
		//设置背景
		String bgPic = "images/login_bg.png";
		//如果不是设置成中文就换成英文版的
		Locale currentLocale = ((FishActivity)CCDirector.sharedDirector().
				getActivity()).getResources().getConfiguration().locale;
		// Only the region code is compared, not the language. For example a zh_TW locale gives
		// "TW", so it still gets the English background.
		if(!currentLocale.getCountry().equals("CN")){
			bgPic = "images/login_bg_en.png";
		}	
		CCSprite progressBg = CCSprite.sprite(bgPic);
		progressBg.setPosition(FishActivity.DEVICE_WIDTH/2.0f, FishActivity.DEVICE_HEIGHT/2.0f);
		this.addChild(progressBg);
		progressBg.setScale(FishActivity.SCALEFIT);
		//设置进度条
		progress = CCProgressTimer.progress("images/login_jd.png");
		progress.setType(2);
		progress.setPercentage(0f);
		// The bar is a child of progressBg, so this position is in the background's own unscaled
		// coordinates: 83 right of and 10 below its centre. It also takes on the background's
		// SCALEFIT scale.
		progress.setPosition(progressBg.getContentSize().width/2 + 83, progressBg.getContentSize().height/2 - 10);
		progressBg.addChild(progress);
		//特定渠道显示渠道logo
		if("alipay".equals("appchina")){
			CCSprite appchina = CCSprite.sprite("images/appchina.png");
			appchina.setPosition(FishActivity.DEVICE_WIDTH/2.0f, FishActivity.DEVICE_HEIGHT/2.0f + 25);
			this.addChild(appchina);
			appchina.setScale(FishActivity.SCALEFIT);
		}else if("alipay".equals("oppo")){
			CCSprite appchina = CCSprite.sprite("images/oppo.png");
			appchina.setPosition(FishActivity.DEVICE_WIDTH/2.0f, FishActivity.DEVICE_HEIGHT/2.0f + 30);
			this.addChild(appchina);
			appchina.setScale(FishActivity.SCALEFIT);
		}

		//定时发送加载任务
		this.schedule("handleMsg", 0.016666668f);
	}
	
	/**
	 * Builds a scene holding a new ProgressScreen over an opaque background colour. Creating it
	 * starts loading at once, because the constructor schedules handleMsg.
	 */
	public static CCScene scene(){
		final CCScene scene = CCScene.node();
		ccColor4B color = new ccColor4B(27, 36, 61, 255);
		final ProgressScreen progressScreen = new ProgressScreen(color);
		scene.addChild(progressScreen);
		return scene;
	}
	
	/**
	 * Sets the bar directly. The next stage in handleMsg overwrites this value with its own fixed
	 * percentage.
	 */
	public void addProgress(float per){
		progress.setPercentage(per);
	}
	
	/**
	 * The elapsed time f is not read. Each call only wraps the next stage in a GLResorceTask, and
	 * the counter advances when that task performs, not when it is created.
	 */
	public void handleMsg(float f){
		
		GLResourceHelper.sharedHelper().perform(new GLResourceHelper.GLResorceTask(){
			@Override
			public void perform(GL10 gl) {
				
				precent ++;
				if(precent == 1){
					// Application settings are loaded first, before any sprite sheets.
					progress.setPercentage(5f);
					((FishActivity)CCDirector.sharedDirector().getActivity()).preloadSetting();
				}else if(precent == 2){
					progress.setPercentage(10f);
					// The sheets are not loaded in numeric order: stages 2 to 8 call
					// preloadPlist6, 7, 8, then 2, 3, 4, 5.
					preloadPlist6();
				}else if(precent == 3){
					progress.setPercentage(15f);
					preloadPlist7();
				}else if(precent == 4){
					progress.setPercentage(20);
					preloadPlist8();
				}else if(precent == 5){
					progress.setPercentage(30);
					preloadPlist2();
				}else if(precent == 6){
					progress.setPercentage(40f);
					preloadPlist3();
				}else if(precent == 7){			
					progress.setPercentage(50f);
					preloadPlist4();
				}else if(precent == 8){
					progress.setPercentage(65f);
					preloadPlist5();
				}else if (precent == 9) {
					progress.setPercentage(80f);
					// Stage 9 loads all sound effects, and stage 10 loads the background music
					// through the activity.
					preEffectMusic();
				}else if(precent == 10){
					progress.setPercentage(95f);
					((FishActivity)CCDirector.sharedDirector().getActivity()).preLoadBgMusic();
				}
				else if(precent == 11){
					//加载完成
					progress.setPercentage(100f);
					//停止回调
					ProgressScreen.this.unschedule("handleMsg");
					// From here on, ccKeyDown lets the back key through to the default handling.
					FishActivity.keyBackFlag = true;
					((FishActivity)CCDirector.sharedDirector().getActivity()).startBgMusic();
					// Background music is started before the switch, and FishScreen then replaces
					// this scene.
					CCDirector.sharedDirector().replaceScene(FishScreen.scene());
				}
			}
		});
	}
	
	/**
	 * 鱼
	 */
	public void preloadPlist2(){
		// Registers the frames of each sheet in the shared singleton cache, so later scenes can
		// look up frames by name.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/fish.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/crab.plist");
	}
	
	/**
	 * 宠物升级、大鱼
	 */
	public void preloadPlist6(){
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/petlevelup.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/fish2.plist");//嗜血魔鲨
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/fish3.plist");//斑龙
	}
	
	/**
	 * 海妖
	 */
	public void preloadPlist7(){
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/seamaid.plist");
	}
	/**
	 * 八百年的秘密\龙
	 */
	public void preloadPlist8(){
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/8hundred.plist");
	}
	/**
	 * 宠物、八面炮台
	 */
	public void preloadPlist3(){
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/petbig.plist");
		// Adds only the frames for the pet that is currently selected, between the two other
		// sheets of this stage.
		loadPetPlist();
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/8fire.plist");
	}
	
	/**
	 * 任务鱼
	 */
	public void preloadPlist4(){
		CCSpriteFrameCache.sharedSpriteFrameCache().
		addSpriteFrames("images/plist/8highPoint.plist");//8面炮台的精灵
		CCSpriteFrameCache.sharedSpriteFrameCache().
			addSpriteFrames("images/plist/taskfish.plist");//任务鱼
		CCSpriteFrameCache.sharedSpriteFrameCache().
			addSpriteFrames("images/plist/achieve.plist");//完成任务动画
		CCSpriteFrameCache.sharedSpriteFrameCache().
			addSpriteFrames("images/plist/yulei1.plist");//渔雷1
		CCSpriteFrameCache.sharedSpriteFrameCache().
			addSpriteFrames("images/plist/yulei1sun.plist");//渔雷爆炸效果
	}
	
	/**
	 * 铃铛_激光_能量波动
	 */
	public void preloadPlist5(){
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/jiguang.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/laser.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/ripple.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/face.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/changefire.plist");//八面炮台换炮效果精灵
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/8goldItem.plist");//八面炮台金币爆炸
	}
	
	
	/**
	 * 预加载音效
	 */
	public void preEffectMusic(){
		// All 32 effects are preloaded in this one stage. Each is keyed by its raw resource id and
		// uses the director's activity as the context.
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity() , R.raw.coinsnone);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity() , R.raw.coinanimate);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.fire);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.firechange);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.highpoints);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.laserpush);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.laserfire);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.level);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.opennet);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.syspermincoins);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.pause);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.tide);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.seamaid);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.achieve);//完成任务
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.camera);//相机
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.yulei1fire);//渔雷射击
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.yulei1push);//渔雷开始装载
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.lunpanbt);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.spinyulei1);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.lunpanspin);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.monster1);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.lunpangetcoin);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.lunpanyulei1luodai);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.lunpanluodai);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.spinstarfish);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.lunpanstarfishluodai);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.starfishbt);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.petlevelup);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.petpenguin);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.petbear);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.petcat);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.petseal);
	}
	
    /**
     * Static, so other screens can call it as well. Values 1 and 2 load one sheet; 3 (seal) and 4
     * (bear) load two each. Any other value of PetScreen.useingPet loads nothing.
     */
    public static void loadPetPlist(){
		//宠物动画
		if (PetScreen.useingPet == 1) {
			CCSpriteFrameCache.sharedSpriteFrameCache().
				addSpriteFrames("images/plist/pet_penguin.plist");//企鹅
		}else if(PetScreen.useingPet == 2){
			CCSpriteFrameCache.sharedSpriteFrameCache().
				addSpriteFrames("images/plist/pet_cat.plist");//猫
		}else if(PetScreen.useingPet == 3){
			CCSpriteFrameCache.sharedSpriteFrameCache().
				addSpriteFrames("images/plist/pet_seal1.plist");//海豹1
			CCSpriteFrameCache.sharedSpriteFrameCache().
				addSpriteFrames("images/plist/pet_seal2.plist");//海豹2
		}else if(PetScreen.useingPet == 4){
			CCSpriteFrameCache.sharedSpriteFrameCache().
				addSpriteFrames("images/plist/pet_bear1.plist");//北极熊1
			CCSpriteFrameCache.sharedSpriteFrameCache().
				addSpriteFrames("images/plist/pet_bear2.plist");//北极熊2
		}
	}
    
    /**
     * Passes all six pet sheet paths to the cache's removeSpriteFrame, whichever pet is selected.
     * Static like loadPetPlist.
     */
    public static void removePetPlist(){
    	//宠物动画
		CCSpriteFrameCache.sharedSpriteFrameCache().
			removeSpriteFrame("images/plist/pet_penguin.plist");//企鹅
		CCSpriteFrameCache.sharedSpriteFrameCache().
			removeSpriteFrame("images/plist/pet_cat.plist");//猫

		CCSpriteFrameCache.sharedSpriteFrameCache().
			removeSpriteFrame("images/plist/pet_seal1.plist");//海豹1
		CCSpriteFrameCache.sharedSpriteFrameCache().
			removeSpriteFrame("images/plist/pet_seal2.plist");//海豹2

		CCSpriteFrameCache.sharedSpriteFrameCache().
			removeSpriteFrame("images/plist/pet_bear1.plist");//北极熊1
		CCSpriteFrameCache.sharedSpriteFrameCache().
			removeSpriteFrame("images/plist/pet_bear2.plist");//北极熊2

	}
	
	/**
	 * 不能返回场景
	 */
	@Override
	public boolean ccKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back are always consumed. Back is consumed too, so loading cannot be
		// left, until FishActivity.keyBackFlag is true. That happens at the last stage, or may
		// already be the case from elsewhere.
		if(FishActivity.keyBackFlag && keyCode == KeyEvent.KEYCODE_BACK){
			return super.ccKeyDown(keyCode, event);
		}
		return true;
	}
	
}
