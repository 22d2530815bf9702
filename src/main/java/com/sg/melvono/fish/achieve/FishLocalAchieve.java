/*
 * Holds the built-in achievement catalogue as a string table. When the class loads, it groups the
 * rows by achievement type into AchieveDomain lists, choosing Chinese or English names and
 * descriptions from the app's language resource. Callers then report progress: achieve1 unlocks
 * the first entry of a type, while achieve2 tests a progress value against every entry of a type,
 * either as a minimum threshold or as an exact count. Each unlock is checked against and written
 * to the database through DBUtil, then queued as an on-screen animation on the TopLayer. Loading
 * the class reads the current activity from CCDirector and casts it to FishActivity, so it must
 * happen while such an activity is running.
 */
package com.sg.melvono.fish.achieve;

import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.paypal.DBUtil;
import com.umeng.share.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;

/**
 * 本地成就定义
 * 
 * 字段：编号, 中文名, 中文描述, 英文名, 英文描述, 成就点数, 图片名, 成就类型, 达成值
 * 
 */

public class FishLocalAchieve {
	/**
	 * Each row is parsed with Integer.valueOf when the class loads, so columns 0, 5, 7 and 8 must
	 * hold plain decimal integers that fit in an int; the largest, 10000000, does. Rows sharing a
	 * type column form one tiered group, and their order here becomes their order in sysAchieve.
	 * That order matters because single-entry lookups take the first row of a type.
	 */
	public static String[][] localAchieve = {
			{"1", "江湖小虾米", "在游戏中累计时间超过1小时", "Newbie Fisherman", "Over 1 hour accumulative gaming time", "1", "achievement01", "1", "60" },
			{"2", "捕鱼能手", "在游戏中累计时间超过5个小时", "Expert Fisherman", "Over 5 hours accumulative gaming time", "3", "achievement02", "1", "300" },
			{"3", "洞庭泛舟客", "在游戏中累计时间超过24小时", "Voyager", "Over 24 hours accumulative gaming time", "5", "achievement03", "1", "1440" },
			{"4", "湘江摆渡人", "在游戏中累计时间超过2天", "Ferryman", "Over 2 days accumulative gaming time", "7", "achievement04", "1", "2880" },
			{"5", "潮州赶海", "在游戏中累计时间超过5天", "Seahunter", "Over 5 days accumulative gaming time", "12", "achievement05", "1", "7200" },
			{"6", "汕头听涛", "在游戏中累计时间超过1周时间", "Ocean echo", "Over 1 week accumulative gaming time", "20", "achievement06", "1", "10080" },

			{"7", "Lv.10", "恭喜！您的捕鱼等级达到10级", "Lv.10", "Congratulations You have become a level 10 fisherman.", "2", "achievement07", "3", "10" },

			{"8", "Lv.20", "恭喜！您的捕鱼等级达到20级", "Lv.20", "Congratulations You have become a level 20 fisherman.", "4", "achievement08", "3", "20" },

			{"9", "Lv.30", "恭喜！您的捕鱼等级达到30级", "Lv.30", "Congratulations You have become a level 30 fisherman.", "6", "achievement09", "3", "30" },

			{"10", "Lv.40", "恭喜！您的捕鱼等级达到40级", "Lv.40", "Congratulations You have become a level 40 fisherman.", "8",
					"achievement10", "3", "40" },

			{"11", "Lv.50", "恭喜！您的捕鱼等级达到50级", "Lv.50", "Congratulations You have become a level 50 fisherman.", "10",
					"achievement11", "3", "50" },

			{"12", "Lv.60", "恭喜！您的捕鱼等级达到60级", "Lv.60", "Congratulations You have become a level 60 fisherman.", "15",
					"achievement12", "3", "60" },

			{"13", "Lv.70", "恭喜！您的捕鱼等级达到70级", "Lv.70", "Congratulations You have become a level 70 fisherman.", "20",
					"achievement13", "3", "70" },

			{"14", "Lv.80", "恭喜！您的捕鱼等级达到80级", "Lv.80", "Congratulations You have become a level 80 fisherman.", "25",
					"achievement14", "3", "80" },

			{"15", "海神！", "恭喜！您的捕鱼等级达到90级", "Ocean King", "Congratulations You have become a level 90 fisherman.", "30",
					"achievement15", "3", "90" },

			{"16", "千金之躯", "捕鱼累计获得的金币达到1000", "Good Status", "You have earned up to 1000 golds from fishing", "2",
					"achievement16", "2", "1000" },

			{"17", "万户候", "捕鱼累计获得的金币达到10000", "High Status", "You have earned up to 10000 golds from fishing", "4",
					"achievement17", "2", "10000" },

			{"18", "十万身家", "捕鱼累计获得的金币达到100000", "Worthy Status", "You have earned up to 100000 golds from fishing", "6",
					"achievement18", "2", "100000" },

			{"19", "百万富翁", "捕鱼累计获得的金币达到1000000", "Millionare",
					"You have earned up to 1000000 golds from fishing", "10", "achievement19", "2", "1000000" },

			{"20", "终级大款", "捕鱼累计获得的金币达到10000000", "Sugar Daddy",
					"You have earned up to 10000000 golds from fishing", "20", "achievement20", "2", "10000000" },

			{"21", "千金洒尽还复来", "累计消耗超过1000金币", "Big consumer", "You have spent over 1000 golds accumulatively", "1",
					"achievement21", "6", "1000" },

			{"22", "万金油", "累计消耗超过10000金币", "Great consumer", "You have spent over 10000 golds accumulatively", "3",
					"achievement22", "6", "10000" },

			{"23", "花钱似流水", "累计消耗超过100000金币", "Big loss", "You have spent over 100000 golds accumulatively", "5",
					"achievement23", "6", "100000" },

			{"24", "不差钱", "累计消耗超过1000000金币", "Low balance ", "You have spent over 1000000 golds accumulatively", "10",
					"achievement24", "6", "1000000" },

			{"25", "千万！千万不要", "累计消耗超过10000000金币", "No way!",
					"You have spent over 10000000 golds accumulatively", "15", "achievement25", "6", "10000000" },

			{"26", "5连击", "连续5次发射的渔网都获得5个以上的金币", "Five combo hit",
					"You have been earning over 5 golds each shoot for 5 times", "5", "achievement26", "4", "5" },

			{"27", "10连击", "连续10次发射的渔网都获得超过5个金币", "Ten combo hit",
					"You have been earning over 5 golds each shoot for 10 times", "10", "achievement27", "4", "10" },

			{"28", "神枪手", "连续15次发射的渔网都获得超过5个金币", "Sharp shooter",
					"You have been earning over 5 golds each shoot for 15 times", "15", "achievement28", "4", "15" },

			{"29", "弹无虚发", "连续20次发射的渔网都获得超过5个金币", "Never miss!",
					"You have been earning over 5 golds each shoot for 20 times", "20", "achievement29", "4", "20" },

			{"30", "康宝达人", "连续25次发射的渔网都获得超过5个金币", "Talented Canbo!",
					"You have been earning over 5 golds each shoot for 25 times", "25", "achievement30", "4", "25" },

			{"31", "过江之卿", "累计捕捉2000只1分小鱼", "Crucian carp", "You have caught over 2000 1-gold fish accumulatively", "10",
					"achievement31", "11", "2000" },

			{"32", "龟仙人", "累计捕捉1000只40分乌龟", "Master Roshi", "You have caught over 1000 4-gold turtles accumulatively", "10",
					"achievement32", "13", "1000" },

			{"33", "鲨鱼猎手", "累计捕捉100条100分鲨鱼", "Shark hunter", "You have caught over 100 100-gold sharks accumulatively",
					"10", "achievement33", "14", "100" },

			{"34", "还真是停电了", "累计捕捉300条50分鮟鱇鱼", "Power cut", "You have caught over 300 50-gold anglerfish accumulatively",
					"10", "achievement34", "15", "300" },

			{"35", "乌贼是你的菜", "累计捕捉300条7分乌贼", "Cuttlefish dish", "You have caught 300 7-gold cuttlefish accumulatively",
					"10", "achievement35", "16", "300" },

			{"36", "我在海底放风筝", "累计捕捉200条60分魔鬼鱼", "Abyssal kiting", "You have caught over 200 60-gold devil fish accumulatively",
					"10", "achievement36", "12", "200" },

			{"37", "我爱美人鱼", "累计捕捉50条120分美人鱼", "Mermaid madness", "You have caught over 50 120-gold mermaids accumulatively",
					"10", "achievement37", "17", "50" },

			{"38", "你刺不破我的网", "累计捕捉300条70分剑鱼", "Solid net", "You have caught over 300 7-gold doradoes accumulatively", "10",
					"achievement38", "18", "300" },

			{"39", "大家伙！", "累计捕捉50条150分鲸鱼", "The giant", "You have caught over 50 150-gold whales accumulatively", "10",
					"achievement39", "19", "50" },

			{"40", "危险动物", "累计捕捉200条35分水母", "Dangerous animals", "You have caught over 200 35-gold jellyfish accumulatively",
					"10", "achievement40", "20", "200" },

			{"41", "狗屎运", "1级炮打到鲨鱼", "Lucky bastard", "Catch the shark with a level 1 cannon", "10", "achievement41", "10", "1" },

			{"42", "花落谁家", "1级炮打到美人鱼", "Who's the one", "Catch the mermaid with a level 1 cannon", "15", "achievement42",
					"21", "1" },

			{"43", "神之眷顾", "1级炮打到鲸鱼", "God's blessings", "Catch the whale with a level 1 cannon", "20", "achievement43", "22",
					"1" },

			{"44", "终于逮着你了", "7级炮打到鲨鱼", "Final catch", "Catch the shark with a level 7 cannon", "5", "achievement44", "23",
					"1" },

			{"45", "你是我的！", "8级炮打到美人鱼", "You are mine.", "Catch the mermaid with a level 8 cannon", "5", "achievement45", "24",
					"1" },

			{"46", "你跑不了！", "9级炮打到鲸鱼", "Don't run!", "Catch the whale with a level 9 cannon", "5", "achievement46", "25", "1" },

			{"47", "临渊羡鱼", "10炮发出，一无所获", "Fish sightseeing", "10 cannons out, no fish caught ", "2", "achievement47", "5",
					"10" },

			{"48", "钱财乃身外物", "15炮发出，一无所获", "Unexpected loss", "15 cannons out, no fish caught ", "3", "achievement48", "5",
					"15" },

			{"49", "你真慷慨", "20炮发出，一无所获", "Great generosity", "20 cannons out, no fish caught ", "4", "achievement49", "5",
					"20" },

			{"50", "请理智捕鱼", "25炮发出，一无所获", "Please be wise!", "25 cannons out, no fish caught ", "5", "achievement50", "5",
					"25" },

			{"51", "激光挣着钱了", "一道激光获得400以上的金币", "Laser's earning", "You have earned over 400 golds with one laser ray", "3", "achievement51",
					"9", "400" },

			{"52", "激光靠得住", "一道激光获得500以上的金币", "Count on lasers", "You have earned over 500 golds with one laser ray", "4", "achievement52",
					"9", "500" },

			{"53", "奥特曼的激光", "一道激光获得600以上的金币", "Ultraman's laser", "You have earned over 600 golds with one laser ray", "10", "achievement53",
					"9", "600" },

			{"54", "任务达人", "完成10个日常任务", "Responsible", "You have accomplished 10 routine tasks", "5", "achievement54", "26", "10" },

			{"55", "任务狂人", "完成30个日常任务", "Workaholic", "You have accomplished 50 routine tasks", "10", "achievement55", "26", "30" },

			{"56", "我的眼里只有鱼", "完成100个日常任务", "Fish everywhere", "You have accomplished 100 routine tasks", "30", "achievement56", "26",
					"100" },

			{"57", "三花聚顶", "同一个渔网打到3种鱼", "three fish type combo", "Catch 3 different types of fish with one cannon", "5", "achievement57",
					"27", "3" },

			{"58", "四海承风", "同一个渔网打到4种鱼", "four fish type combo", "Catch 4 different types of fish with one cannon", "5", "achievement58",
					"27", "4" },

			{"59", "五气朝元", "同一个渔网打到5种鱼", "five fish type combo", "Catch 5 different types of fish with one cannon", "5", "achievement59",
					"27", "5" },

			{"60", "六根清净", "同一个渔网打到6种鱼", "six fish type combo", "Catch 6 different types of fish with one cannon", "5", "achievement60",
					"27", "6" },

			{"61", "七擒七纵 ", "同一个渔网打到7种鱼", "seven fish type combo", "Catch 7 different types of fish with one cannon", "10",
					"achievement61", "27", "7" },

			{"62", "八面威风", "同一个渔网打到8种鱼", "eight fish type combo", "Catch 8 different types of fish with one cannon", "15",
					"achievement62", "27", "8" },

			{"63", "三阳开泰", "同一个渔网打到3条鱼", "three fish combo", "Catch 3 fish with one cannon", "2", "achievement63", "28", "3" },

			{"64", "四季发财", "同一个渔网打到4条鱼", "four fish combo", "Catch 4 fish with one cannon", "3", "achievement64", "28", "4" },

			{"65", "五谷丰登", "同一个渔网打到5条鱼", "five fish combo", "Catch 5 fish with one cannon", "4", "achievement65", "28", "5" },

			{"66", "六六大顺", "同一个渔网打到6条鱼", "six fish combo", "Catch 6 fish with one cannon", "5", "achievement66", "28", "6" },

			{"67", "七雄逐鹿", "同一个渔网打到7条鱼", "seven fish combo", "Catch 7 fish with one cannon", "8", "achievement67", "28", "7" },

			{"68", "八仙过海", "同一个渔网打到8条鱼", "eight fish combo", "Catch 8 fish with one cannon", "8", "achievement68", "28", "8" },

			{"69", "九死一生", "同一个渔网打到9条鱼", "nine fish combo", "Catch 9 fish with one cannon", "8", "achievement69", "28", "9" },

			{"70", "十全十美", "同一个渔网打到10条鱼", "ten fish combo", "Catch 10 fish with one cannon", "20", "achievement70", "28", "10" },

			{"71", "雷震子", "一个鱼雷获得300以上的金币", "Mr thunder", "You have earned over 300 golds with one torpedo.", "2", "achievement71",
					"29", "300" },

			{"72", "雷公", "一个鱼雷获得350以上的金币", "You shake me!", "You have earned over 350 golds with one torpedo.", "4", "achievement72",
					"29", "350" },

			{"73", "雷霆王", "一个鱼雷获得400以上的金币", "Thunder king", "You have earned over 400 golds with one torpedo.", "6", "achievement73",
					"29", "400" },

			{"74", "天雷地网", "一个鱼雷获得450以上的金币", "You really shake me!", "You have earned over 450 golds with one torpedo.", "8",
					"achievement74", "29", "450" },

			{"75", "五雷轰顶", "一个鱼雷获得500以上的金币", "Five Thunder on your head?", "You have earned over 500 golds with one torpedo.",
					"10", "achievement75", "29", "500" },

			{"76", "请叫我雷人", "一个鱼雷获得600以上的金币", "NO torpedo,no happy.", "You have earned over 600 golds with one torpedo.", "15",
					"achievement76", "29", "600" },

			{"77", "蟾宫折桂", "累计捕捉50只黄金蛙怪", "Super murloc killer", "You have caught over 50 murlocs", "5", "achievement77", "30",
					"50" },

			{"78", "家有宠物", "带着你的宠物开始捕鱼", "I love pet", "Fishing with your pet", "5", "achievement78", "31", "1" },

			{"79", "宠物狂想曲", "宠物升到10级", "Mr. pet", "Level up pet 10", "15", "achievement79", "32", "1" },

			{"80", "宠物收集者", "成功召唤四种宠物", "Fan of pets", "Summons 4 kinds of pets", "15", "achievement80", "33", "1" },

			{"81", "宠物达人", "四种宠物的等级都到10级", "Huge fan of pets", "Level up 4 kinds of pets 10", "30", "achievement81", "34", "1" },

	};

