/*
 * Stand-in for the Flurry analytics service: records and prints each session start and end and
 * each event with its map.
 */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlurryAgent {
	public static String sessionKey;
	public static final List<String> events = new ArrayList<String>();
	public static final List<Map<String, String>> params = new ArrayList<Map<String, String>>();

	public static void onStartSession(Context context, String apiKey) {
		sessionKey = apiKey;
		System.out.println("Flurry: session start " + apiKey);
	}

	public static void onEndSession(Context context) {
		System.out.println("Flurry: session end " + sessionKey);
		sessionKey = null;
	}

	public static void logEvent(String event, Map<String, String> map) {
		events.add(event);
		params.add(new HashMap<String, String>(map));
		System.out.println("Flurry: event " + event + " " + map);
	}
}
