/*
 * Defines a fish variant worth 2 coins, with its FishFactory type code, a fixed 42 by 5 effect
 * size and anchor point (0.018, 0.5).
 */
package com.sg.melvono.fish.fish;

public class FishTwo extends Fish {

	public FishTwo() {
		super("fish02_", 10, 2);
	}
	
	@Override
	public int getCoin() {
		return 2;
	}

	@Override
	public int getFishType() {
		return FishFactory.FISH_TWO;
	}
	
	@Override
	public float getEffectWidth() {
		return 42.0f;
	}
	
	@Override
	public float getEffectHeight() {
		return 5.0f;
	}
	
	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.018f, 0.5f);
	}
	
}
