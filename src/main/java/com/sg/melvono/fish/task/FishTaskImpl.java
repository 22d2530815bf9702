/*
 * Tracks the single active fish-catching task in static fields and mirrors each change into the
 * database and the running activity's top layer. acceptNew and acceptOld load a definition from
 * FishTask.task and reset the catch count. fail, giveup, complete and reset clear the active task.
 * complete also pays the award in coins and reports the completed-task count to achievement 26.
 */
package com.sg.melvono.fish.task;

import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.animation.Task;
import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.paypal.DBUtil;

import org.cocos2d.nodes.CCDirector;

public class FishTaskImpl implements FishTask {
	
	public static int currentTaskId=0;			//当前任务ID （为0时为当前没有任务）
	public static int taskTimer=0;				//任务计时器 
	public static int taskCatchFishesNum = 0 ;	//当前抓怪个数（指范围鱼或者该种鱼）
	public static int taskCatchFishesType = 0;	//当前抓怪类型（鱼类型）
	public static boolean taskType = false;			//任务类型(false:次数任务 true:时间任务)
	public static int accepteTaskId = 0;		//接受但未完成任务的ID号
	public static int taskLastTime = 0;			//时间任务 计时
	
	public void acceptNew(int taskid) {
		// taskid is 1-based, so id 1 reads FishTask.task[0]. Column 3 holds the kind ("time" marks
		// a timed task), column 10 the fish type, and column 12 the starting value of
		// taskLastTime.
		String[] task = FishTask.task[taskid-1];
		currentTaskId = taskid;
		// A non-numeric column 10 throws NumberFormatException after currentTaskId has already
		// been set.
		taskCatchFishesType = Integer.valueOf(task[10]).intValue();
		taskCatchFishesNum = 0;
		taskType = task[3].equals("time");
		 
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).setTaskCatchFishes(currentTaskId);
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).setTaskFishPic(); 
		
		if(task[3].equals("time")){
			// For count tasks, taskLastTime keeps whatever value it had before.
			taskLastTime = Integer.valueOf(task[12]).intValue(); 
		}
		
		DBUtil db = new DBUtil();
		// Inserts a new task row, whereas acceptOld updates an existing row by its database id.
		db.insertTask(taskid); 
	}
	
	/**
	 * Same setup as acceptNew, but it resumes the task already stored under taskDBid.
	 */
	public void acceptOld(int taskid,int taskDBid) {
		String[] task = FishTask.task[taskid-1];
		currentTaskId = taskid;
		taskCatchFishesType = Integer.valueOf(task[10]).intValue();
		taskCatchFishesNum = 0;
		taskType = task[3].equals("time");
		
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).setTaskCatchFishes(currentTaskId);
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).setTaskFishPic(); 
		
		if(task[3].equals("time")){
			taskLastTime = Integer.valueOf(task[12]).intValue();
		}
		
		DBUtil db = new DBUtil();
		db.updateOldTask(taskDBid);
		
	}
	
	/**
	 * Unlike giveup, this leaves taskCatchFishesNum untouched and does not notify the top layer.
	 */
	public void fail(int taskDBid) {
		currentTaskId = 0;
		taskTimer = 0;
		taskType = false;
		
		DBUtil db = new DBUtil();
		db.updateFailTask(taskDBid);
	}
	
	public void giveup(int taskDBid) {
		currentTaskId = 0;
		taskTimer = 0;
		taskCatchFishesNum = 0;
		taskType = false;
		
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).setTaskGiveup();
		DBUtil db = new DBUtil();
		db.giveupTask(taskDBid);
	}

	/**
	 * awardGolds goes both to addCoinBy (with argument 2) and to the award animation.
	 */
	public void complete(int awardGolds,int taskDBid) {
		currentTaskId = 0;
		taskTimer = 0;
		taskCatchFishesNum = 0;
		taskType = false;
		accepteTaskId = 0;  
		
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).setTaskComplete();
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).addCoinBy(awardGolds, 2);
		
		Task task = new Task();
		task.getAward((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2), awardGolds);
		
		DBUtil db = new DBUtil();
		db.updateCompleteTask(taskDBid);
		
		// The completed count is read after this task's row is updated, so it includes this task.
		FishLocalAchieve.achieve2(26, new DBUtil().completedTaskNum());
	}

	
	/**
	 * Same as giveup, except that it also clears accepteTaskId.
	 */
	public void reset(int taskDBid) {
		currentTaskId = 0;
		taskTimer = 0;
		taskCatchFishesNum = 0;
		taskType = false;
		accepteTaskId = 0;
		
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).setTaskGiveup();
		DBUtil db = new DBUtil();
		db.giveupTask(taskDBid);
	}
	
}
