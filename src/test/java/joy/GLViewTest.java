/*
 * Checks the GL surface view and its renderer: resuming and pausing the view reach native code as
 * fireEvent(1) and fireEvent(0), and a frame that finishes well inside its animation interval
 * sleeps before the render call reaches native code.
 */
package joy;

import static org.junit.Assert.assertTrue;

import com.lanmelix.loligo.GameCase;

import org.junit.Test;

public class GLViewTest extends GameCase {
	@Test
	public void theGlViewRendersAndHandsResumeAndPauseToJoySystem() throws Exception {
		JoyGLSurfaceView view = new JoyGLSurfaceView(game.get());
		view.onResume();
		assertTrue(until("joysdk: fireEvent(1)"));
		view.onPause();
		assertTrue(until("joysdk: fireEvent(0)"));

		// A frame that ends early sleeps twice the time left of the interval.
		JoyRender render = new JoyRender();
		// The interval is static and shared by every renderer, so the test resets it to 1/60 s at
		// the end. At 0.05 s, a frame that finishes almost at once has about 50 ms left; doubled,
		// that is about 100 ms, and the 90 ms floor leaves room for timer slack.
		JoyRender.setAnimationInterval(0.05);
		// onSurfaceCreated runs before the timed draw, in the order GL calls them, and null GL
		// objects are enough for both calls here.
		render.onSurfaceCreated(null, null);
		long start = System.nanoTime();
		render.onDrawFrame(null);
		long slept = (System.nanoTime() - start) / 1000000L;
		assertTrue("slept " + slept, slept >= 90);
		assertTrue(until("joysdk: joySystemRender()"));
		JoyRender.setAnimationInterval(1.0 / 60);
	}
}
