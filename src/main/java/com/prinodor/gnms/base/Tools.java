/*
 * Thin static facade over com.elvano.analysis.internal.Tools, giving this package the same device,
 * network and system readings that the statistics module collects. Each method passes its
 * arguments through and returns the library's value unchanged, so formats, units and failure
 * values are whatever the library produces. The two signal methods also adapt this package's
 * DeviceInfo.DbmCallback to the library's own callback type, so callers never need the internal
 * library types.
 */
package com.prinodor.gnms.base;

import android.content.Context;

/**
 * 设备信息工具，采集方法与统计模块共用（com.elvano.analysis.internal.Tools）
 */
public class Tools {

    public static String getDns(Context context) {
        return com.elvano.analysis.internal.Tools.getDns(context);
    }

    public static String getNetworkType(Context context) {
        return com.elvano.analysis.internal.Tools.getNetworkType(context);
    }

    public static String getFactory() {
        return com.elvano.analysis.internal.Tools.getFactory();
    }

    public static String getAndroidVerion() {
        return com.elvano.analysis.internal.Tools.getAndroidVerion();
    }

    public static String getBrand() {
        return com.elvano.analysis.internal.Tools.getBrand();
    }

    /**
     * Memory and storage sizes come back as the library's Strings; nothing here parses or converts
     * units.
     */
    public static String getMemTotalSize(Context context) {
        return com.elvano.analysis.internal.Tools.getMemTotalSize(context);
    }

    public static String getMemAvailableSize(Context context) {
        return com.elvano.analysis.internal.Tools.getMemAvailableSize(context);
    }

    public static String getRomTotalSize(Context context) {
        return com.elvano.analysis.internal.Tools.getRomTotalSize(context);
    }

    public static String getRomAvailableSize(Context context) {
        return com.elvano.analysis.internal.Tools.getRomAvailableSize(context);
    }

    public static String getVersionName(Context context) {
        return com.elvano.analysis.internal.Tools.getVersionName(context);
    }

    public static String getPackageName(Context context) {
        return com.elvano.analysis.internal.Tools.getPackageName(context);
    }

    public static String getResolution(Context context) {
        return com.elvano.analysis.internal.Tools.getResolution(context);
    }

    public static String getDeviceUser(Context context) {
        return com.elvano.analysis.internal.Tools.getDeviceUser(context);
    }

    public static String getDeviceCookie(Context context) {
        return com.elvano.analysis.internal.Tools.getDeviceCookie(context);
    }

    public static String getYZCpsId(Context context) {
        return com.elvano.analysis.internal.Tools.getYZCpsId(context);
    }

    public static String getLanguage() {
        return com.elvano.analysis.internal.Tools.getLanguage();
    }

    public static String getBattery() {
        return com.elvano.analysis.internal.Tools.getBattery();
    }

    public static String getIpDetail() {
        return com.elvano.analysis.internal.Tools.getIpDetail();
    }

    public static String getEthernetRouteIpAddress() {
        return com.elvano.analysis.internal.Tools.getEthernetRouteIpAddress();
    }

    /**
     * count and host go through untouched; the returned String is the library's ping summary for
     * that host.
     */
    public static String getPingInfo(int count, String host) {
        return com.elvano.analysis.internal.Tools.getPingInfo(count, host);
    }

    /**
     * The boolean checks answer directly from the library, with no caching here, so each call asks
     * again.
     */
    public static boolean isHarmonyOS() {
        return com.elvano.analysis.internal.Tools.isHarmonyOS();
    }

    public static boolean isVpnUsed() {
        return com.elvano.analysis.internal.Tools.isVpnUsed();
    }

    public static boolean isRootSystem() {
        return com.elvano.analysis.internal.Tools.isRootSystem();
    }

    public static boolean isNotificationEnabled(Context context) {
        return com.elvano.analysis.internal.Tools.isNotificationEnabled(context);
    }

    /**
     * The anonymous adapter forwards the reading string unchanged to the caller's callback; a null
     * callback is not rejected here and only fails when the library answers.
     */
    public static void getNetworkDbm(Context context, final DeviceInfo.DbmCallback callback) {
        com.elvano.analysis.internal.Tools.getNetworkDbm(context, new com.elvano.analysis.internal.DeviceInfo.DbmCallback() {
            @Override
            public void onNetDbm(String netDbm) {
                callback.onNetDbm(netDbm);
            }
        });
    }

    /**
     * Same adaptation as getNetworkDbm: the library's result string is relayed as is to the
     * caller's DbmCallback.
     */
    public static void getNetSignal(Context context, final DeviceInfo.DbmCallback callback) {
        com.elvano.analysis.internal.Tools.getNetSignal(context, new com.elvano.analysis.internal.DeviceInfo.DbmCallback() {
            @Override
            public void onNetDbm(String netDbm) {
                callback.onNetDbm(netDbm);
            }
        });
    }
}
