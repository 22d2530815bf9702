/*
 * Runs the fishing game as a full-screen Android activity hosting a cocos2d scene. onCreate builds
 * a FrameLayout whose first child is the GL surface view, derives scale factors from the display,
 * prepares the databases, starts the director on the progress scene and launches a background
 * version check. Progress is kept in static fields of Coin, Fire, FishLayer, FishAchieve,
 * FishTaskImpl, TopLayer and PetScreen: init() reloads them from SharedPreferences and the user
 * record on every onResume, and editorParameter writes the same keys back on pause, destroy and
 * saveGamePar. Game code reaches this activity through CCDirector and calls its public methods,
 * which either post prebuilt Runnables to the UI thread to show dialogs or reach the scene's
 * layers by child tag 1 or 2. Invite codes, card payment with follow-up polling, and offer points
 * are exchanged with HTTP endpoints, and their results come back through the same dialog
 * Runnables.
 */
package com.sg.melvono.fish.google;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.mobclick.android.MobclickAgent;
import com.renren.api.connect.android.AsyncRenren;
import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.common.AbstractRequestListener;
import com.renren.api.connect.android.exception.RenrenError;
import com.renren.api.connect.android.photos.PhotoUploadRequestParam;
import com.renren.api.connect.android.photos.PhotoUploadResponseBean;
import com.renren.api.connect.android.view.RenrenAuthListener;
import com.sg.melvono.fish.Coin;
import com.sg.melvono.fish.CompassScreen;
import com.sg.melvono.fish.Fire;
import com.sg.melvono.fish.FishScreen;
import com.sg.melvono.fish.FishTaskScreen;
import com.sg.melvono.fish.ProgressScreen;
import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.alipay.Constant;
import com.sg.melvono.fish.layer.BgLayer;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.pet.PetDomain;
import com.sg.melvono.fish.pet.PetFactory;
import com.sg.melvono.fish.pet.PetScreen;
import com.sg.melvono.fish.task.FishTask;
import com.sg.melvono.fish.task.FishTaskImpl;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.FishDialog;
import com.sg.melvono.fish.util.MathUtil;
import com.sg.melvono.fish.util.SoundEngine;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.Locale;

import net.youmi.android.appoffers.AppOffersManager;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCGLSurfaceView;

public class FishActivity extends Activity {

	protected static final int INITIALIZE_FAILURE = 1;
	protected static final int INITIALIZE_SUCCESS = 0;

	/**
	 * Preference keys used by init() and editorParameter. Each value must be read and written
	 * under the same string, so changing a string's value leaves data already saved under the old
	 * key unreachable.
	 */
	private final String SHARE_FISH_TAG = "SHARE_FISH_TAG";
	private final String SHARE_FISH_COSTCOIN = "SHARE_FISH_COSTCOIN";
	private final String SHARE_FISH_GAINCOIN = "SHARE_FISH_GAINCOIN";
	private final String SHARE_FISH_NETLEVEL = "SHARE_FISH_NETLEVEL";
	public static final String SHARE_FISH_MD5 = "SHARE_FISH_MD5";
	public static final String SHARE_FISH_USERLEVEL = "SHARE_FISH_USERLEVEL";
	public static final String SHARE_FISH_NOWCOIN = "SHARE_FISH_NOWCOIN";
	public static final String SHARE_FISH_NOWLEVELREMAINCOINS = "SHARE_FISH_NOWLEVELREMAINCOINS";
	public static final String SHARE_FISH_NOWLASERREMAINCOINS = "SHARE_FISH_NOWLASEREMAINCOINS";
	private final String SHARE_FISH_MUSIC = "SHARE_FISH_MUSIC";
	private final String SHARE_FISH_SOUNG = "SHARE_FISH_SOUNG";
	private final String SHARE_FISH_PARTICLE = "SHARE_FISH_PARTICLE";
	private final String SHARE_FISH_ACHIEVE_ONLINETIME = "SHARE_FISH_ACHIEVE_ONLINETIME";
	private final String SHARE_FISH_ACHIEVE_FIREHAVEFISH = "SHARE_FISH_ACHIEVE_FIREHAVEFISH";
	private final String SHARE_FISH_ACHIEVE_FIRENOFISH = "SHARE_FISH_ACHIEVE_FIRENOFISH";
	private final String SHARE_FISH_ACHIEVE_HIGHEST_FIREHAVEFISH = "SHARE_FISH_ACHIEVE_HIGHEST_FIREHAVEFISH";
	private final String SHARE_FISH_ACHIEVE_HIGHEST_FIRENOFISH = "SHARE_FISH_ACHIEVE_HIGHEST_FIRENOFISH";
	private final String SHARE_FISH_ACHIEVE_ONELASERCOINS = "SHARE_FISH_ACHIEVE_ONELASERCOINS";
	private final String SHARE_FISH_ACHIEVE_CATCHONE = "SHARE_FISH_ACHIEVE_CATCHONE";
	private final String SHARE_FISH_ACHIEVE_CATCHFORTY = "SHARE_FISH_ACHIEVE_CATCHFORTY";
	private final String SHARE_FISH_ACHIEVE_CATCHHUNDRED = "SHARE_FISH_ACHIEVE_CATCHHUNDRED";
	private final String SHARE_FISH_ACHIEVE_CATCHFIFTY = "SHARE_FISH_ACHIEVE_CATCHFIFTY";
	private final String SHARE_FISH_ACHIEVE_CATCHSEVEN = "SHARE_FISH_ACHIEVE_CATCHSEVEN";
	private final String SHARE_FISH_ACHIEVE_CATCHSIXTY = "SHARE_FISH_ACHIEVE_CATCHSIXTY";
	private final String SHARE_FISH_ACHIEVE_CATCHMERMAID = "SHARE_FISH_ACHIEVE_CATCHMERMAID";
	private final String SHARE_FISH_ACHIEVE_CATCHSEVENTY = "SHARE_FISH_ACHIEVE_CATCHSEVENTY";
	private final String SHARE_FISH_ACHIEVE_CATCHTHUNDREDANDFIFTY = "SHARE_FISH_ACHIEVE_CATCHTHUNDREDANDFIFTY";
	private final String SHARE_FISH_ACHIEVE_CATCHJELLYFISH = "SHARE_FISH_ACHIEVE_CATCHJELLYFISH";
	private final String SHARE_FISH_ACHIEVE_CATCHFEROG = "SHARE_FISH_ACHIEVE_CATCHFEROG";
	private final String SHARE_FISH_ACHIEVE_ONEFIREHUNDRED = "SHARE_FISH_ACHIEVE_ONEFIREHUNDRED";
	private final String SHARE_FISH_ACHIEVE_ONEFIREMERMAID = "SHARE_FISH_ACHIEVE_ONEFIREMERMAID";
	private final String SHARE_FISH_ACHIEVE_ONEFIREHUNDREDANDFIFTY = "SHARE_FISH_ACHIEVE_ONEFIREHUNDREDANDFIFTY";
	private final String SHARE_FISH_ACHIEVE_SEVENFIREHUNDRED = "SHARE_FISH_ACHIEVE_SEVENFIREHUNDRED";
	private final String SHARE_FISH_ACHIEVE_EIGHTFIREMERMAID = "SHARE_FISH_ACHIEVE_EIGHTFIREMERMAID";
	private final String SHARE_FISH_ACHIEVE_NINEFIREHUNDREDANDFIFTY = "SHARE_FISH_ACHIEVE_NINEFIREHUNDREDANDFIFTY";
	private final String SHARE_FISH_ACHIEVE_ISAPET = "SHARE_FISH_ACHIEVE_ISAPET";
	private final String SHARE_FISH_ACHIEVE_ISFOURPET = "SHARE_FISH_ACHIEVE_ISFOURPET";
	private final String SHARE_FISH_TASK_CURRENTTASKID = "SHARE_FISH_TASK_CURRENTTASKID";
	private final String SHARE_FISH_TASK_TASKTIMER = "SHARE_FISH_TASK_TASKTIMER";
	private final String SHARE_FISH_TASK_TASKCATCHFISHESNUM = "SHARE_FISH_TASK_TASKCATCHFISHESNUM";
	private final String SHARE_FISH_TASK_ACCEPTTASKID = "SHARE_FISH_TASK_ACCEPTTASKID";
	private final String SHARE_FISH_PROP_YULEI = "SHARE_FISH_PROP_YULEI";
	private final String SHARE_FISH_PROP_LUNPAN = "SHARE_FISH_PROP_LUNPAN";
	private final String SHARE_FISH_PROP_STARFISH = "SHARE_FISH_PROP_STARFISH";
	private final String SHARE_FISH_STARFISHTIME = "SHARE_FISH_STARFISHTIME";
	private final String SHARE_FISH_SHARE_QUIT = "SHARE_FISH_SHARE_QUIT";

	private final String SHARE_FISH_PET_ISUSEING = "SHARE_FISH_PET_ISUSEING";

	private final String SHARE_NEWGAME_ID = "SHARE_NEWGAME_ID";

