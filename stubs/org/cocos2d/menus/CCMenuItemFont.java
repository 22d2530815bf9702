// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.menus;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGSize;

/** A text menu item, sized by its text. The static font size applies to items made afterwards. */
public class CCMenuItemFont extends CCMenuItem {
    private static int fontSize = 32;

    public static CCMenuItemFont item(String text) { return new CCMenuItemFont(text, null, null); }

    protected CCMenuItemFont(String text, Object target, String selector) {
        super(target, selector);
        CGSize s = CCLabel.makeLabel(text, "DroidSans", fontSize).getContentSize();
        setContentSize(s.width, s.height);
    }

    public static void setFontSize(int s) { fontSize = s; }
}
