/*
 * Tests achievements end to end: an online-time achievement earned in play is stored once,
 * announced with a banner and listed on the achievements screen, and the counted rules in
 * FishLocalAchieve grant each reached achievement once. Results are read back from the DBUtil
 * store and from TopLayer.achieveQueue.
 */
package com.sg.melvono.fish.achieve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sg.melvono.fish.AchieveScreen;
import com.sg.melvono.fish.GameTest;
import com.sg.melvono.fish.layer.FishLayer;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.util.MathUtil;
import com.umeng.share.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;

public class AchieveTest extends GameTest {

	/**
	 * Collects every label text under node, visible or not, parent before children.
	 */
	private static void labels(CCNode node, List<String> out) {
		if (node instanceof CCLabel) {
			out.add(((CCLabel) node).getString());
		}
		for (CCNode child : node.getChildren()) {
			labels(child, out);
		}
	}

	@Test
	public void anHourOfPlayIsStoredOnceShownAndListedWithItsPoints() {
		launch();
		press("startGame");
		TopLayer top = layer(TopLayer.class);
		// onlineTime starts at 59, so one minute of idling completes the hour of play.
		TopLayer.onlineTime = 59;
		int before = top.getChildren().size();

		idle(60000);
		ArrayList<AchieveDomain> stored = new DBUtil().getAchieves();
		assertEquals(1, stored.size());
		assertEquals(1, stored.get(0).getOid());
		boolean banner = false;
		for (CCNode child : top.getChildren()) {
			// The banner is recognised as a child at z-order 1070000.
			banner |= child.getZOrder() == 1070000;
		}
		assertTrue("achievement banner shown", banner);

		// A further minute must not store the same achievement again.
		idle(60000);
		assertEquals(1, new DBUtil().getAchieves().size());

		press("setting");
		press("achieve");
		List<String> shown = new ArrayList<String>();
		labels(layer(AchieveScreen.class), shown);
		int total = 0;
		for (String[] row : FishLocalAchieve.localAchieve) {
			// Column 5 of each row is summed into the total points the status line shows.
			total += Integer.valueOf(row[5]);
		}
		assertTrue(shown.toString(), shown.contains(String.format(activity.getString(R.string.achievestatus),
				1, FishLocalAchieve.localAchieve.length, 1, total)));
		assertTrue(shown.contains(MathUtil.formatLongToTimeStr(stored.get(0).getCompleteTime())));
	}

	@Test
	public void recordRulesGrantEveryTierReachedOnceAndOneNetRulesOnlyTheirExactCount() {
		launch();
		press("startGame");
		// Emptied so the size check at the end counts only the grants made here.
		TopLayer.achieveQueue.clear();
		FishLayer.fireNoFish = 15;
		FishLocalAchieve.achieve2(5, 15); // 10 and 15 misses in a row
		FishLocalAchieve.achieve2(5, 15);
		assertEquals(0, FishLayer.fireNoFish);
		FishLocalAchieve.achieve2(27, 9); // nine kinds in one net: no such achievement
		FishLocalAchieve.achieve2(28, 9); // nine fish in one net
		FishLocalAchieve.achieve2(28, 9);
		FishLocalAchieve.achieve1(31); // fishing with a pet
		FishLocalAchieve.achieve1(31);

		List<Integer> ids = new ArrayList<Integer>();
		for (Object stored : new DBUtil().getAchieves()) {
			ids.add(((AchieveDomain) stored).getOid());
		}
		// Four grants in all, each id once: the repeated calls and the nine-kinds call add
		// nothing.
		assertEquals(Arrays.asList(47, 48, 69, 78), ids);
		assertEquals(4, TopLayer.achieveQueue.size());
	}
}
