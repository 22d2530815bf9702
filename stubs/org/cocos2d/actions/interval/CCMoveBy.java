// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/** Moves by an offset from where the node is when the action starts. */
public class CCMoveBy extends CCIntervalAction {
    protected CGPoint delta;
    protected CGPoint startPosition = new CGPoint();

    public static CCMoveBy action(float d, CGPoint offset) { return new CCMoveBy(d, offset); }

    protected CCMoveBy(float d, CGPoint offset) {
        super(d);
        delta = CGPoint.make(offset.x, offset.y);
    }

    @Override public void start(CCNode aTarget) {
        super.start(aTarget);
        startPosition = aTarget.getPosition();
    }

    @Override public void update(float t) {
        target.setPosition(startPosition.x + delta.x * t, startPosition.y + delta.y * t);
    }
}
