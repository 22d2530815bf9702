/*
 * Defines a fish variant worth 60 coins, with its FishFactory type code, a fixed 75 by 65 effect
 * size and anchor point (0.06, 0.5).
 */
package com.sg.melvono.fish.fish;

public class FishSixty extends Fish {

	public FishSixty() {
		super("fish10_", 10, 4);
	}
	
	@Override
	public int getCoin() {
		return 60;
	}
	
	@Override
	public int getFishType() {
		return FishFactory.FISH_SIXTY;
	}
	
	@Override
	public float getEffectWidth() {
		return 75.0f;
	}
	
	@Override
	public float getEffectHeight() {
		return 65.0f;
	}
	
	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.06f, 0.5f);
	}
	
}
