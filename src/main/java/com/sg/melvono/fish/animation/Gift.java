/*
 * Shows the periodic coin gift: a particle burst from ParticleFactory plus a plus sign and the
 * coin count to the right of the bottom centre, hidden again after about 2.1 seconds. The plus
 * sprite and number label are static and reused across calls. The particle's action sequence
 * drives playParticle and then stopSysPerMinGainCoin, which hides both and returns the particle to
 * the factory.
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

public class Gift {
	
	static CCLabelAtlas sysLabel = CCLabelAtlas.label("0","images/add_num.png",33,38,'0');
	static CCSprite sysAdd = CCSprite.sprite("images/8num_add.png");
	
	public void sysPerMinGainCoin(CCNode node,int coins){
		
		Particle p = ParticleFactory.getNet(Fire.level);
		CCCallFuncND play = CCCallFuncND.action(this,"playParticle",p);
		
		p.setPosition(FishActivity.DEVICE_WIDTH / 2.0f + 180.0f,20f);
		node.addChild(p,1000);
		
		p.setTexture(CCTextureCache.sharedTextureCache().addImage("images/stars.png"));
		
		// A new sprite is created only when node has no child with this tag; otherwise the static
		// one is taken to be that child and is just repositioned and shown.
		if(node.getChild(ContextConfigure.SYSPERMINGIFTADD)==null){
			sysAdd = CCSprite.sprite("images/8num_add.png");
			node.addChild(sysAdd,1000,ContextConfigure.SYSPERMINGIFTADD);
		}
		sysAdd.setPosition(FishActivity.DEVICE_WIDTH / 2.0f + 180.0f,35f);
		sysAdd.setVisible(true);
		sysAdd.setScale(ContextConfigure.topScale);
		if(node.getChild(ContextConfigure.SYSPERMINGIFTNUMM)==null){
			sysLabel = CCLabelAtlas.label("0","images/add_num.png",33,38,'0');
			node.addChild(sysLabel,1000,ContextConfigure.SYSPERMINGIFTNUMM);
		}
		// The label draws digits from add_num.png in 33x38 cells mapped from '0', so coins = 25
		// shows "25" placed 20 points right of the plus sign.
		sysLabel.setString(String.valueOf(coins));
		sysLabel.setPosition(FishActivity.DEVICE_WIDTH / 2.0f + 180.0f + 20f,20f);
		sysLabel.setVisible(true);
		sysLabel.setScale(ContextConfigure.topScale);
		
		CCScaleTo scalesmall = CCScaleTo.action(0.0f, 0.2f); 
		CCScaleTo scaleBig = CCScaleTo.action(0.1f, 1.0f); 
		CCDelayTime delay = CCDelayTime.action(2.0f);
		CCCallFuncND stop = CCCallFuncND.action(this,"stopSysPerMinGainCoin",p);
		// The particle starts at 0.2 scale, grows to full size over 0.1 s, starts emitting, then
		// waits 2 s before cleanup.
		CCSequence sequence = CCSequence.actions(scalesmall,scaleBig,play,delay,stop);
		p.runAction(sequence);
	}
	
	 public void playParticle(Object sender,Object data)
	 {
		 if(data != null)
		 {
			 Particle p = (Particle) data;
			 p.setSource(p.getPosition());
		 }
	 }
	 
	 public void stopSysPerMinGainCoin(Object sender,Object data)
	 {
		 sysLabel.setVisible(false);
		 // The labels are hidden, not removed, so the next call finds them through the tag check
		 // and reuses them.
		 sysAdd.setVisible(false);
		 
		 Particle p = (Particle) data;
		 ParticleFactory.releaseNet(p.getId());
	 }
}
