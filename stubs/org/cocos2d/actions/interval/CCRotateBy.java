// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

/** Turns by an angle (degrees, clockwise): rotation = start + angle * t, start read when the action starts. */
public class CCRotateBy extends CCIntervalAction {
    protected float angle, startAngle;

    public static CCRotateBy action(float d, float angle) { return new CCRotateBy(d, angle); }

    protected CCRotateBy(float d, float angle) {
        super(d);
        this.angle = angle;
    }

    @Override public void start(CCNode aTarget) {
        super.start(aTarget);
        startAngle = aTarget.getRotation();
    }

    @Override public void update(float t) { target.setRotation(startAngle + angle * t); }
}
