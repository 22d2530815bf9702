/*
 * Picks a fixed table of eight-int rows according to ContextConfigure.GAMELEVEL. Below level 10 it
 * serves its own tables, drawing ids 1 to 13 in shuffled order so that none repeats until all 13
 * have been used in a round. Higher level bands hand the choice to TideFishRuler2, TideFishRuler3
 * and TideFishRuler4. A separate call alternates between the two mermaid tables of the current
 * band. The selected id, the remaining pool and the alternation counter are static, so every
 * caller shares and advances the same sequence.
 */
package com.sg.melvono.fish;

import com.sg.melvono.fish.util.ContextConfigure;

import java.util.ArrayList;

public class TideFishRuler1 {
	/**
	 * Every row holds eight ints, and within each table the second column never decreases.
	 * SheetTide7_10, SheetTide7_6 and SheetTide7_2 have the same layout as this table: twelve rows
	 * in four groups of three, differing only in the first column.
	 */
	public static int[][] SheetTide7_14 = {
		{4,0,90,0,62,0,0,1},
		{4,700,90,0,62,0,0,1},
		{4,1400,90,0,62,0,0,1},
		{5,2400,90,0,63,0,0,1},
		{5,3100,90,0,63,0,0,1},
		{5,3800,90,0,63,0,0,1},
		{1,4800,90,0,64,0,0,1},
		{1,5500,90,0,64,0,0,1},
		{1,6200,90,0,64,0,0,1},
		{8,7200,90,0,65,0,0,1},
		{8,7900,90,0,65,0,0,1},
		{8,8600,90,0,65,0,0,1}
	};
	/**
	 * SheetTide7_9, SheetTide7_5 and SheetTide7_1 share this eleven-row layout, with the seventh
	 * column stepping from -240 to 240 within each group of five. The tables differ only in the
	 * first and last columns.
	 */
	public static int[][] SheetTide7_13 = {
		{1,0,60,0,61,0,-240,1},
		{1,200,60,0,61,0,-120,1},
		{1,400,60,0,61,0,0,1},
		{1,600,60,0,61,0,120,1},
		{1,800,60,0,61,0,240,1},
		{5,2800,60,0,61,0,-240,0},
		{5,3000,60,0,61,0,-120,0},
		{5,3200,60,0,61,0,0,0},
		{5,3400,60,0,61,0,120,0},
		{5,3600,60,0,61,0,240,0},
		{14,5600,40,0,61,0,0,1}
	};
	/**
	 * SheetTide7_8 and SheetTide7_4 share this layout: three groups of six rows with the fifth
	 * column running 55 to 60, then one closing row. Only the first column changes between them.
	 */
	public static int[][] SheetTide7_12 = {
		{2,0,60,10,55,0,0,1},
		{3,250,60,10,56,0,0,1},
		{2,500,60,10,57,0,0,1},
		{3,750,60,10,58,0,0,1},
		{5,1000,60,10,59,0,0,1},
		{4,1250,60,10,60,0,0,1},
		{3,2700,60,10,55,0,0,1},
		{4,2950,60,10,56,0,0,1},
		{4,3200,60,10,57,0,0,1},
		{5,3450,60,10,58,0,0,1},
		{3,3700,60,10,59,0,0,1},
		{2,3950,60,10,60,0,0,1},
		{4,5400,60,10,55,0,0,1},
		{3,5650,60,10,56,0,0,1},
		{2,5900,60,10,57,0,0,1},
		{5,6150,60,10,58,0,0,1},
		{5,6400,60,10,59,0,0,1},
		{5,6650,60,10,60,0,0,1},
		{14,8100,40,0,57,0,0,1}
	};
	/**
	 * SheetTide7_7 and SheetTide7_3 share this layout, and only the first column changes between
	 * them. The sixth and seventh columns cycle 0/0, -60/60 and 60/-60 within each group of three.
	 */
	public static int[][] SheetTide7_11 = {
		{2,0,70,0,66,0,0,0},
		{2,150,70,0,66,-60,60,0},
		{2,300,70,0,66,60,-60,0},
		{2,450,70,0,67,0,0,0},
		{2,600,70,0,67,-60,60,0},
		{2,750,70,0,67,60,-60,0},
		{4,2400,70,0,66,0,0,1},
		{4,2550,70,0,66,-60,60,1},
		{4,2700,70,0,66,60,-60,1},
		{4,2850,70,0,67,0,0,1},
		{4,3000,70,0,67,-60,60,1},
		{4,3150,70,0,67,60,-60,1},
		{1,4800,70,0,66,0,0,0},
		{1,4950,70,0,66,-60,60,0},
		{1,5100,70,0,66,60,-60,0},
		{1,5250,70,0,67,0,0,0},
		{1,5400,70,0,67,-60,60,0},
		{1,5550,70,0,67,60,-60,0},
		{8,7200,45,0,61,0,0,1}
	};
	public static int[][] SheetTide7_10 = {
		{1,0,90,0,62,0,0,1},
		{1,700,90,0,62,0,0,1},
		{1,1400,90,0,62,0,0,1},
		{4,2400,90,0,63,0,0,1},
		{4,3100,90,0,63,0,0,1},
		{4,3800,90,0,63,0,0,1},
		{2,4800,90,0,64,0,0,1},
		{2,5500,90,0,64,0,0,1},
		{2,6200,90,0,64,0,0,1},
		{6,7200,90,0,65,0,0,1},
		{6,7900,90,0,65,0,0,1},
		{6,8600,90,0,65,0,0,1}
	};
	public static int[][] SheetTide7_9 = {
		{3,0,60,0,61,0,-240,1},
		{3,200,60,0,61,0,-120,1},
		{3,400,60,0,61,0,0,1},
		{3,600,60,0,61,0,120,1},
		{3,800,60,0,61,0,240,1},
		{3,2800,60,0,61,0,-240,1},
		{3,3000,60,0,61,0,-120,1},
		{3,3200,60,0,61,0,0,1},
		{3,3400,60,0,61,0,120,1},
		{3,3600,60,0,61,0,240,1},
		{8,5600,40,0,61,0,0,1}
	};
	public static int[][] SheetTide7_8 = {
		{1,0,60,10,55,0,0,1},
		{2,250,60,10,56,0,0,1},
		{4,500,60,10,57,0,0,1},
		{1,750,60,10,58,0,0,1},
		{2,1000,60,10,59,0,0,1},
		{5,1250,60,10,60,0,0,1},
		{4,2700,60,10,55,0,0,1},
		{5,2950,60,10,56,0,0,1},
		{5,3200,60,10,57,0,0,1},
		{4,3450,60,10,58,0,0,1},
		{3,3700,60,10,59,0,0,1},
		{2,3950,60,10,60,0,0,1},
		{3,5400,60,10,55,0,0,1},
		{4,5650,60,10,56,0,0,1},
		{1,5900,60,10,57,0,0,1},
		{5,6150,60,10,58,0,0,1},
		{5,6400,60,10,59,0,0,1},
		{1,6650,60,10,60,0,0,1},
		{9,8100,40,0,57,0,0,1}
	};
	public static int[][] SheetTide7_7 = {
		{1,0,70,0,66,0,0,0},
		{1,150,70,0,66,-60,60,0},
		{1,300,70,0,66,60,-60,0},
		{1,450,70,0,67,0,0,0},
		{1,600,70,0,67,-60,60,0},
		{1,750,70,0,67,60,-60,0},
		{3,2400,70,0,66,0,0,1},
		{3,2550,70,0,66,-60,60,1},
		{3,2700,70,0,66,60,-60,1},
		{3,2850,70,0,67,0,0,1},
		{3,3000,70,0,67,-60,60,1},
		{3,3150,70,0,67,60,-60,1},
		{4,4800,70,0,66,0,0,0},
		{4,4950,70,0,66,-60,60,0},
		{4,5100,70,0,66,60,-60,0},
		{4,5250,70,0,67,0,0,0},
		{4,5400,70,0,67,-60,60,0},
		{4,5550,70,0,67,60,-60,0},
		{14,7200,45,0,61,0,0,1}
	};
	public static int[][] SheetTide7_6 = {
		{5,0,90,0,62,0,0,1},
		{5,700,90,0,62,0,0,1},
		{5,1400,90,0,62,0,0,1},
		{2,2400,90,0,63,0,0,1},
		{2,3100,90,0,63,0,0,1},
		{2,3800,90,0,63,0,0,1},
		{4,4800,90,0,64,0,0,1},
		{4,5500,90,0,64,0,0,1},
		{4,6200,90,0,64,0,0,1},
		{6,7200,90,0,65,0,0,1},
		{6,7900,90,0,65,0,0,1},
		{6,8600,90,0,65,0,0,1}
	};
	public static int[][] SheetTide7_5 = {
		{1,0,60,0,61,0,-240,1},
		{1,200,60,0,61,0,-120,1},
		{1,400,60,0,61,0,0,1},
		{1,600,60,0,61,0,120,1},
		{1,800,60,0,61,0,240,1},
		{3,2800,60,0,61,0,-240,0},
		{3,3000,60,0,61,0,-120,0},
		{3,3200,60,0,61,0,0,0},
		{3,3400,60,0,61,0,120,0},
		{3,3600,60,0,61,0,240,0},
		{9,5600,40,0,61,0,0,1}
	};
	public static int[][] SheetTide7_4 = {
		{5,0,60,10,55,0,0,1},
		{4,250,60,10,56,0,0,1},
		{2,500,60,10,57,0,0,1},
		{1,750,60,10,58,0,0,1},
		{1,1000,60,10,59,0,0,1},
		{4,1250,60,10,60,0,0,1},
		{3,2700,60,10,55,0,0,1},
		{1,2950,60,10,56,0,0,1},
		{2,3200,60,10,57,0,0,1},
		{1,3450,60,10,58,0,0,1},
		{5,3700,60,10,59,0,0,1},
		{2,3950,60,10,60,0,0,1},
		{5,5400,60,10,55,0,0,1},
		{4,5650,60,10,56,0,0,1},
		{1,5900,60,10,57,0,0,1},
		{5,6150,60,10,58,0,0,1},
		{2,6400,60,10,59,0,0,1},
		{2,6650,60,10,60,0,0,1},
		{14,8100,40,0,57,0,0,1}
	};
	public static int[][] SheetTide7_3 = {
		{4,0,70,0,66,0,0,0},
		{4,150,70,0,66,-60,60,0},
		{4,300,70,0,66,60,-60,0},
		{4,450,70,0,67,0,0,0},
		{4,600,70,0,67,-60,60,0},
		{4,750,70,0,67,60,-60,0},
		{1,2400,70,0,66,0,0,1},
		{1,2550,70,0,66,-60,60,1},
		{1,2700,70,0,66,60,-60,1},
		{1,2850,70,0,67,0,0,1},
		{1,3000,70,0,67,-60,60,1},
		{1,3150,70,0,67,60,-60,1},
		{3,4800,70,0,66,0,0,0},
		{3,4950,70,0,66,-60,60,0},
		{3,5100,70,0,66,60,-60,0},
		{3,5250,70,0,67,0,0,0},
		{3,5400,70,0,67,-60,60,0},
		{3,5550,70,0,67,60,-60,0},
		{8,7200,45,0,61,0,0,1}
	};
	public static int[][] SheetTide7_2 = {
		{1,0,90,0,62,0,0,1},
		{1,700,90,0,62,0,0,1},
		{1,1400,90,0,62,0,0,1},
		{5,2400,90,0,63,0,0,1},
		{5,3100,90,0,63,0,0,1},
		{5,3800,90,0,63,0,0,1},
		{3,4800,90,0,64,0,0,1},
		{3,5500,90,0,64,0,0,1},
		{3,6200,90,0,64,0,0,1},
		{7,7200,90,0,65,0,0,1},
		{7,7900,90,0,65,0,0,1},
		{7,8600,90,0,65,0,0,1}
	};
	public static int[][] SheetTide7_1 = {
		{1,0,60,0,61,0,-240,0},
		{1,200,60,0,61,0,-120,0},
		{1,400,60,0,61,0,0,0},
		{1,600,60,0,61,0,120,0},
		{1,800,60,0,61,0,240,0},
		{4,2800,60,0,61,0,-240,0},
		{4,3000,60,0,61,0,-120,0},
		{4,3200,60,0,61,0,0,0},
		{4,3400,60,0,61,0,120,0},
		{4,3600,60,0,61,0,240,0},
		{14,5600,40,0,61,0,0,1}
	};


