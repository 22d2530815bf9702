/*
 * Bullet is a cocos2d sprite that flies from the cannon toward a target and then either opens into
 * a fishing net (types 1 to 4) or, for higher types, is cleared when it reaches the screen edge.
 * fire computes the end point and chains the move with a callback into openNet or clear. openNet
 * swaps the display frame for a net, plays a scale pop and an optional particle, then calls clear,
 * which removes the sprite and sets status to OUT. Status moves from RUN to OPEN to OUT and is
 * read through getStatus. The torpedo path runs yuleiFire, then showWhitePic, screenChangeWhite,
 * openYuleiNet and stopYuleiNet, and needs yuleiFire first because it stores yuleiNode and the
 * target point.
 */
package com.sg.melvono.fish;

import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.layer.BgLayer;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.particle.CCparticleBullet;
import com.sg.melvono.fish.particle.Particle;
import com.sg.melvono.fish.particle.ParticleFactory;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.SoundEngine;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

/**
 * 子弹 渔雷
 *
 */
public class Bullet extends CCSprite
{

	/**
	 * Each bullet keeps its own type, which fire, openNet, the net frame names and the catch
	 * odds read.
	 */
	public int type;// 子弹类型
	public boolean isAchieve = false;//判断渔雷是否到达大屏
	public boolean isYulei1 = false;//对于渔雷类型1闪屏

	/**
	 * Values stored in status; fire and yuleiFire set RUN, the net and explosion methods set OPEN,
	 * and the clearing methods set OUT.
	 */
	public static int RUN = 1;
	public static int OPEN = 2;
	public static int CATCHED = 3;
	public static int OUT = 0;
	/**
	 * Heights of the frames bullet01.png to bullet011.png, read from the sprite frame cache when
	 * the class loads. openNet reads index type - 1, so it expects type in the range 1 to 11.
	 */
	static float[] bulletHeight = new float[11];
	static
	{
		bulletHeight[0] = sprite(CCSpriteFrameCache.spriteFrameByName("bullet01.png")).getContentSize().getHeight();
		bulletHeight[1] = sprite(CCSpriteFrameCache.spriteFrameByName("bullet02.png")).getContentSize().getHeight();
		bulletHeight[2] = sprite(CCSpriteFrameCache.spriteFrameByName("bullet03.png")).getContentSize().getHeight();
		bulletHeight[3] = sprite(CCSpriteFrameCache.spriteFrameByName("bullet04.png")).getContentSize().getHeight();
		bulletHeight[4] = sprite(CCSpriteFrameCache.spriteFrameByName("bullet05.png")).getContentSize().getHeight();
		bulletHeight[5] = sprite(CCSpriteFrameCache.spriteFrameByName("bullet06.png")).getContentSize().getHeight();
		bulletHeight[6] = sprite(CCSpriteFrameCache.spriteFrameByName("bullet07.png")).getContentSize().getHeight();
		bulletHeight[7] = sprite(CCSpriteFrameCache.spriteFrameByName("bullet08.png")).getContentSize().getHeight();
		bulletHeight[8] = sprite(CCSpriteFrameCache.spriteFrameByName("bullet09.png")).getContentSize().getHeight();
		bulletHeight[9] = sprite(CCSpriteFrameCache.spriteFrameByName("bullet010.png")).getContentSize().getHeight();
		bulletHeight[10] = sprite(CCSpriteFrameCache.spriteFrameByName("bullet011.png")).getContentSize().getHeight();
	}
	public boolean isLevel;// 是否是第一次发射的
	/**
	 * Flight speed: the move lasts s / v seconds, with s taken from Path.getS, so a distance of
	 * 720 takes 2 seconds.
	 */
	int v = 360;// 速度

	int status = RUN;// 子弹状态

	public Bullet(int t, CCSpriteFrame file, boolean isLevelUp)
	{
		super(file);
		type = t;
		this.isLevel = isLevelUp;

	}

	public Bullet(int t, CCSpriteFrame file)
	{
		super(file);
		type = t;

	}

	/**
	 * Rotation last applied by fire, yuleiFire or openNet; getRotate returns it.
	 */
	float r;// 子弹旋转的角度

	CCparticleBullet emitter;

