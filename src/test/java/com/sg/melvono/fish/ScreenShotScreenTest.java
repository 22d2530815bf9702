/*
 * Tests the screenshot screen reached from the game: with storage mounted the camera writes a JPEG
 * into the screenshot folder, the facebook button posts that image through an injected Facebook
 * whose login completes at once, and backGame returns to the game scene. With no SD card only the
 * nosdcard dialog appears.
 */
package com.sg.melvono.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;

import com.facebook.android.Facebook;
import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.layer.TopLayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class ScreenShotScreenTest extends GameTest {

	@Test
	public void cameraSavesAJpegSharesItToFacebookAndBackReturnsToTheGame() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch();
		press("startGame");
		press("screenShot");
		ScreenShotScreen shot = layer(ScreenShotScreen.class);
		assertNotNull(shot);
		// The screen exposes the saved file's path; its folder must be
		// ScreenShot.SCREEN_SHOTS_LOCATION.
		File file = new File(shot.path);
		assertEquals(new File(com.sg.melvono.fish.util.ScreenShot.SCREEN_SHOTS_LOCATION), file.getParentFile());
		assertTrue(isJpeg(new FileInputStream(file)));

		// A one-element array lets the anonymous Facebook below record the request parameters,
		// since a local it captures must be effectively final.
		final Bundle[] sent = new Bundle[1];
		// Sets the activity's authenticatedFacebook field by reflection: authorize hands back an
		// access token at once, and request checks the path me/photos, keeps the parameters and
		// returns an empty reply.
		FishScreenTest.field(FishActivity.class, "authenticatedFacebook").set(activity, new Facebook("id") {
			@Override
			public void authorize(Activity a, String[] permissions, DialogListener listener) {
				Bundle values = new Bundle();
				values.putString("access_token", "token");
				listener.onComplete(values);
			}

			@Override
			public String request(String graphPath, Bundle parameters, String httpMethod) {
				assertEquals("me/photos", graphPath);
				sent[0] = parameters;
				return "";
			}
		});
		press("facebook");
		assertEquals("token", sent[0].getString("access_token"));
		assertTrue(isJpeg(new java.io.ByteArrayInputStream(sent[0].getByteArray("picture"))));

		press("backGame");
		// backGame must put back the very scene held in activity.result, not a new one.
		assertSame(activity.result, CCDirector.sharedDirector().getRunningScene());
		assertNotNull(layer(TopLayer.class));
	}

	@Test
	public void withoutAnSdCardTheCameraShowsTheNoSdCardDialog() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		launch();
		press("startGame");
		press("screenShot");
		assertNull(layer(ScreenShotScreen.class));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(com.sg.melvono.fish.google.R.string.nosdcard),
				org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
	}

	private static boolean isJpeg(InputStream in) throws Exception {
		try (InputStream i = in) {
			// A JPEG starts with 0xFF 0xD8; && skips the second read when the first byte differs,
			// and an empty stream reads -1 and fails.
			return i.read() == 0xFF && i.read() == 0xD8;
		}
	}
}
