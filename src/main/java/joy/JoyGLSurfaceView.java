/*
 * A GLES 2 surface view that installs a JoyRender, runs JoySystem's resume and pause calls on the
 * GL thread, passes size changes to the renderer and absorbs touches. Each constructor sets the
 * client version and then runs initView, which records the view in a static field and attaches the
 * renderer. onResume and onPause post their JoySystem calls through queueEvent.
 */
package joy;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class JoyGLSurfaceView extends GLSurfaceView {
    private static Handler sHandler;
    private static final int HANDLER_OPEN_IME_KEYBOARD = 2;
    private static final int HANDLER_CLOSE_IME_KEYBOARD = 3;
    private static final String TAG = JoyGLSurfaceView.class.getSimpleName();
    /**
     * Holds the most recently constructed view; each construction overwrites it.
     */
    private static JoyGLSurfaceView mCocos2dxGLSurfaceView;
    private JoyRender mCocos2dxRenderer;

    public JoyGLSurfaceView(Context context) {
        super(context);
        // Must come before setRenderer in initView, because GLSurfaceView rejects a client-version
        // change once a renderer is set.
        this.setEGLContextClientVersion(2);
        this.initView();
    }

    public JoyGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setEGLContextClientVersion(2);
        this.initView();
    }

    protected void initView() {
        this.setFocusableInTouchMode(true);
        mCocos2dxGLSurfaceView = this;
        this.setCocos2dxRenderer(new JoyRender());
    }

    public void setCocos2dxRenderer(JoyRender cocos2dxRenderer) {
        this.mCocos2dxRenderer = cocos2dxRenderer;
        // GLSurfaceView allows setRenderer only once per view, and initView already calls this, so
        // any later call is rejected.
        this.setRenderer(this.mCocos2dxRenderer);
    }

    public void onResume() {
        super.onResume();
        // super.onResume runs first, so the GL thread is resumed before the JoySystem call is
        // queued to it.
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                JoySystem.Instance().onResume();
            }
        });
    }

    public void onPause() {
        // Queued before super.onPause, while the GL thread is still running.
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                JoySystem.Instance().onPause();
            }
        });
        super.onPause();
    }

    public boolean onTouchEvent(MotionEvent pMotionEvent) {
        // Consumes every touch so none reach parent views; nothing is passed on to the renderer.
        return true;
    }

    protected void onSizeChanged(int newSurfaceWidth, int newSurfaceHeight, int oldSurfaceWidth, int oldSurfaceHeight) {
        // Skipped when the layout editor draws the view.
        if (!this.isInEditMode()) {
            this.mCocos2dxRenderer.setScreenWidthAndHeight(newSurfaceWidth, newSurfaceHeight);
        }

    }
}
