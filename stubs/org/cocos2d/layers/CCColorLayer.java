// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.layers;

import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

/** A layer filled with a colour (kept, not drawn). */
public class CCColorLayer extends CCLayer implements CCRGBAProtocol {
    private ccColor3B color;
    private int opacity;
    private boolean opacityModifyRGB;

    public static CCColorLayer node(ccColor4B color) { return new CCColorLayer(color); }

    public CCColorLayer(ccColor4B c) {
        color = new ccColor3B(c.r, c.g, c.b);
        opacity = c.a;
    }

    @Override public void setColor(ccColor3B c) { if (c != null) color = new ccColor3B(c.r, c.g, c.b); }

    @Override public ccColor3B getColor() { return new ccColor3B(color.r, color.g, color.b); }

    @Override public int getOpacity() { return opacity; }

    @Override public void setOpacity(int o) { opacity = o; }

    @Override public void setOpacityModifyRGB(boolean b) { opacityModifyRGB = b; }

    @Override public boolean doesOpacityModifyRGB() { return opacityModifyRGB; }
}
