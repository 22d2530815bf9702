package com.sg.melvono.fish.particle;

/**
 * The trail a bullet draws behind it in flight.
 */
public class CCparticleBullet extends Particle {

	public CCparticleBullet(int id) {
		super(id, 30);
	}
}