	public void fire(float startX, float startY, float endX, float endY)
	{
		setPosition(startX, startY);
		float r1 = Path.getRotate(startX, startY, endX, endY);
		float x;
		float y;
		// The sprite's rotation is 90 minus the angle that Path.getRotate returns for the start
		// and end points.
		r = 90 - r1;
		CCRotateTo rotate = CCRotateTo.action(0, r);
		runAction(rotate);
		// k is dx/dy toward the target; k1 and k2 are the same ratio toward the top corners
		// (0,480) and (800,480). They pick the edge where a type above 4 leaves the screen. For a
		// start of (400,0) and an end of (400,100): k=0, k1≈-0.83 and k2≈0.83, so the top edge is
		// chosen and the end point is (400,480).
		float k = (endX - startX) / (endY - startY);
		float k1 = (0 - startX) / (480 - startY);
		float k2 = (800 - startX) / (480 - startY);
		// Types 1 to 4 stop on an ellipse around x=400 whose radii grow with type; for type 1 at
		// r1=90 the end point is (400, startY+312).
		if (type == 1)
		{
			x = 400f + (float) (240f * Math.cos(Math.toRadians(r1)));
			y = startY + (float) (312f * Math.sin(Math.toRadians(r1)));
		}
		else if (type == 2)
		{
			x = 400f + (float) (321.6 * Math.cos(Math.toRadians(r1)));
			y = startY + (float) (384f * Math.sin(Math.toRadians(r1)));
		}
		else if (type == 3)
		{
			x = 400f + (float) (360f * Math.cos(Math.toRadians(r1)));
			y = startY + (float) (432f * Math.sin(Math.toRadians(r1)));
		}
		else if (type == 4)
		{
			x = 400f + (float) (422.4 * Math.cos(Math.toRadians(r1)));
			y = startY + (float) (456f * Math.sin(Math.toRadians(r1)));
		}
		else if (k < k1)
		{
			x = 0;
			y = -1 * startX / k + startY;
		}
		else if (k >= k1 && k < k2)
		{
			y = 480f;
			x = (480f - startY) * k + startX;
		}
		else
		{
			x = 800f;
			y = (800f - startX) / k + startY;
		}

		float s = Path.getS(startX, startY, x, y);
		CCMoveTo moveTo = CCMoveTo.action(s / v, CGPoint.ccp(x, y));

		if (ContextConfigure.IS_SHOW_PARTICLE)
		{// 子弹粒子
			emitter = ParticleFactory.getBullet();
			if (emitter != null)
			{
				// The trail emitter sits at the sprite's bottom centre as a child, so it moves
				// with the bullet; both branches set the same gravity.
				emitter.setPosition(CGPoint.ccp(getContentSize().width / 2, 0));
				if (k > 0)
				{
					emitter.setGravity(CGPoint.ccp(-100f, 0f));
				}
				else
				{
					emitter.setGravity(CGPoint.ccp(-100f, 0f));
				}
				emitter.setTexture(CCTextureCache.sharedTextureCache().addImage("images/stars.png"));

				addChild(emitter, 1020);
			}
		}
		CCMySequence c ;
		// Torpedo types end their flight with clear; the other types call openNet(Object,Object)
		// with this bullet, so the net opens wherever the move finished.
		if(type>4){
			//渔雷
			CCCallFunc clear = CCCallFunc.action(this, "clear");
			c = new CCMySequence(moveTo, clear);
		}else{
			CCCallFuncND opennet = CCCallFuncND.action(this, "openNet", this);
			c = new CCMySequence(moveTo, opennet);
		}
		runAction(c);
		status = RUN;
	}
	
