// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.protocols.CCRGBAProtocol;

/** A node showing a texture or sprite frame; its content size is the image's (or frame's original) size. Anchor (0.5, 0.5). */
public class CCSprite extends CCNode implements CCRGBAProtocol {
    private CCTexture2D texture;
    private CCSpriteFrame displayFrame;

    public static CCSprite sprite(String imagePath) { return new CCSprite(imagePath); }

    public static CCSprite sprite(CCSpriteFrame frame) { return new CCSprite(frame); }

    public CCSprite() { setAnchorPoint(0.5f, 0.5f); }

    public CCSprite(String imagePath) {
        this();
        setTexture(CCTextureCache.sharedTextureCache().addImage(imagePath));
    }

    public CCSprite(CCSpriteFrame frame) {
        this();
        if (frame != null) setDisplayFrame(frame);
    }

    public CCSprite(CCTexture2D texture) {
        this();
        if (texture != null) setTexture(texture);
    }

    /** Shows the frame; the content size becomes the frame's original size. */
    public void setDisplayFrame(CCSpriteFrame frame) {
        if (frame == null) return;
        displayFrame = frame;
        texture = frame.getTexture();
        setContentSize(frame.getOriginalSize());
    }

    /** The frame shown (a whole-texture frame when a texture was set directly), or null. */
    public CCSpriteFrame displayedFrame() {
        if (displayFrame == null && texture != null) displayFrame = CCSpriteFrame.frame(texture);
        return displayFrame;
    }

    public boolean isFrameDisplayed(CCSpriteFrame frame) { return frame != null && frame == displayFrame; }

    /** Shows the whole texture; the content size becomes the texture's size. */
    public void setTexture(CCTexture2D tex) {
        if (tex == null) return;
        texture = tex;
        displayFrame = null;
        setContentSize(tex.getWidth(), tex.getHeight());
    }

    public CCTexture2D getTexture() { return texture; }
}
