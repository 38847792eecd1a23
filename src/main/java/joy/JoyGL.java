/*
 * Single-method hook that takes a Runnable through runOnGLThread.
 */
package joy;

public interface JoyGL {
    void runOnGLThread(Runnable runnable);
}
