/*
 * Exercises the device services that report to native code: accelerometer and compass listeners
 * with their start timeouts and pause and resume handling, battery broadcasts, device identity
 * with the SIM operator, and voice capture and playback. Sensors are added to the shadow
 * SensorManager only when a case needs one, so the cases without one fail as they should. Time is
 * advanced on the main looper, so start timeouts fire without real waiting. Results are read from
 * joysdk lines in the native log.
 */
package joy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lanmelix.loligo.GameCase;
import com.lanmelix.loligo.Launcher;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

public class DeviceServicesTest extends GameCase {
	/**
	 * Registers a shadow sensor of the given type, so a listener started afterwards finds it.
	 * Until this is called the SensorManager has none.
	 */
	private Sensor sensor(int type) {
		Sensor sensor = ShadowSensor.newInstance(type);
		shadowOf((SensorManager) game.get().getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
		return sensor;
	}

	/**
	 * Advances the main looper clock by whole seconds, running any timers that come due, and then
	 * lets the game's pending work finish.
	 */
	private void later(long seconds) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		Launcher.settle(game.get());
	}

	@Test
	public void theAccelerometerReportsReadingsAndFailures() throws Exception {
		// With no sensor registered, the start fails and native code is told with code 3 and a
		// no-sensors message.
		JoyAccelerometer.startAcce();
		later(2);
		assertTrue(log.has("joysdk: initAcceInfoFailed(3, No sensors found to register accelerometer listening to.)"));

		Sensor sensor = sensor(Sensor.TYPE_ACCELEROMETER);
		JoyAccelerometer acce = JoyAccelerometer.Singleton();
		// With a sensor present, start answers STARTING. The listener is then fed an accuracy
		// change and one reading, which native code receives as 1, 2, 3 followed by more fields.
		assertEquals(JoyAccelerometer.STARTING, acce.start());
		acce.onAccuracyChanged(sensor, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
		acce.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { 1, 2, 3 }).build());
		assertTrue(until("joysdk: updateAcceInfo(1, 2, 3, "));
		// A reading arrived, so two more seconds pass without the start-failure message.
		later(2);
		assertEquals(false, log.has("Accelerometer could not be started."));

		// Pause stops a running listener and resume restarts it: with no reading, it then fails.
		game.pause();
		Launcher.settle(game.get());
		game.resume();
		Launcher.settle(game.get());
		later(2);
		assertTrue(log.has("joysdk: initAcceInfoFailed(3, Accelerometer could not be started.)"));
		// A listener that was not running is not started by resume.
		log = com.lanmelix.loligo.NativeLog.record();
		acce.stop();
		game.pause();
		game.resume();
		Launcher.settle(game.get());
		later(2);
		assertEquals(false, log.has("could not be started"));

