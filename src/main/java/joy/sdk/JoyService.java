/*
 * Runs a background push service that loads the joysdk native library, starts native push
 * handling, then polls it from one worker thread every 100 ms. Binder clients call SendMsg, which
 * only queues a Runnable. The worker thread drains that queue before each nativeUpdatePushInfo
 * call, so nativeSendMsg runs on that thread alone. Payloads come back through the static
 * createNotification, which uses the instance saved by the constructor to post a notification that
 * launches the named package. onDestroy sets the volatile flag the worker loop checks and stops
 * the native service.
 */
package joy.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.Vector;

import org.json.JSONObject;

public class JoyService extends Service {
	
	/**
	 * Set by every constructor call. The static createNotification needs a JoyService to have been
	 * constructed, and it uses the most recent one.
	 */
	private static JoyService mServiceInstance = null;
	private volatile boolean mQuit = false;
	private static Timer mTimer;
	NotificationManager m_NotificationManager;
	
	private Thread m_pushThread;
	
	private JoyPluginManager m_joyManager=null;
	
	public JoyService()
	{
		super();
		mServiceInstance = this;
	}
	
	public void onCreate() {
		
		super.onCreate();
		Log.d("Service", "onCreate");
		// The library must load before any static native method below is called, so this comes
		// before nativeStartPushService and before the worker thread starts.
		System.loadLibrary("joysdk");
		
		m_NotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE); 
		
		m_joyManager=new JoyPluginManager(this,false);
		
		
		nativeStartPushService();
		 
		// polls the queued binder messages and the native push state until the service quits
		m_pushThread = new Thread(new Runnable(){
			public void run()
			{
				while(!mQuit)
				{
					try {
						// Each cycle waits 100 ms, runs every Runnable queued since the last
						// cycle, then updates native push state. A Throwable from any step is
						// swallowed, so the loop keeps going until mQuit turns true.
						Thread.sleep(100);
						mMessage.exeMsg();
						nativeUpdatePushInfo();
						
					}
					catch (Throwable t) {
					}
				}
				
			}
		});
		
		m_pushThread.start();
	}
	
	public void onStart(Intent intent,int startId)
	{
		super.onStart(intent, startId);
		Log.d("Service", "onStart");
	}
	
	
	public IBinder onBind(Intent intent) {
		Log.d("Service", "onBind");
		return mBinder;
	}
	
	public int onStartCommand(Intent intent,int flags,int startId)
	{
		Log.d("Service", "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}
	
	public void onDestroy() {
		Log.d("Service", "onDestroy");
		// This is volatile, so the worker thread sees it on its next check and exits within about
		// one cycle.
		mQuit = true; 
		if (mTimer != null) {
			mTimer.cancel();
		}
		nativeStopPushService();
		super.onDestroy();
	}
	
	public static void createNotification(String rawMsg){
		Log.d("JoyService", "createNotification");
		mServiceInstance.notification(rawMsg);  
	}
	private void notification(String rawMsg){
		try{
			// Expects JSON with string fields pkg and msg. Bad JSON or a missing field throws, is
			// printed, and posts nothing; a package absent from the installed list is also
			// skipped.
			JSONObject jRawMsg=new JSONObject(rawMsg);
			String packageName=jRawMsg.getString("pkg");
			String message= jRawMsg.getString("msg");
		
			if(checkPackageEnable(packageName)){
	
				createNotification(getIcon(packageName),message,getAppName(packageName),message,packageName,getActivity(packageName));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	private void createNotification(int icon,String tickertext,String title,String content,String packageName,String activityName){
		Notification notification = new Notification(icon, tickertext, System.currentTimeMillis());    
		// DEFAULT_ALL asks for the default sound, vibration and lights, and FLAG_AUTO_CANCEL
		// removes the notification when it is tapped.
		notification.defaults  = Notification.DEFAULT_ALL; 
		notification.flags = Notification.FLAG_AUTO_CANCEL;  
		Intent intent;
		PendingIntent pendingIntent;
		intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName cn = new ComponentName( packageName, activityName);
		intent.setComponent(cn);
		pendingIntent = PendingIntent.getActivity(this, 0,  
                intent, 0); 
		notification.setLatestEventInfo(this, title, content, pendingIntent);
		// A fixed id means each new notification replaces the one shown before it.
		m_NotificationManager.notify(19890702, notification);
	}

	private int getIcon(String packageName){
		PackageManager pm=getPackageManager();
		int icon=0;
		try {
			ApplicationInfo appinfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			icon=appinfo.icon;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return icon;
	}
	private boolean checkPackageEnable(String packageName){
		
		boolean enable=false;
		PackageManager pm=getPackageManager();
		List<PackageInfo> packages =pm.getInstalledPackages(0);
		
		for(PackageInfo packageInfo:packages){
			if(packageName.equals(packageInfo.packageName)){
				enable=true;
				break;
			}
		}
		
		return enable;
	}
	

	
	private String getActivity(String packageName){
		PackageManager manager = this.getPackageManager();
		PackageInfo packageInfo=null;
		try {
			packageInfo = getPackageManager().getPackageInfo(packageName, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.setPackage(packageInfo.packageName);
		// 通过getPackageManager()的queryIntentActivities方法遍历   
        List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);
        // Takes the first launcher activity the package declares; its class name is what the tap
        // intent starts.
        ResolveInfo ri = apps.iterator().next();   
        if (ri != null ) {   
            return ri.activityInfo.name;
        }
		return "";
	}
	
	
	private String getAppName(String packageName){
		PackageManager pm=getPackageManager();
		String AppName=packageName;
		try {
			ApplicationInfo appinfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			// If lookup fails, the package name is kept as the title.
			AppName=""+appinfo.loadLabel(pm);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return AppName;
	} 

	
	
	
	/**
	 * Binder calls arrive on binder threads. SendMsg only queues the native send, so the send runs
	 * on the worker thread up to about 100 ms later.
	 */
	private JoyPush.Stub mBinder = new JoyPush.Stub() {
		@Override
		public void SendMsg(final String serviceid, final String msg) {
			mMessage.pushMsg(new Runnable(){
				public void run()
				{
					nativeSendMsg(serviceid, msg);
				}
				});
			}
		};
	
	
	private MessageQueue mMessage=new MessageQueue();
	public class MessageQueue
	{
		private Vector mMessage=new Vector();
		
		public MessageQueue()
		{
		}
		
		public void pushMsg(Runnable r)
		{
			synchronized (this) {
				mMessage.add(r);
			}
		}
		
		public void exeMsg()
		{
			Vector tmp;
						
			// The copy is taken and cleared under the lock, and the runnables run outside it.
			// pushMsg is not blocked meanwhile, and anything queued during a run waits for the
			// next cycle.
			synchronized (this) {
				tmp=(Vector)mMessage.clone();
				mMessage.clear();
			}
			
			Runnable r;
			for(int i=0;i<tmp.size();i++){
				
				r=(Runnable) tmp.elementAt(i);
				// A runnable that throws does not stop the rest of this batch, which the queue no
				// longer holds.
				try {
					r.run();
				}
				catch (Throwable t) {
				}
				
			}
		}
	}

	private static native void nativeStartPushService();
	private static native void nativeStopPushService();
	private static native void nativeUpdatePushInfo();
	private static native void nativeSendMsg(String serviceid, String msg);
	
	
	
}
