/*
 * A GL renderer that, on each frame, calls JoyInterface.render and then sleeps to keep the frame
 * rate near a shared static target interval. onSurfaceCreated sets the tick time that onDrawFrame
 * measures against. The surface view passes its size in through setScreenWidthAndHeight. The input
 * handlers have empty bodies.
 */
package joy;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class JoyRender implements GLSurfaceView.Renderer {
    private long mLastTickInNanoSeconds;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Target frame time in nanoseconds; the default of 16,666,666 is one sixtieth of a second.
     * Because it is static, it applies to every renderer.
     */
    private static long sAnimationInterval = 16666666L;
    private static final long NANOSECONDSPERSECOND = 1000000000L;
    private static final long NANOSECONDSPERMILLISECOND = 1000000L;

    public JoyRender() {
    }

    public static void setAnimationInterval(double pAnimationInterval) {
        // Takes seconds: 1/30 gives 1,000,000,000 × 0.0333… = 33,333,333 ns after truncation to
        // long.
        sAnimationInterval = (long) (NANOSECONDSPERSECOND * pAnimationInterval);
    }

    public void setScreenWidthAndHeight(int pSurfaceWidth, int pSurfaceHeight) {
        this.mScreenWidth = pSurfaceWidth;
        this.mScreenHeight = pSurfaceHeight;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Sets the first tick so the first frame's interval is measured from surface creation
        // rather than from zero.
        this.mLastTickInNanoSeconds = System.nanoTime();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long nowInNanoSeconds = System.nanoTime();
        // Time since the previous frame began, which includes that frame's sleep.
        long interval = nowInNanoSeconds - this.mLastTickInNanoSeconds;
        JoyInterface.render();
        // Throttle the frame rate when the frame finished early.
        if (interval < sAnimationInterval) {
            try {
                // Sleeps for twice the remaining time, in whole milliseconds. With the default
                // target and a 10,000,000 ns interval, (16,666,666 − 10,000,000) × 2 / 1,000,000 =
                // 13 ms. Interruptions are swallowed.
                Thread.sleep((sAnimationInterval - interval) * 2L / NANOSECONDSPERMILLISECOND);
            } catch (Exception e) {
            }
        }

        // Taken before the sleep, so the next interval covers both the render and the sleep.
        this.mLastTickInNanoSeconds = nowInNanoSeconds;
    }

    public void handleActionDown(int id, float x, float y) {
    }

    public void handleActionUp(int id, float x, float y) {
    }

    public void handleActionCancel(int[] ids, float[] xs, float[] ys) {
    }

    public void handleActionMove(int[] ids, float[] xs, float[] ys) {
    }

    public void handleKeyDown(int keyCode) {
    }

    public void handleOnPause() {
    }

    public void handleOnResume() {
    }

    public void handleInsertText(String inserttext) {
    }

    public void handleDeleteBackward() {
    }

    private static native void nativeTouchesBegin(int id, float x, float y);

    private static native void nativeTouchesEnd(int id, float x, float y);

    private static native void nativeTouchesMove(int[] ids, float[] xs, float[] ys);

    private static native void nativeTouchesCancel(int[] ids, float[] xs, float[] ys);

    private static native boolean nativeKeyDown(int keyCode);

    private static native void nativeRender();

    private static native void nativeInit(int width, int height);

    private static native void nativeOnPause();

    private static native void nativeOnResume();

    private static native void nativeInsertText(String text);

    private static native void nativeDeleteBackward();

    private static native String nativeGetContentText();

    private class JoyInitCB implements JoyLoginCallback {
        JoyInitCB() {
        }

        public void loginCallback(int state, String cocoID) {
            // Only logs the state and id; it does nothing else.
            Log.d("AppTest", "login success " + state + " coco " + cocoID);
        }
    }
}
