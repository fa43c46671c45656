/*
 * Gathers device and environment facts as strings for reporting: OS version, manufacturer and
 * model, screen size, language, network type and several device identifiers. Identifiers combine a
 * pseudo ID derived from Build fields and the serial with the Android ID read from DeviceInfo
 * after the context is given to it. Which pieces go in depends on the foreign flag from BCoreUrls.
 * The phone number, IMSI, operator and IMEI methods return fixed values without querying the
 * device, and a missing Android ID becomes "0".
 */
package com.elvano.bcore.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.elvano.analysis.internal.DeviceInfo;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtil {
    public static String getAndroidVerion() {
        String androidVerison = Build.VERSION.RELEASE;
        // An empty release string is replaced by "1.0", so callers never get an empty version.
        if (TextUtils.isEmpty(androidVerison)) {
            androidVerison = "1.0";
        }
        return androidVerison;
    }


    public static String getDeviceId(Context context) {
        StringBuffer mDeviceId = new StringBuffer();

        // The result always has three underscore-separated parts. With the foreign flag set it is
        // "<pseudo UUID>_<Android ID>_0"; otherwise it is "0_<Android ID>_0", e.g. "0_abc123_0".
        if (BCoreUrls.getInstance().isForeign()) {
            mDeviceId.append(getUniquePsuedoID() + "_");
        } else {
            mDeviceId.append("0_");
        }
        // DeviceInfo is given the context before getAndroidId is asked.
        DeviceInfo.getInstance().setContext(context);
        String android_id = DeviceInfo.getInstance().getAndroidId();
        if (TextUtils.isEmpty(android_id)) {
            android_id = "0";
        }
        mDeviceId.append(android_id + "_");
        mDeviceId.append("0");
        return mDeviceId.toString();
    }

    //获取设备名称
    public static String getDivaceName() {
        return android.os.Build.MANUFACTURER;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getPhoneNumber(Context context) {
        String phoneNumber = "-1";
        return phoneNumber;

    }

    public static String getIMSIValue(Context context) {
        return "0";
    }

    public static String getNetOperator(Context context) {
        return "other";
    }

    //获取网络状态
    public static String getNetworkType(final Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager == null) {
            return "NETWORK UNAVAILABLE";
        }
        NetworkInfo networkInfo;
        try {
            // Reading the active network can throw SecurityException without the network state
            // permission; that case is treated like no network.
            networkInfo = manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            networkInfo = null;
            Log.w("Tools", "获取networkinfo失败，可能是权限问题");
        }

        if (networkInfo == null || !networkInfo.isConnected()) {
            return "NETWORK UNAVAILABLE";
        }

        // For Wi-Fi the system's type name is returned as is, not a generation label.
        if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
            return networkInfo.getTypeName();
        }

        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";

                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";

                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";

                // Subtypes not listed above fall back to the subtype name: three 3G family names
                // map to "3G" and anything else becomes "WAP".
                default:
                    String _subtypeName = networkInfo.getSubtypeName();
                    if ("TD-SCDMA".equalsIgnoreCase(_subtypeName)
                            || "WCDMA".equalsIgnoreCase(_subtypeName)
                            || "CDMA2000".equalsIgnoreCase(_subtypeName)) {

                        return "3G";
                    }
                    return "WAP";
            }
        }
        // Connected networks of other types, such as Ethernet, also report "NETWORK UNAVAILABLE".
        return "NETWORK UNAVAILABLE";
    }

    //判断网络是否连接
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager ConnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Unlike getNetworkType, a missing service or any exception counts as connected, so a
            // caller proceeds when the state can't be read.
            if (ConnectivityManager == null) {
                return true;
            }
            NetworkInfo networkInfo = ConnectivityManager.getActiveNetworkInfo();
            return (networkInfo != null)&&(networkInfo.isConnected());
        } catch (Exception e) {
            return  true;
        }
    } 

    //获取手机分辨率
    public static String getResolution(final Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // An Activity yields the default display's metrics through its window manager; other
        // contexts use the resources' metrics. The result reads width*height, e.g. "1080*1920".
        if (context instanceof Activity) {
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return width + "*" + height;
    }

    public static String getLanguage() {
        String language = "";
        language = Locale.getDefault().getLanguage();
        return language;
    }


    public static String getNewDeviceID(Context context) {
        DeviceInfo.getInstance().setContext(context);
        String android_id = DeviceInfo.getInstance().getAndroidId();
        if (TextUtils.isEmpty(android_id)) {
            android_id = "0";
        }
        // Outside foreign mode the IMEI replaces the Android ID when it isn't "0". Since
        // getDeviceIdImei always returns "0", the Android ID is what comes back.
        if (!BCoreUrls.getInstance().isForeign()) {
            String imeiId = getDeviceIdImei(context);
            if (!"0".equals(imeiId)) {
                android_id = imeiId;
            }
        }
        return android_id ;
    }
    public static String getDeviceIdImei(Context context) {
        return "0";
    }

    public static String getDeviceIDNew(Activity context) {
        StringBuffer mDeviceId = new StringBuffer();

        // Same shape as getDeviceId in foreign mode, but the pseudo UUID is included whatever the
        // foreign flag says.
        mDeviceId.append(getUniquePsuedoID() + "_");

        DeviceInfo.getInstance().setContext(context);
        String android_id = DeviceInfo.getInstance().getAndroidId();
        if (TextUtils.isEmpty(android_id)) {
            android_id = "0";
        }
        mDeviceId.append(android_id + "_");
        mDeviceId.append("0");
        BCoreLog.d("getDeviceIDNew  = " + mDeviceId.toString());
        return mDeviceId.toString();
    }

    public static String getUniquePsuedoID() {
        // Each Build field adds one digit, its length modulo 10, after the fixed prefix. For
        // example, a BOARD of "msm8998" (7 chars) adds "7", so the string is always the prefix
        // plus seven digits.
        String m_szDevIDShort = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10;
        try {
            // Build.SERIAL is read reflectively; any failure, including a null value, falls back
            // to a fixed constant as the low half. Each String hashCode is an int widened to long
            // to form the UUID's high and low halves.
            Class CLASS_SERIAL = Build.class;
            Field field = CLASS_SERIAL.getField("SERIAL");
            Object obj = field.get(null);
            String serial = obj.toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            return new UUID(m_szDevIDShort.hashCode(), -905839116).toString();
        }
    }

}
