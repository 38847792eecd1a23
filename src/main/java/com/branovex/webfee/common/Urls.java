/*
 * Builds the fee server's request URLs by plain string concatenation; arguments are inserted
 * exactly as given.
 */
package com.branovex.webfee.common;

public class Urls {

    private static final String FEE_SERVER = "http://sms.fee.example/fee/";

    // 游戏的计费列表
    public static String getPayList(int gameId) {
        return FEE_SERVER + "paylist?gameId=" + gameId;
    }

    // 短代扣费结果
    public static String getresultOfSMS(String gameUserIdHex, String requestDay, String serialnoHex,
            String smsFeeCode) {
        // Parameters appear in the order userId, day, serialno, feeCode.
        return FEE_SERVER + "smsresult?userId=" + gameUserIdHex + "&day=" + requestDay + "&serialno="
                + serialnoHex + "&feeCode=" + smsFeeCode;
    }
}
