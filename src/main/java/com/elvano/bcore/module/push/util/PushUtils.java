/*
 * Checks whether the app may post notifications and opens the system notification settings for
 * this app.
 */
package com.elvano.bcore.module.push.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.elvano.bcore.base.BCoreLog;

/**
 * 通知权限工具
 */
public class PushUtils {

    /**
     * 系统是否允许本应用显示通知
     */
    public static boolean isOpenUserNotification(Activity activity) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // A null NotificationManager counts as disabled.
        return manager != null && manager.areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页
     */
    public static void openUserNotification(Activity activity) {
        try {
            // The settings screen is addressed by this app's package name; if the device has no
            // activity for the action, startActivity throws and the failure is only logged.
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            activity.startActivity(intent);
        } catch (Exception e) {
            BCoreLog.e("openUserNotification failed: " + e.getMessage());
        }
    }
}
