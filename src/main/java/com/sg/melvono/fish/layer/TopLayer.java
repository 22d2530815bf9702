package com.sg.melvono.fish.layer;

import android.view.MotionEvent;

import com.sg.melvono.fish.Coin;
import com.sg.melvono.fish.CompassScreen;
import com.sg.melvono.fish.Fire;
import com.sg.melvono.fish.FireFactory;
import com.sg.melvono.fish.FishTaskScreen;
import com.sg.melvono.fish.Message;
import com.sg.melvono.fish.NoticeScreen;
import com.sg.melvono.fish.ScreenShotScreen;
import com.sg.melvono.fish.SettingScreen;
import com.sg.melvono.fish.achieve.AchieveDomain;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.animation.Achieve;
import com.sg.melvono.fish.animation.Gift;
import com.sg.melvono.fish.animation.LevelUp;
import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.particle.Particle;
import com.sg.melvono.fish.particle.ParticleFactory;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.paypal.PaypalScreen;
import com.sg.melvono.fish.pet.Pet;
import com.sg.melvono.fish.pet.PetFactory;
import com.sg.melvono.fish.pet.PetScreen;
import com.sg.melvono.fish.task.FishTask;
import com.sg.melvono.fish.task.FishTaskImpl;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.LabelCache;
import com.sg.melvono.fish.util.MathUtil;
import com.sg.melvono.fish.util.ScreenShot;
import com.sg.melvono.fish.util.SoundEngine;
import com.umeng.share.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.opengles.GL10;

import net.youmi.android.appoffers.AppOffersManager;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCJumpBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.GLResourceHelper;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Most game state here is static and outlives a layer instance, so each new TopLayer rebuilds its
 * nodes from the current static values of Coin, ContextConfigure, PetScreen and FishTaskImpl.
 */
public class TopLayer extends CCLayer{
	
	/**
	 * Holds cannon, animation, prop and laser messages; handleMsg empties it on every tick, in
	 * arrival order, before doing any other work.
	 */
	public static Queue<Message> msgQueue = new LinkedList<Message>();
	/**
	 * Holds coin add and subtract messages; a message is peeked and removed only after it is
	 * handled, so it waits in the queue while coinStatus is false.
	 */
	public static Queue<Message> coinQueue = new LinkedList<Message>();
	/**
	 * Holds achievement popups; one is shown per tick, and only while Achieve.isDisplay is true.
	 */
	public static Queue<Message> achieveQueue = new LinkedList<Message>();
	/**
	 * Stock counts of the three props; each right-side button is hidden while its count is zero or
	 * less.
	 */
	public static int prop_yulei = 0;
	public static int prop_lunpan = 1;
	public static int prop_starfish = 2;
	/**
	 * Counts drawn on the prop buttons; the constructor copies them from the prop_ fields, and
	 * addYulei, addStarfish and subYulei change only these shown values.
	 */
	public static int showprop_yulei;
	public static int showprop_lunpan;
	public static int showprop_starfish;
	/**
	 * Set when yulei() fires one; while it is true, another press only plays the coinsnone sound,
	 * and each new layer clears it.
	 */
	public static boolean haveYuleiFlag = false;
	
	
	int string = 0;
	/**
	 * Last coin value returned by showCoin, already clamped to zero or more.
	 */
	int coin = 1;
	/**
	 * Value currently drawn in coinnum; the add and subtract callbacks step it toward Coin.nowCoin
	 * a little at a time.
	 */
	int displayCoin = 1;
	/**
	 * Runs 59 down to 0 and wraps back to 59, so it reaches 0 once every sixty one-second ticks,
	 * and that marks an online minute.
	 */
	int second = 59;
	 /**
	  * Seconds gathered toward the 13 second game save; the threshold is subtracted rather than
	  * reset, so any leftover fraction carries into the next period.
	  */
	 float intervalSaveTime = 0;
	 /**
	  * Seconds gathered toward the 57 second save of pet and user data.
	  */
	 float intervalSaveUserPetTime = 0;
	 /**
	  * Seconds gathered toward the next one-second clock tick.
	  */
	 float timet = 0;
	 
	 /**
	  * While false, add, sub and blankFire post no cannon-level messages; it goes false while a
	  * laser is charged or a yulei is active, and changeFire or subLaserProsess set it true again.
	  */
	 public static boolean changeFireFlag = true;
	
	 /**
	  * While true, a tap on the pet starts petPlay, which sets it false; usePet and the
	  * constructor set it true again.
	  */
	 public static boolean petFlag = true;
    /**
     * False while a coin count animation runs; handleMsg takes no coin message until it is true
     * again.
     */
    private  transient    boolean coinStatus = true;
    /**
     * Level-up net burst state: a count of nets cast, a flag that keeps the burst running, and the
     * time gathered toward the next cast.
     */
    int netCount_ = 0;
    boolean levelNetFlag = false;
    float levelNetTime = 0f;
    
    /**
     * The same burst state for nets cast by the pet.
     */
    int petNetCount_ = 0;
    boolean petLevelNetFlag = false;
    float petLevelNetTime = 0f;
    
