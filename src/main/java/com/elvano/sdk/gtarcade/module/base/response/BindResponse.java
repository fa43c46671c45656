/*
 * Reply of the email bind request; the annotation binds the JSON "data" key to the bindInfo field,
 * which getBindInfo returns.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import com.elvano.android.framework.json.annotation.JSONField;

/**
 * 邮箱绑定接口返回: data 为 BindInfo
 */
public class BindResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "data")
    private BindInfo bindInfo;

    public BindInfo getBindInfo() {
        return bindInfo;
    }

    public void setBindInfo(BindInfo bindInfo) {
        this.bindInfo = bindInfo;
    }
}
