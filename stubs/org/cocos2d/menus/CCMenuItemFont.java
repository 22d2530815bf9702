// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.menus;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGSize;

/** A text menu item; keeps its string. The static font size applies to items made afterwards. */
public class CCMenuItemFont extends CCMenuItem {
    private static int fontSize = 32;
    private static String fontName = "DroidSans";
    private final CCLabel label;

    public static CCMenuItemFont item(String text) { return new CCMenuItemFont(text, null, null); }

    public static CCMenuItemFont item(String text, Object target, String selector) { return new CCMenuItemFont(text, target, selector); }

    protected CCMenuItemFont(String text, Object target, String selector) {
        super(target, selector);
        label = CCLabel.makeLabel(text, fontName, fontSize);
        CGSize s = label.getContentSize();
        setContentSize(s.width, s.height);
    }

    public static void setFontSize(int s) { fontSize = s; }

    public static int fontSize() { return fontSize; }

    public static void setFontName(String n) { fontName = n; }

    public static String fontName() { return fontName; }

    public void setString(String s) {
        label.setString(s);
        CGSize size = label.getContentSize();
        setContentSize(size.width, size.height);
    }

    public String getString() { return label.getString(); }

    public CCLabel getLabel() { return label; }
}
