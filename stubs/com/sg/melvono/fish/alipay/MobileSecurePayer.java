/*
 * Stand-in for the Alipay mobile secure-pay client (MobileSecurePayer): it hands an order to the
 * Alipay app and sends the payment result back to the caller's Handler.
 *
 * The stand-in has no Alipay app and takes no money: it reports the payment as not made. The
 * result goes to the Handler as a Message (what = the caller's code, obj = the result string) in
 * the Alipay client's result format:
 *   resultStatus={4000};memo={...};result={<order fields>&success="false"&sign="..."&sign_type="..."}
 * The order fields are echoed from the order (so out_trade_no and total_fee come back as sent).
 * Only code among the tests sets {@link #paid}; then the answer is resultStatus={9000} with
 * success="true".
 */
package com.sg.melvono.fish.alipay;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {

	/** Whether payments go through. false: every payment is reported as not made. Only tests set it. */
	public static volatile boolean paid = false;

	/**
	 * Starts the payment of orderInfo (the order fields, then &sign="..."&sign_type="...").
	 * The result is delivered later, through callback's looper.
	 */
	public boolean pay(String orderInfo, Handler callback, int what, Activity activity) {
		if (orderInfo == null || callback == null) {
			return false;
		}
		callback.sendMessage(callback.obtainMessage(what, result(orderInfo, paid)));
		return true;
	}

	/** The result string the client answers for an order. */
	static String result(String orderInfo, boolean success) {
		int signAt = orderInfo.lastIndexOf("&sign=\"");
		String order = signAt < 0 ? orderInfo : orderInfo.substring(0, signAt);
		String signature = signAt < 0 ? "" : orderInfo.substring(signAt);
		StringBuilder s = new StringBuilder();
		if (success) {
			s.append("resultStatus={9000};memo={};result={");
		} else {
			s.append("resultStatus={4000};memo={payment not made};result={");
		}
		s.append(order).append("&success=\"").append(success).append('"').append(signature).append('}');
		return s.toString();
	}
}
