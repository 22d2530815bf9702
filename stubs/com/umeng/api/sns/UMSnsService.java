/*
 * Stand-in for the Umeng SNS SDK's UMSnsService (binding a Sina or Tencent Weibo account and posting
 * to it): only the members the game calls.
 *
 * - reBindingSinaCount / reBindingTencCount answer the listener's onComplete on the main thread (the
 *   SDK's binding dialog calls back on the UI thread) with a Bundle holding a "uid": the binding
 *   itself needs no network here.
 * - update(...) cannot reach the Weibo service, so it posts nothing and answers answer, which is
 *   RETURN_STATUS.NETWORK_UNAVAILABLE (the game shows its "network problem" toast) unless a test
 *   sets another outcome.
 */
package com.umeng.api.sns;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.api.exp.UMSNSException;

public class UMSnsService {

	/** The uid the stand-in's bindings report. */
	public static final String UID = "0";

	/** What update answers. Only tests change it. */
	public static RETURN_STATUS answer = RETURN_STATUS.NETWORK_UNAVAILABLE;

	/** The text of the last update, kept for tests. */
	public static String lastText;

	public enum SHARE_TO {
		SINA, TENC
	}

	public enum RETURN_STATUS {
		UPDATED, REPEATED, NETWORK_UNAVAILABLE, SEND_TIME_EXTENDS_LIMIT
	}

	/** The callbacks of an account binding. */
	public interface CallbackListener {
		void onComplete(Bundle value);

		void onError(UMSNSException e);
	}

	public static void reBindingSinaCount(Context context, CallbackListener listener) {
		bind(listener);
	}

	public static void reBindingTencCount(Context context, CallbackListener listener) {
		bind(listener);
	}

	/** Posts text and a picture as the bound user; the stand-in cannot reach the service. */
	public static RETURN_STATUS update(Context context, String uid, SHARE_TO shareTo, String text, byte[] picture)
			throws UMSNSException {
		lastText = text;
		return answer;
	}

	private static void bind(final CallbackListener listener) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Bundle value = new Bundle();
				value.putString("uid", UID);
				listener.onComplete(value);
			}
		});
	}
}
