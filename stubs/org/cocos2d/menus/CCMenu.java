// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.menus;

import java.util.List;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * Holds menu items. It sits at (0,0) of its parent with zero content size (so its bounding box covers
 * nothing) and no anchor offset; items are placed in the parent's space. The director offers each touch
 * to the menus first: a menu takes it only when it lands on a visible, enabled item.
 */
public class CCMenu extends CCNode {
    public static CCMenu menu(CCMenuItem... items) { return new CCMenu(items); }

    protected CCMenu(CCMenuItem... items) {
        setRelativeAnchorPoint(false);
        setAnchorPoint(0.5f, 0.5f);
        if (items != null) for (CCMenuItem i : items) if (i != null) addChild(i);
    }

    /** The topmost visible, enabled item under the GL (world) point, or null. */
    public CCMenuItem itemForTouch(float glX, float glY) {
        CGPoint local = new CGPoint();
        convertToNodeSpace(glX, glY, local);
        List<CCNode> kids = getChildren();
        for (int i = kids.size() - 1; i >= 0; i--) {
            CCNode n = kids.get(i);
            if (!(n instanceof CCMenuItem) || !n.getVisible()) continue;
            CCMenuItem item = (CCMenuItem) n;
            if (item.isEnabled() && item.getBoundingBox().contains(local.x, local.y)) return item;
        }
        return null;
    }
}
