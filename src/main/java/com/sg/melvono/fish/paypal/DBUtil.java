/*
 * Stores the game's local data in one SQLite file: payment orders, per-type achievement records,
 * the player's task history, pet rows and a single player-profile row. Each public method opens a
 * writable handle with getWritableDatabase, runs one query, insert, update or statement, and
 * closes the handle again, mostly in a finally block. Only the order table is created by onCreate;
 * the achievement, task, pet and player tables exist only after initAchieveDB, initPetDB and
 * initUsersInformation have run, so those must be called before any method that touches them.
 * Achievement lists per type are cached in a static map that insertAchieve invalidates.
 */
package com.sg.melvono.fish.paypal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.sg.melvono.fish.FishTaskScreen;
import com.sg.melvono.fish.achieve.AchieveDomain;
import com.sg.melvono.fish.pet.PetDomain;
import com.sg.melvono.fish.util.ContextConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;

/**
 * SQLiteOpenHelper subclass; every instance opens the same database file, so several DBUtil
 * objects can coexist and all see the same rows.
 */
public class DBUtil extends SQLiteOpenHelper{
	private static final int USERALLCOMPLETEDACHIEVE=0;	//用户在所有的收集中都完成了成就了
	private static String DATABASE_NAME="fish";				//数据库名称
	private static String TABLE_NAME_ORDER="fish_order";//订单表
	private static String TABLE_NAME_SYSACHIEVE="fish_sys_achieve";	//系统成就表
	private static String TABLE_NAME_USERACHIEVE="fish_user_achieve";	//用户成就表
	private static String TABLE_NAME_USERTASK="fish_user_task";	//玩家当前的任务表
	private static String TABLE_NAME_PET="fish_user_pet";//宠物信息表
	private static String TABLE_NAME_USER="fish_user_information";	//玩家信息表
	/**
	 * Cache shared by all instances, keyed by achievement type; filled lazily by getAchieveByType,
	 * read by getSpeciestypeIsExit and cleared per type by insertAchieve so a new row is not
	 * hidden by a stale list.
	 */
	private static Map<Integer,ArrayList> useAchieve=new HashMap<Integer, ArrayList>();	//玩家在每个种类中的成就情况
	
	public DBUtil() {
        // The context comes from the cocos2d director's activity, so the director must already
        // have its activity set when a DBUtil is built; the version is 1, and SQLiteOpenHelper
        // calls onUpgrade only when this number rises.
        super(CCDirector.sharedDirector().getActivity(), DATABASE_NAME, null, 1);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	
	}
	
	/**
	 * 创建订单表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {	
		// Runs once, when the database file is first created; the other tables are made by the
		// init methods, because onCreate will not run again on an existing file.
		String table1sql="CREATE TABLE "+TABLE_NAME_ORDER+" (orderid varchar(255)  ,type INTEGER ,  complete INTEGER)";
		db.execSQL(table1sql);
	}
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
	
	/**
	 * 初始化成就数据库
	 */
	public void initAchieveDB(){
		SQLiteDatabase db = getWritableDatabase();
		
		try {
			// Probe query: if the achievement table is missing, SQLite throws and the catch below
			// creates it; if it exists, the cursor is closed and nothing else is done.
			Cursor result = db.query(true, 
					TABLE_NAME_USERACHIEVE, null, null, null, null, null, null, null);
			result.close();
		} catch (Exception e) {
			try {
				// The task table is created in the same branch, so it is only created when the
				// achievement table is missing; an existing achievement table means the task table
				// is assumed present too.
				String table3sql="CREATE TABLE  "+TABLE_NAME_USERACHIEVE+" (oid INTEGER PRIMARY KEY AUTOINCREMENT,sysid INTEGER,type INTEGER,completeTime long )";
				db.execSQL(table3sql);
				String table4sql="CREATE TABLE  "+TABLE_NAME_USERTASK+" (oid INTEGER PRIMARY KEY AUTOINCREMENT,taskid INTEGER,acceptTime long,completeTime long,isComplete INTEGER )";
				db.execSQL(table4sql);
				db.close();
			} catch (Exception e2) {
			}
		}
		if(db!=null){
			try {
				db.close();
				} catch (Exception e) {
				e.printStackTrace();
				}
		}
	}
	
