// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.opengl;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Bitmap;

/** A texture reduced to its pixel size (and the name it was loaded from). Nothing is uploaded anywhere. */
public class CCTexture2D {
    private int width, height;
    private String name;

    public CCTexture2D() {}

    /** A texture of the given size, e.g. for an image file (name = its path). */
    public CCTexture2D(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    /** Takes the bitmap's width and height; the bitmap may be recycled afterwards. */
    public void initWithImage(Bitmap image) {
        if (image != null) {
            width = image.getWidth();
            height = image.getHeight();
        }
    }

    /** Tolerates any gl, including null. */
    public void releaseTexture(GL10 gl) {}

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public String getName() { return name; }

    @Override public String toString() { return "CCTexture2D(" + name + ", " + width + "x" + height + ")"; }
}
