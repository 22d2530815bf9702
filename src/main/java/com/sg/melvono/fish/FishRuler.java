package com.sg.melvono.fish;

import com.sg.melvono.fish.util.ContextConfigure;

/**
 * Holds the static ruler sheets and picks a random one for the current game level.
 */
public class FishRuler {

	/**
	 * Holds the last sheet number drawn by any getRulerN call. Each call overwrites it, so it only
	 * reflects the most recent pick.
	 */
	private static int i = 1;
	
	
	/**
	 * Sheets are named SheetN_k, with N the difficulty set (7 to 10) and k the sheet number (1 to
	 * 24). They carry no initializer here, so each stays null until assigned, and a pick of an
	 * unassigned one returns null.
	 */
	public static int[][] Sheet7_1;
	
	public static int[][] Sheet7_2;
	
	public static int[][] Sheet7_3;
	
	public static int[][] Sheet7_4;
	
	public static int[][] Sheet7_5;
	
	public static int[][] Sheet7_6;
	
	public static int[][] Sheet7_7;
	
	public static int[][] Sheet7_8;
	
	public static int[][] Sheet7_9;
	
	public static int[][] Sheet7_10;
	
	public static int[][] Sheet7_11;
	
	public static int[][] Sheet7_12;
	
	public static int[][] Sheet7_13;
	
	public static int[][] Sheet7_14;
	
	public static int[][] Sheet7_15;
	
	public static int[][] Sheet7_16;
	
	public static int[][] Sheet7_17;
	
	public static int[][] Sheet7_18;
	
	public static int[][] Sheet7_19;
	
	public static int[][] Sheet7_20;
	
	public static int[][] Sheet7_21;
	
	public static int[][] Sheet7_22;
	
	public static int[][] Sheet7_23;
	
	public static int[][] Sheet7_24;
	
	public static int[][] Sheet8_1;
	
	public static int[][] Sheet8_2;
	
	public static int[][] Sheet8_3;
	
	public static int[][] Sheet8_4;
	
	public static int[][] Sheet8_5;
	
	public static int[][] Sheet8_6;
	
	public static int[][] Sheet8_7;
	
	public static int[][] Sheet8_8;
	
	public static int[][] Sheet8_9;
	
	public static int[][] Sheet8_10;
	
	public static int[][] Sheet8_11;
	
	public static int[][] Sheet8_12;
	
	public static int[][] Sheet8_13;
	
	public static int[][] Sheet8_14;
	
	public static int[][] Sheet8_15;
	
	public static int[][] Sheet8_16;
	
	public static int[][] Sheet8_17;
	
	public static int[][] Sheet8_18;
	
	public static int[][] Sheet8_19;
	
	public static int[][] Sheet8_20;
	
	public static int[][] Sheet8_21;
	
	public static int[][] Sheet8_22;
	
	public static int[][] Sheet8_23;
	
	public static int[][] Sheet8_24;
	
	public static int[][] Sheet9_1;
	
	public static int[][] Sheet9_2;
	
	public static int[][] Sheet9_3;
	
	public static int[][] Sheet9_4;
	
	public static int[][] Sheet9_5;
	
	public static int[][] Sheet9_6;
	
	public static int[][] Sheet9_7;
	
	public static int[][] Sheet9_8;
	
	public static int[][] Sheet9_9;
	
	public static int[][] Sheet9_10;
	
	public static int[][] Sheet9_11;
	
	public static int[][] Sheet9_12;
	
	public static int[][] Sheet9_13;
	
	public static int[][] Sheet9_14;
	
	public static int[][] Sheet9_15;

	public static int[][] Sheet9_16;
	
	public static int[][] Sheet9_17;
	
	public static int[][] Sheet9_18;
	
	public static int[][] Sheet9_19;
	
	public static int[][] Sheet9_20;
	
	public static int[][] Sheet9_21;
	
	public static int[][] Sheet9_22;
	
	public static int[][] Sheet9_23;
	
