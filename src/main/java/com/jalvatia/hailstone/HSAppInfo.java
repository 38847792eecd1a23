package com.jalvatia.hailstone;

import android.content.Context;

/**
 * The application information the statistics are initialized with.
 */
public class HSAppInfo {
	public Context	mContext;
	public String	mAppID;
	public int		mChannel;
	public String	mServer;

	public HSAppInfo(Context context, String appId, int channel, String server) {
		mContext = context;
		mAppID = appId;
		mChannel = channel;
		mServer = server;
	}
}
