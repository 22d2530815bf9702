// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.types;

/** An RGBA colour, 0..1 per channel (used by particle systems, which draw nothing: the channels are not kept). */
public class ccColor4F {
    public ccColor4F() {}

    public ccColor4F(float r, float g, float b, float a) {}
}