	/**
	 * Filled only by the static block below and keyed by type. A type gets an entry only if at
	 * least one row carries it, so types 7 and 8, which no row uses, map to null.
	 */
	private static Map<Integer, ArrayList<AchieveDomain>> sysAchieve = new HashMap<Integer, ArrayList<AchieveDomain>>();
	static {
		// Types are scanned from 1 to 34 inclusive, and 34 is the highest type in the table; a row
		// whose type fell outside this range would never be loaded.
		for (int i = 1; i <= 34; i++) {
			// 存放一个类型的成就
			ArrayList<AchieveDomain> sysList = new ArrayList<AchieveDomain>();
			// A full table scan per type keeps rows in table order within each list, e.g. type 1
			// collects rows 1 to 6 with values 60, 300, 1440, 2880, 7200 and 10080.
			for (int j = 0; j < localAchieve.length; j++) {
				// 比较成就类型
				if (Integer.valueOf(localAchieve[j][7]) == i) {
					AchieveDomain ach = new AchieveDomain();
					ach.setOid(Integer.valueOf(localAchieve[j][0]));
					// The language is looked up for every matching row. Only the exact resource
					// string "cn" selects the Chinese columns; any other value falls back to the
					// English ones.
					if (((FishActivity) CCDirector.sharedDirector().getActivity()).getString(R.string.lang).equals("cn")) {
						// 中文
						ach.setName(localAchieve[j][1]);
						ach.setDesc(localAchieve[j][2]);
					} else {
						// 英文
						ach.setName(localAchieve[j][3]);
						ach.setDesc(localAchieve[j][4]);
					}

					// A malformed numeric cell would throw NumberFormatException during class
					// initialization, which makes the whole class unusable, not just that row.
					ach.setOfpts(Integer.valueOf(localAchieve[j][5]));
					ach.setPic(localAchieve[j][6]);
					// The loop counter equals column 7 because of the match above, so it is stored
					// directly as the type.
					ach.setType(i);
					ach.setValue(Integer.valueOf(localAchieve[j][8]));
					sysList.add(ach);
				}
			}

			// map里面放一个类型
			if (sysList.size() > 0) {
				// Skipping empty lists means callers get null rather than an empty list for unused
				// types, which is why achieve1 and achieve2 test for null.
				sysAchieve.put(i, sysList);
			}
		}
	}

