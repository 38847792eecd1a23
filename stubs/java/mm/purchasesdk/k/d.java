/*
 * Stand-in for the billing SDK's internal request state: the one request slot (0 init, 1 query,
 * 2 order), the current request's context, paycode, count and order id, the app id and key,
 * whether init still has to ask the billing service, and the query result cache.
 */
package mm.purchasesdk.k;

import android.content.Context;

import java.util.HashMap;

public class d {
	private static int request = -1;
	private static Context context;
	private static String paycode;
	private static int count;
	private static String orderId = "";
	private static String appId;
	private static String appKey;
	private static boolean initialized;
	private static boolean cacheEnabled = true;
	private static int orders;
	static final HashMap<String, Integer> cache = new HashMap<String, Integer>();

	/** Takes the request slot for a request of this type, or refuses while another runs. */
	public static synchronized boolean a(int type) {
		if (request != -1) {
			return false;
		}
		request = type;
		return true;
	}

	public static synchronized void release() {
		request = -1;
	}

	public static synchronized int request() {
		return request;
	}

	public static void setContext(Context c) {
		context = c;
	}

	public static Context getContext() {
		return context;
	}

	public static void e(String code) {
		paycode = code;
	}

	public static String paycode() {
		return paycode;
	}

	public static void e(int orderCount) {
		count = orderCount;
	}

	public static int count() {
		return count;
	}

	/** The SMS flow, whether an order id is given and the request's start time: this stand-in keeps none. */
	public static void a(boolean sms) {
	}

	public static void e(boolean hasOrderId) {
	}

	public static void w() {
	}

	/** A new order id. */
	public static synchronized String O() {
		return "MM" + System.currentTimeMillis() + "-" + (++orders);
	}

	public static void S(String id) {
		orderId = id;
	}

	public static String orderId() {
		return orderId;
	}

	public static void b(String id, String key) {
		appId = id;
		appKey = key;
	}

	static boolean hasAppInfo() {
		return appId != null && appKey != null;
	}

	static void setInitialized(boolean value) {
		initialized = value;
	}

	/** Whether init still has to ask the billing service. */
	public static boolean d() {
		return !initialized;
	}

	public static void enableCache(boolean enabled) {
		cacheEnabled = enabled;
		if (!enabled) {
			cache.clear();
		}
	}

	public static void clearCache() {
		cache.clear();
	}

	static boolean cacheEnabled() {
		return cacheEnabled;
	}
}
