/*
 * Defines a fish variant worth 30 coins, with its FishFactory type code, a fixed 73 by 10 effect
 * size and anchor point (0.03, 0.5).
 */
package com.sg.melvono.fish.fish;

public class FishThirty extends Fish {

	public FishThirty() {
		super("fish07_", 10, 2);
	}
	
	@Override
	public int getCoin() {
		return 30;
	}

	@Override
	public int getFishType() {
		return FishFactory.FISH_THIRTY;
	}
	
	@Override
	public float getEffectWidth() {
		return 73.0f;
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
