// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.nodes;

import java.util.Map;
import java.util.WeakHashMap;

import org.cocos2d.types.CGPoint;

/**
 * A node whose children move at a ratio of its own movement: a child's position is
 * offset + (ratio - 1) x this node's position, so with ratio 1 it stays at its offset.
 */
public class CCParallaxNode extends CCNode {
    private final Map<CCNode, float[]> params = new WeakHashMap<CCNode, float[]>();

    public static CCParallaxNode node() { return new CCParallaxNode(); }

    protected CCParallaxNode() {}

    public void addChild(CCNode child, int z, float ratioX, float ratioY, float offsetX, float offsetY) {
        if (child == null) return;
        synchronized (params) { params.put(child, new float[] {ratioX, ratioY, offsetX, offsetY}); }
        addChild(child, z, child.getTag());
        place(child);
    }

    @Override public void setPosition(float x, float y) {
        super.setPosition(x, y);
        for (CCNode c : getChildren()) place(c);
    }

    private void place(CCNode c) {
        float[] p;
        synchronized (params) { p = params.get(c); }
        if (p == null) return;
        CGPoint pos = getPositionRef();
        c.setPosition(p[2] + (p[0] - 1) * pos.x, p[3] + (p[1] - 1) * pos.y);
    }
}
