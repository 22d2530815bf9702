/*
 * Captures the current OpenGL frame of the cocos2d director, or adds a caption to a given bitmap,
 * and writes the image to a timestamped file in the wowfish folder on external storage. screenShot
 * reads the raw pixels, reorders their channels and rows, builds a Bitmap and passes it to save,
 * which writes a JPEG and then recycles the bitmap. savePic draws a localized string on a copy of
 * its bitmap and writes a PNG instead. Both return the path they built, or an empty string if an
 * error occurs before the path is built.
 */
package com.sg.melvono.fish.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.sg.melvono.fish.google.FishActivity;
import com.umeng.share.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL11;

import org.cocos2d.nodes.CCDirector;

public class ScreenShot {
	/**
	 * Computed once when the class loads, from the external storage root; save and savePic create
	 * the folder if it does not exist.
	 */
	public static String SCREEN_SHOTS_LOCATION = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wowfish";

	/** capture the current GL frame and save it on sdcard */
	public static String screenShot() {
		int w = (int) FishActivity.DEVICE_WIDTH;
		int h = (int) FishActivity.DEVICE_HEIGHT;
		int x = 0;
		int y = 0;
		GL11 gl = (GL11) CCDirector.gl;
		int bt[] = new int[w * h];
		IntBuffer ib = IntBuffer.allocate(w * h);
		ib.position(0);

		// glReadPixels uses a lower-left origin, so row 0 of the buffer is the bottom row of the
		// screen.
		gl.glReadPixels(x, y, w, h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, ib);

		// This fixes the upside down and the B/R color problem
		for (int i = 0; i < h; i++) {
			for (int j = 0; j < w; j++) {
				int pix = ib.get(i * w + j);
				int pb = (pix >> 16) & 0xff;

				int pr = (pix << 16) & 0x00ff0000;
				// Swaps the lowest byte with the third byte and keeps the bytes under mask
				// 0xff00ff00, so 0x11223344 becomes 0x11443322; this gives the ARGB order that
				// Bitmap.createBitmap expects.
				pix = (pix & 0xff00ff00) | pr | pb;
				// Flips the rows vertically: with h = 480, buffer row 0 goes to bitmap row 479.
				bt[(h - i - 1) * w + j] = pix;
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
		ib.clear();// clear buffer
		ib.compact();// free buffer
		return save(bitmap);
	}

	/** check whether sdcard is mounted */
	public static boolean checkSDCard() {
		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}

	/** save the bitmap on sdcard as jpeg and return its path */
	public static String save(Bitmap bitmap) {

		FileOutputStream fos = null;
		String fileName = "";
		try {
			File dirs = new File(SCREEN_SHOTS_LOCATION);
			if (!dirs.exists()) {
				dirs.mkdirs();
			}
			// A millisecond timestamp names the file, so two saves in the same millisecond write
			// the same path and the later one overwrites the earlier.
			fileName = SCREEN_SHOTS_LOCATION + File.separator + "wowfish_" + System.currentTimeMillis() + ".jpg";
			File file = new File(fileName);
			fos = new FileOutputStream(file);
			if (null != fos) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != bitmap) {
				// Runs on success as well as failure, so callers must not use the bitmap after
				// save returns.
				bitmap.recycle();
			}
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Empty if the failure came before the name was built; otherwise the path is returned even
		// if writing failed.
		return fileName;
	}

	public static String savePic(Bitmap bm) {
		// Drawing happens on a mutable ARGB_8888 copy, because a Canvas needs a mutable bitmap;
		// the caller's bitmap stays unchanged.
		Bitmap cacheBm = Bitmap.createBitmap(bm);
		Bitmap bitmap = cacheBm.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bitmap);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Paint p = new Paint();
		p.setColor(Color.BLACK);

		TextPaint tp = new TextPaint();
		tp.setColor(Color.BLACK);
		tp.setTextSize(20);
		String words = CCDirector.sharedDirector().getActivity().getString(R.string.screenshot);
		StaticLayout layout = new StaticLayout(words, tp, 250, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, true);
		// Moves the origin to the center of the device, so the top-left corner of the caption sits
		// at mid-screen and the text wraps at 250 pixels.
		canvas.translate(FishActivity.DEVICE_WIDTH / 2, FishActivity.DEVICE_HEIGHT / 2);
		layout.draw(canvas);
		canvas.save();
		canvas.restore();
		FileOutputStream fos = null;
		String fileName = "";
		try {
			File dirs = new File(SCREEN_SHOTS_LOCATION);
			if (!dirs.exists()) {
				dirs.mkdirs();
			}
			// Unlike save, the name has no prefix and the bitmap is not recycled afterward.
			fileName = SCREEN_SHOTS_LOCATION + File.separator + System.currentTimeMillis() + ".png";
			File file = new File(fileName);
			fos = new FileOutputStream(file);
			if (null != fos) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.close();
			}
		} catch (Exception e) {
			Log.e("tag", String.valueOf(e.getCause()));
			e.printStackTrace();
		}
		return fileName;

	}
}
