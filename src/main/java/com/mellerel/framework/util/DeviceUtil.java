/*
 * Static pass-throughs that return a device identifier for the host activity from
 * com.elvano.bcore.utils.DeviceUtil, in an older and a newer form.
 */
package com.mellerel.framework.util;

import android.app.Activity;

public class DeviceUtil {

    public static String getDeviceID(Activity activity) {
        return com.elvano.bcore.utils.DeviceUtil.getDeviceId(activity);
    }

    public static String getDeviceIDNew(Activity activity) {
        return com.elvano.bcore.utils.DeviceUtil.getDeviceIDNew(activity);
    }
}