    /**
     * changeProsess starts the laser glow only while this is true; laser() clears it, and the end
     * of the drain in handleMsg sets it again.
     */
    boolean laserShowFlag = true;
    /**
     * Keeps coinBgItemPlay from starting its flashing and bouncing actions a second time;
     * coinBgItemStop and nowCoin set it back to true.
     */
    boolean flickerFlag =true;
    
    
    /**
     * Runs noticeTask; onExit interrupts and drops it.
     */
    Thread noticeThread;
    /**
     * Language key read from resources; "cn" adds the free button and the PaypalScreen shop, and
     * the key is also part of label cache keys and award frame names.
     */
    String lan;
    
   
	/**
	 * Builds the nodes in a set order: top before face, taskBg before taskSetting, and bottom
	 * before the cannon, because getNowLevel may add the laser glow to bottom. It ends by
	 * scheduling handleMsg, so no queued message is handled before every node it touches exists.
	 */
	public TopLayer()
	{
		
		TopLayer.petFlag = true;
		
		FishActivity.keyBackFlag = true;
		
		haveYuleiFlag = false;
		showprop_lunpan = TopLayer.prop_lunpan;
		showprop_yulei = TopLayer.prop_yulei;
		showprop_starfish = TopLayer.prop_starfish;
		
		
		TopLayer.changeFireFlag = true;
		
		// A laser still charged from earlier play keeps the cannon level locked from the start.
		if(Coin.nowLaserRemainCoins>=ContextConfigure.LASERPROGREE)
		{
			TopLayer.changeFireFlag = false;
		}
		
		CGSize s = CCDirector.sharedDirector().winSize();
		// Screens 480 wide or narrower scale the bars by width/800, so a width of 480 gives 0.6;
		// wider screens keep whatever topScale already holds.
		if(s.width<=480){
			ContextConfigure.topScale = s.width/800f;
		}
		activity = (FishActivity)CCDirector.sharedDirector().getActivity();
		
		lan = CCDirector.sharedDirector().getActivity().getString(R.string.lang);
		
		this.setIsTouchEnabled( true );
		top = CCSprite.sprite("images/top.png");
		top.setScale(ContextConfigure.topScale);
		// The centre is placed half a scaled height below the screen top and then raised 10 scaled
		// pixels, so the top strip of the image runs past the screen edge.
		top.setPosition(FishActivity.DEVICE_WIDTH/2,
						FishActivity.DEVICE_HEIGHT-top.getContentSize().getHeight()/2f*top.getScale()+10*top.getScale());
		
		this.addChild(top,2);
		
		
		face = CCSprite.sprite(showFace());
		
		face.setPosition(top.getContentSize().getWidth()/2,
						 top.getContentSize().getHeight() / 2 - 5);
		  top.addChild(face,901);
		  
		  
		  taskBg = CCSprite.sprite("images/task/tmain_bg.png");
		  taskBg.setScale(ContextConfigure.topScale);
		  taskBg.setAnchorPoint(0, 1);
		  // Anchored at its top left corner, the task panel hangs from five sixths of the screen
		  // height and stays hidden unless a stored task applies.
		  taskBg.setPosition(0, FishActivity.DEVICE_HEIGHT*5/6f);
		  taskBg.setVisible(false);
		  this.addChild(taskBg);
		  
		  // Judged by its use below, the array holds the database id of the task, its task id and
		  // its state.
		  int taskarr[] = new DBUtil().getInCompleteTask();
		  
		  // For a task still in progress, the panel is shown; taskSetting has to run before
		  // taskTime or taskTimeLabel is used, because it creates both.
		  if(taskarr[2] == ContextConfigure.TASKCOMPLETING)
		  {
			  FishTaskScreen.acceptTaskDBId = taskarr[0];
			  
			  taskBg.setVisible(true);
			  
			  if(FishTaskImpl.currentTaskId==0)
			  {
				  FishTaskImpl.currentTaskId = taskarr[1];
			  }
			  
			  // Column 13 of a FishTask.task row is parsed as the target catch count;
			  // currentTaskId, filled just above when it was 0, selects the row.
			  if(FishTaskImpl.taskCatchFishesNum >= Integer.valueOf(FishTask.task[FishTaskImpl.currentTaskId-1][13]))
			  {
				  this.taskSetting(taskarr[1]);
				  this.taskTime.setVisible(false);
				  taskTimeLabel.setVisible(true);
				  taskTimeLabel.setString(CCDirector.sharedDirector().getActivity().getString(R.string.taskcompleted));
			  }
			  else
			  {
				  this.taskSetting(taskarr[1]);
			  }
		  }
		  else if(taskarr[2] == ContextConfigure.TASKFAIL)
		  {
		       FishTaskScreen.acceptTaskDBId = taskarr[0];
			   this.taskSetting(taskarr[1]);
			   
			   taskBg.setVisible(true);
			   taskTime.setVisible(false);
			   taskTimeLabel.setVisible(true);
			   taskTimeLabel.setString(CCDirector.sharedDirector().getActivity().getString(R.string.taskfail));
		  }
		  else
		  {
			  taskBg.setVisible(false);
			  
			  this.taskSetting(taskarr[1]);
		  }
		
		
		// Digits are drawn from num_level.png in 9 by 14 cells, starting at the character '0'.
		level = CCLabelAtlas.label("1", "images/num_level.png", 9, 14, '0');
		this.showLevel();
		top.addChild(level,901);
		
		ex1 = CCProgressTimer.progress("images/jindu2.png");
		ex1.setType(2);
		// Both values are ints, so the percentage is truncated: 37 remaining coins of a 250 target
		// gives 37*100/250 = 14.
		ex1.setPercentage(showNowLevelProsess());
		ex1.setPosition(top.getContentSize().getWidth() / 2 - 69,
						top.getContentSize().getHeight() / 2 - 4);
		top.addChild(ex1,901);
		
		laserProgress = CCProgressTimer.progress("images/jindu2.png");
		laserProgress.setType(2);
		laserProgress.setPercentage(showLaserProsess());
		laserProgress.setPosition(top.getContentSize().getWidth()/2 + 65,
								  top.getContentSize().getHeight() / 2 - 4);
		top.addChild(laserProgress, 901);
		
		
		// Each menu item calls the named method by its selector string, so setting, buy,
		// screenShot, petbt, task, notice, add, sub, showad, yulei, lunpan and starfish must keep
		// their (Object sender) signature.
		CCMenuItemImage pause = CCMenuItemImage.item("images/top_pause1.png",
													 "images/top_pause2.png",
													 this,"setting");
		
		buy = CCMenuItemImage.item("images/top_shop1.png",
											"images/top_shop2.png", this, "buy");
		
		CCMenuItemImage screenShot = CCMenuItemImage.item("images/top_camera1.png",
											"images/top_camera2.png",
											this, "screenShot");
		
		
		pause.setPosition(CGPoint.ccp(top.getContentSize().getWidth() / 2 - 170,
									  top.getContentSize().getHeight() / 2 - 8));
		
		CCMenuItemImage pet = CCMenuItemImage.item("images/top_pet1.png",
				"images/top_pet2.png",
				this, "petbt");
pet.setPosition(CGPoint.ccp(top.getContentSize().getWidth() / 2 - 290,
		  top.getContentSize().getHeight() / 2 - 8));

		CCMenuItemImage task = CCMenuItemImage.item("images/task/top_task1.png",
									"images/task/top_task2.png",
									this, "task");
		
		task.setPosition(CGPoint.ccp(top.getContentSize().getWidth() / 2 - 230,
									 top.getContentSize().getHeight() / 2 - 8));
		// The notice button stays hidden until noticeTask gets a positive count.
		notice = CCMenuItemImage.item("images/notice/notice_btn.png",
				"images/notice/notice_btn.png",
				this, "notice");
		
		
		notice.setScale(ContextConfigure.topScale);
		notice.setAnchorPoint(0, 0.5f);
		notice.setPosition(CGPoint.ccp(5, top.getPosition().y-8));
		notice.setVisible(false);
		CCMenu noticeMenu = CCMenu.menu(notice);
		noticeMenu.setPosition(CGPoint.make(0, 0));	
		addChild(noticeMenu);
		
		try{
			// The fetch runs off the game thread; a failure to start is only printed, and the
			// button then stays hidden.
			noticeThread = new Thread(noticeTask);
			noticeThread.start();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		buy.setPosition(top.getContentSize().getWidth()/2 + 170,
				top.getContentSize().getHeight() / 2 - 5);
		// Pause, shop, task and pet share one menu; the camera button sits in its own menu at a
		// much higher z order.
		topMenu = CCMenu.menu(pause,buy ,task,pet);
		topMenu.setPosition(CGPoint.make(0, 0));
		top.addChild(topMenu,3);
		
		screenShot.setPosition(CGPoint.ccp(top.getContentSize().getWidth() / 2 + 170+64,
				  top.getContentSize().getHeight() / 2 - 5));
		
		topMenu_screenShot = CCMenu.menu(screenShot);
		topMenu_screenShot.setPosition(CGPoint.make(0, 0));
		top.addChild(topMenu_screenShot,3000);
		
		
		bottom = CCSprite.sprite("images/bottom.png");
		
		bottom.setScale(ContextConfigure.topScale);
		bottom.setPosition(CGPoint.ccp(FishActivity.DEVICE_WIDTH / 2 , bottom.getContentSize().getHeight()/2f*bottom.getScale()));
		this.addChild(bottom,900);
		
		// getNowLevel also starts the laser glow when a charge is already full, and that glow is
		// added to bottom.
		net_2 = FireFactory.getNewFire(this.getNowLevel());
		
		net_2.setPosition(bottom.getPosition().x, bottom.getPosition().y);
		net_2.setScale(ContextConfigure.topScale);
		this.addChild(net_2,901,ContextConfigure.FIRENETTAGVALUE);
		
		// A full charge shows the charged cannon frame instead of the frame for the current level.
		if(Coin.nowLaserRemainCoins>=ContextConfigure.LASERPROGREE)
		{
			net_2.setDisplayFrame(CCSpriteFrameCache.spriteFrameByName("jg_pao2.png"));
		}
		
		coinsbg = CCSprite.sprite("images/bottom_gold.png");
		coinsbg.setPosition(CGPoint.ccp(bottom.getContentSize().getWidth() / 2 + 180 + 10,
										bottom.getContentSize().getHeight()/2)); 
		
		bottom.addChild(coinsbg,900);
		
		// showCoin clamps a negative Coin.nowCoin to 0 before it is drawn.
		coinnum = CCLabelAtlas.label(String.valueOf(this.showCoin()).toString(), "images/num_gold.png", 12, 19, '0');
		coinnum.setPosition(CGPoint.ccp(bottom.getContentSize().getWidth()/2 + 175,
				bottom.getContentSize().getHeight()/2 - 10*bottom.getScale()));
		bottom.addChild(coinnum,901);
		
	    // Starts the coin and shop flashing when the balance is below 10.
	    coinBgItemPlay();
	    
	    displayCoin = coin;
	    // Writes the clamped value back, so the shown count and the stored balance agree from the
	    // start.
	    Coin.nowCoin = displayCoin;
	    
		// Time left from a starfish keeps its star icon and shows the seconds left in place of the
		// clock; "%02d" turns 7 into "07".
		if(TopLayer.starfishTime>0){
			   min = CCSprite.sprite("images/starfish/bottom_luckystar.png");
			   time = CCLabelAtlas.label(String.format("%02d", TopLayer.starfishTime), "images/num_gold.png", 12, 19, '0');
		   }else{
			   min = CCSprite.sprite("images/bottom_time.png");
			   time = CCLabelAtlas.label(String.format("%02d", this.second), "images/num_gold.png", 12, 19, '0');
		   }
		
		min.setPosition(CGPoint.ccp(bottom.getContentSize().getWidth()/2 - 185,
				 bottom.getContentSize().getHeight()/2));
		bottom.addChild(min,900);
		
		time.setPosition(CGPoint.ccp(bottom.getContentSize().getWidth()/2 - 185 - 17,
				bottom.getContentSize().getHeight()/2 - 10));
		bottom.addChild(time,901);

	
		CCMenuItemImage add = CCMenuItemImage.item("images/add_01.png",
				"images/add_02.png", this, "add");
		
		CCMenuItemImage sub = CCMenuItemImage.item("images/sub_01.png",
				"images/sub_02.png", this, "sub");
		
		sub.setPosition(CGPoint.ccp(bottom.getContentSize().getWidth()/2 - 76,
									  bottom.getContentSize().getHeight() / 2));
		
		add.setPosition(CGPoint.ccp(bottom.getContentSize().getWidth()/2 + 76,
				  bottom.getContentSize().getHeight() / 2));
		
		// Only the "cn" language gets the free button, which opens the app offers wall.
		if(lan.equals("cn"))
		{
		   CCMenuItemImage free = CCMenuItemImage.item("images/buy/free.png",
				   "images/buy/free.png", this, "showad");
		   free.setAnchorPoint(0, 0.7f);
		   free.setPosition(CGPoint.ccp(coinsbg.getContentSize().getWidth()/2+coinsbg.getPosition().x+10,
		  				  bottom.getContentSize().getHeight() / 2));
	       bottomMenu = CCMenu.menu(add,sub,free);
		}
		else
		{
		  bottomMenu = CCMenu.menu(add,sub);
		}

		
		bottomMenu.setPosition(CGPoint.make(0, 0));
		bottom.addChild(bottomMenu,3);
		
		menuYulei = CCMenuItemImage.item("images/compass/yulei.png",
				"images/compass/yulei.png",
				this, "yulei");
		
		menuYulei.setScale(ContextConfigure.topScale);
		// The three prop buttons sit at the right edge, at scaled heights 71, 154 and 237.
		menuYulei.setPosition(FishActivity.DEVICE_WIDTH - 50*ContextConfigure.topScale,71*ContextConfigure.topScale);
		
		numYulei = CCLabelAtlas.label(TopLayer.prop_yulei+"", "images/num_level.png", 9, 14, '0');
		
		numYulei.setPosition(menuYulei.getContentSize().width/2+13,menuYulei.getContentSize().height/2-23);
		menuYulei.addChild(numYulei,3001);
		if(TopLayer.prop_yulei<=0){
			menuYulei.setVisible(false);
		}
		
		menuLunpan = CCMenuItemImage.item("images/compass/lunpan.png",
				"images/compass/lunpan.png",
				this, "lunpan");
		menuLunpan.setPosition(FishActivity.DEVICE_WIDTH - 50*ContextConfigure.topScale,237*ContextConfigure.topScale);
		menuLunpan.setScale(ContextConfigure.topScale);
		
		numLunpan = CCLabelAtlas.label(TopLayer.prop_lunpan+"", "images/num_level.png", 9, 14, '0');
		numLunpan.setPosition(menuLunpan.getContentSize().width/2+13,menuLunpan.getContentSize().height/2-23);
		menuLunpan.addChild(numLunpan,3);
		if(TopLayer.prop_lunpan<=0){
			menuLunpan.setVisible(false);
		}
		
		
		menuStarfish = CCMenuItemImage.item("images/starfish/starfish.png",
				"images/starfish/starfish.png",
				this, "starfish");
		menuStarfish.setPosition(FishActivity.DEVICE_WIDTH - 50*ContextConfigure.topScale,154*ContextConfigure.topScale);
		menuStarfish.setScale(ContextConfigure.topScale);
		
		numStarfish = CCLabelAtlas.label(TopLayer.prop_starfish+"", "images/num_level.png", 9, 14, '0');
		numStarfish.setPosition(menuStarfish.getContentSize().width/2+13,menuStarfish.getContentSize().height/2-23);
		menuStarfish.addChild(numStarfish,3);
		if(TopLayer.prop_starfish<=0){
			menuStarfish.setVisible(false);
		}
		CCMenu fishProp = CCMenu.menu(menuYulei,menuLunpan,menuStarfish);
		fishProp.setPosition(CGPoint.make(0, 0));
		this.addChild(fishProp,3);
		
		// Adds the selected pet to bottom with tag 444, which the touch handler looks for.
		this.usePet();
		
		
		// 0.016666668 seconds is one sixtieth of a second.
		this.schedule("handleMsg",0.016666668f);
		
		
	}
	
    /**
     * Online minutes played, raised each time second reaches 0 and passed to the online
     * achievement.
     */
    public static int onlineTime;
    FishActivity activity;
    /**
     * Seconds of starfish effect left; being static, it carries over when a new layer is built.
     */
    public static int starfishTime;
    /**
     * False from a starfish press until the first tick after the effect ends, so the icon swap and
     * particle release run once per use.
     */
    public boolean starfishTimeFlag = false;
    Particle starfishParticle;
	/**
	 * Messages added while the loop runs are handled in the same tick; one queued from the coin
	 * branch, such as a laser message from changeProsess, waits for the next tick, because that
	 * branch returns.
	 */
	public void handleMsg(float dt)
	{
		// handle every queued message, then run the periodic updates once
		while(true)
		{
		Message msg = msgQueue.poll();
        if(msg==null)
        {
        	// Only one coin message is taken per tick, so several rewards add up one after another
        	// and never overlap.
        	msg = coinQueue.peek();
        	if(msg!=null){
        		if(msg.getMesType()==Message.Message_SUBCOINS&&coinStatus){
        			subCoinBy(msg.getCoins());
        			coinQueue.remove(msg);
        		}else if(msg.getMesType()==Message.Message_ADDCOINS&&coinStatus){
        			addCoinBy(msg.getCoins(),msg.getCoinType());
        			coinQueue.remove(msg);
        		}
        	}
        	
        	msg = achieveQueue.peek();
        	if(msg!=null){
        		
        		// A backlog of more than six popups forces display on, so the queue keeps
        		// draining.
        		if(achieveQueue.size()>6){
        			Achieve.isDisplay = true;
        		}
        		
        		// It is set false as soon as a popup starts; in this class only the backlog check
        		// above sets it true again.
        		if(msg.getMesType()==Message.Message_ACHIEVE&&Achieve.isDisplay==true){
        			Achieve.isDisplay = false;
        			Achieve ach = new Achieve();
        			ach.achieveAnimation(msg.getAchieve());
        			achieveQueue.remove(msg);
        		}

        	}
        	// After a level-up, one net is cast every NetIntervalTime until the count passes
        	// column 4 of the row for the current level: with 3 there, counts 1 to 3 cast and
        	// count 4 ends the burst.
        	levelNetTime+=dt;
        	if(levelNetFlag&&levelNetTime>=ContextConfigure.NetIntervalTime){
        		levelNetTime-=ContextConfigure.NetIntervalTime;
        		netCount_++;
        		if(netCount_<=ContextConfigure.levelAndNetPar[ContextConfigure.GAMELEVEL-1][4]){
        			((FishActivity)CCDirector.sharedDirector().getActivity()).castNet();
        		}else{
        			levelNetFlag = false;
        		}
        	}
        	
        	
        	// The pet burst works the same way, with its limit in column 2 of PetNet for the level
        	// of the pet in use.
        	petLevelNetTime+=dt;
        	if(petLevelNetFlag&&petLevelNetTime>=ContextConfigure.NetIntervalTime){
        		petLevelNetTime-=ContextConfigure.NetIntervalTime;
        		petNetCount_++;
        		if(petNetCount_<=ContextConfigure.PetNet[PetScreen.nowUsePetLevel()-1][2]){
        			((FishActivity)CCDirector.sharedDirector().getActivity()).castPetNet();
        		}else{
        			petLevelNetFlag = false;
        		}
        	}
        	
        	intervalSaveTime+=dt;
        	
        	if(intervalSaveTime>=13f){
        		intervalSaveTime-=13f;
        		saveGame();
        	}
        	
        	intervalSaveUserPetTime+=dt;
        	
        	if(intervalSaveUserPetTime>=57f){
        		intervalSaveUserPetTime-=57f;
        		saveUserInformation();
        	}
        	
        	timet+=dt;
        	// The strict comparison means a tick fires once more than a second has gathered, and
        	// the excess stays in timet.
        	if(timet>1f){
				timet-=1f;
				second--;
				if(second==-1)
				{
					second = 59;
				}
				if(second==0){
					onlineTime++;
					onlineAchieve();
					
					// Below 200 coins the minute grants SYSPERMINGIVECOINS plus any seal bonus;
					// otherwise only a seal in use grants its bonus. Type 2 keeps these coins out
					// of level and laser progress and pet experience.
					if(Coin.nowCoin<200)
					{
						SoundEngine.playMusic(ContextConfigure.MUSIC_syspermincoins);
						int addPetCoins = 0;
						if(PetScreen.pet_seal_level>0&&PetScreen.useingPet==PetScreen.PET_TYPE_SEAL)
						{
							addPetCoins = (int)ContextConfigure.PetAdd[PetScreen.PET_TYPE_SEAL-1][PetScreen.pet_seal_level-1];
						}
						this.addCoinBy(ContextConfigure.SYSPERMINGIVECOINS+addPetCoins, 2);
						Gift g = new Gift();
						g.sysPerMinGainCoin(this, ContextConfigure.SYSPERMINGIVECOINS+addPetCoins);
					}
					else
					{
						if(PetScreen.pet_seal_level>0&&PetScreen.useingPet==PetScreen.PET_TYPE_SEAL)
						{
							int coins = (int)ContextConfigure.PetAdd[PetScreen.PET_TYPE_SEAL-1][PetScreen.pet_seal_level-1];
							this.addCoinBy(coins, 2);
							Gift g = new Gift();
					        g.sysPerMinGainCoin(this, coins);
						}
					}
				}
				
				// While starfish time lasts, the bottom clock counts those seconds down instead of
				// the minute seconds.
				if(TopLayer.starfishTime>0)
				{
					TopLayer.starfishTime--;
					time.setString(String.format("%02d", TopLayer.starfishTime));
				}
				else
				{
					// On the first tick after starfish time runs out, the lucky particle is
					// released and the clock icon comes back.
					if(starfishTimeFlag==false)
					{
					   if(starfishParticle!=null)
					      ParticleFactory.releaseLucky(this.starfishParticle.getId());
					   min.setTexture(CCTextureCache.sharedTextureCache().addImage("images/bottom_time.png"));
					}
					starfishTimeFlag = true;
					time.setString(String.format("%02d", this.second));
				}
				
				// Counts a timed task down once a second while its target is unmet; taskLastTime
				// is read before it is decremented, so the label shows the value from before this
				// tick.
				if(FishTaskImpl.currentTaskId>0
				   &&FishTaskImpl.taskType
				  )
				{
					if(FishTaskImpl.taskCatchFishesNum < Integer.valueOf(FishTask.task[FishTaskImpl.currentTaskId-1][13])){
						
						FishTaskImpl.taskTimer++;
						int tTime = FishTaskImpl.taskLastTime--;
						
						this.taskTimeLabel.setVisible(false);
						this.taskTime.setVisible(true);
						
						if(tTime > 0)
						{
							taskTime.setString(MathUtil.longToHhmmss(tTime));
						}
						else
						{
							taskTime.setString(MathUtil.longToHhmmss(0L));
							if(FishTaskImpl.taskCatchFishesNum < Integer.valueOf(FishTask.task[FishTaskImpl.currentTaskId-1][13]))
							{
								taskTime.setVisible(false);
								
								// The fail label is cached per language key and reused; a cached
								// one may still sit on the task bar of an earlier game, so it is
								// moved onto this one.
								taskTimeLabel = LabelCache.getLabel("R.string.taskfail"+lan);
								if(taskTimeLabel==null){
									taskTimeLabel = CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().getString(R.string.taskfail), null, 16);
									taskTimeLabel.setPosition(0, 1);
									taskTimeLabel.setPosition(155, 16);
									LabelCache.setLabel("R.string.taskfail"+lan, taskTimeLabel);
								}
								if(taskTimeLabel.getParent()!=taskBg){
									taskBg.addChild(taskTimeLabel);
								}
								taskTimeLabel.setVisible(true);
								
								FishTask task = new FishTaskImpl();
								task.fail(FishTaskScreen.acceptTaskDBId);
							}
						}
					}
				}
        	}
			
        	// The bar drains from full to empty in two seconds: subLaster = P - t*P/2, so with P =
        	// 500 after 0.5 s it is 375 and the bar shows 75%. It stops once subLaster is no
        	// longer above the charge left after subLaserProsess.
        	if(isSublaster){
        		subLastertime+=dt;
        		if(subLaster>Coin.nowLaserRemainCoins){
        			subLaster = ContextConfigure.LASERPROGREE-subLastertime*ContextConfigure.LASERPROGREE/2.0f;
        			laserProgress.setPercentage(100.0f*subLaster/ContextConfigure.LASERPROGREE);
        		}else{
        			subLastertime = 0;
        			subLaster = ContextConfigure.LASERPROGREE;
        			isSublaster = false;
        			laserShowFlag = true;
        		}
        	}
        	laserFiretime+=dt;
        	// Once 2.05 s have passed since the laser fired, the cannon sinks by half its height
        	// plus 20, scaled, over half a second.
        	if(isMoveLaserFire&&laserFiretime>=2.05){
        		isMoveLaserFire =false;
        		laserFiretime = 0;
        		net_2.stopAllActions();
        		float y = net_2.getPosition().y;
        		CCMoveTo mulMoveTo = CCMoveTo.action(0.5f, CGPoint.ccp(net_2.getPosition().x, y-(net_2.getContentSize().height/2+20)*ContextConfigure.topScale));
        		net_2.runAction(mulMoveTo);
        	}
        	return;
        }
        // Fire changes its own level in add and sub; these messages are posted only while
        // changeFireFlag is true.
        if(msg.getMesType()==Message.Message_ADDFIRE)
        {
        	this.net_2.add();
        }
        else if(msg.getMesType()==Message.Message_SUBFIRE)
        {
        	this.net_2.sub();
        }
        else if(msg.getMesType()==Message.Message_COINANIMATION)
        {
        	Coin coinAnimate = new Coin();
        	
        	float x = msg.getX();
        	float y = msg.getY();
        	
        	// Message coordinates are scaled by FishActivity.SCALE before the coin animation uses
        	// them.
        	x*=FishActivity.SCALE;
        	y*=FishActivity.SCALE;
        	
        	coinAnimate.coidAnimation(msg.getCoins(), x, y, this);
        }else if(msg.getMesType()==Message.Message_YULEI1){
        	float x = msg.getX()*FishActivity.SCALE;
        	float y = msg.getY()*FishActivity.SCALE;
        	catchMonster(x,y);
        }else if(msg.getMesType()==Message.Message_HAIXING){
        	// A second starfish message starts no new particle while the current one is still in
        	// use.
        	if(starfishParticle==null||!starfishParticle.isUsed()){
        		starfishParticle();
        	}
        }else if(msg.getMesType()==Message.Message_BUYHAIXING){
        	// The bought amount goes into both the stock and the shown count.
        	int num =msg.getCoins();
        	TopLayer.prop_starfish +=num;
        	this.addStarfish(num);
        }else if(msg.getMesType()==Message.Message_BUYYULEI){
        	int num =msg.getCoins();
        	TopLayer.prop_yulei +=num;
        	this.addYulei(num);
        }else if(msg.getMesType()==Message.Message_JIGUANGFIRE){
        	// Stopping resumeFire keeps a pending tick from swapping the charged frame back; the
        	// cannon then drops 10 and rises to 10 scaled pixels above its old height in half a
        	// second.
        	if(net_2!=null){
            	float y = net_2.getPosition().y;
            	net_2.stopAllActions();
            	net_2.unschedule("resumeFire");
            	net_2.setDisplayFrame(CCSpriteFrameCache.spriteFrameByName("jg_pao2.png"));
            	
            	net_2.setPosition(net_2.getPosition().x, y-10);
        		CCMoveTo mulMoveTo = CCMoveTo.action(0.5f, CGPoint.ccp(net_2.getPosition().x,y+10*ContextConfigure.topScale));
        		net_2.runAction(mulMoveTo);
        	}
        }
		}
	}
	/**
	 * The runnable is run directly, so the save happens on the calling thread, inside the current
	 * tick.
	 */
	public void saveGame(){
		Runnable intervalSaveGameParsTask = new Runnable(){

			@Override
			public void run() {
				activity.saveGamePar();
				
			}
			
		};
		intervalSaveGameParsTask.run();
	}
	
