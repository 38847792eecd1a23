/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), with only what the game calls.
 */
package com.tencent.mm.sdk.openapi;

public class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
	}

	public int errCode;
	public String errStr;
	public String transaction;
}
