// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

/** The root of a screen: like a layer, content size = winSize, scale pivots on the window centre. */
public class CCScene extends CCNode {
    public static CCScene node() { return new CCScene(); }

    public CCScene() {
        CGSize s = CCDirector.sharedDirector().winSize();
        setRelativeAnchorPoint(false);
        setAnchorPoint(0.5f, 0.5f);
        setContentSize(s.width, s.height);
    }
}
