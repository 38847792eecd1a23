/*
 * Tests the SMS fee flow. init loads which amounts may be paid by SMS, and payBySms shows a
 * confirm dialog. The positive button sends the SMS, and the sent receipt starts a result query to
 * the server. The answer reaches the listener as succeed, failed, cancel or timeout. The listener
 * queues those words in heard, and outcome() takes them in order.
 */
package com.branovex.webfee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.branovex.webfee.common.DecToHex;
import com.lanmelix.loligo.GameCase;
import com.lanmelix.loligo.NativeLog;

import example.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

public class EgameFeeTest extends GameCase {
	private StandInServer server;
	private final List<String> heard = new ArrayList<String>();
	private final EgameFeeResultListener listener = new EgameFeeResultListener() {
		public void egameFeeSucceed(int gameUserId, int feeMoney, EgameFeeChannel channel) {
			heard.add("succeed " + gameUserId + " " + feeMoney + " " + channel);
		}

		public void egameFeeFailed() {
			heard.add("failed");
		}

		public void egameFeeCancel() {
			heard.add("cancel");
		}

		public void egameFeeTimeout() {
			heard.add("timeout");
		}
	};

	@Before
	public void initFee() throws Exception {
		server = new StandInServer(80);
		// Emptying the payable set means the wait below passes only after init has loaded amount 2
		// again.
		EgameFeeCode.setSmsFeeMoney(new java.util.HashSet<Integer>());
		shadowOf((TelephonyManager) game.get().getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460031234567890");
		EgameFee.init(game.get(), listener, 5, "CP01", "SV02", 123);
		assertTrue(NativeLog.waitFor(() -> EgameFeeCode.isSmsFeeMoney(2)));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void pay(int money) throws Exception {
		set(EgameFee.class, null, "PAY_SMS_TIME", 0L);
		EgameFee.payBySms(77, money);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Confirms the latest fee dialog and plays the phone's SMS-sent receipt. */
	private ShadowSmsManager.TextSmsParams confirm(boolean receipt) throws Exception {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		assertTrue(NativeLog.waitFor(() -> sms.getLastSentTextMessageParams() != null));
		if (receipt) {
			game.get().sendOrderedBroadcast(new Intent("com.branovex.webfee.sent"), null, null, null, Activity.RESULT_OK, null, null);
		}
		return sms.getLastSentTextMessageParams();
	}

	private String outcome() throws InterruptedException {
		// Polls up to 800 times 50 ms, about 40 s, idling the main looper so posted callbacks run.
		// It returns and removes the first result heard, or null.
		for (int i = 0; i < 800 && heard.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return heard.isEmpty() ? null : heard.remove(0);
	}

	@Test
	public void aConfirmedSmsFeeIsSentAndItsUnpaidResultReported() throws Exception {
		pay(2);
		assertEquals("本次支付将收取您2元话费，您确定要进行本次操作吗？",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		ShadowSmsManager.TextSmsParams sms = confirm(true);
		String feeCode = sms.getText();
		// The destination is a fixed prefix with the amount appended.
		assertEquals("1065981100" + "2", sms.getDestinationAddress());
		assertTrue(feeCode, feeCode.startsWith("0211CP01SV0212032100900101" + "00000123" + "000000000000" + "000004D"));
		// Exactly seven characters follow the user id part of the fee code.
		assertEquals(7, feeCode.length() - feeCode.indexOf("000004D") - 7);
		assertEquals("failed", outcome());
		// The default server answer is reported as failed, after an smsresult query carrying the
		// same user id.
		assertTrue(log.has("fee: /fee/smsresult?userId=000004D&day="));
	}

	@Test
	public void aPaidAnswerSucceedsAndLimitKeysToast() throws Exception {
		// Key 00 gives success with user 77, amount 4 and channel SMS. Keys 07 and 08 fail with
		// the daily and monthly limit toasts.
		server.smsResultKey = "00";
		pay(4);
		confirm(true);
		assertEquals("succeed 77 4 SMS", outcome());

		String[] keys = { "07", "08" };
		String[] toasts = { "您今日使用短代充值超出限额", "您当月使用短代充值超出限额 " };
		for (int i = 0; i < 2; i++) {
			server.smsResultKey = keys[i];
			pay(2);
			confirm(true);
			assertEquals("failed", outcome());
			assertEquals(toasts[i], toast());
		}
	}

	@Test
	public void unlistedAmountsOtherOperatorsRepeatsAndCancelsAreRefused() throws Exception {
		// Amount 3 was not loaded as payable, so it is cancelled with a toast.
		pay(3);
		assertEquals("cancel", outcome());
		assertEquals("不支持此金额的短代计费方式", toast());

		shadowOf((TelephonyManager) game.get().getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
		pay(2);
		assertEquals("cancel", outcome());
		assertEquals("非天翼手机用户不支持短代计费方式", toast());

		// Without the PAY_SMS_TIME reset, this call right after the last one produces no callback
		// at all.
		EgameFee.payBySms(77, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(heard.isEmpty());

		shadowOf((TelephonyManager) game.get().getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460111234567890");
		pay(2);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("cancel", outcome());
		pay(2);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("cancel", outcome());
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void anUnansweredResultCheckWaitsBeforeEachRetry() throws Exception {
		pay(2);
		// With the server stopped, the result query keeps failing. Timeout comes only after at
		// least 30 s of uptime, which shows the waits between retries.
		server.stop();
		long start = SystemClock.uptimeMillis();
		confirm(true);
		assertEquals("timeout", outcome());
		assertTrue(SystemClock.uptimeMillis() - start >= 30000);
	}

	@Test
	public void withoutTheSentReceiptTheFeeFails() throws Exception {
		pay(2);
		confirm(false);
		assertEquals("failed", outcome());
		// Without the receipt no result query is made, and the fee fails.
		assertEquals(false, log.has("/fee/smsresult"));
	}

	@Test
	public void feeCodesAndHexStrings() throws Exception {
		// A nine-digit channel value comes back as eight zeros.
		EgameFee.init(game.get(), listener, 5, "CP", "SV", 100000000);
		assertEquals("00000000", EgameFee.mChannel);
		assertEquals("1211CPSV12032100900101" + "00000000" + "000000000000" + "U" + "S",
				DecToHex.getFeeCode(12, "CP", "SV", "U", "S"));
		String[] zeros = { "0", "0", "0", "0", "0", "0", "0" };
		// 255 is padded to seven digits as 00000FF. 0x12345678, eight hex digits long, comes back
		// as its first seven.
		assertEquals("00000FF", DecToHex.getDecToHexString(zeros, 7, 255));
		assertEquals("1234567", DecToHex.getDecToHexString(new String[7], 7, 0x12345678));
		// DtoX gives uppercase hex with no padding, and chang turns one value into one hex digit.
		assertEquals("FFF", DecToHex.DtoX(4095));
		assertEquals("10", DecToHex.DtoX(16));
		assertEquals("0", DecToHex.DtoX(0));
		assertEquals("A", DecToHex.chang(10));
		assertEquals("9", DecToHex.chang(9));
	}
}
