/*
 * Drives the purchase API as the game does: init, order with its confirmation dialog, query, and
 * the argument and SIM checks that refuse a request. Every answer arrives through one listener,
 * which turns each callback into a line in a queue; next() takes the lines in order. Dialog
 * progress is read from the static DialogState.state, which is back at 0 after a cancelled order.
 * While an order's dialog is open, a second request is refused with an exception.
 */
package mm.purchasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.lanmelix.loligo.GameCase;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import mm.purchasesdk.click.DialogState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PurchaseTest extends GameCase {
	/** What the listener heard, one "kind code detail" line each. */
	private final BlockingQueue<String> heard = new LinkedBlockingQueue<String>();
	private final OnPurchaseListener listener = new OnPurchaseListener() {
		public void onAfterApply() {
		}

		public void onAfterDownload() {
		}

		public void onBeforeApply() {
		}

		public void onBeforeDownload() {
		}

		// The result map is printed through its toString, so the line carries key=value pairs such
		// as OrderId and Paycode.
		public void onBillingFinish(int code, HashMap result) {
			heard.add("billing " + code + " " + result);
		}

		public void onInitFinish(int code) {
			heard.add("init " + code);
		}

		public void onQueryFinish(int code, HashMap result) {
			heard.add("query " + code + " " + result);
		}
	};

	private String next() throws InterruptedException {
		String line = heard.poll(10, TimeUnit.SECONDS);
		assertTrue("the listener heard nothing", line != null);
		return line;
	}

	/**
	 * Idles the main looper, then retries every 20 ms, at most 100 times or about 2 s, until
	 * DialogState.state leaves 0. It then returns the latest dialog; if the state never changes,
	 * that is whatever dialog was shown last.
	 */
	private Dialog shownDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 100 && DialogState.state == 0; i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void initOrderAndQueryAreAnsweredThroughTheListener() throws Exception {
		Purchase purchase = Purchase.getInstance();
		mm.purchasesdk.k.d.b(null, null);
		mm.purchasesdk.k.e.x();
		purchase.init(game.get(), listener);
		// Without app info, init answers 110. After setAppInfo, with values padded by spaces, it
		// answers 100, and a repeated init answers 100 again rather than failing.
		assertEquals("init 110", next());
		purchase.setAppInfo(" app1 ", " key1 ");
		purchase.init(game.get(), listener);
		assertEquals("init 100", next());
		purchase.init(game.get(), listener);
		assertEquals("init 100", next());

		// The order id, starting with MM, is returned at once; the billing result arrives later
		// through the listener, after the dialog.
		String orderId = purchase.order(game.get(), "3000001", 2, listener);
		assertTrue(orderId.startsWith("MM"));
		Dialog dialog = shownDialog();
		assertTrue(dialog.isShowing());
		try {
			purchase.query(game.get(), "3000001", listener);
			fail();
		} catch (Exception e) {
			assertEquals("Another request is processing", e.getMessage());
		}
		// Clicking views 3, 4 and then 3 walks the dialog. The first click moves DialogState.state
		// to 1. The last ends the order with code 401, the order id and paycode in the result map,
		// and the dialog closed.
		dialog.findViewById(3).performClick();
		assertEquals(1, DialogState.state);
		dialog.findViewById(4).performClick();
		dialog.findViewById(3).performClick();
		String billed = next();
		assertTrue(billed, billed.startsWith("billing 401 {"));
		assertTrue(billed.contains("OrderId=" + orderId) && billed.contains("Paycode=3000001"));
		assertTrue(!dialog.isShowing());

		// Clicking view 5 on the next order's dialog ends it with code 222 and no result map, and
		// the state returns to 0.
		purchase.order(game.get(), "3000002", listener);
		shownDialog().findViewById(5).performClick();
		assertEquals("billing 222 null", next());
		assertEquals(0, DialogState.state);

		// A query without an order id still answers 401 with some OrderId; given the earlier id,
		// the answer carries that id.
		purchase.query(game.get(), "3000001", listener);
		String query = next();
		assertTrue(query.contains("OrderId=") && query.startsWith("query 401"));
		purchase.query(game.get(), "3000001", orderId, listener);
		assertTrue(next().contains("OrderId=" + orderId));
	}

	@Test
	public void requestsNeedASimAndValidArguments() throws Exception {
		Purchase purchase = Purchase.getInstance();
		// With no SIM, order returns null, and both the order and the query answer 120 with no
		// result map.
		shadowOf((TelephonyManager) game.get().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertNull(purchase.order(game.get(), "3000001", listener));
		assertEquals("billing 120 null", next());
		purchase.query(game.get(), "3000001", listener);
		assertEquals("query 120 null", next());

		// Each row of orders breaks one argument in turn: an application context that is not an
		// Activity, a null listener, a blank paycode, and a count of 0. refusals holds the message
		// that row is expected to throw right away.
		String[] refusals = {
				"Context Object is null or Context Object is not instance of Activity",
				"OnPurchaseListener Object is null", "Paycode is null", "orderCout must be greater than 0 " };
		Object[][] orders = { { game.get().getApplicationContext(), "1", 1, listener },
				{ game.get(), "1", 1, null }, { game.get(), " ", 1, listener }, { game.get(), "1", 0, listener } };
		for (int i = 0; i < orders.length; i++) {
			try {
				purchase.order((Context) orders[i][0], (String) orders[i][1], (Integer) orders[i][2],
						(OnPurchaseListener) orders[i][3]);
				fail();
			} catch (Exception e) {
				assertEquals(refusals[i], e.getMessage());
			}
		}
		try {
			// A null context for init is refused with the same message as the order's context
			// check.
			purchase.init(null, listener);
			fail();
		} catch (Exception e) {
			assertEquals(refusals[0], e.getMessage());
		}
		try {
			// An empty key is refused when the app info is set, before any request.
			purchase.setAppInfo("app", "");
			fail();
		} catch (Exception e) {
			assertEquals("invalid app parameter, pls check it", e.getMessage());
		}
	}

	@Test
	public void versionCacheTimeoutAndCodeTexts() throws Exception {
		Purchase purchase = Purchase.getInstance();
		assertEquals("stand-in 1.0", purchase.getSDKVersion(game.get()));
		// The cache calls only need not to throw. setTimeout's first value is the one that lands
		// in userTimeout.
		purchase.enableCache(true);
		purchase.clearCache(game.get());
		purchase.setTimeout(10, 20);
		assertEquals(10, mm.purchasesdk.k.g.userTimeout);
		// Known codes map to fixed texts. An unknown code such as 999 falls back to a general
		// failure description and a reason that includes the number.
		assertEquals("订购成功", Purchase.getDescription(102));
		assertEquals("用户关闭了计费界面", Purchase.getReason(222));
		assertEquals("计费失败", Purchase.getDescription(999));
		assertTrue(Purchase.getReason(999).contains("999"));
	}
}
