/*
 * Holds the "data" part of a refund order reply, read from JSON by field name or by the JSONField
 * name given. Fields missing from the reply stay null, false or 0.
 */
package com.elvano.sdk.refund.base;

import com.elvano.android.framework.json.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * The account's refunded orders and the server's switches for showing them.
 */
public class RefundOrderData implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "refund_orders")
    private List<RefundOrderDetailsInfo> refundOrders;
    @JSONField(name = "force_show")
    private boolean forceShow;
    @JSONField(name = "other_refund_status")
    private boolean otherRefundStatus;
    private int level;
    /**
     * This field has no annotation, so it is bound under its own name.
     */
    private double refund_amount_count;

    public List<RefundOrderDetailsInfo> getRefundOrders() {
        return refundOrders;
    }

    public boolean isForceShow() {
        return forceShow;
    }

    public boolean isOtherRefundStatus() {
        return otherRefundStatus;
    }

    public int getLevel() {
        return level;
    }

    public double getRefund_amount_count() {
        return refund_amount_count;
    }

    @Override
    public String toString() {
        // Only the order list is printed, or "null" when the reply had none. Each entry prints as
        // its order id.
        return String.valueOf(refundOrders);
    }
}
