/*
 * Stand-in for the billing service the MM SDK talks to (billing is not rebuilt here). It answers
 * init with 100 once an app id and key are set (110 before), and every order and query unpaid
 * (401); query answers are kept in the result cache while it is enabled.
 */
package mm.purchasesdk.k;

import java.util.HashMap;

import mm.purchasesdk.PurchaseCode;

public class BillingService {
	public static int init() {
		boolean ok = d.hasAppInfo();
		d.setInitialized(ok);
		int code = ok ? PurchaseCode.INIT_OK : PurchaseCode.APPINFO_INVALID;
		System.out.println("billing: init -> " + code);
		return code;
	}

	public static int order(String paycode, int count, String orderId, HashMap<String, String> detail) {
		detail.put("Paycode", paycode);
		detail.put("OrderId", orderId);
		System.out.println("billing: order " + paycode + " x " + count + " (" + orderId + ") -> 401 unpaid");
		return PurchaseCode.NOT_PAID;
	}

	public static int query(String paycode, String orderId, HashMap<String, String> detail) {
		detail.put("Paycode", paycode);
		detail.put("OrderId", orderId);
		if (d.cacheEnabled()) {
			d.cache.put(paycode + "/" + orderId, PurchaseCode.NOT_PAID);
		}
		System.out.println("billing: query " + paycode + " (" + orderId + ") -> 401 unpaid");
		return PurchaseCode.NOT_PAID;
	}
}