	/**
	 * 初始化宠物信息
	 */
	public void initPetDB(){
		SQLiteDatabase db = getWritableDatabase();
		
		try {
			// Same probe-then-create pattern as initAchieveDB, here for the pet table alone.
			Cursor result = db.query(true, 
					TABLE_NAME_PET, null, null, null, null, null, null, null);
			result.close();
		} catch (Exception e) {
			try {
				String table3sql="CREATE TABLE  "+TABLE_NAME_PET+" (id INTEGER,level INTEGER,exp INTEGER,type INTEGER )";
				db.execSQL(table3sql);
				db.close();
			} catch (Exception e2) {
			}
		}
		if(db!=null){
			try {
				db.close();
				} catch (Exception e) {
				e.printStackTrace();
				}
		}
	}
	
	/**
	 * 初始化玩家信息数据库
	 */
	public void initUsersInformation(){
		SQLiteDatabase db = getWritableDatabase();
		try {
			Cursor result = db.query(true, 
					TABLE_NAME_USER, null, null, null, null, null, null, null);
			result.close();
		} catch (Exception e) {
			try {
				// The player table has one row per id, and all reads and updates select id 1, so
				// the row seeded just after creation is the one the game uses.
				String table3sql="CREATE TABLE  "+TABLE_NAME_USER+" (id INTEGER,level INTEGER,exp INTEGER,yulei INTEGER,lunpan INTEGER,haixing INTEGER )";
				db.execSQL(table3sql);
				// Seeds level, exp and the three item counts with zeros; this runs only on the
				// first call, when the probe query failed.
				insertUsersInformation(1, 0, 0, 0, 0, 0);
				
			} catch (Exception e2) {
			}
		}finally{
			if(db!=null){
				try {
					db.close();
					} catch (Exception e) {
					e.printStackTrace();
					}
			}
		}
	}
	/**
	 * 插入玩家初始信息
	 * @param id
	 * @param level
	 * @param exp
	 * @param yulei
	 * @param lunpan
	 * @param haixing
	 */
	public void insertUsersInformation(int id,int level,int exp,int yulei,int lunpan,int haixing){
		SQLiteDatabase db = getWritableDatabase();
		try {
			ContentValues content = new ContentValues();
			// The id argument is not used; the row is always stored with id 1, the key that
			// getUserInformation and both update methods select.
			content.put("id", 1);
			content.put("level", level);
			content.put("exp", exp);
			content.put("yulei",yulei);
			content.put("lunpan",lunpan);
			content.put("haixing",haixing);
			db.insert(TABLE_NAME_USER, null, content);
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		}finally{
			if(db!=null){
				try {
					db.close();
					} catch (Exception e) {
					e.printStackTrace();
					}
			}
		}
	}
	/**
	 * 获取用户的信息数组（0，1，2，3，4 依次代表等级，经验，鱼雷数量，轮盘数量,海星数量）
	 * @return
	 */
	public int[] getUserInformation(){
		SQLiteDatabase db = getWritableDatabase();
		Cursor result = null;
		int[] user=null;
		try {
			// Only the row with id 1 is read; the cursor columns follow the order of the column
			// array, so index 0 is level through index 4 for haixing.
			String wheresql="id= 1";
			result = db.query(true, 
					TABLE_NAME_USER, new String[]{"level","exp","yulei","lunpan","haixing"}, wheresql, null,
					null, null, null, null);
			// Returns null when no row with id 1 exists or the query fails; a row with level 3 and
			// exp 120 gives user[0]=3 and user[1]=120.
			if(result.moveToNext()){	
				user=new int[5];
				user[0]=result.getInt(0);
				user[1]=result.getInt(1);
				user[2]=result.getInt(2);
				user[3]=result.getInt(3);
				user[4]=result.getInt(4);
			}
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		}finally{
			if(result!=null){result.close();}
			if(db!=null){
				try {
					db.close();
					} catch (Exception e) {
					e.printStackTrace();
					}
			}
		}
		return user;
	}
	/**
	 * 更新玩家信息
	 * @param level
	 * @param exp
	 * @param yulei
	 * @param lunpan
	 * @param haixing
	 */
	public void updateUserInformation(int level,int exp,int yulei,int lunpan,int haixing){
		SQLiteDatabase db = getWritableDatabase();
		int id=1;
		// Every column except id is overwritten, so callers must pass the current values of the
		// fields they do not mean to change.
		String whereSql="id=" + id;
		try {
			ContentValues content = new ContentValues();
			content.put("level", level);
			content.put("exp", exp);
			content.put("yulei", yulei);
			content.put("lunpan", lunpan);
			content.put("haixing",haixing);
			db.update(TABLE_NAME_USER, content, whereSql, null);
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		}finally{
			if(db!=null){
				try {
					db.close();
					} catch (Exception e) {
					e.printStackTrace();
					}
			}
		}
	}
	
