/*
 * Keeps each of the four pets' level and experience in static PetScreen fields. initPetInformation
 * loads them from the database, and savePetUserInfo writes the active pet and the user totals
 * back. The add*Exp methods add a coin amount as experience and level the pet up once it reaches
 * its threshold in ContextConfigure.PetExp. A level-up runs petLevelUp (achievements, sound, saved
 * row, animation), then updatePet, which may have the top layer switch the shown pet. petAchieve
 * runs before every experience gain, and getPet turns a type constant into a new pet object.
 */
package com.sg.melvono.fish.pet;

import com.sg.melvono.fish.Coin;
import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.animation.PetLevelUp;
import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.LabelCache;
import com.sg.melvono.fish.util.SoundEngine;
import com.umeng.share.R;

import org.cocos2d.nodes.CCDirector;

public class PetFactory { 
	
	/**
	 * Shared DBUtil used only by savePetUserInfo; the other methods create their own instance.
	 */
	static DBUtil db = new DBUtil();
	
	public static Pet getPet(int type){
		// A type that matches none of the four constants, such as 0, falls back to a new PetCat.
		return type == PetScreen.PET_TYPE_PENGUIN ? new PetPenguin() : 
			type == PetScreen.PET_TYPE_CAT ? new PetCat() : 
				type == PetScreen.PET_TYPE_SEAL ? new PetSeal() : 
					type == PetScreen.PET_TYPE_BEAR ? new PetBear() : new PetCat();
	}
	//从数据库读取宠物信息
	public static void initPetInformation(){
		// Each pet is read with a fresh DBUtil. A null result leaves that pet's PetScreen fields
		// at their previous values. An exception skips the remaining pets and is only printed.
		try{
			DBUtil db = new DBUtil();
			PetDomain pet_penguin = db.getPetInformationById(PetScreen.PET_TYPE_PENGUIN);
			if(pet_penguin != null){
				PetScreen.pet_penguin_level =  pet_penguin.getLevel();
				PetScreen.pet_penguin_exp =  pet_penguin.getExp();
				PetScreen.pet_penguin_gettype =  pet_penguin.getType();
			}
			db = new DBUtil();
			PetDomain pet_cat = db.getPetInformationById(PetScreen.PET_TYPE_CAT);
			if(pet_cat != null){
				PetScreen.pet_cat_level =  pet_cat.getLevel();
				PetScreen.pet_cat_exp =  pet_cat.getExp();
				PetScreen.pet_cat_gettype =  pet_cat.getType();
			}
			db = new DBUtil();
			PetDomain pet_seal  = db.getPetInformationById(PetScreen.PET_TYPE_SEAL);
			if(pet_seal != null){
				PetScreen.pet_seal_level =  pet_seal.getLevel();
				PetScreen.pet_seal_exp =  pet_seal.getExp();
				PetScreen.pet_seal_gettype =  pet_seal.getType();
			}
			db = new DBUtil();
			PetDomain pet_bear = db.getPetInformationById(PetScreen.PET_TYPE_BEAR);
			
			if(pet_bear != null){
				PetScreen.pet_bear_level =  pet_bear.getLevel();
				PetScreen.pet_bear_exp =  pet_bear.getExp(); 
				PetScreen.pet_bear_gettype =  pet_bear.getType();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Example: at level 2 with exp 90, if PetExp[0][2] were 100, addCoin 15 gives exp 105, which
	 * reaches 100. The level becomes 3 and exp restarts at 0, so the surplus 5 is not carried
	 * over.
	 */
	public static void addPenguinExp(int addCoin){
		// Runs before the experience is added, so the all-pets-at-level-1 check sees the levels
		// from before this gain.
		petAchieve();
		
		PetScreen.pet_penguin_exp=PetScreen.pet_penguin_exp+addCoin;
		// At most one level is gained per call, however large addCoin is.
		if (PetScreen.pet_penguin_exp >= ContextConfigure.PetExp[0][PetScreen.pet_penguin_level]) {
			SoundEngine.playMusic(ContextConfigure.MUSIC_petpetpenguin);
			PetScreen.pet_penguin_level ++;
			if (PetScreen.pet_penguin_level >=  ContextConfigure.PetExp[0].length) {
				PetScreen.pet_penguin_level =  ContextConfigure.PetExp[0].length;
			}
			PetScreen.pet_penguin_exp = 0;
			
			// petLevelUp saves the new level with experience 0 before updatePet runs, so the
			// stored row matches the exp field that was just reset.
			petLevelUp(PetScreen.PET_TYPE_PENGUIN,PetScreen.pet_penguin_level);
			updatePet();
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).petParticle();
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).petPlay();
			
			// The cache keys are the ability string id followed by "cn" or "en". Clearing both
			// stops either language from reusing a sprite made before this level-up.
			LabelCache.clearSprite(R.string.penguin_special_ability_now+"cn");
			LabelCache.clearSprite(R.string.penguin_special_ability_now+"en");
			
		}
	}
	
	/**
	 * Same steps as addPenguinExp, using row 1 of PetExp, the cat fields and the cat sound.
	 */
	public static void addCatExp(int addCoin){
		petAchieve();
		PetScreen.pet_cat_exp=PetScreen.pet_cat_exp+addCoin;
		
		if(PetScreen.pet_cat_exp >= ContextConfigure.PetExp[1][PetScreen.pet_cat_level]){
			SoundEngine.playMusic(ContextConfigure.MUSIC_petcat);
			PetScreen.pet_cat_level ++;
			if (PetScreen.pet_cat_level >= ContextConfigure.PetExp[1].length) {
				PetScreen.pet_cat_level = ContextConfigure.PetExp[1].length;
			}
			PetScreen.pet_cat_exp = 0;
			
			petLevelUp(PetScreen.PET_TYPE_CAT,PetScreen.pet_cat_level);
			updatePet(); 
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).petParticle();
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).petPlay();
			
			
			LabelCache.clearSprite(R.string.cat_special_ability_now+"cn");
			LabelCache.clearSprite(R.string.cat_special_ability_now+"en");
			
		} 
	}
	
	/**
	 * Same steps as addPenguinExp, using row 2 of PetExp and the seal fields.
	 */
	public static void addSealExp(int addCoin){
		petAchieve();
		
		PetScreen.pet_seal_exp=PetScreen.pet_seal_exp+addCoin;
		
		
		if(PetScreen.pet_seal_exp >= ContextConfigure.PetExp[2][PetScreen.pet_seal_level]){
			SoundEngine.playMusic(ContextConfigure.MUSIC_petseal);
			PetScreen.pet_seal_level ++;
			if(PetScreen.pet_seal_level >= ContextConfigure.PetExp[2].length){
				PetScreen.pet_seal_level = ContextConfigure.PetExp[2].length;
			}
			PetScreen.pet_seal_exp = 0;
			
			petLevelUp(PetScreen.PET_TYPE_SEAL,PetScreen.pet_seal_level);
			updatePet();
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).petParticle();
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).petPlay();
			
			LabelCache.clearSprite(R.string.seal_special_ability_now+"cn");
			LabelCache.clearSprite(R.string.seal_special_ability_now+"en");
			
		}
		
		
	}
	
	/**
	 * Same steps as addPenguinExp, using row 3 of PetExp and the bear fields.
	 */
	public static void addBearExp(int addCoin){
		petAchieve();
		
		PetScreen.pet_bear_exp=PetScreen.pet_bear_exp+addCoin;
		
		if(PetScreen.pet_bear_exp >= ContextConfigure.PetExp[3][PetScreen.pet_bear_level]){
			SoundEngine.playMusic(ContextConfigure.MUSIC_petbear);
			PetScreen.pet_bear_level ++;
			if(PetScreen.pet_bear_level >= ContextConfigure.PetExp[3].length){
				PetScreen.pet_bear_level = ContextConfigure.PetExp[3].length;
			}
			PetScreen.pet_bear_exp = 0;
			
			petLevelUp(PetScreen.PET_TYPE_BEAR,PetScreen.pet_bear_level);
			updatePet();  
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).petParticle();
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).petPlay();
			
			LabelCache.clearSprite(R.string.bear_special_ability_now+"cn");
			LabelCache.clearSprite(R.string.bear_special_ability_now+"en");
			
		}
		
	}
	/**
	 * 宠物升级成功
	 * id 宠物编号
	 * level 宠物等级
	 */
	public static void petLevelUp(int id,int level){
		//宠物等级达到 PetAdd[0] 长度时获得成就
		if(level == ContextConfigure.PetAdd[0].length){ 
			// Achievement 32 is requested for whichever pet reaches a level equal to
			// PetAdd[0].length.
			FishLocalAchieve.achieve1(32);
		}
		
		SoundEngine.playMusic(ContextConfigure.MUSIC_petLevelup);
		
		//更新数据库中的宠物信息
		DBUtil db = new DBUtil();
		// Experience is always stored as 0 here, matching the reset the add*Exp callers make just
		// before.
		db.updatePetInformation(id, level, 0);
		
		//播放升级动画 
		PetLevelUp up = new PetLevelUp();
		
		up.levelUpAnimation((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2));
		
		//若4个宠物全升到10级
		if(PetScreen.pet_penguin_level == 10 && PetScreen.pet_cat_level == 10 && PetScreen.pet_seal_level == 10 && PetScreen.pet_bear_level == 10){
			// Achievement 34 needs all four PetScreen levels to be exactly 10 at the moment this
			// pet levels up.
			FishLocalAchieve.achieve1(34);
		}
		
	}
	
	/**
	 * 判断是否需要修改宠物 成就
	 */
	private static void petAchieve(){
		// Achievement 31 is requested the first time any pet gains experience; the flag stops
		// later calls from repeating it.
		if(FishAchieve.isHaveAPet == false){
			FishAchieve.isHaveAPet = true;
			FishLocalAchieve.achieve1(31);
		}
		// Achievement 33 needs all four pets at exactly level 1 when the call is made, and its
		// flag makes it fire once.
		if(FishAchieve.isHaveFourPets == false && PetScreen.pet_penguin_level ==1 && PetScreen.pet_cat_level ==1 && PetScreen.pet_seal_level ==1 && PetScreen.pet_bear_level ==1){
			FishAchieve.isHaveFourPets = true;
			FishLocalAchieve.achieve1(33);
		}
	}
	
	/**
	 * 宠物升级后  检查是否需要更换显示的宠物
	 */
	public static void updatePet(){  
		//4个宠物中有一个宠物超过3级就重置
		if(PetScreen.pet_penguin_level <=3 && PetScreen.pet_cat_level <=3 && PetScreen.pet_seal_level <=3 && PetScreen.pet_bear_level <=3 ){
			if(PetScreen.pet_penguin_level >6 || PetScreen.pet_cat_level >6 || PetScreen.pet_seal_level >6 || PetScreen.pet_bear_level >6 ){
				((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).usePet(); 
			}
		}else{
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).usePet(); 
		}
		
	}
	
	public static void savePetUserInfo(){
		try{
			// A useingPet of 0 means no pet is active, so no pet row is written. Only the active
			// pet's level and experience are saved here; the other three keep what petLevelUp last
			// stored.
			if(PetScreen.useingPet != 0){
				if(PetScreen.useingPet  == PetScreen.PET_TYPE_PENGUIN){
					db.updatePetInformation(PetScreen.PET_TYPE_PENGUIN, PetScreen.pet_penguin_level, PetScreen.pet_penguin_exp);
				}else if(PetScreen.useingPet  == PetScreen.PET_TYPE_CAT){
					db.updatePetInformation(PetScreen.PET_TYPE_CAT, PetScreen.pet_cat_level, PetScreen.pet_cat_exp);
				}else if(PetScreen.useingPet  == PetScreen.PET_TYPE_SEAL){
					db.updatePetInformation(PetScreen.PET_TYPE_SEAL, PetScreen.pet_seal_level, PetScreen.pet_seal_exp);
				}else if(PetScreen.useingPet  == PetScreen.PET_TYPE_BEAR){
					db.updatePetInformation(PetScreen.PET_TYPE_BEAR, PetScreen.pet_bear_level, PetScreen.pet_bear_exp);
				}
			}
			
			
			// Game level, coins and the three prop counts are written whether or not a pet is
			// active.
			db.updateUserInformation(ContextConfigure.GAMELEVEL, Coin.nowCoin,  TopLayer.prop_yulei, TopLayer.prop_lunpan, TopLayer.prop_starfish);
		}catch(Exception e){
			// Failures are only printed, so the caller cannot tell that the save did not happen.
			e.printStackTrace();
		}
	}

}
