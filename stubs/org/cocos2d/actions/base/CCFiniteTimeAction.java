// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.base;

/** An action with a fixed duration in seconds. */
public abstract class CCFiniteTimeAction extends CCAction {
    protected float duration;

    protected CCFiniteTimeAction(float d) { duration = d; }

    public float getDuration() { return duration; }
}
