/*
 * Reports whether the external storage write permission is granted to the activity.
 */
package com.elvano.h5sdklib.speech.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionUtils {
    public static boolean checkWriteExternalStorage(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
