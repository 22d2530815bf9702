package com.sg.melvono.fish.paypal;

/**
 * Coins granted per PayPal product; the index is the order type DBUtil keeps for the order.
 */
public class PaypalBuy {
	public static int[] coins = {300, 650, 1500, 3000, 6500};
}
