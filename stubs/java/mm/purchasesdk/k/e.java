/*
 * Stand-in for the billing SDK's app info hook: new app info needs a new init.
 */
package mm.purchasesdk.k;

public class e {
	public static void x() {
		d.setInitialized(false);
	}
}
