/*
 * Stand-in for the PayPal Mobile Payments library's PayPalResultDelegate: the interface through
 * which the library reports a payment's outcome. The game implements it; nothing here calls it.
 */
package com.paypal.android.MEP;

public interface PayPalResultDelegate {
	void onPaymentSucceeded(String payKey, String paymentStatus);

	void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID,
			String errorMessage);

	void onPaymentCanceled(String paymentStatus);
}
