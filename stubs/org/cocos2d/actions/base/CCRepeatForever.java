// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

/** Repeats an interval action until stopped. */
public class CCRepeatForever extends CCAction {
    protected CCIntervalAction other;

    public static CCRepeatForever action(CCIntervalAction action) { return new CCRepeatForever(action); }

    protected CCRepeatForever(CCIntervalAction action) { other = action; }

    @Override public CCAction copy() {
        CCRepeatForever c = (CCRepeatForever) super.copy();
        c.other = (CCIntervalAction) other.copy();
        return c;
    }

    @Override public void start(CCNode aTarget) {
        super.start(aTarget);
        startInner(other, aTarget);
    }

    @Override public float stepTime(float dt) {
        float left = dt;
        // Replays every round one frame's time covers, at most 10000; cocos2d restarts the inner
        // action at most once per step.
        for (int guard = 0; guard < 10000; guard++) {
            float l = other.stepTime(left);
            if (l < 0 || isStopped()) return -1;
            other.stop();
            startInner(other, target);
            if (other.getDuration() <= 0) return -1; // a zero-length round runs once per frame
            left = l;
        }
        return -1;
    }

    @Override public void stop() { other.stop(); }

    @Override public boolean isDone() { return false; }
}
