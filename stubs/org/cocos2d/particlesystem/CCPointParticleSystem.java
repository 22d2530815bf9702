// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.particlesystem;

/** A particle system (point flavour); nothing is drawn. */
public class CCPointParticleSystem extends CCParticleSystem {
    public CCPointParticleSystem(int numberOfParticles) { super(numberOfParticles); }
}
