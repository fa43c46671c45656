/* Stand-in for the AppsFlyer SDK: only the members AppsflyerImplAd calls. Sends nothing; attribution comes from the install referrer it is handed (field referrer), an empty one meaning organic. */
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds the invite link from its parameters: https://<brand domain or onelink.me>/<one link id>?pid=af_app_invites&c=<channel>&... */
public class LinkGenerator {
    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }

    private final Map<String, String> params = new LinkedHashMap<>();
    private String channel;
    private String brandDomain;

    LinkGenerator() {
    }

    public LinkGenerator setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public LinkGenerator addParameter(String key, String value) {
        params.put(key, value);
        return this;
    }

    public LinkGenerator setBrandDomain(String domain) {
        brandDomain = domain;
        return this;
    }

    public void generateLink(Context context, final ResponseListener listener) {
        final String oneLink = AppsFlyerLib.getInstance().oneLinkId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (oneLink == null || oneLink.isEmpty()) {
                listener.onResponseError("no OneLink id set");
                return;
            }
            Uri.Builder builder = Uri.parse("https://" + (brandDomain == null || brandDomain.isEmpty() ? "app.onelink.me" : brandDomain)
                    + "/" + oneLink).buildUpon().appendQueryParameter("pid", "af_app_invites").appendQueryParameter("c", channel);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            listener.onResponse(builder.build().toString());
        });
    }
}
