/*
 * Tests buying through the external pay app. buyProduct starts an activity for result carrying the
 * product's price and gold. The answer fed back decides the native buy state, the toast and the
 * cached trade record.
 */
package com.lanmelix.loligo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.jalvatia.hailstone.HSDataCache;
import com.lanmelix.loligo.joy.GameJoy;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class BuyTest extends GameCase {
	/**
	 * The intent action the pay app must handle. Without a matching activity, buying fails as not
	 * initialized.
	 */
	private static final String PAY_SERVICE = "com.lanmelix.loligo.wdj.iydpay";

	/** Installs the pay app that answers the pay service's intent. */
	private void installPayApp() {
		ComponentName payApp = new ComponentName("com.pay.app", "com.pay.app.PayActivity");
		shadowOf(game.get().getPackageManager()).addActivityIfNotPresent(payApp);
		IntentFilter filter = new IntentFilter(PAY_SERVICE);
		// Implicit activity intents resolve only to filters with the default category.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(game.get().getPackageManager()).addIntentFilterForActivity(payApp, filter);
	}

	private void simImsi(String imsi) {
		shadowOf((TelephonyManager) game.get().getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
	}

	/** The bill the pay app got, answered as the pay app does. */
	private Intent payAppAnswers(int resultCode, Intent data) {
		ShadowActivity.IntentForResult bill = shadowOf(game.get()).getNextStartedActivityForResult();
		shadowOf(game.get()).receiveResult(bill.intent, resultCode, data);
		return bill.intent;
	}

	@Test
	public void aPaidProductReachesTheGameAndTheStatistics() throws Exception {
		installPayApp();
		simImsi("460011234567890");
		// Gold 500 plus product 2's 22000 gives cash_add 22500, and delta is 1000 for the price
		// 10.
		System.setProperty("game.s_prop_gold", "500");
		vampire.buyProduct(2);
		Intent bill = payAppAnswers(Activity.RESULT_OK, new Intent().putExtra("ext", "cmg"));
		assertEquals(10, bill.getIntExtra("payCode", 0));
		assertEquals("22000金币", bill.getStringExtra("goodsdesc"));
		// With ext "cmg" on subscriber 46001, the third value is 1 and the delivery toast shows.
		assertTrue(log.has("game: nativeBuyState(1, 2, 1)"));
		Launcher.settle(game.get());
		assertEquals("购买成功,到账需要些时间,请稍候.", toast());
		assertTrue(NativeLog.waitFor(() -> HSDataCache.getCachedData().toString().contains(":paytype=116:cash_add=22500:delta=1000")));
	}

	@Test
	public void chinaMobilePaidThroughCmgcNeedsNoDeliveryToast() throws Exception {
		installPayApp();
		simImsi("460021234567890");
		// On subscriber 46002 with ext "cmg", the third value is 0 and no toast shows. Without ext
		// it becomes 1.
		vampire.buyProduct(0);
		payAppAnswers(Activity.RESULT_OK, new Intent().putExtra("ext", "cmg"));
		assertTrue(log.has("game: nativeBuyState(1, 0, 0)"));
		Launcher.settle(game.get());
		assertNull(toast());

		vampire.buyProduct(0);
		payAppAnswers(Activity.RESULT_OK, new Intent());
		assertTrue(log.has("game: nativeBuyState(1, 0, 1)"));
	}

	@Test
	public void everyProductReachesThePayAppWithItsPriceAndGold() throws Exception {
		installPayApp();
		int[] rmb = { 2, 5, 10, 20, 30, 50, 80, 120 };
		String[] gold = { "4000", "10500", "22000", "48000", "78000", "138000", "228000", "348000" };
		// Codes 0 to 7 map to these prices and gold amounts. Canceled answers never call
		// nativeBuyState.
		for (int code = 0; code < 8; code++) {
			vampire.buyProduct(code);
			Intent bill = payAppAnswers(Activity.RESULT_CANCELED, null);
			assertEquals(rmb[code], bill.getIntExtra("payCode", 0));
			assertEquals("" + rmb[code], bill.getStringExtra("goodsName"));
			assertEquals(gold[code], bill.getStringExtra("money"));
			assertEquals(gold[code] + "金币", bill.getStringExtra("goodsdesc"));
			assertEquals(rmb[code], GameJoy.getProductRMBCount(code));
		}
		assertFalse(log.has("nativeBuyState"));
	}

	@Test
	public void unpaidAnswersGiveTheirReason() throws Exception {
		installPayApp();
		String[] messages = { "购买失败,未初始化", "购买失败,取消购买", "购买失败,支付失败", "购买失败,传入数值非法" };
		// The reason extra 0 to 3 picks the message. A null answer counts as cancel, which is
		// message 1.
		for (int reason = 0; reason < 4; reason++) {
			vampire.buyProduct(1);
			payAppAnswers(Activity.RESULT_CANCELED, new Intent().putExtra("reason", reason));
			Launcher.settle(game.get());
			assertEquals(messages[reason], toast());
		}
		vampire.buyProduct(1);
		payAppAnswers(Activity.RESULT_CANCELED, null);
		Launcher.settle(game.get());
		assertEquals(messages[1], toast());
		assertFalse(log.has("nativeBuyState"));
	}

	@Test
	public void withoutAPayAppOrANetworkNothingIsBought() throws Exception {
		// With no pay app the buy fails as not initialized. With no active network the network
		// toast shows. In both cases no activity is started.
		vampire.buyProduct(3);
		Launcher.settle(game.get());
		assertEquals("购买失败,未初始化", toast());
		assertNull(shadowOf(game.get()).getNextStartedActivityForResult());

		installPayApp();
		shadowOf((ConnectivityManager) game.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		vampire.buyProduct(3);
		Launcher.settle(game.get());
		assertEquals("网络连接失败,请稍后再试", toast());
		assertNull(shadowOf(game.get()).getNextStartedActivityForResult());
	}

	@Test
	public void aPurchaseEventIsAShopTradeWithTheGamesGold() throws Exception {
		GameJoy.setUserID("1001");
		System.setProperty("game.s_prop_gold", "700");
		// The event becomes a shop trade: the account is the user id, the item is bomb with count
		// 1, cash_left is the game gold 700, and delta is the 6 passed in.
		vampire.FlurryLogEvent("purchase", "6", "bomb");
		assertTrue(NativeLog.waitFor(() -> HSDataCache.getCachedData().toString().contains(
				":account=1001:order_id=")));
		String trade = HSDataCache.getCachedData().toString();
		assertTrue(trade.contains(":item_id=bomb:item_count=1:buytype=0:cash_left=700:delta=6"));
	}
}
