/*
 * Polar bear pet; its picture follows the bear level saved in PetScreen.
 */
package com.sg.melvono.fish.pet;

/**
 * 北极熊
 */
public class PetBear extends Pet {
	
	public PetBear() {
		super("bear", PetScreen.pet_bear_level);
	}
}