	/**<li>Meothdname:yuleiFire
	 * <li>Description:渔雷 实现增加炸型
	 * <li>@param endX
	 * 
	 */
	CCNode yuleiNode ;
	float yuleiX;
	float yuleiY;
	/**
	 * Draws the torpedo as a separate sprite on yuleiNode that loops frames boom1 to boom3, turns,
	 * and moves to the target in 1 second. It then calls showWhitePic, and clearYulei removes it.
	 * The target point is kept for openYuleiNet.
	 */
	public void yuleiFire(float endX, float endY,CCNode yuleiNode)
	{
		SoundEngine.playMusic(ContextConfigure.MUSIC_yulei1fire);//播放渔泪发射的音效
		//进来先开启发射渔雷的音效
		this.yuleiNode = yuleiNode;
		this.yuleiX = endX;
		this.yuleiY = endY;
		// Launches from the horizontal centre of yuleiNode, 10 scaled units above its bottom.
		float startX = yuleiNode.getContentSize().width/2;
		float startY = 10f * FishActivity.SCALE;
		setPosition(startX, startY);
		float r1 = Path.getRotate(startX, startY, endX, endY);
		r = 90 - r1;

		CCRotateTo rotate = CCRotateTo.action(0, r);
		//渔雷的动画
		ArrayList<CCSpriteFrame> list = new ArrayList<CCSpriteFrame>();
		for (int i = 1; i <= 3; i++)
		{
			list.add(CCSpriteFrameCache.spriteFrameByName("boom" + i + ".png"));
		}
		CCAnimation animation = CCAnimation.animation("yulei1Fire", list);
		CCAnimate yulei1FireAnimat = CCAnimate.action(0.1f,animation,true);
		//渔雷初始化
		CCSprite yulei = CCSprite.sprite(list.get(0));
		yulei.setPosition(startX,startY);
		yulei.runAction(CCRepeatForever.action(yulei1FireAnimat));
		yuleiNode.addChild(yulei,3100);

		CCMoveTo moveTo = CCMoveTo.action(1f,CGPoint.ccp(endX,endY));
		//渔雷移除
		CCCallFuncND fun = CCCallFuncND.action(this,"clearYulei",yulei);
		CCCallFuncND opennet = CCCallFuncND.action(this, "showWhitePic", yulei);
		CCSequence c = CCSequence.actions(rotate,moveTo,opennet,fun);

		yulei.runAction(c);
		status = RUN;
	}

	/**
	 * @param endx
	 * @param endy
	 * @param f
	 *            f是否是明天的网
	 * */
	public void openNet(float endx, float endy, boolean f)
	{
		openNet(endx, endy, f, false);
	}

