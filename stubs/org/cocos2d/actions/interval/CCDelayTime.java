// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.interval;

/** Waits for its duration. */
public class CCDelayTime extends CCIntervalAction {
    public static CCDelayTime action(float d) { return new CCDelayTime(d); }

    protected CCDelayTime(float d) { super(d); }

    @Override public void update(float t) {}
}
