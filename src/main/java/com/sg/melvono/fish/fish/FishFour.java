/*
 * Fish worth 4 coins using the fish03_ frames (10 swim, 2 catch), with a 54 by 5 effect size.
 */
package com.sg.melvono.fish.fish;

public class FishFour extends Fish {
	public FishFour(){
		super("fish03_", 10, 2);
	}
	
	public int getCoin() {
		
		return 4;
	}

	public int getFishType() {
		
		return FishFactory.FISH_FOUR;
	}

	public float getEffectWidth() {
		return 54;
	}

	public float getEffectHeight() {
		return 5;
	}
	
	public void setAnchorPoint() {
		this.setAnchorPoint(0.014f, 0.5f);
	}
}
