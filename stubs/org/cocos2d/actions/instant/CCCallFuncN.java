// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.instant;

import java.lang.reflect.Method;

import org.cocos2d.utils.Selector;

/** Calls public void selector(Object sender) with the node running the action; a missing selector is skipped. */
public class CCCallFuncN extends CCCallFunc {
    public static CCCallFuncN action(Object target, String selector) { return new CCCallFuncN(target, selector); }

    protected CCCallFuncN(Object target, String selector) { super(target, selector); }

    @Override public void execute() {
        if (targetCallback == null) return;
        Method m = Selector.find(targetCallback.getClass(), selector, Object.class);
        if (m != null) Selector.invoke(m, targetCallback, target);
    }
}