	/** 获取单一成就的值 **/
	public static int singleAchieveValue(int type) {
		// Returns the value of the first row of the type, e.g. type 10 gives 1 and type 1 gives
		// 60. For a type with no rows, get returns null and the chained get(0) throws
		// NullPointerException, so callers must pass a type present in the table.
		return sysAchieve.get(type).get(0).getValue();
	}

	/** 这里的获取单一成就 **/
	public static void achieve1(int type) {

		ArrayList<AchieveDomain> sysTypeAchList = sysAchieve.get(type);
		// An unknown type is ignored silently here, unlike in singleAchieveValue.
		if (sysTypeAchList != null) {
			// Only the first row of the type is considered, however many exist. For type 30 that
			// is achievement 77 with value 50. The value is not compared with anything here, so
			// the caller alone decides when the condition is met.
			AchieveDomain ach = sysAchieve.get(type).get(0);

			DBUtil db = new DBUtil();
			// The database check makes repeated calls harmless: once the oid and type pair is
			// stored, later calls neither insert it again nor replay the animation.
			if (!db.getSpeciestypeIsExit(ach.getOid(), ach.getType())) {
				// The insert happens before the animation is queued. The TopLayer is taken as
				// child index 2 of the activity's result node, and any other node type at that
				// index would make the cast throw ClassCastException.
				db.insertAchieve(ach.getOid(), ach.getType());
				((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2))
						.achieveAnimateQueue(ach);// 播放成就动画
			}
		}
	}

