/*
 * Reply of the guest upgrade and third-party bind requests: the status comes from BaseResponse,
 * and the two string results sit in the nested DataBean that getData returns.
 */
package com.elvano.sdk.gtarcade.module.base.response;

/**
 * 游客升级/第三方绑定接口返回: data.bindAccount, data.upgradeToken
 */
public class AccountUpgradeResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable with its own fixed version id, so it can be written out along with the reply
     * that holds it.
     */
    public static class DataBean implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        private String bindAccount;
        private String upgradeToken;

        public String getBindAccount() {
            return bindAccount;
        }

        public void setBindAccount(String bindAccount) {
            this.bindAccount = bindAccount;
        }

        public String getUpgradeToken() {
            return upgradeToken;
        }

        public void setUpgradeToken(String upgradeToken) {
            this.upgradeToken = upgradeToken;
        }
    }
}
