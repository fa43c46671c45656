/*
 * Reply of the activation check: BaseResponse gives the request status, and the nested DataBean's
 * boolean says whether the account is active; it reads false until set.
 */
package com.elvano.sdk.gtarcade.module.base.response;

/**
 * 是否激活接口返回: data.ok 表示账号已激活
 */
public class ActivationCodeResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        private boolean ok;

        public boolean isOk() {
            return ok;
        }

        public void setOk(boolean ok) {
            this.ok = ok;
        }
    }
}
