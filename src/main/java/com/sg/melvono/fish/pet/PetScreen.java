/*
 * Builds the pet screen, where the player picks one of four pets, adopts it with achievement
 * points, buys it, puts it in use or recalls it. Ownership, level, experience and how each pet was
 * obtained live in static fields, as do the selected pet and the pet in use, so they persist
 * across screens. Each button handler changes that static state and then replaces the scene with a
 * fresh PetScreen, whose constructor redraws everything from the statics. Adoption takes two
 * steps: activation records the pet tag and its cost in statics, and the static petExchange later
 * reads them, checks the points again and calls getPetSuccess. Spendable points are the points
 * from completed achievements minus the cost of every pet already adopted with points.
 */
package com.sg.melvono.fish.pet;

import android.app.Activity;

import com.sg.melvono.fish.ProgressScreen;
import com.sg.melvono.fish.achieve.AchieveDomain;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.alipay.Constant;
import com.sg.melvono.fish.alipay.MobileSecurePayHelper;
import com.sg.melvono.fish.alipay.MobileSecurePayer;
import com.sg.melvono.fish.alipay.PetHandel;
import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.LabelCache;
import com.sg.melvono.fish.util.LineBreak;
import com.sg.melvono.fish.util.MathUtil;
import com.umeng.share.R;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PetScreen extends CCLayer {
	public static int PET_TYPE_PENGUIN = 1;
	public static int PET_TYPE_CAT = 2;
	public static int PET_TYPE_SEAL = 3;
	public static int PET_TYPE_BEAR = 4;
	
	/**
	 * The selected pet type, from 1 to 4. It is static so the value survives the scene rebuilds
	 * that each handler triggers. Every lookup of the form petAchieve[choosePet-1] and the sprite
	 * chain in the constructor need it to stay within 1 to 4.
	 */
	public static int choosePet = PET_TYPE_PENGUIN;
	/**
	 * Total achievement points earned. The constructor resets it to zero and adds up the points
	 * again on every build, so the value always reflects the database at the time the screen was
	 * made.
	 */
	static int completedOpts = 0;//已完成任务数
	public static int useingPet = 0; //正在使用的宠物
	/**
	 * Cost of the pet being adopted. activation sets it and petExchange reads it later.
	 */
	static int needAchievePoints;
	/**
	 * Adoption cost in achievement points, indexed by pet type minus one. For example, the cat
	 * (type 2) reads index 1, which holds 200.
	 */
	private static final int[] petAchieve = {100, 200, 300, 400};
	/**
	 * Price text shown for buying each pet, indexed by pet type minus one. It is used only as a
	 * label.
	 */
	private static final String petPrice[] = {"￥9.99", "￥29.99", "￥69.99", "￥99.99"};
	
	/**
	 * Per-pet state. A level of 0 means the pet is not owned. A gettype of 1 means it was adopted
	 * with points, and only such pets count in exchangedAchieveOpts.
	 */
	public static int pet_penguin_gettype = 0;
	public static int pet_penguin_level = 0;
	public static int pet_penguin_exp = 0;
	
	public static int pet_cat_gettype = 0;
	public static int pet_cat_level = 0;
	public static int pet_cat_exp = 0;
	
	public static int pet_seal_gettype = 0;
	public static int pet_seal_level = 0;
	public static int pet_seal_exp = 0;
	
	public static int pet_bear_gettype = 0;
	public static int pet_bear_level = 0;
	public static int pet_bear_exp = 0;
	
	/**
	 * Pet type of the last activation or purchase request. It is static so the static petExchange
	 * can use it after activation returns.
	 */
	public static int tag = 0;
	
	CCSprite petPic;
	private CCSprite fit;
	CCLabelAtlas level;
	CCSprite exp;
	CCProgressTimer expProgress;
	private CCSprite petLevel;
	AchieveDomain achieveDomain;
	CCSprite petAbilityNow;
	LineBreak abilityLineBreak;
	private CCSprite penguin_style;
	private CCSprite cat_style;
	private CCSprite seal_style;
	private CCSprite bear_style;
	private CCMenu menuback;
	
	/**
	 * Wraps a new PetScreen in a scene and scales the scene by FishActivity.SCALE, so all layout
	 * coordinates below are in unscaled units.
	 */
	public static CCScene scene(int clickType, boolean flag) {
		CCScene result = CCScene.node();
		PetScreen layer = new PetScreen(clickType, flag);
		result.addChild(layer);
		result.setScale(FishActivity.SCALE);
		return result;
	}
	
	/**
	 * When flag is true, the selection is reset to the pet in use, or to the penguin if no pet is
	 * in use. The handlers pass false so the choice they just made is kept.
	 */
	public PetScreen(int clickType, boolean flag){
		completedOpts = 0;
		
		if(flag){
			if(useingPet!=0){
				choosePet = useingPet ;
			}else{
				choosePet = PET_TYPE_PENGUIN;
			}
		}
		Activity act = CCDirector.sharedDirector().getActivity();
		CGSize s = CCDirector.sharedDirector().winSize();
		String bgPic = "images/bg/setting.jpg";
		// The setting background is the default. A fish-setting entry uses a background chosen by
		// ContextConfigure.FISHBGID, and every internal rebuild passes this type.
		if(clickType == ContextConfigure.CLICKFISHSETTING){
			bgPic = "images/bg/fishshadebg_"+ContextConfigure.FISHBGID+".jpg";
		}
		CCSprite bg = CCSprite.sprite(bgPic);
		bg.setPosition(CGPoint.make(s.width/2, s.height/2));
		addChild(bg,0,1);
		
		//图片背景
		fit = CCSprite.sprite("images/no.png");
		// Every widget after the background is a child of this centred sprite, so the positions
		// below are local to it. Most widgets are anchored at their top-left corner (0, 1).
		fit.setPosition(CGPoint.make(s.width/2, s.height/2));
		addChild(fit);
		
		/********成就点处理***********/
		DBUtil db = new DBUtil();
		// Sums column 5 of each local achievement whose id in column 0 matches a completed
		// achievement in the database. The break stops the scan at the first match, so each local
		// achievement adds its points at most once, even if the user list repeats an id. The loop
		// order does not change the sum.
		ArrayList<AchieveDomain> userAchieve = db.getAchieves();
		for(int i = FishLocalAchieve.localAchieve.length-1;i>=0;i--){
			String[] sysAchieve = FishLocalAchieve.localAchieve[i];
			Integer.valueOf(sysAchieve[5]);
			for(int j = 0;j<userAchieve.size();j++){
				int sysOid  = Integer.valueOf(sysAchieve[0]);
				if(sysOid==userAchieve.get(j).getOid()){
					MathUtil.formatLongToTimeStr(userAchieve.get(j).getCompleteTime());
					completedOpts += Integer.valueOf(sysAchieve[5]);
					break;
				}
			}
		}
		/********图片处理***************/
		String filePath = CCDirector.sharedDirector().getActivity().getResources().getString(R.string.pet_path);
		String lan;
		if(filePath.indexOf("en") !=-1)
			lan = "en";
		else 
			lan = "cn";
		// The pet picture depends on level: 0 to 3 uses frame 1, 4 to 6 uses frame 2, and 7 or
		// more uses frame 3. An unowned pet (level 0) therefore shows frame 1. The frames must
		// already be in the sprite frame cache.
		if(choosePet == PET_TYPE_PENGUIN){
			if(pet_penguin_level <=3)//等级不同，宠物大小不同
			petPic = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("pet_penguin1.png"));
			else if(pet_penguin_level >3 && pet_penguin_level <=6)
				petPic = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("pet_penguin2.png"));
			else if(pet_penguin_level >=7)
				petPic = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("pet_penguin3.png"));
		}
		else if(choosePet == PET_TYPE_CAT){
			if(pet_cat_level <=3)//等级不同，宠物大小不同
				petPic = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("pet_cat1.png"));
			else if(pet_cat_level >3 && pet_cat_level <=6)
				petPic = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("pet_cat2.png"));
			else if(pet_cat_level >=7)
				petPic = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("pet_cat3.png"));
		}
		else if(choosePet == PET_TYPE_SEAL){
			if(pet_seal_level <=3)//等级不同，宠物大小不同
				petPic = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("pet_seal1.png"));
			else if(pet_seal_level >3 && pet_seal_level <=6)
				petPic = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("pet_seal2.png"));
			else if(pet_seal_level >=7)
				petPic = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("pet_seal3.png"));
		}
		else if(choosePet == PET_TYPE_BEAR){
			if(pet_bear_level <=3)//等级不同，宠物大小不同
				petPic = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("pet_bear1.png"));
			else if(pet_bear_level >3 && pet_bear_level <=6)
				petPic = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("pet_bear2.png"));
			else if(pet_bear_level >=7)
				petPic = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("pet_bear3.png"));
		}
		
		// petPic is assigned only when choosePet is 1 to 4, so that range is a precondition for
		// this line.
		petPic.setTag(2222);
		petPic.setAnchorPoint(0, 1);
		petPic.setPosition(186, 398);//宠物位置
		petPic.setContentSize(petPic.getContentSize());
		fit.addChild(petPic ,20000);
		
		CCSprite pet_bg = CCSprite.sprite("images/pet/pethouse.png");
		pet_bg.setAnchorPoint(0, 1);
		pet_bg.setPosition(70, 479);//窝的位置
		fit.addChild(pet_bg);
		/*******宠物列表********/
		CCMenuItemImage pet_penguin = CCMenuItemImage.item("images/pet/pets_list1.png","images/pet/pets_list1.png", this,"choosePet");
		pet_penguin.setTag(PET_TYPE_PENGUIN);
		pet_penguin.setAnchorPoint(0, 1);
		pet_penguin.setPosition(215, 170);
		// The "over" overlay marks a pet that is not owned. It is hidden just below once the pet's
		// level is nonzero.
		CCSprite penguin_list_over = CCSprite.sprite("images/pet/pets_list_over.png");
		penguin_list_over.setAnchorPoint(0, 1);
		penguin_list_over.setPosition(215, 165);
		fit.addChild(penguin_list_over,2);
		
		CCSprite penguin_list_now = CCSprite.sprite("images/pet/pets_list_now.png");
		penguin_list_now.setAnchorPoint(0, 1);
		penguin_list_now.setPosition(215, 165);
		// The "now" highlight starts hidden. Later, only the selected pet's highlight is switched
		// on.
		penguin_list_now.setVisible(false);
		fit.addChild(penguin_list_now,2);
		//宠物是否已领养
		if(pet_penguin_level !=0){
			// Hides the not-owned overlay.
			penguin_list_over.setVisible(false);
		}
		
		// There are three badge states: not owned, owned but not in use, and in use. Between them
		// the conditions cover every case, so the badge is never null when it is positioned.
		if(pet_penguin_level == 0)
			penguin_style = CCSprite.sprite(filePath+"style1_no.png");
		else if(pet_penguin_level != 0 && useingPet != PET_TYPE_PENGUIN)
			penguin_style = CCSprite.sprite(filePath+"style2_activation.png");
		else if(pet_penguin_level != 0 && useingPet == PET_TYPE_PENGUIN)
			penguin_style = CCSprite.sprite(filePath+"style3_using.png");
		
		penguin_style.setAnchorPoint(0, 1);
		penguin_style.setPosition(223, 94);//ui地址
		fit.addChild(penguin_style);
		
		/***************/
		CCMenuItemImage pet_cat = CCMenuItemImage.item("images/pet/pets_list2.png","images/pet/pets_list2.png", this,"choosePet");
		pet_cat.setTag(PET_TYPE_CAT);
		pet_cat.setAnchorPoint(0, 1);
		pet_cat.setPosition(315, 170);
		CCSprite cat_list_over = CCSprite.sprite("images/pet/pets_list_over.png");
		cat_list_over.setAnchorPoint(0, 1);
		cat_list_over.setPosition(315, 165);
		fit.addChild(cat_list_over,2);
		
		CCSprite cat_list_now = CCSprite.sprite("images/pet/pets_list_now.png");
		cat_list_now.setAnchorPoint(0, 1);
		cat_list_now.setPosition(315, 165);
		cat_list_now.setVisible(false);
		fit.addChild(cat_list_now,2);
		
		if(pet_cat_level !=0){
			cat_list_over.setVisible(false);
		}
		
		if(pet_cat_level == 0)
			cat_style = CCSprite.sprite(filePath+"style1_no.png");
		else if(pet_cat_level !=0 && useingPet != PET_TYPE_CAT)
			cat_style = CCSprite.sprite(filePath+"style2_activation.png");
		else if(pet_cat_level !=0 && useingPet == PET_TYPE_CAT)
			cat_style = CCSprite.sprite(filePath+"style3_using.png");
		
		cat_style.setAnchorPoint(0, 1);
		cat_style.setPosition(327, 94);
		fit.addChild(cat_style);
		
		/****************/
		CCMenuItemImage pet_seal = CCMenuItemImage.item("images/pet/pets_list3.png","images/pet/pets_list3.png", this,"choosePet");
		pet_seal.setTag(PET_TYPE_SEAL);
		pet_seal.setAnchorPoint(0, 1);
		pet_seal.setPosition(412, 170);
		CCSprite seal_list_over = CCSprite.sprite("images/pet/pets_list_over.png");
		seal_list_over.setAnchorPoint(0, 1);
		seal_list_over.setPosition(412, 165);
		fit.addChild(seal_list_over,2);
		
		CCSprite seal_list_now = CCSprite.sprite("images/pet/pets_list_now.png");
		seal_list_now.setAnchorPoint(0, 1);
		seal_list_now.setPosition(412, 165);
		seal_list_now.setVisible(false);
		fit.addChild(seal_list_now,2);
		
		if(pet_seal_level !=0){
			seal_list_over.setVisible(false);
		}
		
		if(pet_seal_level == 0)
			seal_style = CCSprite.sprite(filePath+"style1_no.png");
		else if(pet_seal_level !=0 && useingPet != PET_TYPE_SEAL)
			seal_style = CCSprite.sprite(filePath+"style2_activation.png");
		else if(pet_seal_level !=0 && useingPet == PET_TYPE_SEAL)
			seal_style = CCSprite.sprite(filePath+"style3_using.png");
		
		seal_style.setAnchorPoint(0, 1);
		seal_style.setPosition(423, 94);
		fit.addChild(seal_style);
		/*****************/
		CCMenuItemImage pet_bear = CCMenuItemImage.item("images/pet/pets_list4.png","images/pet/pets_list4.png", this,"choosePet");
		pet_bear.setTag(PET_TYPE_BEAR);
		pet_bear.setAnchorPoint(0, 1);
		pet_bear.setPosition(509, 170);
		CCSprite bear_list_over = CCSprite.sprite("images/pet/pets_list_over.png");
		bear_list_over.setAnchorPoint(0, 1);
		bear_list_over.setPosition(509, 165);
		fit.addChild(bear_list_over,2);
		
		CCSprite bear_list_now = CCSprite.sprite("images/pet/pets_list_now.png");
		bear_list_now.setAnchorPoint(0, 1);
		bear_list_now.setPosition(509, 165);
		bear_list_now.setVisible(false);
		fit.addChild(bear_list_now,2);
		
		if(pet_bear_level !=0){
			bear_list_over.setVisible(false);
		}
		
		if(pet_bear_level == 0)
			bear_style = CCSprite.sprite(filePath+"style1_no.png");
		else if(pet_bear_level !=0 && useingPet != PET_TYPE_BEAR)
			bear_style = CCSprite.sprite(filePath+"style2_activation.png");
		else if(pet_bear_level !=0 && useingPet == PET_TYPE_BEAR)
			bear_style = CCSprite.sprite(filePath+"style3_using.png");
		
		bear_style.setAnchorPoint(0, 1);
		bear_style.setPosition(518, 94);
		fit.addChild(bear_style);
		/***********/
		CCMenuItemImage pet_activation = CCMenuItemImage.item(filePath+"btn1_1.png",
				filePath+"btn1_2.png", this, "activation");//领养
		// The action buttons carry the selected pet type as their tag, so activation, buyPet, call
		// and callBack know which pet to act on. call and callBack share a position, and at most
		// one of them is made visible below.
		pet_activation.setTag(choosePet);
		pet_activation.setAnchorPoint(0, 1);
		pet_activation.setPosition(370, 270);
		
		CCMenuItemImage pet_buy = CCMenuItemImage.item(filePath+"btn2_1.png",
				filePath+"btn2_2.png", this, "buyPet");//购买
		pet_buy.setTag(choosePet);
		pet_buy.setAnchorPoint(0, 1);
		pet_buy.setPosition(509, 270);
		
		CCMenuItemImage pet_call = CCMenuItemImage.item(filePath+"btn3_1.png",
				filePath+"btn3_2.png", this, "call");//放生宠物
		// The release button starts hidden. It is shown only for an owned pet that is not in use.
		pet_call.setTag(choosePet);
		pet_call.setAnchorPoint(0, 1);
		pet_call.setPosition(430, 270);
		pet_call.setVisible(false);
		
		CCMenuItemImage pet_call_back = CCMenuItemImage.item(filePath+"btn4_1.png",
				filePath+"btn4_2.png", this, "callBack");//召回宠物
		pet_call_back.setTag(choosePet);
		pet_call_back.setAnchorPoint(0, 1);
		pet_call_back.setPosition(430, 270);
		pet_call_back.setVisible(false);
		
		// The caption labels, such as name, level range, cost, price and ability, sit in a column
		// at x 370. The value labels at x 462 sit beside them, in rows 20 units apart.
		CCLabel petName = CCLabel.makeLabel(act.getString(R.string.pet_name), null, 16);
		CCLabel petLv = CCLabel.makeLabel(act.getString(R.string.pet_rate_range), null, 16);
		CCLabel petCoast = CCLabel.makeLabel(act.getString(R.string.pet_coast_achievePoints), null, 16);
		CCLabel petBuy = CCLabel.makeLabel(act.getString(R.string.pet_buy), null, 16);
		CCLabel petAbility = CCLabel.makeLabel(act.getString(R.string.pet_special_ability), null, 16);
		petName.setAnchorPoint(0, 1);
		petLv.setAnchorPoint(0, 1);
		petCoast.setAnchorPoint(0, 1);
		petBuy.setAnchorPoint(0, 1);
		petAbility.setAnchorPoint(0, 1);
		petName.setPosition(370, 420);
		petLv.setPosition(370, 400);
		petCoast.setPosition(370, 380);
		petBuy.setPosition(370, 360);
		petAbility.setPosition(370, 340);
		petName.setColor(ccColor3B.ccc3(153, 255, 0));
		petLv.setColor(ccColor3B.ccc3(153, 255, 0));
		petCoast.setColor(ccColor3B.ccc3(153, 255, 0));
		petBuy.setColor(ccColor3B.ccc3(153, 255, 0));
		petAbility.setColor(ccColor3B.ccc3(153, 255, 0));
		
		String petAchievePoints1;//消耗的领养积分及换算后的文本内容
		String petAchievePoints2;
		
		CCLabel petNameNow = CCLabel.makeLabel(act.getString(R.string.penguin_name), null, 16);
		petNameNow.setAnchorPoint(0, 1);
		petNameNow.setPosition(462, 420);
		
		CCLabel petLvNow = CCLabel.makeLabel(act.getString(R.string.pet_rate_range_int), null, 16);
		petLvNow.setAnchorPoint(0, 1);
		petLvNow.setPosition(462, 400);
		
		// Fills the cost template with the selected pet's cost, and the second template with the
		// spendable points (earned minus already exchanged).
		petAchievePoints1 = act.getString(R.string.pet_coast_achievePoints_int1);
		petAchievePoints1 = String.format(petAchievePoints1, petAchieve[choosePet-1]);
		petAchievePoints2 = act.getString(R.string.pet_coast_achievePoints_int2);
		// Example: 350 points earned with the penguin already adopted by points (cost 100) gives
		// 250 spendable. The cat costs 200, which is at most 250, so its cost is shown green.
		petAchievePoints2 = String.format(petAchievePoints2, completedOpts-exchangedAchieveOpts());
		CCLabel petCoastNow1 = CCLabel.makeLabel(petAchievePoints1, null, 16);
		petCoastNow1.setAnchorPoint(0, 1);
		petCoastNow1.setPosition(462, 380);
		// The cost turns red when it is above the spendable points.
		if(petAchieve[choosePet-1]>completedOpts-exchangedAchieveOpts())
			petCoastNow1.setColor(ccColor3B.ccc3(255, 0, 0));
		else
			petCoastNow1.setColor(ccColor3B.ccc3(41, 249, 0));
		
		CCLabel petCoastNow2 = CCLabel.makeLabel(petAchievePoints2, null, 16);
		petCoastNow2.setAnchorPoint(0, 1);
		// Because the anchor's x is 0, this puts the second label 5 units past the right edge of
		// the cost label: 462 plus the cost label's width plus 5.
		petCoastNow2.setPosition(petCoastNow1.getPosition().x+petCoastNow1.getContentSize().width+5, 380);
		
		CCLabel petBuyNow = CCLabel.makeLabel(petPrice[choosePet-1], null, 16);
		petBuyNow.setAnchorPoint(0, 1);
		petBuyNow.setPosition(462, 360);
		petBuyNow.setColor(ccColor3B.ccc3(255, 251, 3));
		
		fit.addChild(petNameNow);
		fit.addChild(petLvNow);
		fit.addChild(petCoastNow1);
		fit.addChild(petCoastNow2);
		fit.addChild(petBuyNow);
		
		fit.addChild(petName);
		fit.addChild(petLv);
		fit.addChild(petCoast);
		fit.addChild(petBuy);
		fit.addChild(petAbility);
		
		// A digit atlas with 9×14 cells starting at '0'. showLevel must run after this assignment
		// because it writes to level. The atlas starts hidden and is shown only for an owned pet.
		level = CCLabelAtlas.label("1", "images/num_level.png", 9, 14, '0');
		showLevel();
		level.setVisible(false);
		fit.addChild(level,901);
		exp = CCSprite.sprite("images/pet/pet_lvbg.png");
		exp.setAnchorPoint(0, 1);
		exp.setPosition(405, 389);
		fit.addChild(exp);
		exp.setVisible(false);
		// The experience bar's fill percentage comes from showNowPetLevelProsess. Like the level
		// digits, it is hidden unless the selected pet is owned.
		expProgress = CCProgressTimer.progress("images/pet/pet_lv_loading.png");
		expProgress.setType(2);
		expProgress.setPercentage(showNowPetLevelProsess());
		expProgress.setAnchorPoint(0, 1);
		expProgress.setPosition(442, 378);
		fit.addChild(expProgress);
		expProgress.setVisible(false);
		
		// A placeholder level badge. An owned pet replaces it with the badge for its own level,
		// and an unowned pet hides it. In either case the badge added at the end is the one left
		// in petLevel.
		petLevel = CCSprite.sprite("images/pet/lv1.png");
		
		if(choosePet == PET_TYPE_PENGUIN){
			penguin_list_now.setVisible(true);
			petNameNow.setString(act.getString(R.string.penguin_name));
			
			// Owned layout: hides the name, cost, price and ability captions, and shows the
			// experience bar and level. It shows release, or recall instead if this pet is already
			// in use.
			if(pet_penguin_level !=0){
				pet_activation.setVisible(false);
				pet_buy.setVisible(false);
				pet_call.setVisible(true);
				
				if(useingPet == PET_TYPE_PENGUIN){
					pet_call.setVisible(false);
					pet_call_back.setVisible(true);
				}
				
				petNameNow.setVisible(false);
				petName.setVisible(false);
				petLv.setVisible(false);
				petCoast.setVisible(false);
				petCoastNow1.setVisible(false);
				petCoastNow2.setVisible(false);
				petBuy.setVisible(false);
				petBuyNow.setVisible(false);
				petAbility.setVisible(false);
				
				exp.setVisible(true);
				expProgress.setVisible(true);
				level.setVisible(true);
				
				petLvNow.setVisible(false);
				
				// Ability text is built once with LineBreak and cached under string id plus
				// language. PetFactory clears it on a level-up so the text picks up the new level.
				petAbilityNow = LabelCache.getSprite(R.string.penguin_special_ability_now+lan);
				if(petAbilityNow==null){
					abilityLineBreak = new LineBreak();
					String abilityNow = act.getString(R.string.penguin_special_ability_now);
					// Index level minus 1 maps level 1 to the first column. Even levels cast the
					// bonus to int, dropping any fraction. Odd levels use the value's default
					// decimal text. Both get a "%" appended.
					if(pet_penguin_level%2 == 0)
						abilityNow = String.format(abilityNow, (int)ContextConfigure.PetAdd[0][pet_penguin_level-1]+"%");
					else
						abilityNow = String.format(abilityNow, ContextConfigure.PetAdd[0][pet_penguin_level-1]+"%");
					// The owned ability text wraps at 190 and is placed at x 413. The unowned
					// description below wraps at 140 and sits at x 462.
					petAbilityNow = abilityLineBreak.lineBreak(abilityNow, 190, 16);
					LabelCache.setSprite(R.string.penguin_special_ability_now+lan, petAbilityNow);
				}
				petAbilityNow.setAnchorPoint(0, 1);
				petAbilityNow.setPosition(413, 340-3);
				
				petLevel = CCSprite.sprite("images/pet/lv"+pet_penguin_level+".png");
			}
			
			else{
				// The unowned layout keeps the cost and price rows and shows the general ability
				// description instead of the level-based one.
				petLevel.setVisible(false);
				petAbilityNow = LabelCache.getSprite(R.string.penguin_special_ability+lan);
				if(petAbilityNow==null){
					abilityLineBreak = new LineBreak();
					String abilityNow = act.getString(R.string.penguin_special_ability);
					// Cached under the unowned ability id. getPetSuccess clears this key in both
					// languages when the pet is obtained.
					petAbilityNow = abilityLineBreak.lineBreak(abilityNow, 140, 16);
					LabelCache.setSprite(R.string.penguin_special_ability+lan, petAbilityNow);
				}
				
				petAbilityNow.setAnchorPoint(0, 1);
				petAbilityNow.setPosition(462, 340);
			}
			
		}
		else if(choosePet == PET_TYPE_CAT){			
			cat_list_now.setVisible(true);
			petNameNow.setString(act.getString(R.string.cat_name));
			if(pet_cat_level !=0){
				pet_activation.setVisible(false);
				pet_buy.setVisible(false);
				pet_call.setVisible(true);
				
				if(useingPet == PET_TYPE_CAT){
					pet_call.setVisible(false);
					pet_call_back.setVisible(true);
				}
				petNameNow.setVisible(false);
				petName.setVisible(false);
				petLv.setVisible(false);
				petCoast.setVisible(false);
				petCoastNow1.setVisible(false);
				petCoastNow2.setVisible(false);
				petBuy.setVisible(false);
				petBuyNow.setVisible(false);
				petAbility.setVisible(false);
				
				exp.setVisible(true);
				expProgress.setVisible(true);
				level.setVisible(true);
				
				petLvNow.setVisible(false);
				
				petAbilityNow = LabelCache.getSprite(R.string.cat_special_ability_now+lan);
				if(petAbilityNow==null){
					abilityLineBreak = new LineBreak();
					String abilityNow = act.getString(R.string.cat_special_ability_now);
					// The cat always casts its bonus to int before appending "%", whatever the
					// level.
					abilityNow = String.format(abilityNow, (int)ContextConfigure.PetAdd[1][pet_cat_level-1]+"%");
					petAbilityNow = abilityLineBreak.lineBreak(abilityNow, 190, 16);
					LabelCache.setSprite(R.string.cat_special_ability_now+lan, petAbilityNow);
				}
				petAbilityNow.setAnchorPoint(0, 1);
				petAbilityNow.setPosition(413, 340-3);
				
				petLevel = CCSprite.sprite("images/pet/lv"+pet_cat_level+".png");
			}
			else{
				petLevel.setVisible(false);
				petAbilityNow = LabelCache.getSprite(R.string.cat_special_ability+lan);
				if(petAbilityNow==null){
					abilityLineBreak = new LineBreak();
					String abilityNow = act.getString(R.string.cat_special_ability);
					petAbilityNow = abilityLineBreak.lineBreak(abilityNow, 140, 16);
					LabelCache.setSprite(R.string.cat_special_ability+lan, petAbilityNow);
				}
				
				petAbilityNow.setAnchorPoint(0, 1);
				petAbilityNow.setPosition(462, 340);
			}
			
		}
		else if(choosePet == PET_TYPE_SEAL){
			seal_list_now.setVisible(true);
			petNameNow.setString(act.getString(R.string.seal_name));
			
			if(pet_seal_level !=0){
				pet_activation.setVisible(false);
				pet_buy.setVisible(false);
				pet_call.setVisible(true);
				
				if(useingPet == PET_TYPE_SEAL){
					pet_call.setVisible(false);
					pet_call_back.setVisible(true);
				}
				petNameNow.setVisible(false);
				petName.setVisible(false);
				petLv.setVisible(false);
				petCoast.setVisible(false);
				petCoastNow1.setVisible(false);
				petCoastNow2.setVisible(false);
				petBuy.setVisible(false);
				petBuyNow.setVisible(false);
				petAbility.setVisible(false);
				
				exp.setVisible(true);
				expProgress.setVisible(true);
				level.setVisible(true);
				
				petLvNow.setVisible(false);
				
				petAbilityNow = LabelCache.getSprite(R.string.seal_special_ability_now+lan);
				if(petAbilityNow==null){
					abilityLineBreak = new LineBreak();
					String abilityNow = act.getString(R.string.seal_special_ability_now);
					// The seal passes the bare int bonus without appending a percent sign.
					abilityNow = String.format(abilityNow,(int)ContextConfigure.PetAdd[2][pet_seal_level-1]);
					petAbilityNow = abilityLineBreak.lineBreak(abilityNow, 190, 16);
					LabelCache.setSprite(R.string.seal_special_ability_now+lan, petAbilityNow);
				}
				petAbilityNow.setAnchorPoint(0, 1);
				petAbilityNow.setPosition(413, 340-3);
				petLevel = CCSprite.sprite("images/pet/lv"+pet_seal_level+".png");
			}
			else{
				petLevel.setVisible(false);
				petAbilityNow = LabelCache.getSprite(R.string.seal_special_ability+lan);
				if(petAbilityNow==null){
					abilityLineBreak = new LineBreak();
					String abilityNow = act.getString(R.string.seal_special_ability);
					petAbilityNow = abilityLineBreak.lineBreak(abilityNow, 140, 16);
					LabelCache.setSprite(R.string.seal_special_ability+lan, petAbilityNow);
				}
				
				petAbilityNow.setAnchorPoint(0, 1);
				petAbilityNow.setPosition(462, 340);
			}
			
		}
		else if(choosePet == PET_TYPE_BEAR){
			bear_list_now.setVisible(true);
			petNameNow.setString(act.getString(R.string.bear_name));
			
			if(pet_bear_level !=0){			
				pet_activation.setVisible(false);
				pet_buy.setVisible(false);
				pet_call.setVisible(true);
				
				if(useingPet == PET_TYPE_BEAR){
					pet_call.setVisible(false);
					pet_call_back.setVisible(true);
				}
				petNameNow.setVisible(false);
				petName.setVisible(false);
				petLv.setVisible(false);
				petCoast.setVisible(false);
				petCoastNow1.setVisible(false);
				petCoastNow2.setVisible(false);
				petBuy.setVisible(false);
				petBuyNow.setVisible(false);
				petAbility.setVisible(false);
				
				exp.setVisible(true);
				expProgress.setVisible(true);
				level.setVisible(true);
				
				petLvNow.setVisible(false);
				
				petAbilityNow = LabelCache.getSprite(R.string.bear_special_ability_now+lan);
				if(petAbilityNow==null){
					abilityLineBreak = new LineBreak();
					String abilityNow = act.getString(R.string.bear_special_ability_now);
					// The bear casts its bonus to int and appends "%", like the cat.
					abilityNow = String.format(abilityNow, (int)ContextConfigure.PetAdd[3][pet_bear_level-1]+"%");
					petAbilityNow = abilityLineBreak.lineBreak(abilityNow, 190, 16);
					LabelCache.setSprite(R.string.bear_special_ability_now+lan, petAbilityNow);
				}
				petAbilityNow.setAnchorPoint(0, 1);
				petAbilityNow.setPosition(413, 340-3);
				
				petLevel = CCSprite.sprite("images/pet/lv"+pet_bear_level+".png");
			}
			else{
				petLevel.setVisible(false);
				petAbilityNow = LabelCache.getSprite(R.string.bear_special_ability+lan);
				if(petAbilityNow==null){
					abilityLineBreak = new LineBreak();
					String abilityNow = act.getString(R.string.bear_special_ability);
					petAbilityNow = abilityLineBreak.lineBreak(abilityNow, 140, 16);
					LabelCache.setSprite(R.string.bear_special_ability+lan, petAbilityNow);
				}
				
				petAbilityNow.setAnchorPoint(0, 1);
				petAbilityNow.setPosition(462, 340);
			}	
		}
		
		// Only one ability node is added: whichever branch above filled petAbilityNow for the
		// selected pet.
		fit.addChild(petAbilityNow);
		
		petLevel.setAnchorPoint(0, 1);
		petLevel.setPosition(159,437);
		fit.addChild(petLevel);
		
		
		// The back button images come from the help image path. Its position is given as y = 480 −
		// 445 = 35, near the bottom.
		String filePath1 = CCDirector.sharedDirector().getActivity().getResources().getString(R.string.path_help);
		CCMenuItemImage back = CCMenuItemImage.item(filePath1+"help_back1.png", filePath1+"help_back2.png", this, "back");
		back.setPosition(CGPoint.make(400, 480-445));
		back.setTag(choosePet);
		
		// All nine buttons share one menu at the origin, so their positions are read in the local
		// coordinates of fit.
		menuback = CCMenu.menu(back, pet_penguin, pet_cat, pet_seal,
				pet_bear, pet_activation, pet_buy, pet_call, pet_call_back);
		menuback.setPosition(CGPoint.make(0, 0));
		fit.addChild(menuback);
		
	}
	
	/**
	 * 显示当前宠物等级
	 */
	private void showLevel(){
		//宠物penguin
		if(choosePet == PET_TYPE_PENGUIN){
			// Two-digit levels move 5 units further left (x 414 instead of 419) so the wider
			// number stays inside the badge. Every pet uses the same y of 480 − 116 = 364.
			level.setString(String.valueOf(pet_penguin_level));
			if(pet_penguin_level >=10)
				level.setPosition(420-6, 480-116);//当前等级
			else
				level.setPosition(425-6, 480-116);//当前等级
		}
		else if(choosePet == PET_TYPE_CAT){
			level.setString(String.valueOf(pet_cat_level));
			if(pet_cat_level >=10)
				level.setPosition(420-6, 480-116);//当前等级
			else
				level.setPosition(425-6, 480-116);//当前等级
		}
		else if(choosePet == PET_TYPE_SEAL){
			level.setString(String.valueOf(pet_seal_level));
			if(pet_seal_level >=10)
				level.setPosition(420-6, 480-116);//当前等级
			else
				level.setPosition(425-6, 480-116);//当前等级
		}
		else if(choosePet == PET_TYPE_BEAR){
			level.setString(String.valueOf(pet_bear_level));
			if(pet_bear_level >=10)
				level.setPosition(420-6, 480-116);//当前等级
			else
				level.setPosition(425-6, 480-116);//当前等级
		}
	}
	
	/**
	 * 显示宠物经验条
	 */
	private float showNowPetLevelProsess(){
		//宠物penguin
		if(choosePet == PET_TYPE_PENGUIN){
			// A level equal to the length of the threshold row is treated as the maximum and gives
			// an empty bar. Otherwise the result is exp × 100 divided by the threshold at index
			// level. For example, 50 exp against a threshold of 200 gives 25.
			if(pet_penguin_level !=ContextConfigure.PetExp[0].length){
				return (float)MathUtil.div(pet_penguin_exp*100,
						ContextConfigure.PetExp[0][pet_penguin_level], 1);
			}
			else{
				return 0;
			}
		}
		else if(choosePet == PET_TYPE_CAT){
			if(pet_cat_level !=ContextConfigure.PetExp[1].length){
				return (float)MathUtil.div(pet_cat_exp*100,
						ContextConfigure.PetExp[1][pet_cat_level], 1);
			}
			else{
				return 0;
			}
		}
		else if(choosePet == PET_TYPE_SEAL){
			if(pet_seal_level !=ContextConfigure.PetExp[2].length){
				return (float)MathUtil.div(pet_seal_exp*100,
						ContextConfigure.PetExp[2][pet_seal_level], 1);
			}
			else{
				return 0;
			}
		}
		else if(choosePet == PET_TYPE_BEAR){
			if(pet_bear_level !=ContextConfigure.PetExp[3].length){
				return (float)MathUtil.div(pet_bear_exp*100,
						ContextConfigure.PetExp[3][pet_bear_level], 1);
			}
			else{
				return 0;
			}
		}
		// Reached only when choosePet is outside 1 to 4.
		return 0;
	}
	
	/**购买宠物**/
	public void buyPet(Object sender){
		// The tag is stored in the static field before payment starts. The actual order is built
		// from b's tag inside the runnable.
		final CCMenuItemImage b = (CCMenuItemImage)sender;
	    tag = b.getTag();
		Runnable showpay = new Runnable() {
			public void run() {
				MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(CCDirector.sharedDirector().getActivity());
				mspHelper.detectMobile_sp();//判断手机是否安装了支付宝客户端。
				try {
					// Builds the order for the pet, signs it, URL-encodes only the signature, and
					// appends it in quotes with the sign type to form the payment string.
					String orderInfo = Constant.getPetOrder(b.getTag());
					String signType = Constant.getSignType();
					String strsign = Constant.sign(signType, orderInfo);
					/**
					 * 对sign签名进行UrlEncode
					 */
					strsign = URLEncoder.encode(strsign);
					/**
					 * 仅需对sign 做URL编码
					 */
					String info = new StringBuilder(String.valueOf(orderInfo))
							.append("&sign=")
							.append("\"")
							.append(strsign)
							.append("\"")
							.append("&")
							.append(Constant.getSignType())
							.toString();
					// Starts payment with PetHandel as the result handler. Results come back
					// through that handler, not through this method.
					MobileSecurePayer msp = new MobileSecurePayer();
					
					msp.pay(info, new PetHandel(), 1,CCDirector.sharedDirector().getActivity());
					
				} catch (Exception ex) {
					// Any failure in building, signing or starting payment is printed and dropped.
					// No pet state changes here.
					ex.printStackTrace();
				}
			}
		};

		((FishActivity) CCDirector.sharedDirector().getActivity())
				.runOnUiThread(showpay);
	}
	/**
	 * Selects the tapped pet; a tag outside 1 to 4 keeps the current choice. It then rebuilds the
	 * screen with flag false, so the new choice is not overwritten by the pet in use.
	 */
	public void choosePet(Object sender){
		int tag = ((CCMenuItemImage)sender).getTag();
		if(tag == PET_TYPE_PENGUIN)
			choosePet = PET_TYPE_PENGUIN;
		else if(tag == PET_TYPE_CAT)
			choosePet = PET_TYPE_CAT;
		else if(tag == PET_TYPE_SEAL)
			choosePet = PET_TYPE_SEAL;
		else if(tag == PET_TYPE_BEAR)
			choosePet = PET_TYPE_BEAR;
		
		CCDirector.sharedDirector().replaceScene(scene(ContextConfigure.CLICKFISHSETTING,false));
	}
	
	/**
	 * 召回宠物
	 */
	public void callBack(Object sender){
		// Zero means no pet is in use. The top layer, child 2 of the activity's result scene, is
		// then told to drop the pet, and the screen is rebuilt to show the release button again.
		useingPet = 0;
		((TopLayer)((FishActivity) CCDirector.sharedDirector().getActivity())
				.result.getChild(2)).unusePet();
		CCDirector.sharedDirector().replaceScene(scene(ContextConfigure.CLICKFISHSETTING,false));
	}
	/**
	 * 放生宠物
	 */
	public void call(Object sender){
		// Marks the tapped pet as in use. Despite the label, this branch is the one that deploys
		// the pet.
		int tag = ((CCMenuItemImage)sender).getTag();
		if(tag == PET_TYPE_PENGUIN)
			useingPet = PET_TYPE_PENGUIN;
		else if(tag == PET_TYPE_CAT)
			useingPet = PET_TYPE_CAT;
		else if(tag == PET_TYPE_SEAL)
			useingPet = PET_TYPE_SEAL;
		else if(tag == PET_TYPE_BEAR)
			useingPet = PET_TYPE_BEAR;
		
		// Unloads and then reloads the pet sprite sheet before the top layer starts using the pet,
		// so the pet resources are loaded again before use.
		ProgressScreen.removePetPlist();
		ProgressScreen.loadPetPlist();
		((TopLayer)((FishActivity) CCDirector.sharedDirector().getActivity())
				.result.getChild(2)).usePet();
		CCDirector.sharedDirector().replaceScene(scene(ContextConfigure.CLICKFISHSETTING, false));
	}
	
	/**
	 * 已兑换过的成就点数
	 */
	public static int exchangedAchieveOpts(){
		// Only pets that are owned and were obtained with gettype 1 count. Example: penguin and
		// seal adopted by points and the cat bought gives 100 + 300 = 400.
		int exchAchieveOpts = 0;
		if(pet_penguin_level !=0 && pet_penguin_gettype == 1){
			exchAchieveOpts += petAchieve[0];
		}
		if(pet_cat_level !=0 && pet_cat_gettype == 1){
			exchAchieveOpts += petAchieve[1];
		}
		if(pet_seal_level !=0 && pet_seal_gettype == 1){
			exchAchieveOpts += petAchieve[2];
		}
		if(pet_bear_level !=0 && pet_bear_gettype == 1){
			exchAchieveOpts += petAchieve[3];
		}
		return exchAchieveOpts;
	}
	/**
	 * 领养宠物
	 */
	public void activation(Object sender){
		// Only tags 1 to 4 set needAchievePoints. Any other tag leaves the previous cost in place.
		tag = ((CCMenuItemImage)sender).getTag();
		if(tag == 1)
			needAchievePoints = petAchieve[tag-1];
		else if(tag == 2)
			needAchievePoints = petAchieve[tag-1];
		else if(tag == 3)
			needAchievePoints = petAchieve[tag-1];
		else if(tag == 4)
			needAchievePoints = petAchieve[tag-1];

		// Spendable points must cover the cost. Depending on the result, the activity's
		// petExchange or petCannotExchange is called.
		if(completedOpts-exchangedAchieveOpts()>=needAchievePoints){
			((FishActivity) CCDirector.sharedDirector().getActivity())
					.petExchange();
		}else {
			((FishActivity) CCDirector.sharedDirector().getActivity())
					.petCannotExchange();
		}

	}
	
	/**
	 * Checks the points again using the static tag and needAchievePoints left by activation, so
	 * activation must run first. If the check passes, it grants the pet as adopted by points (type
	 * 1) and rebuilds the screen.
	 */
	public static void petExchange(){
		int exchAchieveOpts = exchangedAchieveOpts();
		if(completedOpts-exchAchieveOpts>=needAchievePoints){
			getPetSuccess(tag, 1);
			CCDirector.sharedDirector().replaceScene(scene(ContextConfigure.CLICKFISHSETTING,false));
		}
	}
	
	/**
	 * 获得宠物成功
	 */
	public static void getPetSuccess(int tag,int type){
		// The database row gets the pet type, level 1, experience 0 and the way it was obtained,
		// matching the statics set below. A tag outside 1 to 4 still writes a row but changes no
		// statics.
		DBUtil db = new DBUtil();
		db.insertPet(tag, 1, 0, type);
		
		// 清除缓存的能力说明文本
		if(tag == 1){
			// Drops the cached unowned description in both languages, so it is built again the
			// next time it is needed.
			LabelCache.clearSprite(R.string.penguin_special_ability+"cn");
			LabelCache.clearSprite(R.string.penguin_special_ability+"en");
			
			pet_penguin_level = 1;
			pet_penguin_exp = 0;
			pet_penguin_gettype = type;
		}
		if(tag == 2){
			LabelCache.clearSprite(R.string.cat_special_ability+"cn");
			LabelCache.clearSprite(R.string.cat_special_ability+"en");
			
			pet_cat_level = 1;
			pet_cat_exp = 0;
			pet_cat_gettype = type;
		}
		if(tag == 3){
			LabelCache.clearSprite(R.string.seal_special_ability+"cn");
			LabelCache.clearSprite(R.string.seal_special_ability+"en");
			
			pet_seal_level = 1;
			pet_seal_exp = 0;
			pet_seal_gettype = type;
		}
		if(tag == 4){
			LabelCache.clearSprite(R.string.bear_special_ability+"cn");
			LabelCache.clearSprite(R.string.bear_special_ability+"en");
			
			pet_bear_level = 1;
			pet_bear_exp = 0;
			pet_bear_gettype = type;
		}
	}
	
	/**
	 * When no pet is in use (0), or the value is unknown, this falls back to the penguin's level.
	 */
	public static int nowUsePetLevel(){
		return (useingPet == PET_TYPE_PENGUIN) ? pet_penguin_level : (
				(useingPet == PET_TYPE_CAT) ? pet_cat_level : (
						(useingPet == PET_TYPE_SEAL) ? pet_seal_level : (
							(useingPet == PET_TYPE_BEAR) ? pet_bear_level : pet_penguin_level
						)
					)
				);
	}
	
	/**
	 * 返回
	 */
	public void back(Object sender) {
		// Resumes the game through the top layer and pops the scene. The handlers use
		// replaceScene, which swaps the top scene in place, so this pop returns to whatever was
		// under the first pet screen.
		FishActivity.keyBackFlag = true;
		((TopLayer)((FishActivity) CCDirector.sharedDirector().getActivity())
				.result.getChild(2)).reSumeGame();
		CCDirector.sharedDirector().popScene();
		
	}
}
