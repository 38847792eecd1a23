/*
 * Activity the WeChat SDK opens with its reply: onCreate passes the intent to vampire.api, which
 * calls onResp, and onResp tells native code of a successful share and closes the activity.
 * shareImage sends the screenshot the game saved as share.png to the timeline.
 */
package com.lanmelix.loligo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lanmelix.loligo.vampire;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.io.File;

/*微信回调的Activity*/
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	// 游戏保存的分享截图
	public static final String SHARE_IMAGE = "share.png";
	private static String device_uid = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		vampire.api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		System.out.println("weixin: resp errCode " + resp.errCode);
		// Cancelled or failed shares send no event; finish runs either way, so the activity closes
		// after any reply.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			vampire.sendEventFromJavaToCpp(vampire.s_jc_share_wx_success, null, null);
		}
		finish();
	}

	// 分享游戏截图到微信
	public static void shareImage() {
		File file = new File(vampire.I().getFilesDir(), SHARE_IMAGE);
		WXImageObject imgObj = new WXImageObject();
		imgObj.imagePath = file.getAbsolutePath();
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp makes each transaction string distinct.
		req.transaction = "img" + System.currentTimeMillis();
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		vampire.api.sendReq(req);
	}

	public static void getAndroidDeviceUID(String uid) {
		device_uid = uid;
	}
}
