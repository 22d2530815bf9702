/*
 * Holds the game's tuning tables, timing values, server addresses, sound ids and a few mutable
 * static settings, all used as public statics with no instances. The only method,
 * fishInitChangeTime, reads the shared GAMELEVEL, so its result follows whatever level other code
 * last stored there. In levelAndNetPar, column 0 is the level, so the row index is the level minus
 * 1, and column 2 is a running total of column 1: level 3 gives 2592 + 1481 = 4073. Each PetExp
 * row grows about 1.3 times per step, as 6000 to 7800 to 10140, and each PetAdd row holds
 * multiples of its first entry.
 */
package com.sg.melvono.fish.util;

import com.sg.melvono.fish.google.FishActivity;

/**
 * 配置变量
 *
 */
public class ContextConfigure {
	
	/**
	 * Every branch, the final else included, returns 6, so the interval is 6 for any GAMELEVEL,
	 * including zero, negatives and levels above 90; changing one return value changes only that
	 * bucket.
	 */
	public static int fishInitChangeTime(){
		// Buckets are tested top down: up to 9 (zero and negatives fall here too), then 10 to 19,
		// then ten-level steps through 59, then five-level steps through 89, and 90 or more
		// reaches the else.
		if(GAMELEVEL<=9){
			return 6;//初始化环境(池塘雪底冰面)切换时间间隔
		}else if(GAMELEVEL>=10 && GAMELEVEL<=19){
			return 6;
		}else if(GAMELEVEL>=20 && GAMELEVEL<30){
			return 6;
		}else if(GAMELEVEL>=30 && GAMELEVEL<40){
			return 6;
		}else if(GAMELEVEL>=40 && GAMELEVEL<50){
			return 6;
		}else if(GAMELEVEL>=50 && GAMELEVEL<60){
			return 6;
		}else if(GAMELEVEL>=60 && GAMELEVEL<65){
			return 6;
		}else if(GAMELEVEL>=65 && GAMELEVEL<70){
			return 6;
		}else if(GAMELEVEL>=70 && GAMELEVEL<75){
			return 6;
		}else if(GAMELEVEL>=75 && GAMELEVEL<80){
			return 6;
		}else if(GAMELEVEL>=80 && GAMELEVEL<85){
			return 6;
		}else if(GAMELEVEL>=85 && GAMELEVEL<90){
			return 6;
		}else{
			return 6;
		}
	}
	 
	//配置的level和炮弹威力倍数与鱼所值金币关系
	public static int[][] levelAndNetPar ={
		{1,1238,1238,5,20},
		{2,1354,2592,5,20},
		{3,1481,4073,5,20},
		{4,1620,5693,5,20},
		{5,1773,7466,5,20},
		{6,1939,9405,5,20},
		{7,2122,11527,5,20},
		{8,2321,13848,5,20},
		{9,2539,16387,5,20},
		{10,2778,19165,5,20},
		{11,3039,22204,6,20},
		{12,3325,25529,6,20},
		{13,3637,29166,6,20},
		{14,3979,33145,6,20},
		{15,4353,37498,6,20},
		{16,4762,42260,6,20},
		{17,5210,47470,6,20},
		{18,5700,53170,6,20},
		{19,6235,59405,6,20},
		{20,6821,66226,6,20},
		{21,7463,73689,6,20},
		{22,8164,81853,6,20},
		{23,8932,90785,6,20},
		{24,9771,100556,6,20},
		{25,10690,111246,6,20},
		{26,11694,122940,6,20},
		{27,12794,135734,6,20},
		{28,13996,149730,6,20},
		{29,15312,165042,6,20},
		{30,16751,181793,6,20},
		{31,18326,200119,6,20},
		{32,20049,220168,6,20},
		{33,21933,242101,6,20},
		{34,23995,266096,6,20},
		{35,26250,292346,6,20},
		{36,28718,321064,6,20},
		{37,31417,352481,6,20},
		{38,34371,386852,6,20},
		{39,37601,424453,6,20},
		{40,41136,465589,6,20},
		{41,45003,510592,7,22},
		{42,49233,559825,7,22},
		{43,53861,613686,7,22},
		{44,58924,672610,7,22},
		{45,60220,732830,7,22},
		{46,61545,794375,7,22},
		{47,62899,857274,7,22},
		{48,64283,921557,7,22},
		{49,65697,987254,7,22},
		{50,67142,1054396,7,22},
		{51,68619,1123015,8,22},
		{52,70129,1193144,8,22},
		{53,71672,1264816,8,22},
		{54,73249,1338065,8,22},
		{55,74860,1412925,8,22},
		{56,76507,1489432,8,22},
		{57,78190,1567622,8,22},
		{58,79910,1647532,8,22},
		{59,81668,1729200,8,22},
		{60,83465,1812665,8,22},
		{61,85301,1897966,9,24},
		{62,87178,1985144,9,24},
		{63,89096,2074240,9,24},
		{64,91056,2165296,9,24},
		{65,93059,2258355,9,24},
		{66,95106,2353461,9,24},
		{67,97199,2450660,9,24},
		{68,99337,2549997,9,24},
		{69,101523,2651520,9,24},
		{70,103756,2755276,9,24},
		{71,106039,2861315,9,24},
		{72,108372,2969687,9,24},
		{73,110756,3080443,9,24},
		{74,113192,3193635,9,24},
		{75,115683,3309318,9,24},
		{76,118228,3427546,9,24},
		{77,120829,3548375,9,24},
		{78,123487,3671862,9,24},
		{79,126204,3798066,9,24},
		{80,128980,3927046,9,24},
		{81,131818,4058864,9,26},
		{82,134718,4193582,9,26},
		{83,137681,4331263,9,26},
		{84,140710,4471973,9,26},
		{85,143806,4615779,9,26},
		{86,146970,4762749,9,26},
		{87,150203,4912952,9,26},
		{88,153507,5066459,9,26},
		{89,156885,5223344,9,26},
		{90,160336,5383680,9,26}
	};
	
