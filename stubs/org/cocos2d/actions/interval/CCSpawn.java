// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.interval;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** Runs its actions together; done when the longest is done. */
public class CCSpawn extends CCIntervalAction {
    /**
     * All actions run side by side from one flat list; cocos2d pairs them into two-action spawns
     * and pads the shorter with a delay.
     */
    protected CCFiniteTimeAction[] actions;
    private boolean[] finished;
    private double time;

    public static CCSpawn actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
        List<CCFiniteTimeAction> l = new ArrayList<CCFiniteTimeAction>();
        if (first != null) l.add(first);
        if (rest != null) for (CCFiniteTimeAction a : rest) if (a != null) l.add(a);
        return new CCSpawn(l.toArray(new CCFiniteTimeAction[0]));
    }

    protected CCSpawn(CCFiniteTimeAction[] list) {
        super(longest(list));
        actions = list;
    }

    private static float longest(CCFiniteTimeAction[] list) {
        float d = 0;
        for (CCFiniteTimeAction a : list) d = Math.max(d, a.getDuration());
        return d;
    }

    @Override public CCAction copy() {
        CCSpawn c = (CCSpawn) super.copy();
        c.actions = new CCFiniteTimeAction[actions.length];
        for (int i = 0; i < actions.length; i++) c.actions[i] = (CCFiniteTimeAction) actions[i].copy();
        return c;
    }

    @Override public void start(CCNode aTarget) {
        super.start(aTarget);
        finished = new boolean[actions.length];
        time = 0;
        for (CCFiniteTimeAction a : actions) startInner(a, aTarget);
    }

    @Override public boolean isDone() {
        for (boolean f : finished) if (!f) return false;
        return true;
    }

    @Override public float stepTime(float dt) {
        time += dt;
        for (int i = 0; i < actions.length; i++) {
            if (finished[i]) continue;
            float l = actions[i].stepTime(dt);
            if (isStopped()) return -1;
            if (l >= 0) { finished[i] = true; actions[i].stop(); }
        }
        return isDone() ? (float) Math.max(0, time - duration) : -1;
    }

    @Override public void stop() {
        if (finished == null) return;
        for (int i = 0; i < actions.length; i++) if (!finished[i]) actions[i].stop();
    }
}
