/*
 * Tests the features that talk to FishServer: the version check and its update dialog, invite
 * codes typed into the Settings dialog, and offer-wall points turned into coins on resume.
 * FishServer.reset() runs before each test and FishServer.start() after it, so a test that stops
 * the server does not break the next; FishServer.put adds a key and value before the game asks for
 * it. Results are read from the latest alert dialog's message, toasts and the game's static
 * fields.
 */
package com.sg.melvono.fish.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.sg.melvono.fish.Coin;
import com.sg.melvono.fish.GameTest;
import com.sg.melvono.fish.SettingScreen;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.server.FishServer;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.MathUtil;

import java.util.List;
import java.util.Map;

import net.youmi.android.appoffers.AppOffersManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ServerTest extends GameTest {

	@Before
	public void freshServer() {
		FishServer.reset();
	}

	@After
	public void serverBack() {
		FishServer.start();
	}

	@Test
	public void newerVersionShowsUpdateDialogWhoseOkOpensThePage() throws Exception {
		// 1.50 makes the server report a version newer than the app's, which the dialog is
		// expected to announce.
		FishServer.put("version", "1.50");
		launch();
		activity.updateAppThread.join(5000);
		idle(100);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("A new version is out. This is the latest version.", message());
		// OK opens R.string.update_game_url and finishes the activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(activity.getString(R.string.update_game_url), page.getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "zh-rCN-w800dp-h480dp-land-mdpi")
	public void chinaGetsTheChineseDescription() throws Exception {
		FishServer.put("version", "1.50");
		launch();
		activity.updateAppThread.join(5000);
		idle(100);
		assertEquals("有新版本了。当前已是最新版本。", message());
	}

	@Test
	public void sameVersionShowsNoDialog() throws Exception {
		launch();
		activity.updateAppThread.join(5000);
		idle(100);
		// Without a put, the versions are expected to match, so no dialog is built at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void inviteCodeForCoinsAddsThem() {
		openSettings();
		int coins = Coin.nowCoin;
		// Typed in lower case, the code is still expected to be accepted.
		redeem("coins1000");
		assertEquals("Code accepted: 1000 coins added.", message());
		// Code values take the form type,amount; here type 1 gives coins, 2 starfish, 3 torpedoes,
		// 4 a level, 6 the penguin and 8 the seal, as the expected messages show.
		FishServer.put("code.COINS250", "1,250");
		redeem("COINS250");
		assertEquals("Code accepted: 250 coins added.", message());
		press("backGame");
		idle(2000); // the second amount waits until the first one's count-up ends
		// 1000 plus 250 gives the 1250 coins.
		assertEquals(coins + 1250, Coin.nowCoin);
	}

	@Test
	public void inviteCodesGrantTheirGoodsOnceAndReportUsedOrUnknown() {
		openSettings();
		int starfish = TopLayer.prop_starfish;
		int torpedoes = TopLayer.prop_yulei;
		redeem("STARFISH5");
		assertEquals("Code accepted: 5 starfish added.", message());
		FishServer.put("code.STARFISH3", "2,3");
		redeem("STARFISH3");
		assertEquals("Code accepted: 3 starfish added.", message());
		redeem("TORPEDO5");
		assertEquals("Code accepted: 5 torpedoes added.", message());
		FishServer.put("code.TORPEDO2", "3,2");
		redeem("TORPEDO2");
		assertEquals("Code accepted: 2 torpedoes added.", message());

		redeem("LEVEL20");
		assertEquals("Code accepted: level raised to 20.", message());
		assertEquals(20, ContextConfigure.GAMELEVEL);
		FishServer.put("code.LEVEL25", "4,25");
		redeem("LEVEL25");
		assertEquals("Code accepted: level raised to 25.", message());

		String[] pets = { "PENGUIN", "CAT", "SEAL", "BEAR" };
		String[] names = { "penguin", "cat", "seal", "bear" };
		for (int i = 0; i < 4; i++) {
			redeem(pets[i]);
			assertEquals("Code accepted: you got the " + names[i] + ".", message());
			// The pets are stored under ids 1 to 4 in the order penguin, cat, seal, bear.
			assertNotNull(new DBUtil().getPetInformationById(i + 1));
		}
		FishServer.put("code.SEAL2", "8,1");
		redeem("SEAL2");
		// A second code for a pet already owned is refused, naming the pet.
		assertEquals("You already own the seal.", message());
		FishServer.put("code.PENGUIN2", "6,1");
		redeem("PENGUIN2");
		assertEquals("You already own the penguin.", message());

		// A code that has already worked is refused the second time.
		redeem("STARFISH5");
		assertEquals("This code has been used.", message());
		redeem("NOSUCHCODE");
		assertEquals("This code does not exist.", message());
		press("backGame");
		// 5 + 3 starfish and 5 + 2 torpedoes.
		assertEquals(starfish + 8, TopLayer.prop_starfish);
		assertEquals(torpedoes + 7, TopLayer.prop_yulei);
	}

	@Test
	public void inviteCodeWithServerDownGivesHttpError() {
		openSettings();
		FishServer.stop();
		redeem("COINS1000");
		assertEquals("Cannot reach the server.", message());
	}

	@Test
	public void offerWallPointsAreSpentReportedAndAddedOnResume() {
		launch();
		press("startGame");
		int coins = Coin.nowCoin;
		AppOffersManager.points = 150;
		FishServer.stop(); // the report fails: the points wait for the next resume
		controller.pause().resume();
		idle(500);
		// With the report failed, the points are kept and no coins are added.
		assertEquals(150, AppOffersManager.points);
		assertEquals(coins, Coin.nowCoin);
		FishServer.start();
		controller.pause().resume();
		idle(500);
		assertEquals(0, AppOffersManager.points);
		// The report succeeds on the next resume: the points go to 0 and the 150 reach the coins.
		assertEquals(coins + 150, Coin.nowCoin);
		assertEquals("你获得了 150 个金币!", ShadowToast.getTextOfLatestToast());
		List<Map<String, String>> reports = FishServer.coinReports();
		// Exactly one report, from the second resume only.
		assertEquals(1, reports.size());
		Map<String, String> r = reports.get(0);
		assertEquals("150", r.get("coin"));
		// 150 points report as money 1.5 with paytype 2.
		assertEquals("1.5", r.get("money"));
		assertEquals("2", r.get("paytype"));
		// The sign is the MD5 of the order id, the coin and money values, a fixed word and
		// USE_CODE_SELF_KEY, joined in that order.
		assertEquals(MathUtil.MD5(r.get("orderid") + "1501.5alipay" + FishActivity.USE_CODE_SELF_KEY), r.get("sign"));
	}

	@Test
	public void offerWallPointsBeforeAnyGameGoStraightToTheCoins() {
		launch();
		int coins = Coin.nowCoin;
		AppOffersManager.points = 50;
		controller.pause().resume();
		// Checked with no idling after resume, so with no game running the points are added during
		// the resume itself.
		assertEquals(coins + 50, Coin.nowCoin);
	}

	/** Starts a game and opens Settings from its top bar. */
	private void openSettings() {
		launch();
		press("startGame");
		press("setting");
		assertNotNull(layer(SettingScreen.class));
	}

	/** Settings -> invite code -> type the code -> send. */
	private static void redeem(String code) {
		press("activityCode");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.codeid)).setText(code);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles 100 ms so the server's answer is the latest dialog when message() reads it.
		idle(100);
	}

	private static String message() {
		// String.valueOf turns a missing message into the text null, which then fails the
		// comparison.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