	/**
	 * Eleven rows of sixteen values each, and in every column the values rise from one row to the
	 * next, as the first column goes 26.25, 33.60, 36.75 up to 95.55; a row index outside 0 to 10
	 * or a column outside 0 to 15 throws ArrayIndexOutOfBoundsException.
	 */
	public static double[][] normal = {
								       
					//      分裂鱼      甲鱼        河豚       }x2.0    金鲨鱼     金鲳鱼   }x2.1  炸弹  金鱼  }x  翻式鱼 }x鞭炮鱼   鞭炮鱼    写轮眼  }x 科技鱼  x科技鱼2 }
					 {26.25,      20.0,    	10.0,   	2.0,       1.0,     0.59,       0.5,    0.4,0.3, 0.24,0.09,0.19, 0.05, 0.45,         0.1  , 0.35},//数据列表1
					 {33.60,			25.0, 	   15.0,         3.0,        3.0, 1.98, 1.49,0.99, 0.69,0.48,0.23,0.38, 0.09,1.29 ,       0.24, 0.85},//2
				     {36.75,          32.00,      30.00,         4.0,        6.0, 3.47, 2.18,1.49, 1.09, 0.71,0.37,0.62, 0.18, 1.88,      0.38, 1.30},//3
					 {49.35,          43.00,       38.50,         5.0,      9.0, 4.46, 2.97,1.98, 1.29,  0.95,0.46,0.86,  0.28, 2.48,          0.47, 1.6},//4
					 {61.95,          54.00,       48.00,         6.0,        12.0, 5.94, 4.16,2.57, 1.78, 1.19,0.55,1.05, 0.37, 3.37,       0.56, 2.0},//5
					 {74.55,          64.00,       55.70,         7.0,      17.0, 7.92, 5.45,3.76, 2.28, 1.43,0.69,1.33, 0.51, 4.55,          0.70, 2.5},//6   		
					 {87.15,          75.00,       65.00,         8.0,      21.0, 9.9, 6.93,5.35, 3.17,1.66,0.92,1.55,0.69,  6.14,          0.84, 3},//7  冲击波开始切换成金鱼
					 {89.25,          77.00,       67.00,         9.0,      22.0, 10.89, 7.92,6.14, 4.16,1.9,1.1,1.71,0.87,  7.13,          1.01, 3.02},//8
					 {91.35,          79.00,       69.00,         10.0,      23.0, 11.88, 8.91,6.93, 5.15,2.14,1.29,1.9,1.06,  8.12,          1.1, 3.04},//9
					 {93.45,          80.00,       70.00,         11.0,      24.0, 12.87, 9.9,7.72, 6.14,  2.38,1.38,2.09,1.15,  9.11,         1.20, 3.06},//10
					 {95.55,          82.00,       72.00,         12.0,      25.0, 13.86, 10.89,8.51, 7.13, 2.61,1.47,2.28,1.24,  10.1,        1.29, 3.08} //11
			
				};
	//帮助中等级上升描述中的加成	 a b c d   ...
	public static double[][] PetAdd = {
		                               //鲨鱼
			                           {0.5,1,1.5,2,2.5,3,3.5,4,4.5,5},
			                           //翻车水母
			                           {1,2,3,4,5,6,7,8,9,10},
			                           //盖世章鱼
			                           {2,4,6,8,10,12,14,16,18,20},
			                           //科技大鲨鱼
			                           {5,10,15,20,25,30,35,40,45,50}
	                                  };
	//宠物ExpLevelUp(int type)升级表、
	public static int[][] PetExp ={
		                            //鲨鱼,
		                            {6000,7800,10140,13182,17137,22278,28961,37649,48944,63627},
		                            //水母
		                            {6500,8450,10985,14281,18565,24135,31376,40789,53026,68934},
		                            //章鱼
		                            {7000,9100,11830,15379,19993,25991,33788,43924,57101,74231},
		                            //大鲨
		                            {7500,9750,12675,16478,21421,27847,36201,47061,61179,79533}
	                               };
	//宠物养成中关卡设定(容量 威力耐久)
	public static int[][] PetNet ={{1,5,20},{2,5,20},{3,6,20},{4,6,20},{5,7,20},{6,7,20},{7,8,20},{8,8,20},{9,9,20},{10,9,20}
	                              };
	
