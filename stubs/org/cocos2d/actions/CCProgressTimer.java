// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

/** A progress bar over an image: keeps its percentage (0..100). Content size = the image's. Anchor (0.5, 0.5). */
public class CCProgressTimer extends CCNode {
    private float percentage;

    public static CCProgressTimer progress(String imagePath) { return new CCProgressTimer(CCTextureCache.sharedTextureCache().addImage(imagePath)); }

    protected CCProgressTimer(CCTexture2D texture) {
        setAnchorPoint(0.5f, 0.5f);
        setContentSize(texture.getWidth(), texture.getHeight());
    }

    /** The bar's type; not kept, as nothing draws the bar. */
    public void setType(int t) {}

    /** Clamped to 0..100. */
    public void setPercentage(float p) { percentage = Math.max(0, Math.min(100, p)); }

    public float getPercentage() { return percentage; }
}