	public static int[][] Sheet9_24;
	
	public static int[][] Sheet10_1;
	
	public static int[][] Sheet10_2;
	
	public static int[][] Sheet10_3;
	
	public static int[][] Sheet10_4;
	
	public static int[][] Sheet10_5;
	
	public static int[][] Sheet10_6;
	
	public static int[][] Sheet10_7;
	
	public static int[][] Sheet10_8;
	
	public static int[][] Sheet10_9;
	
	public static int[][] Sheet10_10;
	
	public static int[][] Sheet10_11;
	
	public static int[][] Sheet10_12;
	
	public static int[][] Sheet10_13;
	
	public static int[][] Sheet10_14;
	
	public static int[][] Sheet10_15;
	
	public static int[][] Sheet10_16;
	
	public static int[][] Sheet10_17;
	
	public static int[][] Sheet10_18;
	
	public static int[][] Sheet10_19;
	
	public static int[][] Sheet10_20;
	
	public static int[][] Sheet10_21;
	
	public static int[][] Sheet10_22;
	
	public static int[][] Sheet10_23;
	
	public static int[][] Sheet10_24;
	
	
	/**
	 * Chooses the sheet set from ContextConfigure.GAMELEVEL. Below 10, including negative levels,
	 * uses set 7; 10 to 19 uses set 8; 20 to 29 uses set 9; 30 and above uses set 10.
	 */
	public static int[][] getRuler(){
		
		if(ContextConfigure.GAMELEVEL < 10){
			return getRuler7();
		}else if(ContextConfigure.GAMELEVEL >= 10 && ContextConfigure.GAMELEVEL < 20){
			return getRuler8();
		}else if(ContextConfigure.GAMELEVEL >= 20 && ContextConfigure.GAMELEVEL < 30){
			return getRuler9();
		}else if(ContextConfigure.GAMELEVEL >= 30){
			return getRuler10();
		}else
		 return getRuler7();
	}
	
	/**
	 * Returns the shared static array itself, not a copy, so a caller that writes into it changes
	 * that sheet for every later pick.
	 */
	public static int[][] getRuler7(){
		// random sheet number in 1..24, clamped to at most 23
		i = new Double(Math.random()*24.0).intValue()+1;
		// Math.random() is in [0, 1), so the line above yields 1..24 (for example 0.99 * 24 =
		// 23.76, truncated to 23, plus 1 gives 24). This clamp maps 24 to 23, so 23 comes up for
		// two of the 24 draws and Sheet7_24 is never returned.
		i = i>=24 ? 23 : i;
		
		// The chain must keep one branch per sheet number, in the same order as the numbering.
		return (i==1) ? Sheet7_1 :
			(i==2) ? Sheet7_2 :
			(i==3) ? Sheet7_3 :
			(i==4) ? Sheet7_4 :
			(i==5) ? Sheet7_5 :
			(i==6) ? Sheet7_6 :
			(i==7) ? Sheet7_7 :
			(i==8) ? Sheet7_8 :
			(i==9) ? Sheet7_9 :
			(i==10) ? Sheet7_10 :
			(i==11) ? Sheet7_11 :
			(i==12) ? Sheet7_12 :
			(i==13) ? Sheet7_13 :
			(i==14) ? Sheet7_14 :
			(i==15) ? Sheet7_15 :
			(i==16) ? Sheet7_16 :
			(i==17) ? Sheet7_17 :
			(i==18) ? Sheet7_18 :
			(i==19) ? Sheet7_19 :
			(i==20) ? Sheet7_20 :
			(i==21) ? Sheet7_21 :
			(i==22) ? Sheet7_22 :
			(i==23) ? Sheet7_23 :
			(i==24) ? Sheet7_24 :
			Sheet7_1;
	}
	
