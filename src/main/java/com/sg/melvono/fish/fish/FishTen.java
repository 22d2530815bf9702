/*
 * Defines a fish variant worth 10 coins, with its FishFactory type code, a fixed 45 by 10 effect
 * size and anchor point (0.03, 0.5).
 */
package com.sg.melvono.fish.fish;

public class FishTen extends Fish {

	public FishTen() {
		super("fish05_", 10, 2);
	}
	
	@Override
	public int getCoin() {
		return 10;
	}
	
	@Override
	public int getFishType() {
		return FishFactory.FISH_TEN;
	}
	
	@Override
	public float getEffectWidth() {
		return 45.0f;
	}
	
	@Override
	public float getEffectHeight() {
		return 10.0f;
	}
	
	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.03f, 0.5f);
	}
	
}