	/**
	 * 更新玩家的经验值
	 * @param exp
	 */
	public void updateCoinByService(int exp){
		SQLiteDatabase db = getWritableDatabase();
		int id=1;
		String whereSql="id=" + id;
		try {
			ContentValues content = new ContentValues();
			content.put("exp", exp);
			// Writes only the exp column of row 1, leaving level and the three counts as stored.
			db.update(TABLE_NAME_USER, content, whereSql, null);
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		}finally{
			if(db!=null){
				try {
					db.close();
					} catch (Exception e) {
					e.printStackTrace();
					}
			}
		}
	}
	
	/**
	 * 插入宠物信息
	 * @param id
	 * @param level
	 * @param exp
	 * @param type
	 */
	public void insertPet(int id,int level,int exp,int type){
		SQLiteDatabase db = getWritableDatabase();
		try {
			ContentValues content = new ContentValues();
			content.put("id", id);
			content.put("level", level);
			content.put("exp", exp);
			content.put("type", type);
			// No uniqueness check is made, so inserting an existing id adds a second row with that
			// id.
			db.insert(TABLE_NAME_PET, null, content);
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		} finally{
			db.close();
		}
	}
	
	/**
	 * 通过编号获取宠物信息
	 * @param id
	 * @return
	 */
	public PetDomain getPetInformationById(int id){
		SQLiteDatabase db = getWritableDatabase();
		Cursor result = null;
		PetDomain pet=null;
		try {
			String wheresql="id= "+id;
			// Distinct query on level, exp and type; when several rows share the id only the first
			// returned row is used.
			result = db.query(true, 
					TABLE_NAME_PET, new String[]{"level","exp","type"}, wheresql, null,
					null, null, null, null);
			// The returned object has level, exp and type set but no id; null is returned when no
			// row matches or the query fails.
			if(result.moveToNext()){
				pet=new PetDomain();
				pet.setLevel(result.getInt(0));
				pet.setExp(result.getInt(1));
				pet.setType(result.getInt(2));
			}
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		}finally{
			if(result!=null){result.close();}
			if(db!=null){db.close();}
		}
		return pet;
	}
	
	/**
	 * 更新宠物信息
	 * @param id
	 * @param level
	 * @param exp
	 */
	public void updatePetInformation(int id,int level,int exp){
		SQLiteDatabase db = getWritableDatabase();
		String whereSql="id=" + id;
		try {
			ContentValues content = new ContentValues();
			content.put("level", level);
			content.put("exp", exp);
			// Changes level and exp of every row with this id, leaving type unchanged.
			db.update(TABLE_NAME_PET, content, whereSql, null);
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		}finally{
			db.close();
		}
	}
	
	/**
	 * 插入系统生成的订单
	 * @param orderid
	 * @param type
	 * @param complete
	 */
	public void insertOrder(String orderid,int type,int complete){
		SQLiteDatabase db = getWritableDatabase();
		try {
			ContentValues content = new ContentValues();
			content.put("orderid", orderid);
			content.put("type", type);
			content.put("complete", complete);
			db.insert(TABLE_NAME_ORDER, null, content);
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		} finally{
			db.close();
		}
	}
	
	
	
