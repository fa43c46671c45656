// Stand-in for the attribution library's renamed preferences store (an outside SDK, not rebuilt):
// pre-init deeplink and the raw referrer list, each entry [referrer, click time, state].
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

public class k_2 {
    public final SharedPreferences a;

    public k_2(Context context) {
        a = context.getSharedPreferences("attribution_preferences", Context.MODE_PRIVATE);
    }

    /** Also, under the same renamed name, the Facebook SDK's authentication token cache. */
    public k_2() {
        a = FacebookSdk.a().getSharedPreferences("com.facebook.AuthenticationTokenManager.SharedPreferences", Context.MODE_PRIVATE);
    }

    public synchronized void l(String key, String value) {
        a.edit().putString(key, value).apply();
    }

    public synchronized JSONArray f() {
        try {
            return new JSONArray(a.getString("raw_referrers", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public synchronized void k(JSONArray entries) {
        a.edit().putString("raw_referrers", entries.toString()).apply();
    }

    public synchronized JSONArray e(long clickTime, String referrer) {
        JSONArray entries = f();
        for (int i = 0; i < entries.length(); i++) {
            JSONArray entry = entries.optJSONArray(i);
            if (entry != null && referrer.equals(entry.optString(0)) && clickTime == entry.optLong(1)) {
                return entry;
            }
        }
        return null;
    }
}
