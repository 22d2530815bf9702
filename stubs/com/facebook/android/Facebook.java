/*
 * Stand-in for the Facebook Android SDK (com.facebook.android.Facebook): only the members the game calls.
 *
 * It cannot reach Facebook, so it signs nobody in and posts nothing. Its plain answers:
 * - dialog(...) and authorize(...) answer through the listener's onError(DialogError) - the answer
 *   the SDK gives when its dialog cannot be loaded - posted to the main thread, as the SDK's
 *   dialogs call back on the UI thread. Every caller's listener handles onError (it prints it).
 * - request(...) throws an IOException, as declared: the Graph API is not reachable.
 * - authorizeCallback(...) has no pending sign-in to finish and does nothing.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class Facebook {

	/** Callbacks of a Facebook dialog (sign-in or feed dialog). */
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private final String appId;

	public Facebook(String appId) {
		this.appId = appId;
	}

	/** Opens the dialog named by action; the stand-in reports that it could not be loaded. */
	public void dialog(Context context, String action, Bundle parameters, final DialogListener listener) {
		fail(listener, "dialog \"" + action + "\" of app " + appId + " cannot be shown: Facebook is not reachable from this stand-in");
	}

	/** Starts a sign-in asking for the given permissions; the stand-in reports that it could not be loaded. */
	public void authorize(Activity activity, String[] permissions, final DialogListener listener) {
		fail(listener, "sign-in for app " + appId + " cannot be shown: Facebook is not reachable from this stand-in");
	}

	/** Finishes a sign-in started by authorize; the stand-in never starts one, so there is nothing to do. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/** A Graph API call; the stand-in cannot make it. */
	public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
		throw new IOException(httpMethod + " " + graphPath + ": Facebook is not reachable from this stand-in");
	}

	private static void fail(final DialogListener listener, final String message) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onError(new DialogError(message));
			}
		});
	}
}
