/*
 * Callback for a login result, carrying an int state and an id String.
 */
package joy;

public interface JoyLoginCallback {
    public void loginCallback(int state, String cocoID);
}