	public void saveUserInformation(){
		Runnable intervalSaveUserInformation = new Runnable(){

			@Override
			public void run() {
				PetFactory.savePetUserInfo();
			}
			
		};
		intervalSaveUserInformation.run();
		
	}
	
	
	public void onlineAchieve(){
		Runnable onlineAchieveTask = new Runnable(){
			public void run(){
				FishLocalAchieve.achieve2(1, onlineTime);
			}
		};
		onlineAchieveTask.run();
	}
	/**
	 * Only queues the animation; handleMsg scales the position and plays it.
	 */
	public void coidAnimation(int num,float x,float y){
		Message message = new Message();
		message.setMesType(Message.Message_COINANIMATION);
		message.setCoins(num);
		message.setX(x);
		message.setY(y);
		msgQueue.add(message);
	}
	/**
	 * A penguin in use adds a percentage from PetAdd[0] for its level: 50 coins at 10 gives 50 + 5
	 * = 55. Type 1 marks fishing income, which alone feeds level and laser progress and the
	 * experience of the pet in use, and only below that pet's last level.
	 */
	public void addCoinBy(int num,int type){
		if(PetScreen.pet_penguin_level>0&&PetScreen.useingPet==PetScreen.PET_TYPE_PENGUIN){
			num = num + MathUtil.getDoubleRoundInt(MathUtil.div(num*ContextConfigure.PetAdd[0][PetScreen.pet_penguin_level-1],100, 3));
		}
		Coin.nowCoin+= num;
		if(type==1){
			changeProsess(num);
			if(PetScreen.pet_penguin_level>0&&PetScreen.useingPet==PetScreen.PET_TYPE_PENGUIN
					&&PetScreen.pet_penguin_level<ContextConfigure.PetExp[0].length){
				PetFactory.addPenguinExp(num);
			}else if(PetScreen.pet_cat_level>0&&PetScreen.useingPet==PetScreen.PET_TYPE_CAT
					&&PetScreen.pet_cat_level<ContextConfigure.PetExp[1].length){
				PetFactory.addCatExp(num);
			}else if(PetScreen.pet_seal_level>0&&PetScreen.useingPet==PetScreen.PET_TYPE_SEAL
					&&PetScreen.pet_seal_level<ContextConfigure.PetExp[2].length){
				PetFactory.addSealExp(num);
			}else if(PetScreen.pet_bear_level>0&&PetScreen.useingPet==PetScreen.PET_TYPE_BEAR
					&&PetScreen.pet_bear_level<ContextConfigure.PetExp[3].length){
				PetFactory.addBearExp(num);
			}
		}
		
		
		// Blocks further coin messages until the display has caught up.
		coinStatus = false;
		if(Coin.nowCoin>=ContextConfigure.COINSLESSTHAN)
		{
			this.coinBgItemStop();
		}
		// With more than four coin messages waiting, the count jumps straight to the balance so
		// the queue can catch up.
		if(coinQueue.size()>4){
			displayCoin = Coin.nowCoin;
			coinnum.setString(String.valueOf(displayCoin<0?0:displayCoin).toString());
			coinStatus = true;
		}else{
			// Otherwise the shown value climbs by a tenth of the amount, at least 1, every 0.1 s:
			// 35 coins climbs by 3 for eleven steps and closes the last 2 in one step.
			int temp = num/10;
			if(temp<1){
				temp =1;
			}
			final int onceAddCoin = temp;
			UpdateCallback callBack = new UpdateCallback(){

				@Override
				public void update(float d) {
					if(displayCoin<Coin.nowCoin){

						if(Coin.nowCoin-displayCoin>onceAddCoin){
							displayCoin+=onceAddCoin;
						}else{
							// This closes the remaining gap, leaving displayCoin equal to
							// Coin.nowCoin.
							displayCoin=displayCoin+Coin.nowCoin-displayCoin;
						}
						coinnum.setString(String.valueOf(displayCoin<0?0:displayCoin).toString());
					}else{
						coinStatus = true;
						// The callback removes itself and releases coinStatus once the display has
						// caught up.
						TopLayer.this.unschedule(this);
					}
					
				}
				
			};
			schedule(callBack,0.1f);
		}
		
		
	}
	
	
	/**
	 * With more than one coin message waiting, the balance changes at once and is clamped at 0;
	 * otherwise the display counts down by 1 every 0.05 s, so 30 coins takes 1.5 s, and a negative
	 * balance is drawn as 0.
	 */
	public void subCoinBy(int num){
		coinStatus = false;
		if(coinQueue.size()>1){
			Coin.nowCoin-=num;
			if(Coin.nowCoin<0){
				Coin.nowCoin = 0;
			}
			displayCoin = Coin.nowCoin;
			coinnum.setString(String.valueOf(displayCoin<0?0:displayCoin).toString());
			coinStatus = true;
		}else{
			Coin.nowCoin-=num;
			if (Coin.nowCoin <= ContextConfigure.COINSLESSTHAN) {
				// coinBgItemPlay itself only acts below 10 coins, whatever COINSLESSTHAN holds.
				this.coinBgItemPlay();
			} 
			UpdateCallback callBack = new UpdateCallback(){

				@Override
				public void update(float d) {
					if(displayCoin>Coin.nowCoin){
						displayCoin--;
						coinnum.setString(String.valueOf(displayCoin<0?0:displayCoin).toString());
					}else{
						coinStatus = true;
						TopLayer.this.unschedule(this);
					}
					
				}
				
			};
			schedule(callBack,0.05f);
		}
	}
	
