/*
 * Builds one JSON snapshot of the player's saved game state and returns it as a string.
 * getGameData reads the level, coins and four prop counts from DBUtil.getUserInformation. It then
 * adds counters, strings and achievement values from a named SharedPreferences file, two purchase
 * flags from the activity's own preferences, and the achievement object, task count and pet table
 * fetched through DBUtil by the private helpers. A stored level of 0 short-circuits all of this
 * and yields the plain text "NewUser" instead of JSON. ContextConfigure.getActivity() must return
 * a usable activity before the call, since both preference stores are opened from it.
 */
package com.sg.melvono.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state apart from the cached share field, and every member is static, so callers use it
 * without creating an instance.
 */
public class GameDataInfo {
	/** 保存信息的关键字段 */
	private static final String SHARE_FISH_TAG = "SHARE_FISH_TAG";

	// 用户等级
	public static final String SHARE_FISH_USERLEVEL = "SHARE_FISH_USERLEVEL";
	// 用户的金币
	public static final String SHARE_FISH_NOWCOIN = "SHARE_FISH_NOWCOIN";
	// 道具鱼雷的数量
	private static final String SHARE_FISH_PROP_YULEI = "SHARE_FISH_PROP_YULEI";
	// 道具轮盘的数量
	private static final String SHARE_FISH_PROP_LUNPAN = "SHARE_FISH_PROP_LUNPAN";
	// 道具星鱼的数量
	private static final String SHARE_FISH_PROP_STARFISH = "SHARE_FISH_PROP_STARFISH";
	// 道具闪电的数量
	private static final String SHARE_FISH_PROP_LIGHTING = "SHARE_FISH_PROP_LIGHTING";
	// 道具宝箱的数量
	private static final String SHARE_FISH_PROP_BAOXIANG = "SHARE_FISH_PROP_BAOXIANG";
	// 道具核武器的数量
	private static final String SHARE_FISH_PROP_YUANZIPAO = "SHARE_FISH_PROP_YUANZIPAO";

	/**
	 * This and the next key hold string values, read with "" as the default.
	 */
	private static final String SHARE_ACTIVITY_PHONE = "SHARE_ACTIVITY_PHONE";
	private static final String SHARE_PLAYLEVEL_ID = "SHARE_PLAYLEVEL_ID";

	// 保存消耗的金币;
	private static final String SHARE_FISH_COSTCOIN = "SHARE_FISH_COSTCOIN";
	// 获得的金币;
	private static final String SHARE_FISH_GAINCOIN = "SHARE_FISH_GAINCOIN";

	/**
	 * Reassigned on every getGameData call that passes the new-user check, and read only within
	 * that call, so it just holds the last store opened.
	 */
	private static SharedPreferences share;

	// 当前关卡剩余可以发射子弹的次数
	public static final String SHARE_FISH_NOWLEVELREMAINCOINS = "SHARE_FISH_NOWLEVELREMAINCOINS";
	// 光炮剩余子弹数;
	public static final String SHARE_FISH_NOWLASERREMAINCOINS = "SHARE_FISH_NOWLASEREMAINCOINS";

	/**
	 * Key under which the nested object from getPetInfo is placed.
	 */
	private static final String SHARE_FISH_PET_INFO = "SHARE_FISH_PET_INFO";

	/**
	 * Builds an object with keys "1" to "4", one per pet id, each value being whatever
	 * getPetInformationById returns for that id.
	 */
	private static JSONObject getPetInfo() {
		JSONObject js = new JSONObject();
		int i = 1;
		try {
			while (i <= 4) {
				// A fresh DBUtil is created on each pass, so one call makes four instances.
				DBUtil db = new DBUtil();
				js.put(i + "", db.getPetInformationById(i));// key=宠物id
				i++;
			}
		} catch (JSONException e) {
			// A JSONException ends the loop early, so later ids are missing from the returned
			// object while the earlier ones are kept.
			e.printStackTrace();
		}
		Log.d("js===================", js.toString());
		return js;
	}

