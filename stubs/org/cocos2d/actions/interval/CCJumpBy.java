// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/** Moves by an offset in a number of parabolic hops of the given height; ends exactly at start + offset. */
public class CCJumpBy extends CCIntervalAction {
    protected CGPoint delta;
    protected CGPoint startPosition = new CGPoint();
    protected float height;
    protected int jumps;

    public static CCJumpBy action(float d, CGPoint offset, float height, int jumps) { return new CCJumpBy(d, offset, height, jumps); }

    protected CCJumpBy(float d, CGPoint offset, float height, int jumps) {
        super(d);
        delta = CGPoint.make(offset.x, offset.y);
        this.height = height;
        this.jumps = jumps;
    }

    @Override public void start(CCNode aTarget) {
        super.start(aTarget);
        startPosition = aTarget.getPosition();
    }

    @Override public void update(float t) {
        if (t >= 1) {
            target.setPosition(startPosition.x + delta.x, startPosition.y + delta.y);
            return;
        }
        float frac = (t * jumps) % 1f;
        float y = height * 4 * frac * (1 - frac) + delta.y * t;
        target.setPosition(startPosition.x + delta.x * t, startPosition.y + y);
    }
}
