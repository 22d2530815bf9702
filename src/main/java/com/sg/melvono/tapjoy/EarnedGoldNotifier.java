/*
 * Empty class with only a no-argument constructor; it holds no state and has no behavior.
 */
package com.sg.melvono.tapjoy;

public class EarnedGoldNotifier {
	public EarnedGoldNotifier() {

	}
}
