/*
 * Decides from an IMSI's prefix whether the SIM may pay by SMS; null means no.
 */
package com.branovex.utils;

public class EgameSimOperator {

    /**
     * 只有中国电信(天翼)的SIM卡支持短代计费
     */
    public static boolean canSmsCharge(String imsi) {
        return imsi != null
                && (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011"));
    }
}