	/**
	 * 通过订单号获取未完成订单的类型，没有则返回-1
	 * @param orderid
	 */
	public int getOrderType(String orderid){
		SQLiteDatabase db = getWritableDatabase();
		Cursor result = null;
		// Stays -1 when no row has this order id with complete=0, or when the query throws.
		int type=-1;
		try {
			String wheresql="orderid=? and complete=0";
			// The order id is bound as a selection argument, so it is passed as a value rather
			// than spliced into the SQL text.
			result = db.query(true, 
					TABLE_NAME_ORDER, new String[]{"orderid","type","complete"}, wheresql, new String[]{orderid},
					null, null, null, null);
			if(result.moveToNext()){
				// Column 1 is type, following the order of the requested column array.
				type=result.getInt(1);
			}
			result.close();
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		}finally{
			db.close();
		}
		return type;
	}
	//更新：通过订单号将订单标记为已完成
	public void completeOrder(String orderid){
			// Marks every row with this order id as complete=1, after which getOrderType returns
			// -1 for it; there is no try/catch here, so an SQL error propagates to the caller.
			String table1sql="update  "+TABLE_NAME_ORDER+" set complete=1 where orderid=?";
			SQLiteDatabase db = getWritableDatabase();
			db.execSQL(table1sql, new Object[]{orderid});
			db.close();
	}
	
	/**
	 * 获取玩家在成就收集中种类的成就情况
	 * @param type
	 * @return
	 */
	public ArrayList getAchieveByType(int type){
		// A cached list is returned as is, even an empty one, without touching the database.
		ArrayList dbList=useAchieve.get(type);
		if(dbList==null){
			dbList=new ArrayList<AchieveDomain>();
			SQLiteDatabase db = getWritableDatabase();
			Cursor result = null;
			try {
				String wheresql="type="+type;
				// Distinct on sysid and type, so duplicate achievement rows collapse into one list
				// entry.
				result = db.query(true, 
						TABLE_NAME_USERACHIEVE, new String[]{"sysid","type"}, wheresql, null,
						null, null, null, null);
				result.moveToFirst();
				while(!result.isAfterLast()){
					AchieveDomain ach=new AchieveDomain();
					int sysid=result.getInt(0);
					// The cursor is advanced right after reading sysid; the loop ends once it
					// moves past the last row, and an empty result leaves the list empty.
					result.moveToNext();
					ach.setOid(sysid);
					ach.setType(type);
					dbList.add(ach);
				}
				// Caching happens only after the loop completes, so if the query throws, the
				// partly filled list is returned but not stored, and the next call queries again.
				useAchieve.put(type, dbList);
			} catch (Exception e) {
				Log.v(this.getClass().getName(), "err", e);
			}finally{
				if(result!=null){result.close();}
				db.close();
			}
		}
		return dbList;
	}
	
	/**
	 * 判断玩家在某些pet收集类型中是否已经完成某一pet的收集
	 * @param sysid
	 * @param type
	 * @return
	 */
	public boolean getSpeciestypeIsExit(int sysid,int type){

		// The cache of the given type is checked first; a hit returns true without a query.
		ArrayList<AchieveDomain> achs=useAchieve.get(type);
		if(achs!=null){
			for(int i=0;i<achs.size();i++){
				if(sysid==achs.get(i).getOid()) return true;
			}
		}
		SQLiteDatabase db = getWritableDatabase();
		Cursor result = null;
		boolean flag=false;
		try {
			// The database fallback filters on sysid only, so a row with that sysid under any type
			// makes the result true.
			String wheresql="sysid="+sysid;
			result = db.query(true, 
					TABLE_NAME_USERACHIEVE, new String[]{"oid","sysid","type"}, wheresql, null,
					null, null, null, null);
			if(result.getCount()>0){
				flag=true;
			}
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		}finally{
			if(result!=null){result.close();}
			db.close();
		}
		
		return flag;
	}
	
	/**
	 * 插入已经完成的成就
	 * @param sysid
	 * @param type
	 */
	public void insertAchieve(int sysid,int type){
		SQLiteDatabase db = getWritableDatabase();
		try {
			ContentValues content = new ContentValues();
			content.put("sysid", sysid);
			content.put("type", type);
			// completeTime is stored in epoch milliseconds from System.currentTimeMillis.
			content.put("completeTime", System.currentTimeMillis());
			db.insert(TABLE_NAME_USERACHIEVE, null, content);
			// Dropping this type's cache entry forces the next getAchieveByType call to reload
			// from the table and include the new row.
			useAchieve.remove(type);
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		} finally{
			db.close();
		}
	}
	
