/*
 * Static helpers that read the notification permission, resolve the launcher activity, open links,
 * and gather device and app identifiers. The methods are independent and keep no state. The
 * identifier getters delegate to the analysis library, and the rest read Android's Context, Build
 * and Locale. A failure while opening a link or reading the version code is absorbed as a log line
 * or an empty string instead of an exception.
 */
package com.elvano.push.bcore.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import com.elvano.analysis.internal.OpenIdUtils;
import com.elvano.analysis.internal.Tools;
import com.elvano.analysis.yzid.YZIDManager;
import com.elvano.pushUtils.utils.LogUtils;
import com.elvano.pushUtils.utils.YZUtils;

import java.util.Locale;

/**
 * 推送工具：通知开关、启动页、设备信息
 */
public class FcmUtils {

    /**
     * Returned as is by getSdkVersion; it is this constant, not anything read from the app's
     * package data.
     */
    private static final String SDK_VERSION = "2.1.2";

    public static boolean isNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A null manager counts as disabled; areNotificationsEnabled needs API level 24 or higher.
        return manager != null && manager.areNotificationsEnabled();
    }

    public static Class<?> getLauncherActivity(Context context) {
        return YZUtils.getLauncherActivity(context);
    }

    public static void openUrl(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The viewer activity is started in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            // A null URL or no app able to view it ends here as a log line, so callers get no
            // signal that the link failed to open.
            LogUtils.e("openUrl failed: " + e.getMessage());
        }
    }

    public static String getYzid(Context context) {
        return YZIDManager.getInstance().getYZID(context);
    }

    public static String getSmid(Context context) {
        return OpenIdUtils.getInstance().getShumeiId(context);
    }

    public static String getFingerprintId(Context context) {
        return Tools.getFingerprintId(context);
    }

    public static String getAdid(Context context) {
        return Tools.getYZADId(context, true);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionCode(Context context) {
        try {
            // Flag 0 asks for no extra package data; versionCode is the integer code, so version
            // 42 returns "42".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            // Any lookup failure yields "", so callers must treat an empty string as unknown.
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsver() {
        return Build.VERSION.RELEASE;
    }

    public static String getCountry() {
        // The country of the default locale, which is "" when the locale names no country, such as
        // a language-only locale.
        return Locale.getDefault().getCountry();
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
