// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGSize;

/** A menu item shown by a normal and a selected image; its content size is the normal image's size. */
public class CCMenuItemImage extends CCMenuItem implements CCRGBAProtocol {
    private final CCSprite normalImage, selectedImage, disabledImage;

    public static CCMenuItemImage item(String normalImg, String selectedImg) { return new CCMenuItemImage(normalImg, selectedImg, null, null, null); }

    public static CCMenuItemImage item(String normalImg, String selectedImg, Object target, String selector) {
        return new CCMenuItemImage(normalImg, selectedImg, null, target, selector);
    }

    public static CCMenuItemImage item(String normalImg, String selectedImg, String disabledImg, Object target, String selector) {
        return new CCMenuItemImage(normalImg, selectedImg, disabledImg, target, selector);
    }

    protected CCMenuItemImage(String normalImg, String selectedImg, String disabledImg, Object target, String selector) {
        super(target, selector);
        normalImage = CCSprite.sprite(normalImg);
        selectedImage = selectedImg == null ? null : CCSprite.sprite(selectedImg);
        disabledImage = disabledImg == null ? null : CCSprite.sprite(disabledImg);
        CGSize s = normalImage.getContentSize();
        setContentSize(s.width, s.height);
    }

    public CCSprite getNormalImage() { return normalImage; }

    public CCSprite getSelectedImage() { return selectedImage; }

    public CCSprite getDisabledImage() { return disabledImage; }

    @Override public void setOpacity(int o) {
        super.setOpacity(o);
        normalImage.setOpacity(o);
        if (selectedImage != null) selectedImage.setOpacity(o);
        if (disabledImage != null) disabledImage.setOpacity(o);
    }
}
