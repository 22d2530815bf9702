// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** A zero-length action: update(1) runs once on the first step, and all the step's time is passed on. */
public abstract class CCInstantAction extends CCFiniteTimeAction {
    private boolean done;

    protected CCInstantAction() { super(0); }

    @Override public void start(CCNode aTarget) {
        super.start(aTarget);
        done = false;
    }

    @Override public boolean isDone() { return done; }

    @Override public float stepTime(float dt) {
        if (!done) {
            done = true;
            update(1);
        }
        return dt;
    }
}
