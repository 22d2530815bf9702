/*
 * Receives PayPal payment results for one order id and returns control to the game. Cancel and
 * failure only remove the child tagged 4 from the activity's result scene and resume the game
 * layer at tag 1. Success first credits coins for the order's type through DBUtil and
 * PaypalBuy.coins, then does the same cleanup.
 */
package com.sg.melvono.fish.paypal;

import com.paypal.android.MEP.PayPalResultDelegate;
import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.layer.FishLayer;

import java.io.Serializable;

import org.cocos2d.nodes.CCDirector;

public class ResultDelegate implements PayPalResultDelegate,Serializable{
	/**
	 * Key used on success to look up and complete this order in DBUtil.
	 */
	private String orderid;
	public ResultDelegate(String id)
	{
		orderid=id;
	}
	@Override
	public void onPaymentCanceled(String paymentStatus) {
		((FishActivity)CCDirector.sharedDirector().getActivity()).result.removeChild(4,true);
		((FishLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(1)).reSumeGame();
	}

	@Override
	public void onPaymentFailed(String paymentStatus, String correlationID, String payKey,
			String errorID, String errorMessage) {
		((FishActivity)CCDirector.sharedDirector().getActivity()).result.removeChild(4,true);
		((FishLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(1)).reSumeGame();
	}
	
	@Override
	public void onPaymentSucceeded(String payKey, String paymentStatus) {
		DBUtil db =new DBUtil();
		// A result of -1 skips crediting; otherwise id indexes PaypalBuy.coins, and the order is
		// marked complete only after the coins are added.
		int id=db.getOrderType(orderid);
		if(id!=-1)
		{
			((FishActivity)CCDirector.sharedDirector().getActivity()).addCoinBy(PaypalBuy.coins[id],2);
			db.completeOrder(orderid);
		}
		((FishActivity)CCDirector.sharedDirector().getActivity()).result.removeChild(4,true);
		((FishLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(1)).reSumeGame();
	}
	
}
