/*
 * Shows a gold award: a star particle burst near the bottom centre plus a "+" sprite and a number
 * label, all hidden again about two seconds later. sysAdd and sysLabel are static, so every Task
 * shares them; getAward re-creates and attaches them whenever the target node has no child with
 * tag 1000 or 1001. The particle's action sequence drives the timing, calling playParticle and
 * then stopTaskAward, which hides the shared nodes and hands the particle back to ParticleFactory
 * by id.
 */
package com.sg.melvono.fish.animation;

import com.sg.melvono.fish.Fire;
import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.particle.Particle;
import com.sg.melvono.fish.particle.ParticleFactory;
import com.sg.melvono.fish.util.ContextConfigure;

import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;

public class Task {
	/**
	 * The initial instances are replaced in getAward whenever the node lacks the matching tag, so
	 * these fields always point at the most recently attached copies.
	 */
	static CCLabelAtlas sysLabel = CCLabelAtlas.label("0", "images/add_num.png",
			33, 38, '0');
	static CCSprite sysAdd = CCSprite.sprite("images/8num_add.png");
	public void getAward(CCNode node,int awardGold) {
		Particle p = ParticleFactory.getNet(Fire.level);
		CCCallFuncND play = CCCallFuncND.action(this, "playParticle", p);
		p.setPosition(FishActivity.DEVICE_WIDTH / 2.0f + 180, 20);
		node.addChild(p,1000);
		p.setTexture(CCTextureCache.sharedTextureCache().addImage(
				"images/stars.png"));
		
		// getChild looks up by tag; the particle above was added with z-order 1000 but no tag, so
		// this test only finds sysAdd.
		if (node.getChild(1000)==null) {
			sysAdd = CCSprite.sprite("images/8num_add.png");
			node.addChild(sysAdd, 1000,1000);
		}
		// Unlike the particle's fixed +180 offset, this offset is scaled by topScale.
		sysAdd.setPosition(FishActivity.DEVICE_WIDTH / 2.0f + 180
				* ContextConfigure.topScale, 35);
		sysAdd.setVisible(true);
		sysAdd.setScale(ContextConfigure.topScale);
		if (node.getChild(1001)==null) {
			sysLabel = CCLabelAtlas.label("0", "images/add_num.png",
					33, 38, '0');
			node.addChild(sysLabel, 1000,1001);
		}
		// Example: an award of 250 sets the label to "250".
		sysLabel.setString(awardGold + "");
		sysLabel.setPosition(FishActivity.DEVICE_WIDTH / 2.0f + 200
				* ContextConfigure.topScale, 20);
		sysLabel.setVisible(true);
		sysLabel.setScale(ContextConfigure.topScale);
		// The particle snaps to scale 0.2, grows to 1 over 0.1 s, starts emitting, waits 2 s and
		// then stops, for about 2.1 s in all.
		CCScaleTo scalesmall = CCScaleTo.action(0.0f, 0.2f);
		CCScaleTo scaleBig = CCScaleTo.action(0.1f, 1f);
		CCDelayTime delay = CCDelayTime.action(2.0f);
		CCCallFuncND stop = CCCallFuncND.action(this, "stopTaskAward", p);
		CCSequence sequence = CCSequence.actions(scalesmall, scaleBig,
				play, delay, stop);

		p.runAction(sequence);
	}

	public void playParticle(Object sender, Object data) {
		// Null data is ignored; otherwise the emitter source is set to where getAward placed the
		// particle.
		if (data != null) {
			Particle p = (Particle) data;
			p.setSource(p.getPosition());
		}
	}

	public void stopTaskAward(Object sender, Object data) {
		// The shared sprite and label are only hidden, not removed, so the next award finds them
		// by tag and reuses them.
		sysLabel.setVisible(false);
		sysAdd.setVisible(false);
		Particle particle = (Particle) data;
		ParticleFactory.releaseNet(particle.getId());
	}

}
