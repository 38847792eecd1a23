package joy;

import android.text.method.PasswordTransformationMethod;

/**
 * The password transformation JoyTextInput.toPassword sets; one instance is shared.
 */
public class MPasswordTransformationMethod extends PasswordTransformationMethod {
	private static MPasswordTransformationMethod sInstance;

	public static MPasswordTransformationMethod getInstance() {
		if (sInstance == null) {
			sInstance = new MPasswordTransformationMethod();
		}
		return sInstance;
	}
}
