/*
 * Stand-in for the PB analytics service: records and prints the app info and each session start
 * and end it is given.
 */
package org.cocos2dx;

public class PBInstance {
	public static PBAppInfo appInfo;
	public static boolean logEnabled;
	public static boolean inSession;

	public static void initialized(PBAppInfo info) {
		appInfo = info;
		System.out.println("PB: initialized " + info.mAppID + " channel " + info.mChannel);
	}

	public static void setIsLogEnabled(boolean enabled) {
		logEnabled = enabled;
		System.out.println("PB: log enabled " + enabled);
	}

	public static void AppSessionStart() {
		inSession = true;
		System.out.println("PB: session start");
	}

	public static void AppSessionEnd() {
		inSession = false;
		System.out.println("PB: session end");
	}
}
