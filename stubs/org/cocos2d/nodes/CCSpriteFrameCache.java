// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.nodes;

import java.util.concurrent.ConcurrentHashMap;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

/**
 * Sprite frames by name. No plist ships under the app's assets, so no frames are loaded: every name
 * gives a placeholder frame of PLACEHOLDER_SIZE (never null).
 */
public class CCSpriteFrameCache {
    public static final int PLACEHOLDER_SIZE = CCTextureCache.PLACEHOLDER_SIZE;

    private static final CCSpriteFrameCache INSTANCE = new CCSpriteFrameCache();
    private final ConcurrentHashMap<String, CCSpriteFrame> placeholders = new ConcurrentHashMap<String, CCSpriteFrame>();

    public static CCSpriteFrameCache sharedSpriteFrameCache() { return INSTANCE; }

    /** The frame with this name: a placeholder frame, as none is loaded. */
    public static CCSpriteFrame spriteFrameByName(String name) { return INSTANCE.getSpriteFrame(name); }

    public CCSpriteFrame getSpriteFrame(String name) {
        String key = String.valueOf(name);
        CCSpriteFrame f = placeholders.get(key);
        if (f == null) {
            CCTexture2D t = new CCTexture2D(key, PLACEHOLDER_SIZE, PLACEHOLDER_SIZE);
            f = new CCSpriteFrame(key, t, CGSize.make(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE), true);
            CCSpriteFrame old = placeholders.putIfAbsent(key, f);
            if (old != null) f = old;
        }
        return f;
    }

    /** Would load the frames a plist defines; no plist ships, so it adds nothing. */
    public void addSpriteFrames(String plist) {}

    /** Would remove the frames a plist added; none are ever added. */
    public void removeSpriteFrame(String name) {}
}
