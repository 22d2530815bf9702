/*
 * Stand-in for the old Umeng analytics SDK (com.mobclick.android.MobclickAgent): the session and
 * error-report calls the game makes. The stand-in collects and sends nothing.
 */
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {

	/** Would install the crash reporter. */
	public static void onError(Context context) {
	}

	/** Would close the analytics session of the activity. */
	public static void onPause(Context context) {
	}

	/** Would open an analytics session for the activity. */
	public static void onResume(Context context) {
	}
}
