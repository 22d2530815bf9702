// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/** A named region of a texture; a sprite showing it takes originalSize as its content size. */
public class CCSpriteFrame {
    private final String name;
    private final CCTexture2D texture;
    private final CGRect rect;
    private final CGPoint offset;
    private final CGSize originalSize;
    private final boolean rotated;
    private final boolean placeholder;

    CCSpriteFrame(String name, CCTexture2D texture, CGRect rect, CGPoint offset, CGSize originalSize, boolean rotated, boolean placeholder) {
        this.name = name;
        this.texture = texture;
        this.rect = rect;
        this.offset = offset;
        this.originalSize = originalSize;
        this.rotated = rotated;
        this.placeholder = placeholder;
    }

    public static CCSpriteFrame frame(CCTexture2D texture, CGRect rect, CGPoint offset) {
        return new CCSpriteFrame(null, texture, rect, offset == null ? CGPoint.zero() : offset,
                CGSize.make(rect.size.width, rect.size.height), false, false);
    }

    /** A frame covering a whole texture. */
    public static CCSpriteFrame frame(CCTexture2D texture) {
        return frame(texture, CGRect.make(0, 0, texture.getWidth(), texture.getHeight()), CGPoint.zero());
    }

    public String getName() { return name; }

    public CCTexture2D getTexture() { return texture; }

    public CGRect getRect() { return CGRect.make(rect.origin.x, rect.origin.y, rect.size.width, rect.size.height); }

    public CGPoint getOffset() { return CGPoint.make(offset.x, offset.y); }

    public CGSize getOriginalSize() { return CGSize.make(originalSize.width, originalSize.height); }

    public boolean isRotated() { return rotated; }

    /** True for the stand-in frame given for a name no loaded plist defines. */
    public boolean isPlaceholder() { return placeholder; }

    @Override public String toString() { return "CCSpriteFrame(" + name + ", " + originalSize + (placeholder ? ", placeholder" : "") + ")"; }
}
