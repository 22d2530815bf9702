/*
 * Drives the share flow opened from the achievements screen in the zh-CN locale: each status
 * UMSnsService.answer sets is checked against the toast it produces, then the qq and renr buttons
 * and the way back to the achievements screen are checked.
 */
package com.sg.melvono.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.umeng.api.sns.UMSnsService;
import com.umeng.api.sns.UMSnsService.RETURN_STATUS;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "zh-rCN-w800dp-h480dp-land-mdpi")
public class ScreenShotScreenCnTest extends GameTest {

	@Test
	public void sharesToSinaQqAndRenrenFromTheAchievementsScreenAndBackReturnsThere() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch();
		press("startGame");
		// The coin count is set below zero before the screen opens; the sina text checked below
		// expects 0 in its place.
		Coin.nowCoin = -5;
		press("setting");
		press("achieve");
		press("screenShot");
		assertNotNull(layer(ScreenShotScreen.class));

		// Toast texts in RETURN_STATUS declaration order, since the loop indexes them by ordinal.
		String[] toasts = {"发布成功", "重复发送", "网络问题", "单位小时发送次数超过限制"};
		for (RETURN_STATUS status : RETURN_STATUS.values()) {
			UMSnsService.answer = status;
			press("sina");
			assertEquals(toasts[status.ordinal()], ShadowToast.getTextOfLatestToast());
		}
		assertTrue(UMSnsService.lastText, UMSnsService.lastText.contains("还有0个金币，完成0个成就，获得0个成就点"));
		UMSnsService.answer = RETURN_STATUS.UPDATED;
		// Cleared so the assertion after pressing qq proves that press sent its own text.
		UMSnsService.lastText = null;
		press("qq");
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(UMSnsService.lastText);

		press("renr");
		// The renr button is expected to end in an authentication error written under the log tag
		// "log".
		assertTrue(ShadowLog.getLogsForTag("log").stream().anyMatch(l -> l.msg.startsWith("Auth errorMessage")));

		press("backGame");
		assertNotNull(layer(AchieveScreen.class));
	}
}
