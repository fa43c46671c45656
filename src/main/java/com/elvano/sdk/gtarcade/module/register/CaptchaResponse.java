/*
 * Reply of the server captcha check; the nested DataBean maps the JSON key verify_token onto
 * verifyToken, so the Java field name and the wire name differ.
 */
package com.elvano.sdk.gtarcade.module.register;

import com.elvano.android.framework.json.annotation.JSONField;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/**
 * Reply of the captcha server check: the verify token under "data".
 */
public class CaptchaResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints the status, description and token; when data is null the token part reads "null"
        // instead of throwing.
        return "CaptchaResponse{status=" + getStatus() + ", desc='" + getDesc() + "', verify_token="
                + (data == null ? null : data.verifyToken) + "}";
    }

    public static class DataBean implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        @JSONField(name = "verify_token")
        private String verifyToken;

        public String getVerifyToken() {
            return verifyToken;
        }

        public void setVerifyToken(String verifyToken) {
            this.verifyToken = verifyToken;
        }
    }
}
