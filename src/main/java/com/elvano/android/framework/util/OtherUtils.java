package com.elvano.android.framework.util;

import android.content.Context;
import android.webkit.WebSettings;

public class OtherUtils {
    /** The system web view's user agent, or the platform's http.agent when no web view is at hand. */
    public static String getUserAgent(Context context) {
        String ua = null;
        try {
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Throwable ignored) {
        }
        if (ua == null || ua.length() == 0) {
            ua = System.getProperty("http.agent", "Mozilla/5.0 (Linux; Android)");
        }
        return ua;
    }
}
