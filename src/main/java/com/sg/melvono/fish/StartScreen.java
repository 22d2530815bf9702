/*
 * Shows a start backdrop with an endlessly looping eight-frame animated sprite on it. The scene
 * factory scales the scene on X and Y separately. The constructor creates the backdrop before
 * calling init, because init attaches the animated sprite to that backdrop and needs it to exist.
 */
package com.sg.melvono.fish;

import com.sg.melvono.fish.google.FishActivity;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class StartScreen extends CCLayer {
  CCSprite bg;

  /**
   * Separate X and Y scales let the scene stretch to the screen without keeping its aspect ratio.
   */
  public static CCScene scene() {
    CCScene result = CCScene.node();
    result.addChild(new StartScreen());
    result.setScaleX(FishActivity.SCALE_X);
    result.setScaleY(FishActivity.SCALE_Y);
    return result;
  }

  public StartScreen() {
    CGSize s = CCDirector.sharedDirector().winSize();
    bg = CCSprite.sprite("images/bg.png");
    bg.setPosition(CGPoint.make(s.width / 2, s.height / 2));
    addChild(bg, 0, 1);
    this.init();

  }

  @Override
  public void onEnter() {
    super.onEnter();
  }

  /**
   * 动物
   */
  public void init() {
    // PLIST
    CCSpriteFrameCache sfc = CCSpriteFrameCache.sharedSpriteFrameCache();
    // The frames must be in the shared cache before the name lookups below, which read fly01.png
    // to fly08.png.
    sfc.addSpriteFrames("images/fish.plist");

    ArrayList<CCSpriteFrame> array = new ArrayList<>();
    for (int i = 1; i <= 8; i++) {
      array.add(sfc.getSpriteFrame("fly0" + i + ".png"));
    }
    // At 0.1 s per frame, eight frames give one 0.8 s cycle, which the repeat action loops
    // forever.
    CCAnimation animation = CCAnimation.animation("fly", 0.1f, array);
    CCAnimate animate = CCAnimate.action(0.1f, animation, true);
    CCSprite f = CCSprite.sprite(array.get(0));
    bg.addChild(f);
    // The position is in the backdrop's own coordinates, since the sprite is its child.
    f.setPosition(100, 100);
    f.runAction(CCRepeatForever.action(animate));

  }
}
