// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.nodes;

import org.cocos2d.protocols.CCRGBAProtocol;

/** A label drawn from a character map image; keeps its string; size = itemWidth x length by itemHeight. Anchor (0, 0). */
public class CCLabelAtlas extends CCNode implements CCRGBAProtocol {
    private String string = "";
    private final int itemWidth, itemHeight;

    public static CCLabelAtlas label(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
        return new CCLabelAtlas(text, charMapFile, itemWidth, itemHeight, startChar);
    }

    protected CCLabelAtlas(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        setString(text);
    }

    public void setString(String s) {
        string = s == null ? "" : s;
        setContentSize(itemWidth * string.length(), itemHeight);
    }

    public String getString() { return string; }


    @Override public String toString() { return "CCLabelAtlas(\"" + string + "\", tag=" + getTag() + ")"; }
}
