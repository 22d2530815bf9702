/*
 * Builds the task screen of a fishing game as a layer inside its own scene, scaled by
 * FishActivity.SCALE. The constructor reads the last completion time and the pending task through
 * DBUtil. Within an hour of a completion it shows a countdown that ticks each second. Otherwise it
 * shows the running, failed or newly offered task with one status button, whose tag decides what
 * taskStatus does. The countdown and give-up paths rebuild the screen by popping and pushing a
 * fresh scene, while continueGame resumes the TopLayer held by the activity and pops this scene.
 */
package com.sg.melvono.fish;

import android.util.Log;

import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.task.FishTask;
import com.sg.melvono.fish.task.FishTaskImpl;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.LabelCache;
import com.sg.melvono.fish.util.LineBreak;
import com.sg.melvono.fish.util.MathUtil;
import com.sg.melvono.fish.util.SoundEngine;
import com.sg.melvono.lib.ui.CCScrollView;
import com.umeng.share.R;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class FishTaskScreen extends CCLayer {

	/**
	 * Refresh cost per game-level band, using the same bands as getNewTaskId: level 14 or below
	 * uses index 0, 15–24 index 1, 25–34 index 2, and 35 or above index 3.
	 */
	private static int[] taskNeedCoins = { 85, 150, 180, 210 };

	LineBreak taskStrLineBreak;
	String[] sysTask;
	/**
	 * Remaining cooldown in seconds; it is set and decremented only when the countdown branch of
	 * the constructor runs.
	 */
	long taskIntervalTime = 0;
	String taseFreshTime;
	CCMenuItemImage itemBt;
	/**
	 * Countdown label written by handleTask, so handleTask is scheduled only in the branch that
	 * creates this label.
	 */
	CCLabel taskDesc_;
	/**
	 * Holds item1, the centred sprite that every panel element and the scroll view are attached
	 * to.
	 */
	private CCSprite fit;

	/**
	 * Builds the task screen scene.
	 * 
	 * @param clickType 2 uses the fish shade background
	 * @return
	 */
	public static CCScene scene(int clickType) {
		// Scaling the whole scene scales all the hard-coded positions used below together.
		CCScene s = CCScene.node();
		CCLayer l = new FishTaskScreen(clickType);
		s.addChild(l);
		s.setScale(FishActivity.SCALE);
		return s;
	}

	/**
	 * Database row id of the pending task, copied from task[0] in the constructor and passed to
	 * complete, giveup and acceptOld; being static, it outlives this layer.
	 */
	public static int acceptTaskDBId;

	public FishTaskScreen(int clickType) {
		this.setIsTouchEnabled(true);

		CGSize s = CCDirector.sharedDirector().winSize();

		String bgPic = "images/bg/setting.jpg";

		if (clickType == ContextConfigure.CLICKFISHSETTING) {
			bgPic = "images/bg/fishshadebg_" + ContextConfigure.FISHBGID
					+ ".jpg";
		}

		CCSprite bg = CCSprite.sprite(bgPic);

		bg.setPosition(CGPoint.make(s.width / 2, s.height / 2));

		addChild(bg, 0, 0x1);


		CCSprite item1 = CCSprite.sprite("images/no.png");
		item1.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		this.addChild(item1);
		fit = item1;

		CCSprite taskBG = CCSprite.sprite("images/task/task_bg.png");
		taskBG.setPosition(400,240);
		item1.addChild(taskBG);

		DBUtil db = new DBUtil();
		long completeTaskTime = db.getLastCompleteTaskTime();
		ccColor3B titleCol = ccColor3B.ccc3(0x99, 0xff, 0x00);

		String taskFresh = CCDirector.sharedDirector()
				.getActivity().getResources().getString(R.string.taskfreshdesc);
		CCLabel taskFresh_;
		// The label is created once under the key "t_taskFresh" and the cached instance is reused,
		// and re-added to a new parent, on every later build.
		if (LabelCache.getLabel("t_taskFresh") == null) {
			taskFresh_ = CCLabel.makeLabel(taskFresh, null, 16);
			LabelCache.setLabel("t_taskFresh", taskFresh_);
		} else {
			taskFresh_ = LabelCache.getLabel("t_taskFresh");
		}
		taskFresh_.setColor(titleCol);
		taskFresh_.setPosition(720, 459);
		taskFresh_.setAnchorPoint(1, 1);
		item1.addChild(taskFresh_);
		
		String filePath=CCDirector.sharedDirector()
				.getActivity().getResources().getString(R.string.task_path);
		
		// Menu items call their handlers by method-name string, so renaming isResetTask or
		// continueGame silently unhooks the buttons.
		CCMenuItemImage resetTask=CCMenuItemImage.item(filePath+"m_btn_11.png", filePath+"m_btn_12.png", this,"isResetTask");
		resetTask.setPosition(433,95);
		CCMenuItemImage continueGame=CCMenuItemImage.item(filePath+"m_btn_09.png", filePath+"m_btn_10.png", this,
		"continueGame");
		continueGame.setPosition(605,95);
		CCMenu menu1 = CCMenu.menu(resetTask,continueGame);
		menu1.setPosition(CGPoint.make(0, 0));
		item1.addChild(menu1);

		
		
        String refreshTaskCoins=CCDirector.sharedDirector()
				.getActivity().getString(R.string.refresh_task_coins);
		// Fills the resource format with the cost for the current level; for example, level 20
		// falls in the 15–24 band and shows 150.
		refreshTaskCoins=String.format(refreshTaskCoins,refreshTaskNeedCoins());
		CCLabel lab = CCLabel.makeLabel(refreshTaskCoins, null, 16);
		lab.setColor(titleCol);
		lab.setPosition(taskBG.getPosition().x, 25);
		item1.addChild(lab);
		
		// a new task is only available one hour after the last completed one
		if ((completeTaskTime > 0)
				&& (System.currentTimeMillis() - completeTaskTime < 60 * 60 * 1000)) {
			CCSprite reset=CCSprite.sprite(filePath+"m_btn_00.png");
			reset.setPosition(230,95);
			item1.addChild(reset);

			// remaining waiting time in seconds
			taskIntervalTime = (completeTaskTime
					- System.currentTimeMillis()) / 1000 + 60 * 60;

			taseFreshTime = CCDirector.sharedDirector()
					.getActivity().getResources().getString(R.string.taskfreshtime)+": ";

			taskDesc_ = CCLabel.makeLabel(taseFreshTime
					+ MathUtil.longToHhmmss(taskIntervalTime), null, 16);
			taskDesc_.setPosition(400,240);
			item1.addChild(taskDesc_);
			schedule("handleTask", 1);
		} else {
			ccColor3B yellowCol = ccColor3B.ccc3(0xff, 0xff, 0x00);
			CCSprite item = CCSprite.sprite("images/task/task_fishbg.png");
			item.setPosition(260, 163);
			item1.addChild(item);
			CCSprite item2 = CCSprite.sprite("images/task/task_fishbg.png");
			item2.setPosition(550, 163);
			item1.addChild(item2);
			DBUtil db1 = new DBUtil();
			int taskid = 0;

			// Uses index 0 as the database row id, 1 as the task id and 2 as the status: 2 shows
			// progress, 3 shows failure, and any other value offers a task.
			int[] task = db1.getInCompleteTask();
			taskid = task[1];
			acceptTaskDBId = task[0];
			CCLabel descr = null;
			CCLabel count = null;
			if (task[2] == 2) {
				descr = CCLabel.makeLabel(CCDirector
						.sharedDirector().getActivity().getResources()
						.getString(R.string.taskcompletestatus), null, 16);
				int caughtCount = FishTaskImpl.taskCatchFishesNum;
				int needCount = Integer
						.valueOf(FishTask.task[taskid - 1][13]);
				// Clamps the display, so 12 caught of 10 needed shows 10/10 and takes the
				// completed branch with tag 0x01.
				caughtCount=caughtCount>=needCount?needCount:caughtCount;
				count = CCLabel.makeLabel(caughtCount + "/" + needCount, null,
						16);

				if (caughtCount >= needCount) {
					itemBt = CCMenuItemImage.item(filePath+"m_btn_05.png", filePath+"m_btn_06.png",
							this, "taskStatus");
					// The tags are the contract with taskStatus: 0x01 claims the reward, 0x02
					// gives up, 0x03 accepts the failed task again, and 0x04 accepts a new one.
					itemBt.setTag(0x01);
					CCLabel taskcompleted = CCLabel.makeLabel(CCDirector
							.sharedDirector().getActivity().getResources()
							.getString(R.string.taskcompleted), null, 16);
					taskcompleted.setColor(yellowCol);
					taskcompleted.setPosition(360, 163);
					item1.addChild(taskcompleted);
				} else {
					itemBt = CCMenuItemImage.item(filePath+"m_btn_03.png", filePath+"m_btn_04.png",
							this, "taskStatus");
					itemBt.setTag(0x02);
				}
			} else if (task[2] == 3) {
				itemBt = CCMenuItemImage.item(filePath+"m_btn_07.png", filePath+"m_btn_08.png",
						this, "taskStatus");
				itemBt.setTag(0x03);
				descr = CCLabel.makeLabel(CCDirector
						.sharedDirector().getActivity().getResources()
						.getString(R.string.taskcompletestatus), null, 16);
				CCLabel taskFail = CCLabel.makeLabel(CCDirector
						.sharedDirector().getActivity().getResources()
						.getString(R.string.taskfail), null, 16);
				// In the failed branch the caught count is not clamped, so it can exceed the
				// required count.
				count = CCLabel.makeLabel(FishTaskImpl.taskCatchFishesNum + "/"
						+ FishTask.task[taskid - 1][13], null, 16);
				taskFail.setColor(yellowCol);
				taskFail.setPosition(0, 1);
				taskFail.setPosition(360, 163);
				item1.addChild(taskFail);
			} else {
				// Reusing the id stored in FishTaskImpl keeps the same offer when the screen is
				// reopened; a random pick happens only while that id is 0 or less.
				if (FishTaskImpl.accepteTaskId > 0) {
					taskid = FishTaskImpl.accepteTaskId;
				} else {
					int newid = getNewTaskId();
					FishTaskImpl.accepteTaskId = newid;
					taskid = newid;
				}

				itemBt = CCMenuItemImage.item(filePath+"m_btn_01.png", filePath+"m_btn_02.png",
						this, "taskStatus");
				itemBt.setTag(0x04);
				descr = CCLabel.makeLabel(CCDirector
						.sharedDirector().getActivity().getResources()
						.getString(R.string.taskneed), null, 16);
				count = CCLabel.makeLabel("x" + FishTask.task[taskid-1][13],
						null, 16);

			}

			itemBt.setPosition(230,95);
			CCMenu menu2 = CCMenu.menu(itemBt);
			menu2.setPosition(CGPoint.make(0, 0));
			item1.addChild(menu2);
			// Columns of a task row used below: 0 is the id, 4–6 and 7–9 are name, description and
			// requirement text for the two languages, 11 is the sprite frame name, 13 is the
			// required count and 14 is the reward.
			sysTask = FishTask.task[taskid - 1];
			
			CCSprite fishSprite=CCSprite.sprite(CCSpriteFrameCache.spriteFrameByName(sysTask[11]));
			fishSprite.setPosition(238,163);
			item1.addChild(fishSprite);

			count.setColor(yellowCol);
			count.setPosition(fishSprite.getPosition().x
					+ fishSprite.getContentSize().width, 163);
			item1.addChild(count);
			descr.setColor(titleCol);
			descr.setPosition(174, 163);
			item1.addChild(descr);
			CCLabel completeAward = CCLabel.makeLabel(CCDirector
					.sharedDirector().getActivity().getResources().getString(
					R.string.taskaward), null, 16);
			completeAward.setColor(titleCol);
			completeAward.setPosition(460, 163);
			item1.addChild(completeAward);

			CCLabel completeAwardNum = CCLabel.makeLabel(sysTask[14], null, 16);
			completeAwardNum.setColor(yellowCol);
			completeAwardNum.setPosition(528, 163);
			item1.addChild(completeAwardNum);
			CCSprite awardPic = CCSprite
					.sprite(CCSpriteFrameCache
							.spriteFrameByName("task_reward1bg.png"));
			awardPic.setPosition(550, 163);
			item1.addChild(awardPic);
			String taskName = null;
			String taskDesc = null;
			String taskNeedDesc = null;

			// The Chinese columns are chosen only when the lang resource equals "cn"; every other
			// locale uses columns 7–9.
			if (((FishActivity) CCDirector.sharedDirector().getActivity())
					.getString(R.string.lang).equals("cn")) {
				taskName = sysTask[4];
				taskDesc = sysTask[5];
				taskNeedDesc = sysTask[6];
			} else {
				taskName = sysTask[7];
				taskDesc = sysTask[8];
				taskNeedDesc = sysTask[9];
			}
			taskStrLineBreak = new LineBreak();
			
			CCSprite taskStrDesc_ = taskStrLineBreak.lineBreak(taskDesc, 520,
				20);
			taskStrDesc_.setAnchorPoint(0,0);
			taskStrDesc_.setPosition(15,5);
			CCLabel taskNeedDesc_ = CCLabel.makeLabel(taskNeedDesc, null, 16);
			taskNeedDesc_.setAnchorPoint(0,0);
			taskNeedDesc_.setColor(yellowCol);
			taskNeedDesc_.setPosition(15,taskStrDesc_.getPosition().y+taskStrDesc_.getContentSize().height+5);
			CCLabel taskName_ = CCLabel.makeLabel(taskName, null, 24);
			taskName_.setAnchorPoint(0,0);
			taskName_.setColor(titleCol);
			taskName_.setPosition(15,taskNeedDesc_.getPosition().y+taskNeedDesc_.getContentSize().height+5);
			
			CCNode node15=CCNode.node();
			node15.setPosition(570,113);
			node15.addChild(taskStrDesc_);
			node15.addChild(taskNeedDesc_);
			node15.addChild(taskName_);
			// The content height is the top of the name label plus 10; the scroll view uses it to
			// decide how far the text can scroll inside its 226-high viewport.
			node15.setContentSize(599,taskName_.getPosition().y+taskName_.getContentSize().height+10);
			
			CCScrollView scrollView=new CCScrollView(0,0,599,226,node15);
			scrollView.setAnchorPoint(0, 1);
			fit.addChild(scrollView);
			scrollView.setPosition(120,415);
		}
	}

	/**
	 * Decrements once per call regardless of dt; at zero it rebuilds the scene, so the new
	 * constructor finds the hour over and shows a task.
	 */
	public void handleTask(float dt) {
		taskIntervalTime--;
		taskDesc_.setString(taseFreshTime
				+ MathUtil.longToHhmmss(taskIntervalTime));
		if (taskIntervalTime <= 0) {
			this.unschedule("handleTask");
			CCDirector.sharedDirector().popScene();
			CCDirector.sharedDirector().pushScene(scene(ContextConfigure.CLICKFISHSETTING));
		}
	}
	public void taskStatus(Object sender) {
		CCMenuItemImage item = (CCMenuItemImage) sender;
		// Disabling the item first keeps a second tap from repeating the database action.
		item.setIsEnabled(false);
		boolean isContinueGame = true;
		FishTask task = new FishTaskImpl();
		if (item.getTag() == 0x01) {
			SoundEngine.playMusic(ContextConfigure.MUSIC_syspermincoins);
			task.complete(Integer.valueOf(sysTask[14]), acceptTaskDBId);
		} else if (item.getTag() == 0x02) {
			task.giveup(acceptTaskDBId);
			CCDirector.sharedDirector().popScene();
			CCDirector.sharedDirector().pushScene(scene(ContextConfigure.CLICKFISHSETTING));
			isContinueGame = false;
		} else if (item.getTag() == 0x03) {
			task.acceptOld(Integer.valueOf(sysTask[0]), acceptTaskDBId);
		} else if (item.getTag() == 0x04) {
			task.acceptNew(Integer.valueOf(sysTask[0]));
		}
		// Every tag except 0x02 returns to the game; 0x02 has already rebuilt the task screen, so
		// it must not also pop.
		if(isContinueGame)
			continueGame(null);
	}

	public void continueGame(Object sender) {
		FishActivity.keyBackFlag = true;
		// Child 2 of the activity's result node is cast to TopLayer; the game resumes before this
		// scene is popped.
		TopLayer topLayer = (TopLayer) ((FishActivity)CCDirector.sharedDirector()
				.getActivity()).result.getChild(2);
		topLayer.reSumeGame();
		CCDirector.sharedDirector().popScene();
	}
	/**
	 * the touch event
	 */
	public void isResetTask(Object sender) {
		// Compares Coin.nowCoin with the level cost; short players get the activity's
		// refreshTaskCoinInEnough, otherwise the activity's refreshTask runs while currentTaskId
		// is positive and its resetTask runs when it is not.
		synchronized (this) {
			if (Coin.nowCoin < refreshTaskNeedCoins()) {
				((FishActivity) CCDirector.sharedDirector().getActivity())
						.refreshTaskCoinInEnough();
			} else {
				if(FishTaskImpl.currentTaskId>0){
					((FishActivity) CCDirector.sharedDirector().getActivity()).refreshTask();
				}else{
					((FishActivity) CCDirector.sharedDirector().getActivity()).resetTask();
				}
			}
		}
	}
	/**
	 * Charges the refresh cost, resets the pending task row and updates the stored completion
	 * time, then uses replaceScene rather than pop and push to show the rebuilt screen.
	 */
	public static void resetTask() {
		TopLayer topLayer = (TopLayer) ((FishActivity) CCDirector
				.sharedDirector().getActivity()).result.getChild(2);
		topLayer.subCoinBy(refreshTaskNeedCoins());
		DBUtil db = new DBUtil();
		int[] task = db.getInCompleteTask();
		FishTask task_ = new FishTaskImpl();
		task_.reset(task[0]);
		DBUtil db1=new DBUtil();
		db1.updateCompleteTaskTime();
		CCDirector.sharedDirector().replaceScene(scene(ContextConfigure.CLICKFISHSETTING));

	}

	/**
	 * Picks the id pool for the player's level band, drops every id listed by getLastTask, and
	 * chooses one of the rest at random; if no id is left, get on the empty list throws.
	 */
	public int getNewTaskId() {
		int[] ids = FishTask.TASKIDS[0];
		if (ContextConfigure.GAMELEVEL <= 14) {
			ids = FishTask.TASKIDS[0];
		} else if (ContextConfigure.GAMELEVEL >= 15
				&& ContextConfigure.GAMELEVEL <= 24) {
			ids = FishTask.TASKIDS[1];
		} else if (ContextConfigure.GAMELEVEL >= 25
				&& ContextConfigure.GAMELEVEL <= 34) {
			ids = FishTask.TASKIDS[2];
		} else if (ContextConfigure.GAMELEVEL >= 35) {
			ids = FishTask.TASKIDS[3];
		}
		DBUtil db = new DBUtil();
		int[] task = db.getLastTask();
		ArrayList<Integer> newTaskId = new ArrayList<Integer>();
		// skip the most recent task
		for (int i = 0; i < ids.length; i++) {
			boolean flag = true;
			int sys_tid = ids[i];
			for (int j = 0; j < task.length; j++) {
				if (sys_tid == task[j]) {
					flag = false;
					break;
				}
			}
			if (flag) {
				newTaskId.add(sys_tid);
			}
		}
		
		// Math.random is in [0,1), so the truncated index runs from 0 to size - 1; with 3
		// candidates, 0.7 gives index 2.
		return newTaskId.get((int)(Math.random()*newTaskId.size()));
	}
	/**
	 * Example: level 30 falls in the 25–34 band and costs 180, and level 40 costs 210.
	 */
	public static int refreshTaskNeedCoins(){
		int needCoins=taskNeedCoins[0];
		if (ContextConfigure.GAMELEVEL <= 14) {
			needCoins = taskNeedCoins[0];
		} else if (ContextConfigure.GAMELEVEL >= 15
				&& ContextConfigure.GAMELEVEL <= 24) {
			needCoins = taskNeedCoins[1];
		} else if (ContextConfigure.GAMELEVEL >= 25
				&& ContextConfigure.GAMELEVEL <= 34) {
			needCoins = taskNeedCoins[2];
		} else if (ContextConfigure.GAMELEVEL >= 35) {
			needCoins = taskNeedCoins[3];
		}
		return needCoins;
	}
	@Override
	public void onExit() {
		Log.i("task-----------", "onExit");
		// The line breaker exists only when the task view was built; in the countdown branch it
		// stays null, so the check is required.
		if (taskStrLineBreak != null) {
			taskStrLineBreak.release();
		}
		super.onExit();
	}

}
