/*
 * Stand-in for the billing SDK's cache store: clears the cached query results.
 */
package mm.purchasesdk.f;

import android.content.Context;

import mm.purchasesdk.k.d;

public class b {
	public void b(Context context) {
		d.clearCache();
	}
}
