/*
 * Reply of the GTA user name lookup: the nested DataBean holds the name in a string field called
 * gta, null until set, read through getData and then getGta.
 */
package com.elvano.sdk.gtarcade.module.base.response;

/**
 * 查询 GTA 用户名接口返回: data.gta
 */
public class UserNameResponse extends BaseResponse {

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
        private String gta;

        public String getGta() {
            return gta;
        }

        public void setGta(String gta) {
            this.gta = gta;
        }
    }
}
