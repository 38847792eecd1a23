package joy.sdk;

import android.content.Intent;

/**
 * Base of the Joy SDK plugins. The host hands pause, resume and activity results to every
 * plugin; only those that override them act on them.
 */
public abstract class JoyPlugin {
	protected JoyInstance m_Instance;

	public JoyPlugin(JoyInstance instance) {
		m_Instance = instance;
	}

	public abstract void initialize();

	public void onPause() {
	}

	public void onResume() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
