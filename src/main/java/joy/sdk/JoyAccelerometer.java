package joy.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * Plugin that forwards accelerometer readings to native code on the GL thread. The static helpers
 * act on the most recently constructed instance, so one must exist before they are called.
 */
public class JoyAccelerometer extends JoyPlugin implements SensorEventListener {	
	public static int STOPPED = 0;
	public static int STARTING = 1;
	public static int RUNNING = 2;
	
	/**
	 * Used both as a status value and as the error code passed to native code.
	 */
	public static int ERROR_FAILED_TO_START = 3;
	
	private int status;     // status of listener
	private int accuracy = SensorManager.SENSOR_STATUS_UNRELIABLE;

	private float x, y, z;  				// most recent acceleration values
	private long timestamp; 				// time of most recent value
	
	private SensorManager sensorManager; // Sensor manager
	private Sensor mSensor;                   // Acceleration sensor returned by sensor manager

	/**
	 * Counts start() calls whose 2-second timeout has not yet run. timeout() reports failure only
	 * when it is the sole pending one, so an older timer cannot fail a newer restart.
	 */
	private static int StartTimes = 0;
	/**
	 * Set only when onPause stopped an active listener, so onResume restarts only what the pause
	 * stopped.
	 */
	private boolean needStart;
	private static JoyAccelerometer GAcce = null;
	
	public JoyAccelerometer(JoyInstance instance) {
		super(instance);		
		GAcce = this;
		needStart = false;
		this.x = 0;
		this.y = 0;
		this.z = 0;
		this.timestamp = 0;
		this.setStatus(JoyAccelerometer.STOPPED);
	}
	
    public static JoyAccelerometer Singleton() {
		return GAcce;
	}

    /**
     * Obtains the sensor manager from the instance's context.
     */
	@Override
	public void initialize() {
        this.sensorManager = (SensorManager) m_Instance.getContext().getSystemService(Context.SENSOR_SERVICE);
    }

	// Sets the status message
    private void setStatus(int status) {
        this.status = status;
    }
 
    @Override
    public void onPause() 
    {
        if(status == JoyAccelerometer.STARTING || status == JoyAccelerometer.RUNNING)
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
    		if (status == JoyAccelerometer.STOPPED) {
    			this.start();
    		}
    	}
    }
    
    /**
     * Runs start() on the UI thread because start() creates a Handler on the main looper for its
     * timeout.
     */
    public static void startAcce() {
		Singleton().m_Instance.runOnUiThread(new Runnable() {
			public void run() {
				Singleton().start();
			}
		});
	}
	
	public static void stopAcce() {
		Singleton().m_Instance.runOnUiThread(new Runnable() {
			public void run() {
				Singleton().stop();
			}
		});
	}

    /**
     * Starts listening for acceleration sensors.
     * 
     * @return 		status of listener
     */
    public int start() {
    	Log.d("Accelerometer", "start Accelerometer");
    	
        // If already starting or running, then return
        if ((this.status == JoyAccelerometer.RUNNING) || (this.status == JoyAccelerometer.STARTING)) {
            return this.status;
        }

        // The status stays STARTING until the first sensor event moves it to RUNNING.
        this.setStatus(JoyAccelerometer.STARTING);

        // Get accelerometer from sensor manager
        List<Sensor> list = this.sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);

        // If found, then register as listener 
        if (list != null && list.size() > 0) {
            this.mSensor = list.get(0);
            this.sensorManager.registerListener(this, this.mSensor, SensorManager.SENSOR_DELAY_UI);
            this.setStatus(JoyAccelerometer.STARTING);
            ++StartTimes;
            // If no event arrives within 2000 ms, timeout() marks the start as failed and notifies
            // native code.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
            	public void run() {
            		timeout();
            	}
            }, 2000);
        } else {
        	this.setStatus(JoyAccelerometer.ERROR_FAILED_TO_START);
        	this.fail(ERROR_FAILED_TO_START, "No sensors found to register accelerometer listening to.");
            return this.status;
        }
        
        return this.status;
    }

    /**
     * Stops listening to acceleration sensor.
     */
    public void stop() {
    	Log.d("Accelerometer", "stop Accelerometer");
        // Skips unregistering when already stopped.
        if (this.status != JoyAccelerometer.STOPPED) {
            this.sensorManager.unregisterListener(this);
        }
        this.setStatus(JoyAccelerometer.STOPPED);
        // Reset so that after a restart, readings are dropped until onAccuracyChanged reports
        // medium or better accuracy.
        this.accuracy = SensorManager.SENSOR_STATUS_UNRELIABLE;
    }
    
    // Reports a failure if the sensor has not delivered data since the only pending start
    private void timeout() {
    	if (this.status == JoyAccelerometer.STARTING) {
    		if (StartTimes == 1) {
    			this.stop();
    			this.setStatus(JoyAccelerometer.ERROR_FAILED_TO_START);
    			fail(JoyAccelerometer.ERROR_FAILED_TO_START, "Accelerometer could not be started.");
    		}
    	}
    	--StartTimes;
    }

    /**
     * Called when the accuracy of the sensor has changed.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Only look at accelerometer events
        if (sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        // If not running, then just return
        if (this.status == JoyAccelerometer.STOPPED) {
            return;
        }
        this.accuracy = accuracy;
    }

    /**
     * Sensor listener event.
     *
     * @param event
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only look at accelerometer events
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        // If not running, then just return
        if (this.status == JoyAccelerometer.STOPPED) {
            return;
        }
        // Any event, even one with low accuracy, counts as running, which keeps a pending timeout
        // from reporting failure.
        this.setStatus(JoyAccelerometer.RUNNING);

        // Only readings of at least medium accuracy are forwarded to native code.
        if (this.accuracy >= SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
            this.timestamp = System.currentTimeMillis();
            this.x = event.values[0];
            this.y = event.values[1];
            this.z = event.values[2];
            win();
        }
    }
    /**
     * Reads the fields through Singleton() when the GL task runs, so it may send values newer than
     * those of the event that queued it.
     */
    private void win() {
		m_Instance.runOnGLThread(new Runnable() {
			public void run() {
				updateAcceInfo(Singleton().x,Singleton().y,Singleton().z,Singleton().timestamp);
			}
		});
	}
    
    private static native void initAcceInfoFailed(int error, String message);
   
    private static native void updateAcceInfo(float x, float y, float z, long timestamp);
    
    private void fail(int error, String message) {
    	initAcceInfoFailed(error, message);
    }
}