		// A timer left by an earlier start cannot fail a newer one.
		log = com.lanmelix.loligo.NativeLog.record();
		acce.stop();
		acce.start();
		// Worked through: the second start is at t. At t+1 s, which is 2 s after the first start,
		// nothing has failed; at t+2 s the second start's own timer fires. So the timeout lies
		// above 1 s and at most 2 s.
		later(1);
		acce.stop();
		acce.start();
		later(1);
		assertEquals(false, log.has("could not be started"));
		later(1);
		assertTrue(log.has("could not be started"));
	}

	@Test
	public void theCompassReportsHeadings() throws Exception {
		JoyCompass compass = JoyCompass.Singleton();
		// Without an orientation sensor, start fails at once: it returns ERROR_FAILED_TO_START and
		// tells native code with code 3.
		assertEquals(JoyCompass.ERROR_FAILED_TO_START, compass.start());
		assertTrue(log.has("joysdk: initCompassInfoFailed(3, No sensors found to register compass listening to.)"));
		// stop resets the singleton before the retry with a sensor.
		compass.stop();
		Sensor sensor = sensor(Sensor.TYPE_ORIENTATION);
		JoyCompass.startCompass();
		Launcher.settle(game.get());
		assertEquals(JoyCompass.STARTING, compass.getStatus());
		// Of the reading 90, 0, 0, native code receives the first value, 90.
		compass.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { 90, 0, 0 }).build());
		assertTrue(until("joysdk: updateComapssInfo(90)"));
		// Pause moves the compass to STOPPED, and resume puts it back to STARTING with a new wait
		// for a heading.
		game.pause();
		Launcher.settle(game.get());
		assertEquals(JoyCompass.STOPPED, compass.getStatus());
		game.resume();
		Launcher.settle(game.get());
		assertEquals(JoyCompass.STARTING, compass.getStatus());
		// With no heading within TIMEOUT, the start fails and native code is told.
		later(30);
		assertTrue(log.has("joysdk: initCompassInfoFailed(3, JoyCompass failed to start)"));
		// The static stop entry point leaves the singleton STOPPED once its work has settled.
		JoyCompass.stopCompass();
		Launcher.settle(game.get());
		assertEquals(JoyCompass.STOPPED, compass.getStatus());
	}

	@Test
	public void batteryChangesReachNativeCodeWhileListening() throws Exception {
		JoyEvents.startBatteryListener();
		Launcher.settle(game.get());
		// Level 40 with USB power reaches native code as 40, true; a plugged value of 0 later
		// gives false.
		game.get().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40)
				.putExtra("plugged", BatteryManager.BATTERY_PLUGGED_USB));
		assertTrue(until("joysdk: fireBatteryEvent(40, true)"));
		// While the game is paused, the level 30 broadcast never reaches native code. The pause
		// and resume themselves appear as fireEvent(0) and fireEvent(1).
		game.pause();
		Launcher.settle(game.get());
		game.get().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30));
		Launcher.settle(game.get());
		assertEquals(false, log.has("fireBatteryEvent(30"));
		game.resume();
		Launcher.settle(game.get());
		game.get().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 20).putExtra("plugged", 0));
		assertTrue(until("joysdk: fireBatteryEvent(20, false)"));
		assertTrue(log.has("joysdk: fireEvent(0)"));
		assertTrue(log.has("joysdk: fireEvent(1)"));
		// After the listener stops, broadcasts no longer reach native code, even with the game
		// running.
		JoyEvents.stopBatteryListener();
		Launcher.settle(game.get());
		game.get().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 10));
		Launcher.settle(game.get());
		assertEquals(false, log.has("fireBatteryEvent(10"));
	}

	@Test
	public void deviceInfoCarriesTheScreenAndTheSimOperator() throws Exception {
		TelephonyManager phone = (TelephonyManager) game.get().getSystemService(Context.TELEPHONY_SERVICE);
		// Each subscriber id is paired with the operator code expected at the end of the device
		// line. The prefixes 46000, 46002 and 46007 give 1, 46001 gives 2, 46003 gives 3, and
		// 46020 or an id too short to have a five-digit prefix gives 0.
		String[] imsi = { "460001", "460021", "460071", "460011", "460031", "460201", "4600" };
		int[] code = { 1, 1, 1, 2, 3, 0, 0 };
		for (int i = 0; i < imsi.length; i++) {
			shadowOf(phone).setSubscriberId(imsi[i]);
			log = com.lanmelix.loligo.NativeLog.record();
			// A new JoyDevice is initialised for each id under a fresh log, so each check sees
			// only that id's line.
			new JoyDevice(JoyPluginManager.Singleton()).initialize();
			// The expected line holds the full id, a null field, the MAC digits without colons,
			// and the first five digits, or null when the id has five characters or fewer. The
			// screen size 320 by 470 and the operator code follow.
			String misp = imsi[i].length() > 5 ? imsi[i].substring(0, 5) : "null";
			assertTrue(log.text(), log.has(", " + imsi[i] + ", null, 020000000000, " + misp + ", "));
			assertTrue(log.has(", 320, 470, " + code[i] + ")"));
		}
		// With the SIM absent, the operator code is 0, whatever id is left.
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		log = com.lanmelix.loligo.NativeLog.record();
		new JoyDevice(JoyPluginManager.Singleton()).initialize();
		assertTrue(log.has(", 320, 470, 0)"));

		// With a context the MAC comes back as bare digits; a null context gives null.
		assertEquals("020000000000", JoyDevice.getMACAddress(game.get()));
		assertEquals(null, JoyDevice.getMACAddress(null));
	}

	@Test
	public void ckidFallsBackFromAndroidIdToDeviceIdMacAndSerial() throws Exception {
		Context context = game.get();
		// Ckid takes the first usable source: a non-empty ANDROID_ID, then the telephony device
		// id, then the MAC address in its colon form.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
		assertEquals("a1", JoyDevice.Ckid(context));
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "");
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei9");
		assertEquals("imei9", JoyDevice.Ckid(context));
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		assertEquals("02:00:00:00:00:00", JoyDevice.Ckid(context));
	}

	@Test
	public void recordingReportsItsStatesAndLength() throws Exception {
		// States are appended as digits and errors as e plus the code, so the final string shows
		// exactly which callbacks ran, in order.
		final StringBuilder states = new StringBuilder();
		JoyCapture capture = JoyCapture.Singleton();
		capture.mOnStateChangedListener = new JoyCapture.OnStateChangedListener() {
			public void onStateChanged(int state) {
				states.append(state);
			}

			public void onError(int error) {
				states.append("e").append(error);
			}
		};
		// Recording to voice creates voice.amr at once and enters RECORDING_STATE.
		capture.startRecording("voice");
		assertEquals(JoyCapture.RECORDING_STATE, capture.getState());
		assertTrue(capture.mRecordFile.exists());
		assertEquals("voice.amr", capture.mRecordFile.getName());
		// Moving the start back 2500 ms makes the length 2: elapsed time is counted in whole
		// seconds and the half is dropped.
		capture.mRecordStart -= 2500;
		capture.stop();
		assertEquals(2, capture.mRecordLength);
		// A second stop adds no callback. The string 10 holds two state changes and no error.
		capture.stop();
		assertEquals("10", states.toString());
	}

	@Test
	public void voiceIsRecordedEncodedDecodedAndPlayed() throws Exception {
		// Recording reaches native Encode with 8000. Playback then decodes, and every byte written
		// to the AudioTrack is counted by the shadow listener; the total must equal the 8000 bytes
		// Decode reports.
		JoyAudioLib.startRecord();
		assertTrue(until("joysdk: Encode(8000)"));
		JoyAudioLib.stopRecord();
		assertTrue(until("joysdk: RecordStatusNotify(true, User stop record.)"));
		AtomicInteger played = new AtomicInteger();
		// The audio listener is static in ShadowAudioTrack, so it is removed in finally and cannot
		// count writes in other tests.
		ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> played.addAndGet(data.length);
		ShadowAudioTrack.addAudioDataListener(listener);
		try {
			JoyAudioLib.startPlay();
			assertTrue(until("joysdk: PlayStatusNotify(true, Play finished!)"));
		} finally {
			ShadowAudioTrack.removeAudioDataListener(listener);
		}
		assertTrue(log.has("joysdk: Decode(0) = 8000 bytes"));
		assertEquals(8000, played.get());
	}
}
