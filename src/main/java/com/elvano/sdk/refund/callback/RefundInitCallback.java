/*
 * Reports the end of refund initialisation as success or failure, each with a code and message.
 */
package com.elvano.sdk.refund.callback;

public interface RefundInitCallback {
    void onSuccess(int code, String msg);

    void onFailed(int code, String msg);
}
