/*
 * Reply of binding an existing account: BaseResponse carries the status, and the nested DataBean
 * returns two strings, the account uuid and the children account, each null until set.
 */
package com.elvano.sdk.gtarcade.module.base.response;

/**
 * 绑定已有账号接口返回: data.uuid, data.childrenAccount
 */
public class BindOldAccountResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable with its own version id, so it can be serialized with the enclosing reply.
     */
    public static class DataBean implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        private String uuid;
        private String childrenAccount;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getChildrenAccount() {
            return childrenAccount;
        }

        public void setChildrenAccount(String childrenAccount) {
            this.childrenAccount = childrenAccount;
        }
    }
}
