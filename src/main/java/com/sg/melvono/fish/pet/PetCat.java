/*
 * Cat pet; its picture follows the cat level saved in PetScreen.
 */
package com.sg.melvono.fish.pet;

/**
 * 猫
 */
public class PetCat extends Pet {
	
	public PetCat() {
		super("cat", PetScreen.pet_cat_level);
	}
}
