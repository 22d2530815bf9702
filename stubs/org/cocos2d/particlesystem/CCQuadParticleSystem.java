// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.particlesystem;

/** A particle system (quad flavour); nothing is drawn. */
public class CCQuadParticleSystem extends CCParticleSystem {
    public CCQuadParticleSystem(int numberOfParticles) { super(numberOfParticles); }
}
