package com.velvinor.iydtelephoneinfo;

import android.content.Context;
import android.telephony.TelephonyManager;

public class MtkPhoneInfo {
	public static String TAG = "MTK";
	TelephonyManager tm;
	boolean isSupport = false;

	Context mContext;

	public MtkPhoneInfo(Context context) {
		mContext = context;
		init();
	}

	/**
	 * MTK dual-SIM phones add the Gemini per-slot methods to TelephonyManager. isSupport becomes
	 * true only when the probe for slot 0 resolves.
	 */
	private void init() {
		try {
			tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			isSupport = null != tm && null != Tools.callMethod(tm, "getSimStateGemini", 0);
		} catch (Exception e) {
			e.printStackTrace();
			isSupport = false;
		}
	}

	public boolean isSupport() {
		return isSupport;
	}

	public String getSubscriberId(int SimIndex) {
		return (String) Tools.callMethod(tm, "getSubscriberIdGemini", SimIndex);
	}

	public String getSimSerialNumber(int SimIndex) {
		return (String) Tools.callMethod(tm, "getSimSerialNumberGemini", SimIndex);
	}

	// Returns 0 (SIM_STATE_UNKNOWN) when the slot's state cannot be read.
	public int getSimState(int SimIndex) {
		Integer it = (Integer) Tools.callMethod(tm, "getSimStateGemini", SimIndex);
		if (null != it) {
			return it.intValue();
		}
		return 0;
	}

	/**
	 * The slot chosen for SMS, or -1 when the phone does not say.
	 */
	public int getDefaultSms() {
		Integer it = (Integer) Tools.callMethod(tm, "getSmsDefaultSim");
		if (null != it) {
			return it.intValue();
		}
		return -1;
	}
}
