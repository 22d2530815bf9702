// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGSize;

/** A menu item shown by a normal and a selected image; its content size is the normal image's size (nothing else of the images is kept). */
public class CCMenuItemImage extends CCMenuItem implements CCRGBAProtocol {
    public static CCMenuItemImage item(String normalImg, String selectedImg, Object target, String selector) {
        return new CCMenuItemImage(normalImg, target, selector);
    }

    protected CCMenuItemImage(String normalImg, Object target, String selector) {
        super(target, selector);
        CGSize s = CCSprite.sprite(normalImg).getContentSize();
        setContentSize(s.width, s.height);
    }
}