	/**
	 * Design resolution handed to CCDirector.setScreenSize. DEVICE_WIDTH and DEVICE_HEIGHT start
	 * at 512x384 and are replaced with the real pixel size in onCreate before calcScreenDimensions
	 * runs.
	 */
	public static final float SUPPOSED_WIN_WIDTH  = 800;
	public static final float SUPPOSED_WIN_HEIGHT = 480;
	public static float DEVICE_WIDTH = 512;
	public static float DEVICE_HEIGHT = 384;
	/**
	 * SCALE, SCALE_X, SCALE_Y and SCALEFIT are written only by calcScreenDimensions, so they hold
	 * meaningful values only after onCreate has run.
	 */
	public static float SCALE;
	public static float SCALE_X, SCALE_Y;
	public static float SCALEFIT;

	private SharedPreferences share;
	CCGLSurfaceView mGLSurfaceView;
	private MediaPlayer firebgMusic;
	private MediaPlayer laserWaitFireMusic;
	/**
	 * bgMusicFlag and tideMusicFlag are incremented on each changeFishMusic call of their type,
	 * and their parity picks which of two tracks plays.
	 */
	private int bgMusicFlag = 1;
	private int tideMusicFlag = 1;
	/**
	 * onKeyDown handles keys only while this is true. While it is false, every key is reported as
	 * consumed without reaching the superclass.
	 */
	public static boolean keyBackFlag = false;
	/**
	 * Amount taken from the last accepted invite code. onPrepareDialog formats it into dialogs 3,
	 * 10, 11 and 12.
	 */
	static int act_coins;
	Thread updateAppThread;
	/**
	 * Appended to the hash input both when checking invite-code replies in sendCode and when
	 * signing the point report in onResume.
	 */
	public final static String USE_CODE_SELF_KEY = "SELF_KEY_PLACEHOLDER";
	String updateDesc;
	/**
	 * Root content view. Index 0 holds the GL surface, and index 1 is where addMoreView inserts
	 * its overlay and where removeMoreView removes it.
	 */
	FrameLayout frame;
	/**
	 * Scene built by addLayers, with layers tagged 0 (background), 1 (FishLayer) and 2 (TopLayer).
	 * It is null before addLayers runs; only addCoinBy and init check for that.
	 */
	public CCScene result;
	boolean wait = true;
	/**
	 * Raw resource chosen by changeFishMusic and loaded by startOrPauseBGMusic, so it must be set
	 * before startOrPauseBGMusic runs.
	 */
	private static int resId;
	/**
	 * Read only by onPrepareDialog for dialog 20. Any value other than 1, 2 or 3 produces the bear
	 * text.
	 */
	private static int petType = 1;//1：企鹅，2：猫，3：海豹，4：狗熊
	/**
	 * True while the overlay from addMoreView is shown. onKeyDown checks it so that Back closes
	 * the overlay first.
	 */
	boolean isShowMore = false;

	/**
	 * Inflates the moregame layout, loads its web page and lays it over the whole game. The image
	 * view inside it acts as the close button.
	 */
	public void addMoreView() {
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.moregame, null);
		WebView webView = (WebView)layout.findViewById(R.id.webView1);
		webView.loadUrl("http://fishstudio.example/sys/web/more/more.html");
		
