// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.instant;

import java.lang.reflect.Method;

import org.cocos2d.utils.Selector;

/**
 * Calls public void selector(Object sender, Object data): sender is the node running the action, data
 * the object given here (may be null). A missing selector is skipped silently.
 */
public class CCCallFuncND extends CCCallFunc {
    protected Object data;

    public static CCCallFuncND action(Object target, String selector, Object data) { return new CCCallFuncND(target, selector, data); }

    protected CCCallFuncND(Object target, String selector, Object data) {
        super(target, selector);
        this.data = data;
    }

    @Override public void execute() {
        if (targetCallback == null) return;
        Method m = Selector.find(targetCallback.getClass(), selector, Object.class, Object.class);
        if (m != null) Selector.invoke(m, targetCallback, target, data);
    }
}
