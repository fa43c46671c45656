/*
 * Reply of the check that an existing account can be bound: besides the BaseResponse status, a
 * nested DataBean holds the check token as a string, which stays null until set.
 */
package com.elvano.sdk.gtarcade.module.base.response;

/**
 * 检查已有账号能否绑定接口返回: data.checkToken
 */
public class BindOldAccountCheckResponse extends BaseResponse {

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
        private String checkToken;

        public String getCheckToken() {
            return checkToken;
        }

        public void setCheckToken(String checkToken) {
            this.checkToken = checkToken;
        }
    }
}
