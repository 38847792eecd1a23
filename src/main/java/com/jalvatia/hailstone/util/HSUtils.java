/*
 * Static helpers that fill in the fields of the statistics messages built elsewhere in the
 * package, and send those messages. Context, channel and app id are read lazily from the app info
 * held by HSInstance and kept in static fields. The device id is also worked out once and kept.
 * Getters fall back to "0000" when a value can't be read. postData wraps each message in JSON with
 * its MD5 hash and reports success only for a 2xx status; the HSDataStat caller caches the message
 * when it gets false.
 */
package com.jalvatia.hailstone.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Time;

import com.jalvatia.hailstone.HSInstance;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Enumeration;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 静态统计会用到的一些util方法，以及相关数据
 */
public final class HSUtils
{
	/**
	 * Filled on first use from HSInstance.getCurrentAppInfo(); -1 for channel and an empty app_id
	 * mean not yet read.
	 */
	private static Context	context		= null;
	private static int		channel		= -1;
	private static String	app_id		= "";
	private static String	deviceID	= null;

	/**
	 * 返回当前context
	 */
	public static Context getContext()
	{
		// The context is cached once found; until then each call retries the lookup through
		// HSInstance.
		if (context == null && null != HSInstance.getCurrentAppInfo())
		{
			context = HSInstance.getCurrentAppInfo().mContext;
		}

		if (context == null)
		{
			HSInstance.LogE("HSUtils", "The initialized method of PBDataStat is not invoked!");
		}

		return context;
	}

	/**
	 * 去掉一些系统字符，避免解析出错
	 * @param value
	 * @return the cleaned value, or 0000 if it is empty
	 */
	public static String cleanValue(String value){
		String res = "0000";
		if(value != null && value.length() > 0){
			// Removes the ":" and "=" separators of the "key=value:key=value" message format, and
			// "&&". For example "a:b=c" becomes "abc", and ":" alone becomes empty, which turns
			// into "0000".
			res = value.replace(":", "").replace("=", "").replace("&&", "");
			if(res.length() == 0){
				res = "0000";
			}
		}
		
		return res;
	}
	
