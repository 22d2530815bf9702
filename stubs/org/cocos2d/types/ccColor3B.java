// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.types;

/** An RGB colour, 0..255 per channel. */
public class ccColor3B {
    public int r, g, b;

    public ccColor3B(int r, int g, int b) { this.r = r; this.g = g; this.b = b; }

    public static ccColor3B ccc3(int r, int g, int b) { return new ccColor3B(r, g, b); }

    @Override public boolean equals(Object o) {
        return o instanceof ccColor3B && ((ccColor3B) o).r == r && ((ccColor3B) o).g == g && ((ccColor3B) o).b == b;
    }

    @Override public int hashCode() { return (r << 16) | (g << 8) | b; }

    @Override public String toString() { return "ccc3(" + r + "," + g + "," + b + ")"; }
}
