package joy.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Plugin that reports the orientation sensor's heading (values[0]) to native code on the GL
 * thread. The static helpers act on the most recently constructed instance.
 */
public class JoyCompass extends JoyPlugin implements SensorEventListener {

	// Scan status
	public static int STOPPED = 0;
	public static int STARTING = 1;
	public static int RUNNING = 2;
	
	public static int ERROR_FAILED_TO_START = 3;

	private static JoyCompass GJoyCompass = null;	
	
	/**
	 * In milliseconds; 30000 is 30 seconds.
	 */
	public long TIMEOUT = 30000;	// Timeout in msec
	
	int status;             // status of listener
	float heading;          // most recent heading value
	int accuracy;           // accuracy of the sensor
	long timeStamp;         // time of most recent value
	long lastAccessTime;    // time the value was last retrieved
	
	private SensorManager sensorManager;	// Sensor manager
	Sensor mSensor;           				// Compass sensor returned by sensor manager
	boolean needStart;	
    
	public JoyCompass(JoyInstance instance) {
		super(instance);
		GJoyCompass = this;
		this.heading = 0;
		this.accuracy = SensorManager.SENSOR_STATUS_UNRELIABLE;
        this.lastAccessTime = 0;
        this.timeStamp = 0;
        this.needStart = false;
        this.setStatus(JoyCompass.STOPPED);
	}
	
	public static JoyCompass Singleton() {
		return GJoyCompass;
	}

    /** 
     * Obtains the sensor manager from the instance's context.
     */
	@Override
	public void initialize() {
        this.sensorManager = (SensorManager) m_Instance.getContext().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Destroying the plugin unregisters the sensor listener.
     */
    public void onDestroy() {
        this.stop();
    }

    public void onReset() {
        this.stop();
    }

    @Override
    public void onPause() 
    {
        if(status == JoyCompass.STARTING || status == JoyCompass.RUNNING)
        {
        	// Pause all sensors to save energy
        	needStart = true;
        	this.stop();
        }
    }
 
    @Override
    public void onResume() 
    {
    	if (needStart) {
    		needStart = false;
    		if (status == JoyCompass.STOPPED) {
    			this.start();
    		}
    	}
    }
    
    public static void startCompass() {
		Singleton().m_Instance.runOnUiThread(new Runnable() {
			public void run() {
				Singleton().start();
			}
		});
	}
	
	public static void stopCompass() {
		Singleton().m_Instance.runOnUiThread(new Runnable() {
			public void run() {
				Singleton().stop();
			}
		});
	}
	
	/**
	 * Returns STARTING on success, or ERROR_FAILED_TO_START when no orientation sensor exists.
	 * Native code is told of that failure, and of a sensor that sends nothing within TIMEOUT.
	 */
	public int start() {

        // If already starting or running, then return
        if ((this.status == JoyCompass.RUNNING) || (this.status == JoyCompass.STARTING)) {
            return this.status;
        } 

        // Get compass sensor from sensor manager
        @SuppressWarnings("deprecation")
        List<Sensor> list = this.sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);

        // If found, then register as listener
        if (list != null && list.size() > 0) {
            this.mSensor = list.get(0);
            this.sensorManager.registerListener(this, this.mSensor, SensorManager.SENSOR_DELAY_NORMAL);
            this.lastAccessTime = System.currentTimeMillis();
            this.setStatus(JoyCompass.STARTING);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            	public void run() {
            		timeout();
            	}
            }, this.TIMEOUT);
        
        // If error, then return
		} else {
			this.setStatus(JoyCompass.ERROR_FAILED_TO_START);
			initCompassInfoFailed(ERROR_FAILED_TO_START, "No sensors found to register compass listening to.");
            return this.status;
		}

        return this.status;
    }

    /**
     * Stops listening to compass sensor.
     */
    public void stop() {
        if (this.status != JoyCompass.STOPPED) {
            this.sensorManager.unregisterListener(this);
        }
        this.setStatus(JoyCompass.STOPPED);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void timeout() {
        if (this.status == JoyCompass.STARTING) {
            this.setStatus(JoyCompass.ERROR_FAILED_TO_START);
            initCompassInfoFailed(ERROR_FAILED_TO_START, "JoyCompass failed to start");
        }
    }

    /**
     * Takes every event from the registered listener, with no type or status check. The first
     * event moves the status from STARTING to RUNNING.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Get rotation degrees
        float heading = event.values[0];
        this.timeStamp = System.currentTimeMillis();
        
        this.heading = heading;
        this.setStatus(JoyCompass.RUNNING);
        m_Instance.runOnGLThread(new Runnable() {
			public void run() {
				// Reads the heading through Singleton() when the task runs, so it may send a newer
				// value than this event's.
				updateComapssInfo(Singleton().heading);
			}
    	});
    }
	
    
    public int getStatus() {
        return this.status;
    }
    
    /**
     * Records when the value was last read.
     */
    public float getHeading() {
        this.lastAccessTime = System.currentTimeMillis();
        return this.heading;
    }

	private void setStatus(int status) {
        this.status = status;
    }
	
	public void setTimeout(long timeout) {
		this.TIMEOUT = timeout;
	}

	public long getTimeout() {
		return this.TIMEOUT;
	}
	
	private static native void initCompassInfoFailed(int error, String message);
	   
    private static native void updateComapssInfo(float heading);

}
