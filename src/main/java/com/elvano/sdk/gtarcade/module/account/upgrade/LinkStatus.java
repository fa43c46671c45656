package com.elvano.sdk.gtarcade.module.account.upgrade;

import java.io.Serializable;

/**
 * The link status of the current account: result is a JSON text with one "0"/"1" per provider
 * (gta, facebook, google, twitter, dmm, naver, huawei, vk, pgs).
 */
public class LinkStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
