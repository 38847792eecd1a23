/*
 * Third-party account hook: login from an Activity and a friend-list fetch, both answered through
 * a callback.
 */
package joy.sdk;

import android.app.Activity;

public interface JoyThirdPart {

	public void login(Activity context, JoyCallbackListener cb);

	public void getFriendList(JoyCallbackListener cb);

}
