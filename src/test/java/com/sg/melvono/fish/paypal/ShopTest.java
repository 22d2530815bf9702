/*
 * Tests the shop layer opened from the game's top bar under the zh-CN configuration.
 * MobileSecurePayer.paid decides whether Alipay purchases succeed. FishServer records the coin
 * reports and yeepay orders the shop sends, and ShadowAlertDialog exposes the dialogs it shows,
 * which message reads. Several tests end with assertSeaTapFires to prove that leaving the shop
 * gives touches back to the sea. freshServer and unpaidAgain reset the server, payment and pack
 * state and interrupt any yeepay poll thread.
 */
package com.sg.melvono.fish.paypal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.sg.melvono.fish.Coin;
import com.sg.melvono.fish.GameTest;
import com.sg.melvono.fish.alipay.Constant;
import com.sg.melvono.fish.alipay.MobileSecurePayer;
import com.sg.melvono.fish.google.FishActivity;
import com.sg.melvono.fish.google.R;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.server.FishServer;
import com.sg.melvono.fish.util.MathUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The shop over the game (lang "cn"): Alipay packs, the yeepay card dialog, offers wall, back, PayPal's delegate. */
@Config(qualifiers = "zh-rCN-w800dp-h480dp-land-mdpi")
public class ShopTest extends GameTest {

	@Before
	public void freshServer() {
		// Without this reset, the exact counts of reports and orders below could include entries
		// from earlier tests.
		FishServer.reset();
	}

	@After
	public void unpaidAgain() throws Exception {
		MobileSecurePayer.paid = false;
		// Puts the starfish pack size back to 10 after paidPacksGrantTheirGoodsAndReportThem sets
		// it to 5.
		Constant.starfishNumber = 10;
		// the yeepay status poll sleeps 25 s before its failed dialog; it must not outlive its test
		for (Thread t : activityThreads()) {
			t.interrupt();
		}
	}

