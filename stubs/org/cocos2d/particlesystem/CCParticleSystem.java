// Stand-in for the cocos2d-android engine (draws nothing).
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

/**
 * A particle emitter node that keeps its settings (texture, additive blending, gravity, source, ...)
 * and emits nothing. Subclasses set the protected fields in their constructors.
 */
public class CCParticleSystem extends CCNode {
    public static final int kCCParticleDurationInfinity = -1;
    public static final int kCCParticleStartSizeEqualToEndSize = -1;
    public static final int kCCParticleStartRadiusEqualToEndRadius = -1;
    public static final int kCCParticleModeGravity = 0;
    public static final int kCCParticleModeRadius = 1;
    public static final int kCCPositionTypeFree = 0;
    public static final int kCCPositionTypeRelative = 1;
    public static final int kCCPositionTypeGrouped = 2;

    protected int totalParticles;
    protected int particleCount;
    protected float duration = kCCParticleDurationInfinity;
    protected float elapsed;
    protected boolean active = true;
    protected CCTexture2D texture;
    protected boolean blendAdditive;
    protected CGPoint gravity = CGPoint.zero();
    protected CGPoint source = CGPoint.zero();
    protected CGPoint centerOfGravity = CGPoint.zero();
    protected CGPoint posVar = CGPoint.zero();
    protected float angle, angleVar, speed, speedVar, tangentialAccel, tangentialAccelVar, radialAccel, radialAccelVar;
    protected float life, lifeVar, startSize, startSizeVar, endSize, endSizeVar, startSpin, startSpinVar, endSpin, endSpinVar;
    protected float emissionRate;
    protected ccColor4F startColor = new ccColor4F(), startColorVar = new ccColor4F(), endColor = new ccColor4F(), endColorVar = new ccColor4F();
    protected int emitterMode = kCCParticleModeGravity;
    protected int positionType = kCCPositionTypeFree;
    protected boolean autoRemoveOnFinish;

    public CCParticleSystem(int numberOfParticles) { totalParticles = numberOfParticles; }

    public void setTexture(CCTexture2D tex) { texture = tex; }

    public CCTexture2D getTexture() { return texture; }

    public void setBlendAdditive(boolean b) { blendAdditive = b; }

    public boolean getBlendAdditive() { return blendAdditive; }

    public boolean isBlendAdditive() { return blendAdditive; }

    public void setGravity(CGPoint g) { gravity = CGPoint.make(g.x, g.y); }

    public CGPoint getGravity() { return CGPoint.make(gravity.x, gravity.y); }

    public void setSource(CGPoint s) { source = CGPoint.make(s.x, s.y); }

    public CGPoint getSource() { return CGPoint.make(source.x, source.y); }

    public void setCenterOfGravity(CGPoint p) { centerOfGravity = CGPoint.make(p.x, p.y); }

    public void setPosVar(CGPoint p) { posVar = CGPoint.make(p.x, p.y); }

    public int getTotalParticles() { return totalParticles; }

    public void setTotalParticles(int n) { totalParticles = n; }

    public int getParticleCount() { return particleCount; }

    public float getDuration() { return duration; }

    public void setDuration(float d) { duration = d; }

    public void setEmissionRate(float r) { emissionRate = r; }

    public float getEmissionRate() { return emissionRate; }

    public void setLife(float l) { life = l; }

    public void setSpeed(float s) { speed = s; }

    public void setAngle(float a) { angle = a; }

    public void setStartSize(float s) { startSize = s; }

    public void setEndSize(float s) { endSize = s; }

    public void setStartColor(ccColor4F c) { startColor = c; }

    public void setEndColor(ccColor4F c) { endColor = c; }

    public void setPositionType(int t) { positionType = t; }

    public void setAutoRemoveOnFinish(boolean b) { autoRemoveOnFinish = b; }

    public boolean isActive() { return active; }

    public void resetSystem() {
        active = true;
        elapsed = 0;
    }

    public void stopSystem() { active = false; }

    public boolean isFull() { return particleCount >= totalParticles; }
}
