// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.opengl.CCTexture2D;

/** A list of frames shown delay seconds apart. */
public class CCAnimation {
    private float delay;
    private final ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();

    public static CCAnimation animation(String name, float delay) { return new CCAnimation(name, delay, null); }

    public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) { return new CCAnimation(name, delay, frames); }

    public static CCAnimation animation(String name, ArrayList<CCSpriteFrame> frames) { return new CCAnimation(name, 0, frames); }

    /**
     * The name is ignored in this stub, unlike cocos2d-android, which keeps it as the animation's
     * name.
     */
    protected CCAnimation(String name, float delay, List<CCSpriteFrame> list) {
        this.delay = delay;
        if (list != null) for (CCSpriteFrame f : list) if (f != null) frames.add(f);
    }

    public void addFrame(CCSpriteFrame frame) { if (frame != null) frames.add(frame); }

    /** Adds a frame covering the whole texture. */
    public void addFrame(CCTexture2D tex) { if (tex != null) frames.add(CCSpriteFrame.frame(tex)); }

    public float getDelay() { return delay; }

    public ArrayList<CCSpriteFrame> frames() { return frames; }
}
