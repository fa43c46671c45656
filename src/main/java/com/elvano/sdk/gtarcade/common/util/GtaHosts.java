package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;

import com.elvano.sdk.gtarcade.module.init.InitManager;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Where the SDK's server hosts are served: the asset gta_hosts.json maps a host base
 * ("https://api.portal.example") to the base that serves it. Unlisted hosts stay as they are.
 */
public final class GtaHosts {
    private static JSONObject sHosts;

    public static String point(String url) {
        JSONObject hosts = hosts();
        if (url == null || hosts == null) {
            return url;
        }
        Iterator<String> keys = hosts.keys();
        while (keys.hasNext()) {
            String host = keys.next();
            if (url.startsWith(host + "/") || url.equals(host)) {
                return hosts.optString(host) + url.substring(host.length());
            }
        }
        return url;
    }

    private static synchronized JSONObject hosts() {
        Context context = InitManager.getInstance().getContext();
        if (sHosts == null && context != null) {
            String text = Tools.readAssert(context, "gta_hosts.json");
            try {
                sHosts = new JSONObject(text.isEmpty() ? "{}" : text);
            } catch (Exception e) {
                sHosts = new JSONObject();
            }
        }
        return sHosts;
    }
}
