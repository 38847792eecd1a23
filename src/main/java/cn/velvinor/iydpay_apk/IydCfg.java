/*
 * Loads JSON configuration from the app's assets and caches each parsed object by its asset path.
 * readingjoy creates one shared CfgReader, bound to the context from its first call, and always
 * reads the same fixed asset. A read or parse failure prints the stack trace and returns null
 * without caching anything, so a later call tries again.
 */
package cn.velvinor.iydpay_apk;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IydCfg {
	// Cfg Reader
	
	// Cfg singleton
	private static IydCfg ins = null;
	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static IydCfg getInstance() {
		if (ins == null) {
			ins = new IydCfg();
		}
		return ins;
	}

	static  CfgReader mCfgReader = null;
	/**
	 * Later calls reuse the first reader, so any context passed after the first call is not used.
	 */
	public static JSONObject readingjoy(Context context) {
		if(mCfgReader==null)
			mCfgReader = getInstance().new CfgReader(context);
		return mCfgReader.getJob("config/jalvatia.json");
	}
		public class CfgReader {
			Map<String, JSONObject> JobMap = null;
			Context mContext = null;

			CfgReader(Context context) {
				mContext = context;
			}
			
			/**
			 * Returns the cached object for the path when present; otherwise it reads the whole
			 * asset, decodes it with the platform default charset, parses it and caches the
			 * result.
			 */
			JSONObject getJob(String assetdir){
				if (JobMap == null) {
					JobMap = new HashMap<String, JSONObject>();
				}

				JSONObject curJob = JobMap.get(assetdir);
				if (curJob == null) {
				
					AssetManager assetManager = mContext.getAssets();
					
					try {
						InputStream is = assetManager.open(assetdir);
						if (is == null) {
							return null;
						}
						byte[] bs = new byte[is.available()];
						is.read(bs);
						is.close();
						String s = new String(bs);
						
						JSONObject jsonobject = new JSONObject(s);
						JobMap.put(assetdir, jsonobject);
						curJob = jsonobject;

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return curJob;
			}

			// remove a cached config
			public void CfgReaderRemove(String assetdir) {
				// After removal, the next getJob for that path reads and parses the asset again.
				if (JobMap != null) {
					if (JobMap.get(assetdir) != null) {
						JobMap.remove(assetdir);
					}
				}
			}
		}
}
