// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.types;

/** An RGBA colour, 0..1 per channel (used by particle systems). */
public class ccColor4F {
    public float r, g, b, a;

    public ccColor4F() {}

    public ccColor4F(float r, float g, float b, float a) { this.r = r; this.g = g; this.b = b; this.a = a; }

    public static ccColor4F ccc4F(float r, float g, float b, float a) { return new ccColor4F(r, g, b, a); }
}
