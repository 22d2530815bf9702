// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.types;

/** An RGBA colour, 0..255 per channel. */
public class ccColor4B {
    public int r, g, b, a;

    public ccColor4B(int r, int g, int b, int a) { this.r = r; this.g = g; this.b = b; this.a = a; }

    @Override public String toString() { return "ccc4(" + r + "," + g + "," + b + "," + a + ")"; }
}
