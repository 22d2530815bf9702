// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.types;

/** A mutable 2D point. */
public class CGPoint {
    public float x, y;

    public CGPoint() {}

    public CGPoint(float x, float y) { this.x = x; this.y = y; }

    public static CGPoint make(float x, float y) { return new CGPoint(x, y); }

    public static CGPoint ccp(float x, float y) { return new CGPoint(x, y); }

    public static CGPoint zero() { return new CGPoint(0, 0); }

    public static CGPoint ccpAdd(CGPoint a, CGPoint b) { return new CGPoint(a.x + b.x, a.y + b.y); }

    public void set(float x, float y) { this.x = x; this.y = y; }

    @Override public boolean equals(Object o) {
        return o instanceof CGPoint && ((CGPoint) o).x == x && ((CGPoint) o).y == y;
    }

    @Override public int hashCode() { return Float.floatToIntBits(x) * 31 + Float.floatToIntBits(y); }

    @Override public String toString() { return "(" + x + ", " + y + ")"; }
}
