/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), with only what the game calls.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;
}
