/*
 * Contract for the platform layer: setup with an activity, GL hook, app and channel ids, host
 * layout and pay service, plus payment, lifecycle, rendering, and friend and contact lookups.
 */
package joy;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import org.json.JSONArray;

public interface JoyISystem {
    void init(Activity activity, JoyGL gl, String appId, String channel, FrameLayout layout, String payService);

    void nativeInit();

    /**
     * The payment result comes back as one String through the callback.
     */
    void payBilling(int money, String type, String name, String count, String ext, JoyCallback callback, String ext1, String ext2, String ext3, String ext4, boolean direct);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void onPause();

    void render();

    JSONArray getFriendList();

    void inviteFriend(String name, String ph, String appId, String channelId, JoyInviteFriendCallback callback);

    JSONArray getContactList();
}
