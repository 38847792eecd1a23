/*
 * Checks the device before a request: the SIM first, then the network, returning 0 when both pass
 * or the code of the first check that fails.
 */
package mm.purchasesdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 请求前的检查：SIM卡可用且有网络时返回0，否则返回失败码
 */
class RequestCheck {
	static int check(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
			return PurchaseCode.SIM_NOT_READY;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null active network fails the same way as one that exists but is not connected.
		if (info == null || !info.isConnected()) {
			return PurchaseCode.NETWORK_ERROR;
		}
		return 0;
	}
}
