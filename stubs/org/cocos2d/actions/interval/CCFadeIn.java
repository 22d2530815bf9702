// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.interval;

import org.cocos2d.protocols.CCRGBAProtocol;

/** Opacity 0 to 255 through CCRGBAProtocol.setOpacity (targets without it are left alone). */
public class CCFadeIn extends CCIntervalAction {
    public static CCFadeIn action(float d) { return new CCFadeIn(d); }

    protected CCFadeIn(float d) { super(d); }

    @Override public void update(float t) {
        if (target instanceof CCRGBAProtocol) ((CCRGBAProtocol) target).setOpacity((int) (255 * Math.min(1f, t)));
    }
}