	/**
	 * Each of these three server addresses is a fixed string; the two bulletin addresses differ
	 * only in their eventSubmit parameter, list versus count, and their appid value is the same
	 * number as GAMEID, so the two have to change together.
	 */
	public static final String NEWGAME ="http://www.fishgame.example/newgame?eventSubmit_getNowid"; //留存率后台接口
	public static final String NOTICELISTURL ="http://www.fishgame.example/bulletin?eventSubmit_list=true&appid=4"; //公告列表后台地址
	public static final String NOTICECOUNTURL ="http://www.fishgame.example/bulletin?eventSubmit_count=true&appid=4"; //公告条数后台地址
	 
	 
	//设置点击方式为常量
	public static final int CLICKMENUSETTING = 1;		//点击菜单部分
	public static final int CLICKFISHSETTING = 2;		//点击游戏部分
	
	public static final int BASELASER = 52;
	
	
	
	//出分常量
	public static final int  COIN_Y = 5;//出分的y坐标
	/**
	 * Computed once, when this class is first initialized, from FishActivity.DEVICE_WIDTH, so a
	 * later change to that width does not move it; with a width of 800 it is 400 + 172 = 572.0.
	 */
	public   static final  float COIN_X = (FishActivity.DEVICE_WIDTH/2.0f)+172;//出分的x坐标
	/**
	 * Not final, unlike its neighbours, so other code can change this threshold at run time and
	 * every reader sees the one shared value.
	 */
	public   static  int COINSLESSTHAN = 10; 
	public   static final  int COINSHOWVAR = 180; 
	
	
	public   static final float LASERFIRELASTTIME = 1.5f;//激光炮开火后, 持续时间
	
	/**
	 * The net position box runs from 120 to 680 on X and from 72 to 408 on Y, a 560 by 336 area;
	 * each minimum must stay below its maximum or the range is empty.
	 */
	public   static final float NetIntervalTime = 0.1f; //网显示时间间隔
	public   static final float NetPositionMixX = 120.00001f; //网随机显示位置最小距离X
	public   static final float NetPositionMaxX = 680.0f; //网随机显示位置最大距离X
	public   static final float NetPositionMixY = 72.0f; //网随机显示位置最小距离Y
	public   static final float NetPositionMaxY = 408.0f; //网随机显示位置最大距离Y
	public   static final float NetPositionRange = 0.7f;// 网与鱼范围比例
	
	/**
	 * Units differ within this group: Tide_IntervalTime is in seconds but FISHESCAPETIME is in
	 * milliseconds, so a 270 second tide sits beside a 2000 ms escape, and the two must be
	 * converted before they are compared.
	 */
	public   static final float Tide_BG_Activity_Time = 2.0f; //潮汐背景动画切换时间
	public   static final int Tide_IntervalTime = 270; //(秒)潮汐持续时间
	public   static final int Tide_FISH_TIMES_V = 4; //(倍数)潮汐生成鱼个数变化值
	public   static final int FISHESCAPETIME = 2000;  //(毫妙数)潮汐逃跑时间
 
