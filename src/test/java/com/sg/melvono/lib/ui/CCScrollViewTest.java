/*
 * Checks that CCScrollView moves its content only vertically, clamps it between top-aligned and
 * bottom-reached, and ignores touches that begin outside its window.
 */
package com.sg.melvono.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CCScrollViewTest {

	private static MotionEvent at(int action, float x, float y) {
		// MotionEvents carry UI coordinates, with the origin at the top, so the GL point is
		// converted first.
		CGPoint ui = CCDirector.sharedDirector().convertToUI(CGPoint.make(x, y));
		return MotionEvent.obtain(0, 0, action, ui.x, ui.y, 0);
	}

	/** A finger drag at x from y to y + dy (GL space); whether the view took it. */
	private static boolean drag(CCScrollView view, float x, float y, float dy) {
		// Only the began call decides whether the view takes the drag. The move and end calls are
		// made either way.
		boolean taken = view.ccTouchesBegan(at(MotionEvent.ACTION_DOWN, x, y));
		view.ccTouchesMoved(at(MotionEvent.ACTION_MOVE, x, y + dy));
		view.ccTouchesEnded(at(MotionEvent.ACTION_UP, x, y + dy));
		return taken;
	}

	private static CCScrollView view(CCNode content) {
		CCScrollView view = new CCScrollView(0, 0, 100, 100, content);
		view.setAnchorPoint(0, 1);
		view.setPosition(50, 400); // shows x 50..150, y 300..400
		return view;
	}

	@Test
	public void dragsItsContentVerticallyWithinTheContentHeightFromInsideOnly() {
		CCNode content = CCNode.node();
		content.setContentSize(100, 300);
		CCScrollView view = view(content);
		// A 300-high content in a 100-high window starts top-aligned at 100 - 300 = -200.
		assertEquals(-200, content.getPosition().y, 0); // top aligned

		drag(view, 100, 320, 50);
		assertEquals(-150, content.getPosition().y, 0);
		drag(view, 100, 310, 80);
		drag(view, 100, 310, 80);
		// Two 80-unit drags from -150 would reach +10, and they are clamped to 0.
		assertEquals(0, content.getPosition().y, 0); // bottom reached
		drag(view, 100, 390, -80);
		drag(view, 100, 390, -80);
		drag(view, 100, 390, -80);
		// Three -80 drags from 0 would reach -240, and they are clamped to -200.
		assertEquals(-200, content.getPosition().y, 0); // top reached

		// x 10 lies left of the window's 50..150, so the view does not take the drag and nothing
		// moves.
		assertFalse(drag(view, 10, 320, 50));
		assertEquals(-200, content.getPosition().y, 0);

		CCNode shortContent = CCNode.node();
		shortContent.setContentSize(100, 40);
		CCScrollView shortView = view(shortContent);
		drag(shortView, 100, 320, 50);
		drag(shortView, 100, 390, -50);
		// Content shorter than the window ends, after drags both ways, at 60, which is the
		// top-aligned spot 100 - 40.
		assertEquals(60, shortContent.getPosition().y, 0);
	}
}