		ImageView image = (ImageView)layout.findViewById(R.id.imageView1);
		image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Sets RESULT_OK on this activity before taking the overlay down.
				FishActivity.this.setResult(RESULT_OK, intent);
				removeMoreView();
			}
		});
		
		FrameLayout.LayoutParams fpr = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		// Inserting at index 1 puts the overlay directly above the GL view at index 0.
		// removeMoreView removes index 1, so these two indices must stay paired.
		frame.addView(layout, 1, fpr);
		
		
		
		isShowMore = true;
	}
	
	public void removeMoreView() {
		// The overlay is always inserted at index 1, so removing that index takes it out even when
		// setView has appended other views after it.
		frame.removeViewAt(1);
		
		isShowMore = false;
	}
	
	/**
	 * Appends the view on top of every child already in the frame.
	 */
	public void setView(View view) {
		frame.addView(view);
	}
	
	/**
	 * Creates both looping players without starting them. startBgMusic, onResume and the sound
	 * methods start them later, subject to the ContextConfigure flags.
	 */
	public void preLoadBgMusic() {
		resId = R.raw.menubg;
		firebgMusic = MediaPlayer
				.create(FishActivity.this, resId);
		firebgMusic.setLooping(true);
		laserWaitFireMusic = MediaPlayer.create(FishActivity.this, R.raw.laserwaitfire);
		laserWaitFireMusic.setLooping(true);
	}

	public void startBgMusic() {
		if (firebgMusic != null
				&& ContextConfigure.MUSIC_BG) {
			firebgMusic.start();
		}
		// The laser-wait loop plays only once the laser charge, Coin.nowLaserRemainCoins, has
		// reached ContextConfigure.LASERPROGREE.
		if (Coin.nowLaserRemainCoins >= ContextConfigure.LASERPROGREE
				&& laserWaitFireMusic != null && ContextConfigure.MUSIC_SOUND) {
			laserWaitFireMusic.start();
		}
	}

	/**
	 * Layer tags match z-order (0, 1, 2). castNet, subCoinBy, addCoinBy and the other callers look
	 * up layers 1 and 2 by these tags, so the numbers must not change.
	 */
	public void addLayers() {
		result = CCScene.node();
		result.addChild(new BgLayer(), 0, 0);
		result.addChild(new FishLayer(), 1, 1);
		result.addChild(new TopLayer(), 2, 2);
		CCDirector.sharedDirector().replaceScene(result);
	}
	
	/**
	 * With no scene yet, the coins go straight into Coin.nowCoin and are committed at once. For
	 * example, 100 coins plus 50 stores 150. With a scene, TopLayer's addCoinEvent handles the
	 * change instead.
	 */
	public void addCoinBy(int addCoin, int coinType) {
		if (result == null) {
			Coin.nowCoin = Coin.nowCoin + addCoin;
			saveGamePar();
		} else {
			((TopLayer) result.getChild(2)).addCoinEvent(addCoin, coinType);
		}
	}

	/**
	 * Assumes addLayers has already set result.
	 */
	public void subCoinBy(int subCoin) {
		((TopLayer) result.getChild(2)).subCoinEvent(subCoin);
	}

	public void castNet() {
		((FishLayer) result.getChild(1)).castNet();
	}
	
	public void castPetNet() {
		((FishLayer) result.getChild(1)).castPetNet();
	}

	/**
	 * Each of these three toggles defaults to true when nothing has been saved. They are written
	 * back only in onDestroy.
	 */
	public void isBgMusicOpen() {
		ContextConfigure.MUSIC_BG = share.getBoolean(SHARE_FISH_MUSIC, true);
	}

	public void isSoundOpen() {
		ContextConfigure.MUSIC_SOUND = share.getBoolean(SHARE_FISH_SOUNG, true);
	}

	public void isParticleOpen() {
		ContextConfigure.IS_SHOW_PARTICLE = share.getBoolean(SHARE_FISH_PARTICLE, true);
	}

	/**
	 * Caps Fire.MAX_LEVEL by game level: 7 below level 15, then one more for each 10 levels up to
	 * 11 from level 45. For example, level 30 falls in 25–34 and gives 9.
	 */
	public void maxFireLevel() {
		if (ContextConfigure.GAMELEVEL < 15) {
			Fire.MAX_LEVEL = 7;
		} else if (ContextConfigure.GAMELEVEL >= 15
				&& ContextConfigure.GAMELEVEL < 25) {
			Fire.MAX_LEVEL = 8;
		} else if (ContextConfigure.GAMELEVEL >= 25
				&& ContextConfigure.GAMELEVEL < 35) {
			Fire.MAX_LEVEL = 9;
		} else if (ContextConfigure.GAMELEVEL >= 35
				&& ContextConfigure.GAMELEVEL < 45) {
			Fire.MAX_LEVEL = 10;
		} else if (ContextConfigure.GAMELEVEL >= 45) {
			Fire.MAX_LEVEL = 11;
		}
	}

	/**
	 * Reads share, so it must run after onCreate has assigned the preferences.
	 */
	public void preloadSetting() {
		isBgMusicOpen();
		isSoundOpen();
		isParticleOpen();
		maxFireLevel();
	}

	public void playLaserWaitMusic() {
		try {
			if (laserWaitFireMusic != null
					&& ContextConfigure.MUSIC_SOUND) {
				laserWaitFireMusic.start();
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "playLaserWaitMusic ", e);
		}
	}

	/**
	 * Pauses rather than stops, so a later start() resumes the same prepared player.
	 */
	public void stopLaserWaitMusic() {
		try {
			if (laserWaitFireMusic != null
					&& laserWaitFireMusic.isPlaying()) {
				laserWaitFireMusic.pause();
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "stopLaserWaitMusic ", e);
		}
	}

	/**
	 * Pauses the current track and chooses a new resId. Type 1 alternates the fish tracks: the
	 * flag goes 1→2 (even, fishbg2), then 2→3 (odd, fishbg1). Type 2 alternates the tide tracks
	 * the same way, and type 3 selects the menu track. Any other type keeps the fishbg2 default.
	 */
	public void changeFishMusic(int type) {
		try {
			if (firebgMusic != null) {
				if (firebgMusic.isPlaying()) {
					firebgMusic.pause();
				}
				resId = R.raw.fishbg2;
				if (type == 1) {
					// fish background
					bgMusicFlag++;
					if (bgMusicFlag % 2 == 0) {
						resId = R.raw.fishbg2;
					} else {
						resId = R.raw.fishbg1;
					}
				} else if (type == 2) {
					// tide background
					tideMusicFlag++;
					if (tideMusicFlag % 2 == 0) {
						resId = R.raw.tidebg2;
					} else {
						resId = R.raw.tidebg1;
					}
				} else if (type == 3) {
					// menu background
					resId = R.raw.menubg;
				}
				// MediaPlayer.create binds a single resource, so switching tracks goes through
				// startOrPauseBGMusic, which builds a new player.
				startOrPauseBGMusic();
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "changeFishMusic ", e);
		}
	}

	/**
	 * With background music on, the old player is released and a new one is created, looped and
	 * started from resId, so firebgMusic always holds the latest track. With music off, the
	 * current player is only paused and kept.
	 */
	public void startOrPauseBGMusic() {
		if (ContextConfigure.MUSIC_BG) {
			if (firebgMusic != null) {
				firebgMusic.release();
			}
			firebgMusic = MediaPlayer.create(FishActivity.this, resId);
			firebgMusic.setLooping(true);
			firebgMusic.start();
		} else {
			if (firebgMusic != null && firebgMusic.isPlaying()) {
				firebgMusic.pause();
			}
		}
	}

	/**
	 * Does nothing unless the laser is charged, that is, Coin.nowLaserRemainCoins is at least
	 * LASERPROGREE.
	 */
	public void startOrPauseSound() {
		if (ContextConfigure.MUSIC_SOUND) {
			if (Coin.nowLaserRemainCoins >= ContextConfigure.LASERPROGREE
					&& laserWaitFireMusic != null) {
				laserWaitFireMusic.start();
			}
		} else {
			if (Coin.nowLaserRemainCoins >= ContextConfigure.LASERPROGREE
					&& laserWaitFireMusic != null
					&& laserWaitFireMusic.isPlaying()) {
				laserWaitFireMusic.pause();
			}
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Sets up the window, views and director, then starts the progress scene. share is
		// assigned near the end, but Android calls onResume after onCreate, so init() finds it
		// set.
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// GL surface with 8 bits per RGBA channel and no depth or stencil buffer, plus a
		// translucent holder format.
		mGLSurfaceView = new CCGLSurfaceView(this);
		 mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
         mGLSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

        NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		// Clears any notification posted under the id R.layout.notifying.
		nm.cancel(R.layout.notifying);
        frame = new FrameLayout(CCDirector.sharedDirector().getActivity().getBaseContext());
        FrameLayout.LayoutParams fpr = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        // The GL view is added first, so it sits at index 0 below any view added later.
        frame.addView(mGLSurfaceView, fpr);
        
        FrameLayout.LayoutParams fprTest = new FrameLayout.LayoutParams(320, 50);
        fprTest.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        fprTest.setMargins(0, 0, 0, 0);

        setContentView(frame);

		DisplayMetrics pDisplayMetrics = new DisplayMetrics();
		CCDirector.sharedDirector().getActivity().getWindowManager()
				.getDefaultDisplay().getMetrics(pDisplayMetrics);
		// Actual pixel size of the display. calcScreenDimensions below depends on these values, so
		// this order must stay.
		DEVICE_WIDTH = pDisplayMetrics.widthPixels;
		DEVICE_HEIGHT = pDisplayMetrics.heightPixels;

		calcScreenDimensions();

		CCDirector.sharedDirector().setScreenSize(SUPPOSED_WIN_WIDTH,
				SUPPOSED_WIN_HEIGHT);
		
		// init DB
		DBUtil db = new DBUtil();
		// Databases are prepared here, before init() in onResume reads the user record.
		db.initAchieveDB();
		db.initPetDB();
		db.initUsersInformation();

		CCDirector.sharedDirector().setDisplayFPS(false);
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60);
		// Starts on the progress scene. addLayers later replaces it with the game scene.
		CCDirector.sharedDirector().runWithScene(ProgressScreen.scene());
		
			try {
				// Runs updateAppTask on its own thread. It posts getVersionAction back to the UI
				// thread only when the server reports a different version.
				updateAppThread = new Thread(updateAppTask);
				updateAppThread.start();
			} catch (Exception e) {
				wait = false;
			}
		
		try {
			MobclickAgent.onError(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// share is assigned first inside the try, so an SDK constructor that throws later
			// still leaves the preferences usable. The client fields may stay null in that case,
			// which onActivityResult checks.
			share = getSharedPreferences(SHARE_FISH_TAG, 0);
			
			authenticatedFacebook = new Facebook("FACEBOOK_APP_ID");
			authenticatedRenren = new Renren("RENREN_API_KEY", "RENREN_SECRET", "RENREN_APP_ID", this);
			AppOffersManager.init(this, "YOUMI_APP_ID", "YOUMI_APP_SECRET", false); 
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	Facebook authenticatedFacebook;
	 
    Renren authenticatedRenren;

	/**
	 * Polls isYeepaysuccess up to four times: at once, after 5 s, after 10 s more and after
	 * another 10 s, about 25 s in all. The failure dialog is posted only when all four checks
	 * return false.
	 */
	Runnable runnableYeepay = new Runnable() {
		public void run() {
			try {
				if (!isYeepaysuccess()) {
					Thread.sleep(5000);
					if (!isYeepaysuccess()) {
						
						Thread.sleep(10000);
						if (!isYeepaysuccess()) {
							
							Thread.sleep(10000);
							if (!isYeepaysuccess()) {
								
								runOnUiThread(yeepayfail);
								
							} 
			
						}
		
					} 
		
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Posted to the UI thread because managed dialogs must be shown there. The ids match
	 * onCreateDialog: 1 is a used code, 2 an unknown code, 5 an HTTP error.
	 */
	Runnable actErrTread1 = new Runnable() {
		public void run() {
			showDialog(1);
		}
	};

	Runnable actErrTread2 = new Runnable() {
		public void run() {
			showDialog(2);
		}
	};

	/**
	 * Removing the dialog first forces onCreateDialog to build a fresh one, and onPrepareDialog
	 * then fills in the current act_coins.
	 */
	Runnable actCoinOKTread = new Runnable() {
		public void run() {
			removeDialog(3);
			showDialog(3);
		}
	};

	Runnable actHaiXingOKTread = new Runnable() {
		public void run() {
			removeDialog(10);
			showDialog(10);
		}
	};
	Runnable actYuLeiOKTread = new Runnable() {
		public void run() {
			removeDialog(11);
			showDialog(11);
		}
	};
	Runnable actLevelOKTread = new Runnable() {
		public void run() {
			removeDialog(12);
			showDialog(12);
		}
	};

	/**
	 * Opens the code-entry dialog. The code typed there reaches sendCode through codeStr.
	 */
	Runnable sendAct = new Runnable() {
		public void run() {
			FishDialog.showSendCodeDialog(getResources().getString(R.string.act_title));
		}
	};
	
	/**
	 * The label follows the static yeepay field: 1 shows the 30 text, and any other value shows
	 * the 50 text. yeepay() uses the same field to pick the amount.
	 */
	Runnable sendYeepay = new Runnable() {
		public void run() {
			if (FishActivity.yeepay == 1) {
				FishDialog.yeePayDialog("30元神州行（仅限全国卡）");
			} else {
				FishDialog.yeePayDialog("50元神州行（仅限全国卡）");
			}
		}
	};

	Runnable actErrTread3 = new Runnable() {
		public void run() {
			showDialog(5);
		}
	};

	/**
	 * Relies on updateAppTask setting updateDesc before it posts this Runnable.
	 */
	Runnable getVersionAction = new Runnable() {

		@Override
		public void run() {
			FishDialog.showDialog(getString(R.string.updateversion), getString(R.string.update_version) + updateDesc, 6);
		}
		
	};

	Runnable noSDCard = new Runnable() {

		@Override
		public void run() {
			FishDialog.showSureDialog(getString(R.string.sdcard), getString(R.string.nosdcard));
		}
	};
	
	Runnable refreshTaskCoinInEnough = new Runnable() {
		@Override
		public void run() {
			FishDialog.showSureDialog(null
					, getString(R.string.refresh_task_coins_notenough));
		}
	};

	/**
	 * Shows the coin cost from FishTaskScreen.refreshTaskNeedCoins in the refresh-task text and
	 * passes 9 to FishDialog.showDialog. resetTask below does the same with 15.
	 */
	Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			FishDialog.showDialog(null
					, String.format(getString(R.string.refresh_task_progress), FishTaskScreen.refreshTaskNeedCoins())
					, 9);
		}
	};
	
	Runnable petExchange = new Runnable() {
		public void run() {
			FishDialog.showDialog(getString(R.string.pet_exchange)
					, getString(R.string.pet_code)
					, 13);
		}
	};
	
	Runnable petCannotExchange = new Runnable() {
		public void run() {
			FishDialog.showSureDialog(getString(R.string.pet_exchange)
					, getString(R.string.pet_cannot_exchange));
		}
	};
	
	Runnable resetTask = new Runnable() {
		@Override
		public void run() {
			FishDialog.showDialog(null
					, String.format(getString(R.string.refresh_task_rest), FishTaskScreen.refreshTaskNeedCoins())
					, 15);
		}
	};
	
	Runnable connectionFail = new Runnable() {
		public void run() {
			FishDialog.showSureDialog(null
					, getString(R.string.act_code_connfail));
		}
	};
	
	Runnable yeepayconnfail = new Runnable() {
		public void run() {
			FishDialog.showSureDialog(null
					, getString(R.string.yeepay_connfail));
		}
	};
	
	Runnable yeepayfail = new Runnable() {
		public void run() {
			FishDialog.showSureDialog(null
					, "易宝支付失败！");
		}
	};
	
	/**
	 * Dialog 13 reports empty card input. Dialogs 14 and 15 report the 1500- and 3000-coin payment
	 * results.
	 */
	Runnable yeepayinputerr = new Runnable() {
		public void run() {
			showDialog(13);
		}
	};
	
	Runnable yeepaysussecc1 = new Runnable() {
		public void run() {
			showDialog(14);
		}
	};
	
	Runnable yeepaysussecc2 = new Runnable() {
		public void run() {
			showDialog(15);
		}
	};

	/**
	 * Dialogs 16 to 19 announce a newly granted penguin, cat, seal or bear.
	 */
	Runnable petPenguinTread = new Runnable() {
		public void run() {
			showDialog(16);
		}
	};
	Runnable petCatTread = new Runnable() {
		public void run() {
			showDialog(17);
		}
	};
	Runnable petSealTread = new Runnable() {
		public void run() {
			showDialog(18);
		}
	};
	Runnable petBearTread = new Runnable() {
		public void run() {
			showDialog(19);
		}
	};
	/**
	 * Removed before showing because the text of dialog 20 depends on petType, which can change
	 * between calls.
	 */
	Runnable petAlreadyTread = new Runnable() {
		public void run() {
			removeDialog(20);
			showDialog(20);
		}
	};

	/**
	 * Splits the reply on '#'. Field 0 is compared with "1.40", and any other value, newer or not,
	 * triggers the prompt. A CN-locale device takes field 1 as the description and others take
	 * field 2. For example, "1.41#a#b" on a CN device sets updateDesc to "a".
	 */
	Runnable updateAppTask = new Runnable() {
		public void run() {
			String httpUrl = "http://www.fishstudio.example/appVersion.aspx?appid=4";
			String str = Connection.getString(httpUrl);
			if (str != null && str.length() > 0) {
				String[] s = str.split("#");
				if (!s[0].equals("1.40")) {//当前版本
					Locale local = getResources().getConfiguration().locale;
					
					if (local.getCountry().equals("CN")) {
						if (s.length > 1) {
							updateDesc = s[1];
						}
					} else {
						if (s.length > 2) {
							updateDesc = s[2];
						}
					}
					CCDirector.sharedDirector().getActivity().runOnUiThread(getVersionAction);
				}
			}
			
		}
	};

	/**
	 * SCALEFIT ends up as the smaller of the two axis ratios and SCALE as the larger. At 854x480
	 * the aspect ratio 1.78 exceeds 1.67, so SCALEFIT = SCALE_Y = 1.0 and SCALE = SCALE_X ≈ 1.07.
	 * At 800x600, SCALEFIT = SCALE_X = 1.0 and SCALE = SCALE_Y = 1.25.
	 */
	private void calcScreenDimensions() {
		// Calculate scaling
		// We want to preserve the aspect ratio of our art
		// We need to fit vertically and horizontally
		SCALE_X = DEVICE_WIDTH / SUPPOSED_WIN_WIDTH;
		SCALE_Y = DEVICE_HEIGHT / SUPPOSED_WIN_HEIGHT;
		if (DEVICE_WIDTH / DEVICE_HEIGHT < SUPPOSED_WIN_WIDTH
				/ SUPPOSED_WIN_HEIGHT) {
			SCALEFIT = SCALE_X;
			SCALE = SCALE_Y;
		} else {
			SCALEFIT = SCALE_Y;
			SCALE = SCALE_X;
		}
	}

	/**
	 * Restores all progress in a fixed order: preference values first, then LASERPROGREE from the
	 * preference level, then the DBUtil user record, which overrides level, coins and the three
	 * props when present. Pet state is restored last.
	 */
	private void init() {
		// Cost, gain and net level fall back to 1 on a first run.
		Coin.costCoin = share.getInt(SHARE_FISH_COSTCOIN, 1);
		Coin.gainCoin = share.getInt(SHARE_FISH_GAINCOIN, 1);
		Fire.level = share.getInt(SHARE_FISH_NETLEVEL, 1);

		// A first run starts with ContextConfigure.SYSINITCOINS coins.
		int nowCoin = share.getInt(SHARE_FISH_NOWCOIN,
				ContextConfigure.SYSINITCOINS);
		int nowLevelRemainCoins = share.getInt(SHARE_FISH_NOWLEVELREMAINCOINS,
				1);
		int nowLaserRemainCoins = share.getInt(SHARE_FISH_NOWLASERREMAINCOINS,
				1);
		// Falling back to the current GAMELEVEL keeps the in-memory level when the key is missing.
		int gameLevel = share.getInt(SHARE_FISH_USERLEVEL,
				ContextConfigure.GAMELEVEL);

		Coin.nowCoin = nowCoin;
		Coin.nowLaserRemainCoins = nowLaserRemainCoins;
		Coin.nowLevelRemainCoins = nowLevelRemainCoins;
		ContextConfigure.GAMELEVEL = gameLevel;// for init GAMELEVEL
		// Laser threshold grows linearly with level: level 3 gives 3 × BASELASER + LASERBASE.
		ContextConfigure.LASERPROGREE = ContextConfigure.GAMELEVEL * ContextConfigure.BASELASER + ContextConfigure.LASERBASE;
		// Refreshes the coin display only when the game scene already exists.
		if (result != null) {
			((TopLayer) result.getChild(2)).nowCoin();
		}

		// Each default below is the field's current value, so a missing key leaves the value
		// unchanged rather than resetting it.
		try {
			TopLayer.onlineTime = share.getInt(SHARE_FISH_ACHIEVE_ONLINETIME,
					TopLayer.onlineTime);
			FishLayer.fireHaveFish = share.getInt(
					SHARE_FISH_ACHIEVE_FIREHAVEFISH,
					FishLayer.fireHaveFish);
			FishLayer.fireNoFish = share.getInt(SHARE_FISH_ACHIEVE_FIRENOFISH,
					FishLayer.fireNoFish);
			FishAchieve.highest_fireHaveFish = share.getInt(
					SHARE_FISH_ACHIEVE_HIGHEST_FIREHAVEFISH,
					FishAchieve.highest_fireHaveFish);
			FishAchieve.highest_fireNoFish = share.getInt(
					SHARE_FISH_ACHIEVE_HIGHEST_FIRENOFISH,
					FishAchieve.highest_fireNoFish);
			FishAchieve.highest_onelaserCoins = share.getInt(
					SHARE_FISH_ACHIEVE_ONELASERCOINS,
					FishAchieve.highest_onelaserCoins);
			FishLayer.catchOneCount = share.getInt(SHARE_FISH_ACHIEVE_CATCHONE, FishLayer.catchOneCount);
			FishLayer.catchSixtyCount = share.getInt(SHARE_FISH_ACHIEVE_CATCHSIXTY, FishLayer.catchSixtyCount);
			FishLayer.catchFortyCount = share.getInt(SHARE_FISH_ACHIEVE_CATCHFORTY, FishLayer.catchFortyCount);
			FishLayer.catchHundredCount = share.getInt(SHARE_FISH_ACHIEVE_CATCHHUNDRED, FishLayer.catchHundredCount);
			FishLayer.catchFiftyCount = share.getInt(SHARE_FISH_ACHIEVE_CATCHFIFTY, FishLayer.catchFiftyCount);
			FishLayer.catchSevenCount = share.getInt(SHARE_FISH_ACHIEVE_CATCHSEVEN, FishLayer.catchSevenCount);
			FishLayer.catchHundredAndTwentyCount = share.getInt(SHARE_FISH_ACHIEVE_CATCHMERMAID, FishLayer.catchHundredAndTwentyCount);
			FishLayer.catchSeventyCount = share.getInt(SHARE_FISH_ACHIEVE_CATCHSEVENTY, FishLayer.catchSeventyCount);
			FishLayer.catchHundredAndFifyCount = share.getInt(SHARE_FISH_ACHIEVE_CATCHTHUNDREDANDFIFTY, FishLayer.catchHundredAndFifyCount);
			FishLayer.catchJellyFishCount = share.getInt(SHARE_FISH_ACHIEVE_CATCHJELLYFISH, FishLayer.catchJellyFishCount);
			FishLayer.catchForgCount = share.getInt(SHARE_FISH_ACHIEVE_CATCHFEROG, FishLayer.catchForgCount);
			
			FishAchieve.isCompleteOnefireHundred = share.getBoolean(SHARE_FISH_ACHIEVE_ONEFIREHUNDRED, FishAchieve.isCompleteOnefireHundred);
			FishAchieve.isCompleteOnefireHundredAndTwtenty = share.getBoolean(SHARE_FISH_ACHIEVE_ONEFIREMERMAID, FishAchieve.isCompleteOnefireHundredAndTwtenty);
			FishAchieve.isCompleteOnefireHundredAndFifty = share.getBoolean(SHARE_FISH_ACHIEVE_ONEFIREHUNDREDANDFIFTY, FishAchieve.isCompleteOnefireHundredAndFifty);
			FishAchieve.isCompleteSevenfireHundred = share.getBoolean(SHARE_FISH_ACHIEVE_SEVENFIREHUNDRED, FishAchieve.isCompleteSevenfireHundred);
			FishAchieve.isCompleteEightfireHundredAndTwtenty = share.getBoolean(SHARE_FISH_ACHIEVE_EIGHTFIREMERMAID, FishAchieve.isCompleteEightfireHundredAndTwtenty);
			FishAchieve.isCompleteNinefireHundredAndFifty = share.getBoolean(SHARE_FISH_ACHIEVE_NINEFIREHUNDREDANDFIFTY, FishAchieve.isCompleteNinefireHundredAndFifty);
			
			FishAchieve.isHaveAPet = share.getBoolean(SHARE_FISH_ACHIEVE_ISAPET, FishAchieve.isHaveAPet);
			FishAchieve.isHaveFourPets = share.getBoolean(SHARE_FISH_ACHIEVE_ISFOURPET, FishAchieve.isHaveFourPets);
			
			FishTaskImpl.currentTaskId = share.getInt(SHARE_FISH_TASK_CURRENTTASKID, FishTaskImpl.currentTaskId);
			FishTaskImpl.accepteTaskId =  share.getInt(SHARE_FISH_TASK_ACCEPTTASKID, FishTaskImpl.accepteTaskId);
			FishTaskImpl.taskTimer = share.getInt(SHARE_FISH_TASK_TASKTIMER, FishTaskImpl.taskTimer);
			FishTaskImpl.taskCatchFishesNum = share.getInt(SHARE_FISH_TASK_TASKCATCHFISHESNUM, FishTaskImpl.taskCatchFishesNum);

			// Task rows are indexed from currentTaskId − 1. Field 10 holds the fish type, field 3
			// equal to "time" marks a timed task, and field 12 holds its duration. The remaining
			// time is the duration minus the elapsed taskTimer, never below 1, and 10 when the
			// duration is empty. For example, 60 − 45 gives 15, while 60 − 70 gives 1.
			if (FishTaskImpl.currentTaskId > 0) {
				String[] task = FishTask.task[FishTaskImpl.currentTaskId - 1];
				FishTaskImpl.taskCatchFishesType = Integer.valueOf(task[10]);
				FishTaskImpl.taskType = task[3].equals("time");
				
				if (FishTaskImpl.taskType) {
					if (task[12].equals("") || task[12].length() < 1) {
						FishTaskImpl.taskLastTime = 10;
					} else {
						FishTaskImpl.taskLastTime = Integer.valueOf(task[12]) - FishTaskImpl.taskTimer;
						if (FishTaskImpl.taskLastTime <= 0) {
							FishTaskImpl.taskLastTime = 1;
						}
					}
				}
			} else {
				FishTaskImpl.taskType = false;
			}

			TopLayer.prop_yulei = share.getInt(SHARE_FISH_PROP_YULEI,
					TopLayer.prop_yulei);
			TopLayer.prop_lunpan = share.getInt(SHARE_FISH_PROP_LUNPAN,
					TopLayer.prop_lunpan);
			TopLayer.prop_starfish = share.getInt(SHARE_FISH_PROP_STARFISH,
					TopLayer.prop_starfish);

			TopLayer.starfishTime = share.getInt(SHARE_FISH_STARFISHTIME, TopLayer.starfishTime);
	        
			// A level of 0 in the user record means nothing is stored yet, so the record is seeded
			// from the preference values. Otherwise the record wins for level, coins and props.
			// This inner try keeps a database failure from skipping the pet restore below.
			try {
				DBUtil db = new DBUtil();
				int[] userInfo = db.getUserInformation();
				if (userInfo[0] == 0) {
					db.updateUserInformation(gameLevel, nowCoin, TopLayer.prop_yulei, TopLayer.prop_lunpan, TopLayer.prop_starfish);
				} else {
					ContextConfigure.GAMELEVEL = userInfo[0];
					Coin.nowCoin = userInfo[1];
					TopLayer.prop_yulei = userInfo[2];
					TopLayer.prop_lunpan = userInfo[3];
					TopLayer.prop_starfish = userInfo[4];
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Loads the pet in use before PetFactory rebuilds its pet information.
			PetScreen.useingPet = share.getInt(SHARE_FISH_PET_ISUSEING, PetScreen.useingPet);
			PetFactory.initPetInformation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveNewGameId(String string) {
		share.edit().putString(SHARE_NEWGAME_ID, string).commit();
	}

	/**
	 * Returns an empty string when no id has been saved.
	 */
	public String getNewGameId() {
		return share.getString(SHARE_NEWGAME_ID, "");
	}

	/**
	 * commit() writes synchronously, so the values are stored when this returns.
	 */
	public void saveGamePar() {
		SharedPreferences.Editor editor = share.edit();
		editorParameter(editor);
		editor.commit();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Pauses both players, saves progress and pets, then either starts FishService (fewer than 200
	 * coins) or clears its sysAddCoinFlag before pausing the director.
	 */
	@Override
	public void onPause() {
		if (firebgMusic != null && firebgMusic.isPlaying()) {
			firebgMusic.pause();
		}
		if (Coin.nowLaserRemainCoins >= ContextConfigure.LASERPROGREE
				&& laserWaitFireMusic != null
				&& laserWaitFireMusic.isPlaying()) {
			laserWaitFireMusic.pause();
		}
		share = getSharedPreferences(SHARE_FISH_TAG, 0);

		int nowCoin = Coin.nowCoin;
		saveGamePar();
        PetFactory.savePetUserInfo();

        // For example, 150 coins starts the service, while 250 only resets the flag.
        if (nowCoin < 200) {
	        Intent intent = new Intent();
	        intent.setClass(FishActivity.this, FishService.class);
	        startService(intent);
	    } else {
	    	FishService.sysAddCoinFlag = false;
	    }
		super.onPause();
		CCDirector.sharedDirector().pause();
		
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resumes the director, clears FishService.sysAddCoinFlag and reloads everything through
	 * init(), so values committed while paused are picked up before the music restarts.
	 */
	@Override
	public void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
		FishService.sysAddCoinFlag = false;
		share = getSharedPreferences(SHARE_FISH_TAG, 0);

		init();
		if (firebgMusic != null 
				&& ContextConfigure.MUSIC_BG) {
			firebgMusic.start();
		}
		if (Coin.nowLaserRemainCoins >= ContextConfigure.LASERPROGREE
				&& laserWaitFireMusic != null 
				&& ContextConfigure.MUSIC_SOUND) {
			laserWaitFireMusic.start();
		}
		
		try {
			MobclickAgent.onResume(this);
			
			// Converts offer points into coins. Money is points divided by 100, so 250 points
			// report money 2.5 and coin 250. The sign is the MD5 of order id, points, money, the
			// channel string and the key, and both timeouts are 3 s.
			int point = AppOffersManager.getPoints(this);
			if (point > 0) {
				String orderid = Constant.getOutTradeNo();
				StringBuffer httpUrl = new StringBuffer();
			
				httpUrl.append("http://www.fishstudio.example/coinget?");
				httpUrl.append("orderid=");
				httpUrl.append(orderid);
				httpUrl.append("&money=");
				// The same float text, such as "2.5", goes into the sign, so the URL field and the
				// hash input must stay formatted alike.
				httpUrl.append((new Float(point).floatValue() / 100));
				httpUrl.append("&coin=");
				httpUrl.append(point);
				httpUrl.append("&channel=");
				httpUrl.append("alipay");
				httpUrl.append("&sign=");
				String sign = MathUtil.MD5(orderid + point + (new Float(point).floatValue() / 100) + "alipay" + USE_CODE_SELF_KEY);
				httpUrl.append(sign);
				httpUrl.append("&paytype=");
				httpUrl.append("2");
				
				HttpGet request = new HttpGet(httpUrl.toString());
				HttpParams httpPar = new BasicHttpParams();
				
				HttpConnectionParams.setConnectionTimeout(httpPar, 3000);
				HttpConnectionParams.setSoTimeout(httpPar, 3000);
				HttpClient httpClient = new DefaultHttpClient(httpPar);
				httpClient.execute(request);
				// Spent only once the report went through; a failed one leaves the points for the
				// next resume.
				AppOffersManager.spendPoints(this, point);
				
				// Copied into a final local so the anonymous Runnable can capture it.
				final int value = point;
				Runnable RunThread = new Runnable() {
					public void run() {
						Toast.makeText(CCDirector.sharedDirector().getActivity(),
								  "你获得了 " + value + " 个金币!", Toast.LENGTH_LONG).show();
					}
				};
				CCDirector.sharedDirector().getActivity().runOnUiThread(RunThread);
				
				((FishActivity) CCDirector.sharedDirector().getActivity()).addCoinBy(point, 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops the version thread, releases sound resources, saves progress plus the three settings
	 * toggles, and ends the director. With 200 or more coins it also stops FishService and ends
	 * the process.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (updateAppThread != null) {
				wait = false;
				updateAppThread.interrupt();
				// Dropping the reference also prevents the task from being started again from this
				// instance.
				updateAppTask = null;
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "delThread app err", e);
		}
		
		PetFactory.savePetUserInfo();
		SoundEngine.sharedEngine().realesAllEffects();
		if (firebgMusic != null) {
			firebgMusic.release();
		}
		if (laserWaitFireMusic != null) {
			laserWaitFireMusic.release();
		}
		share = getSharedPreferences(SHARE_FISH_TAG, 0);

		int nowCoin = Coin.nowCoin;

		SharedPreferences.Editor editor = share.edit();
		editorParameter(editor);

		// The settings toggles are saved only here; saveGamePar leaves them out.
		editor.putBoolean(SHARE_FISH_MUSIC, ContextConfigure.MUSIC_BG);
		editor.putBoolean(SHARE_FISH_SOUNG, ContextConfigure.MUSIC_SOUND);
		editor.putBoolean(SHARE_FISH_PARTICLE, ContextConfigure.IS_SHOW_PARTICLE);

		editor.commit();

		CCDirector.sharedDirector().end();
	
	    if (nowCoin >= 200) {
	    	Intent intent = new Intent();
		    intent.setClass(FishActivity.this, FishService.class);
		    stopService(intent);
		    // System.exit ends the whole process. Below 200 coins the service is left running.
		    System.exit(0);
	    }
	}

	/**
	 * Writes the same keys that init() reads, without committing. Callers commit. A new persisted
	 * field must be added both here and in init().
	 */
	private void editorParameter(SharedPreferences.Editor editor) {
		int nowCoin = Coin.nowCoin;
		int nowLevelRemainCoins = Coin.nowLevelRemainCoins;
		int nowLaserRemainCoins = Coin.nowLaserRemainCoins;
		int gameLevel = ContextConfigure.GAMELEVEL;

		editor.putInt(SHARE_FISH_NOWCOIN, nowCoin);
		editor.putInt(SHARE_FISH_NOWLEVELREMAINCOINS, nowLevelRemainCoins);
		editor.putInt(SHARE_FISH_NOWLASERREMAINCOINS, nowLaserRemainCoins);
		editor.putInt(SHARE_FISH_USERLEVEL, gameLevel);
		editor.putInt(SHARE_FISH_NETLEVEL, Fire.level);

		editor.putInt(SHARE_FISH_ACHIEVE_ONLINETIME, TopLayer.onlineTime);
		editor.putInt(SHARE_FISH_GAINCOIN, Coin.gainCoin);
		editor.putInt(SHARE_FISH_ACHIEVE_FIREHAVEFISH,
				FishLayer.fireHaveFish);
		editor.putInt(SHARE_FISH_ACHIEVE_FIRENOFISH,
				FishLayer.fireNoFish);
		editor.putInt(SHARE_FISH_ACHIEVE_HIGHEST_FIREHAVEFISH,
				FishAchieve.highest_fireHaveFish);
		editor.putInt(SHARE_FISH_ACHIEVE_HIGHEST_FIRENOFISH,
				FishAchieve.highest_fireNoFish);
		editor.putInt(SHARE_FISH_COSTCOIN, Coin.costCoin);
		editor.putInt(SHARE_FISH_ACHIEVE_ONELASERCOINS,
				FishAchieve.highest_onelaserCoins);
		editor.putInt(SHARE_FISH_ACHIEVE_CATCHONE, FishLayer.catchOneCount);
		editor.putInt(SHARE_FISH_ACHIEVE_CATCHSIXTY, FishLayer.catchSixtyCount);
		editor.putInt(SHARE_FISH_ACHIEVE_CATCHFORTY, FishLayer.catchFortyCount);
		editor.putInt(SHARE_FISH_ACHIEVE_CATCHHUNDRED, FishLayer.catchHundredCount);
		editor.putInt(SHARE_FISH_ACHIEVE_CATCHFIFTY, FishLayer.catchFiftyCount);
		editor.putInt(SHARE_FISH_ACHIEVE_CATCHSEVEN, FishLayer.catchSevenCount);
		editor.putInt(SHARE_FISH_ACHIEVE_CATCHMERMAID, FishLayer.catchHundredAndTwentyCount);
		editor.putInt(SHARE_FISH_ACHIEVE_CATCHSEVENTY, FishLayer.catchSeventyCount);
		editor.putInt(SHARE_FISH_ACHIEVE_CATCHTHUNDREDANDFIFTY, FishLayer.catchHundredAndFifyCount);
		editor.putInt(SHARE_FISH_ACHIEVE_CATCHJELLYFISH, FishLayer.catchJellyFishCount);
		editor.putInt(SHARE_FISH_ACHIEVE_CATCHFEROG, FishLayer.catchForgCount);
		
		editor.putBoolean(SHARE_FISH_ACHIEVE_ONEFIREHUNDRED,
				FishAchieve.isCompleteOnefireHundred);
		editor.putBoolean(SHARE_FISH_ACHIEVE_ONEFIREMERMAID,
				FishAchieve.isCompleteOnefireHundredAndTwtenty);
		editor.putBoolean(SHARE_FISH_ACHIEVE_ONEFIREHUNDREDANDFIFTY,
				FishAchieve.isCompleteOnefireHundredAndFifty);
		editor.putBoolean(SHARE_FISH_ACHIEVE_SEVENFIREHUNDRED,
				FishAchieve.isCompleteSevenfireHundred);
		editor.putBoolean(SHARE_FISH_ACHIEVE_EIGHTFIREMERMAID,
				FishAchieve.isCompleteEightfireHundredAndTwtenty);
		editor.putBoolean(SHARE_FISH_ACHIEVE_NINEFIREHUNDREDANDFIFTY,
				FishAchieve.isCompleteNinefireHundredAndFifty);
		editor.putBoolean(SHARE_FISH_ACHIEVE_ISAPET, FishAchieve.isHaveAPet);
		editor.putBoolean(SHARE_FISH_ACHIEVE_ISFOURPET, FishAchieve.isHaveFourPets);
		
		editor.putInt(SHARE_FISH_TASK_CURRENTTASKID, FishTaskImpl.currentTaskId);
		editor.putInt(SHARE_FISH_TASK_ACCEPTTASKID, FishTaskImpl.accepteTaskId);
		editor.putInt(SHARE_FISH_TASK_TASKTIMER, FishTaskImpl.taskTimer);
		editor.putInt(SHARE_FISH_TASK_TASKCATCHFISHESNUM, FishTaskImpl.taskCatchFishesNum);

		editor.putInt(SHARE_FISH_PROP_YULEI, TopLayer.prop_yulei);
		editor.putInt(SHARE_FISH_PROP_LUNPAN, TopLayer.prop_lunpan);
		editor.putInt(SHARE_FISH_PROP_STARFISH, TopLayer.prop_starfish);
		editor.putInt(SHARE_FISH_STARFISHTIME, TopLayer.starfishTime);
		
		editor.putInt(SHARE_FISH_PET_ISUSEING, PetScreen.useingPet);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts as true, so when keyBackFlag is false every key is swallowed.
		boolean isSupper = true;
		if (FishActivity.keyBackFlag) {
			// Back closes the overlay first and does nothing while the compass is shown. Otherwise
			// it inspects the running scene's child with tag kCCNodeTagInvalid: a FishScreen
			// finishes the activity, and anything else returns to FishScreen with menu music.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (isShowMore) {
					removeMoreView();
				} else if (CompassScreen.isShow) {
					// back key is swallowed while the compass is shown
				}else {
					CCNode node = CCDirector.sharedDirector()
							.getRunningScene().getChild(CCNode.kCCNodeTagInvalid);
					stopLaserWaitMusic();
					if (node != null) {
						if (node instanceof FishScreen) {
							finish();
						} else {
							changeFishMusic(3);
							CCDirector.sharedDirector().replaceScene(
									FishScreen.scene());
						}
					} else {
						// With no such child, the director is resumed before the scene is replaced
						// to FishScreen.
						CCDirector.sharedDirector().resume();
						changeFishMusic(3);
						CCDirector.sharedDirector().replaceScene(FishScreen.scene());
					}
				}
			} else {
				isSupper = super.onKeyDown(keyCode, event);
			}
		}
		return isSupper;
	}

	public void editQuitFlag() {
		// Commits true under SHARE_FISH_SHARE_QUIT.
		SharedPreferences.Editor editor = share.edit();
		editor.putBoolean(SHARE_FISH_SHARE_QUIT, true);
		editor.commit();
	}

	/**
	 * add shortcut to desktop
	 */
	public void addShortcut() {
		// Builds a launcher intent for this activity and broadcasts it with the install-shortcut
		// action, the app name and icon. "duplicate" set to false asks the launcher not to add a
		// second copy.
		Intent shortcutIntent = new Intent();
		shortcutIntent.setClass(this, FishActivity.class);
		shortcutIntent.setAction(Intent.ACTION_MAIN);
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		Intent addShortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this,
				R.drawable.icon);

		addShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		addShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		addShortcut.putExtra("duplicate", false);
		addShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				iconResource);
		sendBroadcast(addShortcut);
	}
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Facebook gets the result whenever its client exists. The Renren callback, and the call
		// to super, run only when the Facebook client is null.
		if (authenticatedFacebook != null) {
			authenticatedFacebook.authorizeCallback(requestCode, resultCode, data);
		} else if (authenticatedRenren != null) {
			 super.onActivityResult(requestCode, resultCode, data);
		     authenticatedRenren.authorizeCallback(requestCode, resultCode, data);
		}
    }
    
    public void renrenPost(RenrenAuthListener listener) {
    	// Requires onCreate to have created authenticatedRenren.
    	authenticatedRenren.authorize(this, listener);
    }
    
    public void renrenPostImage(PhotoUploadRequestParam photo) {
    	
        // For photo uploaded in binary
        AsyncRenren asynRenren = new AsyncRenren(authenticatedRenren);

        // Each callback posts its toast through runOnUiThread, so the toast appears on the UI
        // thread whichever thread the listener runs on. Null arguments produce no toast.
        asynRenren.publishPhoto(photo, new AbstractRequestListener<PhotoUploadResponseBean>() {

            public void onRenrenError(RenrenError renrenError) {
                if (renrenError != null) {
                    Log.d("log", "errorMessage: " + renrenError.getMessage());
                    Runnable renr = new Runnable() {
                		public void run() {
                			toast("发布失败", 0x0005);
                		}
                	};
                	CCDirector.sharedDirector().getActivity().runOnUiThread(renr);
                }
            }

            public void onFault(Throwable fault) {
                if (fault != null) {
                    Log.d("log", fault.getMessage());
                    Runnable renr = new Runnable() {
                		public void run() {
                			toast("网络问题", 0x0005);
                		}
                	};
                	CCDirector.sharedDirector().getActivity().runOnUiThread(renr);
                }
            }

            public void onComplete(PhotoUploadResponseBean bean) {
                if (bean != null) {
                    Log.d("log", "Success");
                    Runnable renr = new Runnable() {
                		public void run() {
                			toast("发布成功", 0x0005);
                		}
                	};
                	CCDirector.sharedDirector().getActivity().runOnUiThread(renr);
                }
            }
        });
    }
    
    /**
     * Shows a long toast at the top, offset downward by offsetY pixels. Callers pass 5.
     */
    private void toast(String str, int offsetY) {
		Toast toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, offsetY);
		toast.show();
	}
    
    public void facebookPost(Bundle b, Facebook.DialogListener listener) {
    	// Opens the stream.publish dialog with the caller's bundle and listener.
    	authenticatedFacebook.dialog(CCDirector.sharedDirector().getActivity(), "stream.publish", b, listener);
    }
    
    public void facebookPostImage(final Bundle b, final Facebook.DialogListener listener) {
    	// Asks for publish_stream first. On success it adds the returned access token to the
    	// caller's bundle, POSTs it to me/photos and only then forwards onComplete. An I/O failure
    	// is printed, and the caller's onComplete is not called.
    	authenticatedFacebook.authorize(this, new String[] {"publish_stream"}, new Facebook.DialogListener() {   
    	    @Override    
    	    public void onCancel() {
    	        listener.onCancel();
    	    }    
    	    
    	    @Override   
    	    public void onComplete(Bundle values) {   
    	        try { 
    	            
    	            b.putString("access_token", values.getString("access_token")); 
    	                       
    	            authenticatedFacebook.request("me/photos", b, "POST"); 
    	            listener.onComplete(values);
    	        }    
    	        catch(FileNotFoundException fileNotFoundException) {
    	            fileNotFoundException.printStackTrace();
    	        }
    	        catch(MalformedURLException malformedURLException) {
    	            malformedURLException.printStackTrace();
    	        }
    	        catch(IOException ioException) {
    	            ioException.printStackTrace();
    	        }
    	    }    
    	        
    	    @Override    
    	    public void onError(DialogError e) { 
    	        System.out.println(e);
    	        listener.onError(e);
    	    }    
    	        
    	    @Override    
    	    public void onFacebookError(FacebookError e) { 
    	        System.out.println(e);
    	        listener.onFacebookError(e);
    	    }   
    	});
    }
    
    public void petExchange() {
    	// These wrappers let game code trigger dialogs from any thread by posting the matching
    	// Runnable to the director's activity.
    	CCDirector.sharedDirector().getActivity().runOnUiThread(petExchange);
    }
    
    public void petCannotExchange() {
    	CCDirector.sharedDirector().getActivity().runOnUiThread(petCannotExchange);
    }
    
    public void activityCode() {
    	CCDirector.sharedDirector().getActivity().runOnUiThread(sendAct);
    }
    
    public void activityYeepay() {
    	CCDirector.sharedDirector().getActivity().runOnUiThread(sendYeepay);
    }
    
    public void connectionFail(int type) {
    	// Type 1 reports an invite-code connection failure and type 2 a payment connection
    	// failure. Any other value does nothing.
    	if (type == 1) {
    		CCDirector.sharedDirector().getActivity().runOnUiThread(connectionFail);
    	} else if (type == 2) {
    		CCDirector.sharedDirector().getActivity().runOnUiThread(yeepayconnfail);
    	}
    }
    
    public void exit() {
    	finish();
    }

    /**
     * Set by the caller before sendCode runs, and URL-encoded into the request.
     */
    public static String codeStr;
	public void sendCode() {
		// The reply is comma-separated: a status, a second field, an MD5 of the first two fields
		// plus the key, and a kind. A hash mismatch is treated as an unknown code (dialog 2), and
		// an empty reply shows dialog 5.
		String httpUrl = new StringBuilder("http://www.fishstudio.example/UseInviteCode.aspx?code=").append(URLEncoder.encode(codeStr)).toString();
			
		String str = Connection.getString(httpUrl);
		if (str != null && str.length() > 0) {
			String[] str_ = str.split(",");
			String md5 = MathUtil.MD5(str_[0] + str_[1] + USE_CODE_SELF_KEY);
			if (md5.equals(str_[2])) {
				// A status other than USED or NOT_EXIST is the amount granted. Kind 2 gives
				// starfish, 3 torpedoes, 4 sets the level, 6 to 9 grant a pet, and any other kind
				// gives coins. For example, "500,x,hash,1" adds 500 coins.
				int i = Integer.valueOf(str_[0]);
				if (i == ContextConfigure.INVITE_CODE_STATUS_USED) {
					CCDirector.sharedDirector().getActivity().runOnUiThread(actErrTread1);
				} else if (i == ContextConfigure.INVITE_CODE_STATUS_NOT_EXIST) {
					CCDirector.sharedDirector().getActivity().runOnUiThread(actErrTread2);
				} else {
					act_coins = i;
					if (str_[3].equals("2")) {
						//海星
						((TopLayer) result.getChild(2)).buyStarfishMess(i);
						CCDirector.sharedDirector().getActivity().runOnUiThread(actHaiXingOKTread);
					} else if (str_[3].equals("3")) {
						//鱼雷
						((TopLayer) result.getChild(2)).buyYuLeiMess(i);
						CCDirector.sharedDirector().getActivity().runOnUiThread(actYuLeiOKTread);
					} else if (str_[3].equals("4")) {
						//升级
						ContextConfigure.GAMELEVEL = i;
						maxFireLevel();
						((TopLayer) result.getChild(2)).showLevel();
						CCDirector.sharedDirector().getActivity().runOnUiThread(actLevelOKTread);
					} else if (str_[3].equals("6")) {
						//企鹅
						DBUtil db = new DBUtil();
						PetDomain pet_penguin = db.getPetInformationById(PetScreen.PET_TYPE_PENGUIN);
						// A pet is granted only when the database has no record of it. Otherwise
						// petType records which pet it was, for the "already owned" text in dialog
						// 20.
						if (pet_penguin == null) {
							PetScreen.getPetSuccess(PetScreen.PET_TYPE_PENGUIN, 2);
							CCDirector.sharedDirector().getActivity().runOnUiThread(petPenguinTread);
						} else {
							petType = 1;
							runOnUiThread(petAlreadyTread);
						}
					} else if (str_[3].equals("7")) {
						//猫
						DBUtil db = new DBUtil();
						PetDomain pet_cat = db.getPetInformationById(PetScreen.PET_TYPE_CAT);
						if (pet_cat == null) {
							PetScreen.getPetSuccess(PetScreen.PET_TYPE_CAT, 2);
							CCDirector.sharedDirector().getActivity().runOnUiThread(petCatTread);
						} else {
							petType = 2;
							runOnUiThread(petAlreadyTread);
						}
					} else if (str_[3].equals("8")) {
						//海豹
						DBUtil db = new DBUtil();
						PetDomain pet_seal = db.getPetInformationById(PetScreen.PET_TYPE_SEAL);
						if (pet_seal == null) {
							PetScreen.getPetSuccess(PetScreen.PET_TYPE_SEAL, 2);
							CCDirector.sharedDirector().getActivity().runOnUiThread(petSealTread);
						} else {
							petType = 3;
							runOnUiThread(petAlreadyTread);
						}
					} else if (str_[3].equals("9")) {
						//狗熊
						DBUtil db = new DBUtil();
						PetDomain pet_bear = db.getPetInformationById(PetScreen.PET_TYPE_BEAR);
						if (pet_bear == null) {
							PetScreen.getPetSuccess(PetScreen.PET_TYPE_BEAR, 2);
							CCDirector.sharedDirector().getActivity().runOnUiThread(petBearTread);
						} else {
							petType = 4;
							runOnUiThread(petAlreadyTread);
						}
					} else {
						//金币
						addCoinBy(i, 2);
						CCDirector.sharedDirector().getActivity().runOnUiThread(actCoinOKTread);
					}
				}
			} else {
				CCDirector.sharedDirector().getActivity().runOnUiThread(actErrTread2);
			}
		} else {
			CCDirector.sharedDirector().getActivity().runOnUiThread(actErrTread3);
		}
		
	}
	
	/**
	 * 1 selects the 30 amount and 2 the 50 amount, for both the dialog label and the request.
	 */
	public static int yeepay = 1;
	/**
	 * Set on each request and read by isYeepaysuccess while polling, so a new request redirects
	 * any polling still in progress.
	 */
	private static String yeepayOrderid;

	public void yeepay(String pwd, String no) {
		// Empty or null card details show dialog 13 and send nothing.
		if (pwd == null || pwd.length() <= 0 || no == null || no.length() <=0) {
			CCDirector.sharedDirector().getActivity().runOnUiThread(yeepayinputerr);
			return;
		}
		
		try {
			StringBuffer httpUrl = new StringBuffer();
		
			httpUrl.append("http://www.fishstudio.example/buy/yeePayReq?");
			
			String paymoney = "30.00";
			String pay = "30";
			if (yeepay == 2) {
				paymoney = "50.00";
				pay = "50";
			}
			
			yeepayOrderid = Constant.getOutTradeNo();
			
			httpUrl.append("p2_Order=");
			httpUrl.append(yeepayOrderid);
			
			httpUrl.append("&p3_Amt=");
			httpUrl.append(paymoney);
			
			httpUrl.append("&p4_verifyAmt=");
			httpUrl.append("true");
			
			httpUrl.append("&p5_Pid=");
			// The product name is URL-encoded in GBK.
			httpUrl.append(URLEncoder.encode("捕鱼之海底捞", "GBK"));
			
			httpUrl.append("&p6_Pcat=");
			httpUrl.append("");
			
			httpUrl.append("&p7_Pdesc=");
			httpUrl.append("");
			
			httpUrl.append("&p8_Url=");
			httpUrl.append("http://www.fishstudio.example/buy/yeePayCallback");
			
			httpUrl.append("&pa_MP=");
			httpUrl.append("");
			
			httpUrl.append("&pa7_cardAmt=");
			httpUrl.append(pay);
			
			httpUrl.append("&pa8_cardNo=");
			httpUrl.append(no);
			
			httpUrl.append("&pa9_cardPwd=");
			httpUrl.append(pwd);
			
			httpUrl.append("&pd_FrpId=");
			httpUrl.append("SZX");
			
			httpUrl.append("&pz_userId=");
			httpUrl.append("YEEPAY_USER_ID");
			
			httpUrl.append("&pz1_userRegTime=");
			httpUrl.append("");
			
			
			// Both timeouts are 3 s. The reply body is ignored, and success is decided only by the
			// polling thread started below.
			HttpGet request = new HttpGet(httpUrl.toString());
			HttpParams httpPar = new BasicHttpParams();
			
			HttpConnectionParams.setConnectionTimeout(httpPar, 3000);
			HttpConnectionParams.setSoTimeout(httpPar, 3000);
			HttpClient httpClient = new DefaultHttpClient(httpPar);
			httpClient.execute(request);
			// the URL carries the card number and password, so only the order id is logged
			Log.i("-----req yee pal---------", "" + yeepayOrderid);
			// polling sleeps between checks, so it runs off the UI thread
			new Thread(runnableYeepay).start();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			// A request failure shows the payment-failed message, and no polling starts.
			runOnUiThread(yeepayfail);
		} catch (IOException e) {
			e.printStackTrace();
			runOnUiThread(yeepayfail);
		}
	}

	/**
	 * 密码卡是否成功
	 */
	private boolean isYeepaysuccess() {
		// Reads the order's paid amount. A reply of 30 adds 1500 coins (dialog 14) and 50 adds
		// 3000 (dialog 15). Any positive amount returns true and ends polling, while null or a
		// non-positive amount returns false.
		boolean flag = false;
		String httpUrl = new StringBuilder("http://www.fishstudio.example/buy/checkappchina?trade_no=").append(yeepayOrderid).append("&channel=yeepay").toString();
			
		String str = Connection.getString(httpUrl);
		if (str != null) {
			float _money = new Float(str);
			if (_money > 0) {
				if (_money == 30) {
					((TopLayer) result.getChild(2)).addCoinEvent(1500, 2);
					runOnUiThread(yeepaysussecc1);
					
				} else if (_money == 50) {
					((TopLayer) result.getChild(2)).addCoinEvent(3000, 2);
					runOnUiThread(yeepaysussecc2);
					
				}
				flag = true;
			} 
		}
		
		return flag;
	}

	/**
	 * The name aside, this only posts the no-SD-card message.
	 */
	public void checkSDCrad() {
		CCDirector.sharedDirector().getActivity().runOnUiThread(noSDCard);
	}
	
	public void refreshTaskCoinInEnough() {
		CCDirector.sharedDirector().getActivity().runOnUiThread(refreshTaskCoinInEnough);
	}

	public void refreshTask() {
		CCDirector.sharedDirector().getActivity().runOnUiThread(refreshTask);
	}
	
	public void resetTask() {
		CCDirector.sharedDirector().getActivity().runOnUiThread(resetTask);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Fills in the message each time a managed dialog is shown. Ids 3 and 10 to 12 format
		// act_coins, 14 and 15 use fixed texts, 16 to 19 use pet texts, and 20 inserts the pet
		// name chosen by petType. Other ids keep the text from onCreateDialog.
		String str = getResources().getString(R.string.act_code_used);

		if (id == 3) {
			str = getString(R.string.act_code_send_ok);
			str = String.format(str, act_coins);
			((AlertDialog) dialog).setMessage(str);
			super.onPrepareDialog(id, dialog);
		} else if (id == 10) {
			str = getString(R.string.act_haixing_code_send_ok);
			str = String.format(str, act_coins);
			((AlertDialog) dialog).setMessage(str);
			super.onPrepareDialog(id, dialog);
		} else if (id == 11) {
			str = getString(R.string.act_yulei_code_send_ok);
			str = String.format(str, act_coins);
			((AlertDialog) dialog).setMessage(str);
			super.onPrepareDialog(id, dialog);
		} else if (id == 12) {
			str = getString(R.string.act_level_code_send_ok);
			str = String.format(str, act_coins);
			((AlertDialog) dialog).setMessage(str);
			super.onPrepareDialog(id, dialog);
		} else if (id == 14) {
			str = "易宝支付成功，获得1500金币！";
			((AlertDialog) dialog).setMessage(str);
			super.onPrepareDialog(id, dialog);
		} else if (id == 15) {
			str = "易宝支付成功，获得3000金币！";
			((AlertDialog) dialog).setMessage(str);
			super.onPrepareDialog(id, dialog);
		} else if (id == 16) {
			str = getString(R.string.act_petpenguin_code_send_ok);
			((AlertDialog) dialog).setMessage(str);
			super.onPrepareDialog(id, dialog);
		} else if (id == 17) {
			str = getString(R.string.act_petcat_code_send_ok);
			((AlertDialog) dialog).setMessage(str);
			super.onPrepareDialog(id, dialog);
		} else if (id == 18) {
			str = getString(R.string.act_petseal_code_send_ok);
			((AlertDialog) dialog).setMessage(str);
			super.onPrepareDialog(id, dialog);
		} else if (id == 19) {
			str = getString(R.string.act_petbear_code_send_ok);
			((AlertDialog) dialog).setMessage(str);
			super.onPrepareDialog(id, dialog);
		} else if (id == 20) {
			str = getString(R.string.act_pet_code_not_used);
			if (petType == 1) {
				str = String.format(str, getString(R.string.petpenguin));
			} else if (petType == 2) {
				str = String.format(str, getString(R.string.petcat));
			} else if (petType == 3) {
				str = String.format(str, getString(R.string.petseal));
			} else {
				str = String.format(str, getString(R.string.petbear));
			}
			((AlertDialog) dialog).setMessage(str);
			super.onPrepareDialog(id, dialog);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// act_code_used
		String str = getResources().getString(R.string.act_code_used);
		String title = getResources().getString(R.string.act_title);
		if (id == 1) {
			str = getResources().getString(R.string.act_code_used);
		} else if (id == 2) {
			str = getResources().getString(R.string.act_code_noexit);
		} else if (id == 5) {
			str = getString(R.string.act_code_httperr);
		} else if (id == 13) {
			str = getString(R.string.yeepayinputerr);
			title = "易宝支付";
		} else if (id == 14) {
			title = "易宝支付";
		} else if (id == 15) {
			title = "易宝支付";
		}

		return new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(str)
				.setPositiveButton(
						getResources().getString(R.string.close),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The only button just cancels the dialog.
								dialog.cancel();
							}
						}).create();
	}
}
