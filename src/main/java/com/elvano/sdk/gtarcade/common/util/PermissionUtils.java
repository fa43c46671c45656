/*
 * Wraps AndroidX permission checks. The check methods return true when everything is already
 * granted. Otherwise they start a system request and return false, and the outcome reaches the
 * activity's onRequestPermissionsResult under the given request code.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils {

    /**
     * Request code used by checkWriteExternalStorage; match on it in onRequestPermissionsResult.
     */
    public final static int WRITE_EXTERNAL_STORAGE = 0x67;

    /**
     * 动态获取权限
     *
     * @param activity
     * @param code
     * @param permissions
     */
    public static boolean checkPermission(Activity activity, int code, String... permissions) {
        // Only permissions that are not yet granted are requested, so an empty list, including a
        // call with no permissions at all, returns true with no dialog.
        ArrayList<String> newPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                newPermissions.add(permissions[i]);
            }
        }
        if (newPermissions.size() < 1) {
            return true;
        }
        String str[] = new String[newPermissions.size()];
        for (int i = 0; i < newPermissions.size(); i++) {
            str[i] = newPermissions.get(i);
        }
        ActivityCompat.requestPermissions(activity, str, code);
        return false;
    }

    /**
     * A call with exactly one permission string resolves to this overload rather than the varargs
     * one, and behaves the same way.
     */
    public static boolean checkPermission(Activity activity, int code, String permissions) {
        if (ContextCompat.checkSelfPermission(activity, permissions) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permissions}, code);
            return false;
        }
        return true;
    }

    /**
     * True when the system suggests explaining the permission before asking again.
     */
    public static boolean checkShow(Activity activity,String permission){
      return ActivityCompat.shouldShowRequestPermissionRationale(activity,permission);
    }


    /**
     * 检测是否开启存储读写权限
     */
    public static boolean checkWriteExternalStorage(Activity activity) {
        return checkPermission(activity, WRITE_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Only checks and never requests: from Android 13 it tests READ_MEDIA_IMAGES, and before that
     * WRITE_EXTERNAL_STORAGE.
     */
    public static boolean checkExternalStorage(Activity activity) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//Android 13 动态申请权限
            result = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES);
        }else {
            result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }

    }
}