	/**
	 * Returns either the literal "NewUser" or a JSON object's text, so callers must test for
	 * "NewUser" before parsing.
	 */
	public static String getGameData() {
		JSONObject js = new JSONObject();
		try {
			DBUtil db = new DBUtil();
			// Indices 0 to 5 are read below as level, coins and four prop counts, so for an
			// existing user the array needs at least six entries.
			int result[] = db.getUserInformation();
			// Level 0 marks a user with no saved data, and the method returns before any
			// preferences are opened.
			if (result[0] == 0) {// 新用户
				return "NewUser";
			} else {
				js.put(SHARE_FISH_USERLEVEL, result[0]);
				js.put(SHARE_FISH_NOWCOIN, result[1]);
				js.put(SHARE_FISH_PROP_YULEI, result[2]);
				js.put(SHARE_FISH_PROP_LUNPAN, result[3]);
				js.put(SHARE_FISH_PROP_STARFISH, result[4]);
				js.put(SHARE_FISH_PROP_LIGHTING, result[5]);

				// Every value read through share comes from the store named SHARE_FISH_TAG;
				// writers must use the same name, or these reads fall back to their defaults.
				share = ContextConfigure.getActivity().getSharedPreferences(
						SHARE_FISH_TAG, Context.MODE_PRIVATE);
				// The remaining two prop counts come from preferences rather than from the
				// getUserInformation array.
				js.put(SHARE_FISH_PROP_BAOXIANG,
						share.getInt(SHARE_FISH_PROP_BAOXIANG, 0));
				js.put(SHARE_FISH_PROP_YUANZIPAO,
						share.getInt(SHARE_FISH_PROP_YUANZIPAO, 0));

				js.put(SHARE_ACTIVITY_PHONE,
						share.getString(SHARE_ACTIVITY_PHONE, ""));
				js.put(SHARE_PLAYLEVEL_ID,
						share.getString(SHARE_PLAYLEVEL_ID, ""));

				// Cost and gain default to 1, not 0, when never saved, as do the two
				// remaining-shot counters below.
				js.put(SHARE_FISH_COSTCOIN, share.getInt(SHARE_FISH_COSTCOIN, 1));
				js.put(SHARE_FISH_GAINCOIN, share.getInt(SHARE_FISH_GAINCOIN, 1));

				// Example: at level 99 with 400000 stored, the value sent is 0; at level 98 with
				// the same value, or at level 99 with 390048, it goes out unchanged. Only the
				// exported copy changes, and the stored preference is left as is.
				int remain = share.getInt(SHARE_FISH_NOWLEVELREMAINCOINS, 1);
				// 99级且剩余值不小于390049时归零
				if(result[0] == 99 && remain>=390049)
					remain = 0;
				
				js.put(SHARE_FISH_NOWLEVELREMAINCOINS, remain);
				js.put(SHARE_FISH_NOWLASERREMAINCOINS,
						share.getInt(SHARE_FISH_NOWLASERREMAINCOINS, 1));

				// 成就保存的key集合
				js.put(SHARE_FISH_ACHIEVE_ONLINETIME,
						share.getInt(SHARE_FISH_ACHIEVE_ONLINETIME, 0));
				// Each achievement counter defaults to 0 when its key was never written.
				js.put(SHARE_FISH_ACHIEVE_FIREHAVEFISH,
						share.getInt(SHARE_FISH_ACHIEVE_FIREHAVEFISH, 0));
				js.put(SHARE_FISH_ACHIEVE_FIRENOFISH,
						share.getInt(SHARE_FISH_ACHIEVE_FIRENOFISH, 0));
				js.put(SHARE_FISH_ACHIEVE_HIGHEST_FIREHAVEFISH,
						share.getInt(SHARE_FISH_ACHIEVE_HIGHEST_FIREHAVEFISH, 0));
				js.put(SHARE_FISH_ACHIEVE_HIGHEST_FIRENOFISH,
						share.getInt(SHARE_FISH_ACHIEVE_HIGHEST_FIRENOFISH, 0));
				js.put(SHARE_FISH_ACHIEVE_ONELASERCOINS,
						share.getInt(SHARE_FISH_ACHIEVE_ONELASERCOINS, 0));
				js.put(SHARE_FISH_ACHIEVE_CATCHONE,
						share.getInt(SHARE_FISH_ACHIEVE_CATCHONE, 0));
				js.put(SHARE_FISH_ACHIEVE_CATCHSIXTY,
						share.getInt(SHARE_FISH_ACHIEVE_CATCHSIXTY, 0));
				js.put(SHARE_FISH_ACHIEVE_CATCHFORTY,
						share.getInt(SHARE_FISH_ACHIEVE_CATCHFORTY, 0));
				js.put(SHARE_FISH_ACHIEVE_CATCHHUNDRED,
						share.getInt(SHARE_FISH_ACHIEVE_CATCHHUNDRED, 0));
				js.put(SHARE_FISH_ACHIEVE_CATCHFIFTY,
						share.getInt(SHARE_FISH_ACHIEVE_CATCHFIFTY, 0));
				js.put(SHARE_FISH_ACHIEVE_CATCHHAITUN,
						share.getInt(SHARE_FISH_ACHIEVE_CATCHHAITUN, 0));
				js.put(SHARE_FISH_ACHIEVE_CATCHHETUN,
						share.getInt(SHARE_FISH_ACHIEVE_CATCHHETUN, 0));
				js.put(SHARE_FISH_ACHIEVE_CATCHSEVEN,
						share.getInt(SHARE_FISH_ACHIEVE_CATCHSEVEN, 0));
				js.put(SHARE_FISH_ACHIEVE_CATCHMERMAID,
						share.getInt(SHARE_FISH_ACHIEVE_CATCHMERMAID, 0));
				js.put(SHARE_FISH_ACHIEVE_CATCHSEVENTY,
						share.getInt(SHARE_FISH_ACHIEVE_CATCHSEVENTY, 0));
				js.put(SHARE_FISH_ACHIEVE_CATCHTHUNDREDANDFIFTY,
						share.getInt(SHARE_FISH_ACHIEVE_CATCHTHUNDREDANDFIFTY,
								0));
				js.put(SHARE_FISH_ACHIEVE_CATCHJELLYFISH,
						share.getInt(SHARE_FISH_ACHIEVE_CATCHJELLYFISH, 0));
				js.put(SHARE_FISH_ACHIEVE_CATCHFEROG,
						share.getInt(SHARE_FISH_ACHIEVE_CATCHFEROG, 0));
				js.put(SHARE_FISH_ACHIEVE_CATCHFLY,
						share.getInt(SHARE_FISH_ACHIEVE_CATCHFLY, 0));
				js.put(SHARE_FISH_ACHIEVE_CATCHBLUEGODS,
						share.getInt(SHARE_FISH_ACHIEVE_CATCHBLUEGODS, 0));
				js.put(SHARE_FISH_ACHIEVE_CATCHFOX,
						share.getInt(SHARE_FISH_ACHIEVE_CATCHFOX, 0));

				// The task count and the achievement object come from the database, not from
				// preferences.
				js.put(SHARE_FISH_ACHIEVE_TASKCOUNT, getTaskCount());

				js.put(SHARE_FISH_ACHIEVE_INFO, getAchieveInfo());

				// getPreferences opens the activity's own private file, a store separate from
				// share, so the purchase flags must be written there for these reads to see them.
				SharedPreferences shared = ContextConfigure.getActivity().getPreferences(
						Context.MODE_PRIVATE);

				// 是否已购买河豚
				js.put(ISBUY_HETUN_KEY, shared.getBoolean(ISBUY_HETUN_KEY, false));
				// 是否已购买海豚
				js.put(ISBUY_HAITUN_KEY, shared.getBoolean(ISBUY_HAITUN_KEY, false));

				// These two log lines re-read the flags and do not affect the result.
				Log.d(ISBUY_HETUN_KEY+"===================", shared.getBoolean(ISBUY_HETUN_KEY, false)+"");
				Log.d(ISBUY_HAITUN_KEY+"===================", shared.getBoolean(ISBUY_HAITUN_KEY, false)+"");
				
				// 宠物信息
				js.put(SHARE_FISH_PET_INFO, getPetInfo());

			}
		} catch (JSONException e) {
			// After a JSONException the entries added so far are still returned below, so the
			// output may be partial.
			e.printStackTrace();
		}
		Log.d("js===================", js.toString());
		// For an existing user the keys are the constants' string values, with achievements and
		// pet info as nested objects.
		return js.toString();

	}