	/** 这里的获取复杂成就 **/
	public static void achieve2(int type, int pars) {
		ArrayList<AchieveDomain> sysTypeAchList = sysAchieve.get(type);
		DBUtil db = new DBUtil();
		// Achievements the user already holds for this type are read once before any loop, so
		// entries inserted during this call do not appear in this list.
		ArrayList<AchieveDomain> userTypeAchList = db.getAchieveByType(type);

		// For these threshold types, every entry not yet held whose value is at most pars is
		// unlocked in the same call. For example, type 1 with pars 400 unlocks achievements 1 (60)
		// and 2 (300) if neither is held, and leaves 3 (1440) for later. Types not named in any
		// branch, such as 10 or 30, have no effect in this method beyond the database read.
		if (type == 1 || type == 3 || type == 2 || type == 6 || type == 4 || type == 5
				|| type == 26) {

			if (sysTypeAchList != null) {
				for (int i = 0; i < sysTypeAchList.size(); i++) {
					AchieveDomain ach = sysTypeAchList.get(i);// 这个类型的一个成就

					int sysAchOid = ach.getOid();
					int sysAchType = ach.getType();
					int sysAchValue = ach.getValue();
					boolean flag = false;
					// 用户是否已完成该成就
					for (int j = 0; j < userTypeAchList.size(); j++) {
						// Matching on oid alone is enough because every entry in userTypeAchList
						// was fetched for this same type.
						int userTypeOid = userTypeAchList.get(j).getOid();
						if (sysAchOid == userTypeOid) {
							flag = true;
							break;
						}
					}

					if (!flag) {// 未完成该成就
						if (pars >= sysAchValue) {// 满足的条件
							// A second check against the database by oid and type guards the
							// insert even when the in-memory list did not contain the entry.
							if (!db.getSpeciestypeIsExit(sysAchOid, sysAchType)) {// 还未获得成就
								db.insertAchieve(sysAchOid, sysAchType);

								// After a type 5 or type 4 unlock, the matching FishLayer counter
								// is set back to 0, so the next tier must be reached counting
								// again from zero. For example, a type 4 unlock at pars 5 means
								// ten more qualifying shots are needed for achievement 27. If one
								// call unlocks several tiers, the reset simply repeats.
								if (type == 5) {
									FishLayer.fireNoFish = 0;
								}

								if (type == 4) {
									FishLayer.fireHaveFish = 0;
								}

								((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2))
										.achieveAnimateQueue(ach);// 播放成就动画
							}
						}
					}

				}
			}

		} else if (type == 9 || type == 29) {
			// Laser and torpedo payout types use the same at-least rule but reset no counters. For
			// example, type 29 with pars 420 unlocks achievements 71 (300), 72 (350) and 73 (400)
			// in one call.
			if (sysTypeAchList != null) {// 激光、鱼雷金额成就
				for (int i = 0; i < sysTypeAchList.size(); i++) {
					AchieveDomain ach = sysTypeAchList.get(i);// 这个类型的一个成就

					int sysAchOid = ach.getOid();
					int sysAchType = ach.getType();
					int sysAchValue = ach.getValue();
					boolean flag = false;
					// 用户是否已完成该成就
					for (int j = 0; j < userTypeAchList.size(); j++) {
						int userTypeOid = userTypeAchList.get(j).getOid();
						if (sysAchOid == userTypeOid) {
							flag = true;
							break;
						}
					}

					if (!flag) {// 未完成该成就
						if (pars >= sysAchValue) {// 满足的条件
							if (!db.getSpeciestypeIsExit(sysAchOid, sysAchType)) {// 还未获得成就
								db.insertAchieve(sysAchOid, sysAchType);

								((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2))
										.achieveAnimateQueue(ach);// 播放成就动画
							}
						}
					}

				}
			}
		} else if (type == 27 || type == 28) {
			if (sysTypeAchList != null) {// 同一个渔网打到的鱼种类或数量成就
				for (int i = 0; i < sysTypeAchList.size(); i++) {
					AchieveDomain ach = sysTypeAchList.get(i);// 这个类型的一个成就
					// Per-net types need an exact match instead of a threshold. Type 28 with pars
					// 5 unlocks only achievement 65, and pars 11 matches none of the values 3 to
					// 10 and unlocks nothing. A catch that beats a lower tier therefore does not
					// also award that tier.
					if (pars == ach.getValue()) {// 满足的条件
						if (!db.getSpeciestypeIsExit(ach.getOid(), ach.getType())) {// 还未获得成就
							db.insertAchieve(ach.getOid(), ach.getType());
							((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2))
									.achieveAnimateQueue(ach);// 播放成就动画
						}
						// Returns after the first matching value whether or not it was newly
						// recorded; values within types 27 and 28 are distinct, so no later row
						// could match.
						return;// 找到对应的成就后返回
					}
				}
			}

		}

	}
}
