package com.sg.melvono.fish.achieve;

/**
 * Records and "already reported" flags of the achievements. FishActivity loads and saves the
 * records, the one-net flags and the pet flags in its preferences; the catch-count flags are kept
 * for the run only.
 */
public class FishAchieve {
	
	public static int highest_fireHaveFish = 0;		//连续击中鱼的最高次数
	public static int highest_fireNoFish = 0;		//连续未击中鱼的最高次数
	public static int highest_onelaserCoins = 0;	//一次激光获得的最多金币
	
	//一网捕获
	public static boolean isCompleteOnefireHundred = false;
	public static boolean isCompleteOnefireHundredAndTwtenty = false;
	public static boolean isCompleteOnefireHundredAndFifty = false;
	public static boolean isCompleteSevenfireHundred = false;
	public static boolean isCompleteEightfireHundredAndTwtenty = false;
	public static boolean isCompleteNinefireHundredAndFifty = false;
	
	//累计捕获
	public static boolean isCompleteCATCHSUMOneCount = false;
	public static boolean isCompleteCATCHSUMSixtyCount = false;
	public static boolean isCompleteCATCHSUMFORTYCount = false;
	public static boolean isCompleteCATCHSUMHUNDREDCount = false;
	public static boolean isCompleteCATCHSUMFIFTYCount = false;
	public static boolean isCompleteCATCHSUMSEVENCount = false;
	public static boolean isCompleteCATCHSUMONEHUNDREDANDTWENTYCount = false;
	public static boolean isCompleteCATCHSUMSEVENTYCount = false;
	public static boolean isCompleteCATCHSUMONEHUNDREDANDFIFTYCount = false;
	public static boolean isCompleteCATCHSUMJELLYFISHCount = false;
	public static boolean isCompleteCATCHSUMFROGCount = false;
	
	//宠物
	public static boolean isHaveAPet = false;
	public static boolean isHaveFourPets = false;
}
