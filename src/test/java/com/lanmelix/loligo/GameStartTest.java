/*
 * Starts the game without GameCase and checks what startup and shutdown do: the Joy SDK singletons
 * and native calls, the statistics and FlurryAgent sessions, the cached activation report, and
 * initJoy after JoyInterface.initJoySystem. Recording begins before Launcher.start so startup's
 * own output is in the log.
 */
package com.lanmelix.loligo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.flurry.android.FlurryAgent;
import com.jalvatia.hailstone.HSDataCache;

import joy.JoyInterface;
import joy.sdk.JoyContacts;
import joy.sdk.JoyPluginManager;

import org.cocos2dx.PBInstance;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	@Test
	public void startsTheGameWithTheJoySdkAndTheStatistics() throws Exception {
		NativeLog log = NativeLog.record();
		ActivityController<vampire> game = Launcher.start();

		assertEquals(game.get(), vampire.I());
		assertNotNull(JoyPluginManager.Singleton());
		assertNotNull(JoyContacts.Singleton());
		assertTrue(log.has("joysdk: nativeSetApkPath("));
		assertTrue(log.has("joysdk: updateDeviceInfo(Android"));
		// The native side gets fireEvent(1) on start and fireEvent(0) only once the game is
		// stopped.
		assertTrue(log.has("joysdk: fireEvent(1)"));
		assertTrue(PBInstance.inSession);
		assertEquals("YOUR_FLURRY_API_KEY", FlurryAgent.sessionKey);
		// No stats server runs here: the first run's activation message is kept for later.
		assertTrue(NativeLog.waitFor(() -> HSDataCache.getCachedData().toString().contains("Activative:")));

		JoyInterface.initJoySystem();
		Launcher.settle(game.get());
		assertTrue(log.has("joysdk: initJoy(YOUR_JOY_APP_ID, 000116)"));

		Launcher.stop(game);
		assertTrue(log.has("joysdk: fireEvent(0)"));
	}
}
