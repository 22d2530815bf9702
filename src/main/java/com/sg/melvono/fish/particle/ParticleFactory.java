/*
 * Keeps five growing pools of emitters, one per effect. A get hands out the first emitter not in
 * use, or appends a new one whose id is its index in that pool, and marks it used. Releasing by
 * that id marks it free and detaches it. Pools never shrink, so an id stays the same emitter's
 * index for the life of the process. Get and release are synchronized on the class, while the two
 * switches only set the display flag in ContextConfigure.
 */
package com.sg.melvono.fish.particle;

import com.sg.melvono.fish.util.ContextConfigure;

import java.util.ArrayList;

import org.cocos2d.nodes.CCTextureCache;

/**
 * 粒子池: emitters are handed out and given back by id, and reused once given back. Giving one
 * back also takes it off its parent.
 */
public class ParticleFactory {
	private static ArrayList<Particle> bubbles = new ArrayList<Particle>();
	private static ArrayList<Particle> bullets = new ArrayList<Particle>();
	private static ArrayList<Particle> coins = new ArrayList<Particle>();
	private static ArrayList<Particle> luckys = new ArrayList<Particle>();
	private static ArrayList<Particle> nets = new ArrayList<Particle>();

	public static synchronized Particle getBubble() {
		Particle p = free(bubbles);
		if (p == null) {
			// The new id is the current size, which is exactly the index add stores it at: with
			// three bubbles all in use, the fourth gets id 3.
			p = add(bubbles, new Particle(bubbles.size(), 20));
		}
		return p;
	}

	public static synchronized void releaseBubble(int id) {
		release(bubbles, id);
	}

	public static synchronized CCparticleBullet getBullet() {
		Particle p = free(bullets);
		if (p == null) {
			p = add(bullets, new CCparticleBullet(bullets.size()));
		}
		return (CCparticleBullet) p;
	}

	public static synchronized void releaseBullet(int id) {
		release(bullets, id);
	}

	public static synchronized Particle getCoin() {
		Particle p = free(coins);
		if (p == null) {
			p = add(coins, new Particle(coins.size(), 30));
			// The texture is set only when the emitter is created; a reused emitter keeps whatever
			// texture it has by then.
			p.setTexture(CCTextureCache.sharedTextureCache().addImage("images/stars.png"));
		}
		return p;
	}

	public static synchronized void releaseCoin(int id) {
		release(coins, id);
	}

	/**
	 * The starfish sparkle around the cannon.
	 */
	public static synchronized Particle getLucky() {
		Particle p = free(luckys);
		if (p == null) {
			p = add(luckys, new Particle(luckys.size(), 50));
			p.setTexture(CCTextureCache.sharedTextureCache().addImage("images/stars.png"));
		}
		return p;
	}

	public static synchronized void releaseLucky(int id) {
		release(luckys, id);
	}

	/**
	 * The burst of an opening net. Every cannon level shares one pool.
	 */
	public static synchronized Particle getNet(int level) {
		Particle p = free(nets);
		if (p == null) {
			p = add(nets, new Particle(nets.size(), 40));
		}
		return p;
	}

	public static synchronized void releaseNet(int id) {
		release(nets, id);
	}

	// 关闭粒子
	public static void stopParticle() {
		ContextConfigure.IS_SHOW_PARTICLE = false;
	}

	// 打开粒子
	public static void startParticle() {
		ContextConfigure.IS_SHOW_PARTICLE = true;
	}

	private static Particle free(ArrayList<Particle> pool) {
		// List order decides, so the lowest free id is reused first.
		for (Particle p : pool) {
			if (!p.isUsed()) {
				p.setUsed(true);
				return p;
			}
		}
		return null;
	}

	private static Particle add(ArrayList<Particle> pool, Particle p) {
		p.setUsed(true);
		pool.add(p);
		return p;
	}

	private static void release(ArrayList<Particle> pool, int id) {
		// Ids belong to one pool and must be released to the pool they came from; ids outside the
		// pool's range are ignored.
		if (id >= 0 && id < pool.size()) {
			Particle p = pool.get(id);
			p.setUsed(false);
			if (p.getParent() != null) {
				// Removing with cleanup also stops the emitter's actions, so it returns to the
				// pool without leftover callbacks.
				p.removeFromParentAndCleanup(true);
			}
		}
	}
}
