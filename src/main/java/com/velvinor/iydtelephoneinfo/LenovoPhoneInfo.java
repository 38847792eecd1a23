/*
 * Reads per-slot SIM data and sends SMS on a chosen slot through reflection on a multi-SIM
 * telephony service and SMS manager. init decides isSupport once, in the constructor; tm and sms
 * may be null when it is false, so callers check isSupport before the other methods.
 */
package com.velvinor.iydtelephoneinfo;

import android.app.PendingIntent;
import android.content.Context;

public class LenovoPhoneInfo {
	public static String TAG = "联想";
	Object tm;
	Object sms;
	boolean isSupport = false;

	Context mContext;

	public LenovoPhoneInfo(Context context) {
		mContext = context;
		init();
	}

	/**
	 * Lenovo dual-SIM phones have the multi-SIM telephony service "phone_msim" and its
	 * MSimSmsManager. isSupport becomes true only when both resolve.
	 */
	private void init() {
		try {
			tm = mContext.getSystemService("phone_msim");
			// Calls the static getDefault of MSimSmsManager by class name, so this compiles
			// without that class.
			sms = Tools.callMethod("android.telephony.MSimSmsManager", "getDefault");
			isSupport = null != tm && null != sms;
		} catch (Exception e) {
			e.printStackTrace();
			isSupport = false;
		}
	}

	public boolean isSupport() {
		return isSupport;
	}

	public String getSubscriberId(int SimIndex) {
		return (String) Tools.callMethod(tm, "getSubscriberId", SimIndex);
	}

	public String getSimSerialNumber(int SimIndex) {
		return (String) Tools.callMethod(tm, "getSimSerialNumber", SimIndex);
	}

	// Returns 0 (SIM_STATE_UNKNOWN) when the slot's state cannot be read.
	public int getSimState(int SimIndex) {
		Integer it = (Integer) Tools.callMethod(tm, "getSimState", SimIndex);
		if (null != it) {
			return it.intValue();
		}
		return 0;
	}

	public void sendsms(String destinationAddress, String scAddress, String text,
			PendingIntent sentIntent, PendingIntent deliveryIntent, int SimIndex) {
		// The slot index is passed as the last argument after the usual text-message arguments.
		Tools.callMethod(sms, "sendTextMessage", destinationAddress, scAddress, text,
				sentIntent, deliveryIntent, SimIndex);
	}
}
