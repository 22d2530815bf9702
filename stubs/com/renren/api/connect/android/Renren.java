/*
 * Stand-in for the Renren Connect Android SDK (com.renren.api.connect.android.Renren): only the
 * members the game calls. FishActivity creates one with placeholder app keys.
 *
 * It cannot reach Renren: authorize answers the listener's onRenrenAuthError on the main thread
 * (the SDK's sign-in dialog calls back on the UI thread); authorizeCallback has nothing to finish.
 */
package com.renren.api.connect.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.view.RenrenAuthListener;

public class Renren {

	public Renren(String apiKey, String secret, String appId, Context context) {
	}

	/** Starts the sign-in; the stand-in reports that Renren is not reachable. */
	public void authorize(Activity activity, final RenrenAuthListener listener) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onRenrenAuthError(new RenrenAuthError("Renren is not reachable from this stand-in"));
			}
		});
	}

	/** Finishes a sign-in started by authorize; the stand-in never starts one. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}
}
