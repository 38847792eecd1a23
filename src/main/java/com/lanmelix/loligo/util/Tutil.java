/*
 * Static checks on a Context's telephony and network state: SIM readiness, the carrier told by the
 * IMSI prefix, and an active connection.
 */
package com.lanmelix.loligo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class Tutil {
	// 是否有SIM卡
	public static boolean hasSIMCard(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Only SIM_STATE_READY counts; an absent, locked or unknown SIM gives false.
		return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	// 移动
	public static boolean isYiDongSIMCard(Context context) {
		String imsi = getIMSI(context);
		// A null IMSI, as when no SIM is readable, gives false in each carrier check.
		return imsi != null && (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007"));
	}

	// 联通
	public static boolean isLianTongSIMCard(Context context) {
		String imsi = getIMSI(context);
		return imsi != null && imsi.startsWith("46001");
	}

	// 电信
	public static boolean isDianXinSIMCard(Context context) {
		String imsi = getIMSI(context);
		return imsi != null && imsi.startsWith("46003");
	}

	// 网络是否可用
	public static boolean isNetworking(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, hence false; a network still connecting also gives false.
		return info != null && info.isConnected();
	}

	private static String getIMSI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}
}
