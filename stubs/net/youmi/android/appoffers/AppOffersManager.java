/*
 * Stand-in for the Youmi offers-wall SDK (net.youmi.android.appoffers.AppOffersManager): only the
 * members the game calls.
 *
 * The offer wall rewards the player with points for installing other apps. The stand-in shows no
 * wall, so nothing is ever earned: the balance is kept in memory, starts at 0, and only changes by
 * spendPoints - or by a test writing the static field points.
 */
package net.youmi.android.appoffers;

import android.content.Context;
import android.util.Log;

public class AppOffersManager {

	/** The player's point balance. Starts at 0; only tests set it. */
	public static int points = 0;

	public static void init(Context context, String appId, String appSecret, boolean testMode) {
	}

	/** Would open the offer wall; the stand-in has none to show. */
	public static void showAppOffers(Context context) {
		Log.i("AppOffersManager", "offer wall not available in the stand-in");
	}

	public static synchronized int getPoints(Context context) {
		return points;
	}

	/** Takes amount points from the balance; false (and nothing taken) if it does not hold that many. */
	public static synchronized boolean spendPoints(Context context, int amount) {
		if (amount <= 0 || amount > points) {
			return false;
		}
		points -= amount;
		return true;
	}
}
