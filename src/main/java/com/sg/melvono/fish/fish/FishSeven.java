/*
 * Fish worth 7 coins using the fish04_ frames; its runAway override only draws a random number and
 * drops it, so its speed and escapeTime never change.
 */
package com.sg.melvono.fish.fish;

public class FishSeven extends Fish {
	public FishSeven(){
		super("fish04_", 10, 2);
	}
	
	public int getCoin() {
		
		return 7;
	}

	public int getFishType() {
		
		return FishFactory.FISH_SEVEN;
	}
	
	public float getEffectWidth() {
		return 53;
	}

	public float getEffectHeight() {
		return 10;
	}
	
	public void setAnchorPoint() {
		this.setAnchorPoint(0.03f, 0.5f);
	}
	
	// 这种鱼不会加速逃跑
	public void runAway(){
		Math.random();
	}
}
