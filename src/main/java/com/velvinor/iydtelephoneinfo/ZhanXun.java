/*
 * Resolves, once at construction, a TelephonyManager and an SmsManager for slots 0 and 1 through
 * reflected framework calls, and reports isSupport() true only if all four are non-null. Later
 * queries and sends route index 0 to the first pair and any other index to the second. The
 * default-slot getters call TelephonyManager.getDefaultSim or getDefaultDataPhoneId by reflection.
 */
package com.velvinor.iydtelephoneinfo;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

public class ZhanXun {
	public static String TAG = "展讯";
	TelephonyManager tm1;
	TelephonyManager tm2;
	SmsManager sms1;
	SmsManager sms2;
	boolean isSupport = false;

	Context mContext;

	public ZhanXun(Context context) {
		mContext = context;
		init();
	}

	private void init() {
		try {
			// Looks up the static PhoneFactory.getServiceName(String, int) for each slot; any
			// exception here leaves isSupport false.
			String serviceName = (String) Tools.callMethod(
					"com.android.internal.telephony.PhoneFactory",
					"getServiceName", Context.TELEPHONY_SERVICE, 0);
			String serviceName1 = (String) Tools.callMethod(
					"com.android.internal.telephony.PhoneFactory",
					"getServiceName", Context.TELEPHONY_SERVICE, 1);
			tm1 = (TelephonyManager) mContext.getSystemService(serviceName);
			tm2 = (TelephonyManager) mContext.getSystemService(serviceName1);
			sms1 = (SmsManager) Tools
					.callMethod("android.telephony.SmsManager", "getDefault", 0);
			sms2 = (SmsManager) Tools
					.callMethod("android.telephony.SmsManager", "getDefault", 1);
			if (null != tm1 && null != tm2 && null != sms1 && null != sms2) {
				isSupport = true;
			} else {
				isSupport = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isSupport = false;
		}
	}

	public boolean isSupport() {
		return isSupport;
	}

	public String getSubscriberId(int SimIndex) {
		if (null != tm1 && null != tm2) {
			// Any index other than 0, negatives included, reads the second manager.
			if (0 == SimIndex) {
				return tm1.getSubscriberId();
			} else {
				return tm2.getSubscriberId();
			}
		} else {
			return null;
		}
	}

	public String getSimSerialNumber(int SimIndex) {
		if (null != tm1 && null != tm2) {
			if (0 == SimIndex) {
				return tm1.getSimSerialNumber();
			} else {
				return tm2.getSimSerialNumber();
			}
		} else {
			return null;
		}
	}

	// TelephonyManager states: 1 absent, 2 PIN required, 3 PUK required,
	// 4 network locked, 5 ready
	public int getSimState(int SimIndex) {
		if (null != tm1 && null != tm2) {
			if (0 == SimIndex) {
				return tm1.getSimState();
			} else {
				return tm2.getSimState();
			}
		} else {
			// 0 equals TelephonyManager.SIM_STATE_UNKNOWN, so missing managers read as unknown
			// rather than absent.
			return 0;
		}
	}

	/**
	 * Invokes the static getDefaultSim(Context, int) with 0; a failed lookup returns 0, so
	 * PhoneInfo then treats slot 0 as the default.
	 */
	public int getDefaultSms() {
		Integer it = (Integer) Tools.callMethod(
				"android.telephony.TelephonyManager", "getDefaultSim",
				mContext, 0);
		if (null != it) {
			return it.intValue();
		}
		return 0;
	}

	public int getDefaultDataPhoneId() {
		Integer it = (Integer) Tools.callMethod(
				"android.telephony.TelephonyManager", "getDefaultDataPhoneId",
				mContext);
		if (null != it) {
			return it.intValue();
		}
		return 0;
	}

	/**
	 * Same getDefaultSim call, with 1 as the second argument.
	 */
	public int getDefaultPhoneId() {
		Integer it = (Integer) Tools.callMethod(
				"android.telephony.TelephonyManager", "getDefaultSim",
				mContext, 1);
		if (null != it) {
			return it.intValue();
		}
		return 0;
	}

	public void sendTextMessage(String destinationAddress, String scAddress,
			String text, PendingIntent sentIntent,
			PendingIntent deliveryIntent, int SimIndex) {
		// Sends nothing when either SmsManager is missing, and reports nothing back.
		if (null != sms1 && null != sms2) {
			if (0 == SimIndex) {
				sms1.sendTextMessage(destinationAddress, scAddress, text,
						sentIntent, deliveryIntent);
			} else {
				sms2.sendTextMessage(destinationAddress, scAddress, text,
						sentIntent, deliveryIntent);
			}
		}
	}

}
