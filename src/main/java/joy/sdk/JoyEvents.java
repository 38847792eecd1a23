/*
 * Forwards app pause and resume to native code as events 0 and 1, and reports battery level and
 * plug state while a battery receiver is registered. Calls into native code are posted to the GL
 * thread, and the static start and stop helpers post receiver changes to the UI thread. onPause
 * unregisters a running receiver and sets needStart, and onResume uses that flag to register it
 * again, so battery reporting continues after a resume only if it was on when the pause came.
 */
package joy.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

class JoyEvents extends JoyPlugin
{
	private static JoyEvents GJoyEvents = null;
	/**
	 * Start and stop both check this field, so a second start does not register another receiver,
	 * and a stop with no receiver does nothing.
	 */
	BroadcastReceiver receiver = null;
	boolean needStart = false;
	public static JoyEvents Singleton()
	{
		return GJoyEvents;
	}
	public  JoyEvents(JoyInstance instance)
	{
		super(instance);
		GJoyEvents = this;
	}
	@Override
	public void initialize()
	{
    	
	}	
	/**
	 * Entry points for native code. They dereference Singleton(), so an instance must be
	 * constructed first.
	 */
	public static void startBatteryListener()
    {
    	Singleton().m_Instance.runOnUiThread(new Runnable()
    	{
    		public void run()
    		{
    			Singleton().startBatteryReceiver();
    		}
    	});
    }
    public static void stopBatteryListener()
    {
    	Singleton().m_Instance.runOnUiThread(new Runnable()
    	{
    		public void run()
    		{
    			Singleton().stopBatteryReceiver();
    		}
    	});
    }
	public static native void fireEvent(int event);
	public void onPause()
	{
		int event = 0;
		getEvent(event);
		if (receiver != null)
        {
            needStart = true;
            stopBatteryReceiver();
        }
	}
	
	public static void getEvent(final int eventType)
	{
		Singleton().m_Instance.runOnGLThread(new Runnable()
		{
			public void run()
			{
				fireEvent(eventType);
			}
		});	
	}
	public void onResume()
	{
		int event = 1;
		getEvent(event);
		if (needStart)
        {
            needStart = false;
            if (receiver == null)
            {
                startBatteryReceiver();
            }
        }
	}
	
	public void startBatteryReceiver()
	{
		if (receiver == null)
        {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            receiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                	updateBatteryInfo(intent);
                }
            };
            m_Instance.getContext().registerReceiver(receiver, intentFilter);
        }
	}
	
	public void stopBatteryReceiver()
	{
		if (receiver != null)
        {
            try
            {
            	// receiver is cleared only after unregisterReceiver returns. If it throws, the
            	// field keeps the old receiver, and a later start registers nothing new.
            	m_Instance.getContext().unregisterReceiver(receiver);
                receiver = null;
            }
            catch (Exception e)
            {
                Log.e("JoyEvents", "Error unregistering battery receiver: " + e.getMessage(), e);
            }
        }
	}
	private void updateBatteryInfo(final Intent intent)
	{
		m_Instance.runOnGLThread(new Runnable()
		{
			public void run()
			{
				// Missing extras give level 0 and plugged -1. Any plugged value above 0 counts as
				// on power.
				fireBatteryEvent(intent.getIntExtra("level", 0), intent.getIntExtra("plugged", -1) > 0);
			}
		});	
	}
	private static native void fireBatteryEvent(int level, boolean isPlugged);
	
}
