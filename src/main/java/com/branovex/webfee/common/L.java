/*
 * Debug logging through android.util.Log under the given tag.
 */
package com.branovex.webfee.common;

import android.util.Log;

public class L {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
