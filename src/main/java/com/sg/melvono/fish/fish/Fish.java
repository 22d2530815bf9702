/*
 * Animated fish sprite that swims along a Path one segment at a time, plays a catch animation and
 * then removes itself. go places the fish at point 0 and moves it to point 1, and each finished
 * move calls next, which advances pathPosition, turns and moves to the following point; after the
 * segment that ends at the last point, clear detaches the fish. catched(int, float, float) stops
 * all movement, loops the catch frames and then calls catched(), which clears the fish and starts
 * the coin animation on the TopLayer. status moves RUN, then CATCHED or OUT; subclasses supply
 * frames, coin value, type, effect size and anchor.
 */
package com.sg.melvono.fish.fish;

import com.sg.melvono.fish.Path;
import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.util.ContextConfigure;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGSize;

public class Fish extends CCSprite {
	private CCAnimation swimAnimation;
	private CCAnimation catchedAnimation;
	int fishCoin;
	float startX, startY;
	float effectWidth, effectHeight;

	/**
	 * The status values are plain mutable statics: OUT 0, RUN 1, CATCHED 2.
	 */
	public static int RUN = 1;
	public static int CATCHED = 2;
	public static int OUT = 0;
	CCNode node;
	
	private int fishType = 1;
	private float probability = 1f;// 捕到该鱼的概率
	private int coin = 5;
	public boolean isAchieve = false; // 捕虾南瓜灯的时候，能不能捕获这只鱼
	private int speed = 50;// 行进速度
	private boolean isFrogCatch = false;
	int status = RUN; // 是否在运行
	/**
	 * Path rotation of the previous segment; each turn is this minus the new rotation, so the
	 * fish's start-up turn is measured from 180.
	 */
	float preAngle = 180; // 上一次角度
	boolean isAccelerate = false;

	/**
	 * 0 while the fish is not escaping, otherwise the System.currentTimeMillis() value taken when
	 * runAway sped it up.
	 */
	long escapeTime = 0;
	int pathPosition = 0;
	private Path path;

	/**
	 * Swim frames are name01.png to nameNN.png for size frames; catch frames are name + "catch_0"
	 * + i, which gives two-digit names only while i is below 10. setAnchorPoint is dispatched to
	 * the subclass override even while this constructor runs. fish11_ and fish12_ swim at 0.05 s
	 * per frame instead of 0.1 s.
	 */
	public Fish(String name, int size, int catchSize) {
		super(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(
				name + "01.png"));
		setAnchorPoint();
		float delay = 0.1f;
		if (name.equals("fish11_") || name.equals("fish12_")) {
			delay = 0.05f;
		}
		swimAnimation = CCAnimation.animation("swim", delay);
		for (int i = 0; i < size; i++) {
			swimAnimation.addFrame(CCSpriteFrameCache.sharedSpriteFrameCache()
					.getSpriteFrame(String.format("%s%02d.png", name, i + 1)));
		}

		catchedAnimation = CCAnimation.animation("catched", 0.1f);
		name += "catch_";
		for (int i = 1; i <= catchSize; i++) {
			catchedAnimation.addFrame(CCSpriteFrameCache.sharedSpriteFrameCache()
					.getSpriteFrame(String.format("%s0" + i + ".png", name)));
		}
	}

	// 设置锚点
	public void setAnchorPoint() {
		this.setAnchorPoint(0, 0.5f);
	}

	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	public void catched(int fishCoin, float startX, float startY) {
		this.fishCoin = fishCoin;
		this.startX = startX;
		this.startY = startY;

		// 停止鱼的移动

		stopAllActions();
		status = CATCHED;
		CCAnimate animate = CCAnimate.action(catchedAnimation);

		// Fish worth 100, 120 or 150 loop the catch frames 6 times and the rest 4; with 4 catch
		// frames at 0.1 s, 4 loops last 1.6 s before the fish disappears.
		int times = (fishCoin == 100 || fishCoin == 120 || fishCoin == 150) ? 6
				: 4;
		CCRepeat repeat = CCRepeat.action(animate, times);
		// Runs the no-argument catched() once the loops end, which clears the fish and pays out
		// fishCoin.
		CCCallFunc fun = CCCallFunc.action(this, "catched");
		CCSequence sequence = CCSequence.actions(repeat, fun);
		this.runAction(sequence);
	}

	// 开始游动
	public void go() {
		// go only starts a fish whose pathPosition is still 0; the sprite stays hidden until the
		// instant turn has been applied.
		if (pathPosition == 0) {
			this.setPosition(path.getPathPoint(0));

			float rotation = path.getRotate(0);
			float angle = preAngle - rotation;
			preAngle = rotation;

			this.setVisible(false);
			CCRotateTo rotate = CCRotateTo.action(0f, angle);
			float s = path.getS(0);
			// Segment time is length over speed: a segment of 200 at speed 50 takes 4 s, so a
			// speed change only shows from the next segment on.
			float time = s / speed;
			CCMoveTo moveTo = CCMoveTo.action(time, path.getPathPoint(1));
			CCSequence sequence = CCSequence.actions(rotate, CCCallFunc
					.action(this, "visible"), moveTo, CCCallFunc.action(this,
					"next"));
			this.runAction(sequence);

			CCAnimate animate = CCAnimate.action(swimAnimation);
			CCRepeatForever repeat = CCRepeatForever.action(animate);
			// The swim loop runs apart from the path moves; stopAllActions in catched and clear
			// ends it too.
			this.runAction(repeat);
		}
	}

