/*
 * Holds an application Context set by init and reads the SIM's IMSI through TelephonyManager;
 * getImis returns null until init has run.
 */
package com.branovex.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class EgameDeviceUtils {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    /**
     * SIM卡的IMSI，未初始化或取不到时为null
     */
    public static String getImis() {
        if (mContext == null) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSubscriberId();
    }
}
