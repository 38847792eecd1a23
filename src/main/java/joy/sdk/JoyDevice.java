/*
 * Gathers device identity and display data when the plugin initializes and hands it to native code
 * in one updateDeviceInfo call. The static helpers getMACAddress and Ckid are called from
 * initialize with the instance's context. Ckid walks a chain of identifiers and stops at the first
 * one that is not empty. The SIM state, the first five IMSI characters and the screen size are
 * derived in initialize before the call.
 */
package joy.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

public class JoyDevice extends JoyPlugin
{	
	/**
	 * Passed unchanged as the first updateDeviceInfo argument.
	 */
	public static String platform = "Android";
	public JoyDevice(JoyInstance instance)
	{
		super(instance);
	}	
	/**
	 * Returns null for a null context and "" when Wi-Fi reports no address. Otherwise it returns
	 * the address without colons, for example "01:23:45:67:89:ab" becomes "0123456789ab".
	 */
	public static String getMACAddress(Context context)
	{
		String macAddress = null;
		if (context == null)
		{
			macAddress = null;
		} 
		else
		{
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			macAddress = wifiInfo.getMacAddress();
			if (!"".equals(macAddress) && macAddress != null)
			{
				macAddress = macAddress.replace(":", "");
			} 
			else
			{
				macAddress = "";
			}
		}
		return macAddress;
	}
	/**
	 * Tries ANDROID_ID, then the telephony device id, then the Wi-Fi MAC as reported (colons kept,
	 * unlike getMACAddress), then Build.SERIAL on GINGERBREAD or later. Each step runs only if the
	 * one before gave null or "".
	 */
	@SuppressLint("NewApi")
	public static String Ckid(Context context) 
	{
		String ckID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);  
		if(null == ckID || "".equals(ckID))
		{
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			ckID = telephonyManager.getDeviceId();
			if(null == ckID || "".equals(ckID))
			{
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				ckID = wifiInfo.getMacAddress();
				if(null == ckID || "".equals(ckID))
				{
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
					{
						ckID = android.os.Build.SERIAL;
					}
					else
					{
						// Below GINGERBREAD the id comes from the "ckid" entry of the private
						// "Joy" preferences. When that entry is absent it is generated once and
						// committed, so later calls return the same value.
						final String MODULE_EMULATOR = "EMULATOR";  //模拟器
						StringBuffer buff = new StringBuffer(MODULE_EMULATOR);
						SharedPreferences settings = context.getSharedPreferences("Joy", Context.MODE_PRIVATE);
						ckID = settings.getString("ckid", null);
						if(ckID == null || ckID.equals(""))
						{
							String constantChars = "1234567890abcdefghijklmnopqrstuvw";

							// The generated id is "EMULATOR" followed by 32 characters, 40
							// characters in all.
							for (int j = 0; j < 32; ++j) 
							{
								int n = (int) (Math.random() * 100) % 30;
								buff.append(constantChars.charAt(n));
							}
							ckID = buff.toString();
							SharedPreferences.Editor editor = settings.edit();
							editor.putString("ckid", ckID);
							editor.commit();
						}
					}
				}
			}
		}		
		return ckID;
	}	    

	@Override
	public void initialize() 
	{
		String uuid = Settings.Secure.getString(m_Instance.getContext().getContentResolver(), Settings.Secure.ANDROID_ID); 
		String osversion = Build.VERSION.RELEASE;
		String sdkversion = Build.VERSION.SDK;
		String productname = Build.PRODUCT;
		TelephonyManager tm = (TelephonyManager) m_Instance.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		String tel = tm.getLine1Number();
		String imei = tm.getDeviceId();
		String imsi = tm.getSubscriberId();
		String mac = JoyDevice.getMACAddress(m_Instance.getContext());
		String ckid = JoyDevice.Ckid(m_Instance.getContext());
		String misp = null;
		Log.d("JoyHardware", "imsi#" + imsi);
		// Keeps the first five characters only when the IMSI is longer than five. Otherwise misp
		// stays null and is passed as null.
		if(imsi != null && 5 < imsi.length()) 
		{
			misp = imsi.substring(0, 5);
		}

		Log.d("JoyHardware", "ckid#" + ckid);	
		// Fallback size sent when no activity is attached.
		int deviceWidth = 768;
		int deviceHeight = 1024;		
		if(null != m_Instance.getActivity())
		{			
			deviceWidth = m_Instance.getActivity().getWindowManager().getDefaultDisplay().getWidth();
			deviceHeight = m_Instance.getActivity().getWindowManager().getDefaultDisplay().getHeight();
			Log.d("JoyHardware", "deviceWidth#" + deviceWidth);	
			Log.d("JoyHardware", "deviceHeight#" + deviceHeight);
		}
		// Stays 0 unless the SIM is ready and the subscriber id starts with one of the listed
		// prefixes. The three prefix groups map to 1, 2 and 3.
		int simCardState = 0;
		TelephonyManager telephonyManager = (TelephonyManager) m_Instance
				.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {

			String str = telephonyManager.getSubscriberId();
			Log.w("SimTest", "================  str " + str);
			if (str != null && !"".equals(str)) {

				if ((telephonyManager.getSubscriberId().startsWith("46002"))
						|| (telephonyManager.getSubscriberId()
								.startsWith("46000"))
						|| (telephonyManager.getSubscriberId().startsWith("46007")))
					simCardState = 1;
				else if (telephonyManager.getSubscriberId().startsWith(
						"46001"))
					simCardState = 2;
				else if (telephonyManager.getSubscriberId().startsWith(
						"46003"))
					simCardState = 3;
			}

		}
		Log.d("SimTest","SimTest "+simCardState);
		// The argument order must match the native declaration, which lists imei, imsi and tel in
		// a different order than they are read above.
		updateDeviceInfo(platform, uuid, osversion, sdkversion, productname, imei, imsi, tel, mac, misp, ckid, deviceWidth, deviceHeight, simCardState);
	}	
	
	private static native void updateDeviceInfo(String platform, String uuid, String osVersion, String sdkVersion, String productName,
			String imei, String imsi, String tel, String mac, String misp, String ckid, int width, int height, int simCardState);
}
