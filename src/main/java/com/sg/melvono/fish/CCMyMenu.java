package com.sg.melvono.fish;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;

/**
 * A CCMenu that can be built outside the engine's package: CCMenu's constructor is protected and
 * CCMenu.menu returns a plain CCMenu.
 */
public class CCMyMenu extends CCMenu {

	protected CCMyMenu(CCMenuItem... items) {
		super(items);
	}

	public static CCMyMenu menu(CCMenuItem... items) {
		return new CCMyMenu(items);
	}
}
