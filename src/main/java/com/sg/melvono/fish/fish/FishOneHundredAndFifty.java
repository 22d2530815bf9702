/*
 * Fish worth 150 coins using the fish17_ frames, with the largest effect size shown (352 by 42);
 * its catch frames loop 6 times.
 */
package com.sg.melvono.fish.fish;

public class FishOneHundredAndFifty extends Fish {
	public FishOneHundredAndFifty() {
		super("fish17_", 10, 4);

	}

	public int getCoin() {
		return 150;
	}

	public int getFishType() {
		return FishFactory.FISH_ONEHUNDREDANDFIFTY;
	}
	
	public float getEffectWidth() {
		return 352;
	}

	public float getEffectHeight() {
		return 42;
	}
	
	public void setAnchorPoint() {
		this.setAnchorPoint(0.016f, 0.5f);
	}
}
