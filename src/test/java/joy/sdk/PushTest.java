/*
 * Sends a push message from the client through the push service and checks that it ends as a
 * notification. Robolectric creates the service, and its binder is registered for the service's
 * intent action, so the client's bind reaches it as it would on a device. A message naming the
 * game's own package becomes a notification. Messages for another package or with a non-JSON body
 * still reach native code but show nothing. A second part calls the service's binder directly
 * through the AIDL stub, with no client.
 */
package joy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lanmelix.loligo.GameCase;
import com.lanmelix.loligo.Launcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class PushTest extends GameCase {
	@Test
	public void aMessageSentThroughTheClientComesBackAsANotification() throws Exception {
		// Creating the service already starts native push handling, which the first log check
		// inside the try confirms.
		ServiceController<JoyService> service = Robolectric.buildService(JoyService.class).create();
		// The system's part: bind the push service's intent action to the running service.
		Intent action = new Intent("com.joy.sdk.pushservice").setPackage(game.get().getPackageName());
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(action,
				new ComponentName(game.get(), JoyService.class), service.get().onBind(action));
		try {
			assertTrue(log.has("joypush: nativeStartPushService()"));
			// startService binds through the action registered above, and settle lets the bind
			// complete before a message is sent.
			JoyClient.startService();
			Launcher.settle(game.get());
			// The pkg field matches the game's package, so this message is shown with ticker text
			// hello and the app resource named icon.
			JoyClient.sendMsg("svc", "{\"pkg\":\"com.lanmelix.loligo\",\"msg\":\"hello\"}");
			assertTrue(until("joypush: nativeUpdatePushInfo() -> createNotification("));
			NotificationManager notifications = (NotificationManager) game.get().getSystemService(Context.NOTIFICATION_SERVICE);
			// The notification is posted after the native call, so the test polls until the shadow
			// manager holds it.
			assertTrue(com.lanmelix.loligo.NativeLog.waitFor(() -> shadowOf(notifications).size() == 1));
			Notification shown = shadowOf(notifications).getNotification(19890702);
			assertEquals("hello", shown.tickerText);
			assertEquals("icon", game.get().getResources().getResourceEntryName(shown.icon));

			// Waiting for the non-JSON message's log line before counting shows that neither it
			// nor the foreign package added a notification.
			JoyClient.sendMsg("svc", "{\"pkg\":\"not.installed\",\"msg\":\"x\"}");
			JoyClient.sendMsg("svc", "not json");
			assertTrue(until("createNotification(not json)"));
			assertEquals(1, shadowOf(notifications).size());
			JoyClient.stopService();
		} finally {
			// Destroying the service in finally stops native push handling even when an assertion
			// fails; the log then shows the stop.
			service.destroy();
		}
		assertTrue(log.has("joypush: nativeStopPushService()"));

		ServiceController<JoyService> again = Robolectric.buildService(JoyService.class).create();
		try {
			// The stub wraps the binder of a freshly created service, so SendMsg reaches native
			// code with no client bind at all.
			JoyPush.Stub.asInterface(again.get().onBind(action)).SendMsg("svc", "{\"pkg\":\"com.lanmelix.loligo\",\"msg\":\"again\"}");
			assertTrue(until("createNotification({\"pkg\":\"com.lanmelix.loligo\",\"msg\":\"again\"})"));
		} finally {
			again.destroy();
		}
	}
}
