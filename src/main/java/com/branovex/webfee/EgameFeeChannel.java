/*
 * Payment channels reported to EgameFeeResultListener; only SMS exists.
 */
package com.branovex.webfee;

public enum EgameFeeChannel {
    SMS
}
