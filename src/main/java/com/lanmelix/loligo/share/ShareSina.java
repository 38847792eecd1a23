/*
 * Lazily created single instance that holds the Context set through setContent for sharing.
 */
package com.lanmelix.loligo.share;

import android.content.Context;

/*新浪微博分享*/
public class ShareSina {
	private static ShareSina s_instance = null;
	private Context mContext;

	public static ShareSina I() {
		if (s_instance == null) {
			s_instance = new ShareSina();
		}
		return s_instance;
	}

	public void setContent(Context context) {
		mContext = context;
	}
}
