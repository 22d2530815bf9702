// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.types;

/** A mutable width/height pair. */
public class CGSize {
    public float width, height;

    public CGSize() {}

    public CGSize(float w, float h) { width = w; height = h; }

    public static CGSize make(float w, float h) { return new CGSize(w, h); }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    public void set(float w, float h) { width = w; height = h; }

    @Override public boolean equals(Object o) {
        return o instanceof CGSize && ((CGSize) o).width == width && ((CGSize) o).height == height;
    }

    @Override public int hashCode() { return Float.floatToIntBits(width) * 31 + Float.floatToIntBits(height); }

    @Override public String toString() { return "<" + width + " x " + height + ">"; }
}
