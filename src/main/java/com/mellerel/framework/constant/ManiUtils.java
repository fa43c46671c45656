/*
 * Reads one value from the app's manifest meta-data.
 */
package com.mellerel.framework.constant;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManiUtils {
    /** The application meta-data value as text, or "" when it is absent. */
    public static String getMetaDataValue(Activity activity, String key) {
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // String.valueOf turns non-text values into text, e.g. an integer 5 becomes "5"; a
            // failed package lookup ends in the catch below.
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }
}
