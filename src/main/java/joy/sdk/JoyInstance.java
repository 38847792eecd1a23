package joy.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.ExecutorService;

/**
 * What a plugin reaches its host through: the context, the activity (null in a service), the UI
 * and GL threads and a shared thread pool.
 */
public interface JoyInstance {
	public Context getContext();

	public Activity getActivity();

	public void runOnUiThread(Runnable r);

	public void runOnGLThread(Runnable r);

	public ExecutorService getThreadPool();
}
