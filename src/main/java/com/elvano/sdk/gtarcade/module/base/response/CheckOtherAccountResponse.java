/*
 * Reply of the third-party account check: BaseResponse holds the status, and the nested DataBean
 * holds an integer type, which reads 0 until the reply sets it.
 */
package com.elvano.sdk.gtarcade.module.base.response;

/**
 * 检查第三方账号接口返回: data.type
 */
public class CheckOtherAccountResponse extends BaseResponse {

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
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
