/*
 * Hands one refunded order from a list item to the code that handles callPay.
 */
package com.elvano.sdk.refund.callback;

import com.elvano.sdk.refund.base.RefundOrderDetailsInfo;

public interface ItemCallback {
    void callPay(RefundOrderDetailsInfo refundOrderInfo);
}
