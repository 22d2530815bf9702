/*
 * Fish worth 50 coins using the fish09_ frames (10 swim, 4 catch), with an 85 by 20 effect size
 * and its anchor at 0.3 of its width.
 */
package com.sg.melvono.fish.fish;

public class FishFifty extends Fish {
	public FishFifty() {
		super("fish09_", 10, 4);
	}
	
	public int getCoin() {
		
		return 50;
	}

	public int getFishType() {
	
		return FishFactory.FISH_FIFTY;
	}
	
	public float getEffectWidth() {
		return 85;
	}

	public float getEffectHeight() {
		return 20;
	}
	public void setAnchorPoint() {
		this.setAnchorPoint(0.3f, 0.5f);
	}
	
}
