// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.nodes;

import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGSize;

/** A text label that keeps its string; its content size is estimated from the text and font size. Anchor (0.5, 0.5). */
public class CCLabel extends CCNode implements CCRGBAProtocol {
    private String string = "";
    private final float fontSize;

    public static CCLabel makeLabel(String text, String fontName, float fontSize) { return new CCLabel(text, fontName, fontSize); }

    protected CCLabel(String text, String fontName, float fontSize) {
        this.fontSize = fontSize;
        setAnchorPoint(0.5f, 0.5f);
        setString(text);
    }

    public void setString(String s) {
        string = s == null ? "" : s;
        CGSize size = textSize(string, fontSize);
        setContentSize(size.width, size.height);
    }

    public String getString() { return string; }

    /** Width about 0.6 x size per narrow character and 1 x size per wide (e.g. CJK) one; height 1.2 x size per line. */
    static CGSize textSize(String s, float size) {
        float w = 0, maxW = 0;
        int lines = 1;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\n') { maxW = Math.max(maxW, w); w = 0; lines++; continue; }
            w += c < 0x2E80 ? size * 0.6f : size;
        }
        return CGSize.make((float) Math.ceil(Math.max(maxW, w)), (float) Math.ceil(size * 1.2f * lines));
    }


    @Override public String toString() { return "CCLabel(\"" + string + "\", tag=" + getTag() + ")"; }
}
