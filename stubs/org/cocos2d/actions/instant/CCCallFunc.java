// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.instant;

import java.lang.reflect.Method;

import org.cocos2d.utils.Selector;

/**
 * Calls public void selector() on the target object. A selector the target does not have is skipped
 * silently; exceptions thrown by the called method propagate.
 */
public class CCCallFunc extends CCInstantAction {
    protected Object targetCallback;
    protected String selector;

    public static CCCallFunc action(Object target, String selector) { return new CCCallFunc(target, selector); }

    protected CCCallFunc(Object target, String selector) {
        this.targetCallback = target;
        this.selector = selector;
    }

    @Override public void update(float t) { execute(); }

    public void execute() {
        if (targetCallback == null) return;
        Method m = Selector.find(targetCallback.getClass(), selector);
        if (m != null) Selector.invoke(m, targetCallback);
    }
}
