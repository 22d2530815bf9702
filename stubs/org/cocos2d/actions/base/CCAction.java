// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/**
 * Base of all actions. CCNode.runAction runs a private copy (copy()), so one instance may be given to
 * many nodes, or several times, at once. The running copy keeps the per-run state.
 */
public abstract class CCAction implements Cloneable {
    public static final int kCCActionTagInvalid = -1;

    protected CCNode target;
    private int tag = kCCActionTagInvalid;
    private CCAction root = this;
    private boolean stopped;

    protected CCAction() {}

    /** A fresh, unstarted copy (shallow clone; composite actions copy their inner actions too). */
    public CCAction copy() {
        try {
            CCAction c = (CCAction) super.clone();
            c.root = c;
            c.stopped = false;
            c.target = null;
            return c;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public void start(CCNode aTarget) {
        target = aTarget;
    }

    /** Called when the action finishes or is stopped. */
    public void stop() {}

    public boolean isDone() { return true; }

    /** Engine use: advances by dt; returns the unused time once finished, or -1 while still running. */
    public float stepTime(float dt) { return isDone() ? dt : -1; }

    public void update(float t) {}

    public int getTag() { return tag; }

    public void setTag(int t) { tag = t; }

    /** Engine use: the running copy was removed from its node. */
    public void markStopped() { stopped = true; }

    /** True once the top-level running action this one belongs to was stopped (e.g. by a callback). */
    public boolean isStopped() { return root.stopped; }

    /** Starts an inner action of a composite action as part of this run. */
    protected void startInner(CCAction inner, CCNode aTarget) {
        inner.root = root;
        inner.start(aTarget);
    }
}
