// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.menus;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.utils.Selector;

/** A menu entry: activate() calls the target's public void selector(Object sender) with this item as sender. Anchor (0.5, 0.5). */
public class CCMenuItem extends CCNode {
    protected Object targetCallback;
    protected String selector;
    private boolean isEnabled = true;

    protected CCMenuItem(Object target, String selector) {
        this.targetCallback = target;
        this.selector = selector;
        setAnchorPoint(0.5f, 0.5f);
    }

    /** Calls the selector (a missing selector or target does nothing) when enabled. */
    public void activate() {
        if (!isEnabled || targetCallback == null || selector == null) return;
        Method m = Selector.find(targetCallback.getClass(), selector, Object.class);
        if (m != null) Selector.invoke(m, targetCallback, this);
    }

    public void setIsEnabled(boolean b) { isEnabled = b; }

    public boolean isEnabled() { return isEnabled; }

    public String getSelector() { return selector; }
}
