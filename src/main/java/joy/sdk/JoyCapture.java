/*
 * Records microphone audio to an AMR-NB file in a 3GPP container under a fixed folder on external
 * storage, using one MediaRecorder at a time. startRecording first ends any running recording,
 * prepares the output file, then configures and starts the recorder. stopRecording releases the
 * recorder and stores the elapsed time in whole seconds. State changes and error codes go to an
 * optional OnStateChangedListener, and setState reports only real changes.
 */
package joy.sdk;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class JoyCapture extends JoyPlugin {
	static final String SPII_RECORD_FOLDER = "Android/data/cc.lv.jsui.demo1/files/audio";
	
	private static String TAG = "JoyRecord";
	static final String SPII_RECORD_PATH_KEY = "joy_record_path";
	static final String SPII_RECORD_LENGTH_KEY = "joy_record_length";
	static final String SPII_RECORD_PREFIX = "joy_audio";
	static final String SPII_RECORD_SUFIX = ".amr";
	
	private static JoyCapture GCapt = null;
	
	public static final int IDLE_STATE = 0;
	public static final int RECORDING_STATE = 1;
	public static final int PLAYING_STATE = 2;
	int mState = IDLE_STATE;
	OnStateChangedListener mOnStateChangedListener = null;
	long mRecordStart = 0;
	int mRecordLength = 0;
	File mRecordFile = null;
	MediaRecorder mRecorder = null;
	
	public static final int NO_ERROR = 0;
	public static final int SDCARD_ACCESS_ERROR = 1;
	public static final int INTERNAL_ERROR = 2;
	public static final int IN_CALL_RECORD_ERROR = 3;
	
	public JoyCapture(JoyInstance instance) {
		super(instance);
		GCapt = this;
	}
	
	public static JoyCapture Singleton() {
		return GCapt;
	}
	
	@Override
	public void initialize() {
		
	}
	/**
	 * Only logs when no recorder exists, so startRecording can call it unconditionally.
	 */
	public void stopRecording() {		
		if (mRecorder == null) {
			Log.v(TAG, "mRecorder == null");			
		} 
		else {		
			try {
				mRecorder.stop();
			}
			catch(RuntimeException e) {
				// stop() throws when no data was recorded yet; the recorder is released all the same.
				Log.v(TAG, e.toString());
			}
			mRecorder.release();		
			mRecorder = null;		
			// Whole seconds, truncated: a start at 1000 ms and a stop at 3500 ms gives 2.
			mRecordLength = (int)((System.currentTimeMillis() - mRecordStart)/1000);		
			setState(JoyCapture.IDLE_STATE);		
		}	
	}
	
	public void stop() {
		stopRecording();
	}
	
	public void startRecording(String filename) {
		stop();
		Log.v(TAG, "after stop");
		
		// The file is created when the name changes; a later recording under the same name
		// overwrites that file.
		if (mRecordFile == null || !mRecordFile.getName().equals(filename + ".amr")) {	
			File sampleDir = Environment.getExternalStorageDirectory();			
		
			// When the storage root is not writable but storage is mounted, the literal /sdcard/
			// path is tried instead. When storage is not mounted, the method returns without
			// notifying any listener.
			if (!sampleDir.canWrite()) { // Workaround for broken sdcard support on the device.
				Log.v(TAG, "the external sorage dorectory can not write, did you forget to open the permission.");
				String sdcardState = Environment.getExternalStorageState();
				
				if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {	
					sampleDir = new File("/sdcard/");
				}
				else {	
					Log.v(TAG, "SD card is not avaiable/writeable right now.");
					return;	
				}		
			}				
		
			File dir = new File(sampleDir.getAbsoluteFile() + "/" + SPII_RECORD_FOLDER);
			if (!dir.exists()) {
				try {
					dir.mkdirs();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Log.v(TAG, "dir : " + dir.getAbsolutePath());
			
			try {					
				mRecordFile = new File(dir + "/" + filename + ".amr");	
				// Deleting first makes createNewFile start from an empty file. An IOException here
				// is reported as SDCARD_ACCESS_ERROR and leaves no recorder.
				if (mRecordFile.exists()) {		
					mRecordFile.delete();	
				}			
				mRecordFile.createNewFile();	
			} 
			catch(IOException e) {				
				Log.v(TAG, e.toString());			
				setError(SDCARD_ACCESS_ERROR);			
				return;		
			}	
		}	
		Log.v(TAG, mRecordFile.getAbsolutePath());
		// MediaRecorder needs this order: source, output format, encoder, output file, then
		// prepare and start. Calling these out of order throws IllegalStateException.
		mRecorder = new MediaRecorder();	
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);	
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);	
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);	
		mRecorder.setOutputFile(mRecordFile.getAbsolutePath());	
		
		try {		
			mRecorder.prepare();	
		} 
		catch(IOException e) {	
			setError(INTERNAL_ERROR);		
			mRecorder.reset();		
			mRecorder.release();		
			mRecorder = null;		
			return;	
		}	
		
		try {		
			mRecorder.start();	
		} 
		catch(RuntimeException exception) {		
			AudioManager audioMngr = (AudioManager)m_Instance.getContext().getSystemService(Context.AUDIO_SERVICE);	
			// Start failures are told apart by the audio mode: IN_CALL_RECORD_ERROR while in a
			// call, INTERNAL_ERROR otherwise. Both paths reset and release the recorder.
			boolean isInCall = (audioMngr.getMode() == AudioManager.MODE_IN_CALL);	
			if (isInCall) {			
				setError(IN_CALL_RECORD_ERROR);		
			}	
			else {			
				setError(INTERNAL_ERROR);			
			}		
			mRecorder.reset();	
			mRecorder.release();		
			mRecorder = null;		
			return;	
		}	
		// The start time is taken only after start succeeds, so stopRecording measures from the
		// moment recording began.
		mRecordStart = System.currentTimeMillis();	
		setState(RECORDING_STATE);	
	}
	
	private void setState(int state) {	
		if (state == mState) {	
			return;	
		}		
		mState = state;	
		signalStateChanged(mState);	
	}
	
	public int getState() {	
		return mState;
	}
	
	private void signalStateChanged(int state) {	
		if (mOnStateChangedListener != null) {		
			mOnStateChangedListener.onStateChanged(state);	
		}	
	}	
	
	/**
	 * Errors leave mState unchanged and are dropped when no listener is set.
	 */
	private void setError(int error) {	
		if (mOnStateChangedListener != null) {		
			mOnStateChangedListener.onError(error);	
		}
	}
	
	public interface OnStateChangedListener {
		void onStateChanged(int state);
		void onError(int error);
	}
	
}
