package com.sg.melvono.lib.action;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

/**
 * Turns the target clockwise from where it stands, starting at startSpeed (degrees per second)
 * and gaining accel every second: after s seconds it has turned startSpeed*s + accel*s*s/2.
 */
public class CCRotateAccelerate extends CCIntervalAction {
	
	private float startSpeed;
	private float accel;
	private float startAngle;
	
	public static CCRotateAccelerate action(float startSpeed, float accel, float duration) {
		return new CCRotateAccelerate(startSpeed, accel, duration);
	}
	
	protected CCRotateAccelerate(float startSpeed, float accel, float duration) {
		super(duration);
		this.startSpeed = startSpeed;
		this.accel = accel;
	}
	
	@Override
	public CCRotateAccelerate copy() {
		return new CCRotateAccelerate(startSpeed, accel, duration);
	}
	
	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		startAngle = target.getRotation();
	}
	
	@Override
	public void update(float t) {
		float s = t * duration;
		target.setRotation(startAngle + startSpeed * s + accel * s * s / 2);
	}
}
