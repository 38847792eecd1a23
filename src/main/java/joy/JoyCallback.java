/*
 * Single-method callback that delivers a result as one String.
 */
package joy;

public interface JoyCallback {
    public void onCallback(String str);
}
