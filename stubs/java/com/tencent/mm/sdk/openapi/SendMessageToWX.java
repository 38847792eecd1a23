/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), with only what the game calls.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
