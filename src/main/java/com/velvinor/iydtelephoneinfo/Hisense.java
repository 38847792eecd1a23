package com.velvinor.iydtelephoneinfo;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Hisense {
	public static String TAG = "海信";
	TelephonyManager tm;
	boolean isSupport = false;

	Context mContext;

	public Hisense(Context context) {
		mContext = context;
		init();
	}

	/**
	 * Hisense dual-SIM phones add per-slot "Ds" methods to TelephonyManager. isSupport becomes
	 * true only when the probe for slot 0 resolves.
	 */
	private void init() {
		try {
			tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			isSupport = null != tm && null != Tools.callMethod(tm, "getSimStateDs", 0);
		} catch (Exception e) {
			e.printStackTrace();
			isSupport = false;
		}
	}

	public boolean isSupport() {
		return isSupport;
	}

	public String getSubscriberId(int SimIndex) {
		return (String) Tools.callMethod(tm, "getSubscriberIdDs", SimIndex);
	}

	public String getSimSerialNumber(int SimIndex) {
		return (String) Tools.callMethod(tm, "getSimSerialNumberDs", SimIndex);
	}

	// Returns 0 (SIM_STATE_UNKNOWN) when the slot's state cannot be read.
	public int getSimState(int SimIndex) {
		Integer it = (Integer) Tools.callMethod(tm, "getSimStateDs", SimIndex);
		if (null != it) {
			return it.intValue();
		}
		return 0;
	}
}