	/**
	 * 获取玩家在所有种类完成的成就
	 * @return
	 */
	public ArrayList getAchieves(){
		 SQLiteDatabase db = getWritableDatabase();
		 ArrayList<AchieveDomain> dbList=new ArrayList<AchieveDomain>();
		Cursor result = null;
		try {
			 String sql="select sysid,type,completeTime from "+TABLE_NAME_USERACHIEVE;
			 // Reads the whole achievement table each call, bypassing the cache, and also returns
			 // completeTime for each row.
			 result = db.rawQuery(sql, null);
			 result.moveToFirst();
				while(!result.isAfterLast()){
					AchieveDomain ach=new AchieveDomain();
					int sysid=result.getInt(0);
					int type=result.getInt(1);
					long time=result.getLong(2);
					result.moveToNext();
					ach.setOid(sysid);
					ach.setType(type);
					ach.setCompleteTime(time);
					dbList.add(ach);
				}
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		}finally{
			if(result!=null){result.close();}
			db.close();
		}
		return dbList;
	}
	
//*************************************************************下面所有方法都是涉及任务的方法	
	
	/**
	 * 获取一个未完成的任务
	 * @return 0:oid 1:taskid 2:isComplete
	 */
	public int[] getInCompleteTask(){
		SQLiteDatabase db = getWritableDatabase();
		Cursor result = null;
		// Defaults to {0,0,0}, which the caller receives when no row has isComplete 2 or 3 or the
		// query fails.
		int task[]=new int[3];
		try {
			String wheresql="isComplete=2 or isComplete=3";
			// Only the first matching row is read, even if several tasks have status 2 or 3.
			result = db.query(true, 
					TABLE_NAME_USERTASK, new String[]{"oid","taskid","isComplete"}, wheresql, null,
					null, null, null, null);
			result.moveToFirst();
			if(!result.isAfterLast()){
				task[0]=result.getInt(0);
				task[1]=result.getInt(1);
				task[2]=result.getInt(2);
			}
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		}finally{
			if(result!=null){result.close();}
			db.close();
		}
		return task;
	}

	/**
	 * 获取最近完成任务的时间
	 * @return
	 */
	public long getLastCompleteTaskTime(){
		SQLiteDatabase db = getWritableDatabase();
		Cursor result = null;
		long time =0;
		try {
			// The ORDER BY and LIMIT ride in the selection text, which query places right after
			// WHERE, so this returns the status-1 row with the highest oid, that is, the latest
			// inserted one.
			String wheresql="isComplete=1 order by oid desc limit 0,1";
			result = db.query(true, 
					TABLE_NAME_USERTASK, new String[]{"oid","taskid","completeTime"}, wheresql, null,
					null, null, null, null);
			result.moveToFirst();
			if(!result.isAfterLast()){
				// Stays 0 when no task has status 1.
				time =result.getLong(2);
			}
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		}finally{
			if(result!=null){result.close();}
			db.close();
		}
		return time;
	}
	
	/**
	 * 获取最后一个任务的编号
	 * @return
	 */
	public int[] getLastTask(){
		SQLiteDatabase db = getWritableDatabase();
		Cursor result = null;
		// One slot is enough because the query is limited to one row; an empty table returns {0}.
		int[] task=new int[1];
		try {
			// Picks the task row with the highest oid whatever its status, including failed or
			// completed rows.
			String sql="select taskid from "+TABLE_NAME_USERTASK+" order by oid desc limit 0,1";
			result = db.rawQuery(sql, null);
			result.moveToFirst();
			int i=0;
			while(!result.isAfterLast()){
				task[i]=result.getInt(0);
				i++;
				result.moveToNext();
			}
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		}finally{
			if(result!=null){result.close();}
			db.close();
		}
		return task;
	}
	
	/**
	 * 接受新任务，插入数据库
	 * @param taskid
	 */
	public void insertTask(int taskid){
		SQLiteDatabase db = getWritableDatabase();
		try {
			ContentValues content = new ContentValues();
			content.put("taskid", taskid);
			content.put("acceptTime", System.currentTimeMillis());
			content.put("isComplete", ContextConfigure.TASKCOMPLETING);
			// The new row id is stored in a static field on FishTaskScreen so later updates can
			// target this row by oid; insert returns -1 on failure, which would be stored as well.
			FishTaskScreen.acceptTaskDBId=Long.valueOf(db.insert(TABLE_NAME_USERTASK, null, content)).intValue();
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		} finally{
			db.close();
		}
	}

