// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/**
 * An action spread over its duration: each step calls update(t) with t = elapsed / duration in 0..1;
 * t = 1 is applied exactly once the time is up (a zero duration applies at once).
 */
public abstract class CCIntervalAction extends CCFiniteTimeAction {
    private double elapsedTime;

    protected CCIntervalAction(float d) { super(d); }

    @Override public void start(CCNode aTarget) {
        super.start(aTarget);
        elapsedTime = 0;
    }

    @Override public boolean isDone() { return elapsedTime >= duration - 1e-6; }

    @Override public float stepTime(float dt) {
        elapsedTime += dt;
        if (duration <= 0 || elapsedTime >= duration - 1e-6) {
            update(1);
            return duration <= 0 ? dt : (float) Math.max(0, elapsedTime - duration);
        }
        update((float) (elapsedTime / duration));
        return -1;
    }
}
