// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.actions;

/** A callback scheduled with CCNode.schedule(UpdateCallback, interval). */
public interface UpdateCallback {
    void update(float d);
}
