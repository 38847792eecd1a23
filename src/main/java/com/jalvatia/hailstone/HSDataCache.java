/*
 * Persists unsent messages as one JSON array string in a private preferences file and resends
 * them. Every read-modify-write of that array runs under the HSDataCache class lock, which the
 * static synchronized methods and the upload thread's block share, so caching and uploading do not
 * lose each other's changes.
 */
package com.jalvatia.hailstone;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvatia.hailstone.util.HSUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps the messages that could not be sent in the app's preferences, across runs, until an
 * upload sends them.
 */
public class HSDataCache {
	private static final String CACHE_PREFERENCE = "HSDataCache";
	private static final String KEY_MESSAGES = "messages";
	private static final String LOG_TAG = "HSDataCache";

	public static synchronized void cacheData(String msg){
		List<String> msgs = getCachedData();
		msgs.add(msg);
		save(msgs);
		HSInstance.LogD(LOG_TAG, "cached : " + msg);
	}

	/**
	 * Posts each cached message on a background thread; those sent are dropped, the rest kept.
	 */
	public static void uploadCachedData(final String url){
		new Thread(){
			public void run(){
				List<String> sent = new ArrayList<String>();
				// Posting runs outside the lock on a snapshot, so slow requests do not block
				// cacheData.
				for(String msg : getCachedData()){
					if(HSUtils.postData(url, msg)){
						sent.add(msg);
					}
				}
				synchronized(HSDataCache.class){
					// Re-reads the array so messages cached during the upload stay; remove drops
					// the first equal entry for each sent message.
					List<String> msgs = getCachedData();
					for(String msg : sent){
						msgs.remove(msg);
					}
					save(msgs);
				}
				HSInstance.LogD(LOG_TAG, "uploaded " + sent.size() + " cached messages");
			}
		}.start();
	}

	public static synchronized List<String> getCachedData(){
		List<String> msgs = new ArrayList<String>();
		try{
			JSONArray arr = new JSONArray(getPreference().getString(KEY_MESSAGES, "[]"));
			for(int i = 0; i < arr.length(); i++){
				msgs.add(arr.getString(i));
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return msgs;
	}

	private static void save(List<String> msgs){
		getPreference().edit().putString(KEY_MESSAGES, new JSONArray(msgs).toString()).commit();
	}

	private static SharedPreferences getPreference(){
		return HSUtils.getContext().getSharedPreferences(CACHE_PREFERENCE, Context.MODE_PRIVATE);
	}
}
