/*
 * Stand-in for the WeChat SDK's API factory. The API it makes asks the PackageManager whether
 * WeChat (com.tencent.mm) is installed, keeps the app id it registers and each request it sends,
 * and turns an intent's response extras (errCode, errStr, transaction) into a response for the
 * handler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	public static final String WX_PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new WXAPI(context);
	}

	public static class WXAPI implements IWXAPI {
		private final Context context;
		public String registeredAppId;
		public final List<BaseReq> sent = new ArrayList<BaseReq>();

		WXAPI(Context context) {
			this.context = context;
		}

		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		public boolean registerApp(String appId) {
			registeredAppId = appId;
			return isWXAppInstalled();
		}

		public boolean sendReq(BaseReq req) {
			sent.add(req);
			System.out.println("WeChat: sendReq " + req.transaction);
			return isWXAppInstalled();
		}

		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra("errCode")) {
				return false;
			}
			BaseResp resp = new BaseResp();
			resp.errCode = intent.getIntExtra("errCode", 0);
			resp.errStr = intent.getStringExtra("errStr");
			resp.transaction = intent.getStringExtra("transaction");
			handler.onResp(resp);
			return true;
		}
	}
}
