/*
 * Drives the task feature through the running game with taps. The three cases are: a catch-count
 * task that survives a restart and pays out, a timed task that fails and is taken again, and a
 * paid task refresh. FishTaskImpl keeps its task state in static fields, which outlive an
 * activity, so each test starts from no task. Mid-test restarts clear that state again, so
 * whatever comes back must have been read from DBUtil's store. The helpers read the labels on
 * screen, shoot until the catch counter rises, and look up the offered task's row in
 * FishTask.task.
 */
package com.sg.melvono.fish.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sg.melvono.fish.Coin;
import com.sg.melvono.fish.FishTaskScreen;
import com.sg.melvono.fish.GameTest;
import com.sg.melvono.fish.fish.Fish;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.MathUtil;
import com.umeng.share.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TaskTest extends GameTest {

	@Before
	public void noTask() {
		// These statics stay set from one test to the next. Clearing them after a stop also proves
		// that values seen after the next launch come from storage.
		FishTaskImpl.currentTaskId = 0;
		FishTaskImpl.accepteTaskId = 0;
		FishTaskImpl.taskCatchFishesNum = 0;
		FishTaskImpl.taskTimer = 0;
	}

	/** Texts of the labels shown in the node's tree. */
	private static List<String> shown(CCNode node) {
		List<String> out = new ArrayList<String>();
		// Only visible labels count, so text that is built but hidden never passes a contains
		// check.
		if (node.isVisibleOnScreen() && node instanceof CCLabel) {
			out.add(((CCLabel) node).getString());
		} else if (node.isVisibleOnScreen() && node instanceof CCLabelAtlas) {
			out.add(((CCLabelAtlas) node).getString());
		}
		for (CCNode child : node.getChildren()) {
			out.addAll(shown(child));
		}
		return out;
	}

	/** Fires at fish of the type (every catch certain) until more are counted (a net may hold two). */
	private static void catchOne(int type) throws InterruptedException {
		ContextConfigure.GAMEP = 100;
		int counted = FishTaskImpl.taskCatchFishesNum;
		CCNode bg = layer(FishLayer.class).getChildren().get(0);
		// Up to 200 rounds of 700 ms idle. The loop stops as soon as the counter moves.
		for (int i = 0; i < 200 && FishTaskImpl.taskCatchFishesNum == counted; i++) {
			for (CCNode child : bg.getChildren()) {
				CGPoint p = bg.convertToWorldSpace(child.getPosition());
				// Only running fish well inside the screen are aimed at, so the net lands on the
				// fish before it swims off.
				if (child instanceof Fish && ((Fish) child).getFishType() == type && ((Fish) child).getStatus() == Fish.RUN
						&& p.x > 100 && p.x < 700 && p.y > 100 && p.y < 400) {
					Thread.sleep(260);
					// Positions are in GL space, with the origin at the bottom left. Taps use
					// screen space, with the origin at the top, so y is flipped against the
					// 480-unit height.
					tap(p.x, 480 - p.y);
					break;
				}
			}
			idle(700);
		}
		ContextConfigure.GAMEP = 1;
		assertTrue(FishTaskImpl.taskCatchFishesNum > counted);
	}

	private static String[] offered() {
		// Task ids are 1-based while rows are 0-based. A press on "task" must first set
		// accepteTaskId, because with 0 the index is -1 and the lookup throws.
		return FishTask.task[FishTaskImpl.accepteTaskId - 1];
	}

	@Test
	public void acceptedTaskCountsItsFishSurvivesRestartAndPaysOnCompletion() throws Exception {
		launch();
		press("startGame");
		press("task");
		String[] task = offered();
		press("taskStatus");
		assertEquals(Integer.parseInt(task[0]), FishTaskImpl.currentTaskId);
		// The stored record's third field reads 2 while a task is taken. The timed test shows it
		// turning to 3 on failure.
		assertEquals(2, new DBUtil().getInCompleteTask()[2]);

		catchOne(Integer.parseInt(task[10]));
		int caught = FishTaskImpl.taskCatchFishesNum;
		// Progress is shown as caught over target. For example, one fish against a target of "20"
		// reads "1/20".
		assertTrue(shown(layer(TopLayer.class)).contains(caught + "/" + task[13]));

		controller.pause().stop();
		noTask();
		launch();
		press("startGame");
		assertEquals(Integer.parseInt(task[0]), FishTaskImpl.currentTaskId);
		assertEquals(caught, FishTaskImpl.taskCatchFishesNum);
		assertTrue(shown(layer(TopLayer.class)).contains(caught + "/" + task[13]));

		// Setting the counter one short of the target lets a single catch finish the task.
		FishTaskImpl.taskCatchFishesNum = Integer.parseInt(task[13]) - 1;
		catchOne(Integer.parseInt(task[10]));
		assertTrue(shown(layer(TopLayer.class)).contains(activity.getString(R.string.taskcompleted)));
		press("task");
		int coins = Coin.nowCoin;
		press("taskStatus");
		assertTrue(Coin.nowCoin >= coins + Integer.parseInt(task[14]));
		assertEquals(1, new DBUtil().completedTaskNum());
		assertEquals(0, FishTaskImpl.currentTaskId);
		press("task"); // the next task waits an hour, or a reset
		assertTrue(layer(FishTaskScreen.class) != null && item(layer(FishTaskScreen.class), "taskStatus") == null);
		int cost = FishTaskScreen.refreshTaskNeedCoins();
		// Leaving exactly 50 above the cost means the 50 checked after the click proves that only
		// the cost was taken.
		Coin.nowCoin = cost + 50;
		press("isResetTask");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(String.format(activity.getString(R.string.refresh_task_rest), cost),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(600);
		assertEquals(50, Coin.nowCoin);
		assertFalse(item(layer(FishTaskScreen.class), "taskStatus") == null);
	}

	@Test
	public void timedTaskCountsDownFailsAndAfterARestartIsRetakenGivenUpFailedAndCompleted() throws Exception {
		launch();
		press("startGame");
		// Presetting the accepted id makes the screen offer task 2, which the check below requires
		// to be a timed task.
		FishTaskImpl.accepteTaskId = 2;
		press("task");
		String[] task = offered();
		int limit = Integer.parseInt(task[12]);
		assertEquals("time", task[3]);
		press("taskStatus");
		idle(10000);
		assertTrue(FishTaskImpl.taskLastTime < limit);
		// The clock label runs one second ahead of taskLastTime. For example, 49 seconds left
		// shows "00:00:50".
		assertTrue(shown(layer(TopLayer.class)).contains(MathUtil.longToHhmmss(FishTaskImpl.taskLastTime + 1)));
		// Idling the whole limit again guarantees that the remaining time has run out.
		idle(limit * 1000);
		assertEquals(0, FishTaskImpl.currentTaskId);
		assertEquals(3, new DBUtil().getInCompleteTask()[2]);
		String failed = activity.getString(R.string.taskfail);
		assertTrue(shown(layer(TopLayer.class)).contains(failed));

		controller.pause().stop();
		noTask();
		launch();
		press("startGame");
		// The failure text comes back after a restart, so it is restored from storage.
		assertTrue(shown(layer(TopLayer.class)).contains(failed));
		press("task");
		press("taskStatus"); // take it again
		assertEquals(2, FishTaskImpl.currentTaskId);
		assertEquals(2, new DBUtil().getInCompleteTask()[2]);
		// Taking the task again restarts its timer at the full limit, within one second.
		assertEquals(limit, FishTaskImpl.taskLastTime, 1);
		press("task");
		press("taskStatus"); // give up
		assertEquals(0, FishTaskImpl.currentTaskId);
		assertEquals(0, new DBUtil().getInCompleteTask()[0]);

		// The task screen is still open after giving up, so this press accepts the task again.
		press("taskStatus"); // accept it anew, and let it fail
		idle((limit + 2) * 1000);
		assertTrue(shown(layer(TopLayer.class)).contains(failed));
		press("task");
		press("taskStatus");
		FishTaskImpl.taskCatchFishesNum = Integer.parseInt(task[13]) - 1;
		catchOne(Integer.parseInt(task[10]));
		List<String> bar = shown(layer(TopLayer.class));
		// The bar's texts go into the failure message. Completion must also replace the failure
		// text, not sit beside it.
		assertTrue(bar.toString(), bar.contains(activity.getString(R.string.taskcompleted)) && !bar.contains(failed));
	}

	@Test
	public void refreshCostsCoinsOrShowsTheNotEnoughDialog() {
		launch();
		press("startGame");
		press("task");
		press("taskStatus");
		int cost = FishTaskScreen.refreshTaskNeedCoins();

		// One coin short of the cost brings up the not-enough dialog instead of the confirm
		// dialog.
		Coin.nowCoin = cost - 1;
		press("task");
		press("isResetTask");
		assertEquals(activity.getString(R.string.refresh_task_coins_notenough),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Clearing the shadow keeps the next getLatestAlertDialog from returning the old dialog.
		ShadowAlertDialog.reset();

		Coin.nowCoin = cost + 100;
		press("isResetTask");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(String.format(activity.getString(R.string.refresh_task_progress), cost),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(600);
		assertEquals(100, Coin.nowCoin);
		// After a refresh, both the current task and its stored record are cleared, and a new
		// offer is shown.
		assertEquals(0, FishTaskImpl.currentTaskId);
		assertEquals(0, new DBUtil().getInCompleteTask()[0]);
		assertFalse(item(layer(FishTaskScreen.class), "taskStatus") == null);
	}
}
