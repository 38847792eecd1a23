/*
 * Tests the payment helpers against a local server on port 80. They cover: trade recording and
 * server notification in Iap, the date-limited buffer, the cached config, the HTTP client's gzip
 * and error paths, plugin upgrade detection, and the IPay binder round trip through stub and
 * proxy.
 */
package cn.velvinor.iydpay_apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iydpay.iydpay_lib.Iydpay;
import com.lanmelix.loligo.GameCase;
import com.lanmelix.loligo.NativeLog;

import example.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class IydpayTest extends GameCase {
	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = new StandInServer(80);
		// Clearing the singleton field makes getInstance build a fresh Iap with this test's user
		// and merchant ids.
		Iap.mIap = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aPaidOrderIsRecordedAndTheServerNotified() throws Exception {
		Iap iap = Iap.getInstance(game.get(), "u1", "m1");
		iap.pay("P1", "T1");
		HashMap<String, String> paid = new HashMap<String, String>();
		paid.put("TradeID", "T1");
		paid.put("Paycode", "P1");
		paid.put("OrderId", "O1");
		// Code 102 with TradeID, Paycode and OrderId marks T1 paid. The single notification must
		// name merchant m1, user u1 and product P1.
		iap.onQueryFinish(102, paid);
		assertEquals(1, server.notifications.size());
		String note = server.notifications.get(0);
		assertTrue(note, note.contains("method=billing.makePayment&merchant_id=m1&user_id=u1&v=2&payment_type=iap&product_id=P1"));
		// check() is false here because T1's notification has already gone out.
		assertFalse(iap.check());
		iap.log();
		assertTrue(log.has("1 T1,O1,P1,success,success"));

		// Code 401 with a null map must not throw, and notificationServer returns null for both a
		// null and an empty map.
		iap.onQueryFinish(401, null);
		assertNull(iap.notificationServer(null));
		assertNull(iap.notificationServer(new HashMap<String, String>()));
	}

	@Test
	public void checkNotifiesTradesThatWereNotNotified() throws Exception {
		Iap iap = Iap.getInstance(game.get(), "u1", "m1");
		assertFalse(iap.check());
		iap.pay("P2", "T2");
		iap.pay("P3", "T3");
		// One trade is paid and one failed. Both still await notification, so check() turns true
		// until the background notifications bring it back to false.
		iap.billingFinish(true, "T2", "O2", "P2");
		iap.billingFinish(false, "T3", "O3", "P3");
		assertTrue(iap.check());
		assertTrue(NativeLog.waitFor(() -> server.notifications.size() == 2));
		assertTrue(NativeLog.waitFor(() -> !iap.check()));
		iap.log();
		assertTrue(log.has("T2,O2,P2,success,success"));
		// The failed trade is still notified: its first status field is fail and its second is
		// success.
		assertTrue(log.has("T3,O3,P3,fail,success"));
	}

	@Test
	public void theBufferKeepsTodaysValuesUnderSortedKeys() throws Exception {
		IydBuffer buffer = new IydBuffer(game.get());
		// JSON keys match regardless of field order, and 2 matches "2". All three spellings here
		// hit one entry, which the second put overwrites.
		buffer.putBuffer("{\"b\":2,\"a\":\"x\"}", "one");
		assertEquals("one", buffer.getBuffer("{\"a\":\"x\",\"b\":\"2\"}"));
		buffer.putBuffer("{\"a\":\"x\",\"b\":2}", "two");
		assertEquals("two", buffer.getBuffer("{\"b\":2,\"a\":\"x\"}"));
		buffer.putBuffer("plain", "three");
		assertEquals("three", buffer.getBuffer("plain"));
		assertNull(buffer.getBuffer("other"));

		SQLiteDatabase db = game.get().openOrCreateDatabase("iydpay", 0, null);
		// Setting createTime to 0 ages the plain entry, so a new buffer no longer returns it,
		// while the JSON entry written now survives.
		db.execSQL("UPDATE payment SET createTime=0 WHERE key=?", new Object[] { "plain" });
		db.close();
		buffer = new IydBuffer(game.get());
		assertNull(buffer.getBuffer("plain"));
		assertEquals("two", buffer.getBuffer("{\"a\":\"x\",\"b\":2}"));
	}

	@Test
	public void theConfigIsReadFromAssetsOnce() throws Exception {
		// Repeated calls return the same object, so the config is parsed once and then cached.
		assertEquals("YOUR_MERCHANT_ID", IydCfg.readingjoy(game.get()).getString("merchant_id"));
		assertSame(IydCfg.readingjoy(game.get()), IydCfg.readingjoy(game.get()));
	}

	@Test
	public void theNetworkClientGetsPostsGzippedAnswersAndDownloads() throws Exception {
		IydNet net = new IydNet(game.get());
		assertEquals("{\"status\":\"0\"}", net.httpGetResponse("http://release.upgrade.example/upgrade/?version=1"));
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("k", "v"));
		// With gzipRounds set to 0, 1 and 2 in turn, the post must return the same plain JSON
		// every time.
		for (int rounds = 0; rounds <= 2; rounds++) {
			server.gzipRounds = rounds;
			assertEquals("{\"status\":\"1\"}", net.httpPostResponse("http://payments.example/billing/services", params));
		}
		assertEquals("k=v", server.notifications.get(0));

		final List<String> failures = new ArrayList<String>();
		Iydpay.GetPaymentListener before = Iydpay.mGetPaymentListener;
		// A temporary listener catches the failure reason. The finally block restores the static
		// listener for other tests.
		Iydpay.mGetPaymentListener = new Iydpay.GetPaymentListener() {
			public void onPaymentResultFail(String reason) {
				failures.add(reason);
			}
		};
		try {
			assertNull(net.httpPostResponse("http://payments.example/missing", params));
			// A 404 post returns null and reports the status once. A 404 get just returns null.
			assertEquals("[404]", failures.toString());
		} finally {
			Iydpay.mGetPaymentListener = before;
		}
		assertNull(net.httpGetResponse("http://payments.example/missing"));

		server.plugin = new byte[] { 1, 2, 3 };
		File file = new File(game.get().getCacheDir(), "x.apk");
		assertTrue(net.downloadFile("http://release.upgrade.example/upgrade/iydpay.apk", file.getPath()));
		assertEquals(3, Files.readAllBytes(file.toPath()).length);
	}

	@Test
	public void theHelperDownloadsANewerPluginOnly() throws Exception {
		IydHelper helper = new IydHelper(game.get());
		// No plugin, or one at the same version 1.0, gives null. Only 2.0 is downloaded, into
		// iydpay.apk in the cache dir.
		assertNull(helper.detect());
		server.plugin = new byte[] { 7, 7 };
		server.pluginVersion = "1.0";
		assertNull(helper.detect());
		assertTrue(log.has("upgrade: check bundle_id=YOUR_APP_ID&version=1.0"));
		server.pluginVersion = "2.0";
		String path = helper.detect();
		assertEquals(new File(game.get().getCacheDir(), "iydpay.apk").getPath(), path);
		assertEquals(2, Files.readAllBytes(new File(path).toPath()).length);
		// A null address, or one the server doesn't serve, gives null. A served address returns
		// the saved path.
		assertNull(helper.download(null));
		assertEquals(path, helper.download("http://release.upgrade.example/upgrade/iydpay.apk"));
		assertNull(helper.download("http://nothing.example/iydpay.apk"));
	}

	@Test
	public void payCallsReachTheServiceThroughStubAndProxy() throws Exception {
		final IPay.Stub service = new IPay.Stub() {
			public String getPayment(String json) {
				return "payment:" + json;
			}

			public String getQueryResults(String json) {
				return "query:" + json;
			}

			public String payOrder(String json) {
				return "order:" + json;
			}

			public String getPackageName() {
				return "com.pay.app";
			}

			public String getActivityName() {
				return "PayActivity";
			}

			public boolean iydpayInit(String merchant, String app, String user) {
				return merchant.equals("m1");
			}

			public boolean checkRegist() {
				return true;
			}
		};
		// asInterface returns the local stub itself, and null for null.
		assertSame(service, IPay.Stub.asInterface(service));
		assertNull(IPay.Stub.asInterface(null));
		// A binder whose queryLocalInterface returns null makes asInterface build a proxy.
		// onTransact forwards the parcels to the stub, so every call is marshalled both ways.
		Binder remote = new Binder() {
			public IInterface queryLocalInterface(String descriptor) {
				return null;
			}

			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				return service.transact(code, data, reply, flags);
			}
		};
		IPay proxy = IPay.Stub.asInterface(remote);
		assertEquals("payment:{}", proxy.getPayment("{}"));
		assertEquals("query:q", proxy.getQueryResults("q"));
		assertEquals("order:o", proxy.payOrder("o"));
		assertEquals("com.pay.app", proxy.getPackageName());
		assertEquals("PayActivity", proxy.getActivityName());
		assertTrue(proxy.iydpayInit("m1", "a", "u"));
		assertFalse(proxy.iydpayInit("m2", "a", "u"));
		assertTrue(proxy.checkRegist());
	}
}
