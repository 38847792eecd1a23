/*
 * Turns the sent-SMS broadcast into a message on EgameFee.mHandler, so the fee flow continues on
 * that handler's thread.
 */
package com.branovex.webfee;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 短信发送结果：发送成功通知SMS_SENT_OK，否则SMS_SENT_ERR
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any result code other than RESULT_OK counts as a send error.
        if (getResultCode() == Activity.RESULT_OK) {
            EgameFee.mHandler.sendEmptyMessage(EgameFee.SMS_SENT_OK);
        } else {
            EgameFee.mHandler.sendEmptyMessage(EgameFee.SMS_SENT_ERR);
        }
    }
}