	/**
	 * @param endx
	 * @param endy
	 * @param f
	 *            是否是明天的网
	 */
	public void openNet(float endx, float endy, boolean f, boolean isOpenAuto)
	{
		// The net is lifted by 20 units unless f is true.
		int parH = 20;
		if (f)
		{
			parH = 0;
		}
		SoundEngine.playMusic(ContextConfigure.MUSIC_opennet);
		if (emitter != null)
		{
			ParticleFactory.releaseBullet(emitter.getId());
		}
		// When called from the flight sequence's own callback, the running actions are left alone.
		// Otherwise every action is stopped first, so a bullet still in flight stops before the
		// net animation starts.
		if (!isOpenAuto)
		{// 自动发射不能暂停Action
			stopAllActions();
		}
		Particle p = null;
		// If getNet throws, p stays null, and playParticle and stopParticle then do nothing.
		try
		{
			if (ContextConfigure.IS_SHOW_PARTICLE)
			{
				p = ParticleFactory.getNet(Fire.level);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		CCCallFuncND play = CCCallFuncND.action(this, "playParticle", p);

		// Moves the net centre forward along the firing line by half the bullet height, with the
		// angle taken from the bottom centre of the device (y=5). At r=90 this gives x=endx and
		// y=endy+height/2+parH; above 90 the cosine term is subtracted.
		float height = bulletHeight[type - 1];
		r = 90 - Path.getRotate(FishActivity.DEVICE_WIDTH / 2.0f, 5, endx, endy);
		float x, y;
		if (r <= 90)
		{
			x = (float) (endx + Math.cos(Math.toRadians(r)) * height / 2);
			y = (float) (endy + Math.sin(Math.toRadians(r)) * height / 2) + parH;
		}
		else
		{
			x = (float) (endx - Math.cos(Math.toRadians(r)) * height / 2);
			y = (float) (endy + Math.sin(Math.toRadians(r)) * height / 2) + parH;
		}
		setPosition(x, y);
		// Frame name built from type, so type 3 shows net03.png.
		setDisplayFrame(CCSpriteFrameCache.spriteFrameByName("net0" + type + ".png"));

		CCRotateTo rotate = CCRotateTo.action(0f, 0f);
		CCScaleTo scalesmall = CCScaleTo.action(0, 0.2f);
		CCCallFunc visible = CCCallFunc.action(this, "visible");

		CCScaleTo scaleBig = CCScaleTo.action(0.1f, 1.2f);
		CCScaleTo scaleBig2 = CCScaleTo.action(0.1f, 0.9f);
		CCScaleTo scaleBig3 = CCScaleTo.action(0.1f, 1.0f);
		CCDelayTime delay = CCDelayTime.action(1f);

		CCCallFuncND stop = CCCallFuncND.action(this, "stopParticle", p);

		CCCallFunc clear = CCCallFunc.action(this, "clear");

		// Resets rotation, shrinks to 0.2, shows the net, and pops it to 1.2, 0.9 and 1.0 over 0.3
		// s. It then starts the particle, holds for 1 s, releases the particle and calls clear;
		// status stays OPEN until clear sets OUT.
		CCSequence sequence = CCSequence.actions(rotate, scalesmall, visible,
				scaleBig, scaleBig2, scaleBig3, play, delay, stop, clear);

		runAction(sequence);
		status = OPEN;
	}
	
	/**
	 * @Meothdname:openYuleiNet
	 * @Description:渔雷动画播放完毕之后播放的爆炸动画
	 */
	public void openYuleiNet( )
	{
		TopLayer topLayer = (TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2);
		// 200009 is the tag screenChangeWhite gives to its white flash sprite.
		topLayer.removeChild(200009, true);
		setPosition(yuleiX, yuleiY);

		ArrayList<CCSpriteFrame> list = new ArrayList<CCSpriteFrame>();
		for (int i = 0; i < 15; i++)
		{
			// Builds names yulei1_01.png to yulei1_15.png with a two-digit index.
			list.add(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(String.format("%s%02d.png", "yulei1_", i + 1)));
		}
		CCAnimation animation = CCAnimation.animation("yuleiNetAnimation",0.15f,list);
		// Fifteen frames at 0.15 s make a 2.25 s loop. The 2.55 s delay below therefore lets one
		// full pass and 0.3 s of the next play before stopYuleiNet removes the sprite.
		CCAnimate animate = CCAnimate.action(animation);
		final CCSprite yuleiAn = CCSprite.sprite(list.get(0));
		yuleiAn.setPosition(yuleiX,yuleiY);
		yuleiNode.addChild(yuleiAn,2000,111);

		CCCallFuncND stop = CCCallFuncND.action(this, "stopYuleiNet", yuleiAn);
		CCDelayTime delay = CCDelayTime.action(2.55f);
		CCSequence c = CCSequence.actions(delay,stop);
		yuleiAn.runAction(c);

		yuleiAn.runAction(CCRepeatForever.action(animate));
		//背景震动
		BgLayer bgLayer = (BgLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(0);
		bgLayer.shake();
		status = OPEN;
	}

	/**
	 * @param sender
	 * @param data
	 */
	public void stopYuleiNet(Object sender, Object data)
	{
		// data is the explosion sprite passed by openYuleiNet; it is stopped, detached, and status
		// becomes OUT.
		CCSprite p = (CCSprite) data;
		p.stopAllActions();
		p.removeFromParentAndCleanup(true);
		status = OUT;
	}

	/**
	 * 升级时在指定位置直接打开网
	 */
	public void openLevelUpNet(float endx, float endy)
	{
		// Same pop as openNet, but with no head offset and no rotation reset. The sprite is hidden
		// until the visible callback, the hold is 0.4 s, and the sequence ends in clearLevel
		// rather than clear.
		SoundEngine.playMusic(ContextConfigure.MUSIC_opennet);
		Particle p = null;
		if (ContextConfigure.IS_SHOW_PARTICLE)
		{
			p = ParticleFactory.getNet(Fire.level);
		}
		CCCallFuncND play = CCCallFuncND.action(this, "playParticle", p);

		setVisible(false);
		setPosition(endx, endy);
		setDisplayFrame(CCSpriteFrameCache.spriteFrameByName("net0" + type + ".png"));

		CCScaleTo scalesmall = CCScaleTo.action(0, 0.2f);
		CCCallFunc visible = CCCallFunc.action(this, "visible");

		CCScaleTo scaleBig = CCScaleTo.action(0.1f, 1.2f);
		CCScaleTo scaleBig2 = CCScaleTo.action(0.1f, 0.9f);
		CCScaleTo scaleBig3 = CCScaleTo.action(0.1f, 1.0f);
		CCDelayTime delay = CCDelayTime.action(0.4f);

		CCCallFuncND stop = CCCallFuncND.action(this, "stopParticle", p);

		CCCallFunc clear = CCCallFunc.action(this, "clearLevel");

		CCSequence sequence = CCSequence.actions(visible, scalesmall,
				scaleBig, scaleBig2, scaleBig3, play, delay, stop, clear);

		runAction(sequence);
		status = OPEN;
	}

	/**
	 * 清除网
	 */
	public void clearNet()
	{
	}

	public void clearLevel()
	{
		// Unlike clear, this does not touch the trail emitter.
		stopAllActions();
		removeFromParentAndCleanup(true);
		status = OUT;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public float getRotate()
	{
		return r;
	}

	public void visible()
	{
		setVisible(true);
	}

	public void clear()
	{
		setVisible(true);
		// The emitter is released only if isUsed reports true and it is either detached or still
		// parented to this bullet; an emitter already attached elsewhere is left alone.
		if (emitter != null)
		{
			if (emitter.isUsed() && (emitter.getParent()==null||emitter.getParent().equals(this)))
			{
				ParticleFactory.releaseBullet(emitter.getId());
			}

		}

		removeFromParentAndCleanup(true);
		status = OUT;
	}
	
	/**<li>Meothdname:clearYulei
	 * <li>Description:清除渔雷
	 * <li>@param sender
	 * <li>@param data
	 * 
	 */
	public void clearYulei(Object sender, Object data)
	{
		CCSprite p = (CCSprite) data;
		p.removeFromParentAndCleanup(true);
	}

	public void playParticle(Object sender, Object data)
	{
		// p is null when particles are off or getNet failed. Otherwise it is added to the bullet's
		// parent at the FISHNET layer, so the bullet needs a parent at this point.
		if (data != null)
		{
			Particle p = (Particle) data;
			getParent().addChild(p, ContextConfigure.FISHNET);
			p.setPosition(getPosition());
			p.setSource(getPosition());
			p.setTexture(CCTextureCache.sharedTextureCache().addImage("images/stars.png"));
		}
	}

	public void stopParticle(Object sender, Object data)
	{
		if (data != null)
		{
			Particle p = (Particle) data;
			// Gives the net particle back to ParticleFactory by its id.
			ParticleFactory.releaseNet(p.getId());
		}
	}

	/**
	 * Move中调用 自动发炮弹
	 * 
	 * @param sender
	 * @param data
	 */
	public void openNet(Object sender, Object data)
	{
		// data is the bullet passed by fire's sequence; the net opens at its arrival point with f
		// false and isOpenAuto true.
		Bullet b = (Bullet) data;
		openNet(b.getPosition().x, b.getPosition().y, false, true);
	}

	/**<li>Meothdname:showWhitePic
	 * <li>Description:屏幕闪白
	 * <li>@param sender
	 * <li>@param data 
	 * 
	 */
	public void showWhitePic(Object sender, Object data){
		// sender and data are ignored.
		screenChangeWhite();
	}

	public boolean isLevel()
	{
		return isLevel;
	}

	public void setLevel(boolean isLevel)
	{
		this.isLevel = isLevel;
	}

	public boolean isAchieve() {
		return isAchieve;
	}

	public void setAchieve(boolean isAchieve) {
		this.isAchieve = isAchieve;
	}
	public boolean isYulei1() {
		return isYulei1;
	}

	public void setYulei1(boolean isYulei1) {
		this.isYulei1 = isYulei1;
	}

	/**
	 * @Meothdname:screenChangeWhite
	 * @Description:渔雷爆炸时屏幕闪白并渐渐消失
	 */
	public void screenChangeWhite(){
		//把它放到最上层
		CCSprite wrap = CCSprite.sprite("images/white.png");

		// (400,240) is the centre of an 800x480 layout; the scale stretches the image to cover it
		// at opacity 150.
		wrap.setPosition(400f, 240f);
		wrap.setScaleX(80f);
		wrap.setScaleY(48f);
		yuleiNode.addChild(wrap,20000,200009);
		wrap.setOpacity(150);

		// The flash holds 0.2 s, fades over 0.2 s, then clearwhite removes it.
		CCDelayTime delay1 = CCDelayTime.action(0.2f);
		CCFadeOut out = CCFadeOut.action(0.2f);
		CCCallFuncND clearwhite = CCCallFuncND.action(this,"clearwhite",wrap);
		CCSequence c = CCSequence.actions(delay1,out,clearwhite);
		wrap.runAction(c);
		//渔雷爆网
		openYuleiNet();
	}
	public void clearwhite(Object sender, Object data){
		// data is the flash sprite from screenChangeWhite.
		CCSprite p = (CCSprite) data;
		p.stopAllActions();
		p.removeFromParentAndCleanup(true);
	}

}
