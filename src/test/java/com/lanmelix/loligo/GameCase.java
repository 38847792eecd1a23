package com.lanmelix.loligo;

import com.jalvatia.hailstone.util.HSUtils;
import com.lanmelix.loligo.joy.GameJoy;

import java.lang.reflect.Field;

import joy.JoySystem;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A started game for each test, with the static state earlier tests left reset, and the native
 * stand-ins' output recorded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
	protected ActivityController<vampire> game;
	protected NativeLog log;

	@Before
	public void startGame() throws Exception {
		for (String name : System.getProperties().stringPropertyNames()) {
			if (name.startsWith("joy.") || name.startsWith("game.")) {
				System.clearProperty(name);
			}
		}
		vampire.is_first_enter_game = false;
		set(vampire.class, null, "is_first_login", false);
		set(JoySystem.class, JoySystem.Instance(), "m_friends", null);
		set(JoySystem.class, JoySystem.Instance(), "m_contacts", null);
		set(HSUtils.class, null, "context", null);
		GameJoy.setIsLogin(false);
		GameJoy.setLoginCode(GameJoy.kJoyLoginCodeNotConnect);
		GameJoy.setUserID("");
		GameJoy.setUserName("");
		game = Launcher.start();
		log = NativeLog.record();
	}

	@After
	public void stopGame() throws Exception {
		Launcher.stop(game);
	}

	protected static void set(Class<?> owner, Object target, String field, Object value) throws Exception {
		Field f = owner.getDeclaredField(field);
		f.setAccessible(true);
		f.set(target, value);
	}

	/**
	 * Runs the GL thread and the main looper until the line has been printed, then once more for
	 * what its thread posted with it.
	 */
	protected boolean until(String line) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			Launcher.settle(game.get());
			if (log.has(line)) {
				Launcher.settle(game.get());
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** The game's event as the native stand-in prints it. */
	protected static String event(String name, String data, String data2) {
		return "game: sendEventFromJavaToCpp(" + name + ", " + data + ", " + data2 + ")";
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
