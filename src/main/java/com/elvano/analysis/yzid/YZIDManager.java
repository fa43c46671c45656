/*
 * Supplies a device id that is created once, saved in private preferences and then served from
 * memory. Synchronization keeps concurrent first calls from making two different ids.
 */
package com.elvano.analysis.yzid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 游族设备id：首次生成后保存在 elvano_device_id_sp_name 中
 */
public class YZIDManager {

    private static final YZIDManager mInstance = new YZIDManager();
    private String mYZID = "";

    public static YZIDManager getInstance() {
        return mInstance;
    }

    private YZIDManager() {
    }

    public synchronized String getYZID(Context context) {
        // A null context yields the cached id, which stays empty until a call with a context has
        // run.
        if (!TextUtils.isEmpty(mYZID) || context == null) {
            return mYZID;
        }
        SharedPreferences sp = context.getSharedPreferences("elvano_device_id_sp_name", Context.MODE_PRIVATE);
        mYZID = sp.getString("elvano_id", "");
        if (TextUtils.isEmpty(mYZID)) {
            mYZID = UUID.nameUUIDFromBytes((YZIDUtils.getANDROID_ID(context) + UUID.randomUUID()).getBytes()).toString();
            sp.edit().putString("elvano_id", mYZID).apply();
        }
        return mYZID;
    }
}