	/**
	 * Flashes the coin background between two textures every half second and makes the shop button
	 * bounce; flickerFlag lets this start only once until the balance recovers.
	 */
	private void coinBgItemPlay(){
		if (Coin.nowCoin < 10) {
			if(TopLayer.this.flickerFlag)
			{
				TopLayer.this.flickerFlag=false;
				CCAnimation change = CCAnimation.animation("change", 0.5f);
				change.addFrame(CCTextureCache.sharedTextureCache().addImage("images/bottom_gold.png"));
				change.addFrame(CCTextureCache.sharedTextureCache().addImage("images/bottom_gold1.png"));
				CCAnimate animate = CCAnimate.action(change);
				CCRepeatForever repeat = CCRepeatForever.action(animate);
				coinsbg.runAction(repeat);
				
				// A jump with zero displacement, 10 high and 4 jumps a second, so the button
				// bounces in place.
				CCJumpBy actionUp = CCJumpBy.action(1f, CGPoint.ccp(0, 0), 10, 4);
				buy.runAction(CCRepeatForever.action(actionUp));
			}
			
		}
	}
	
	private void coinBgItemStop(){
		TopLayer.this.flickerFlag=true;
		this.coinItemStop();
		this.buyItemStop();
	}
	
	/**
	 * Sets the count at once, without animation, and stops the warnings once the balance is 10 or
	 * more.
	 */
	public void nowCoin() {
		if (coinnum != null) {
			displayCoin = Coin.nowCoin;
			coinnum.setString(String.valueOf(Coin.nowCoin<0?0:Coin.nowCoin).toString());
			if (Coin.nowCoin >= 10) {
				if (coinsbg != null) {
					this.coinItemStop();
				}

			}
		}
		if(Coin.nowCoin >= 10){
			flickerFlag=true;
			if (buy != null) {
				this.buyItemStop();
			}
		}
	}
	private void coinItemStop(){
		
		coinsbg.stopAllActions();
		coinsbg.setTexture(CCTextureCache.sharedTextureCache().addImage("images/bottom_gold.png"));
		coinsbg.setVisible(true);
		
	}
	/**
	 * A bounce stopped mid-jump would leave the button raised, so its resting position is set
	 * again.
	 */
	private void buyItemStop(){
		buy.stopAllActions();
		buy.setPosition(top.getContentSize().getWidth()/2 + 170,
				top.getContentSize().getHeight() / 2 - 5);
		buy.setVisible(true);
	}
	
