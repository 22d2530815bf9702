/*
 * Fish worth 40 coins using the fish08_ frames (16 swim, 4 catch), with a 57 by 20 effect size and
 * its anchor at 0.25.
 */
package com.sg.melvono.fish.fish;

public class FishForty extends Fish {
	public FishForty(){
		super("fish08_", 16, 4);
	}
	
	public int getCoin() {
		
		return 40;
	}

	public int getFishType() {
		
		return FishFactory.FISH_FORTY;
	}

	public float getEffectWidth() {
		return 57;
	}

	public float getEffectHeight() {
		return 20;
	}
	public void setAnchorPoint() {
		this.setAnchorPoint(0.25f, 0.5f);
	}
	
	
}
