/*
 * Stand-in for the billing SDK's timeouts: keeps the user and buffer timeouts it is given.
 */
package mm.purchasesdk.k;

public class g {
	public static int userTimeout;
	public static int bufferTimeout;

	public static void setTimeout(int user, int buffer) {
		userTimeout = user;
		bufferTimeout = buffer;
	}
}
