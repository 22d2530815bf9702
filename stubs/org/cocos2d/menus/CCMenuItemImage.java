// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/** A menu item shown by a normal and a selected image; its content size is the normal image's size. */
public class CCMenuItemImage extends CCMenuItem implements CCRGBAProtocol {
    private final CCSprite normalImage, selectedImage, disabledImage;
    private int opacity = 255;
    private ccColor3B color = new ccColor3B(255, 255, 255);
    private boolean opacityModifyRGB;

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
        opacity = o;
        normalImage.setOpacity(o);
        if (selectedImage != null) selectedImage.setOpacity(o);
        if (disabledImage != null) disabledImage.setOpacity(o);
    }

    @Override public int getOpacity() { return opacity; }

    @Override public void setColor(ccColor3B c) { if (c != null) color = new ccColor3B(c.r, c.g, c.b); }

    @Override public ccColor3B getColor() { return new ccColor3B(color.r, color.g, color.b); }

    @Override public void setOpacityModifyRGB(boolean b) { opacityModifyRGB = b; }

    @Override public boolean doesOpacityModifyRGB() { return opacityModifyRGB; }
}
