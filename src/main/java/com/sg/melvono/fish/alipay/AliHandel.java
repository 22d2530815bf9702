/*
 * Turns a payment result posted to this handler into goods for the player. Message 1 carries the
 * result string: its signature is checked, its success flag and total_fee are read, and grant
 * matches the fee to what it buys. When something is granted, the player is told how much, and the
 * order number, fee, count and goods name go to the report server in a signed GET request.
 * Subclasses change only grant and goods, so the parsing, dialog and report are shared by every
 * purchase kind. Exceptions are printed and the message is otherwise dropped.
 */
package com.sg.melvono.fish.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.util.MathUtil;
import com.umeng.share.R;

import java.net.URLEncoder;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.cocos2d.nodes.CCDirector;

/**
 * 金币包支付结果. The handler is not told which package was bought, so the coins come from the
 * paid total_fee looked up in Constant.prices. FireHandel grants torpedoes the same way.
 */
public class AliHandel extends Handler 
{
	/**
	 * Grants what the paid fee buys: the coins of the pack with that price. Returns how many were
	 * granted, 0 when no pack costs the fee.
	 */
	protected int grant(float fee)
	{
		// The table is scanned in order and the first equal price wins: with prices 6, 12, 30, 50,
		// 100, a fee of 30 matches index 2 and grants 1500 coins.
		for(int i=0;i<Constant.prices.length;i++)
		{
			if(fee == Constant.prices[i])
			{
				((FishActivity)CCDirector.sharedDirector().getActivity()).addCoinBy(Constant.coins[i], 2);
				return Constant.coins[i];
			}
		}
		return 0;
	}

	/** 商品名, shown in the dialog and sent with the report. */
	protected String goods()
	{
		return "金币";
	}

	@Override
	public void handleMessage(Message msg) 
	{
		try
		{
			String strRet = (String)msg.obj;
			Context context = CCDirector.sharedDirector().getActivity();
			// Only what 1 is handled here; any other message goes straight on to the base handler.
			switch (msg.what) 
			{							
				case 1:
				{
					try 
					{
						ResultChecker resultChecker = new ResultChecker(strRet);
						int retVal = resultChecker.checkSign();
	
						// A check result of 1 means the signature failed: an alert is shown and
						// nothing is granted or reported.
						if (retVal == 1) 
						{
							BaseHelper.showDialog(
								CCDirector.sharedDirector().getActivity(), 
								"提示", 
								context.getResources().getString(R.string.check_sign_failed),
                                android.R.drawable.ic_dialog_alert
                            );
						} 
						else 
						{		
							// The result counts as paid only when a pair after an ampersand reads
							// success="true".
							if(strRet.indexOf("&success=\"true\"")>-1)
							{
								// The fee is the text between total_fee=" and the next "&, so in
								// ...total_fee="30.0"&notify_url=... it is "30.0", parsed as 30.
								int feeStart = strRet.indexOf("total_fee=\"");
								feeStart += "total_fee=\"".length();
								int feeEnd = strRet.indexOf("\"&",feeStart);
								float fee = Float.parseFloat(strRet.substring(feeStart,feeEnd));
								
								int coin = grant(fee);
								// A fee that matches nothing grants 0, and then no dialog is shown
								// and no report is sent.
								if(coin > 0)
								{
								    BaseHelper.showDialog(
									       CCDirector.sharedDirector().getActivity(), 
											"提示", 
	                                    	"支付成功,获得"+coin+"个"+goods(),
	                                    	R.drawable.infoicon
										);
                                
	                                // report the paid order to the server
	                                int orderStart = strRet.indexOf("out_trade_no=\"");
	                                orderStart+="out_trade_no=\"".length();
	                                int orderEnd = strRet.indexOf("\"&",orderStart);
	                                // The order number is cut out the same way, up to the next "&.
	                                String orderid = strRet.substring(orderStart,orderEnd);
	                                StringBuffer httpUrl = new StringBuffer();
	                                httpUrl.append("http://www.pay.example/coinget?");
	                                httpUrl.append("orderid=");
	                                httpUrl.append(orderid);
	                                httpUrl.append("&money=");
	                                httpUrl.append(fee);
	                                httpUrl.append("&coin=");
	                                httpUrl.append(coin);  
	                                httpUrl.append("&channel=");
	                                httpUrl.append("alipay"); 
	                                httpUrl.append("&appid=");
	                                httpUrl.append(4);                                
	                                httpUrl.append("&itemname=");
	                                httpUrl.append(URLEncoder.encode(goods(), "utf-8"));
	                                httpUrl.append("&sign=");
	                                // The sign is the MD5 of order id, coin count, fee text and
	                                // channel, run together without separators and followed by a
	                                // key, so any change to that order or to how the fee prints
	                                // (for example 30.0) changes the sign.
	                                String sign = MathUtil.MD5(orderid+coin+fee+"alipay"+"SIGN_KEY_PLACEHOLDER");                                
	                                httpUrl.append(sign);  
	                                httpUrl.append("&paytype=");
	                                httpUrl.append(1);
	                                
	                                HttpGet request = new HttpGet(httpUrl.toString());
	                                HttpParams httpPar = new BasicHttpParams();
	                                // Connect and read are each limited to 3 seconds, and the
	                                // response is not read.
	                                HttpConnectionParams.setConnectionTimeout(httpPar, 3000);
	                                HttpConnectionParams.setSoTimeout(httpPar, 3000);
	                                HttpClient httpClient = new DefaultHttpClient(httpPar);
	                                httpClient.execute(request);
								}
							}
						}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
				break;			
			}
			super.handleMessage(msg);	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
