/*
 * Routes string-named requests to the shared activity in mContext, or answers them from
 * ContextConfigure flags, and passes calls the other way to the native CcallbackPlatformFunc.
 * callPlatformFunc picks a branch by exact name and treats jsonContent as a JSON object, a plain
 * key or raw text, depending on the branch. Results come back as strings: "" for actions with no
 * value, "1"/"0" for switch queries, and text or JSON for getters. mContext is shared static state
 * and must be set before any branch that uses it is reached.
 */
package com.sg.melvono.platform;

import android.os.Environment;
import android.util.Log;

import com.sg.melvono.game.SGBaseActivity;
import com.sg.melvono.util.ContextConfigure;
import com.sg.melvono.util.MessageDialog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Platform_android {
	/**
	 * Branches dereference this without a null check, so a call that reaches one before assignment
	 * throws NullPointerException.
	 */
	public static SGBaseActivity mContext;

	/**
	 * Names are compared with equals, so matching is exact and case-sensitive; a null functionName
	 * throws at the first comparison. Unknown names and action-only branches fall through to the
	 * final "" return.
	 */
	public static String callPlatformFunc(String functionName, final String jsonContent) {
		Log.e("=====Java.callPlatformFunc===", functionName + "::::::::::" + jsonContent);
		
		if (functionName.equals("openSinaWeibo")) {
			mContext.openSinaWeibo();

		} else if (functionName.equals("openTencentWeibo")) {
			mContext.openTencentWeibo();

		} else if (functionName.equals("openUmengFeedback")) {
			// 打开友盟反馈功能
			mContext.openUmengFeedback();
		} else if (functionName.equals("openUmengShare")) {
			//分享
			try {
				// Malformed JSON is caught below: the stack trace is printed and the share is
				// skipped. An absent key leaves that argument null rather than failing.
				JSONObject jsonObj = new JSONObject(jsonContent);
				String messageInfo = null;
				String imgPath = null;
				if (jsonObj.has("messageInfo")) {
					messageInfo = jsonObj.getString("messageInfo");
				}
				if (jsonObj.has("imgPath")) {
					imgPath = jsonObj.getString("imgPath");
				}
				
				mContext.openUmengShare(messageInfo, imgPath); // 打开分享
			}catch(JSONException e2) {
				e2.printStackTrace();
			}
		} else if (functionName.equals("startPay")) {
			//支付
			mContext.startPay(jsonContent);
		} else if (functionName.equals("showMessage")) {
			mContext.showMessage(jsonContent);
		} else if (functionName.equals("showDialog")) {
			// Parsing and the dialog both run inside the runnable because Android views must be
			// touched on the UI thread. This branch returns "ok" at once, before the dialog shows
			// and even if the JSON later fails to parse.
			Runnable runThread = new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject jsonObj = new JSONObject(jsonContent);
						String title = null;
						String content = null;
						String btn = null;
						if (jsonObj.has("title")) {
							title = jsonObj.getString("title");
						}
						if (jsonObj.has("content")) {
							content = jsonObj.getString("content");
						}
						if (jsonObj.has("btn")) {
							btn = jsonObj.getString("btn");
						}

						MessageDialog.showDialog(title, content, btn);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
			// The activity comes from ContextConfigure.getActivity() here, not from mContext, so
			// that accessor must also be ready.
			ContextConfigure.getActivity().runOnUiThread(runThread);
			return "ok";
		} else if (functionName.equals("getMacAdress")) {
			return mContext.getMacAddress();
		} else if (functionName.equals("getVersion")) {
			//版本号
			return mContext.getVersion();
		} else if (functionName.equals("getVersionNumber")) {
			//获取 versionNumber
			return mContext.getVersionNumber();
		} else if (functionName.equals("getChannel")) {
			//获取渠道
			return mContext.getChannel();
			
		} else if (functionName.equals("initImmob")) {
			//无操作

		} else if (functionName.equals("showImmob")) {
			//显示积分墙
			mContext.showImmob();
		} else if (functionName.equals("getImmobCoin")) {
			//获取积分墙积分
			mContext.getImmobCoin();

		} else if (functionName.equals("showTapjoy")) {
			//无操作
			
		} else if (functionName.equals("phone")) {
			//无操作

		} else if (functionName.equals("getIMEI")) {
			return mContext.getIMEI();

		} else if (functionName.equals("getPhoneModel")) {
			//获取手机型号
			return mContext.getPhoneModel();

		} else if (functionName.equals("getUmengState")) {
			//获取友盟状态
			return mContext.getUmengMobclickAgent(jsonContent);
		} else if (functionName.equals("getApkSign")) {
			return mContext.getApkSign();
		} else if (functionName.equals("openUrl")) {
			mContext.openUrl(jsonContent);
		}else if(functionName.equals("postSysaddTime")){
			Log.e("sysAddtime", "当前恢复时间为:" + jsonContent);
			mContext.postSysaddTime(jsonContent);
		}else if(functionName.equals("getScreenShotPath")){
			// 获取新建目录的绝对路径
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fish3_photo/";
			File destDir = new File(path);
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			return path;
		}else if(functionName.equals("openMore")){
			mContext.openMore();
		}else if(functionName.equals("exitGame")){
			mContext.exitGame();
		}else if(functionName.equals("getSwitchValue")){
			// Here jsonContent is a plain key, not JSON, and a null key throws on equals. A
			// matched check returns "1" only when its flag or test is true. Every other outcome,
			// including an unknown key, reaches the "0" at the end, except getVersionFlag and
			// getUserType, which return their own strings.
			String switchInfo = jsonContent;
			if(switchInfo.equals("checkSDCard")){
				// Only the fully mounted state counts; any other storage state falls through to
				// "0".
				boolean canUse =  Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED);
				if(canUse){
					return "1";
				}
			}else if(switchInfo.equals("isNetwork")){
				boolean canUse =mContext.isNetwork();
				if(canUse){
					return "1";
				}
			}else if(switchInfo.equals("isShowWaiLian")){
				if(ContextConfigure.ISWAILIAN){
					return "1";
				}
			}else if(switchInfo.equals("isShowActCode")){
				if(ContextConfigure.ISACTCODE){
					return "1";
				}
			}else if(switchInfo.equals("isShowAliPay")){
				if(ContextConfigure.ISALIPAY){
					return "1";
				}
			}else if(switchInfo.equals("isCentiliShow")){
				if(ContextConfigure.IsCentiliShow){
					return "1";
				}
			}else if(switchInfo.equals("isCanNetLogic")){
				if(ContextConfigure.isCanNetLogic){
					return "1";
				}
			}else if(switchInfo.equals("getVersionFlag")){
				return mContext.getVersionFlag();
			}else if(switchInfo.equals("isForcePay")){
				if(ContextConfigure.ISFORCEPAY){
					return "1";
				}
			}else if(switchInfo.equals("isShowMore")){
				if(ContextConfigure.ISMORE){
					return "1";
				}
			}else if(switchInfo.equals("isDKPlatformOpen")){
				if(ContextConfigure.DKPlatform_APP_OPEN){
					return "1";
				}
			}else if(switchInfo.equals("getUserType")){
				// The first true flag wins. With both isYidong and isDianXin set, the result is
				// "yidong"; with none set, it is "other".
				if(ContextConfigure.isYidong){
					return "yidong";
				}else if(ContextConfigure.isDianXin){
					return "dianxin";
				}else if(ContextConfigure.isLianTong){
					return "liantong";
				}
				
				return "other";
			}else if(switchInfo.equals("isHuaweiSdkLogined")){
				if(mContext.isHuaweiSdkLogined()){
					return "1";
				}
			}else if( switchInfo.equals("isMusicEnabled")){
				if(mContext.isMusicEnabled()){
					return "1";
				}
			}else if( switchInfo.equals("isShowGuanfang")){
				if(ContextConfigure.ISGUANFANG){
					return "1";
				}
			}else if( switchInfo.equals("isShowAbout")){
				if(ContextConfigure.ISSHOWABOUT){
					return "1";
				}
			}else if(switchInfo.equals("isSmsPay")){
				if(ContextConfigure.ISSMSPAY){
					return "1";
				}
			}else if(switchInfo.equals("isHaveJiDi")){
				if(ContextConfigure.ISHAVEJIDI){
					return "1";
				}
			}else if(switchInfo.equals("isYuenan")){
				if(ContextConfigure.ISYUENAN){
					return "1";
				}
			}else if(switchInfo.equals("isMalaysia")){
				if(ContextConfigure.ISMALAYSIA){
					return "1";
				}
			}else if(switchInfo.equals("isFBLogined")){
				if(mContext.isFBLogined()){
					return "1";
				}
			}
			return "0";
		}else if(functionName.equals("loadWorldRank")){
			mContext.loadWorldRank(jsonContent);
		}else if(functionName.equals("getPayString")){
			return mContext.getPayString();
		}else if(functionName.equals("getGameId")){
			return ContextConfigure.GAMEID+"";
		}else if(functionName.equals("getGoodsInfo")){
			// Builds an object keyed by row index as a string, taking columns 0 to 3 of each row.
			// Two rows give {"0":{goodsNum,goodsPrices,priceUnit,feeOrder},"1":{...}}. Every row
			// needs at least four entries, or indexing throws ArrayIndexOutOfBoundsException. A
			// JSONException stops the loop, and the rows added so far are still returned.
			JSONObject js = new JSONObject();
			  try {
				for(int i=0;i<ContextConfigure.GOODS_INFO.length;i++){
					  JSONObject jsValue = new JSONObject();
					  jsValue.put("goodsNum", ContextConfigure.GOODS_INFO[i][0]);
					  jsValue.put("goodsPrices", ContextConfigure.GOODS_INFO[i][1]);
					  jsValue.put("priceUnit",ContextConfigure.GOODS_INFO[i][2]);
					  jsValue.put("feeOrder", ContextConfigure.GOODS_INFO[i][3]);
					  js.put(i+"",jsValue);
				  }
			  } catch (JSONException e) {
						e.printStackTrace();
			}
			  Log.d("js===================", js.toString());
			  return js.toString();
		}else if(functionName.equals("startVibrator")){
			mContext.startVibrator();
		}else if(functionName.equals("loginHuaweiSdk")){
			mContext.loginHuaweiSdk();
		}else if(functionName.equals("copyText")){
			mContext.copyText(jsonContent);
		}else if(functionName.equals("getGameData")){
			return mContext.getGameData();
		}else if(functionName.equals("showAds")){
			mContext.showAds(jsonContent);
		}else if(functionName.equals("hideAds")){
			mContext.hideAds(jsonContent);
		}
		else if(functionName.equals("loginFacebook")){
			mContext.loginFacebook();
		}
		else if(functionName.equals("loginOutFacebook")){
			mContext.loginOutFacebook();
		}
		
		
		// Shared result for the action branches above, so callers receive an empty string rather
		// than null.
		return "";
	}

	public static String callCinterfaceFunc(final String functionName, final String param) {
		// Each call keeps its own result, so calls from two threads cannot mix them.
		String ccallStringRet = "";
		final String _functionName = functionName;
		final String _param = param;
		// The payment callback is only posted to the GL thread, and its native return value is
		// discarded. For this name the method therefore always returns "", and the log line shows
		// an empty result.
		if ("payCallBack".equals(functionName)) {
			// 支付回调在 GL 线程中执行
			Runnable runnable = new Runnable() {
				public void run() {
					CcallbackPlatformFunc(_functionName, _param);
				}
			};
			mContext.runOnGLThread(runnable);
		} else {
			// Every other name calls native code synchronously on the caller's thread and returns
			// its string unchanged.
			ccallStringRet = Platform_android.CcallbackPlatformFunc(_functionName, _param);
		}

		Log.e("callCinterfaceFunc", functionName + "------" + ccallStringRet);
		return ccallStringRet;
	}

	/**
	 * Implemented in native code bound through JNI, so the package, class and method name must
	 * match the native symbol. Renaming or moving this class breaks the link at runtime with
	 * UnsatisfiedLinkError.
	 */
	public static native String CcallbackPlatformFunc(String functionName, String param);

}
