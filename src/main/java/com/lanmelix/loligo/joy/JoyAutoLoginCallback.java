/*
 * Handles the auto-login reply: clears the connecting and busy indicators on the native side, then
 * stores the user's session in GameJoy or falls back to new-user login.
 */
package com.lanmelix.loligo.joy;

import com.lanmelix.loligo.vampire;

import joy.JoyCallback;

import org.json.JSONException;
import org.json.JSONObject;

// 自动登陆回调
public class JoyAutoLoginCallback implements JoyCallback {
	@Override
	public void onCallback(String jsonStr) {
		vampire.sendEventFromJavaToCpp("connecting_joy", "0", null);
		vampire.sendEventFromJavaToCpp("show_busy_dialog", "0", null);
		try {
			System.out.println("gamejoy: auto login JoyCallback.." + jsonStr);
			JSONObject obj = new JSONObject(jsonStr);
			int nstate = Integer.parseInt(obj.get("state").toString());
			GameJoy.setLoginCode(nstate);
			// Both codes store the session, but only ValidateUser marks the user as logged in.
			if (GameJoy.kJoyLoginCodeValidateUser == nstate || GameJoy.kJoyLoginCodeRegisteUser == nstate) {
				GameJoy.setUserToken(obj.get("tkn").toString());
				GameJoy.setUserID(obj.get("coco").toString());
				GameJoy.setUserName(obj.get("un").toString());
				GameJoy.setIsLogin(GameJoy.kJoyLoginCodeValidateUser == nstate);
				GameJoy.onRegistedUserLogin();
			} else {
				GameJoy.onNewUserLogin();
				if (GameJoy.kJoyLoginCodeNotConnect == nstate) {
					vampire.sendEventFromJavaToCpp("show_connect_platform_error", null, null);
				}
			}
		} catch (JSONException e) {
			// A missing key ends here; the login code and any fields set before it remain set.
			e.printStackTrace();
		}
	}
}
