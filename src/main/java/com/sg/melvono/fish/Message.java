/*
 * Carries one game event: mesType selects its kind, and the other fields hold a position, a coin
 * type and amount, net and pet-level flags, and an achievement record. There are only plain
 * getters and setters, and no field is checked or required.
 */
package com.sg.melvono.fish;

import com.sg.melvono.fish.achieve.AchieveDomain;

public class Message {
	/**
	 * Type codes 1 to 15 for mesType; they are static but not final, so any code can reassign
	 * them.
	 */
	public static  int Message_BULLET = 1;
	public static  int Message_ADDFIRE = 2;
	public static  int Message_SUBFIRE = 3;
	public static  int Message_ADDCOINS = 4;
	public static  int Message_SUBCOINS = 5;
	public static  int Message_LASER = 6;
	public static  int Message_COINANIMATION = 7;
	public static  int Message_RIPPLE = 8;
	public static  int Message_FLICKER = 9;
	public static  int Message_ACHIEVE = 10;
	public static  int Message_YULEI1 = 11;
	public static  int Message_HAIXING = 12;
	public static  int Message_BUYHAIXING = 13;
	public static  int Message_BUYYULEI = 14;
	public static int Message_JIGUANGFIRE = 15;
	private int mesType;
	private float x;
	private float y;
	private int coinType;
	private int coins;
	/**
	 * Both flags start false; the other fields start at zero or null until set.
	 */
	private boolean isLevelNet = false;
	private boolean isPetLevel = false;
	
	private AchieveDomain achieve;
	
	public int getMesType() {
		return mesType;
	}
	public void setMesType(int mesType) {
		this.mesType = mesType;
	}
	
	public float getX() {
		return x;
	}
	public void setX(float x) {
		this.x = x;
	}
	public float getY() {
		return y;
	}
	public void setY(float y) {
		this.y = y;
	}
	public int getCoinType() {
		return coinType;
	}
	public void setCoinType(int coinType) {
		this.coinType = coinType;
	}
	public int getCoins() {
		return coins;
	}
	public void setCoins(int coins) {
		this.coins = coins;
	}
	public boolean isLevelNet() {
		return isLevelNet;
	}
	public void setLevelNet(boolean isLevelNet) {
		this.isLevelNet = isLevelNet;
	}
	public AchieveDomain getAchieve() {
		return achieve;
	}
	public void setAchieve(AchieveDomain achieve) {
		this.achieve = achieve;
	}
	public boolean isPetLevel() {
		return isPetLevel;
	}
	public void setPetLevel(boolean isPetLevel) {
		this.isPetLevel = isPetLevel;
	}
}
