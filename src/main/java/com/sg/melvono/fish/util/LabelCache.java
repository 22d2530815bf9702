/*
 * Keeps labels and sprites in two static maps keyed by string, so a node stored once can be
 * fetched later by name; a missing key returns null, and setting an existing key replaces the old
 * entry.
 */
package com.sg.melvono.fish.util;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;

public class LabelCache {
	
	private static Map<String,CCLabel> labelMap = new HashMap<String,CCLabel>();
	private static Map<String,CCSprite> spriteMap = new HashMap<String,CCSprite>();
	
	
	public static CCLabel getLabel(String key){
		return labelMap.get(key);
	}
	
	public static void setLabel(String key,CCLabel label){
		labelMap.put(key, label);
		
	}
	
	public static CCSprite getSprite(String key){
		return spriteMap.get(key);
	}
	
	public static void setSprite(String key,CCSprite sprite){
		spriteMap.put(key, sprite);
		
	}
	public static void clearSprite(String key){
		spriteMap.remove(key);
	}
}
