/*
 * Defines a fish variant worth 20 coins, with its FishFactory type code, a fixed 65 by 7 effect
 * size and anchor point (0.02, 0.5).
 */
package com.sg.melvono.fish.fish;

public class FishTwenty extends Fish {

	public FishTwenty() {
		super("fish06_", 10, 2);
	}
	
	@Override
	public int getCoin() {
		return 20;
	}
	
	@Override
	public int getFishType() {
		return FishFactory.FISH_TWENTY;
	}
	
	@Override
	public float getEffectWidth() {
		return 65.0f;
	}
	
	@Override
	public float getEffectHeight() {
		return 7.0f;
	}
	
	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.02f, 0.5f);
	}
	
}
