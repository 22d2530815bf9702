package com.sg.melvono.fish;

import com.sg.melvono.fish.util.ContextConfigure;

import java.util.ArrayList;

public class TideFishRuler1 {
	public static int[][] SheetTide7_14;
	public static int[][] SheetTide7_13;
	public static int[][] SheetTide7_12;
	public static int[][] SheetTide7_11;
	public static int[][] SheetTide7_10;
	public static int[][] SheetTide7_9;
	public static int[][] SheetTide7_8;
	public static int[][] SheetTide7_7;
	public static int[][] SheetTide7_6;
	public static int[][] SheetTide7_5;
	public static int[][] SheetTide7_4;
	public static int[][] SheetTide7_3;
	public static int[][] SheetTide7_2;
	public static int[][] SheetTide7_1;


	// 当前选中的海浪表序号
	private static int i = 1;
	private static int mermaidTideFlag = 1;//美人鱼出现的规律：偶数为美人鱼1，奇数为美人鱼2
	private static ArrayList<Integer> arrList = new ArrayList<Integer>();//海浪表随机序号，取完一轮后重新生成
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
			// Levels 40 and above reuse the 30-39 table.
			return TideFishRuler4.getTideRuler10();
		}
		return getTideRuler7();
	}
	public static int[][] getMermaidTideRuler(){
		// Incremented before the parity test, so the first call gives 2 and picks Mermaid1, then
		// the two alternate.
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
	public static int getSheetId(){

		try {
			// Shuffle-bag: refill with sheets 1 to 13 once every number has been drawn, so each
			// sheet appears once per round of 13 calls.
			if (arrList==null||arrList.size()==0) {
				for (int n = 1; n <= 13; n++) {
			    	arrList.add(n);
			    }
			}
			double kk = Math.random();  
			// Math.random() is in [0,1), so nn is always a valid index; for example, with 13 left
			// and kk 0.5, nn is 6.
			int  nn = new Double(kk*arrList.size()).intValue();  
	        i = arrList.get(nn);
			// nn is an int, so this removes by index, not by value.
			arrList.remove(nn);
		} catch (Exception e) {
			e.printStackTrace();
			return (new Double(Math.random()*13)).intValue()+1;
		}
		return i;
	}
	public static int[][] getTideRuler7(){
		// Called for its side effect: it sets i, and the chain below reads it.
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
