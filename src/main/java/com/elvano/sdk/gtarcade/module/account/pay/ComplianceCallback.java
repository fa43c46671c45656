package com.elvano.sdk.gtarcade.module.account.pay;

/**
 * Answer of the Japan purchase compliance check: the purchase may go on, or not (code, msg).
 */
public interface ComplianceCallback {
    void onSuccess();

    void onFailed(int code, String msg);
}
