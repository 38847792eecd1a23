/*
 * Stand-in for the PB analytics service's app info: keeps what it is given.
 */
package org.cocos2dx;

import android.content.Context;

public class PBAppInfo {
	public Context mContext;
	public String mAppID;
	public String mChannel;

	public PBAppInfo(Context context, String appId, String channel) {
		mContext = context;
		mAppID = appId;
		mChannel = channel;
	}
}
