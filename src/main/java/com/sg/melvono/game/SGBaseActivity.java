/*
 * Sets up the game's Cocos2d-x activity. The static block loads the native library. onCreate
 * stores the activity in a static field and fills shared ContextConfigure state: version, package
 * name, channel, signature key and carrier pay flags. It then chooses an update path from online
 * config values. The static helpers below read that shared state or the static activity field, so
 * those that use the activity need onCreate to have run first. Toasts and clipboard copies are
 * routed through one static Handler that reads the static activity and copyContent fields.
 */
package com.sg.melvono.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.sg.melvono.platform.Platform_android;
import com.sg.melvono.util.Connection;
import com.sg.melvono.util.ContextConfigure;
import com.sg.melvono.util.DBUtil;
import com.sg.melvono.util.GameDataInfo;
import com.sg.melvono.util.MessageDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SGBaseActivity extends Cocos2dxActivity {
	public static final int NOPUSH_CODE = -11;
	/**
	 * Set in onCreate; getActivity, mHandler and most static helpers dereference it.
	 */
	public static Activity activity = null;
	/**
	 * Filled by updateAppTask from the locale-matched field of the server reply, then appended to
	 * the dialog message by getVersionAction.
	 */
	String updateDesc;

	Thread updateAppThread;
	/**
	 * Runs on its own thread started from onCreate. It splits the reply on '#', and if the first
	 * field parses to a float above CLIENT_VERSION it picks a description and update URL and posts
	 * getVersionAction to the UI thread. Example: reply "1.3#a#b#u" with CLIENT_VERSION "1.2"
	 * gives 1.3 > 1.2, so updateDesc and UpdateGame_Url are set and the dialog is shown. Any
	 * network or parse exception is caught and printed, and then no dialog appears.
	 */
	Runnable updateAppTask = new Runnable() {
		public void run() {
			try {
				String str_url = "https://www.gamestudio.example/appVersion.aspx?appid="
						+ ContextConfigure.GAMEID;
				String result = Connection.getString(str_url);
				if (result != null && result.length() > 0) {
					String[] rt = result.split("#");
					if (rt[0] != null
							&& Float.valueOf(rt[0]) > Float
									.valueOf(ContextConfigure.CLIENT_VERSION)) {

						// Country "CN" selects field 1 and any other country selects field 2. Each
						// field is read only if the array is long enough; otherwise updateDesc
						// keeps its earlier value.
						if (getResources().getConfiguration().locale
								.getCountry().equals("CN")) {
							// 中文描述
							if (rt.length > 1) {
								updateDesc = rt[1];
							}
						} else {
							// 英文描述
							if (rt.length > 2) {
								updateDesc = rt[2];
							}
						}
						// 更新链接
						if (rt.length > 3) {
							ContextConfigure.UpdateGame_Url = rt[3];
						}
						// The dialog is posted only when an update URL exists, either from field 4
						// of this reply or already present in ContextConfigure.
						if (ContextConfigure.UpdateGame_Url != null
								&& !ContextConfigure.UpdateGame_Url.equals("")) {
							activity.runOnUiThread(getVersionAction);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	Runnable getVersionAction = new Runnable() {

		@Override
		public void run() {
			// The title and message come from string resources, with updateDesc appended to the
			// message.
			MessageDialog.showDialog(getString(R.string.updateversion),
					getString(R.string.update_version) + updateDesc,
					6);

		}

	};

	static {
		// Runs when the class is initialised, before any instance exists, so the native library is
		// loaded by the time onCreate runs.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first because the package lookups and getUmengMobclickAgent below read the static
		// activity field.
		activity = this;

		// 初始支付方式
		if (ContextConfigure.ISSMSPAY) {
			// Carrier flags are only computed when SMS payment is enabled.
			initPayStyle();
		}

		Platform_android.mContext = this;
		// 通知sdk begin
		if (ContextConfigure.ISUMENGPUSHOPEN) {
			PushAgent mPushAgent = PushAgent.getInstance(this);
			mPushAgent.enable();
			String device_token = UmengRegistrar.getRegistrationId(this);
			if (device_token != null) {
				Log.d("Device Token=======>", device_token);
			}
		}
		// 通知sdk end
		// 友盟数据op
		if (ContextConfigure.isCanNetLogic) {
			MobclickAgent.setDebugMode(true);
			MobclickAgent.setScenarioType(Platform_android.mContext,
					MobclickAgent.EScenarioType.E_UM_GAME);
			OnlineConfigAgent.getInstance().updateOnlineConfig(this);
		}
		// Creates the new order table only when it is missing, so orders already stored are kept.
		DBUtil db = new DBUtil();
		if (!db.tabbleIsExist(DBUtil.TABLE_NAME_ORDER_NEW)) {
			db.initNewOrderDB();
		}
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(
					getContext().getPackageName(), 0);
			// 当前应用的版本名称
			String version = info.versionName;
			String pakageNameStr = info.packageName;
			Log.e("JgetVersion", "version :" + version);
			Log.e("pakageName", "pakageName :" + pakageNameStr);
			// CLIENT_VERSION is later parsed with Float.valueOf in the update checks. After a
			// failed lookup it holds an empty string, and that parse throws into the catch below,
			// which also skips the feedback sync.
			ContextConfigure.CLIENT_VERSION = version;
			ContextConfigure.pakageName = pakageNameStr;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			ContextConfigure.CLIENT_VERSION = "";
		}
		try {
			ApplicationInfo applicationInfo = activity.getPackageManager()
					.getApplicationInfo(getContext().getPackageName(),
							PackageManager.GET_META_DATA);
			if (applicationInfo != null) {
				if (applicationInfo.metaData != null) {
					// Channel comes from manifest meta-data and becomes a single space when the
					// key is absent or the lookup fails. When metaData itself is null, CHANNEL is
					// left unchanged.
					Object obj = applicationInfo.metaData.get("UMENG_CHANNEL");
					if (obj == null) {
						ContextConfigure.CHANNEL = " ";
					} else {
						String channnel = obj.toString();
						Log.e("UMENG_CHANNEL", "UMENG_CHANNEL :" + channnel);
						ContextConfigure.CHANNEL = channnel;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			ContextConfigure.CHANNEL = " ";
		}
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 不休眠
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Stores a key derived from the APK signature; getApkSign returns it, mapping null to "".
		ContextConfigure.publicKeyMD5 = Connection.getPublicKey(Connection
				.getSign(activity));

		// 友盟更新begin
		try {
			
			// isUpdate is true only when the current version parses strictly lower than the
			// configured "newupdate" value. Example: "newupdate" "2.0" with CLIENT_VERSION "1.5"
			// gives true. An empty value, which is what getUmengMobclickAgent returns when network
			// logic is off, leaves it false.
			String switcher= getUmengMobclickAgent("newupdate");
			Log.e("switcher","switcher" + switcher);
			
			boolean isUpdate = false;
			if(switcher != null && !switcher.equals("")){
				isUpdate = Float.valueOf(ContextConfigure.CLIENT_VERSION) < Float.valueOf(switcher);
			}
			if (ContextConfigure.ISAUTOUPDATE && isUpdate) {
				String updateway = getUmengMobclickAgent("updateway");
				String forceupdate = getUmengMobclickAgent("forceupdate" + ContextConfigure.CLIENT_VERSION);
				// Each of the first two branches also requires the versioned "forceupdate" key to
				// differ from "open", so that key routes to the forced branch. The value "90123"
				// starts the in-app server check on a thread. "umeng" starts the library's delta
				// update. "forceupdate" forces the update dialog and finishes the activity when
				// the listener receives status 6. If no branch matches, nothing runs.
				if (updateway.equals("90123") && !forceupdate.equals("open")) {
					// auto update
					// 检查更新
					try {
						updateAppThread = new Thread(updateAppTask);
						updateAppThread.start();
					} catch (Exception e) {
					}
				} else if (updateway.equals("umeng") && !forceupdate.equals("open")) {
					UmengUpdateAgent.setDeltaUpdate(true);
					UmengUpdateAgent.update(this);
				} else if (updateway.equals("forceupdate") || forceupdate.equals("open")) {
					UmengUpdateAgent.setDeltaUpdate(true);
					UmengUpdateAgent.update(this);
					UmengUpdateAgent
							.setDialogListener(new UmengDialogButtonListener() {

								@Override
								public void onClick(int status) {
									switch (status) {
									case 6:
										activity.finish();
										break;
									default:
										break;
									}
								}
							});
					UmengUpdateAgent.forceUpdate(this);
				}
			}
			// Runs inside the same try as the update logic, so an exception above skips the
			// feedback sync.
			if (ContextConfigure.isCanNetLogic) {
				FeedbackAgent agent = new FeedbackAgent(this);
				agent.sync();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 初始支付方式
	private void initPayStyle() {
		// A null subscriber ID leaves every carrier flag unchanged. Each prefix group sets exactly
		// one of isYidong, isLianTong or isDianXin, and only when that carrier's pay switch is on.
		TelephonyManager telManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telManager.getSubscriberId();

		if (null != imsi) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| imsi.startsWith("46007")) {// 中国移动
				if (ContextConfigure.ISYIDONGPAY) {
					ContextConfigure.isYidong = true;
				}
			} else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {

				if (ContextConfigure.ISLIANTONGPAY) {
					ContextConfigure.isLianTong = true;
				}
			} else if (imsi.startsWith("46003")) {

				if (ContextConfigure.ISDIANXINPAY) {
					ContextConfigure.isDianXin = true;
				}
			}
		}
	}

	public static Activity getActivity() {
		return activity;
	}

	/**
	 * A non-numeric tag makes Integer.valueOf throw NumberFormatException back to the caller.
	 */
	public void startPay(String feedOrder) { // java支付接口(标识号)
		Log.d("支付::::", "java支付接口被调用,标识号:" + feedOrder);
		ContextConfigure.buyTag = Integer.valueOf(feedOrder);
	}

	public static void aliPay() {
	}
	public String getPayString(){
		
		return "";
	}
	private static final int TOAST = 0;
	private static final int showImmob = 1;
	private static final int openOnlineCenter = 3;
	private static final int copyText = 4;

	/**
	 * Posts to the UI thread whatever thread calls it; toast errors are caught and printed.
	 */
	private void showRealMessage(final String str) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				try {
					Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		activity.runOnUiThread(run);
	}

	/**
	 * A single static handler shared by all instances. It casts the static activity to
	 * SGBaseActivity and acts only on the TOAST and copyText codes.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == TOAST) {
				((SGBaseActivity) activity).showRealMessage((String) msg.obj);
			} else if (msg.what == copyText) {
				ClipboardManager cmb = (ClipboardManager) ContextConfigure
						.getActivity().getSystemService(
								Context.CLIPBOARD_SERVICE);
				// Copies the trimmed copyContent stored by copyText, then toasts a confirmation.
				cmb.setText(copyContent.trim());
				((SGBaseActivity) activity).showRealMessage("已复制到剪切板");
			}
		}
	};

	/**
	 * Safe to call from any thread in the sense that the handler does the toast work via
	 * showRealMessage.
	 */
	public static void showMessage(String str) {
		mHandler.sendMessage(mHandler.obtainMessage(TOAST, str));
	}

	private static String copyContent = "";

	/**
	 * copyContent is a single static slot, so a second call before the message is handled replaces
	 * the first text.
	 */
	public void copyText(String temp) {
		copyContent = temp;
		mHandler.sendEmptyMessageDelayed(copyText, 0);
	}

	/**
	 * 获取游戏数据，返回游戏数据键值对
	 * 
	 * @参数 无
	 * @返回值 游戏数据，新用户返回"NewUser"，读取失败返回null
	 */
	public String getGameData() {
		// Returns "NewUser" when the user table does not exist, the data from GameDataInfo when it
		// does, or null if reading throws.
		DBUtil db = new DBUtil();
		String result = null;
		if (db.tabbleIsExist(DBUtil.TABLE_NAME_USER)) {
			try {
				result = GameDataInfo.getGameData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			result = "NewUser";
		}
		return result;
	}

	/*
	 * 通知基类显示广告条，由游戏在需要的时候调用
	 */
	public void showAds(String json) {

	}

	/*
	 * 通知基类隐藏广告条，由游戏在需要的时候调用
	 */
	public void hideAds(String json) {

	}

	/**
	 * 获取MAC地址，用于各种相关处理
	 * 
	 * @参数 无
	 * @返回值 MAC地址
	 */
	public static String getMacAddress() {
		return Connection.getMacAddress(activity);
	}

	/**
	 * 判断网络情况
	 * 
	 * @参数 无
	 * @返回值 网络是否可用
	 */
	public static boolean isNetwork() {
		// Reports no network whenever network logic is switched off, without asking the device.
		if (!ContextConfigure.isCanNetLogic) {
			return false;
		}
		return Connection.isNetworkAvailable(activity);
	}

	/**
	 * 获取手机IMEI号
	 * 
	 * @参数 无
	 * @返回值 IMEI号
	 */
	public static String getIMEI() {
		return Connection.getImei();
	}

	/**
	 * 获取手机型号
	 * 
	 * @参数 无
	 * @返回值 手机型号
	 */
	public static String getPhoneModel() {
		String phoneModel = android.os.Build.MODEL;
		// Maps a null MODEL to "" so callers always receive a non-null string.
		if (phoneModel == null) {
			phoneModel = "";
		}
		return phoneModel;
	}

	public static String getUmengMobclickAgent(String key) {
		// Returns "" when network logic is off; otherwise returns the online config value for the
		// key.
		String text = "";
		if (ContextConfigure.isCanNetLogic) {
			text = OnlineConfigAgent.getInstance().getConfigParams(activity, key);
			Log.e("getUmengMobclickAgent", key + " = " +text);
		}
		return text;
	}
	
	/**
	 * 获取版本及渠道显示文本
	 * 
	 * @参数 无
	 * @返回值 版本及渠道文本
	 */
	public static String getVersion() {
		// One specific channel value hides the label. Otherwise the text is built as, for example,
		// version "1.2" and channel "abc" giving "V1.2<abc>".
		if (ContextConfigure.CHANNEL.equals("huaweiyz")) {
			return "";
		} else {
			return "V" + ContextConfigure.CLIENT_VERSION + "<"
					+ ContextConfigure.CHANNEL + ">";
		}

	}

	/**
	 * 获取版本号
	 * 
	 * @参数 无
	 * @返回值 版本号
	 */
	public static String getVersionNumber() {
		return ContextConfigure.CLIENT_VERSION;
	}

	/**
	 * 获取渠道ID
	 * 
	 * @参数 无
	 * @返回值 渠道ID
	 */
	public static String getChannel() {
		return ContextConfigure.CHANNEL;
	}

	/**
	 * 获取APK签名
	 * 
	 * @参数 无
	 * @返回值 APK签名
	 */
	public static String getApkSign() {

		String result = ContextConfigure.publicKeyMD5;
		if (result == null) {
			result = "";
		}
		Log.e("getApkSign:", result);
		return result;
	}

	public static void showImmob() {
	}

	public static void getImmobCoin() {
		mHandler.sendEmptyMessageDelayed(showImmob, 0);
	}

	/**
	 * Launches without exception handling, unlike phone(), so a failure to start the intent
	 * reaches the caller.
	 */
	public static void openTencentWeibo() {
		String url = "http://t.qq.com/examplestudio";
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}

	public static void openSinaWeibo() {
		String url = "http://weibo.com/examplestudio";
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}

	public static void openUrl(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		getActivity().startActivity(i);
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; launch failures are caught and
	 * printed.
	 */
	public static void phone(String phoneNumber) {
		String fullStr = "tel:" + phoneNumber;
		Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
				Uri.parse(fullStr));
		try {
			activity.startActivity(phoneIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 
	 * 友盟反馈
	 */
	public static void openUmengFeedback() {
		Log.e("feedback", "feedback");
		FeedbackAgent agent = new FeedbackAgent(activity);
		agent.startFeedbackActivity();
	}

	public void postSysaddTime(String countDown) {
	}

	// 友盟分享
	public static void openUmengShare(String message, String uri) {
		mHandler.sendEmptyMessageDelayed(openOnlineCenter, 0);
	}

	/**
	 * 
	 * 加载世界排行榜
	 */
	public void loadWorldRank(String json) {

	}

	public void openMore() {

	}

	public void exitGame() {

	}

	public String getVersionFlag() {
		return "-1";
	}

	// 震动
	public void startVibrator() {
		Vibrator vibrator = (Vibrator) this
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 500 milliseconds.
		vibrator.vibrate(500);
	}

	public void loginHuaweiSdk() {
	}

	public boolean isHuaweiSdkLogined() {
		return false;
	}


	public void loginFacebook() {
	}

	public void loginOutFacebook() {
	}


	public boolean isMusicEnabled() {
		return true;
	}

	public boolean isFBLogined() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Interrupts the update thread if one was started. Nulling updateAppTask only drops
			// this activity's reference, because the running thread keeps its own.
			if (updateAppThread != null) {
				updateAppThread.interrupt();
				updateAppTask = null;
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "delThread app err", e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics session calls are made only when network logic is on, matching the
		// initialisation done in onCreate; onResume follows the same rule.
		if (ContextConfigure.isCanNetLogic) {
			MobclickAgent.onPause(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (ContextConfigure.isCanNetLogic) {
			MobclickAgent.onResume(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
