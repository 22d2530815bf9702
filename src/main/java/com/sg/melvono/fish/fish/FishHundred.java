/*
 * Fish worth 100 coins using the fish13_ frames; because its coin value is 100, its 2 catch frames
 * loop 6 times when caught.
 */
package com.sg.melvono.fish.fish;

public class FishHundred extends Fish {
	public FishHundred(){
		super("fish13_", 10, 2);
	}
	
	public int getCoin() {
		
		return 100;
	}

	public int getFishType() {
		
		return FishFactory.FISH_HUNDRED;
	}

	public float getEffectWidth() {
		return 230;
	}

	public float getEffectHeight() {
		return 23;
	}
	
	public void setAnchorPoint() {
		this.setAnchorPoint(0.016f, 0.5f);
	}
}
