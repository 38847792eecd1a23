package joy;

import android.content.Context;
import android.widget.EditText;

/**
 * The EditText a JoyTextInput shows over the game.
 */
public class JoyEditText extends EditText {
	public JoyEditText(Context context) {
		super(context);
	}
}