	public   static final int FISHESCAPE_TIMES_V = 2; //逃跑时增加鱼数量个数 
	/**
	 * Both odds are percentages, so 20 means one chance in five and 100 means every time.
	 */
	public   static final int FISHESCAPEODDS = 20;  //逃跑时鱼生成几率   20%
	public   static final int SEVENFISHESCAPEODDS = 100;  //逃跑时鱼生成几率   100%
	
	public   static final double  SYSFISHRANDOMHigh= 0.6; //(倍率)正常随机鱼生成坐标 Y值
	public   static final double  SYSFISHRANDOLow= 1.2; //正常随机鱼生成坐标 Y值 
	/**
	 * The system spawn delay is bounded by 15 and 30, and the pet move time by 5 and 7; each lower
	 * bound must stay at or below its upper bound.
	 */
	public   static final int   SYSFISHRANDOMMIXTIME = 15;//系统生成鱼时间随机最小时间
	public   static final int   SYSFISHRANDOMMAXTIME = 30;//系统生成鱼时间随机最大时间
	
	public   static final float  PetMoveMixtime = 5;//宠物移动最小时间
	public   static final float  PetMoveMaxtime = 7;//宠物移动最大时间
	
	/**
	 * Coin amounts are plain ints; SYSINITCOINS sets the starting balance and the others set the
	 * sizes of timed or per-kill grants.
	 */
	public   static final int   SYSPERMINGIVECOINS = 7; //系统定时赠送金币数
	public     static final int   SYSINITCOINS = 200; //新手初始200分
	public   static final int   SYSPERMINGIFTADD = 1000; //连续开10分钟网， 赠送100(需连续赠送5次为500.1000..)
	public   static final int   SYSPERMINGIFTNUMM = 1001; //连续开10分钟网， 赠送100(需连续赠送5次为500.1000..)
	public   static final int   SYSSERVICEPERMINGIVECOINS = 1; //(只有官方使用)每只鱼死亡获得金币
	
	/**
	 * Animation durations are floats, ranging from 0.5 for the high-coin animation to 7.0 for the
	 * hundred-point animation.
	 */
	public static   final float  LEVELUPANIMATIONTIME  = 2.0f; //升级动画显示时间
	public static   final float  ACHIEVEANIMATIONTIME  = 5.0f; //成就动画显示时间
	public static   final float  HIGHCOINANIMATIONTIME  = 0.5f; //较高金币动画显示时间
	public static   final float  NORMALCOINANIMATIONTIME  = 1.0f; //普通金币动画显示时间
	public static   final float  HUNDREDCOINANIMATIONTIME  = 7.0f; //百分金币动画显示时间
	
	public   static final int   FIRENETTAGVALUE = 999;//增加炮弹威力标签
	public   static final int   FIREHAVEFISHVALUE = 5;//增加炮弹威力计数
	
	
	/**
	 * The sound ids run from 1 to 8 and then from 10 to 35; no constant here takes 9 and no two
	 * share a value, so a new sound needs a number that is not yet used.
	 */
	public   final static int MUSIC_coinanimate = 1;//金币缩放声音
 	public   final static int MUSIC_coinsnone = 2;//出分声音
 	public   final static int MUSIC_fire = 3;//开炮射击
 	public   final static int MUSIC_firechange = 4;//炮倍调整
 	public   final static int MUSIC_highpoints = 5;//高分音效
 	public   final static int MUSIC_hundredpoints = 6;//百分音效
 	public   final static int MUSIC_laserpush = 7;//激光推炮
 	public   final static int MUSIC_laserfire = 8;//激光开炮
 	
  	public   final static int MUSIC_level = 10;//升级音效
  	public   final static int MUSIC_opennet = 11;//开网音效
 	public   final static int MUSIC_syspermincoins = 12;//系统每分钟赠送金币
 	public   final static int MUSIC_pause = 13;//游戏暂停
 	public   final static int MUSIC_tide = 14;//潮汐音效
 	public   final static int MUSIC_seamaid = 15;//海皇倍率诞生
 	public   final static int MUSIC_achieve = 16;//成就获得
 	public   final static int MUSIC_camera = 17;//照相机
 	public   final static int MUSIC_yulei1fire = 18;//鱼雷1射击
 	public   final static int MUSIC_yulei1push = 19;//鱼雷1推炮
 	public   final static int MUSIC_lunpanspin = 20;//轮盘转动
 	public   final static int MUSIC_monster1 = 21;//轮盘生成怪物
 	public   final static int MUSIC_spincoin = 22;//金币飞入奖励
 	public   final static int MUSIC_spinyulei1 = 23;//轮盘中鱼雷奖励
 	
 	
 	public   final static int MUSIC_lunpanbt = 24;//轮盘按钮点击音效
 	public   final static int MUSIC_lunpanGetCoin = 25;//轮盘中获得金币
 	public   final static int MUSIC_lunpanyulei1luodai = 26;//轮盘中鱼雷落袋
 	public   final static int MUSIC_lunpanluodai = 27;//轮盘中落袋
 	public   final static int MUSIC_spinstarfish = 28;//轮盘中海星怪物获得
 	public   final static int MUSIC_lunpanstarfishluodai = 29;//海星获得
 	
