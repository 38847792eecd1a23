package com.lanmelix.loligo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.ContactsContract;

import com.android.providers.contacts.ContactsProvider;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game as the Android host would: grants the manifest's permissions, registers the
 * phone's contacts provider, builds vampire through create, start and resume, lets the GL thread
 * and the main looper run what was posted, then pauses, stops and destroys it. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	public static ActivityController<vampire> start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app).grantPermissions(permissions);
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		ActivityController<vampire> game = Robolectric.buildActivity(vampire.class).create().start().resume();
		settle(game.get());
		return game;
	}

	/**
	 * Runs what was posted: the GL thread's queue, then the main looper, three times, because resume
	 * and pause reach the Joy SDK's events through three hops on the GL thread.
	 */
	public static void settle(vampire game) throws InterruptedException {
		for (int round = 0; round < 3; round++) {
			final CountDownLatch done = new CountDownLatch(1);
			game.runOnGLThread(new Runnable() {
				public void run() {
					done.countDown();
				}
			});
			if (!done.await(10, TimeUnit.SECONDS)) {
				throw new IllegalStateException("the GL thread does not run");
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static void stop(ActivityController<vampire> game) throws InterruptedException {
		game.pause().stop();
		settle(game.get());
		game.destroy();
	}

	@Test
	public void run() throws Exception {
		stop(start());
	}
}
