/*
 * Reads a string value from the app's manifest meta-data.
 */
package com.elvano.pushUtils.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息工具
 */
public class PackageUtils {

    /**
     * application 节点下的 meta-data 字符串值，没有时返回 null
     */
    public static String getApplicationStrMetaData(Context context, String key) {
        try {
            // GET_META_DATA is needed for metaData to be filled; without it the bundle is null and
            // every key reads as missing.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get(key) == null) {
                return null;
            }
            // Values that are not strings are converted too, so integer meta-data of 123 returns
            // "123".
            return String.valueOf(info.metaData.get(key));
        } catch (Exception e) {
            return null;
        }
    }
}
