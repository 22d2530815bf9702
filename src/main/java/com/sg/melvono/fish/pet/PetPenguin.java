/*
 * Penguin pet; its picture follows the penguin level saved in PetScreen.
 */
package com.sg.melvono.fish.pet;

/**
 * 企鹅
 */
public class PetPenguin extends Pet {
	
	public PetPenguin() {
		super("penguin", PetScreen.pet_penguin_level);
	}
}
