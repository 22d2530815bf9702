// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.types;

/** An axis-aligned rectangle: origin (bottom-left) and size. */
public class CGRect {
    public final CGPoint origin = new CGPoint();
    public final CGSize size = new CGSize();

    public CGRect(float x, float y, float w, float h) { set(x, y, w, h); }

    public static CGRect make(float x, float y, float w, float h) { return new CGRect(x, y, w, h); }

    public void set(float x, float y, float w, float h) {
        origin.set(x, y);
        size.set(w, h);
    }

    public float minX() { return Math.min(origin.x, origin.x + size.width); }
    public float maxX() { return Math.max(origin.x, origin.x + size.width); }
    public float minY() { return Math.min(origin.y, origin.y + size.height); }
    public float maxY() { return Math.max(origin.y, origin.y + size.height); }

    /** Half-open test: the left/bottom edges are inside, the right/top edges are not; an empty rect holds nothing. */
    public boolean contains(float x, float y) {
        return x >= minX() && x < maxX() && y >= minY() && y < maxY();
    }

    public static boolean intersects(CGRect a, CGRect b) {
        return a.minX() < b.maxX() && b.minX() < a.maxX() && a.minY() < b.maxY() && b.minY() < a.maxY();
    }

    @Override public String toString() { return "[" + origin + " " + size + "]"; }
}
