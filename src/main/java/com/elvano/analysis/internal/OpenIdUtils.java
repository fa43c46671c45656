package com.elvano.analysis.internal;

import android.content.Context;

import com.elvano.analysis.yzid.YZIDManager;

/**
 * 设备标识工具：游族id、数美id、oaid
 */
public class OpenIdUtils {

    private static final OpenIdUtils mInstance = new OpenIdUtils();

    public static OpenIdUtils getInstance() {
        return mInstance;
    }

    private OpenIdUtils() {
    }

    public String getElvanoId(Context context) {
        return YZIDManager.getInstance().getYZID(context);
    }

    /**
     * No device-risk SDK is bundled, so there is no shumei id.
     */
    public String getShumeiId(Context context) {
        return "";
    }

    /**
     * No OAID SDK is bundled, so there is no oaid.
     */
    public String getOaid(Context context, boolean isForeign) {
        return "";
    }
}
