/*
 * Checks ParticleFactory's net pool. Two gets return emitters with different ids, both marked
 * used. Releasing one by id marks it unused and detaches it from its parent, while the other stays
 * in use. The next get hands back the released emitter.
 */
package com.sg.melvono.fish.particle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;

public class ParticleFactoryTest {

	@Test
	public void poolsHandOutDistinctEmittersAndTakeThemBackDetached() {
		CCNode bg = new CCNode();
		Particle a = ParticleFactory.getNet(1);
		Particle b = ParticleFactory.getNet(7);
		assertNotEquals(a.getId(), b.getId());
		assertTrue(a.isUsed() && b.isUsed());
		bg.addChild(a);
		ParticleFactory.releaseNet(a.getId());
		assertFalse(a.isUsed());
		assertNull(a.getParent());
		assertTrue(b.isUsed());
		assertSame(a, ParticleFactory.getNet(3));
	}
}
