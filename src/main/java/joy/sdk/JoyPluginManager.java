/*
 * Hosts the Joy plugins and is the JoyInstance they receive: it supplies the context, activity, UI
 * and GL thread runners and one cached thread pool, and forwards lifecycle calls to each plugin in
 * the order they were added.
 */
package joy.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import joy.JoySystem;

/**
 * Creates and initialises one of each plugin and hands the host's pause, resume and activity
 * results to them. Singleton() returns the latest manager.
 */
public class JoyPluginManager implements JoyInstance {
	private static JoyPluginManager GInstance = null;

	private Context m_Context;
	private boolean m_hasActivity;
	private Handler m_Handler = new Handler(Looper.getMainLooper());
	private ExecutorService m_ThreadPool = Executors.newCachedThreadPool();
	private List<JoyPlugin> m_Plugins = new ArrayList<JoyPlugin>();

	public JoyPluginManager(Context context, boolean hasActivity) {
		m_Context = context;
		m_hasActivity = hasActivity;
		// GInstance and m_hasActivity are set before any plugin is built, so constructors that
		// call getActivity or Singleton already see this manager.
		GInstance = this;
		m_Plugins.add(new JoyDevice(this));
		m_Plugins.add(new JoyEvents(this));
		m_Plugins.add(new JoyAccelerometer(this));
		m_Plugins.add(new JoyCompass(this));
		m_Plugins.add(new JoyContacts(this));
		m_Plugins.add(new JoyCapture(this));
		m_Plugins.add(new JoyClient(this));
		m_Plugins.add(new JoyPay(this));
		// initialize runs only after every plugin exists.
		for (JoyPlugin plugin : m_Plugins) {
			plugin.initialize();
		}
	}

	public static JoyPluginManager Singleton() {
		return GInstance;
	}

	@Override
	public Context getContext() {
		return m_Context;
	}

	@Override
	public Activity getActivity() {
		// hasActivity true requires the context to be an Activity, or the cast fails.
		return m_hasActivity ? (Activity) m_Context : null;
	}

	@Override
	public void runOnUiThread(Runnable r) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(r);
		} else {
			// Without an activity the runnable is posted to the main looper's handler.
			m_Handler.post(r);
		}
	}

	/**
	 * Same as runOnUiThread under a differently cased name.
	 */
	public void runOnUIThread(Runnable r) {
		runOnUiThread(r);
	}

	@Override
	public void runOnGLThread(Runnable r) {
		JoySystem.runOnGLThread(r);
	}

	@Override
	public ExecutorService getThreadPool() {
		return m_ThreadPool;
	}

	public void onPause() {
		for (JoyPlugin plugin : m_Plugins) {
			plugin.onPause();
		}
	}

	public void onResume() {
		for (JoyPlugin plugin : m_Plugins) {
			plugin.onResume();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (JoyPlugin plugin : m_Plugins) {
			plugin.onActivityResult(requestCode, resultCode, data);
		}
	}
}
