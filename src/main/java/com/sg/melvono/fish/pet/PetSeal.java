/*
 * Seal pet; its picture follows the seal level saved in PetScreen.
 */
package com.sg.melvono.fish.pet;

/**
 * 海豹
 */
public class PetSeal extends Pet {
	
	public PetSeal() {
		super("seal", PetScreen.pet_seal_level);
	}
}
