/*
 * Checks PhoneInfo, which answers SIM questions through a vendor dual-SIM helper when one is
 * supported and through the stock TelephonyManager otherwise. It also checks Tools.callMethod,
 * which finds and calls a method by reflection. Robolectric's phone supports none of the vendor
 * helpers, so TwoSlots replaces the lenovo helper to give two slots with chosen states.
 */
package com.velvinor.iydtelephoneinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class PhoneInfoTest {
	/**
	 * A fresh activity per test gives the context whose TelephonyManager shadow the tests
	 * configure.
	 */
	private final Context context = Robolectric.buildActivity(android.app.Activity.class).create().get();
	private final ShadowTelephonyManager phone = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

	/** A dual-SIM helper whose slots are given. */
	static class TwoSlots extends LenovoPhoneInfo {
		final int[] states;

		TwoSlots(Context context, int sim1, int sim2) {
			super(context);
			states = new int[] { sim1, sim2 };
		}

		public boolean isSupport() {
			return true;
		}

		public int getSimState(int index) {
			return states[index];
		}

		public String getSubscriberId(int index) {
			return "imsi" + index;
		}
	}

	@Test
	public void aSingleSimPhoneAnswersThroughTheStockApi() throws Exception {
		phone.setSubscriberId("460031234567890");
		phone.setSimSerialNumber("8986001");
		// With no vendor helper supported every answer comes from the stock API: getSimState(1)
		// ignores the slot, and the per-slot getters return null.
		PhoneInfo info = new PhoneInfo(context);
		assertFalse(info.zhanxun.isSupport() || info.mtk.isSupport() || info.lenovo.isSupport() || info.hisense.isSupport());
		assertEquals(TelephonyManager.SIM_STATE_READY, info.getSimState());
		assertEquals(TelephonyManager.SIM_STATE_READY, info.getSimState(1));
		assertEquals("460031234567890", info.getSubscriberId());
		assertEquals("8986001", info.getSimSerialNumber());
		assertNull(info.getSubscriberId(0));
		assertNull(info.getSimSerialNumber(1));
		info.sendTextMessage("10086", null, "hello", null, null);
		assertEquals("hello", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		// The SIM state is read again on each call, so the change shows at once.
		phone.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals(TelephonyManager.SIM_STATE_ABSENT, info.getSimState());
	}

	@Test
	public void twoSlotsMergeIntoOneStateAndTheFirstReadySlotAnswers() throws Exception {
		PhoneInfo info = new PhoneInfo(context);
		// The states are TelephonyManager constants: 0 unknown, 1 absent, 2 PIN required, 5 ready.
		// A ready slot wins; otherwise slot 0's state is used unless it is unknown, when slot 1's
		// is, so {0, 2} gives 2.
		int[][] slots = { { 1, 2 }, { 0, 2 }, { 0, 0 }, { 1, 5 }, { 5, 1 } };
		int[] merged = { 1, 2, 0, 5, 5 };
		// The subscriber id comes from the first ready slot, {1, 5} giving imsi1; with no ready
		// slot it is null because the stock id was cleared.
		String[] imsi = { null, null, null, "imsi1", "imsi0" };
		phone.setSubscriberId(null);
		for (int i = 0; i < slots.length; i++) {
			info.lenovo = new TwoSlots(context, slots[i][0], slots[i][1]);
			assertEquals(merged[i], info.getSimState());
			assertEquals(imsi[i], info.getSubscriberId());
		}
		// With the last pair {5, 1}, slot 0 is ready and answers while absent slot 1 gives null.
		assertEquals("imsi0", info.getSubscriberId(0));
		assertNull(info.getSubscriberId(1));
	}

	@Test
	public void toolsMapIntegersToIntAndContextsToContext() throws Exception {
		// Integer arguments match int parameters, so toHexString(int) gives ff for 255, and an
		// activity matches a Context parameter.
		assertEquals("ff", Tools.callMethod("java.lang.Integer", "toHexString", 255));
		assertTrue(Tools.callMethod("android.preference.PreferenceManager", "getDefaultSharedPreferences",
				context) instanceof SharedPreferences);
		// Passing an object instead of a class name calls its instance method, and the int result
		// comes back boxed.
		assertEquals(Integer.valueOf(TelephonyManager.SIM_STATE_READY),
				Tools.callMethod(context.getSystemService(Context.TELEPHONY_SERVICE), "getSimState", 0));
		// Failures give null: an unknown class, a String argument where only valueOf(Object) would
		// fit, and an unknown method.
		assertNull(Tools.callMethod("no.such.Class", "x"));
		assertNull(Tools.callMethod("java.lang.String", "valueOf", (Object) "declared as Object"));
		assertNull(Tools.callMethod("x", "noSuchMethod"));
	}
}
