package com.lanmelix.loligo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

//全局进度条的控制
public class GlobalCToJava extends Activity {
	public static GlobalCToJava actInstance = null;
	static ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This remembers the framework-created activity, which myprogress builds its dialog on.
		actInstance = this;
	}

	@Override
	protected void onDestroy() {
		// A destroyed activity can no longer show dialogs, so myprogress stops using it.
		if (actInstance == this) {
			actInstance = null;
		}
		super.onDestroy();
	}

	// 显示进度条
	public static void progress(Context acty) {
		System.out.println("start:progress.....");
		// progressDialog is a static field, and each call replaces the previous reference.
		// closeprogress therefore dismisses only the latest dialog. setCancelable(true) lets the
		// back key close it.
		progressDialog = new ProgressDialog(acty);
		progressDialog.setTitle("正在联网");
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		System.out.println("data:progress.....");
	}

	public static void myprogress() {
		System.out.println("start:progress.....");
		// Without a live activity from the framework there is no window to show the dialog on.
		if (actInstance == null) {
			return;
		}
		progressDialog = new ProgressDialog(actInstance);
		progressDialog.setTitle("正在联网");
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		System.out.println("data:progress.....");
	}

	// 关闭进度条
	public void closeprogress() {
		progressDialog.dismiss();
	}

	public static GlobalCToJava getInstance() {
		if (actInstance == null) {
			// An instance made with new was not started by the framework, so its onCreate never
			// ran. It serves closeprogress only, and is not kept for myprogress.
			return new GlobalCToJava();
		}
		return actInstance;
	}
}
