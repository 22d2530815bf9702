// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions.interval;

import org.cocos2d.protocols.CCRGBAProtocol;

/** Opacity 255 to 0 through CCRGBAProtocol.setOpacity (targets without it are left alone). */
public class CCFadeOut extends CCIntervalAction {
    public static CCFadeOut action(float d) { return new CCFadeOut(d); }

    protected CCFadeOut(float d) { super(d); }

    @Override public void update(float t) {
        if (target instanceof CCRGBAProtocol) ((CCRGBAProtocol) target).setOpacity((int) (255 * (1 - Math.min(1f, t))));
    }
}
