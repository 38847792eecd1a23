/*
 * Creates random serial numbers for SMS fee requests, passing DecToHex a seven-element template of
 * "0" strings.
 */
package com.branovex.sms;

import com.branovex.webfee.common.DecToHex;

import java.util.Random;

public class SmsUtils {

    private static final int MAX_SERIAL_NUMBER = 0xfffffff;
    private static final int MIN_SERIAL_NUMBER = 1;
    private static final Random mRandom = new Random();

    /**
     * 新的流水号：1到0xfffffff之间的随机数，7位16进制串
     */
    public static String createSerialnoHex() {
        // nextInt returns 0 to 0xffffffe, so adding 1 gives 1 to 0xfffffff and zero cannot occur.
        int serialno = MIN_SERIAL_NUMBER + mRandom.nextInt(MAX_SERIAL_NUMBER);
        String[] temp = new String[] { "0", "0", "0", "0", "0", "0", "0" };
        return DecToHex.getDecToHexString(temp, temp.length, serialno);
    }
}
