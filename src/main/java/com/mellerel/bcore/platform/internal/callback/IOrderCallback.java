/*
 * Callback for an order-id request: status, response text and order id.
 */
package com.mellerel.bcore.platform.internal.callback;

public interface IOrderCallback {
    void onFinish(int status, String response, String orderId);
}