	/**
	 * Levels stop at the row count of levelAndNetPar. The laser charge needed grows linearly:
	 * level 3 needs 3*BASELASER + LASERBASE.
	 */
	public void addLevel(){
		if((ContextConfigure.GAMELEVEL+1)<=ContextConfigure.levelAndNetPar.length){
			ContextConfigure.GAMELEVEL ++;
			ContextConfigure.LASERPROGREE  =ContextConfigure.GAMELEVEL*ContextConfigure.BASELASER+ContextConfigure.LASERBASE;
			activity.maxFireLevel();
			FishLocalAchieve.achieve2(3, ContextConfigure.GAMELEVEL);
			
			SoundEngine.playMusic(ContextConfigure.MUSIC_level);
			
			level.setString(String.valueOf(ContextConfigure.GAMELEVEL));
			// Two-digit levels start 5 pixels further left.
			if(ContextConfigure.GAMELEVEL>=10){
				level.setPosition(top.getContentSize().getWidth() / 2 - 125,
								  top.getContentSize().getHeight() / 2 - 10);
			}
			else
			{
				level.setPosition(top.getContentSize().getWidth() / 2 - 120,
						top.getContentSize().getHeight() / 2 - 10);
			}
			
			changeFace();
			LevelUp lv = new LevelUp();
			lv.levelUpAnimation(this);
		}
	}

	CCMenuItemImage buy;
	
	CCMenuItemImage notice;
	
	CCSprite top;
	CCSprite face;
	CCSprite taskBg;
	CCLabelAtlas taskCatchFish;
	CCLabelAtlas taskTime;
	CCSprite taskFishPic;
	CCLabelAtlas level;
	CCProgressTimer ex1;
	CCProgressTimer laserProgress;
	CCMenu topMenu;
	CCMenu topMenu_screenShot;
	public CCSprite bottom;

	CCSprite coinsbg;
	CCLabelAtlas coinnum;
	CCSprite min;
	CCLabelAtlas time;
	CCMenu bottomMenu;
	
	CCMenuItemImage menuYulei;
	CCLabelAtlas numYulei;
	CCMenuItemImage menuLunpan;
	CCLabelAtlas numLunpan;
	CCMenuItemImage menuStarfish;
	CCLabelAtlas numStarfish;
	
	Fire net_2;
	
	/**
	 * Returns "caught/target", with the count capped at the target, or a single space with no
	 * task: 23 caught of 20 shows "20/20". Reaching the target also hides the timer and shows the
	 * completed label.
	 */
	private String showTaskCatchFishes(final int taskid)
	{
		String taskCatchFishes; 
		if(taskid>0)
		{
		    taskBg.setVisible(true);
			
			int sysNum = Integer.valueOf(FishTask.task[taskid-1][13]);
			
			int catchFishes = FishTaskImpl.taskCatchFishesNum;
			
			if(catchFishes>=sysNum)
			{
				catchFishes = sysNum;
				if(this.taskTime!=null)
				{
					this.taskTime.setVisible(false);
					taskTimeLabel = LabelCache.getLabel("R.string.taskcompleted"+lan);
					// The label is created and added to taskBg only when the cache has none for
					// this language.
					if(taskTimeLabel==null){
						taskTimeLabel = CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().getString(R.string.taskcompleted), null, 16);
						taskTimeLabel.setPosition(0, 1);
						taskTimeLabel.setPosition(155, 16);
						taskBg.addChild(taskTimeLabel);
						LabelCache.setLabel("R.string.taskcompleted"+lan, taskTimeLabel);
					}
					// The constructor writes the fail text into this same label for a failed task.
					taskTimeLabel.setString(CCDirector.sharedDirector().getActivity().getString(R.string.taskcompleted));
					taskTimeLabel.setVisible(true);
				}
			}
			
			
			taskCatchFishes = catchFishes+"/"+sysNum;
		}
		else
		{
			taskCatchFishes =" ";
		}
		
