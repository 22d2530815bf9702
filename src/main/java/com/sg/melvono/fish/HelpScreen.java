/*
 * Shows a help screen of nine pages laid side by side, WIDTH apart, inside a parallax node under a
 * frame sprite, with a back button that returns to the fish scene. Touch-begin stops any running
 * snap and records the time and the touch point. Touch-moved drags the page strip sideways,
 * allowing up to 20 units of overscroll at either end. Touch-ended finds the page span that holds
 * the strip's offset, then either flips one page on a quick swipe or animates to the nearest page.
 */
package com.sg.melvono.fish;

import android.view.MotionEvent;

import com.sg.melvono.fish.google.FishActivity;
import com.umeng.share.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCParallaxNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class HelpScreen extends CCLayer  {
	private CCSprite touchSprite;
	/**
	 * Last touch point in window coordinates, updated on every move; touch-ended measures the
	 * final step from it.
	 */
	private CGPoint previousLocation = new CGPoint();
	/**
	 * Time of the last begin or move event; touch-ended treats a release within 100 ms of it as a
	 * quick swipe.
	 */
	private long previousTime = 0;
	private CGPoint startposition = CGPoint.make(0, 0);//第一个触点移动的起始点
	/**
	 * Also the snap unit: page i rests when the strip's x is -i*WIDTH.
	 */
	private float WIDTH = 600;//图片块间距
	private int MIN_DIFF= 30;//松开点与起始点之间距离大于这个值-快速滑动
	private List<CCSprite> spriteList = new ArrayList<CCSprite>();
	/**
	 * Holds every page; it is added with tag 1, which is how the touch handlers find it through
	 * getChild(1).
	 */
	CCParallaxNode parallaxNode;
	CCSprite kuang;
	
	public HelpScreen() {
		setIsTouchEnabled(true);
		CGSize s = CCDirector.sharedDirector().winSize();
		kuang = CCSprite.sprite("images/help/help_kuang.png");
		kuang.setPosition(CGPoint.make(s.width/2, s.height/2));
		addChild(kuang,2);

		String filePath = CCDirector.sharedDirector().getActivity().getResources().getString(R.string.path_help);
		parallaxNode = CCParallaxNode.node();
		// Pages howtoplay01 to howtoplay09 are placed at x = SCALE_X*400 + i*WIDTH with parallax
		// ratio 1, so they move exactly with the node.
		for(int i=0;i<9;i++){
			CCSprite sprite = CCSprite.sprite(filePath+"howtoplay0"+(i+1)+".jpg");
			parallaxNode.addChild(sprite, 1, 1f, 1f,FishActivity.SCALE_X*400 + i*WIDTH, 20+kuang.getPosition().y);
			spriteList.add(sprite);
		}

		// At z 1 the pages sit under the frame at z 2; tag 1 is the key that getChild(1) uses.
		addChild(parallaxNode, 1, 1);
		
	    // The selector string is resolved by name, so renaming mainMenu stops the button from
	    // working.
	    CCMenuItemImage imi = CCMenuItemImage.item(filePath+"help_back1.png", filePath+"help_back2.png", this, "mainMenu"); 
	    imi.setPosition(CGPoint.make(400, 30));
	    
	    CCMenu menu = CCMenu.menu(imi);
	    menu.setPosition(CGPoint.make(0, 0));
	    // The menu is a child of the frame, so its (400, 30) item position is relative to the
	    // frame sprite.
	    kuang.addChild(menu);
	}

	/**
	 * Wraps a new layer in a scene and scales the whole scene by the activity's X and Y factors.
	 */
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		HelpScreen layer = new HelpScreen();
		scene.addChild(layer);
		scene.setScaleX(FishActivity.SCALE_X);
        scene.setScaleY(FishActivity.SCALE_Y);
		
		return scene;
	}
	

	public void mainMenu(Object sender) {
		CCDirector.sharedDirector().replaceScene(FishScreen.scene());
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		touchSprite = getTouchSprite(event);

        CCNode bgNode = getChild(1);     
        // Halts a snap still in progress, so the drag starts from wherever the strip is now.
        bgNode.stopAllActions();
        previousTime = System.currentTimeMillis();
        previousLocation.set(event.getX(), event.getY());
        // Kept for the whole gesture; touch-ended compares it with the release point to get the
        // swipe direction.
        startposition.set(event.getX(), event.getY());
		return true;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CGPoint diff = CGPoint.zero();
		CGPoint prevLocation = CCDirector.sharedDirector().convertToGL(previousLocation);
		CGPoint endLocation = CGPoint.make(event.getX(), event.getY());
		CCNode bgNode = getChild(1);
		CGPoint startPoint = CCDirector.sharedDirector().convertToGL(startposition);
		CGPoint endPoint =  CCDirector.sharedDirector().convertToGL(endLocation);
		// Only the last step since the final move is added, so tmp is the strip position including
		// that step.
		diff.x = endLocation.x - prevLocation.x;
		diff.y = 0;

		touchSprite =null;
		CGPoint tmp = CGPoint.ccpAdd(bgNode.getPosition(), diff);

		// Picks the first page whose span holds tmp.x, and any tmp.x above 0 matches i = 0.
		// Example: tmp.x = -700 lies between -600 and -1200, so i = 1. A value exactly on a
		// boundary, such as -600 or 0, matches no page, and no animation starts.
		for (int i =0;i<spriteList.size();i++){
			if (tmp.x < i*WIDTH*-1 && tmp.x > (i+1)*WIDTH*-1 || tmp.x > 0) {
			    long time = System.currentTimeMillis()-previousTime;
				// A quick left swipe needs release within 100 ms of the last move and more than 30
				// units of leftward travel since the start, and is skipped on the last page. A
				// quick right swipe instead goes to page i.
				if (time < 100 && endPoint.x - startPoint.x < MIN_DIFF*-1 && i < spriteList.size()-1) {//向左移动
					CCIntervalAction  go = CCMoveTo.action(0.2f, CGPoint.make((i+1)*WIDTH*-1, 0));
		            bgNode.runAction(go);
				}else if (time < 100 && endPoint.x - startPoint.x > MIN_DIFF && i >=0){//向右移动
					CCIntervalAction  go = CCMoveTo.action(0.2f, CGPoint.make((i)*WIDTH*-1, 0));
		            bgNode.runAction(go);
				}else if(tmp.x > i*WIDTH*-1 - WIDTH/2){//回弹到最近的一页
					float tempx = (tmp.x+ i*WIDTH)*-1;
			        CCIntervalAction  go = CCMoveBy.action(0.3f*Math.abs(tempx)/WIDTH, CGPoint.make(tempx, 0));
		            bgNode.runAction(go);
				}else{
					float tempx = (tmp.x+ (i+1)*WIDTH)*-1;
			        CCIntervalAction  go = CCMoveBy.action(0.3f*Math.abs(tempx)/WIDTH, CGPoint.make(tempx, 0));
		            bgNode.runAction(go);
				}
	            break;
			}
		}

       
		previousTime = 0;
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		// The remembered page is dropped once the finger leaves it or reaches another page.
		if (touchSprite != null){
			CCSprite tS = getTouchSprite(event);
			if (tS == null){
				touchSprite = null;
			} else if (!tS.equals(touchSprite)){
				touchSprite = null;
			}
		}
		CGPoint diff = CGPoint.zero();
		// Refreshed on each move, so touch-ended times only the last step and not the whole drag.
		previousTime = System.currentTimeMillis();
		CGPoint touchLocation = CGPoint.make(event.getX(), event.getY());//窗口坐标系
		CGPoint location = CCDirector.sharedDirector().convertToGL(touchLocation);
		CGPoint prevLocation = CCDirector.sharedDirector().convertToGL(previousLocation);
		
		// Both points go into the frame's node space so that diff uses the strip's units rather
		// than window pixels.
		kuang.convertToNodeSpace(location.x, location.y, location);
		kuang.convertToNodeSpace(prevLocation.x, prevLocation.y, prevLocation);
		
		
		diff.x = location.x - prevLocation.x;
		diff.y = 0;

		CCNode bgNode = getChild(1);
		CGPoint tmp = CGPoint.ccpAdd(bgNode.getPosition(), diff);
		// The last page rests at -(n-1)*WIDTH, which is -4800 for nine pages, and the first at 0.
		// Past either end the strip may overshoot by up to 20 and is then pinned at that limit.
		if (tmp.x < (spriteList.size()-1)*-1*WIDTH){
			if (tmp.x < (spriteList.size()-1)*-1*WIDTH - 20){
				bgNode.setPosition((spriteList.size()-1)*WIDTH*-1-20, bgNode.getPosition().y);
			}else{
				bgNode.setPosition(CGPoint.ccpAdd(bgNode.getPosition(), diff));
			}
		}else if(tmp.x > 0){
			if(tmp.x >20){
				bgNode.setPosition(20, 0);
			}else{
				bgNode.setPosition(CGPoint.ccpAdd(bgNode.getPosition(), diff));
			}
		}else {
			bgNode.setPosition(CGPoint.ccpAdd(bgNode.getPosition(), diff));
		}
		
		// Stores the raw window point, in the same coordinates that touch-begin saves.
		previousLocation = touchLocation;
		
		return true;
	}
	
    /**
     * Returns the page under the touch, or null. Every page is assumed to share page 0's position,
     * anchor and size, offset by i*WIDTH.
     */
    public CCSprite getTouchSprite(MotionEvent ev) {
		CCSprite touchedSprite = null;
		
		CCNode bgNode = getChild(1);
		CGPoint local = CGPoint.make(0,0);
		
		CGPoint pos = null;
		CGPoint pnt = null;
		CGSize size = null;
			
		for(int i = 0; i < spriteList.size(); ++i) {
			CGRect rect = CGRect.make(0, 0, 0, 0);
			CGPoint touchLocation = CGPoint.make(ev.getX(), ev.getY());
			CGPoint location = CCDirector.sharedDirector().convertToGL(touchLocation);
			CCSprite sprite = spriteList.get(i);
			kuang.convertToNodeSpace(location.x, location.y, local);
			
			if (i == 0){
				CGPoint posRef = sprite.getPositionRef();
				pos = CGPoint.make(0,0);
				kuang.convertToNodeSpace(posRef.x, posRef.y, pos);
				pnt = sprite.getAnchorPointRef();
				size = sprite.getContentSizeRef();
			}
			rect.set(i*WIDTH + pos.x -  size.width * pnt.x, pos.y - size.height * pnt.y, 
					size.width, size.height);
			
			// Subtracting the strip's offset turns the touch into unscrolled page coordinates.
			// Example: with the strip at x = -600, a touch at local x = 100 is tested at 700.
			if(rect.contains(bgNode.getPosition().x*-1 + local.x, bgNode.getPosition().y*-1 + local.y)) {
				touchedSprite = sprite;
				break;
			}
		}
		
		// Null when no page rect contains the point.
		return touchedSprite;
    }
}
