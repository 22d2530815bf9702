// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.protocols;

import org.cocos2d.types.ccColor3B;

/** Colour and opacity of a node; fade actions drive setOpacity through it. */
public interface CCRGBAProtocol {
    void setColor(ccColor3B color);

    ccColor3B getColor();

    int getOpacity();

    void setOpacity(int opacity);

    void setOpacityModifyRGB(boolean b);

    boolean doesOpacityModifyRGB();
}
