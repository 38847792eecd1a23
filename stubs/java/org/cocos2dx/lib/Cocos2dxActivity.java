/*
 * Stand-in for the cocos2d-x engine's activity. The engine is not rebuilt here: onCreate puts a
 * FrameLayout holding a GLSurfaceView with a do-nothing renderer as the content view, so that
 * work queued on the GL thread runs (no frames are drawn). Pause and resume reach the view.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.FrameLayout;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Cocos2dxActivity extends Activity {
	private FrameLayout mFrameLayout;
	private GLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(this);
		mGLSurfaceView = new GLSurfaceView(this);
		mGLSurfaceView.setRenderer(new GLSurfaceView.Renderer() {
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			}

			public void onSurfaceChanged(GL10 gl, int width, int height) {
			}

			public void onDrawFrame(GL10 gl) {
			}
		});
		mFrameLayout.addView(mGLSurfaceView);
		setContentView(mFrameLayout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLSurfaceView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGLSurfaceView.onPause();
	}

	public FrameLayout getLayout() {
		return mFrameLayout;
	}

	public GLSurfaceView getGl() {
		return mGLSurfaceView;
	}
}
