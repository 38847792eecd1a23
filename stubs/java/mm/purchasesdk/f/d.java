/*
 * Stand-in for the billing SDK's version source: the stand-in's own version.
 */
package mm.purchasesdk.f;

import android.content.Context;

public class d {
	public static String b(Context context) {
		return " stand-in 1.0 ";
	}
}
