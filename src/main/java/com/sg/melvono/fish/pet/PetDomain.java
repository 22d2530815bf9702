package com.sg.melvono.fish.pet;

/**
 * A row of fish_user_pet as DBUtil.getPetInformationById returns it: level, exp and type, where
 * type is how the pet was obtained (1 achievement points, 2 code or purchase).
 */
public class PetDomain {
	
	private int level;
	private int exp;
	private int type;
	
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getExp() {
		return exp;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
