// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

/** A progress bar over an image: keeps its type and percentage (0..100). Content size = the image's. Anchor (0.5, 0.5). */
public class CCProgressTimer extends CCNode {
    public static final int kCCProgressTimerTypeRadialCCW = 0;
    public static final int kCCProgressTimerTypeRadialCW = 1;
    public static final int kCCProgressTimerTypeHorizontalBarLR = 2;
    public static final int kCCProgressTimerTypeHorizontalBarRL = 3;
    public static final int kCCProgressTimerTypeVerticalBarBT = 4;
    public static final int kCCProgressTimerTypeVerticalBarTB = 5;

    private final CCSprite sprite;
    private int type;
    private float percentage;

    public static CCProgressTimer progress(String imagePath) { return new CCProgressTimer(CCTextureCache.sharedTextureCache().addImage(imagePath)); }

    public static CCProgressTimer progress(CCTexture2D texture) { return new CCProgressTimer(texture); }

    protected CCProgressTimer(CCTexture2D texture) {
        sprite = CCSprite.sprite(texture);
        setAnchorPoint(0.5f, 0.5f);
        setContentSize(sprite.getContentSize());
    }

    public void setType(int t) { type = t; }

    public int getType() { return type; }

    /** Clamped to 0..100. */
    public void setPercentage(float p) { percentage = Math.max(0, Math.min(100, p)); }

    public float getPercentage() { return percentage; }

    public CCSprite getSprite() { return sprite; }
}
