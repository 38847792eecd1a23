/*
 * Checks the statistics reports built by HSInstance: their text, their delivery to a StandInServer
 * listening on port 80, the HSDataCache that keeps reports while no server answers and sends them
 * with the next session, and the value cleaning in HSUtils. Each delivery test first waits for the
 * activation report startup caches, so later cache sizes count from it.
 */
package com.lanmelix.loligo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvatia.hailstone.HSAppInfo;
import com.jalvatia.hailstone.HSDataCache;
import com.jalvatia.hailstone.HSInstance;
import com.jalvatia.hailstone.util.HSUtils;

import example.StandInServer;

import org.junit.Test;

public class StatsTest extends GameCase {
	/**
	 * Polls until at least count reports have arrived, for up to NativeLog.waitFor's ten seconds.
	 */
	private static boolean received(StandInServer server, int count) throws InterruptedException {
		return NativeLog.waitFor(() -> server.stats.size() >= count);
	}

	@Test
	public void eachReportReachesTheStatsServer() throws Exception {
		assertTrue(NativeLog.waitFor(() -> HSDataCache.getCachedData().toString().contains("Activative:")));
		StandInServer server = new StandInServer(80);
		try {
			HSInstance.registerUser("1001", "lily");
			assertTrue(received(server, 1));
			HSInstance.roleLogin("1001", "r1", "lily", 0);
			assertTrue(received(server, 2));
			HSInstance.createRole("1001", "r1", "lily", "mage");
			assertTrue(received(server, 3));
			HSInstance.customEvent("1001", "r1", "lily", "boss", "won");
			assertTrue(received(server, 4));
			HSInstance.shopTrade("1001", "9", "bomb", 2, 0, 50, 0);
			assertTrue(received(server, 5));
			HSInstance.addCash("1001", 116, 300, 200);
			assertTrue(received(server, 6));
			// Reports arrive in call order as colon-separated name=value fields after the type,
			// channel 116 and version 1.0; most carry an ip field but the cash report does not,
			// and a level or delta of 0 is expected as 0000.
			assertTrue(server.stats.get(0).contains("Register:channel=116:version=1.0:ip="));
			assertTrue(server.stats.get(0).endsWith(":account=1001:accountid=lily"));
			assertTrue(server.stats.get(1).contains(":account=1001:roleid=r1:rolename=lily:level=0000:ip="));
			assertTrue(server.stats.get(2).contains(":rolename=lily:charactor=mage:ip="));
			assertTrue(server.stats.get(3).contains(":type=boss:description=won:ip="));
			assertTrue(server.stats.get(4).endsWith(":order_id=9:item_id=bomb:item_count=2:buytype=0:cash_left=50:delta=0000"));
			assertTrue(server.stats.get(5).endsWith("AddCash:channel=116:version=1.0:account=1001:paytype=116:cash_add=300:delta=200"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void reportsKeptWhileTheServerIsAwayGoWithTheNextSession() throws Exception {
		assertTrue(NativeLog.waitFor(() -> HSDataCache.getCachedData().toString().contains("Activative:")));
		HSInstance.roleLogout("1001", "r1", "lily", 3, 0);
		HSInstance.createRole("1001", "r1", "lily", "mage");
		// Three cached reports: the startup activation, RoleLogout at index 1, then CreateRole.
		assertTrue(NativeLog.waitFor(() -> HSDataCache.getCachedData().size() == 3));
		assertTrue(HSDataCache.getCachedData().get(1).endsWith("RoleLogout:channel=116:version=1.0:account=1001:roleid=r1:rolename=lily:level=3:interval=0000"));

		StandInServer server = new StandInServer(80);
		try {
			// startSession sends every cached report and empties the cache; a second session sends
			// nothing more, which the half-second sleep gives time to show.
			HSInstance.startSession();
			assertTrue(received(server, 3));
			assertTrue(NativeLog.waitFor(() -> HSDataCache.getCachedData().isEmpty()));
			HSInstance.startSession();
			Thread.sleep(500);
			assertEquals(3, server.stats.size());
			assertTrue(server.stats.toString().contains("Activative:channel=116"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void reportsAreRefusedBeforeInitialisationAndValuesCleaned() throws Exception {
		// After this initialized call createRole caches nothing; the sleep gives any background
		// write time to appear.
		HSInstance.initialized(new HSAppInfo(game.get(), "", 116, "1"));
		HSInstance.createRole("1001", "r1", "lily", "mage");
		Thread.sleep(300);
		assertEquals(false, HSDataCache.getCachedData().toString().contains("CreateRole:"));

		// cleanValue drops : and =, collapses repeated & into one, and turns a value left empty,
		// or null, into 0000.
		assertEquals("ab", HSUtils.cleanValue("a:=b"));
		assertEquals("a&b", HSUtils.cleanValue("a&&&b"));
		assertEquals("0000", HSUtils.cleanValue("::"));
		assertEquals("0000", HSUtils.cleanValue(null));
	}
}
