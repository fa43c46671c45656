package com.elvano.sdk.refund.base;

import com.elvano.android.framework.json.annotation.JSONField;

/**
 * Init reply: data is this channel's switch, all_open the all-channel switch, is_yz whether the
 * user is the maker's own user, client_message the three hint texts.
 */
public class ConfigResponse extends BaseResponse {
    private boolean data;
    @JSONField(name = "all_open")
    private boolean allOpen;
    private boolean is_yz;
    @JSONField(name = "client_message")
    private ClientMessage clientMessage;

    public boolean isData() {
        return data;
    }

    public boolean isAllOpen() {
        return allOpen;
    }

    public boolean isIs_yz() {
        return is_yz;
    }

    public ClientMessage getClientMessage() {
        return clientMessage;
    }

    public static class ClientMessage implements java.io.Serializable {
        private String refund1;
        private String refund2;
        private String refund3;

        public String getRefund1() {
            return refund1;
        }

        public String getRefund2() {
            return refund2;
        }

        public String getRefund3() {
            return refund3;
        }
    }
}
