package com.sg.melvono.fish.particle;

import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.ccColor4F;

/**
 * An emitter handed out by ParticleFactory. Its id is its place in the factory's pool. It keeps
 * emitting white sparks that fade out within about a second, all round its source.
 */
public class Particle extends CCQuadParticleSystem {
	private int id;
	private boolean used;

	public Particle(int id, int numberOfParticles) {
		super(numberOfParticles);
		this.id = id;
		life = 0.8f;
		lifeVar = 0.3f;
		emissionRate = numberOfParticles / life;
		speed = 60;
		speedVar = 20;
		angle = 90;
		angleVar = 180;
		startSize = 16;
		startSizeVar = 6;
		endSize = kCCParticleStartSizeEqualToEndSize;
		startColor = new ccColor4F(1, 1, 1, 1);
		endColor = new ccColor4F(1, 1, 1, 0);
	}

	public int getId() {
		return id;
	}

	/**
	 * True from the moment the factory hands the emitter out until it is given back.
	 */
	public boolean isUsed() {
		return used;
	}

	void setUsed(boolean used) {
		this.used = used;
	}
}
