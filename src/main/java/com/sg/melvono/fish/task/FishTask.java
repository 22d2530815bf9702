package com.sg.melvono.fish.task;

/**
 * 任务
 */
public interface FishTask {
	
	/**
	 * One row per task, row index = id - 1. Columns: 0 id, 1-2 unused, 3 "time" for a timed task
	 * ("num" counts only), 4-6 Chinese name, description and need line, 7-9 the English ones,
	 * 10 FishFactory fish type, 11 frame in taskfish.plist, 12 time limit in seconds ("" for a
	 * counting task), 13 fishes to catch, 14 reward gold.
	 */
	String[][] task = {
			{"1", "", "", "num", "小试身手", "捕获20条一倍鱼", "需要：一倍鱼 x20",
				"First Catch", "Catch 20 of the 1x fish.", "Need: 1x fish x20",
				"1", "task_fish01.png", "", "20", "100"},
			{"2", "", "", "time", "限时捕捞", "在2分钟内捕获15条二倍鱼", "需要：二倍鱼 x15",
				"Against the Clock", "Catch 15 of the 2x fish within 2 minutes.", "Need: 2x fish x15",
				"2", "task_fish02.png", "120", "15", "150"},
			{"3", "", "", "num", "渔网满满", "捕获15条四倍鱼", "需要：四倍鱼 x15",
				"Full Net", "Catch 15 of the 4x fish.", "Need: 4x fish x15",
				"3", "task_fish03.png", "", "15", "200"},
			{"4", "", "", "time", "快手渔夫", "在3分钟内捕获10条七倍鱼", "需要：七倍鱼 x10",
				"Quick Hands", "Catch 10 of the 7x fish within 3 minutes.", "Need: 7x fish x10",
				"4", "task_fish04.png", "180", "10", "300"},
			{"5", "", "", "num", "十倍追踪", "捕获10条十倍鱼", "需要：十倍鱼 x10",
				"Tenfold Hunt", "Catch 10 of the 10x fish.", "Need: 10x fish x10",
				"5", "task_fish05.png", "", "10", "400"},
			{"6", "", "", "time", "争分夺秒", "在4分钟内捕获8条二十倍鱼", "需要：二十倍鱼 x8",
				"Race the Tide", "Catch 8 of the 20x fish within 4 minutes.", "Need: 20x fish x8",
				"6", "task_fish06.png", "240", "8", "600"},
			{"7", "", "", "num", "深海猎手", "捕获6条三十倍鱼", "需要：三十倍鱼 x6",
				"Deep Sea Hunter", "Catch 6 of the 30x fish.", "Need: 30x fish x6",
				"7", "task_fish07.png", "", "6", "800"},
			{"8", "", "", "time", "捕鱼高手", "在5分钟内捕获5条四十倍鱼", "需要：四十倍鱼 x5",
				"Master Angler", "Catch 5 of the 40x fish within 5 minutes.", "Need: 40x fish x5",
				"8", "task_fish08.png", "300", "5", "1000"}
	};
	
	/**
	 * Task ids offered by game level: up to 14, 15-24, 25-34, 35 and above. Each pool keeps at
	 * least two ids, since the last completed task is left out when one is drawn.
	 */
	int[][] TASKIDS = {
			{1, 2, 3},
			{3, 4, 5},
			{5, 6, 7},
			{6, 7, 8}
	};
	
	//接受新任务
	void acceptNew(int taskid);
	
	//重新接受失败的任务
	void acceptOld(int taskid, int taskDBid);
	
	//完成任务
	void complete(int awardGolds, int taskDBid);
	
	//任务失败
	void fail(int taskDBid);
	
	//放弃任务
	void giveup(int taskDBid);
	
	//重置任务
	void reset(int taskDBid);
}
