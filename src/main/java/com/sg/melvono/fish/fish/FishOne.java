/*
 * Fish worth 1 coin using the fish01_ frames (10 swim, 2 catch), and the fallback for unknown type
 * ids.
 */
package com.sg.melvono.fish.fish;

public class FishOne extends Fish {

	public FishOne() {
		super("fish01_", 10, 2);
	}

	public int getCoin() {

		return 1;
	}

	public int getFishType() {

		return FishFactory.FISH_ONE;
	}

	public float getEffectWidth() {
		return 40;
	}

	public float getEffectHeight() {
		return 4;
	}
	
	public void setAnchorPoint() {
		this.setAnchorPoint(0.04f, 0.5f);
	}
}
