package com.sg.melvono.lib.action;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

/**
 * Turns the target clockwise from where it stands, starting at startSpeed (degrees per second)
 * and losing decel every second until it stops: it lasts startSpeed/decel seconds and turns
 * startSpeed*startSpeed/(2*decel) in all.
 */
public class CCRotateDecelerate extends CCIntervalAction {
	
	private float startSpeed;
	private float decel;
	private float startAngle;
	
	public static CCRotateDecelerate action(float startSpeed, float decel) {
		return new CCRotateDecelerate(startSpeed, decel);
	}
	
	protected CCRotateDecelerate(float startSpeed, float decel) {
		super(startSpeed / decel);
		this.startSpeed = startSpeed;
		this.decel = decel;
	}
	
	@Override
	public CCRotateDecelerate copy() {
		return new CCRotateDecelerate(startSpeed, decel);
	}
	
	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		startAngle = target.getRotation();
	}
	
	@Override
	public void update(float t) {
		float s = t * duration;
		target.setRotation(startAngle + startSpeed * s - decel * s * s / 2);
	}
}
