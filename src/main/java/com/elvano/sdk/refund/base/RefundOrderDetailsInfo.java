/*
 * Holds one refunded order as the server sends it. Every value is kept as a string, the creation
 * time included.
 */
package com.elvano.sdk.refund.base;

import com.elvano.android.framework.json.annotation.JSONField;

import java.io.Serializable;

/**
 * One refunded order; create_time is in seconds.
 */
public class RefundOrderDetailsInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "order_id")
    private String orderId;
    /**
     * The time arrives as a string and is not converted here, so readers must parse it themselves.
     */
    @JSONField(name = "create_time")
    private String createTime;
    @JSONField(name = "cp_order_id")
    private String cpOrderId;
    @JSONField(name = "product_name")
    private String productName;
    @JSONField(name = "server_name")
    private String serverName;

    public String getOrderId() {
        return orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getProductName() {
        return productName;
    }

    public String getServerName() {
        return serverName;
    }

    @Override
    public String toString() {
        // Only the order id is printed, which keeps the logging of order lists short.
        return orderId;
    }
}
