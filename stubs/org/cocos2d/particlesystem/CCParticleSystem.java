// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

/**
 * A particle emitter node that emits nothing, so its settings (texture, additive blending, gravity,
 * source, ...) are not kept. Subclasses set the protected fields in their constructors.
 */
public class CCParticleSystem extends CCNode {
    public static final int kCCParticleStartSizeEqualToEndSize = -1;

    protected float angle, angleVar, speed, speedVar;
    protected float life, lifeVar, startSize, startSizeVar, endSize;
    protected float emissionRate;
    protected ccColor4F startColor = new ccColor4F(), endColor = new ccColor4F();

    public CCParticleSystem(int numberOfParticles) {}

    public void setTexture(CCTexture2D tex) {}

    public void setBlendAdditive(boolean b) {}

    public void setGravity(CGPoint g) {}

    public void setSource(CGPoint s) {}
}
