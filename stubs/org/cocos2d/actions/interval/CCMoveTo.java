// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/** Moves to a position; ends exactly on it. */
public class CCMoveTo extends CCIntervalAction {
    protected CGPoint endPosition;
    protected CGPoint startPosition = new CGPoint();
    protected CGPoint delta = new CGPoint();

    public static CCMoveTo action(float d, CGPoint pos) { return new CCMoveTo(d, pos); }

    protected CCMoveTo(float d, CGPoint pos) {
        super(d);
        endPosition = CGPoint.make(pos.x, pos.y);
    }

    @Override public void start(CCNode aTarget) {
        super.start(aTarget);
        startPosition = aTarget.getPosition();
        delta = CGPoint.make(endPosition.x - startPosition.x, endPosition.y - startPosition.y);
    }

    @Override public void update(float t) {
        // At t of 1 or more this stub sets endPosition directly, while cocos2d-android always
        // computes start + delta * t.
        if (t >= 1) target.setPosition(endPosition.x, endPosition.y);
        else target.setPosition(startPosition.x + delta.x * t, startPosition.y + delta.y * t);
    }
}