	/**
	 * Posts the message as JSON to the given url.
	 * @param msg
	 * @return true if the server answered with a 2xx status
	 */
	public static boolean postData(String url, String msg)
	{
		boolean success = false;
		
		if (isNetworkAvailable())
		{
			try
			{
				// set data
				JSONObject jo = new JSONObject();
			   
				// The app id is copied in once. If HSInstance has no app info, the next line
				// throws; the catch then turns that into a false result.
				if(app_id == null || app_id.length() <= 0){
					if(null != HSInstance.getCurrentAppInfo()){
						app_id = HSInstance.getCurrentAppInfo().mAppID;
					}
				}
			   
				if (app_id == null || app_id.length() == 0)
				{
					HSInstance.LogE("HSUtils", "The initialized method of PBDataStat is not invoked!");
				}
				// set HeadParams
				jo.put("game", app_id);
				jo.put("server", HSInstance.getCurrentAppInfo().mServer);
				
				jo.put("msg", msg);
				// The hash covers only the msg text, not the game or server fields.
				jo.put("hash", md5(msg));
				
				String data = jo.toString();

				HSInstance.LogD("HSUtils", "URL is : " + url + ", post data : " + data);

				byte[] datas = data.getBytes();
				InputStreamEntity entity = new InputStreamEntity(new ByteArrayInputStream(datas), datas.length); 
				
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(entity); 
				DefaultHttpClient client = new DefaultHttpClient();
				
				HttpResponse httpResponse = client.execute(httpPost);
				// The status code is checked as text, so any code from 200 to 299 counts as
				// success; the connection manager is shut down before the check.
				String res = String.valueOf(httpResponse.getStatusLine().getStatusCode());
				client.getConnectionManager().shutdown();
				if(res.startsWith("2")){
					success = true;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return success;
	}

	public static String getChannel()
	{
		// channel is refreshed only while it still holds the -1 sentinel, so a later change in the
		// app info is not seen.
		if (channel == -1&& null != HSInstance.getCurrentAppInfo())
		{
			channel = HSInstance.getCurrentAppInfo().mChannel;
		}

		String tp = "0000";
		if (-1 == channel)
		{
			HSInstance.LogE("HSUtils", "The initialized method of PBDataStat is not invoked!");
		}
		else
		{
			tp = "" + channel;
		}
		return tp;
	}
 

	private static String md5(String str)
	{
		MessageDigest md;

		try
		{
			md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(str.getBytes("UTF-8"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}

		byte[] result = md.digest();
		StringBuffer sb = new StringBuffer();
		// Each digest byte becomes two hex digits; a byte such as 0x0A gives "a" from toHexString
		// and gets a leading "0". The 16 MD5 bytes give 32 characters.
		for (int i = 0; i < result.length; i++)
		{
			if (Integer.toHexString(0xFF & result[i]).length() == 1)
			{
				sb.append("0").append(Integer.toHexString(0xFF & result[i]));
			}
			else
			{
				sb.append(Integer.toHexString(0xFF & result[i]));
			}
		}
		return sb.toString();
	}

	public static boolean isNetworkAvailable()
	{
		try
		{
			// A null context throws here and, like any failure, ends in false.
			ConnectivityManager connectivity = (ConnectivityManager) getContext().getSystemService(
					(Context.CONNECTIVITY_SERVICE));
			NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
			if (networkinfo != null && networkinfo.isAvailable())
			{
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		HSInstance.LogD("HSUtils", "networkAvailable return false!");
		return false;
	}

	public static String getPlatform()
	{
		return "android";
	}

	public static String getTimestamp()
	{
		Time mTime = new Time();
		mTime.setToNow(); // 取得系统时间。

		// Time.month counts from 0, hence +1. The result has the form "yyyy-MM-dd HH:mm:ss " with
		// a trailing space, so the event name can be appended straight after it.
		String timestamp = String.format("%04d-%02d-%02d", mTime.year, mTime.month + 1, mTime.monthDay);
		timestamp += " " + String.format("%02d:%02d:%02d", mTime.hour, mTime.minute, mTime.second) + " ";
		return timestamp;
	}

	public static String getVersionName()
	{
		String version = null;
		try
		{
			String package_name = getContext().getPackageName();
			PackageInfo pif = getContext().getPackageManager().getPackageInfo(package_name, 0);
			version = pif.versionName;

		}
		catch (Exception e)
		{
		}
		HSInstance.LogD("HSUtils", "getVersionName return " + version);
		// Any failure to read the package info leaves version null, so it is sent as "0000".
		if(version == null){
			version = "0000";
		}
		return version;
	}
    
	public static String getDeviceId() {
		// Only a non-null id is cached, so a call that failed and left null is retried next time.
		if (deviceID != null) {
			return deviceID;
		}
		Context context = getContext();
		try {
			boolean emulator = false;

			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				deviceID = tm.getDeviceId();
			}
			HSInstance.LogD("HSUtils", "deviceID: " + deviceID);

			// Fall back to the build serial, then to a random id kept in the preferences.
			if (deviceID == null) {
				HSInstance.LogD("HSUtils", "Device id is null.");
				emulator = true;
			} else if (deviceID.length() == 0 || deviceID.equals("000000000000000")
					|| deviceID.equals("0")) {
				HSInstance.LogD("HSUtils", "Device id is empty or an emulator.");
				emulator = true;
			} else {
				deviceID = deviceID.toLowerCase();
			}

			HSInstance.LogD("HSUtils", "ANDROID SDK VERSION: " + Build.VERSION.SDK);
			if (emulator) {
				// The build serial is tried only on Gingerbread or later; on older versions
				// emulator stays true and the stored random id is used.
				if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.GINGERBREAD) {
					HSInstance.LogD("HSUtils", "TRYING TO GET SERIAL OF 2.3+ DEVICE...");
					deviceID = Build.SERIAL;
					HSInstance.LogD("HSUtils", "====================");
					HSInstance.LogD("HSUtils", "SERIAL: deviceID: [" + deviceID + "]");
					HSInstance.LogD("HSUtils", "====================");

					if (deviceID == null) {
						HSInstance.LogD("HSUtils", "SERIAL: Device id is null.");
						emulator = true;
					} else if (deviceID.length() == 0 || deviceID.equals("000000000000000")
							|| deviceID.equals("0") || deviceID.equals("unknown")) {
						HSInstance.LogD("HSUtils", "SERIAL: Device id is empty or an emulator.");
						emulator = true;
					} else {
						deviceID = deviceID.toLowerCase();
						emulator = false;
					}
				}
			}

			if (emulator) {
				int count = 0;
				char charTemp;
				// The generated id is kept in preferences, so it stays the same across runs until
				// app data is cleared.
				SharedPreferences sp = context.getSharedPreferences("HStjcPrefrences", Context.MODE_PRIVATE);
				StringBuffer temp = new StringBuffer();
				
				temp.append("EMULATOR");
				deviceID = sp.getString("emulatorDeviceId", null);
				if (null == deviceID || deviceID.equals("")) {
					while (count < 32) {
						// Math.random()*100 gives 0 to 99, and % 30 maps it to 0 to 29, so only
						// the first 30 characters of the string can be picked.
						charTemp = "1234567890abcdefghijklmnopqrstuvw".charAt(
								(int) (Math.random() * 100) % 30);
						temp.append(charTemp);
						count++;
					}
					// The lowercasing also applies to the prefix, so stored ids begin with
					// "emulator" followed by 32 characters.
					deviceID = temp.toString().toLowerCase();
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("emulatorDeviceId", deviceID);
					editor.commit();
				}
			}

		} catch (Exception e) {
			HSInstance.LogD("HSUtils", "Error getting deviceID. e: " + e.toString());
			// On any exception the method returns null; callers pass the value through cleanValue,
			// which sends "0000".
			deviceID = null;
		}

		HSInstance.LogD("HSUtils", "getUid:" + deviceID);
		return deviceID;
	}
    

	/**
	 * 获取手机的 mac 地址
	 *
	 * @return mac 地址, 取不到时为 0000
	 */
	public static String getMacAddress2() {
		String macSerial = null;
		try {
			WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifiManager.getConnectionInfo(); 
			macSerial = info.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(macSerial == null){
			macSerial = "0000";
		}
		return macSerial;
	}
	
	// Returns the first non-loopback address found, or 0000.
	public static String getIpAddress(){
		try 
		{
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) 
			{
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) 
				{
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) 
					{
						// The first non-loopback address in enumeration order wins, IPv4 or IPv6.
						// toUpperCase only changes the hex letters of IPv6 addresses.
						return inetAddress.getHostAddress().toUpperCase();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return "0000";
	}
}