	/**
	 * Same draw and clamp as getRuler7, over the set 8 sheets.
	 */
	public static int[][] getRuler8(){
		i = new Double(Math.random()*24.0).intValue()+1;
		i = i>=24 ? 23 : i;
		
		return (i==1) ? Sheet8_1 :
			(i==2) ? Sheet8_2 :
			(i==3) ? Sheet8_3 :
			(i==4) ? Sheet8_4 :
			(i==5) ? Sheet8_5 :
			(i==6) ? Sheet8_6 :
			(i==7) ? Sheet8_7 :
			(i==8) ? Sheet8_8 :
			(i==9) ? Sheet8_9 :
			(i==10) ? Sheet8_10 :
			(i==11) ? Sheet8_11 :
			(i==12) ? Sheet8_12 :
			(i==13) ? Sheet8_13 :
			(i==14) ? Sheet8_14 :
			(i==15) ? Sheet8_15 :
			(i==16) ? Sheet8_16 :
			(i==17) ? Sheet8_17 :
			(i==18) ? Sheet8_18 :
			(i==19) ? Sheet8_19 :
			(i==20) ? Sheet8_20 :
			(i==21) ? Sheet8_21 :
			(i==22) ? Sheet8_22 :
			(i==23) ? Sheet8_23 :
			(i==24) ? Sheet8_24 :
			Sheet8_1;
		
	}
	
	/**
	 * Same draw and clamp as getRuler7, over the set 9 sheets.
	 */
	public static int[][] getRuler9(){
		i = new Double(Math.random()*24.0).intValue()+1;
		i = i>=24 ? 23 : i;
		
		return (i==1) ? Sheet9_1 :
			(i==2) ? Sheet9_2 :
			(i==3) ? Sheet9_3 :
			(i==4) ? Sheet9_4 :
			(i==5) ? Sheet9_5 :
			(i==6) ? Sheet9_6 :
			(i==7) ? Sheet9_7 :
			(i==8) ? Sheet9_8 :
			(i==9) ? Sheet9_9 :
			(i==10) ? Sheet9_10 :
			(i==11) ? Sheet9_11 :
			(i==12) ? Sheet9_12 :
			(i==13) ? Sheet9_13 :
			(i==14) ? Sheet9_14 :
			(i==15) ? Sheet9_15 :
			(i==16) ? Sheet9_16 :
			(i==17) ? Sheet9_17 :
			(i==18) ? Sheet9_18 :
			(i==19) ? Sheet9_19 :
			(i==20) ? Sheet9_20 :
			(i==21) ? Sheet9_21 :
			(i==22) ? Sheet9_22 :
			(i==23) ? Sheet9_23 :
			(i==24) ? Sheet9_24 :
			Sheet9_1;
	}
	
	/**
	 * Same draw and clamp as getRuler7, over the set 10 sheets.
	 */
	public static int[][] getRuler10(){
		i = new Double(Math.random()*24.0).intValue()+1;
		i = i>=24 ? 23 : i;
		
		return (i==1) ? Sheet10_1 :
			(i==2) ? Sheet10_2 :
			(i==3) ? Sheet10_3 :
			(i==4) ? Sheet10_4 :
			(i==5) ? Sheet10_5 :
			(i==6) ? Sheet10_6 :
			(i==7) ? Sheet10_7 :
			(i==8) ? Sheet10_8 :
			(i==9) ? Sheet10_9 :
			(i==10) ? Sheet10_10 :
			(i==11) ? Sheet10_11 :
			(i==12) ? Sheet10_12 :
			(i==13) ? Sheet10_13 :
			(i==14) ? Sheet10_14 :
			(i==15) ? Sheet10_15 :
			(i==16) ? Sheet10_16 :
			(i==17) ? Sheet10_17 :
			(i==18) ? Sheet10_18 :
			(i==19) ? Sheet10_19 :
			(i==20) ? Sheet10_20 :
			(i==21) ? Sheet10_21 :
			(i==22) ? Sheet10_22 :
			(i==23) ? Sheet10_23 :
			(i==24) ? Sheet10_24 :
			Sheet10_1;
	}

}