	/** Threads running one of FishActivity's Runnables (the yeepay status poll here). */
	private static List<Thread> activityThreads() {
		List<Thread> found = new ArrayList<Thread>();
		// Scans every live thread's stack for a frame of a nested or anonymous class of
		// FishActivity, whose name starts with "FishActivity$". Each thread is listed once.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement e : t.getStackTrace()) {
				if (e.getClassName().startsWith(FishActivity.class.getName() + "$") && !found.contains(t)) {
					found.add(t);
				}
			}
		}
		return found;
	}

	@Test
	public void packsGoThroughAlipayUnpaidAndGrantNothing() {
		PaypalScreen shop = openShop();
		int coins = Coin.nowCoin, starfish = TopLayer.prop_starfish, torpedoes = TopLayer.prop_yulei;
		press(shop, "buy");
		press(shop, "buyStarFish");
		press(shop, "buyFire");
		// Unpaid, none of the three packs shows a dialog, changes coins, starfish or torpedoes, or
		// sends a report, and the shop keeps running.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(coins, Coin.nowCoin);
		assertEquals(starfish, TopLayer.prop_starfish);
		assertEquals(torpedoes, TopLayer.prop_yulei);
		assertTrue(FishServer.coinReports().isEmpty());
		assertTrue(shop.isRunning());
	}

	@Test
	public void paidPacksGrantTheirGoodsAndReportThem() {
		MobileSecurePayer.paid = true;
		Constant.starfishNumber = 5; // the report's sign must cover the number it reports
		PaypalScreen shop = openShop();
		int coins = Coin.nowCoin, starfish = TopLayer.prop_starfish, torpedoes = TopLayer.prop_yulei;
		press(shop, "buy"); // 6 yuan
		assertEquals("支付成功,获得300个金币", message());
		press(shop, "buyStarFish");
		assertEquals("支付成功,获得5个海星", message());
		press(shop, "buyFire");
		assertEquals("支付成功,获得10个鱼雷", message());
		// Each pack grants its goods: 300 coins, Constant.starfishNumber starfish (5 here) and 10
		// torpedoes.
		assertEquals(coins + 300, Coin.nowCoin);
		assertEquals(starfish + 5, TopLayer.prop_starfish);
		assertEquals(torpedoes + 10, TopLayer.prop_yulei);

		List<Map<String, String>> reports = FishServer.coinReports();
		String[][] expected = { { "300", "金币" }, { "5", "海星" }, { "10", "鱼雷" } };
		assertEquals(3, reports.size());
		// All three reports are priced "6.0" and name their amount and item. Each is signed with
		// MD5 over orderid, then coin, then "6.0" and the constant suffix; for order A1 with 300
		// coins, that is "A1" + "300" + "6.0…".
		for (int i = 0; i < 3; i++) {
			Map<String, String> r = reports.get(i);
			assertEquals(expected[i][0], r.get("coin"));
			assertEquals(expected[i][1], r.get("itemname"));
			assertEquals("6.0", r.get("money"));
			assertEquals(MathUtil.MD5(r.get("orderid") + r.get("coin") + "6.0alipaySIGN_KEY_PLACEHOLDER"), r.get("sign"));
		}
	}

	@Test
	public void yeepayDialogChecksTheFieldsSendsTheOrderAndReportsItUnpaid() throws Exception {
		PaypalScreen shop = openShop();
		press(shop, "yeepay"); // 30 yuan
		assertEquals("30元神州行（仅限全国卡）", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		// An empty card number and password are refused with a prompt, and no order is sent.
		sendCard("", "");
		assertEquals("请输入卡号和密码。", message());
		assertTrue(FishServer.yeepayOrders().isEmpty());

		press(shop, "yeepay");
		// A filled form sends one order with amount "30.00" and the card number and password
		// exactly as typed.
		sendCard("1234567890", "4321");
		List<Map<String, String>> orders = FishServer.yeepayOrders();
		assertEquals(1, orders.size());
		assertEquals("30.00", orders.get(0).get("p3_Amt"));
		assertEquals("1234567890", orders.get(0).get("pa8_cardNo"));
		assertEquals("4321", orders.get(0).get("pa9_cardPwd"));
		assertEquals(1, activityThreads().size()); // the status poll runs
		// The poll's pieces, without its 25 s of sleeps: the server answers unpaid, then the failed dialog.
		Method check = FishActivity.class.getDeclaredMethod("isYeepaysuccess");
		// isYeepaysuccess is private, so it is called through reflection; here it gives the unpaid
		// answer, false.
		check.setAccessible(true);
		assertFalse((Boolean) check.invoke(activity));
		Field fail = FishActivity.class.getDeclaredField("yeepayfail");
		fail.setAccessible(true);
		// The yeepayfail field holds the Runnable that shows the failure dialog. Running it on the
		// UI thread replays the poll's last step without the poll's waits.
		activity.runOnUiThread((Runnable) fail.get(activity));
		assertEquals("易宝支付失败！", message());
	}

	@Test
	public void yeepayWithoutNetworkGivesConnectionFailed() {
		PaypalScreen shop = openShop();
		// With no active network, pressing yeepay must show the connection-failed message.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		press(shop, "yeepay");
		assertEquals("连接失败，支付未完成。", message());
	}

	@Test
	public void offersWallButtonAndBackResumeTheGame() {
		PaypalScreen shop = openShop();
		press(shop, "showad");
		// The offers wall is detected through exactly one log line tagged AppOffersManager.
		assertEquals(1, ShadowLog.getLogsForTag("AppOffersManager").size());
		press(shop, "back");
		// Back removes the shop, child 4 of the result scene, and the sea takes taps again.
		assertNull(activity.result.getChild(4));
		assertSeaTapFires();
	}

	@Test
	@Config(qualifiers = "en-rUS-w800dp-h480dp-land-mdpi")
	public void outsideChinaTheBuyButtonOpensTheOffersWall() {
		// With en-US qualifiers the top bar's buy button opens no shop (there is no child 4) and
		// opens the offers wall once.
		launch();
		press("startGame");
		press("buy");
		assertNull(activity.result.getChild(4));
		assertEquals(1, ShadowLog.getLogsForTag("AppOffersManager").size());
	}

	@Test
	public void payPalDelegateGrantsOnceThenEachCallbackClosesTheShop() {
		openShop();
		DBUtil db = new DBUtil();
		// Order P1 is stored with 2, the index into PaypalBuy.coins that the grant is checked
		// against below.
		db.insertOrder("P1", 2, 0);
		int coins = Coin.nowCoin;
		ResultDelegate delegate = new ResultDelegate("P1");
		delegate.onPaymentSucceeded("key", "COMPLETED");
		// Success closes the shop at once and marks the order with type -1.
		assertNull(activity.result.getChild(4));
		assertEquals(-1, db.getOrderType("P1"));
		delegate.onPaymentSucceeded("key", "COMPLETED"); // a completed order grants nothing more
		idle(600);
		// After the delay the coins have been added once for the two callbacks: exactly
		// PaypalBuy.coins[2].
		assertEquals(coins + PaypalBuy.coins[2], Coin.nowCoin);
		assertSeaTapFires();

		// Cancel and failure each close a freshly opened shop and give taps back to the sea.
		press("buy");
		delegate.onPaymentCanceled("CANCELED");
		assertNull(activity.result.getChild(4));
		assertSeaTapFires();
		press("buy");
		delegate.onPaymentFailed("FAILED", "", "key", "1", "error");
		assertNull(activity.result.getChild(4));
		assertSeaTapFires();
	}

	/** Starts a game and presses the top bar's buy button: the shop is child 4 of the game scene. */
	private PaypalScreen openShop() {
		launch();
		press("startGame");
		press("buy");
		return (PaypalScreen) activity.result.getChild(4);
	}

	private static void sendCard(String no, String pwd) {
		// Fills the latest dialog's card number and password fields, presses its positive button,
		// then idles 100 ms for the result.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.yeepayno)).setText(no);
		((EditText) dialog.findViewById(R.id.yeepaypwd)).setText(pwd);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
	}

	/** A tap on the open sea fires a net (the game takes touches again). */
	private static void assertSeaTapFires() {
		int cost = Coin.costCoin;
		try {
			Thread.sleep(260); // FishLayer drops taps within 250 ms (wall time) of the last one
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// Screen y 150 is play-area y 330, in the open sea. A rise in costCoin after this tap
		// shows that a shot was paid for.
		tap(400, 150);
		idle(300);
		assertTrue(Coin.costCoin > cost);
	}

	private static String message() {
		// String.valueOf turns a null message into "null", so a comparison fails rather than
		// throwing.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
