// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.interval;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/**
 * Runs its actions one after another. Time left over by a finished step goes to the next, so
 * zero-length steps apply at once. Stops early if a step's callback stopped the running action.
 */
public class CCSequence extends CCIntervalAction {
    /**
     * A flat list of every step; cocos2d instead nests the actions as two-action sequences and
     * splits their time by fractions.
     */
    protected CCFiniteTimeAction[] actions;
    private int index;

    public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
        List<CCFiniteTimeAction> l = new ArrayList<CCFiniteTimeAction>();
        if (first != null) l.add(first);
        if (rest != null) for (CCFiniteTimeAction a : rest) if (a != null) l.add(a);
        return new CCSequence(l.toArray(new CCFiniteTimeAction[0]));
    }

    protected CCSequence(CCFiniteTimeAction one, CCFiniteTimeAction two) {
        this(two == null ? new CCFiniteTimeAction[] {one} : new CCFiniteTimeAction[] {one, two});
    }

    protected CCSequence(CCFiniteTimeAction[] list) {
        super(total(list));
        actions = list;
    }

    private static float total(CCFiniteTimeAction[] list) {
        float d = 0;
        for (CCFiniteTimeAction a : list) d += a.getDuration();
        return d;
    }

    @Override public CCAction copy() {
        CCSequence c = (CCSequence) super.copy();
        c.actions = new CCFiniteTimeAction[actions.length];
        for (int i = 0; i < actions.length; i++) c.actions[i] = (CCFiniteTimeAction) actions[i].copy();
        return c;
    }

    @Override public void start(CCNode aTarget) {
        super.start(aTarget);
        index = 0;
        if (actions.length > 0) startInner(actions[0], aTarget);
    }

    @Override public boolean isDone() { return index >= actions.length; }

    @Override public float stepTime(float dt) {
        float left = dt;
        while (index < actions.length) {
            float l = actions[index].stepTime(left);
            if (l < 0 || isStopped()) return -1;
            actions[index].stop();
            index++;
            if (isStopped()) return -1;
            if (index < actions.length) startInner(actions[index], target);
            left = l;
        }
        return left;
    }

    @Override public void stop() {
        if (index < actions.length) actions[index].stop();
    }
}
