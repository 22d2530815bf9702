/*
 * Builds a cocos2d layer that captures the current screen, shows a 400 by 240 preview of it on a
 * panel, and offers buttons to share the capture or go back. The constructor saves the capture to
 * a file and keeps its path, and each share handler later decodes that file again from disk.
 * Buttons call handlers on this layer by method name, and each share handler moves its work onto
 * the Android UI thread. The Sina, Tencent and Renren handlers first start a binding or login flow
 * and, on success, post the picture with a caption built from the game level, the coin count
 * clamped at zero and the achievement totals from achieve(). The Facebook handler posts the
 * picture straight away, and onExit releases the preview texture.
 */
package com.sg.melvono.fish;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.photos.PhotoUploadRequestParam;
import com.renren.api.connect.android.view.RenrenAuthListener;
import com.sg.melvono.fish.achieve.AchieveDomain;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.ScreenShot;
import com.umeng.api.exp.UMSNSException;
import com.umeng.api.sns.UMSnsService;
import com.umeng.share.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.opengl.GLResourceHelper;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class ScreenShotScreen extends CCLayer {
	
	
	//是否是设置中调用过来的 1从设置中调用 2从游戏中调用
	int srcType;
	//背景
	private CCSprite fit;
	//截图
	CCTexture2D texture;
	//截图的路径
	String path="";

	/**
	 * clickType only picks the background image; srcType is kept for backGame, where 1 returns to
	 * the achievement screen and any other value pops this scene.
	 */
	public ScreenShotScreen(int clickType,int srcType){
		super();
		this.srcType = srcType;
		//设置touch enable
		this.setIsTouchEnabled(true);
		//拿到当前窗口的大小
		CGSize s=CCDirector.sharedDirector().winSize();

		String bgPic = "images/bg/setting.jpg";
		// Opened from the fish settings, the background follows the current fish background id, so
		// a FISHBGID of 2 loads fishshadebg_2.jpg.
		if(clickType == ContextConfigure.CLICKFISHSETTING)
		{
			bgPic = "images/bg/fishshadebg_"+ContextConfigure.FISHBGID+".jpg";
		}
       	//set背景
       	CCSprite bg=CCSprite.sprite(bgPic);
       	bg.setPosition(CGPoint.make(s.width/2, s.height/2));
       	this.addChild(bg,0,1);
       	
        //屏幕背景
        fit=CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(s.width/2, s.height/2));
		this.addChild(fit);
		
		String language = CCDirector.sharedDirector().getActivity().getResources().
    	getString(R.string.lang);
		
		CCSprite screenBg = CCSprite.sprite("images/screenshot/bg.png");
		// screenBg is a child of fit, so it is centred in fit's own coordinates rather than the
		// window's.
		screenBg.setPosition(fit.getContentSize().getWidth()/2,
				fit.getContentSize().getHeight()/2);
		fit.addChild(screenBg);
		
		
		path = ScreenShot.screenShot();
		// Decodes the saved capture and scales it to 400 by 240 with filtering, only for the
		// on-screen preview.
		Bitmap bitMap = BitmapFactory.decodeFile(path);
		
		bitMap = Bitmap.createScaledBitmap(bitMap, 400, 240, true);
		
		texture = new CCTexture2D();
		texture.initWithImage(bitMap);
		
		CCSprite sprite = new CCSprite(texture);
		// (225,220) is in screenBg's local coordinates, which puts the preview above the button
		// row at y 57.
		sprite.setPosition(225,220);
		screenBg.addChild(sprite);
		bitMap.recycle();
		
		//向用户提示
		showScreenInfo();
		
		//设置菜单
    	CCMenuItemImage sinaFace = null;
       	CCMenuItemImage qqTwitter = null;
       	CCMenuItemImage renr = null;
    	CCMenuItemImage back = null;
    	CCMenu menu = null;
    	
    	// The lang resource picks the button set: "en" gets only Facebook and back, and any other
    	// value gets Sina, Tencent, Renren and back. The last argument of each item is the name of
    	// the method on this layer that a tap calls, so renaming sina, qq, renr, facebook or
    	// backGame breaks that button.
    	if(language.equals("en")){
    		sinaFace = CCMenuItemImage.item("images/screenshot/facebook.png",
    				"images/screenshot/facebook.png", this, "facebook");
        	back = CCMenuItemImage.item("images/screenshot/back_en.png", 
        			"images/screenshot/back_en.png", this, "backGame");
        	
        	menu = CCMenu.menu(sinaFace, back);
        	// The menu sits at the origin so each item's position is read directly in screenBg's
        	// coordinates.
        	menu.setPosition(CGPoint.make(0, 0));
        	screenBg.addChild(menu, 1);
    	}
    	else{
    		sinaFace = CCMenuItemImage.item("images/screenshot/sina.png",
        			"images/screenshot/sina.png", this, "sina");
	    	qqTwitter = CCMenuItemImage.item("images/screenshot/qq.png",
	    			"images/screenshot/qq.png", this, "qq");
	    	renr = CCMenuItemImage.item("images/screenshot/renr.png",
	    			"images/screenshot/renr.png", this, "renr");  
	    	back = CCMenuItemImage.item("images/screenshot/back_cn.png", 
	    			"images/screenshot/back_cn.png", this, "backGame");
	    	
	    	menu = CCMenu.menu(sinaFace, qqTwitter, renr, back);
	    	menu.setPosition(CGPoint.make(0, 0));
	    	screenBg.addChild(menu, 1);
    	
	    	// qqTwitter and renr are created only in this branch, so they are placed here; in the
	    	// English branch they stay null.
	    	qqTwitter.setPosition(136,57);
	    	renr.setPosition(212,57);
    	}
    	// Both branches share the outer slots: the first share button at x 60 and back at x 334,
    	// all on y 57.
    	sinaFace.setPosition(60, 57);
    	back.setPosition(334, 57);
	}
	
	public static CCScene scene(int clickType,int srcType)
	{
		// Wraps the layer in a new scene scaled by FishActivity.SCALE so the fixed layout
		// coordinates fit the device.
		CCScene cc=CCScene.node();
		cc.addChild(new ScreenShotScreen(clickType,srcType));
		cc.setScale(FishActivity.SCALE);
		return cc;
	}
	
	//新浪微博刷新回调
	public void sina(Object sender) {
		// The whole binding and posting flow is handed to the Activity's UI thread, because it
		// shows Android dialogs and toasts.
		Runnable sina=new Runnable(){

			@Override
			public void run() {
				try {					
					UMSnsService.CallbackListener listener=new UMSnsService.CallbackListener(){
						@Override
						public void onError(UMSNSException e) {
							e.printStackTrace();
					}
						@Override
					public void onComplete(Bundle value) {
					//get uid
						final String uid = value.getString("uid");
						
						Bitmap bitMap = BitmapFactory.decodeFile(path);
						ByteArrayOutputStream os = new ByteArrayOutputStream();
						// Re-encodes the capture as JPEG at quality 100 into memory for the
						// upload.
						bitMap.compress(Bitmap.CompressFormat.JPEG, 100, os);
						byte[] picture = os.toByteArray();
					  try {
						  Map map = achieve();
						  int nowCoin=0;
						  // A negative coin total is shown as 0, so a Coin.nowCoin of -5 puts 0 in
						  // the caption.
						  if(Coin.nowCoin<=0){
							 nowCoin=0;
						  }else{
							 nowCoin=Coin.nowCoin;
						  }
						  // update returns a status once the post is sent; each known status gets
						  // its own toast at y offset 5, and any other status gets the generic
						  // failure message.
						  UMSnsService.RETURN_STATUS st=UMSnsService.update(CCDirector.sharedDirector().
								  getActivity(), uid,UMSnsService.SHARE_TO.SINA,"比一比，看一看，" +
								  		"我的#捕鱼之海底捞#已经"+ContextConfigure.GAMELEVEL+
								  		"级了，还有"+nowCoin+"个金币，完成"+
								  		map.get("achieveListNum")+"个" +
								  		"成就，获得"+map.get("achieveOpts")+"个成就点！", picture);
				      if(st.equals(UMSnsService.RETURN_STATUS.UPDATED)){
				    	  toast("发布成功",5);
				      }else if(st.equals(UMSnsService.RETURN_STATUS.REPEATED)){
				    	  toast("重复发送",5);
				      }else if(st.equals(UMSnsService.RETURN_STATUS.NETWORK_UNAVAILABLE)){
				    	  toast("网络问题",5);
				      }else if(st.equals(UMSnsService.RETURN_STATUS.SEND_TIME_EXTENDS_LIMIT)){
				    	  toast("单位小时发送次数超过限制",5);
				      }else{
				    	  toast("发布失败",5);
				      }

					} catch (UMSNSException e) {
					  e.printStackTrace();
					}
					}
					};
					//启动授权   绑定sina
					UMSnsService.reBindingSinaCount(CCDirector.sharedDirector().getActivity(), listener);
				} catch (Exception e) {
					e.printStackTrace();
				}		
			}
		};
		
		CCDirector.sharedDirector().getActivity().runOnUiThread(sina);
	}
	
	//腾讯微博刷新回调
	public void qq(Object sender) {
		Runnable qq=new Runnable(){

			@Override
			public void run() {
				try {					
					
					// Same flow as sina, but it binds to and posts on Tencent Weibo through
					// SHARE_TO.TENC.
					UMSnsService.CallbackListener listener2=new UMSnsService.CallbackListener(){
						@Override
						public void onError(UMSNSException e) {
							e.printStackTrace();
						}
						@Override
						public void onComplete(Bundle value) {
					//get uid
							final String uid = value.getString("uid");
							Bitmap bitMap = BitmapFactory.decodeFile(path);
							ByteArrayOutputStream os = new ByteArrayOutputStream();
							bitMap.compress(Bitmap.CompressFormat.JPEG, 100, os);
							byte[] picture = os.toByteArray();
							try {
								Map map = achieve();
								int nowCoin=0;
								if(Coin.nowCoin<=0){
									 nowCoin=0;
								}else{
									 nowCoin=Coin.nowCoin;
								}
								UMSnsService.RETURN_STATUS st=UMSnsService.update(CCDirector.sharedDirector().
										  getActivity(), uid,UMSnsService.SHARE_TO.TENC,"比一比，看一看，" +
										  		"我的#捕鱼之海底捞#已经"+ContextConfigure.GAMELEVEL+
										  		"级了，还有"+nowCoin+"个金币，完成"+
										  		map.get("achieveListNum")+"个" +
										  		"成就，获得"+map.get("achieveOpts")+"个成就点！", picture);
								if(st.equals(UMSnsService.RETURN_STATUS.UPDATED)){
									toast("发布成功",5);
								}else if(st.equals(UMSnsService.RETURN_STATUS.REPEATED)){
									toast("重复发送",5);
								}else if(st.equals(UMSnsService.RETURN_STATUS.NETWORK_UNAVAILABLE)){
									toast("网络问题",5);
								}else if(st.equals(UMSnsService.RETURN_STATUS.SEND_TIME_EXTENDS_LIMIT)){
									toast("单位小时发送次数超过限制",5);
								}else{
									toast("发布失败",5);
								}
							} catch (UMSNSException e) {
								e.printStackTrace();
							}
							}
						};

					UMSnsService.reBindingTencCount(CCDirector.sharedDirector().getActivity(), listener2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		CCDirector.sharedDirector().getActivity().runOnUiThread(qq);
	}
	
	//人人网刷新回调
	public void renr(Object sender) {
		Runnable renr=new Runnable(){
			@Override
			public void run() {
				try {					
					// Renren posting goes through FishActivity: renrenPost starts authorization
					// with this listener, and only a non-null result leads to the upload.
					RenrenAuthListener listener =new RenrenAuthListener() {
							
							//弹窗成功
							public void onComplete(Bundle values) {
								if (values != null) {
				                    Log.d("log", "Auth Success");
				                    
				                    ByteArrayOutputStream os = new ByteArrayOutputStream();
				                    Bitmap bitMap = BitmapFactory.decodeFile(path);
									bitMap.compress(Bitmap.CompressFormat.JPEG, 100, os);
									Map map = achieve();
									int nowCoin=0;
									if(Coin.nowCoin<=0){
									   nowCoin=0;
									  }else{
										 nowCoin=Coin.nowCoin;
									  }
									// Same caption and zero-clamped coin count as the Weibo posts.
									String str = "比一比，看一看，" +
									  		"我的#捕鱼之海底捞#已经"+ContextConfigure.GAMELEVEL+
									  		"级了，还有"+nowCoin+"个金币，完成"+
									  		map.get("achieveListNum")+"个" +
									  		"成就，获得"+map.get("achieveOpts")+"个成就点！";
									PhotoUploadRequestParam photoParam = new PhotoUploadRequestParam();  
									photoParam.setCaption(str);
									// Renren is given the capture file itself, not encoded bytes,
									// through renrenPostImage.
									File file = new File(path);
									photoParam.setFile(file);
									((FishActivity)CCDirector.sharedDirector().getActivity()).renrenPostImage(photoParam);
								}
							}

							@Override
							public void onCancelLogin() {
								Log.d("log", "Auth onCancelLogin");
							}

							@Override
							public void onCancelAuth(Bundle values) {
								// A null bundle on cancel is ignored and nothing is logged.
								if (values != null) {
				                    Log.d("log", "Auth onCancelAuth");
									}
							}

							@Override
							public void onRenrenAuthError(
									RenrenAuthError renrenAuthError) {

								if (renrenAuthError != null) {
									Log.d("log", "Auth errorMessage: "
											+ renrenAuthError.getMessage());
								}
							}
						};
						((FishActivity)CCDirector.sharedDirector().getActivity()).renrenPost(listener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		CCDirector.sharedDirector().getActivity().runOnUiThread(renr);
	}
	
	//返回游戏
	public void backGame(Object sender) {
		// keyBackFlag is set before the scene changes.
		FishActivity.keyBackFlag = true;
		// srcType 1 means the screen was opened from settings, so the achievement screen replaces
		// this scene; otherwise this scene is popped to show the one beneath it.
		if(srcType == 1)
		{
			CCDirector.sharedDirector().replaceScene(AchieveScreen.scene(ContextConfigure.CLICKFISHSETTING,1));
		}
		else
		{
			CCDirector.sharedDirector().popScene();
		}
	}
	
	//显示用户提示信息
	private void showScreenInfo(){
		Runnable toast=new Runnable(){
			@Override
			public void run() {
				// The hint text comes from the screenshot string resource and sits lower than the
				// share results, at y offset 15.
				String str = CCDirector.sharedDirector().getActivity().getString(R.string.screenshot);
				toast(str,15);
				
			}
		};
		CCDirector.sharedDirector().getActivity().runOnUiThread(toast);
	}
	
	
	/**
	 * Shows a long toast pinned to the top of the screen, Y pixels down from the edge; the share
	 * results pass 5, while the hint and the Facebook success pass 15.
	 */
	private void toast(String message,int Y) {
		Toast t=Toast.makeText(CCDirector.sharedDirector().getActivity(), message,
		Toast.LENGTH_LONG);

		t.setGravity(Gravity.TOP,0,Y);
		t.show();
	}
	
	
	//facebook分享
	public void facebook(Object sender) {
		Runnable r=new Runnable(){
			@Override
			public void run() {
						
	       // No login step happens here: the JPEG bytes go under the key "picture" in a Bundle
	       // handed to FishActivity.facebookPostImage, with FacebookUiServerListener reporting the
	       // outcome.
	       ByteArrayOutputStream os = new ByteArrayOutputStream();
	       Bitmap bitMap = BitmapFactory.decodeFile(path);
	   		bitMap.compress(Bitmap.CompressFormat.JPEG, 100, os);
	   		byte[] picture = os.toByteArray();
	   	   		
	   		Bundle params = new Bundle();
			params.putByteArray("picture", picture);
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Once its bytes are in picture, the decoded bitmap is no longer needed, so it is
			// recycled before the post.
			bitMap.recycle();
			((FishActivity)CCDirector.sharedDirector().getActivity()).facebookPostImage(params,
					new FacebookUiServerListener());
			}
		};
	CCDirector.sharedDirector().getActivity().runOnUiThread(r);	
	}
	
	
	//推特
	public void twitter(Object sender) {
		
	}
	
	/**
	 * 退出方法
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onExit() {
		
		//删除释放分开
		 GLResourceHelper.sharedHelper().perform(new GLResourceHelper.GLResorceTask() {
				
				@Override
				public void perform(GL10 gl) {
					// Deleting the texture needs the GL10 handle, so the work is queued as a
					// GLResourceHelper task rather than run here, and super.onExit runs after it
					// is queued.
					texture.releaseTexture(gl);
				}
			});
		
		super.onExit();
	}
	
	//获取用户的成就信息
	private Map achieve(){
		// Builds the two totals used in every caption from the user's stored achievements and the
		// local achievement table.
		Map map = new HashMap();
		int achieveOpts = 0;
		//user achieve
		DBUtil db=new DBUtil();
		ArrayList<AchieveDomain> userachieves=db.getAchieves();
		//achieve
    	for (int i=FishLocalAchieve.localAchieve.length-1; 
    			i>=0;i--) {
			String[] achieve=FishLocalAchieve.localAchieve[i];
			for (int j=0;j<userachieves.size();j++) {
				// Column 0 of each local row is its oid and column 5 its point value, both parsed
				// as integers, so a non-numeric entry throws NumberFormatException.
				int oid=Integer.valueOf(achieve[0]);
				if(oid == userachieves.get(j).getOid())
				{
					achieveOpts+=Integer.valueOf(achieve[5]);
					// Stops at the first match, so a local achievement adds its points once even
					// if the user list repeats its oid; for example, local rows with oid 3 worth
					// 10 and oid 7 worth 20, and a user holding only oid 7, give achieveOpts 20.
					break;
				}
			}
    	}
		// achieveListNum is the size of the user list, so it counts every row whether or not it
		// matched a local entry.
		map.put("achieveListNum", userachieves.size());
		map.put("achieveOpts", achieveOpts);
    	return map;
	}
	
	/**
	 * Reports the Facebook post: success shows a toast at y offset 15, and both error callbacks
	 * only print the stack trace.
	 */
	public class FacebookUiServerListener implements Facebook.DialogListener {
		@Override
		public void onComplete(Bundle values) {
			
			toast("posted success!",15);
			
		}

		@Override
		public void onFacebookError(FacebookError e) {
			e.printStackTrace();
		}

		@Override
		public void onError(DialogError e) {
			e.printStackTrace();
		}

		/**
		 * Cancelling the dialog does nothing.
		 */
		@Override
		public void onCancel() {
		}
	}
}
