// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

/** Scales to a value; ends exactly on it. */
public class CCScaleTo extends CCIntervalAction {
    protected float endScaleX, endScaleY, startScaleX, startScaleY;

    public static CCScaleTo action(float d, float s) { return new CCScaleTo(d, s, s); }

    protected CCScaleTo(float d, float sx, float sy) {
        super(d);
        endScaleX = sx;
        endScaleY = sy;
    }

    @Override public void start(CCNode aTarget) {
        super.start(aTarget);
        startScaleX = aTarget.getScaleX();
        startScaleY = aTarget.getScaleY();
    }

    @Override public void update(float t) {
        // At t of 1 or more this stub sets the end scales directly, while cocos2d-android always
        // computes start + difference * t.
        if (t >= 1) {
            target.setScaleX(endScaleX);
            target.setScaleY(endScaleY);
        } else {
            target.setScaleX(startScaleX + (endScaleX - startScaleX) * t);
            target.setScaleY(startScaleY + (endScaleY - startScaleY) * t);
        }
    }
}
