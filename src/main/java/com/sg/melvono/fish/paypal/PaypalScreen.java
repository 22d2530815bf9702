/*
 * Builds an in-game store layer whose buttons start purchases through several channels. The
 * constructor lays out a background, then a full-screen sprite that holds the store art and menus,
 * and binds each menu item to a handler method by name, with the item's tag choosing the product.
 * The Alipay-style handlers build an order string, sign it and pass it to MobileSecurePayer on the
 * activity's UI thread along with a result handler. The other handlers open an offer wall, start
 * the Yeepay activity or close the store. Closing assumes the activity's result scene holds the
 * game layer as child tag 1, and it removes the child tagged 4 from that scene.
 */
package com.sg.melvono.fish.paypal;

import com.sg.melvono.fish.CCMyMenu;
import com.sg.melvono.fish.alipay.AliHandel;
import com.sg.melvono.fish.alipay.Constant;
import com.sg.melvono.fish.alipay.FireHandel;
import com.sg.melvono.fish.alipay.MobileSecurePayHelper;
import com.sg.melvono.fish.alipay.MobileSecurePayer;
import com.sg.melvono.fish.alipay.StarfishHandel;
import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;
import com.umeng.share.R;

import java.net.URLEncoder;

import net.youmi.android.appoffers.AppOffersManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class PaypalScreen extends CCLayer{
	/**
	 * Full-screen container; the store art and menus are added to it so they share its scale and
	 * its coordinate space.
	 */
	private CCSprite fit;
	/*****
	 * layer
	 */
	public static CCScene scene(){
		// Wraps a new store layer in a scene of its own so the director can show it as a scene.
		CCScene result = CCScene.node();
		result.addChild(new PaypalScreen());
		return result;
	}
	/******
	 * constructor
	 */
	public PaypalScreen(){
		//match the screen size
		setScale(FishActivity.SCALE);
		
		//get the screen size
		CGSize s = CCDirector.sharedDirector().winSize();
		
		//place the background
		String bgPic ="images/bg/fishshadebg_"+ContextConfigure.FISHBGID+".jpg";

		// ContextConfigure.FISHBGID picks the background file so the store matches the current
		// background; it is centred on the window at z 0 with tag 1.
		CCSprite bg = CCSprite.sprite(bgPic);
		bg.setPosition( CGPoint.make(s.width/2.0f, s.height/2.0f) );		
		addChild(bg,0,1);
						
				// a FULL_SCREEN that sit main Layer
				fit=CCSprite.sprite("images/no.png");
				fit.setPosition(CGPoint.make(s.width/2.0f,s.height/2.0f));
				// The layer is already scaled by SCALE, and a child's scale multiplies its
				// parent's, so dividing here leaves fit with a net scale of SCALEFIT (SCALE 1.5
				// and SCALEFIT 2 give 1.5 × 1.333 = 2).
				fit.setScale(FishActivity.SCALEFIT/FishActivity.SCALE);
				addChild(fit);								
				String filePath="images/buy/";
				// background
				CCSprite storeBg= CCSprite.sprite(filePath+"store_bg.png");
				// Anchor (0,1) makes each position below name an item's top-left corner in fit's
				// local coordinates, so y 480 puts the panel's top edge at that height.
				storeBg.setAnchorPoint(0, 1);
				storeBg.setPosition(0 , 480);
				fit.addChild(storeBg);
				
				// Tags 0 to 4 on the buy buttons are read back in buy() and passed to
				// Constant.getOrderInfo to select the product.
				CCMenuItemImage b0=CCMenuItemImage.item(filePath+"buy01_1.png", filePath+"buy01_2.png", this, "buy");
				b0.setAnchorPoint(0, 1);
				b0.setPosition(229f, 395f);
				b0.setTag(0);
				
				CCMenuItemImage b1=CCMenuItemImage.item(filePath+"buy02_1.png", filePath+"buy02_2.png", this, "buy");
				b1.setAnchorPoint(0, 1);
				b1.setPosition(343f, 395f);
				b1.setTag(1);
				
				CCMenuItemImage b2=CCMenuItemImage.item(filePath+"buy03_1.png", filePath+"buy03_2.png", this, "buy");
				b2.setAnchorPoint(0, 1);
				b2.setPosition(457f, 395f);
				b2.setTag(2);
				
				CCMenuItemImage b3=CCMenuItemImage.item(filePath+"buy04_1.png", filePath+"buy04_2.png", this, "buy");
				b3.setAnchorPoint(0, 1);
				b3.setPosition(229f, 258f);
				b3.setTag(3);
				
				CCMenuItemImage b4=CCMenuItemImage.item(filePath+"buy05_1.png", filePath+"buy05_2.png", this, "buy");
				b4.setAnchorPoint(0, 1);
				b4.setPosition(343f, 258f);
				b4.setTag(4);
				
				// The sixth slot gets no tag and calls showad, so it opens the offer wall instead
				// of a purchase.
				CCMenuItemImage b5=CCMenuItemImage.item(filePath+"buy06_1.png", filePath+"buy06_2.png", this, "showad");
				b5.setAnchorPoint(0, 1);
				b5.setPosition(457f, 258f);
				
				CCMenuItemImage b6=CCMenuItemImage.item("images/help/cn/help_back1.png",
						"images/help/cn/help_back2.png", this, "back");
				b6.setAnchorPoint(0, 1);
				b6.setPosition(307, 66);
		
				// The Yeepay buttons reuse tags 0 and 1 without clashing with the buy buttons
				// because they call a different handler; both images are the same file, so
				// pressing does not change the look.
				CCMenuItemImage yeepay1=CCMenuItemImage.item(filePath+"buy07_1.png",
						filePath+"buy07_1.png", this, "yeepay");
				yeepay1.setAnchorPoint(0, 1);
				yeepay1.setPosition(112f, 395f);
				yeepay1.setTag(0);
				
				CCMenuItemImage yeepay2=CCMenuItemImage.item(filePath+"buy08_1.png",
						filePath+"buy08_1.png", this, "yeepay");
				yeepay2.setAnchorPoint(0, 1);
				yeepay2.setPosition(112f, 258f);
				yeepay2.setTag(1);
				
				
				// Placing the menu at (0,0) keeps every item position in fit's coordinates, and z
				// 1 draws the buttons above the panel.
				CCMenu menu=CCMenu.menu(b0, b1, b2, b3, b4, b5, b6,yeepay1,yeepay2);
				menu.setPosition(0, 0);
				fit.addChild(menu,1);				
								
				// These two items go in a separate CCMyMenu; buyStarFish and buyFire do not read
				// their tags 1 and 2.
				CCMenuItemImage scroll_item1=CCMenuItemImage.item(filePath+"buy_pro01_1.png", filePath+"buy_pro01_2.png", this, "buyStarFish");
				scroll_item1.setTag(1);
				scroll_item1.setAnchorPoint(0, 1);
				scroll_item1.setPosition(598, 395);
				
				CCMenuItemImage scroll_item2=CCMenuItemImage.item(filePath+"buy_pro02_1.png", filePath+"buy_pro02_2.png", this, "buyFire");
				scroll_item2.setTag(2);
				scroll_item2.setAnchorPoint(0, 1);
				scroll_item2.setPosition(598,300);
				
				CCMyMenu scroll_menu=CCMyMenu.menu(scroll_item1, scroll_item2);
				scroll_menu.setPosition(0,0);
				fit.addChild(scroll_menu,1);
				
				CCSprite serviceNub=CCSprite.sprite(filePath+"buy_tip1.png");
				serviceNub.setAnchorPoint(0, 1);
				serviceNub.setPosition(22, 52);
				
				CCSprite serviceMailbox=CCSprite.sprite(filePath+"buy_tip2.png");
				serviceMailbox.setAnchorPoint(0, 1);
				serviceMailbox.setPosition(528, 52);
				fit.addChild(serviceNub);
				fit.addChild(serviceMailbox);
				
	}

	
	/**
	 * Called by the untagged sixth button; sender is not read.
	 */
	public void showad(Object sender){		
		 //显示 App Offer墙
		AppOffersManager.showAppOffers( CCDirector.sharedDirector().getActivity());	
	}
	
	public void buyStarFish(Object sender){
		 // The payment sequence is posted to the activity's UI thread, and any exception from
		 // building, signing or paying is only printed, so a failure leaves the store open with no
		 // message.
		 final Runnable showpay= new Runnable() {		    
				public void run() {
					MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(CCDirector.sharedDirector().getActivity());
					// This runs before the try block, so an exception thrown by detectMobile_sp is
					// not caught by this runnable.
					mspHelper.detectMobile_sp();			
					try {
						String orderInfo = Constant.getStarfishOrder(); 
						String signType = Constant.getSignType();
						String strsign = Constant.sign(signType,orderInfo);
						// The signature is URL-encoded, then added in quotes as sign="..." after
						// the order fields, followed by the sign-type string, forming the single
						// string given to pay().
						strsign = URLEncoder.encode(strsign);
						String info = orderInfo + "&sign=" + "\"" + strsign + "\"" + "&" + Constant.getSignType();  
						MobileSecurePayer msp = new MobileSecurePayer();
						msp.pay(info, new StarfishHandel(), 1, CCDirector.sharedDirector().getActivity());							
					} catch (Exception ex) {
						ex.printStackTrace();				
					}
				}
		 }; 
		 ((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(showpay);
	}
	
	public void buyFire(Object sender){
		 final Runnable showpay= new Runnable() {		    
				public void run() {
					MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(CCDirector.sharedDirector().getActivity());
					mspHelper.detectMobile_sp();			
					try {
						String orderInfo = Constant.getFireOrder(); 
						String signType = Constant.getSignType();
						String strsign = Constant.sign(signType,orderInfo);
						strsign = URLEncoder.encode(strsign);
						String info = orderInfo + "&sign=" + "\"" + strsign + "\"" + "&" + Constant.getSignType();  
						MobileSecurePayer msp = new MobileSecurePayer();
						msp.pay(info, new FireHandel(), 1, CCDirector.sharedDirector().getActivity());							
					} catch (Exception ex) {
						ex.printStackTrace();				
					}
				}
		 }; 
		 ((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(showpay);
	}
	
	
	public void buy(Object sender){

		// A buy button starts an Alipay-style payment only when the app's lang resource is "cn";
		// with any other language it shows the offer wall instead.
		if(((FishActivity)CCDirector.sharedDirector().getActivity()).getString(R.string.lang).equals("cn"))
		{
			// Declared final so the runnable can read the button's tag when it runs later.
			final CCMenuItemImage b=(CCMenuItemImage)sender;
			 final Runnable showpay= new Runnable() {		    
					public void run() {
						MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(CCDirector.sharedDirector().getActivity());
						mspHelper.detectMobile_sp();			
						try {
							// The button's tag (0 to 4) picks the order, and AliHandel receives
							// the payment result.
							String orderInfo = Constant.getOrderInfo(b.getTag()); 
							String signType = Constant.getSignType();
							String strsign = Constant.sign(signType,orderInfo);
							strsign = URLEncoder.encode(strsign);
							String info = orderInfo + "&sign=" + "\"" + strsign + "\"" + "&" + Constant.getSignType();  
							MobileSecurePayer msp = new MobileSecurePayer();
							msp.pay(info, new AliHandel(), 1, CCDirector.sharedDirector().getActivity());							
						} catch (Exception ex) {
							ex.printStackTrace();				
						}
					}
			 }; 
			 ((FishActivity)CCDirector.sharedDirector().getActivity()).runOnUiThread(showpay);
		}
		else
		{
			CCMenuItemImage b=(CCMenuItemImage)sender;
			CCDirector.sharedDirector().getActivity();
			// The director is resumed before the offer wall opens.
			CCDirector.sharedDirector().resume();
			//显示 App Offer墙
			AppOffersManager.showAppOffers( CCDirector.sharedDirector().getActivity());	
		}
	}
	
	/**
	 * Resumes the game layer at child tag 1 of the activity's result scene and the director, then
	 * removes the child tagged 4 from that scene; the casts throw if those tags hold other node
	 * types.
	 */
	public void back(Object sender){
		((FishLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(1)).reSumeGame();
		CCDirector.sharedDirector().resume();
		((FishActivity)CCDirector.sharedDirector().getActivity()).result.removeChild(4, true);
	}

	/**
	 * Stores the chosen Yeepay option in the static FishActivity.yeepay (tag 0 gives 1, any other
	 * tag gives 2), then starts the Yeepay activity, or calls connectionFail(2) when there is no
	 * network.
	 */
	public void yeepay(Object sender){
		final CCMenuItemImage b=(CCMenuItemImage)sender;
		if(b.getTag()==0)FishActivity.yeepay=1;
		else FishActivity.yeepay=2;
		if(Connection.isNetworkAvailable(CCDirector.sharedDirector().getActivity())){
		((FishActivity)CCDirector.sharedDirector().getActivity()).activityYeepay();
		}
		else ((FishActivity)CCDirector.sharedDirector().getActivity()).connectionFail(2);

	}

}
