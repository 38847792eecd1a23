/*
 * Process-wide set of fee amounts chargeable by SMS, replaced whole and queried by membership.
 */
package com.branovex.webfee;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 游戏的短代计费点（元），由GetPayListInfoTask从计费服务器取得
 */
public class EgameFeeCode {

    private static final Set<Integer> mSmsFeeMoney = Collections.synchronizedSet(new HashSet<Integer>());

    public static void setSmsFeeMoney(Set<Integer> money) {
        // Holding the set's own lock over clear and addAll keeps contains from seeing the set
        // empty between the two calls.
        synchronized (mSmsFeeMoney) {
            mSmsFeeMoney.clear();
            mSmsFeeMoney.addAll(money);
        }
    }

    public static boolean isSmsFeeMoney(int money) {
        return mSmsFeeMoney.contains(money);
    }
}
