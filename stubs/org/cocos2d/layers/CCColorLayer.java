// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.layers;

import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

/** A layer filled with a colour (kept, not drawn). */
public class CCColorLayer extends CCLayer implements CCRGBAProtocol {
    public CCColorLayer(ccColor4B c) {
        color = new ccColor3B(c.r, c.g, c.b);
        opacity = c.a;
    }
}
