/*
 * Bridge the native game code calls into Java: showTipDialog wraps title and text in a
 * DialogMessage and posts it as SHOW_DIALOG to the handler set by init, which must run first.
 */
package com.lanmelix.loligo;

import android.os.Handler;
import android.os.Message;

/*cpp调用java的辅助类*/
public class JniTestHelper {
	private static Handler mHandler;

	public static void init(Handler handler) {
		JniTestHelper.mHandler = handler;
	}

	// cpp调用：弹出提示框
	public static void showTipDialog(final String title, final String text) {
		Message msg = mHandler.obtainMessage();
		msg.what = vampire.SHOW_DIALOG;
		DialogMessage dm = new DialogMessage();
		dm.title = title;
		dm.msg = text;
		msg.obj = dm;
		msg.sendToTarget();
	}

	// 退出游戏（由cpp实现）
	public static native void exitApp();
}
