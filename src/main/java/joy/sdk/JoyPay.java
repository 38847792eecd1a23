/*
 * Starts an external pay activity with the bill as intent extras and relays its activity result to
 * one stored callback. State is static: setPayService must run before payBilling, the activity
 * comes from the last JoyPay built with one, and only one bill is pending, since a new payBilling
 * replaces the stored callback.
 */
package joy.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import joy.JoyCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a bill to the pay app named by the pay service's intent action and answers the caller's
 * callback with the pay app's result: {"status":1,"ext":...} when paid, otherwise
 * {"status":0,"reason":...} (0: not initialised, 1: cancelled, 2: failed, 3: bad values).
 */
public class JoyPay extends JoyPlugin {
	/**
	 * Request code that lets onActivityResult pick out its own result, as the manager hands each
	 * result to every plugin.
	 */
	public static final int REQUEST_PAY = 0x4a50;

	private static String m_PayService = null;
	private static JoyCallback m_Callback = null;
	private static JoyPay GJoyPay = null;

	public JoyPay(JoyInstance instance) {
		super(instance);
		// A service's plugins have no activity to start the pay app from.
		if (instance.getActivity() != null) {
			GJoyPay = this;
		}
	}

	@Override
	public void initialize() {
	}

	public static void setPayService(String payService) {
		m_PayService = payService;
	}

	public static void payBilling(int payCode, String goodsdesc, String goodsName,
			String money, String payPropsInfo, JoyCallback callback,
			String gameAccountType, String propsDesc, String gameArea,
			String gameServer, boolean charge) {
		Activity activity = GJoyPay == null ? null : GJoyPay.m_Instance.getActivity();
		Intent intent = new Intent(m_PayService);
		// Any missing piece, no action, no activity or no app answering it, fails at once with
		// reason 0.
		if (m_PayService == null || activity == null
				|| intent.resolveActivity(activity.getPackageManager()) == null) {
			Log.e("JoyPay", "no pay app for " + m_PayService);
			callback.onCallback(failure(0));
			return;
		}
		intent.putExtra("payCode", payCode);
		intent.putExtra("goodsdesc", goodsdesc);
		intent.putExtra("goodsName", goodsName);
		intent.putExtra("money", money);
		intent.putExtra("payPropsInfo", payPropsInfo);
		intent.putExtra("gameAccountType", gameAccountType);
		intent.putExtra("propsDesc", propsDesc);
		intent.putExtra("gameArea", gameArea);
		intent.putExtra("gameServer", gameServer);
		intent.putExtra("charge", charge);
		m_Callback = callback;
		activity.startActivityForResult(intent, REQUEST_PAY);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_PAY || m_Callback == null) {
			return;
		}
		JoyCallback callback = m_Callback;
		// Cleared before answering, so a repeated result is ignored and the callback runs once.
		m_Callback = null;
		if (resultCode == Activity.RESULT_OK) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("status", 1);
				String ext = data == null ? null : data.getStringExtra("ext");
				obj.put("ext", ext == null ? JSONObject.NULL : ext);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			callback.onCallback(obj.toString());
		} else {
			// A result without data counts as cancelled, e.g. RESULT_CANCELED with null data gives
			// {"status":0,"reason":1}; with data the pay app's reason is used, defaulting to 1.
			callback.onCallback(failure(data == null ? 1 : data.getIntExtra("reason", 1)));
		}
	}

	private static String failure(int reason) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("status", 0);
			obj.put("reason", reason);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
}
