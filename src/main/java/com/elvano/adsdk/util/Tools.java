/*
 * Stores and reads strings in private SharedPreferences files, and caches a fingerprint id read
 * from the "collect_sp_name" file, returning "0" when none is stored.
 */
package com.elvano.adsdk.util;

import android.content.Context;
import android.text.TextUtils;

public class Tools {

    private static String fingerprintId = "";

    public static boolean createSaveString(Context context, String SP_NAME, String KEY_NAME, String value) {
        // commit writes synchronously and returns whether the write succeeded.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_NAME, value).commit();
    }

    public static String getSaveString(Context context, String SP_NAME, String KEY_NAME) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_NAME, "");
    }

    /**
     * Only a non-empty id gets cached in the static field, so each call re-reads preferences until
     * one is saved. After that, a newly saved value is not seen.
     */
    public static String getFingerprintId(Context mContext) {
        if (TextUtils.isEmpty(fingerprintId)) {
            fingerprintId = Tools.getSaveString(mContext, "collect_sp_name", "fingerprint_id");
        }
        if (TextUtils.isEmpty(fingerprintId)) {
            return "0";
        } else {
            return fingerprintId;
        }
    }

}
