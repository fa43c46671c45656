/*
 * Server reply carrying one LinkStatus: the annotation maps the reply's "data" object onto
 * linkStatus, which is reached only through the getter and setter pair.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import com.elvano.android.framework.json.annotation.JSONField;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/**
 * Reply of getAllUserType: the link status under "data".
 */
public class LinkStatusResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "data")
    private LinkStatus linkStatus;

    public LinkStatus getLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(LinkStatus linkStatus) {
        this.linkStatus = linkStatus;
    }
}