 	public   final static int MUSIC_starfishbt = 30;//点击海星
 	
 	public   final static int MUSIC_petLevelup = 31;//升级
 	public   final static int MUSIC_petpetpenguin = 32;//新宠物
 	public   final static int MUSIC_petbear = 33;//点击熊
 	public   final static int MUSIC_petcat = 34;//点击猫
 	public   final static int MUSIC_petseal = 35;//点击海豹
	
	/**
	 * GAMEP and LASERPROGREE are mutable shared state, starting at 1 and 0, while LASERBASE beside
	 * them is a fixed constant.
	 */
	public     static  float GAMEP = 1;//倍率监测
	public   static final int LASERBASE = 1500; //子弹威力大小基数
	public     static  int LASERPROGREE = 0; //子弹威力进度条
	
	/**
	 * Mutable and shared, starting at 1; fishInitChangeTime reads it, and nothing here limits it
	 * to the 1 to 90 levels that levelAndNetPar has rows for.
	 */
	public     static  int GAMELEVEL = 1; //游戏等级
	/**
	 * Both background values are mutable, with a count starting at 7 and an id starting at 0.
	 */
	public   static int FISHBGCOUNT = 7; //游戏背景数量

	public     static  int FISHBGID = 0; //鱼图片背景
	public     final static String APPURL = "http://www.fishgame.example/appVersion.aspx?";//版本更新地址
	public     final static String SERVEACTURL="http://www.fishgame.example/UseInviteCode.aspx?code="; //分享时激活后台接口地址
	public     final static String CHANNEL = "alipay";//发送渠道
	/**
	 * These are boxed Integer constants, so compare them with equals or by unboxing, not by
	 * reference identity.
	 */
	public     final static Integer INVITE_CODE_STATUS_USED=-1;//邀请码已经被用
	public     final static Integer INVITE_CODE_STATUS_NOT_EXIST=-2;//邀请码不存在
 	public     static final int GAMEID = 4;   //程序ID
 	public     static final boolean ISAID = true;  //程序是否有新手引导
 	public     static final boolean ISAUTOUPDATE = true;  //程序是否需要自动更新
 	
	/**
	 * These int codes are all distinct (1010 to 1060, plus 1070000), so each one can be told apart
	 * by its value.
	 */
	public final static int  FISHNET = 1020;
	public final static int  FISHFIRE = 1010;
 	public final static int   COINMUL = 1030;
 	public final static int   ACHIEVE = 1070000;
	public final static int   HighPOINTCOIN = 1040;
	public final static int   HundredPOINTCOIN = 1060;
	public final static int   Laser = 1050;
	public final static String APP_ID ="YOUR_APP_ID";
	public final static String CLIENT_VERSION ="1.40";
	public final static boolean ISPAY =true ;//是否收费或者免费
	public final static int STARFISHCONTINUETIME =60 ;//海星持续时间
	/**
	 * Mutable at run time; it starts as true.
	 */
	public static  boolean IS_SHOW_PARTICLE =true ;// 粒子开关
	/**
	 * TASKFRESHINTERVALTIME is in days, and the three task states use the distinct values 1, 2 and
	 * 3.
	 */
	public final static int TASKFRESHINTERVALTIME =1 ;//任务刷新时间 天单位
	public final static int TASKFAIL =3 ;//任务失败
	public final static int TASKCOMPLETING =2 ;//任务进行中
	public final static int TASKCOMPLETED =1 ;//任务完成
	
	/**
	 * Background music and sound effects have separate mutable flags, so each can be turned off
	 * without the other; both start as true.
	 */
	public static boolean MUSIC_BG = true;//背景音乐
	public static boolean MUSIC_SOUND = true;//音效
	
	//缩放
	public static float topScale = 1;

	
	
}
