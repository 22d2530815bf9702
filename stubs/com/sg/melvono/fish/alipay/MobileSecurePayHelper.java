/*
 * Stand-in for the Alipay mobile secure-pay client's MobileSecurePayHelper, which checks that the
 * Alipay app is installed (and would offer to install it). The stand-in payer needs no app, so
 * the check passes.
 */
package com.sg.melvono.fish.alipay;

import android.content.Context;

public class MobileSecurePayHelper {

	public MobileSecurePayHelper(Context context) {
	}

	/** Whether the pay client is available. */
	public boolean detectMobile_sp() {
		return true;
	}
}
