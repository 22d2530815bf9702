/*
 * Builds fish by type id and works out catch probabilities. getFish maps each id to its Fish
 * subclass, picking one of two skins at random for the 120-coin fish. getProb and getProbStarfish
 * read the base table ContextConfigure.normal by cannon level and fish type, then scale the value
 * by the shared status and the game level.
 */
package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.util.ContextConfigure;

public class FishFactory {
	/**
	 * Type ids run from 1 to 16 and are not coin values: FISH_FOUR is 3 and FISH_HUNDRED is 11.
	 */
	public static int FISH_ONE = 1;
	public static int FISH_TWO = 2;
	public static int FISH_FOUR = 3;
	public static int FISH_SEVEN = 4;
	public static int FISH_TEN = 5;
	public static int FISH_TWENTY = 6;
	public static int FISH_THIRTY = 7;
	public static int FISH_FORTY = 8;
	public static int FISH_FIFTY = 9;
	public static int FISH_SIXTY = 10;
	public static int FISH_HUNDRED = 11;
	public static int FISH_SEVENTY = 12;
	public static int FISH_ONEHUNDREDANDFIFTY = 13;
	public static int FISH_JELLYFISH = 14;
	public static int FISH_ONEHUNDREDANDTWENTY = 15;
	public static int FISH_ITEM1 = 16;

	public static int LOW = 0;
	public static int NORMAL = 1;
	public static int HIGH = 2;

	/**
	 * Shared global mode that picks the probability multiplier: 0.8 for LOW, 1 for NORMAL, 1.05
	 * for HIGH.
	 */
	public static int status = NORMAL;

	public static Fish getFish(int fishtype) {
		Fish fish = null;
		if (fishtype == FISH_ONE) {
			fish = new FishOne();

		} else if (fishtype == FISH_TWO) {
			fish = new FishTwo();

		} else if (fishtype == FISH_FOUR) {
			fish = new FishFour();

		} else if (fishtype == FISH_SEVEN) {
			fish = new FishSeven();

		} else if (fishtype == FISH_TEN) {
			fish = new FishTen();

		} else if (fishtype == FISH_TWENTY) {
			fish = new FishTwenty();

		} else if (fishtype == FISH_THIRTY) {
			fish = new FishThirty();

		} else if (fishtype == FISH_FORTY) {
			fish = new FishForty();

		} else if (fishtype == FISH_FIFTY) {
			fish = new FishFifty();

		} else if (fishtype == FISH_SIXTY) {
			fish = new FishSixty();

		} else if (fishtype == FISH_HUNDRED) {
			fish = new FishHundred();
		} else if (fishtype == FISH_JELLYFISH) {
			fish = new FishJellyFish();
		} else if (fishtype == FISH_SEVENTY) {
			fish = new FishSeventy();
		} else if (fishtype == FISH_ONEHUNDREDANDTWENTY) {
			// 随机选择两种资源之一
			String resName = "fish12_";
			// Each skin has about an even chance.
			if (Math.random() >0.5) {
				resName = "fish11_";
			}
			fish = new FishOneHundredAndTwenty(resName);
		} else if (fishtype == FISH_ONEHUNDREDANDFIFTY) {
			fish = new FishOneHundredAndFifty();
		} else if (fishtype == FISH_ITEM1) {
			// 道具鱼：产生轮盘
			fish = new FishItem1();
		} else {
			// Any id not listed, 0 and negative values included, gives a 1-coin FishOne.
			fish = new FishOne();;
		}

		return fish;
	}

	/**
	 * 根据炮的级别和鱼的类型获取捕获概率
	 * 
	 * @param fishType 鱼类型
	 * @param pao 炮的级别
	 * @return 捕获概率
	 */
	public static double getProb(int fishType, int pao) {
		// fishType and pao are 1-based, since both are reduced by one to index the table. Example:
		// base 0.5 at NORMAL, GAMELEVEL 10, GAMEP 1 gives 0.5 * (1 - 0.005) = 0.4975. A status
		// outside the three modes leaves the result at 0.
		double prob = 0;
		if (status == LOW) {
			prob = ContextConfigure.normal[pao - 1][fishType - 1] * 0.8
					* (1 - ContextConfigure.GAMELEVEL * 0.0005) * ContextConfigure.GAMEP;
		} else if (status == NORMAL) {
			prob = ContextConfigure.normal[pao - 1][fishType - 1]
					* (1 - ContextConfigure.GAMELEVEL * 0.0005) * ContextConfigure.GAMEP;
		} else if (status == HIGH) {
			prob = ContextConfigure.normal[pao - 1][fishType - 1] * 1.05
					* (1 - ContextConfigure.GAMELEVEL * 0.0005) * ContextConfigure.GAMEP;
		}

		return prob;
	}

	public static double getProbStarfish(int fishType, int pao) {
		// Same as getProb with an extra factor of 1.8, 2 or 2.05 for LOW, NORMAL and HIGH; the
		// NORMAL example above becomes 0.995.
		double prob = 0;
		if (status == LOW) {
			prob = ContextConfigure.normal[pao - 1][fishType - 1] * 0.8
					* (1 - ContextConfigure.GAMELEVEL * 0.0005) * ContextConfigure.GAMEP * 1.8;
		} else if (status == NORMAL) {
			prob = ContextConfigure.normal[pao - 1][fishType - 1]
					* (1 - ContextConfigure.GAMELEVEL * 0.0005) * ContextConfigure.GAMEP * 2;
		} else if (status == HIGH) {
			prob = ContextConfigure.normal[pao - 1][fishType - 1] * 1.05
					* (1 - ContextConfigure.GAMELEVEL * 0.0005) * ContextConfigure.GAMEP * 2.05;;
		}
		
		return prob;
	}
}
