/*
 * Stand-in for the Alipay mobile secure-pay client's ResultChecker, which verifies the signature
 * of a payment result. The stand-in does not verify signatures: checkSign answers "sign ok".
 * (Whether anything was paid is still read from the result's success field by the caller.)
 */
package com.sg.melvono.fish.alipay;

public class ResultChecker {
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	public ResultChecker(String content) {
	}

	public int checkSign() {
		return RESULT_CHECK_SIGN_SUCCEED;
	}
}
