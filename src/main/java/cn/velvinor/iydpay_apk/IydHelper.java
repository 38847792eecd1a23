/*
 * Finds a newer payment plugin APK and downloads it into the app's cache directory as iydpay.apk.
 * detect sends the host app's version name to the update server and downloads from the returned
 * URL only when the status is "1". download skips the update check and uses a URL that the caller
 * already has. Both methods return the saved file path, or null when there is no URL or the
 * download fails. Each network call creates a new IydNet.
 */
package cn.velvinor.iydpay_apk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

import org.json.JSONObject;

public class IydHelper {
	static final String SERVER_URL = "http://release.upgrade.example/upgrade/";
	static final String APP_ID = "YOUR_APP_ID";
	
	static final String PAY_PLUGIN_NAME = "iydpay.apk";
	static final String PAY_PACKAGE_NAME = "com.example.iydpay_apk";
	
	private Activity mActivity = null;
	
	public IydHelper (Activity activity) {
		mActivity = activity;
	}
	
	/**
	 * Writes to the same cache path that detect uses, so whichever method runs last leaves its
	 * file there.
	 */
	public String download (String newApkdlUrl) {
		File cacheDir = mActivity.getCacheDir();
		String cachePath = cacheDir.getAbsolutePath() + "/" + PAY_PLUGIN_NAME;
		
		if (newApkdlUrl == null || !retrieveApkFromNet(mActivity, newApkdlUrl, cachePath)) {
			cachePath = null;
		}
		
		return cachePath;
	}
	
	public String detect () {
		File cacheDir = mActivity.getCacheDir();
		String cachePath = cacheDir.getAbsolutePath() + "/" + PAY_PLUGIN_NAME;
		
		// Looks up this app's own package, so the version sent to the server is the host app's
		// version name.
		PackageInfo packageInfo = getApkInfo(mActivity, mActivity.getPackageName());
		
		String newApkdlUrl = checkNewUpdate(packageInfo);
		
		if (newApkdlUrl == null || !retrieveApkFromNet(mActivity, newApkdlUrl, cachePath)) {
			cachePath = null;
		}
		
		return cachePath;
	}
	
	/**
	 * Returns null when the package is not installed, and that null reaches checkNewUpdate.
	 */
	public static PackageInfo getApkInfo(Context ctx, String apkname) {
		PackageManager pm = ctx.getPackageManager();
		PackageInfo packageInfo  = null;
		try {
			packageInfo = pm.getPackageInfo(apkname, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo;
	}
	
	/**
	 * A null packageInfo or a null server response throws inside the try, so the method returns
	 * null instead of failing.
	 */
	public String checkNewUpdate(PackageInfo packageInfo) {
		String rs = null;
		
		try {
			JSONObject jo = sendCheckNewUpdate(packageInfo.versionName);
			if (jo.getString("status").equals("1")) {
				rs = jo.getString("_PackgeURL");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return rs;
	}
	
	public JSONObject sendCheckNewUpdate(String currentAppVersion) {
		System.out.println("bundle_id:" + APP_ID);
		System.out.println("version:" +currentAppVersion);

		// For example, version 2.0 produces SERVER_URL followed by ?bundle_id=, the app id, then
		// &version=2.0.
		String url = SERVER_URL + "?bundle_id=" + APP_ID + "&version="
				+ currentAppVersion;
		return sendRequest(url);
	}
	
	public  JSONObject sendRequest(String url)
	{
		IydNet nM = new IydNet(mActivity);

		JSONObject jsonResponse = null;
		
		try {
			String response = null;
			
			synchronized (nM) {
				response = nM.httpGetResponse(url);
				System.out.println("response:"+response);
			}
			// A null response from a non-200 status or a network error makes this constructor
			// throw; the exception is caught and null is returned.
			jsonResponse = new JSONObject(response);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return jsonResponse;
	}
	
	// true = retrieve successful
	private boolean retrieveApkFromNet(Context context, String strurl, String filename) {
		// Any exception, including one from creating IydNet, is turned into false.
		boolean bRet = false;
        try {  
        	IydNet nM = new IydNet(mActivity);
        	bRet = nM.downloadFile(strurl, filename);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
       
        return bRet;
	}
}
