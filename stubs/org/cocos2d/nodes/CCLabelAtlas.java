// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.ccColor3B;

/** A label drawn from a character map image; keeps its string; size = itemWidth x length by itemHeight. Anchor (0, 0). */
public class CCLabelAtlas extends CCNode implements CCRGBAProtocol {
    private String string = "";
    private final CCTexture2D texture;
    private final int itemWidth, itemHeight;
    private final char mapStartChar;
    private ccColor3B color = new ccColor3B(255, 255, 255);
    private int opacity = 255;
    private boolean opacityModifyRGB;

    public static CCLabelAtlas label(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
        return new CCLabelAtlas(text, charMapFile, itemWidth, itemHeight, startChar);
    }

    protected CCLabelAtlas(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
        texture = CCTextureCache.sharedTextureCache().addImage(charMapFile);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.mapStartChar = startChar;
        setString(text);
    }

    public void setString(String s) {
        string = s == null ? "" : s;
        setContentSize(itemWidth * string.length(), itemHeight);
    }

    public String getString() { return string; }

    public CCTexture2D getTexture() { return texture; }

    public char getMapStartChar() { return mapStartChar; }

    @Override public void setColor(ccColor3B c) { if (c != null) color = new ccColor3B(c.r, c.g, c.b); }

    @Override public ccColor3B getColor() { return new ccColor3B(color.r, color.g, color.b); }

    @Override public int getOpacity() { return opacity; }

    @Override public void setOpacity(int o) { opacity = o; }

    @Override public void setOpacityModifyRGB(boolean b) { opacityModifyRGB = b; }

    @Override public boolean doesOpacityModifyRGB() { return opacityModifyRGB; }

    @Override public String toString() { return "CCLabelAtlas(\"" + string + "\", tag=" + getTag() + ")"; }
}
