/*
 * Tests the screens that read from FishServer: the new-game badge on the main menu, the notice
 * button with its bulletin count, and the notice board's pages, link and failure text. Each test
 * starts from FishServer.reset() and starts the server again afterwards, so a test that stops it
 * leaves it running for the next. Fetches run on their own threads, which the tests join and then
 * idle so the game can show the result.
 */
package com.sg.melvono.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.server.FishServer;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ServerScreensTest extends GameTest {

	@Before
	public void freshServer() {
		FishServer.reset();
	}

	@After
	public void serverBack() {
		FishServer.start();
	}

	@Test
	public void newGameBadgeShowsForANewIdUntilMoreIsPressed() throws Exception {
		launch();
		FishScreen menu = layer(FishScreen.class);
		// Waits up to five seconds for the menu's server check, then idles so the badge can
		// appear.
		menu.newGameThread.join(5000);
		idle(100);
		assertTrue(menu.newGame.getVisible());

		press("more");
		assertFalse(menu.newGame.getVisible());
		// Pressing more records the offered id, 2; the fresh menu below is expected to keep the
		// badge hidden for it.
		assertEquals("2", activity.getNewGameId());

		back(); // closes the more-games view
		press("help");
		back(); // a fresh main menu asks the server again
		menu = layer(FishScreen.class);
		menu.newGameThread.join(5000);
		idle(100);
		assertFalse(menu.newGame.getVisible());
	}

	@Test
	public void noticeButtonShowsTheCountAndTheBoardPagesAndOpensTheLink() throws Exception {
		openBoard(false);
		// Both the title and the dated period of the first page must be visible.
		assertTrue(labels().contains("Double coins weekend"));
		assertTrue(labels().contains("活动有效期：2012-06-01至2012-06-03"));
		press("link");
		assertEquals("http://fishstudio.example/sys/web/more/more.html",
				shadowOf(activity).getNextStartedActivity().getDataString());

		press("right");
		assertTrue(labels().contains("Invite codes"));
		assertTrue(labels().contains("公告有效期：2012-05-20至2012-12-31"));
		assertNull(item(CCDirector.sharedDirector().getRunningScene(), "link")); // no link, no button
		press("left");
		assertTrue(labels().contains("Double coins weekend"));
		assertFalse(labels().contains("Invite codes"));

		press("back");
		assertNotNull(layer(TopLayer.class));
	}

	@Test
	public void noticeBoardWithTheServerDownShowsTheHttpError() throws Exception {
		openBoard(true);
		assertEquals(List.of("Cannot reach the server."), labels());
	}

	@Test
	public void aBulletinCountThatIsNoNumberLeavesTheNoticeButtonHidden() throws Exception {
		launch();
		FishServer.stop();
		HttpServer page = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		page.createContext("/", exchange -> {
			byte[] body = "<html>Sign in to use this network</html>".getBytes();
			// The declared length must equal the bytes written; the text is ASCII, so getBytes
			// gives one byte per character.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		page.start();
		Throwable[] died = new Throwable[1];
		// An exception escaping a background thread, such as the count fetch, is recorded rather
		// than lost, so the test can assert that none occurred.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died[0] = e);
		try {
			startGame();
			idle(100);
			assertNull(died[0]);
			assertNull(item(CCDirector.sharedDirector().getRunningScene(), "notice"));
		} finally {
			// Restores the default handler and frees port 80 even when an assertion fails.
			Thread.setDefaultUncaughtExceptionHandler(null);
			page.stop(0);
		}
	}

	/** Starts a game from the menu and waits for its fetch of the bulletin count. */
	private static void startGame() throws Exception {
		// Calls the menu's startGame directly, then joins TopLayer's private noticeThread through
		// reflection for up to five seconds.
		layer(FishScreen.class).startGame(null);
		((Thread) FishScreenTest.field(TopLayer.class, "noticeThread").get(layer(TopLayer.class))).join(5000);
	}

	/** Starts a game, sees the notice button with the count 2, (stops the server,) opens the board. */
	private void openBoard(boolean serverDown) throws Exception {
		launch();
		startGame();
		assertEquals(List.of(), labels()); // the count shows on the game's thread, at its next frame
		idle(20);
		assertEquals(List.of("2"), labels());
		if (serverDown) {
			// Stopped only after the count has shown, so just the board's own fetch fails.
			FishServer.stop();
		}
		layer(TopLayer.class).notice(null);
		NoticeScreen board = layer(NoticeScreen.class);
		board.noticeThread.join(5000);
		assertEquals(List.of(), labels()); // likewise the board
		idle(100);
	}

	private static void back() {
		CCDirector.sharedDirector().getActivity().onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(600);
	}

	/** The texts of the labels shown in the running scene. */
	private static List<String> labels() {
		List<String> texts = new ArrayList<String>();
		collect(CCDirector.sharedDirector().getRunningScene(), texts);
		return texts;
	}

	private static void collect(CCNode node, List<String> texts) {
		// Only labels visible on screen count, so hidden pages and buttons drop out; a parent
		// comes before its children, which fixes the order compared against List.of.
		if (node instanceof CCLabel && node.isVisibleOnScreen()) {
			texts.add(((CCLabel) node).getString());
		}
		for (CCNode child : node.getChildren()) {
			collect(child, texts);
		}
	}
}