	/**
	 * These two keys are read from the activity-level preferences, not from the SHARE_FISH_TAG
	 * file.
	 */
	private static final String ISBUY_HETUN_KEY = "ISBUY_HETUN_KEY";
	private static final String ISBUY_HAITUN_KEY = "ISBUY_HAITUN_KEY";

	// 成就保存的key集合
	private static final String SHARE_FISH_ACHIEVE_INFO = "SHARE_FISH_ACHIEVE_INFO";
	/**
	 * Its entry is filled from getTaskCount rather than from a preference.
	 */
	private static final String SHARE_FISH_ACHIEVE_TASKCOUNT = "SHARE_FISH_ACHIEVE_TASKCOUNT";
	private static final String SHARE_FISH_ACHIEVE_ONLINETIME = "SHARE_FISH_ACHIEVE_ONLINETIME";
	private static final String SHARE_FISH_ACHIEVE_FIREHAVEFISH = "SHARE_FISH_ACHIEVE_FIREHAVEFISH";
	private static final String SHARE_FISH_ACHIEVE_FIRENOFISH = "SHARE_FISH_ACHIEVE_FIRENOFISH";
	private static final String SHARE_FISH_ACHIEVE_HIGHEST_FIREHAVEFISH = "SHARE_FISH_ACHIEVE_HIGHEST_FIREHAVEFISH";
	private static final String SHARE_FISH_ACHIEVE_HIGHEST_FIRENOFISH = "SHARE_FISH_ACHIEVE_HIGHEST_FIRENOFISH";
	private static final String SHARE_FISH_ACHIEVE_ONELASERCOINS = "SHARE_FISH_ACHIEVE_ONELASERCOINS";
	private static final String SHARE_FISH_ACHIEVE_CATCHONE = "SHARE_FISH_ACHIEVE_CATCHONE";
	private static final String SHARE_FISH_ACHIEVE_CATCHSIXTY = "SHARE_FISH_ACHIEVE_CATCHSIXTY";
	private static final String SHARE_FISH_ACHIEVE_CATCHFORTY = "SHARE_FISH_ACHIEVE_CATCHFORTY";
	private static final String SHARE_FISH_ACHIEVE_CATCHHUNDRED = "SHARE_FISH_ACHIEVE_CATCHHUNDRED";
	private static final String SHARE_FISH_ACHIEVE_CATCHFIFTY = "SHARE_FISH_ACHIEVE_CATCHFIFTY";
	private static final String SHARE_FISH_ACHIEVE_CATCHHAITUN = "SHARE_FISH_ACHIEVE_CATCHHAITUN";
	private static final String SHARE_FISH_ACHIEVE_CATCHHETUN = "SHARE_FISH_ACHIEVE_CATCHHETUN";
	private static final String SHARE_FISH_ACHIEVE_CATCHSEVEN = "SHARE_FISH_ACHIEVE_CATCHSEVEN";
	private static final String SHARE_FISH_ACHIEVE_CATCHMERMAID = "SHARE_FISH_ACHIEVE_CATCHMERMAID";
	private static final String SHARE_FISH_ACHIEVE_CATCHSEVENTY = "SHARE_FISH_ACHIEVE_CATCHSEVENTY";
	private static final String SHARE_FISH_ACHIEVE_CATCHTHUNDREDANDFIFTY = "SHARE_FISH_ACHIEVE_CATCHTHUNDREDANDFIFTY";
	private static final String SHARE_FISH_ACHIEVE_CATCHJELLYFISH = "SHARE_FISH_ACHIEVE_CATCHJELLYFISH";
	private static final String SHARE_FISH_ACHIEVE_CATCHFEROG = "SHARE_FISH_ACHIEVE_CATCHFEROG";
	private static final String SHARE_FISH_ACHIEVE_CATCHFLY = "SHARE_FISH_ACHIEVE_CATCHFLY";
	private static final String SHARE_FISH_ACHIEVE_CATCHBLUEGODS = "SHARE_FISH_ACHIEVE_CATCHBLUEGODS";
	private static final String SHARE_FISH_ACHIEVE_CATCHFOX = "SHARE_FISH_ACHIEVE_CATCHFOX";

	/**
	 * Returns the database's achievement object unchanged, which becomes the nested value under
	 * SHARE_FISH_ACHIEVE_INFO.
	 */
	private static JSONObject getAchieveInfo() {
		DBUtil db = new DBUtil();
		return db.getAchieves();
	}

	/**
	 * 获取已经完成的任务的数量
	 */
	private static int getTaskCount() {
		// Like the other helpers, each call builds its own DBUtil.
		DBUtil db = new DBUtil();
		return db.completedTaskNum();
	}

}
