// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A full-window node that can receive touches: content size = winSize, anchor (0.5, 0.5) used as the
 * pivot only (scale pivots on the window centre), position places its bottom-left corner.
 * The director offers touches to touch-enabled layers from the top of the scene down; returning true keeps the touch.
 */
public class CCLayer extends CCNode {
    private boolean isTouchEnabled;

    public CCLayer() {
        CGSize s = CCDirector.sharedDirector().winSize();
        setRelativeAnchorPoint(false);
        setAnchorPoint(0.5f, 0.5f);
        setContentSize(s.width, s.height);
    }

    public void setIsTouchEnabled(boolean b) { isTouchEnabled = b; }

    public boolean isTouchEnabled() { return isTouchEnabled; }

    public boolean ccTouchesBegan(MotionEvent event) { return false; }

    public boolean ccTouchesMoved(MotionEvent event) { return false; }

    public boolean ccTouchesEnded(MotionEvent event) { return false; }

    public boolean ccTouchesCancelled(MotionEvent event) { return false; }

    /** Not handled. */
    public boolean ccKeyDown(int keyCode, KeyEvent event) { return false; }
}
