/*
 * Extends BaseResponse's code and message with the reply's "data" object, read into
 * RefundOrderData. The field stays null when the reply has no data.
 */
package com.elvano.sdk.refund.base;

import com.elvano.android.framework.json.annotation.JSONField;

public class RefundOrderResponse extends BaseResponse {
    @JSONField(name = "data")
    private RefundOrderData refundOrderData;

    public RefundOrderData getRefundOrderData() {
        return refundOrderData;
    }
}
