/*
 * Callback receiving the result code and message of an SMS fee.
 */
package com.branovex.sms;

public interface SmsFeeListener {
    void smsResult(String resultCode, String resultMsg);
}