	// 当前选中的海浪表序号
	private static int i = 1;
	private static int mermaidTideFlag = 1;//美人鱼出现的规律：偶数为美人鱼1，奇数为美人鱼2
	private static ArrayList<Integer> arrList = new ArrayList<Integer>();//海浪表随机序号，取完一轮后重新生成
	/**
	 * The level is read at call time and split into bands: below 10, 10 to 19, 20 to 29, and 30
	 * and above, where both 30 to 39 and 40 upward use getTideRuler10. For example, level 25
	 * returns TideFishRuler3.getTideRuler9(). Only the first branch advances this class's draw
	 * pool.
	 */
	public static int[][] getTideRuler(){
		if (ContextConfigure.GAMELEVEL< 10) {
			return getTideRuler7();
		} else if (ContextConfigure.GAMELEVEL >= 10 && ContextConfigure.GAMELEVEL <20) {    //10~19级
			return TideFishRuler2.getTideRuler8();
		} else if (ContextConfigure.GAMELEVEL >= 20 && ContextConfigure.GAMELEVEL <30) {    //20~29级
		    return TideFishRuler3.getTideRuler9();
		} else if (ContextConfigure.GAMELEVEL >= 30 && ContextConfigure.GAMELEVEL <40) {    //30~39级
			return TideFishRuler4.getTideRuler10();
		} else if (ContextConfigure.GAMELEVEL >= 40) {    //40级~
			return TideFishRuler4.getTideRuler10();
		}
		return getTideRuler7();
	}
	/**
	 * The counter is incremented before the level check, so it advances on every call at any
	 * level. Starting from 1, the first call sees 2 and returns the band's Mermaid1 table, the
	 * next sees 3 and returns Mermaid2, and so on.
	 */
	public static int[][] getMermaidTideRuler(){
		// Wrapping past Integer.MAX_VALUE lands on an even value, so the alternation survives
		// overflow. Negative odd values give a remainder of -1 and take the Mermaid2 side.
		mermaidTideFlag++;
		if (ContextConfigure.GAMELEVEL< 10) {
			return mermaidTideFlag%2==0?TideFishRulerMermaid.SheetTide7_Mermaid1:TideFishRulerMermaid.SheetTide7_Mermaid2;
		} else if (ContextConfigure.GAMELEVEL >= 10 && ContextConfigure.GAMELEVEL <20) {    //10~19级
			return mermaidTideFlag%2==0?TideFishRulerMermaid.SheetTide8_Mermaid1:TideFishRulerMermaid.SheetTide8_Mermaid2;
		} else if (ContextConfigure.GAMELEVEL >= 20 && ContextConfigure.GAMELEVEL <30) {    //20~29级
		    return mermaidTideFlag%2==0?TideFishRulerMermaid.SheetTide9_Mermaid1:TideFishRulerMermaid.SheetTide9_Mermaid2;
		} else if (ContextConfigure.GAMELEVEL >= 30 && ContextConfigure.GAMELEVEL <40) {    //30~39级
			return mermaidTideFlag%2==0?TideFishRulerMermaid.SheetTide10_Mermaid1:TideFishRulerMermaid.SheetTide10_Mermaid2;
		} else if (ContextConfigure.GAMELEVEL >= 40) {    //40级~
			return mermaidTideFlag%2==0?TideFishRulerMermaid.SheetTide10_Mermaid1:TideFishRulerMermaid.SheetTide10_Mermaid2;
		}
	    
		return TideFishRulerMermaid.SheetTide7_Mermaid1;
	}
	/**
	 * Stores the drawn id in the static i as well as returning it, because getTideRuler7 reads i
	 * and not the return value.
	 */
	public static int getSheetId(){

		try {
			// An empty pool is refilled with 1 to 13, so a new round starts on the call after the
			// last id was taken.
			if (arrList==null||arrList.size()==0) {
				for (int n = 1; n <= 13; n++) {
			    	arrList.add(n);
			    }
			}
			// Math.random is in [0,1), so nn lies in 0 to size-1. With a full pool of 13 and a
			// draw of 0.5, 6.5 truncates to index 6, which holds id 7.
			double kk = Math.random();  
			int  nn = new Double(kk*arrList.size()).intValue();  
	        i = arrList.get(nn);
			// nn is a primitive int, so this is the remove-by-index overload and drops the element
			// just read. Passing an Integer would remove by value instead.
			arrList.remove(nn);
		} catch (Exception e) {
			e.printStackTrace();
			// On an exception the returned id is drawn from 1 to 13 directly, without going
			// through the pool.
			return (new Double(Math.random()*13)).intValue()+1;
		}
		return i;
	}
	/**
	 * Calls getSheetId only for its effect on i, then maps that id to the SheetTide7 table with
	 * the same suffix. Any unmatched id falls back to SheetTide7_1.
	 */
	public static int[][] getTideRuler7(){
		getSheetId();
		if(i == 1){
			return SheetTide7_1;
		}else if(i == 2){
			return SheetTide7_2;
		}else if (i == 3) {
			return SheetTide7_3;
		}else if (i == 4) {
			return SheetTide7_4;
		}else if (i == 5) {
			return SheetTide7_5;
		}else if (i == 6) {
			return SheetTide7_6;
		}else if (i == 7) {
			return SheetTide7_7;
		}else if (i == 8) {
			return SheetTide7_8;
		}else if (i == 9) {
			return SheetTide7_9;
		}else if (i == 10) {
			return SheetTide7_10;
		}else if (i == 11) {
			return SheetTide7_11;
		}else if (i == 12) {
			return SheetTide7_12;
		}else if (i == 13) {
			return SheetTide7_13;
		}else if (i == 14) {
			return SheetTide7_14;
		}
		return SheetTide7_1;
	}
}
