package com.sg.melvono.fish.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.opengl.GLResourceHelper;

/**
 * 文字换行
 * 
 * Draws text in white, wrapped to a width, into one sprite whose height is that of the wrapped
 * block. Callers tint the sprite. release() frees the bitmap and texture made here.
 */
public class LineBreak {
	
	private Bitmap bitmap;
	private CCTexture2D texture;
	
	public CCSprite lineBreak(String text, int width, int fontSize) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(fontSize);
		paint.setColor(Color.WHITE);
		
		ArrayList<String> lines = wrap(text == null ? "" : text, width, paint);
		
		Paint.FontMetrics fm = paint.getFontMetrics();
		int lineHeight = Math.max(fontSize, (int) Math.ceil(fm.descent - fm.ascent));
		float baseline = -fm.ascent > 0 ? -fm.ascent : fontSize;
		
		bitmap = Bitmap.createBitmap(width, lineHeight * lines.size(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (int i = 0; i < lines.size(); i++) {
			canvas.drawText(lines.get(i), 0, i * lineHeight + baseline, paint);
		}
		
		texture = new CCTexture2D();
		texture.initWithImage(bitmap);
		return new CCSprite(texture);
	}
	
	/**
	 * Breaks at a space when the line has one, otherwise (e.g. Chinese) after the last character
	 * that fits. A newline always starts a new line.
	 */
	private static ArrayList<String> wrap(String text, int width, Paint paint) {
		ArrayList<String> lines = new ArrayList<String>();
		for (String para : text.split("\n", -1)) {
			if (para.length() == 0) {
				lines.add(para);
			}
			int start = 0;
			while (start < para.length()) {
				int end = start + 1;
				while (end < para.length() && paint.measureText(para, start, end + 1) <= width) {
					end++;
				}
				if (end < para.length()) {
					int space = para.lastIndexOf(' ', end);
					if (space > start) {
						end = space;
					}
				}
				lines.add(para.substring(start, end));
				start = end;
				while (start < para.length() && para.charAt(start) == ' ') {
					start++;
				}
			}
		}
		return lines;
	}
	
	public void release() {
		if (texture != null) {
			final CCTexture2D t = texture;
			GLResourceHelper.sharedHelper().perform(new GLResourceHelper.GLResorceTask() {
				@Override
				public void perform(GL10 gl) {
					t.releaseTexture(gl);
				}
			});
			texture = null;
		}
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
