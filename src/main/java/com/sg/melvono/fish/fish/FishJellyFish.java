/*
 * Jellyfish worth 35 coins using the fish14_ frames (10 swim, 4 catch), with a 70 by 25 effect
 * size.
 */
package com.sg.melvono.fish.fish;

public class FishJellyFish extends Fish {
	public FishJellyFish() {
		super("fish14_", 10, 4);

	}

	public int getCoin() {
		return 35;
	}

	public int getFishType() {
		return FishFactory.FISH_JELLYFISH;
	}
	
	public float getEffectWidth() {
		return 70;
	}

	public float getEffectHeight() {
		return 25;
	}
	
	public void setAnchorPoint() {
		this.setAnchorPoint(0.03f, 0.5f);
	}
}
