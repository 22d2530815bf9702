// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

/** A named region of a texture; a sprite showing it takes originalSize as its content size. */
public class CCSpriteFrame {
    private final String name;
    private final CCTexture2D texture;
    private final CGSize originalSize;
    private final boolean placeholder;

    CCSpriteFrame(String name, CCTexture2D texture, CGSize originalSize, boolean placeholder) {
        this.name = name;
        this.texture = texture;
        this.originalSize = originalSize;
        this.placeholder = placeholder;
    }

    /** A frame covering a whole texture. */
    public static CCSpriteFrame frame(CCTexture2D texture) {
        return new CCSpriteFrame(null, texture, CGSize.make(texture.getWidth(), texture.getHeight()), false);
    }

    public String getName() { return name; }

    public CCTexture2D getTexture() { return texture; }

    public CGSize getOriginalSize() { return CGSize.make(originalSize.width, originalSize.height); }

    @Override public String toString() { return "CCSpriteFrame(" + name + ", " + originalSize + (placeholder ? ", placeholder" : "") + ")"; }
}
