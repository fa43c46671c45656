/*
 * Picks the refund and support base URLs by checking which studio build is running, in a fixed
 * order. It then appends the endpoint path. When init has found a host in the refund_config.json
 * asset, that host replaces the scheme and authority of each URL and keeps the path. Until init
 * runs, or if it fails, the built-in hosts are used.
 */
package com.elvano.sdk.refund.common.util;

import android.content.Context;

import com.elvano.sdk.refund.RefundSdkManager;
import com.elvano.sdk.refund.config.RefundConfig;
import com.elvano.sdk.refund.constant.H;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Refund and customer-service URLs of the studio that RefundConfig.sdkName names (GTA when unknown).
 * The asset refund_config.json may name another host (scheme and authority) under "host".
 */
public final class BaseUrls {
    private static final BaseUrls INSTANCE = new BaseUrls();
    private String mHost;

    private BaseUrls() {
    }

    public static BaseUrls getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try (InputStream in = context.getAssets().open("refund_config.json")) {
            // The "\\A" delimiter makes next() return the whole asset as one string. A missing
            // "host" key gives an empty string, which is stored as null.
            String host = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).optString("host");
            mHost = host.length() > 0 ? host : null;
        } catch (Exception e) {
            // A missing asset, an empty file or invalid JSON all end here and fall back to the
            // built-in hosts.
            mHost = null;
        }
    }

    private String host(String url) {
        return mHost == null ? url : mHost + url.substring(url.indexOf('/', "https://".length()));
    }

    private String getRefundBase() {
        // The first studio check that matches wins. This build has its own refund base but no
        // support base, so getSupportBase gives it the default.
        if (Tools.isGtaBobcat()) return H.HTTPS_BOBCAT;
        if (Tools.isWestLand()) return H.HTTPS_REFUND_WESTLAND;
        if (Tools.isCyberVoyage()) return H.HTTPS_REFUND_CYBERVOYAGE;
        if (Tools.isNorthLan()) return H.HTTPS_REFUND_NORTH_LAN;
        if (Tools.isHbuGame()) return H.HTTPS_REFUND_HBUGAME;
        if (Tools.isWgame()) return H.HTTPS_REFUND_WGAME;
        return H.HTTPS;
    }

    private String getSupportBase() {
        if (Tools.isWestLand()) return H.HTTPS_SUPPORT_WESTLAND;
        if (Tools.isCyberVoyage()) return H.HTTPS_SUPPORT_CYBERVOYAGE;
        if (Tools.isNorthLan()) return H.HTTPS_SUPPORT_NORTH_LAN;
        if (Tools.isHbuGame()) return H.HTTPS_SUPPORT_HBUGAME;
        if (Tools.isWgame()) return H.HTTPS_SUPPORT_WGAME;
        return H.HTTPS_SUPPORT;
    }

    public String getInitUrl() {
        return host(getRefundBase() + H.INIT);
    }

    public String getCheckRrfundUrl() {
        return host(getRefundBase() + H.CHECK_REFUND);
    }

    public String getCustomerServiceUrl() {
        RefundConfig config = RefundSdkManager.getInstance().getConfig();
        // Only the support base passes through host(). The customer-service path and the game id
        // are appended afterwards. With no config, the game id is left out.
        return host(getSupportBase()) + H.CUSTOMER_SERVICE + (config == null ? "" : config.getGameId());
    }
}
