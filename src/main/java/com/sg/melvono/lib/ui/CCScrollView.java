package com.sg.melvono.lib.ui;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * A width x height view that shows its content top-aligned and lets a finger drag it up and
 * down, within the content's height (content.getContentSize().height, set by the caller).
 * A touch that begins inside the view is kept by it.
 */
public class CCScrollView extends CCLayer {
	
	private CCNode content;
	private float viewHeight;
	private float viewWidth;
	private boolean dragging = false;
	private float lastY;
	private CGPoint local = CGPoint.make(0, 0);
	
	public CCScrollView(float x, float y, float width, float height, CCNode content) {
		setIsTouchEnabled(true);
		// Placed by its anchor like a sprite (callers use anchor (0,1) for the top-left corner).
		setRelativeAnchorPoint(true);
		setContentSize(width, height);
		setPosition(x, y);
		this.viewWidth = width;
		this.viewHeight = height;
		this.content = content;
		
		// A page may hand over content that still sits in an earlier, removed view.
		if (content.getParent() != null) {
			content.getParent().removeChild(content, false);
		}
		content.setAnchorPoint(0, 0);
		content.setPosition(0, topY());
		addChild(content);
	}
	
	//内容顶部对齐时的y
	private float topY() {
		return viewHeight - content.getContentSize().height;
	}
	
	private void scrollBy(float dy) {
		float y = content.getPosition().y + dy;
		float min = topY();
		float max = Math.max(0, min);
		if (y < min) {
			y = min;
		} else if (y > max) {
			y = max;
		}
		content.setPosition(content.getPosition().x, y);
	}
	
	private boolean toLocal(MotionEvent event) {
		CGPoint touch = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		convertToNodeSpace(touch.x, touch.y, local);
		return local.x >= 0 && local.x <= viewWidth && local.y >= 0 && local.y <= viewHeight;
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		dragging = toLocal(event);
		lastY = local.y;
		return dragging;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (!dragging) {
			return false;
		}
		toLocal(event);
		scrollBy(local.y - lastY);
		lastY = local.y;
		return true;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		boolean was = dragging;
		dragging = false;
		return was;
	}
	
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		return ccTouchesEnded(event);
	}
}