		return taskCatchFishes;
	}
	
	
	public void setTaskCatchFishes(int taskid)
	{
		// taskSetting must have run first, since it creates taskCatchFish.
		this.taskCatchFish.setString(this.showTaskCatchFishes(taskid));
	}
	
	public void setTaskFishPic()
	{
		// Column 11 of a task row names the fish frame shown on the panel.
		this.taskFishPic.setDisplayFrame(CCSpriteFrameCache.spriteFrameByName(FishTask.task[FishTaskImpl.currentTaskId-1][11]));
		this.taskFishPic.setVisible(true);
		
		this.taskTimeLabel.setVisible(false);
	}
	
	
	public void setTaskGiveup()
	{
		// Clears and hides every part of the panel.
		this.taskTime.setString("");
		this.taskTime.setVisible(false);
		this.taskTimeLabel.setVisible(false);
		this.taskBg.setVisible(false);
	}

	
	public void setTaskComplete()
	{
		this.taskBg.setVisible(false);
	}
	
	CCLabel taskTimeLabel;
	
	/**
	 * Creates a new picture, counter, timer and label and adds them to taskBg on every call; it
	 * expects taskBg to exist already.
	 */
	public void taskSetting(int taskid)
	{
		
		// The sprite starts from the first task's fish frame and is switched to the chosen task's
		// frame below.
		taskFishPic = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName(FishTask.task[0][11]));
		taskFishPic.setAnchorPoint(0, 1);
		taskFishPic.setPosition(0,34);
		
		if(taskid>0)
		{
		   this.taskFishPic.setDisplayFrame(CCSpriteFrameCache.spriteFrameByName(FishTask.task[taskid-1][11]));
		   this.taskFishPic.setVisible(true);
		}
		else
		{
			this.taskFishPic.setVisible(false);
		}
		
		taskBg.addChild(this.taskFishPic);
		
		  
		// The atlas starts at '/', so the slash and the digits come from the same strip.
		taskCatchFish = CCLabelAtlas.label("1", "images/task_num.png", 10, 14, '/');
		taskCatchFish.setString(this.showTaskCatchFishes(taskid));
		taskCatchFish.setAnchorPoint(0, 1);
		taskCatchFish.setPosition(55, 24);
		taskBg.addChild(taskCatchFish);
		
		
		taskTime = CCLabelAtlas.label("1", "images/task_time.png", 10, 14, '0');
		taskTime.setString(" ");
		taskTime.setPosition(0, 1);
		taskTime.setPosition(111, 11);
		taskTime.setVisible(false);
		taskBg.addChild(taskTime);
		
		// The completed label is shared through the cache per language and is hidden until a task
		// reaches its target.
		taskTimeLabel = LabelCache.getLabel("R.string.taskcompleted"+lan);
		if(taskTimeLabel==null){
			taskTimeLabel = CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().getString(R.string.taskcompleted), null, 16);
			LabelCache.setLabel("R.string.taskcompleted"+lan, taskTimeLabel);
		}
		
		taskTimeLabel.setPosition(0, 1);
		taskTimeLabel.setPosition(155, 16);
		taskTimeLabel.setVisible(false);
		taskBg.addChild(taskTimeLabel);
		
		
	}
	
	private CCSpriteFrame showFace() {
		// The face frame is picked by MathUtil.face(), and changeFace picks it again after each
		// level-up.
		return CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(
				"face_" + MathUtil.face() + ".png");
	}
	private void changeFace() {
		this.face.setDisplayFrame(CCSpriteFrameCache.spriteFrameByName("face_"
				+ MathUtil.face() + ".png"));
	}
	public void showLevel()
	{
		level.setString(String.valueOf(ContextConfigure.GAMELEVEL));
		if(ContextConfigure.GAMELEVEL>=10){
			level.setPosition(top.getContentSize().getWidth() / 2 - 125,
							  top.getContentSize().getHeight() / 2 - 10);
		}
		else
		{
			level.setPosition(top.getContentSize().getWidth() / 2 - 120,
					top.getContentSize().getHeight() / 2 - 10);
		}
	}

	private int showCoin() {
		if(Coin.nowCoin<0){
			Coin.nowCoin = 0;
		}
		coin = Coin.nowCoin;
		return coin;
	}

	private int sysLevelCoins() {
		// Column 1 of the row for the current level holds the coins needed to reach the next
		// level.
		return ContextConfigure.levelAndNetPar[ContextConfigure.GAMELEVEL-1][1];
	}

	private float showNowLevelProsess() {
		// Computed in integers and only then widened to float, so fractions of a percent are
		// dropped.
		return (Coin.nowLevelRemainCoins * 100 / sysLevelCoins());
	}

	private float showLaserProsess() {
		return Coin.nowLaserRemainCoins * 100 / ContextConfigure.LASERPROGREE;
	}

	/**
	 * Both branches return Fire.level; the charged branch also starts the laser glow.
	 */
	private int getNowLevel()
	{
		if(Coin.nowLaserRemainCoins>=ContextConfigure.LASERPROGREE){
			this.laser();
			return Fire.level;
		}
		return Fire.level;
	}
	CCAnimate laerAnimate;
	CCSprite laser;
	int laserT;
	/**
	 * Stops the previous glow animation, then builds a new four-frame glow cycling every 0.2 s
	 * behind bottom, at its centre, 40 pixels up.
	 */
	private void laser(){
		laserShowFlag = false;
		activity.playLaserWaitMusic();
		ArrayList<CCSpriteFrame> spf = new ArrayList<CCSpriteFrame>();

		for (int i = 1; i <= 4; i++) {
			spf.add(CCSpriteFrameCache
					.spriteFrameByName("jiguang_" + i + ".png"));
		}
		if(laerAnimate!=null&&laser!=null){
			laser.stopAction(laerAnimate);
		}
		CCAnimation jiguang = CCAnimation.animation("jiguang", spf);
		laerAnimate = CCAnimate.action(0.2f, jiguang, true);
		laser = CCSprite.sprite(spf.get(0));
		laser.setPosition(bottom.getContentSize().getWidth() / 2, 40);
		bottom.addChild(laser, -1);
		laser.runAction(CCRepeatForever.action(laerAnimate));
	}
	
	
	
	/**
	 * Raw coins go to the total and the level bar; a cat in use adds its PetAdd[1] percentage to
	 * the laser charge only, so 40 coins at 25 adds 50 to the charge.
	 */
	private void  changeProsess(int num){
		Coin.gainCoin+=num;
		Coin.nowLevelRemainCoins += num;
		FishLocalAchieve.achieve2(2, Coin.gainCoin);
		if(PetScreen.pet_cat_level>0&&PetScreen.useingPet==PetScreen.PET_TYPE_CAT){
			num = num + MathUtil.getDoubleRoundInt(MathUtil.div(num*ContextConfigure.PetAdd[1][PetScreen.pet_cat_level-1],100, 3));
		}
		Coin.nowLaserRemainCoins += num;
		if (Coin.nowLaserRemainCoins >= ContextConfigure.LASERPROGREE) {
			// The glow and the cannon message start only once per charge, because laser() clears
			// laserShowFlag until the drain ends.
			if(laserShowFlag){
				SoundEngine.playMusic(ContextConfigure.MUSIC_laserpush);
				TopLayer.changeFireFlag = false;
				FishLayer.laseringFlag = true;
				this.laser();
				Message message = new Message();
				message.setMesType(Message.Message_JIGUANGFIRE);
				msgQueue.add(message);
					activity.playLaserWaitMusic();
			}
			
		}
		// The drain animation in handleMsg owns the laser bar while it runs.
		if(!isSublaster)
		     laserProgress.setPercentage(Coin.nowLaserRemainCoins * 100 / ContextConfigure.LASERPROGREE);
		// The extra carries into the next level, and at most one level is gained per call: 270
		// against a target of 250 leaves 20.
		if (Coin.nowLevelRemainCoins >= this.sysLevelCoins()) {
			Coin.nowLevelRemainCoins = Coin.nowLevelRemainCoins
					- this.sysLevelCoins();
			if (Coin.nowLevelRemainCoins < 0) {
				Coin.nowLevelRemainCoins = 0;
			}
			this.addLevel();
		}
		ex1.setPercentage(Coin.nowLevelRemainCoins * 100 / this.sysLevelCoins());
	}
	
	/**
	 * Starts a level-up net burst; handleMsg casts the nets.
	 */
	public void levelUpScatterNet(){
		netCount_ = 0;
		levelNetTime = 0;
    	levelNetFlag = true;
	}
	/**
	 * Starts a pet net burst, cast by handleMsg.
	 */
	public void petLevelUpScatterNet(){
		petNetCount_=0;
		petLevelNetTime = 0;
		petLevelNetFlag = true;
	}
	
	/**
	 * Laser drain state: whether it runs, the value drawn on the bar, and its elapsed time.
	 */
	boolean isSublaster =false;
	float subLaster = ContextConfigure.LASERPROGREE;
	float subLastertime = 0;
	
	/**
	 * Time since the laser fired, and whether the cannon still has to sink back.
	 */
	float laserFiretime = 0;
	boolean isMoveLaserFire = false;
	
	/**
	 * Always unlocks the cannon level and stops the waiting music; only a full charge is spent,
	 * which starts the drain and the cannon lowering and removes the glow.
	 */
	public void subLaserProsess(){
		TopLayer.changeFireFlag =true;
		activity.stopLaserWaitMusic();
		if(Coin.nowLaserRemainCoins>=ContextConfigure.LASERPROGREE){
			Coin.nowLaserRemainCoins -= ContextConfigure.LASERPROGREE;
			isSublaster = true;
			isMoveLaserFire = true;
			
			laserFiretime = 0;
			if(laerAnimate!=null&&laser!=null){
				laser.stopAction(laerAnimate);
			}
			bottom.removeChild(laser, true);
		}
		
	}
	/**
	 * Shows the firing frame of the current level and polls every 0.1 s to restore the resting
	 * frame; both steps are skipped while a charge is full or a laser is firing.
	 */
	public void fireScale(){
		if(Coin.nowLaserRemainCoins<ContextConfigure.LASERPROGREE&&!FishLayer.laseringFlag){
			net_2.setDisplayFrame(CCSpriteFrameCache.spriteFrameByName("net_"+ Fire.level + "2.png"));
			schedule("resumeFire",0.1f);
		}
	}
	public void resumeFire(float d){
		// The poll stays scheduled until it can swap the frame back.
		if(Coin.nowLaserRemainCoins<ContextConfigure.LASERPROGREE&&!FishLayer.laseringFlag){
			net_2.setDisplayFrame(CCSpriteFrameCache.spriteFrameByName("net_"+ Fire.level + "1.png"));
			unschedule("resumeFire");
		}
	}
	/**
	 * Like the other scene buttons, it does nothing while the compass is shown; it pauses the
	 * FishLayer held as child 1 of the activity result before pushing the scene.
	 */
	public void setting(Object sender)
	{
			if(!CompassScreen.isShow){
				SoundEngine.playMusic(ContextConfigure.MUSIC_pause);
				activity.stopLaserWaitMusic();
				((FishLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(1)).pauseGame();
				
				CCDirector.sharedDirector().pushScene(SettingScreen.scene(ContextConfigure.CLICKFISHSETTING));
				
			}
		
	}
	public void task(Object sender)
	{
		
		if(!CompassScreen.isShow)
		{
			SoundEngine.playMusic(ContextConfigure.MUSIC_pause);
			  activity.stopLaserWaitMusic();
			  ((FishLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(1)).pauseGame();
			  
			  CCDirector.sharedDirector().pushScene(FishTaskScreen.scene(ContextConfigure.CLICKFISHSETTING));
			  
		}

	}
	
	public void notice(Object sender)
	{
		
		if(!CompassScreen.isShow)
		{
			SoundEngine.playMusic(ContextConfigure.MUSIC_pause);
			activity.stopLaserWaitMusic();
			((FishLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(1)).pauseGame();
			
			CCDirector.sharedDirector().pushScene(NoticeScreen.scene(ContextConfigure.CLICKFISHSETTING));
		}

	}

	/**
	 * Without an SD card, the activity's check runs instead of the screenshot scene.
	 */
	public void screenShot(Object sender)
	{
		if(!CompassScreen.isShow)
		{
			SoundEngine.playMusic(ContextConfigure.MUSIC_camera);
			
			if(ScreenShot.checkSDCard()){
				CCDirector.sharedDirector().pushScene(ScreenShotScreen.scene(ContextConfigure.CLICKFISHSETTING,2));
			}else{
				((FishActivity)CCDirector.sharedDirector().getActivity()).checkSDCrad();
			}
			
		}
	}
	
	public void reSumeGame(){
		((FishLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(1)).reSumeGame();
	}

	public void fullscreen(Object sender)
	{
	}
	
	/**
	 * coinType 1 counts the coins toward level, laser and pet progress; 2 does not.
	 */
	public void addCoinEvent(int num,int coinType){
		Message message = new Message();
		message.setMesType(Message.Message_ADDCOINS);
		message.setCoinType(coinType);
		message.setCoins(num);
		coinQueue.add(message);
	}
	public void subCoinEvent(int num){
		Message message = new Message();
		message.setMesType(Message.Message_SUBCOINS);
		message.setCoins(num);
		coinQueue.add(message);
	}
	public void achieveAnimateQueue(AchieveDomain ach){
		Message message = new Message();
		message.setMesType(Message.Message_ACHIEVE);
		message.setAchieve(ach);
		achieveQueue.add(message);
	}
	/**
	 * Same as add but without the compass check.
	 */
	public void blankFire(){
		if(changeFireFlag){
			Message message = new Message();
			message.setMesType(Message.Message_ADDFIRE);
			msgQueue.add(message);
		}
	}
	public void add(Object sender) {
		if(!CompassScreen.isShow){
			if(changeFireFlag){
				Message message = new Message();
				message.setMesType(Message.Message_ADDFIRE);
				msgQueue.add(message);
			}
			
		}
	}
	public void sub(Object sender) {
		if(!CompassScreen.isShow){
			if(changeFireFlag){
				Message message = new Message();
				message.setMesType(Message.Message_SUBFIRE);
				msgQueue.add(message);
			}
			
		}
		
	}
	
	/**
	 * "cn" pauses the game and adds a PaypalScreen to the activity result with z order and tag 4;
	 * other languages open the app offers wall.
	 */
	public void buy(Object sender){
		if(!CompassScreen.isShow){
			if(((FishActivity)CCDirector.sharedDirector().getActivity()).getString(R.string.lang).equals("cn")){
				SoundEngine.playMusic(ContextConfigure.MUSIC_pause);
				  ((FishLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(1)).pauseGame();
				
				PaypalScreen pay = new PaypalScreen();
				pay.setScale(FishActivity.SCALE);
				((FishActivity)CCDirector.sharedDirector().getActivity()).result.addChild(pay,4,4);
			}else{
				AppOffersManager.showAppOffers(CCDirector.sharedDirector().getActivity());
			}
		}
	}
	
	public void petbt(Object sender){
		if(!CompassScreen.isShow){
			  activity.stopLaserWaitMusic();
			  ((FishLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(1)).pauseGame();
			 
			  CCDirector.sharedDirector().pushScene(PetScreen.scene(ContextConfigure.CLICKFISHSETTING,true));
		}
	}
	
	public void showad(Object sender){
		if(!CompassScreen.isShow){
			AppOffersManager.showAppOffers(CCDirector.sharedDirector().getActivity());
		}
	}
	
	/**
	 * Only queues the position; handleMsg scales it and calls catchMonster.
	 */
	public void catchMonsterMessage(float x,float y){
		Message message = new Message();
		message.setMesType(Message.Message_YULEI1);
		message.setX(x);
		message.setY(y);
		msgQueue.add(message);
	}
	/**
	 * Shows a small compass sprite at the catch point, waits 0.5 s, then flies it to the lunpan
	 * button while halving its size over one second, and clearLunpan finishes.
	 */
	public void catchMonster(float x,float y){
		CCSprite fire = CCSprite.sprite("images/compass/zhuangpan_small.png");
		fire.setScale(FishActivity.SCALE);
		fire.setPosition(x, y);
		this.addChild(fire);
		CCDelayTime delay = CCDelayTime.action(0.5f);
		CCMoveTo move = CCMoveTo.action(1f,this.menuLunpan.getPosition());
		CCCallFuncND clearFire = CCCallFuncND.action(this,"clearLunpan",fire);
		CCScaleTo scale = CCScaleTo.action(1, 0.5f);
		CCSpawn spawn = CCSpawn.actions(move, scale);
		CCSequence c = CCSequence.actions(delay, spawn,clearFire);
		fire.runAction(c);
	}
	/**
	 * data is the sprite handed over by CCCallFuncND; the lunpan count is then redrawn from
	 * prop_lunpan.
	 */
	public void clearLunpan(Object sender,Object data){
		CCSprite p = (CCSprite)data;
		p.stopAllActions();
		p.removeFromParentAndCleanup(true);
		SoundEngine.playMusic(ContextConfigure.MUSIC_lunpanluodai);
		addLunpan();
	}
	public void yulei(Object sender){
		if(!CompassScreen.isShow){
			// A torpedo fires only with one in stock, no laser charged, no torpedo already active
			// and no laser draining. Otherwise only the coinsnone sound plays.
			if(TopLayer.prop_yulei>0){
				if(Coin.nowLaserRemainCoins>=ContextConfigure.LASERPROGREE){
					SoundEngine.playMusic(ContextConfigure.MUSIC_coinsnone);
				}else{
					if(haveYuleiFlag){
						SoundEngine.playMusic(ContextConfigure.MUSIC_coinsnone);
					}else{
						if(Coin.nowLaserRemainCoins>=ContextConfigure.LASERPROGREE){
							SoundEngine.playMusic(ContextConfigure.MUSIC_coinsnone);
						}else{
							if(!isSublaster){

								haveYuleiFlag = true;
								TopLayer.changeFireFlag = false;
								SoundEngine.playMusic(ContextConfigure.MUSIC_yulei1push);
								subYulei();
								
								
								// The cannon turns upright, takes the boom_pao frame, dips 10 and
								// rises to 15 scaled pixels above its old height over two seconds,
								// and the same glow as laser() starts behind it.
								float y = net_2.getPosition().y;
								net_2.setRotation(0);
								net_2.setDisplayFrame(CCSpriteFrameCache.spriteFrameByName("boom_pao.png"));
								
								net_2.setPosition(net_2.getPosition().x, y-10);
								CCMoveTo mulMoveTo = CCMoveTo.action(2f, CGPoint.ccp(net_2.getPosition().x,y+15*ContextConfigure.topScale));
				        		net_2.runAction(mulMoveTo);
								
				        		activity.playLaserWaitMusic();
				        		ArrayList<CCSpriteFrame> spf = new ArrayList<CCSpriteFrame>();

				        		for (int i = 1; i <= 4; i++) {
				        			spf.add(CCSpriteFrameCache
				        					.spriteFrameByName("jiguang_" + i + ".png"));
				        		}
				        		if(laerAnimate!=null&&laser!=null){
				        			laser.stopAction(laerAnimate);
				        		}
				        		CCAnimation jiguang = CCAnimation.animation("jiguang", spf);
				        		laerAnimate = CCAnimate.action(0.2f, jiguang, true);
				        		laser = CCSprite.sprite(spf.get(0));
				        		laser.setPosition(bottom.getContentSize().getWidth() / 2, 40);
				        		bottom.addChild(laser, -1);
				        		laser.runAction(CCRepeatForever.action(laerAnimate));
							}else{
								SoundEngine.playMusic(ContextConfigure.MUSIC_coinsnone);
							}
							
						}
						
					}
				}
				
			}
		}
	}
	/**
	 * Clears starfishTimeFlag so the end of this use is handled again. A press counts only with
	 * stock left and no starfish time running; it takes one from the stock, starts
	 * STARFISHCONTINUETIME seconds and queues the particle start.
	 */
	public void starfish(Object sender){
		synchronized (this) {
			if(!CompassScreen.isShow){
				TopLayer.this.starfishTimeFlag = false;
				if(TopLayer.prop_starfish>0&&starfishTime<=0){
					SoundEngine.playMusic(ContextConfigure.MUSIC_starfishbt);
					TopLayer.prop_starfish--;
					this.showprop_starfish = TopLayer.prop_starfish;
					if(showprop_starfish<=0){
						menuStarfish.setVisible(false);

					}else{
						numStarfish.setString(showprop_starfish+"");
					}
					
					min.setTexture(CCTextureCache.sharedTextureCache().addImage("images/starfish/bottom_luckystar.png"));
					
					TopLayer.starfishTime=ContextConfigure.STARFISHCONTINUETIME;
					Message message = new Message();
					message.setMesType(Message.Message_HAIXING);
					msgQueue.add(message);
				}else{
					SoundEngine.playMusic(ContextConfigure.MUSIC_coinsnone);
				}
			}
		}
	}
	/**
	 * Takes a lucky particle from ParticleFactory and places it on bottom; onExit and the end of
	 * starfish time hand it back by id.
	 */
	private void starfishParticle(){
		starfishParticle = ParticleFactory.getLucky();
		starfishParticle.setPosition(bottom.getPosition());
		starfishParticle.setScale(ContextConfigure.topScale);
		this.addChild(starfishParticle);
	}
	/**
	 * Setting CompassScreen.isShow blocks the other buttons until the compass is closed; the
	 * compass is added with tag 4444, which delCompass uses to remove it.
	 */
	public void lunpan(Object sender){
		if(!CompassScreen.isShow){
			CompassScreen.isShow = true;
			CompassScreen compass = new CompassScreen();
			this.addChild(compass,100000,4444);
			((FishLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(1)).pauseGame();
		}
	}
	/**
	 * Shows the award, plays a six-frame animation at double size in the centre for three seconds,
	 * then fades it over one second; stopLunpanAn removes it and resumes the game. The compass
	 * fades out over three seconds meanwhile.
	 */
	public void lunpanAnimation(CompassScreen compass){
		lunpanAward(compass);
		ArrayList<CCSpriteFrame> spf = new ArrayList<CCSpriteFrame>();

		for (int i = 1; i <= 6; i++) {
			spf.add(CCSpriteFrameCache
					.spriteFrameByName("yulei1_sun0" + i + ".png"));
		}
		CCAnimation gif = CCAnimation.animation("lunpanAnimation", spf);
		CCAnimate ga = CCAnimate.action(0.2f, gif, true);
		CCSprite lunpanAn = CCSprite.sprite(spf.get(0));
		lunpanAn.setScale(2);
		lunpanAn.setPosition(FishActivity.DEVICE_WIDTH/2, FishActivity.DEVICE_HEIGHT/2);
		compass.addChild(lunpanAn,11,101);
		CCCallFuncND stop = CCCallFuncND.action(this,"stopLunpanAn",lunpanAn);
		CCDelayTime delay = CCDelayTime.action(3f);
		CCFadeOut out = CCFadeOut.action(1f);
		CCSequence c = CCSequence.actions(delay,out,stop);
		compass.runAction(CCFadeOut.action(3f));
		lunpanAn.runAction(c);
		lunpanAn.runAction(CCRepeatForever.action(ga));
	}
	public void stopLunpanAn(Object sender,Object data){
		CCSprite p = (CCSprite)data;
		p.removeFromParentAndCleanup(true);
		((FishLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(1)).reSumeGame();
	}
	/**
	 * compass.coin picks the award: 0 a yulei, 1 a starfish, and any other value that many coins,
	 * drawn from a frame named by the amount. After 3.5 s the award flies to its button, or near
	 * the coin counter, halving its size.
	 */
	public void lunpanAward(CompassScreen compass){
		CCSprite award;
		int coins = compass.coin;
		if(coins==0){
			award = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("zhuangpan_jl_pao_" + lan + ".png"));
		}else if(coins==1){
			award = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("zhuangpan_jl_luckystarfish_" + lan + ".png"));
		}else{
			award = CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName("zhuangpan_jl_" + coins + ".png"));
		}
		award.setPosition(FishActivity.DEVICE_WIDTH/2, FishActivity.DEVICE_HEIGHT/2);
		compass.addChild(award,12,101);
		CCDelayTime delay = CCDelayTime.action(3.5f);
		CCMoveTo move;
		if(coins==0){
			move = CCMoveTo.action(1f,this.menuYulei.getPosition());
		}else if(coins==1){
			move = CCMoveTo.action(1f,this.menuStarfish.getPosition());
		}else{
			move = CCMoveTo.action(1f,CGPoint.ccp(FishActivity.DEVICE_WIDTH / 2 + 172*ContextConfigure.topScale,5));
		}
		
		CCCallFuncND clearFire = CCCallFuncND.action(this,"clearLunpanAward",compass);
		CCScaleTo scale = CCScaleTo.action(1, 0.5f);
		CCSpawn spawn = CCSpawn.actions(move, scale);
		CCSequence c = CCSequence.actions(delay, spawn,clearFire);
		award.runAction(c);
	}
	/**
	 * Coins go through addCoinEvent with type 1, so lunpan winnings also feed level and laser
	 * progress. One child tagged 101 and then the compass are removed.
	 */
	public void clearLunpanAward(Object sender,Object data){
		CompassScreen compass = (CompassScreen)data;
		if(compass.coin==0){
			SoundEngine.playMusic(ContextConfigure.MUSIC_lunpanyulei1luodai);
			addYulei(1);
		}else if(compass.coin==1){
			SoundEngine.playMusic(ContextConfigure.MUSIC_lunpanstarfishluodai);
			addStarfish(1);
		}else{
			SoundEngine.playMusic(ContextConfigure.MUSIC_spincoin);
			addCoinEvent(compass.coin,1);
		}
		compass.getChild(101).stopAllActions();
		compass.getChild(101).removeFromParentAndCleanup(true);
		this.removeChild(compass,true);
		
	}
	
	public void delCompass(){
		((FishLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(1)).reSumeGame();
		this.removeChild(4444,true);
	}
	/**
	 * Changes only the shown count and hides the button at zero.
	 */
	public void subYulei(){
		TopLayer.showprop_yulei--;
		if(showprop_yulei<=0){
			menuYulei.setVisible(false);

		}else{
			numYulei.setString(showprop_yulei+"");
		}
	}
	/**
	 * Makes the button visible again even when it was hidden at zero.
	 */
	public void addYulei(int num){
		this.showprop_yulei+=num;
		this.menuYulei.setVisible(true);
		this.numYulei.setString(this.showprop_yulei+"");
	}
	public void addStarfish(int num){
		this.showprop_starfish +=num;
		this.menuStarfish.setVisible(true);
		this.numStarfish.setString(this.showprop_starfish+"");
	}
	/**
	 * Takes one from the stock, copies it to the shown count and hides the button at zero.
	 */
	public void subLunpan(){

		TopLayer.prop_lunpan--;
		this.showprop_lunpan =  TopLayer.prop_lunpan;
		if(TopLayer.prop_lunpan<=0){
			menuLunpan.setVisible(false);

		}else{
			numLunpan.setString(TopLayer.prop_lunpan+"");
		}
	}
	/**
	 * Redraws the count from prop_lunpan and shows the button.
	 */
	public void addLunpan(){
		this.showprop_lunpan = TopLayer.prop_lunpan;
		this.menuLunpan.setVisible(true);
		this.numLunpan.setString(this.showprop_lunpan+"");
	}
	
	

	/**
	 * Puts the cannon back at the bottom bar with the resting frame of its level, unlocks the
	 * level and removes the glow.
	 */
	public void changeFire(){

		net_2.stopAllActions();
		net_2.setDisplayFrame(CCSpriteFrameCache.spriteFrameByName("net_"+Fire.level+"1.png"));
		net_2.setPosition(bottom.getPosition().x, bottom.getPosition().y);
		TopLayer.changeFireFlag =true;
		activity.stopLaserWaitMusic();
		if(laerAnimate!=null&&laser!=null){
			laser.stopAction(laerAnimate);
		}
		bottom.removeChild(laser, true);
	}
	
	/**
	 * Stops running cannon actions and turns it by 90 - r degrees: r = 60 gives 30.
	 */
	public void changeFireRotate(float r){
		net_2.stopAllActions();
		net_2.setRotation(90 - r);
	}
	
	
	/**
	 * The amount travels in the coins field; handleMsg adds it to both the stock and the shown
	 * count.
	 */
	public void buyStarfishMess(int num){
		Message message = new Message();
		message.setMesType(Message.Message_BUYHAIXING);
		message.setCoins(num);
		msgQueue.add(message);
	}
	
	public void buyYuLeiMess(int num){
		Message message = new Message();
		message.setMesType(Message.Message_BUYYULEI);
		message.setCoins(num);
		msgQueue.add(message);
	}
	
	
	/**
	 * A starfish effect still running when the layer comes back gets its particle again.
	 */
	public void onEnter()
	{
       super.onEnter();
       if(starfishTime>0)
       {
       		starfishParticle();
       }
	}
	
	 /**
	  * Releases the particle and interrupts the notice thread, so neither outlives the layer.
	  */
	 public void onExit()
	{	
       super.onExit();
       
       if(this.starfishParticle!=null)
    	   ParticleFactory.releaseLucky(this.starfishParticle.getId());
       
       if(noticeThread!=null){
    	   noticeThread.interrupt();
    	   noticeThread = null;
       }
	 }
	 
	 Pet pet;
	 
	 
	 /**
	  * Replaces any current pet; a pet is shown only when useingPet is set, and if that type has
	  * no level the penguin is used instead.
	  */
	 public void usePet(){
			TopLayer.petFlag = true;
			if(this.pet!=null){
				this.pet.stop();
				bottom.removeChild(pet, true);
			}
			if(PetScreen.useingPet!=0){
				if(PetScreen.pet_penguin_level>0&&PetScreen.useingPet==PetScreen.PET_TYPE_PENGUIN){
					pet = PetFactory.getPet(PetScreen.PET_TYPE_PENGUIN);
				}else if(PetScreen.pet_cat_level>0&&PetScreen.useingPet==PetScreen.PET_TYPE_CAT){
					pet = PetFactory.getPet(PetScreen.PET_TYPE_CAT);
				}else if(PetScreen.pet_seal_level>0&&PetScreen.useingPet==PetScreen.PET_TYPE_SEAL){
					pet = PetFactory.getPet(PetScreen.PET_TYPE_SEAL);
				}else if(PetScreen.pet_bear_level>0&&PetScreen.useingPet==PetScreen.PET_TYPE_BEAR){
					pet = PetFactory.getPet(PetScreen.PET_TYPE_BEAR);
				}else{
					pet = PetFactory.getPet(PetScreen.PET_TYPE_PENGUIN);
				}
				pet.setScale(1.2f);
				pet.setPosition(CGPoint.ccp(bottom.getContentSize().getWidth()/2 - 300,
								  pet.getContentSize().getHeight()*1.2f/2));
				bottom.addChild(pet,1,444);
				pet.auto();
			}
		}
	 /**
	  * Requires a pet to exist, as set by usePet.
	  */
	 public void unusePet(){
			pet.setVisible(false);
			pet.stop();
			bottom.removeChild(pet, true);
		}
	 /**
	  * Returns null when no pet is shown.
	  */
	 public CGPoint petPosition(){
			CGPoint point = null;
			if(pet!=null){
				point = pet.getPosition();
			}
			return point;
		}
	 /**
	  * Returns null when no pet is shown.
	  */
	 public CGSize petContentSize(){
			CGSize size = null;
			if(pet!=null){
				size = pet.getContentSize();
			}
			return size;
		}
	 
	 public void petParticle(){
			pet.petParticle();
		}
	 /**
	  * Clears petFlag so further taps do nothing until usePet sets it again.
	  */
	 public void petPlay(){
			TopLayer.petFlag = false;
			pet.stop();
			pet.next();
		}
	 
	 /**
	  * Returns false when the touch hits no child of bottom; any hit returns true, and only a hit
	  * on the pet tagged 444 does more.
	  */
	 @Override
	  public boolean ccTouchesBegan(final MotionEvent event) 
	  {
		CCNode touchSprite = getTouchSprite(event);
		if (touchSprite == null) {
			return false;
		} else {
			if (touchSprite.getTag() == 444) {
				if(TopLayer.petFlag){
					petPlay();
					if(PetScreen.useingPet==PetScreen.PET_TYPE_PENGUIN){
						SoundEngine.playMusic(ContextConfigure.MUSIC_petpetpenguin);
					}else if(PetScreen.useingPet==PetScreen.PET_TYPE_CAT){
						SoundEngine.playMusic(ContextConfigure.MUSIC_petcat);
					}else if(PetScreen.useingPet==PetScreen.PET_TYPE_SEAL){
						SoundEngine.playMusic(ContextConfigure.MUSIC_petseal);
					}else if(PetScreen.useingPet==PetScreen.PET_TYPE_BEAR){
						SoundEngine.playMusic(ContextConfigure.MUSIC_petbear);
					}
				}
			}
		}
		return true;
	}

	 /**
	  * Maps the screen point into GL space and then into bottom's space, and returns the first
	  * child, in child order, whose bounding box holds it, or null.
	  */
	 public CCNode getTouchSprite(MotionEvent event) 
	{
		CCNode touchedSprite = null;
		CGPoint local = CGPoint.make(0, 0);
		for (int i = 0; i < bottom.getChildren().size(); i++) {
			CGPoint point = CGPoint.make(event.getX(), event.getY());
			CGPoint touch = CCDirector.sharedDirector().convertToGL(point);
			CCNode sprite = bottom.getChildren().get(i);
			bottom.convertToNodeSpace(touch.x, touch.y, local);
			if (sprite.getBoundingBox().contains(local.x, local.y)) {
				touchedSprite = sprite;
				break;
			}
		}
		return touchedSprite;
	}
	 
	 
	 /**
	  * Runs on noticeThread: fetches a count as text, and a null reply leaves the badge hidden.
	  */
	 Runnable noticeTask = new Runnable(){

			public void run(){
			     final String temp = Connection.getString("http://bulletin.example/bulletin?eventSubmit_count=true&appid=4");
			     
			     if(temp!=null)
			     {
			    	// A reply that is not a number is caught here, and the badge stays hidden.
			    	int count;
			    	try {
			    		count = Integer.valueOf(temp);
			    	} catch (NumberFormatException e) {
			    		return;
			    	}
			    	 
			        // The badge shows only for a positive count, and it shows the reply text. It is
			        // added on the game's thread, at its next frame.
			        if(count>0)
			        {
			          // Node changes must happen on the GL thread, so the label is built inside
			          // this task rather than on the fetch thread.
			          GLResourceHelper.sharedHelper().perform(new GLResourceHelper.GLResorceTask() {
			        	@Override
			        	public void perform(GL10 gl) {
			        	  CCLabel notice_ = CCLabel.makeLabel(temp, null, 16);
			        	  notice_.setPosition(notice.getContentSize().width/2+17,
			        			  notice.getContentSize().height/2+15);
			        	  notice.addChild(notice_);
			        	  notice.setVisible(true);
			        	}
			          });
			        }
			     }
			}
	 };

	 
}
