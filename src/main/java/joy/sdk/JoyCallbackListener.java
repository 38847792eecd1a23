/*
 * Callback reporting a result string on success, or a bare failure.
 */
package joy.sdk;

public interface JoyCallbackListener {
	public void succ(String result);
	public void fail();
}
