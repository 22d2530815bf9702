/*
 * Torpedo purchase result: only the torpedo price grants anything, and it grants
 * Constant.fireNumber torpedoes through the top layer.
 */
package com.sg.melvono.fish.alipay;

import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.layer.TopLayer;

import org.cocos2d.nodes.CCDirector;

/**
 * 鱼雷支付结果: a paid fire price grants Constant.fireNumber torpedoes.
 */
public class FireHandel extends AliHandel 
{
	@Override
	protected int grant(float fee)
	{
		// Any other fee returns 0, so the shared code shows no dialog and sends no report.
		if(fee != Constant.firePrice)
		{
			return 0;
		}
		TopLayer topLayer = (TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2);
		topLayer.buyYuLeiMess(Constant.fireNumber);
		return Constant.fireNumber;
	}

	@Override
	protected String goods()
	{
		return "鱼雷";
	}
}
