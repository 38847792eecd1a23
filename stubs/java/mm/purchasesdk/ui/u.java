/*
 * Stand-in for the billing SDK's UI manager: remembers the purchase dialog on screen and
 * dismisses one left open when a new order starts.
 */
package mm.purchasesdk.ui;

import android.app.Dialog;

public class u {
	private static u instance;
	private Dialog current;

	public static synchronized u a() {
		if (instance == null) {
			instance = new u();
		}
		return instance;
	}

	public void a(Dialog dialog) {
		current = dialog;
	}

	public void p() {
		if (current != null && current.isShowing()) {
			current.dismiss();
		}
		current = null;
	}
}
