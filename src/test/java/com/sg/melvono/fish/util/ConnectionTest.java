package com.sg.melvono.fish.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sg.melvono.fish.server.FishServer;

import org.junit.Test;

/** The rules every server call rests on: a trimmed body, and null for any failure. */
public class ConnectionTest {

	private static final String NEWGAME = "http://www.studio.example/newgame?eventSubmit_getNowid";

	@Test
	public void getStringTrimsTheBodyAndAnswersNullForAnErrorOrNoServer() {
		FishServer.start();
		FishServer.reset();
		FishServer.put("newgame.id", " 3\n");
		assertEquals("3", Connection.getString(NEWGAME));
		assertNull(Connection.getString("http://www.studio.example/nothing-here"));
		assertNull(Connection.noticeList(NEWGAME)); // not a JSON array
		FishServer.stop();
		assertNull(Connection.getString(NEWGAME));
		assertNull(Connection.noticeList("http://bulletin-host.example/bulletin?eventSubmit_list=true&appid=4"));
	}
}
