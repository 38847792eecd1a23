/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), with only what the game calls.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public Object mediaObject;
}
