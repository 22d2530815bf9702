/*
 * Defines a fish variant worth 70 coins, with its FishFactory type code, a fixed 153 by 12 effect
 * size and anchor point (0.19, 0.5).
 */
package com.sg.melvono.fish.fish;

public class FishSeventy extends Fish {

	public FishSeventy() {
		super("fish16_", 10, 2);
	}
	
	@Override
	public int getCoin() {
		return 70;
	}
	
	@Override
	public int getFishType() {
		return FishFactory.FISH_SEVENTY;
	}
	
	@Override
	public float getEffectWidth() {
		return 153.0f;
	}
	
	@Override
	public float getEffectHeight() {
		return 12.0f;
	}
	
	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.19f, 0.5f);
	}
	
}
