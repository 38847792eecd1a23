/*
 * A static entry point that passes each call on to the object returned by JoySystem.Instance(), so
 * callers need no reference to it. The one exception is setPayService, which goes to JoyPay
 * instead. The calls cover setup, three login variants, friend and contact queries, payment,
 * lifecycle and the per-frame render that JoyRender invokes. No state is kept here.
 */
package joy;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.FrameLayout;

import joy.sdk.JoyPay;

import org.json.JSONArray;

public class JoyInterface {
    public static void initialize(Activity context, JoyGL mgl, String appID, String channelID, FrameLayout layout, String payservice) {
        JoySystem.Instance().init(context, mgl, appID, channelID, layout, payservice);
    }

    public static void initJoySystem() {
        JoySystem.Instance().nativeInit();
    }

    /**
     * login, autoLogin, guestLogin, getContacts and completeUserInfo are called on JoySystem but
     * are not declared in JoyISystem.
     */
    public static void login(JoyCallback callback) {
        JoySystem.Instance().login(callback);
    }

    public static void autoLogin(JoyCallback callback) {
        JoySystem.Instance().autoLogin(callback);
    }

    public static void guestLogin(JoyCallback callback) {
        JoySystem.Instance().guestLogin(callback);
    }

    public static JSONArray getFriendList() {
        return JoySystem.Instance().getFriendList();
    }

    public static void inviteFriend(String name, String ph, String appId, String channelId, JoyInviteFriendCallback callback) {
        JoySystem.Instance().inviteFriend(name, ph, appId, channelId, callback);
    }

    public static void onPause() {
        JoySystem.Instance().onPause();
    }

    /**
     * All eleven arguments pass through unchanged and in order; eight of them are Strings, so a
     * swapped position still compiles.
     */
    public static void payBilling(int money, String product, String name, String describe, String uid, JoyCallback callback, String payway, String serverID, String szapp, String coco, boolean sandbox) {
        JoySystem.Instance().payBilling(money, product, name, describe, uid, callback, payway, serverID, szapp, coco, sandbox);
    }

    public static void onResume() {
        JoySystem.Instance().onResume();
    }

    /**
     * Called once per frame from JoyRender.onDrawFrame, so it runs on the GL thread.
     */
    public static void render() {
        JoySystem.Instance().render();
    }

    public static void onActivityResult(int InRequestCode, int InResultCode, Intent InData) {
        // Writes a fixed debug log line before passing the call on.
        Log.d("Test", "支付回调111111111114");
        JoySystem.Instance().onActivityResult(InRequestCode, InResultCode, InData);
    }

    public static void setPayService(String payservice) {
        JoyPay.setPayService(payservice);
    }

    /**
     * The encrypt flag is passed as it is, and results arrive through the String callback.
     */
    public static void getContacts(JoyCallback callback, boolean encrypt) {
        JoySystem.Instance().getContacts(callback, encrypt);
    }

    public static void completeUserInfo(JoyCallback callback) {
        JoySystem.Instance().completeUserInfo(callback);
    }
}