	public void visible() {
		this.setVisible(true);
	}

	public void next() {
		pathPosition++;
		float rotation = path.getRotate(pathPosition);
		float rotationangle = preAngle - rotation;
		preAngle = rotation;
		// The turn is brought into -180..180 so the fish takes the short way round: 170 - (-170) =
		// 340 becomes -20.
		if (rotationangle > 180)
			rotationangle = rotationangle - 360;
		else if (rotationangle < -180)
			rotationangle = rotationangle + 360;

		float s = path.getS(pathPosition);
		float time = s / speed;
		CCRotateBy rotationBy = CCRotateBy.action(time, rotationangle);
		CCMoveTo moveTo = CCMoveTo
				.action(time, path.getPathPoint(pathPosition + 1));
		CCSpawn spawn = CCSpawn.actions(moveTo, rotationBy);
		// The segment from index length-2 ends at the last point, so it is followed by clear
		// instead of another next.
		if (pathPosition == path.length() - 2) {
			CCSequence sequence = CCSequence.actions(spawn, CCCallFunc.action(
					this, "clear"));
			this.runAction(sequence);
		} else {
			CCSequence sequence = CCSequence.actions(spawn, CCCallFunc.action(
					this, "next"));
			this.runAction(sequence);
		}
	}

	public void clear() {
		this.stopAllActions();
		this.removeFromParentAndCleanup(true);

		// OUT marks a fish that has left the scene, whether it swam off or was caught.
		status = OUT;
	}

	/**
	 * The coin animation starts from the catch position saved by catched(int, float, float) and
	 * only when that coin value is above 0.
	 */
	public void catched() {
		clear();
		if (fishCoin > 0) {
			FishActivity game = (FishActivity) CCDirector.sharedDirector()
					.getActivity();
			TopLayer top = (TopLayer) game.result.getChild(2);
			top.coidAnimation(fishCoin, startX, startY);
		}
	}

	// 游回
	public void back() {
		// The path is reversed in place, but go acts only while pathPosition is still 0.
		path.reverse();
		go();
	}

	public float getP() {
		return probability;
	}

	public void setP(float probability) {
		this.probability = probability;
	}

	public int getV() {
		return speed;
	}

	public void setV(int speed) {
		this.speed = speed;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void runAway() {
		// The check on escapeTime keeps repeated calls from multiplying the speed again during one
		// escape.
		if (getEscapeTime() == 0) {
			// 逃跑加速
			setV(getV() * ContextConfigure.FISHESCAPE_TIMES_V);
			setEscapeTime(System.currentTimeMillis());
		}
	}

	public void runAwayEnd() {
		// Speed is restored only after FISHESCAPETIME ms have passed; dividing by the same factor
		// undoes the multiply exactly, e.g. factor k turns 50 into 50k and back into 50.
		if (getEscapeTime() > 0
				&& (System.currentTimeMillis() - getEscapeTime()) >= ContextConfigure.FISHESCAPETIME) {
			setV(getV() / ContextConfigure.FISHESCAPE_TIMES_V);
			setEscapeTime(0);
		}
	}

	public int getFishType() {
		return fishType;
	}

	public void setFishType(int fishType) {
		this.fishType = fishType;
	}

	public boolean isAccelerate() {
		return isAccelerate;
	}

	public void setAccelerate(boolean isAccelerate) {
		this.isAccelerate = isAccelerate;
	}

	public long getEscapeTime() {
		return escapeTime;
	}

	public void setEscapeTime(long escapeTime) {
		this.escapeTime = escapeTime;
	}

	public float getEffectWidth() {
		return effectWidth;
	}

	public void setEffectWidth(float effectWidth) {
		this.effectWidth = effectWidth;
	}

	public float getEffectHeight() {
		return effectHeight;
	}

	public void setEffectHeight(float effectHeight) {
		this.effectHeight = effectHeight;
	}

	public CGSize getContentSize() {

		// Collision size is the effect width by twice the effect height, so subclasses give the
		// effect height as a half-height.
		return CGSize.make(getEffectWidth(), getEffectHeight() * 2);
	}

	public boolean isAchieve() {
		return isAchieve;
	}

	public void setAchieve(boolean isAchieve) {
		this.isAchieve = isAchieve;
	}

	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public boolean isFrogCatch() {
		return isFrogCatch;
	}

	public void setFrogCatch(boolean isFrogCatch) {
		this.isFrogCatch = isFrogCatch;
	}
}
