// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

/** Turns to an absolute angle (degrees, clockwise) the short way round; ends exactly on the angle. */
public class CCRotateTo extends CCIntervalAction {
    protected float dstAngle, startAngle, diffAngle;

    public static CCRotateTo action(float d, float angle) { return new CCRotateTo(d, angle); }

    protected CCRotateTo(float d, float angle) {
        super(d);
        dstAngle = angle;
    }

    @Override public void start(CCNode aTarget) {
        super.start(aTarget);
        startAngle = aTarget.getRotation();
        diffAngle = (dstAngle - startAngle) % 360;
        if (diffAngle > 180) diffAngle -= 360;
        if (diffAngle < -180) diffAngle += 360;
    }

    @Override public void update(float t) {
        target.setRotation(t >= 1 ? dstAngle : startAngle + diffAngle * t);
    }
}
