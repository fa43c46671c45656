/*
 * Builds the device report JSON from the analysis SDK's device info plus caller timing, game ids
 * and several device identifiers. The OpenGL ES version is not read during the report: it comes
 * from a static field that only getGlInfo fills, so getGlInfo has to run before deviceInfo, or
 * gl_version is empty. The single-line getters wrap the analysis SDK's id, preference and MAC
 * helpers.
 */
package com.elvano.bcore.module.collect.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.analysis.internal.Tools;
import com.elvano.analysis.yzid.YZIDManager;
import com.elvano.analysis.yzid.YZIDUtils;

import org.json.JSONObject;

/**
 * 设备信息采集。IMEI、IMSI、ICCID、蓝牙 MAC、序列号自 Android 10 起应用无法读取，上报为空
 */
public class DeviceInfoUtil {

    /**
     * Shared between getGlInfo, which writes it, and deviceInfo, which reads it; it stays "" until
     * a successful read.
     */
    private static String glVersion = "";

    /**
     * 设备上报数据：统计模块的设备信息加上各设备标识
     */
    public static JSONObject deviceInfo(Activity activity, long beginTime, String opId, String gameId) {
        if (activity == null) {
            return null;
        }
        try {
            // getDeviceInfo2 must return JSON object text; anything else throws and the whole
            // report becomes null.
            JSONObject obj = new JSONObject(AnalysisSDK.getInstance().getDeviceInfo2(activity));
            obj.put("begin_time", String.valueOf(beginTime));
            obj.put("op_id", opId);
            obj.put("game_id", gameId);
            // client_id and elvano_id get the same value, fetched by two separate calls.
            obj.put("client_id", getYzid(activity));
            obj.put("elvano_id", getYzid(activity));
            obj.put("fingerprint_id", getFingerprintId(activity));
            obj.put("android_id", getAdid(activity));
            obj.put("google_ad_id", getGoogleADId(activity));
            obj.put("wifi_mac", getMac(activity));
            obj.put("gl_version", glVersion);
            // Taken last, after every identifier lookup, so end_time minus begin_time spans the
            // whole collection when the caller passes a start time in epoch milliseconds.
            obj.put("end_time", String.valueOf(System.currentTimeMillis()));
            return obj;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 记录 OpenGL ES 版本
     */
    public static void getGlInfo(Activity activity) {
        try {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // getGlEsVersion gives the version as text such as "3.2"; any exception resets the
            // field to "".
            glVersion = am.getDeviceConfigurationInfo().getGlEsVersion();
        } catch (Exception e) {
            glVersion = "";
        }
    }

    public static String getYzid(Context context) {
        return YZIDManager.getInstance().getYZID(context);
    }

    public static String getFingerprintId(Context context) {
        // A null context gives "" instead of throwing; the value is the one saved in the collect
        // store under "fingerprint_id".
        return context == null ? "" : SPTools.getString(context, "fingerprint_id");
    }

    public static String getAdid(Context context) {
        return YZIDUtils.getANDROID_ID(context);
    }

    public static String getGoogleADId(Context context) {
        // Read from the analysis module's own store "analysis_sp_name", not from SPTools' collect
        // store.
        return Tools.getSaveString(context, "analysis_sp_name", "google_ad_id");
    }

    public static String getMac(Context context) {
        return Tools.getMacAddress(context);
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getImsi(Context context) {
        return "";
    }

    public static String getIccid(Context context) {
        return "";
    }

    public static String getAbtMac(Context context) {
        return "";
    }

    public static String getPropSerialno(Context context) {
        return "";
    }
}
