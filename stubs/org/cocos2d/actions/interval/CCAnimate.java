// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

/** Shows an animation's frames on a sprite over its duration (by default delay x frame count). */
public class CCAnimate extends CCIntervalAction {
    protected CCAnimation animation;
    protected boolean restoreOriginalFrame;
    private CCSpriteFrame origFrame;
    private int shown = -1;

    public static CCAnimate action(CCAnimation anim) { return new CCAnimate(anim.getDelay() * anim.frames().size(), anim, true); }

    public static CCAnimate action(float duration, CCAnimation anim, boolean restoreOriginalFrame) {
        return new CCAnimate(duration, anim, restoreOriginalFrame);
    }

    protected CCAnimate(float d, CCAnimation anim, boolean restore) {
        super(d);
        animation = anim;
        restoreOriginalFrame = restore;
    }

    @Override public void start(CCNode aTarget) {
        super.start(aTarget);
        shown = -1;
        origFrame = aTarget instanceof CCSprite ? ((CCSprite) aTarget).displayedFrame() : null;
    }

    @Override public void update(float t) {
        List<CCSpriteFrame> frames = animation.frames();
        int n = frames.size();
        // A target that is not a CCSprite is silently left alone here, unlike cocos2d-android,
        // which casts the target to CCSprite and so throws ClassCastException for other nodes.
        if (n == 0 || !(target instanceof CCSprite)) return;
        int i = Math.min(n - 1, (int) (t * n));
        if (i != shown) {
            shown = i;
            ((CCSprite) target).setDisplayFrame(frames.get(i));
        }
    }

    @Override public void stop() {
        if (restoreOriginalFrame && origFrame != null && target instanceof CCSprite) ((CCSprite) target).setDisplayFrame(origFrame);
    }
}
