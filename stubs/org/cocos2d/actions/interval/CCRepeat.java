// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** Runs an action a number of times back to back (duration = inner duration x times). */
public class CCRepeat extends CCIntervalAction {
    protected CCFiniteTimeAction other;
    protected int times;
    private int count;

    public static CCRepeat action(CCFiniteTimeAction action, int times) { return new CCRepeat(action, times); }

    protected CCRepeat(CCFiniteTimeAction action, int times) {
        super(action.getDuration() * times);
        other = action;
        this.times = times;
    }

    @Override public CCAction copy() {
        CCRepeat c = (CCRepeat) super.copy();
        c.other = (CCFiniteTimeAction) other.copy();
        return c;
    }

    @Override public void start(CCNode aTarget) {
        super.start(aTarget);
        count = 0;
        if (times > 0) startInner(other, aTarget);
    }

    @Override public boolean isDone() { return count >= times; }

    @Override public float stepTime(float dt) {
        float left = dt;
        while (count < times) {
            float l = other.stepTime(left);
            if (l < 0 || isStopped()) return -1;
            other.stop();
            count++;
            if (isStopped()) return -1;
            if (count < times) startInner(other, target);
            left = l;
        }
        return left;
    }

    @Override public void stop() {
        if (count < times) other.stop();
    }
}
