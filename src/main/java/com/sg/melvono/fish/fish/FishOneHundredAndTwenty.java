/*
 * Fish worth 120 coins built on the fish11_ or fish12_ frames chosen by FishFactory; being caught
 * also plays the seamaid music and sets a flag in FishLayer.
 */
package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.SoundEngine;

public class FishOneHundredAndTwenty extends Fish {
	public FishOneHundredAndTwenty(String name) {
		super(name, 16, 4);

	}

	public int getCoin() {
		return 120;
	}

	public int getFishType() {
		return FishFactory.FISH_ONEHUNDREDANDTWENTY;
	}

	public float getEffectWidth() {
		return 233;
	}

	public float getEffectHeight() {
		return 19;
	}

	public void setAnchorPoint() {
		this.setAnchorPoint(0.02f, 0.5f);
	}

	/**
	 * The catch animation is queued first, and the music and FishLayer.isSeamaidCatched flag
	 * follow right away, well before the fish disappears.
	 */
	public void catched(int fishCoin, float startX, float startY) {
		super.catched(fishCoin, startX, startY);
		SoundEngine.playMusic(ContextConfigure.MUSIC_seamaid);
		FishLayer.isSeamaidCatched = true;
	}

}
