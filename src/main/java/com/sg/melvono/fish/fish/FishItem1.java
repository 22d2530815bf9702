/*
 * Item fish worth no coins that uses the fish18_ frames; being caught adds a prize-wheel item and
 * shows a message where it was caught.
 */
package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.layer.TopLayer;

import org.cocos2d.nodes.CCDirector;

public class FishItem1 extends Fish {
	public FishItem1() {
		super("fish18_", 10, 4);
	}
	
	public int getCoin() {
		return 0;
	}

	public int getFishType() {
		return FishFactory.FISH_ITEM1;
	}
	
	public float getEffectWidth() {
		return 64;
	}

	public float getEffectHeight() {
		return 12;
	}
	
	public void setAnchorPoint() {
		this.setAnchorPoint(0.15f, 0.5f);
	}

	public void catched() {
		super.catched();
		
		// prop_lunpan is a shared static count on TopLayer, raised by one for each item fish
		// caught; super.catched has already removed the sprite, and startX and startY still hold
		// the catch position.
		TopLayer.prop_lunpan++;
		
		FishActivity game = (FishActivity) CCDirector.sharedDirector()
				.getActivity();
		TopLayer top = (TopLayer) game.result.getChild(2);
		top.catchMonsterMessage(startX,startY);
	}
	
}
