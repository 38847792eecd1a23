/*
 * Receives a fee attempt's outcome: success details, failure, cancellation or timeout.
 */
package com.branovex.webfee;

public interface EgameFeeResultListener {
    void egameFeeSucceed(int gameUserId, int feeMoney, EgameFeeChannel channel);

    void egameFeeFailed();

    void egameFeeCancel();

    void egameFeeTimeout();
}
