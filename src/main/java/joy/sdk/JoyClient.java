/*
 * Connects the app to a push service in this package through a bound AIDL interface. start checks
 * whether the service is already running, starts it first if not, and binds with conn. The
 * connection callbacks set or clear the shared static binder that sendMsg uses. initialize must
 * run before start, since checkServiceEnable uses the activity manager it obtains.
 */
package joy.sdk;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

public class JoyClient extends JoyPlugin{
	
	static private ActivityManager mActivityManager;
	/**
	 * Null until the service connects and again after it disconnects. sendMsg drops the message
	 * while it is null.
	 */
	static private JoyPush mServiceBinder = null;
	static private JoyClient mSingleton;
	
    public JoyClient(JoyInstance instance) {
		super(instance);	
		mSingleton = this;
	}
    
    public static JoyClient Singleton() {
		return mSingleton;
	}
    	
    private ServiceConnection conn = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {
			mServiceBinder = null;		
		}
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d("JoyService", "bind service succ");
			mServiceBinder = JoyPush.Stub.asInterface(service);
		}
	};
	
	/**
	 * Failures of the remote call are swallowed, so a lost message is never reported to the
	 * caller.
	 */
	static void sendMsg(String serviceid, String msg) {
		if (mServiceBinder != null) {
			try {
				mServiceBinder.SendMsg(serviceid, msg);
			} catch(Exception e) {
				
			}
		}
	}
	
	@Override
	public void initialize() {
		mActivityManager = (ActivityManager) m_Instance.getContext().getSystemService(Context.ACTIVITY_SERVICE);
	}
	
	public boolean checkServiceEnable() {
		// Only the first 100 running services are examined.
		List<RunningServiceInfo> services = mActivityManager.getRunningServices(100);
		
		for (RunningServiceInfo info : services) {
			if (info.service.getShortClassName().equals("joy.sdk.JoyService")) {
				return true;
			}
		}
		return false;
	}
	
	public void start() {		
		Intent i = new Intent("com.joy.sdk.pushservice");
		// Android 5 and later bind services only by explicit intents; JoyService is in this package.
		i.setPackage(m_Instance.getContext().getPackageName());
		if (checkServiceEnable()) {
			Log.d("JoyService", "bind Service");
			m_Instance.getContext().bindService(i, conn, Context.BIND_AUTO_CREATE);
		} else {
			Log.d("JoyService", "start and bind Service");
			m_Instance.getContext().startService(i);
			m_Instance.getContext().bindService(i, conn, Context.BIND_AUTO_CREATE);
		}
	}
	
	/**
	 * Must follow a bind, because unbindService throws IllegalArgumentException for a connection
	 * that is not bound.
	 */
	public void stop() {
		m_Instance.getContext().unbindService(conn);
	}
	
	public static void startService() {
		JoyPluginManager.Singleton().runOnUIThread(new Runnable() {
			public void run() {
				Singleton().start();
			}
		});
	}
	
	public static void stopService() {
		Singleton().stop();
	}
}
