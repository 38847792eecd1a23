/*
 * Drives text inputs through the static entry points that native code uses. createInput takes a
 * notice number, and the handle it produces comes back only in an OnFunctionFinished line of the
 * native log; every later call names that handle. Edits made in the EditText return to native code
 * as OnTextChangeCallback lines. All inputs sit in one shared frame, whose margins and layout
 * params the position and size setters change.
 */
package joy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;

import com.lanmelix.loligo.GameCase;
import com.lanmelix.loligo.Launcher;

import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class TextInputTest extends GameCase {
	/** Creates an input as native code does and returns the handle it gets back. */
	private int create(int notice) throws Exception {
		JoyTextInputManager.createInput(notice);
		assertTrue(until("joysdk: OnFunctionFinished(" + notice + ", "));
		Matcher m = Pattern.compile("OnFunctionFinished\\(" + notice + ", (-?\\d+), 0\\)").matcher(log.text());
		assertTrue(m.find());
		return Integer.parseInt(m.group(1));
	}

	/** The window's layout pass over the inputs' frame, which redoes only what asked for layout. */
	private static void layOut() {
		int size = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
		JoyTextInputManager.mLayout.measure(size, size);
		JoyTextInputManager.mLayout.layout(0, 0, 480, 480);
	}

	@Test
	public void nativeCodeDrivesATextInputThroughItsHandle() throws Exception {
		int h = create(11);
		JoyTextInput input = JoyTextInputManager.getInputEditor(h);
		// A new input starts hidden, and getView answers the shared frame rather than the EditText
		// itself.
		assertEquals(View.GONE, input.ex.getVisibility());
		assertEquals(JoyTextInputManager.mLayout, JoyTextInputManager.getView(h));

		JoyTextInputManager.setVisible(h, true);
		JoyTextInputManager.setText(h, "abc");
		JoyTextInputManager.setTextHint(h, "name");
		JoyTextInputManager.setPosition(h, 10, 20);
		JoyTextInputManager.setSize(h, 200, 50);
		JoyTextInputManager.setTextColor(h, 0xff00ff00);
		JoyTextInputManager.setFontTypeface(h, JoyTextInput.FONT_FACE_MONOSPACE);
		JoyTextInputManager.setFontStyle(h, JoyTextInput.FONT_STYLE_BOLD);
		JoyTextInputManager.setTextSize(h, 20);
		// setText is reported as a change at start 0 that replaces 0 characters with 3, which
		// gives abc, 0, 0, 3.
		assertTrue(until("joysdk: OnTextChangeCallback(" + h + ", abc, 0, 0, 3)"));
		assertEquals("abc", JoyTextInputManager.getText(h));
		assertEquals("name", JoyTextInputManager.getTextHint(h));
		assertEquals(View.VISIBLE, input.ex.getVisibility());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) input.ex.getLayoutParams();
		// Position goes into the frame margins and size into the layout params, which is how the
		// shared frame places each input.
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);
		assertEquals(200, params.width);
		assertEquals(0xff00ff00, input.ex.getCurrentTextColor());
		assertEquals(Typeface.BOLD, input.ex.getTypeface().getStyle());
		assertTrue(JoyTextInputManager.getTextSize(h) > 0);
		// A first pass settles the old position, so the later pass shows that the move to 30, 40
		// itself asks for a new layout.
		layOut();
		JoyTextInputManager.setPosition(h, 30, 40);
		// settle runs pending work before the layout pass reads the new margins, and again for the
		// new width.
		Launcher.settle(game.get());
		layOut();
		assertEquals(30, input.ex.getLeft());
		JoyTextInputManager.setSize(h, 120, 60);
		Launcher.settle(game.get());
		layOut();
		assertEquals(120, input.ex.getWidth());

		// Holding the GL thread on a latch makes both appends happen before any change callback
		// runs. The two lines then show that each callback keeps the text as it was at its own
		// change: abcd at start 3 and abcde at start 4, not the final text read late.
		final CountDownLatch held = new CountDownLatch(1);
		JoySystem.runOnGLThread(() -> {
			try {
				held.await();
			} catch (InterruptedException e) {
			}
		});
		input.ex.append("d");
		input.ex.append("e");
		held.countDown();
		assertTrue(until("joysdk: OnTextChangeCallback(" + h + ", abcde, 4, 0, 1)"));
		assertTrue(log.has("joysdk: OnTextChangeCallback(" + h + ", abcd, 3, 0, 1)"));

		// Each switch replaces the previous mode, as the isNumber, isPassword and isNormal checks
		// show. Password mode installs the shared MPasswordTransformationMethod instance.
		JoyTextInputManager.toNumber(h);
		assertTrue(JoyTextInputManager.isNumber(h));
		assertFalse(JoyTextInputManager.isPassword(h));
		JoyTextInputManager.toPassword(h);
		assertFalse(JoyTextInputManager.isNormal(h));
		assertTrue(JoyTextInputManager.isPassword(h));
		assertEquals(MPasswordTransformationMethod.getInstance(), input.ex.getTransformationMethod());
		JoyTextInputManager.toNormal(h);
		assertTrue(JoyTextInputManager.isNormal(h));

		// Focus changes come back to native code as OnFocusChanged lines, true and then false.
		JoyTextInputManager.getFocus(h);
		assertTrue(until("joysdk: OnFocusChanged(" + h + ", true)"));
		JoyTextInputManager.removeFocus(h);
		assertTrue(until("joysdk: OnFocusChanged(" + h + ", false)"));

		// After deletion the handle is unknown, and getText answers the empty string, the same
		// default that handle 999 gets below.
		JoyTextInputManager.deleteInput(h);
		assertEquals("", JoyTextInputManager.getText(h));
	}

	@Test
	public void theMaximumLengthCountsGb2312Bytes() throws Exception {
		int h = create(12);
		// A new input reports 0 until setMaxLength is called.
		assertEquals(0, JoyTextInputManager.getMaxLength(h));
		JoyTextInputManager.setMaxLength(h, 10);
		assertEquals(10, JoyTextInputManager.getMaxLength(h));
		JoyTextInput input = JoyTextInputManager.getInputEditor(h);
		// The limit counts GB2312 bytes, two for each of these Chinese characters. abcd is 4 bytes
		// and 张三李 adds 6, exactly 10, so appending 四 would make 12; it is refused and the text
		// stays unchanged.
		input.ex.append("abcd");
		input.ex.append("张三李");
		assertEquals("abcd张三李", JoyTextInputManager.getText(h));
		input.ex.append("四");
		assertEquals("abcd张三李", JoyTextInputManager.getText(h));
		// A replacement that does not fit is dropped whole: setText with 11 ASCII bytes leaves the
		// field empty rather than cutting it to 10. A deletion only shrinks the text, so removing
		// bcd from abcdef leaves aef.
		input.ex.setText("abcdefghijk");
		assertEquals("", JoyTextInputManager.getText(h));
		input.ex.setText("abcdef");
		input.ex.getText().delete(1, 4);
		assertEquals("aef", JoyTextInputManager.getText(h));
	}

	@Test
	public void unknownHandlesAndAnUninitialisedManagerAnswerDefaults() throws Exception {
		int a = create(13);
		int b = create(14);
		// Handles are given out in sequence, so two creates in a row differ by one.
		assertEquals(a + 1, b);
		// Handle 999 was never created: the getters answer -1 or the empty string, and the setter
		// is ignored without throwing.
		assertEquals(-1, JoyTextInputManager.getMaxLength(999));
		assertEquals("", JoyTextInputManager.getTextHint(999));
		JoyTextInputManager.setText(999, "x");

		set(JoyTextInputManager.class, null, "isInited", false);
		try {
			JoyTextInputManager.createInput(15);
			assertTrue(until("joysdk: OnFunctionFinished(15, -1, 0)"));
		} finally {
			set(JoyTextInputManager.class, null, "isInited", true);
		}
	}
}