	/**
	 * 完成任务更改数据库
	 * @param dbid
	 */
	public void updateCompleteTask(int dbid){
		SQLiteDatabase db = getWritableDatabase();
		// The row is chosen by its autoincrement oid, as stored in FishTaskScreen.acceptTaskDBId
		// by insertTask.
		String whereSql="oid=" + dbid;
		try {
			ContentValues content = new ContentValues();
			content.put("isComplete", ContextConfigure.TASKCOMPLETED);
			// The completion time written here is what getLastCompleteTaskTime later returns.
			content.put("completeTime", System.currentTimeMillis());
			db.update(TABLE_NAME_USERTASK, content, whereSql, null);
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		}finally{
			db.close();
		}
	}
	
	/**
	 * 任务失败更改数据库
	 * @param dbid
	 */
	public void updateFailTask(int dbid){
		SQLiteDatabase db = getWritableDatabase();
		String whereSql="oid=" + dbid;
		try {
			ContentValues content = new ContentValues();
			content.put("isComplete", ContextConfigure.TASKFAIL);
			// Only the status changes; acceptTime and any completeTime stay as they were.
			db.update(TABLE_NAME_USERTASK, content, whereSql, null);
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		}finally{
			db.close();
		}
	}

	/**
	 * 放弃过去的任务
	 * @param dbid
	 */
	public void giveupTask(int dbid){
		SQLiteDatabase db = getWritableDatabase();
		// Deletes the row outright, so it no longer counts in getLastTask or completedTaskNum.
		String sql="delete from " + TABLE_NAME_USERTASK+" where oid="+dbid;
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		}finally{
			db.close();
		}
	}
	
	/**
	 * 重新开始过去的任务
	 * @param dbid
	 */
	public void updateOldTask(int dbid){
		SQLiteDatabase db = getWritableDatabase();
		String whereSql="oid=" + dbid;
		try {
			ContentValues content = new ContentValues();
			// Reuses the existing row: acceptTime is reset to now and the status set back to
			// TASKCOMPLETING, while the old completeTime is left in place.
			content.put("acceptTime", System.currentTimeMillis());
			content.put("isComplete", ContextConfigure.TASKCOMPLETING);
			db.update(TABLE_NAME_USERTASK, content, whereSql, null);
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		}finally{
			db.close();
		}
	}

	/**
	 * 获取已完成任务的数量
	 * @return
	 */
	public int completedTaskNum(){
		SQLiteDatabase db = getWritableDatabase();
		Cursor result = null;
		int record=0;
		try {
			String wheresql="isComplete=1";
			result = db.query(true, 
					TABLE_NAME_USERTASK, new String[]{"oid"}, wheresql, null,
					null, null, null, null);
			// The distinct column is the primary key oid, so the count equals the number of rows
			// with isComplete=1.
			record=result.getCount();
		} catch (Exception e) {
			Log.v(this.getClass().getName(), "err", e);
		}finally{
			if(result!=null){result.close();}
			db.close();
		}
		
		return record;
	}
	
	/**
	 * 将最近完成任务的完成时间改为两小时前
	 */
	public void updateCompleteTaskTime(){
		SQLiteDatabase db = getWritableDatabase();
		Cursor result = null;
			try {
				int task[]=new int[2];
				// Same trick as getLastCompleteTaskTime: ordering and limit sit in the selection
				// text to pick the latest status-1 row.
				String wheresql="isComplete=1 order by oid desc limit 0,1";
				result = db.query(true, 
						TABLE_NAME_USERTASK, new String[]{"oid","completeTime"}, wheresql, null,
						null, null, null, null);
				result.moveToFirst();
				
				if(!result.isAfterLast()){
					task[0]=result.getInt(0);
					task[1]=result.getInt(1);
				}
				// AUTOINCREMENT oids start at 1, so task[0] still 0 means no completed row was
				// found and nothing is updated.
				if(task[0]>0){
					 String whereSql="oid=" + task[0];
					ContentValues content = new ContentValues();
					// 7200000 ms is two hours; with a current time of 10,000,000 ms the stored
					// completeTime becomes 2,800,000.
					content.put("completeTime",System.currentTimeMillis()-7200000);
					db.update(TABLE_NAME_USERTASK, content, whereSql, null);
				}
			} catch (Exception e) {
				Log.v(this.getClass().getName(), "err", e);
			}finally{
				if(result!=null){result.close();}
				db.close();
			}
	}
	
}
