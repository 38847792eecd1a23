/*
 * Captures microphone audio as 8000 Hz mono 16-bit PCM and plays decoded PCM back, each on its own
 * worker thread. A shared JoyVoiceProcessor encodes recorded chunks and supplies the bytes to
 * play. The start methods create the processor on first use and run loops guarded by the volatile
 * isRecording and isPlaying flags, which the stop methods clear from any thread. Outcomes reach
 * the processor on the GL thread along with a reason string.
 */
package joy.sdk;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import joy.JoySystem;

public class JoyAudioLib {

	/**
	 * Cleared by the stop methods on other threads and polled by the worker loops, hence volatile.
	 */
	static volatile boolean isRecording = false, isPlaying = false;
	
	static int mSampleRateInHz = 8000;
	static AudioRecord mAudioRecord = null;
	static AudioTrack audioTrack = null;
	static int mStreamType = AudioManager.STREAM_MUSIC;
	static int mMode = AudioTrack.MODE_STREAM;
	static int mChannelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	static int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
	
	static JoyVoiceProcessor voiceProcessor = null;
	
	/**
	 * The notify runnable reads this when it runs on the GL thread. The timer writes its message
	 * after calling stopRecord, so it replaces the user-stop text.
	 */
	static String strRecReason = "";
	static String strPlayReason = "";

	private static Thread recordThread = null;
	
    static Timer mRecordTimer;
    static TimerTask mRecordTimerTask;
    
    public static void startRecord() {
		if(recordThread!=null) {
			recordThread = null;
		}
		if(voiceProcessor == null) {
			voiceProcessor = new JoyVoiceProcessor();
		}
		recordThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {	
                    strRecReason = "";
					AudioRecord.getMinBufferSize(mSampleRateInHz, mChannelConfig, mAudioFormat);	
			    	mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRateInHz, mChannelConfig, mAudioFormat, 8000);
			    	// 8000 bytes hold 4000 16-bit samples, which is half a second at 8000 Hz, and
			    	// match the buffer size given to the recorder.
			    	byte[] buffer = new byte[8000];
			    		    	
			    	//每一分钟录音时间到停止录音
			    	mRecordTimer = new Timer();
			    	mRecordTimerTask = new TimerTask() {
			    		@Override
                      	public void run() {
                    		stopRecord();
                    		strRecReason = "1 minute time limit reached!";
			    		}
			    	};
			    	mRecordTimer.schedule(mRecordTimerTask, 60000);
			    	
			    	isRecording = true;
			    	mAudioRecord.startRecording();
			    	
		    		// read blocks until data arrives, so a cleared flag is noticed after at most
		    		// one more buffer.
		    		while(isRecording) {
		    			int bufferReadResult = mAudioRecord.read(buffer, 0, 8000);
		    			// Only the bytes read are encoded; errors are not.
		    			if(bufferReadResult > 0) {
		    				voiceProcessor.Encode(bufferReadResult, buffer);
		    			}
		    		}

		    		mAudioRecord.stop();
		    		mAudioRecord.release();
                    JoySystem.Instance().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            voiceProcessor.RecordStatusNotify(true, strRecReason);
                        }
                    });
		    		mAudioRecord = null;
				}catch(Throwable t) {
					Log.e("AudioRecord", "Record Error");
					if(mAudioRecord != null) {
						mAudioRecord.release();
						mAudioRecord = null;
					}
                    strRecReason = "Record error";
                    JoySystem.Instance().runOnGLThread(new Runnable() {
                        public void run() {
                            voiceProcessor.RecordStatusNotify(false, strRecReason);
                        }
                    });
				}
			}
		});

		recordThread.start();
    }
    
	public static void stopRecord() {
		strRecReason = "User stop record.";
		isRecording = false;

		if(mRecordTimerTask!=null) {
			mRecordTimerTask.cancel();
			mRecordTimerTask = null;
		}
		if(mRecordTimer!=null) {
			mRecordTimer.cancel();
			mRecordTimer = null;
		}
    }

    private static Thread playThread = null;
    
    public static void startPlay() {
		if(playThread!=null) {
			playThread = null;
		}
		if(voiceProcessor == null) {
			voiceProcessor = new JoyVoiceProcessor();
		}
		playThread = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] buffer = voiceProcessor.Decode(0);
				int bufferSizeInBytes = AudioTrack.getMinBufferSize(mSampleRateInHz, mChannelConfig, mAudioFormat);
				// Each write takes twice the minimum buffer. With a 640-byte minimum and a
				// 3000-byte clip, the writes are 1280, 1280 and 440 bytes, and the offset reaches
				// 3840, which ends the loop.
				int mBestPlaySize = bufferSizeInBytes*2;
				
				audioTrack = new AudioTrack(mStreamType, mSampleRateInHz, mChannelConfig, mAudioFormat, bufferSizeInBytes, mMode);
				audioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
				audioTrack.play();
						
				int mPlayOffset = 0;
				strPlayReason = "Play finished!";
				isPlaying = true;
				// When stopPlay clears the flag, the loop ends without notifying the processor.
				// Only reaching the end of the buffer, or a write returning
				// ERROR_INVALID_OPERATION, sends a report, using the reason current at that
				// moment.
				while(isPlaying) {
					int playLength = audioTrack.write(buffer, mPlayOffset, Math.min(mBestPlaySize, buffer.length - mPlayOffset));
					mPlayOffset += mBestPlaySize;
					if (AudioTrack.ERROR_INVALID_OPERATION == playLength ||
							mPlayOffset >= buffer.length) {
					    JoySystem.Instance().runOnGLThread(new Runnable() {
	                        public void run() {
		                        voiceProcessor.PlayStatusNotify(true, strPlayReason);
	                        }
					    });
					    break;
					}
				}
				audioTrack.stop();
				audioTrack.release();
				audioTrack = null;
			}
		});

		playThread.start();
    }
    
	public static void stopPlay() {
		strPlayReason = "User stop play";
		isPlaying = false;
		// Copied to a local because the play thread sets the field to null after releasing the
		// track, and stop on a released track throws IllegalStateException.
		AudioTrack track = audioTrack;
		if(track != null) {
			try {
				track.stop();
			} catch(IllegalStateException e) {
				// The play thread has already released it.
			}
		}
	}
    
	/**
	 * Reads the file into memory in 1024-byte chunks and returns its bytes, or null if opening or
	 * reading fails. try-with-resources closes the stream on both paths.
	 */
	public static byte[] getBytesFromFile(File file) {      
		try (InputStream is = new FileInputStream(file)) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);  
			byte[] b = new byte[1024];
			int n;
			while ((n = is.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			bos.close();
			return bos.toByteArray();
		} 
		catch(IOException ex) {
			ex.printStackTrace();
		}
		
		return null;
	}
}
