/*
 * Checks that LineBreak draws text into a sprite as wide as the width asked for, with the height
 * growing one line at a time. Lines break at explicit newlines, at spaces in Latin text, and
 * within CJK text that has no spaces.
 */
package com.sg.melvono.fish.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Text is measured as on a device: the host's default (legacy) graphics counts one unit a character. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineBreakTest {

	@Test
	public void wrappedTextStacksItsLinesInTheSpriteHeight() {
		LineBreak lineBreak = new LineBreak();
		float line = lineBreak.lineBreak("Fish", 200, 16).getContentSize().height;
		assertTrue(line >= 16);
		// Three newline-separated words must give exactly three single-line heights.
		assertEquals(3 * line, lineBreak.lineBreak("Fish\nNet\nSea", 200, 16).getContentSize().height, 0);

		CCSprite words = lineBreak.lineBreak("Catch 20 of the 1x fish before the tide comes in", 100, 16);
		// The sprite takes the requested width, not the width of its longest line.
		assertEquals(100, words.getContentSize().width, 0);
		assertTrue(words.getContentSize().height >= 3 * line);
		CCSprite hanzi = lineBreak.lineBreak("在游戏中累计时间超过一个小时", 64, 16);
		// A run of CJK characters with no spaces still breaks into at least three lines within 64
		// units.
		assertTrue(hanzi.getContentSize().height >= 3 * line);
		lineBreak.release();
	}
}
