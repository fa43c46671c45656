/*
 * Reports the outcome of a refund order flow. It covers finishing or failing with a code and
 * message, a named event with a map of values, and googleOrder, which hands over one order.
 */
package com.elvano.sdk.refund.callback;

import com.elvano.sdk.refund.base.RefundOrderDetailsInfo;

import java.util.Map;

public interface RefundOrderCallback {
    void onFinish(int code, String msg);

    void onFailed(int code, String msg);

    void onOther(String name, Map<String, Object> map);

    void googleOrder(RefundOrderDetailsInfo info);
}
