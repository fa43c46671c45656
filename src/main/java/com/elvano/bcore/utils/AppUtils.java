/*
 * Gathers device, app and channel details into JSON strings and reads text from the app's assets.
 * getChannelId, getDeviceData and getCollectingData each build their value once, keep it in a
 * static field and return that value from then on, while getElvanoDeviceInfo rebuilds it on every
 * call. The no-argument variants take their context from the module manager's current activity,
 * and getCollectingData relies on getChannelId for its channel value.
 */
package com.elvano.bcore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.elvano.analysis.internal.OpenIdUtils;
import com.elvano.analysis.yzid.YZIDManager;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.module.config.ConfigVersion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppUtils {

    // 渠道号
    private static String mChannelId = "";

    /**
     * Cached JSON from getCollectingData; null until first built.
     */
    private static String mCollectionInfo;

    /**
     * Cached JSON from getDeviceData; null until first built.
     */
    private static String mDeviceInfo;

    public static String getChannelId() {
        // With no current activity and nothing cached, this yields "".
        return getChannelId(BCoreModuleManager.getInstance().getActivity());
    }

    public static String getCollectingData() {
        // With no current activity and nothing built yet, this returns null.
        return getCollectingData(BCoreModuleManager.getInstance().getActivity());
    }

    public static String getDeviceData() {
        return getDeviceData(BCoreModuleManager.getInstance().getActivity());
    }

    public static String getElvanoDeviceInfo() {
        return getElvanoDeviceInfo(BCoreModuleManager.getInstance().getActivity());
    }


    /**
     * Not cached; the string is rebuilt on every call. android_id and imei come from the same
     * DeviceUtil.getDeviceId call, and elvano_id and client_id from the same getYZID call. Missing
     * preference values become "", and udid, idfa and idfv are always "".
     */
    public static String getElvanoDeviceInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        String androidId = DeviceUtil.getDeviceId(context);
        jsonObject.put("android_id", androidId);
        jsonObject.put("imei", DeviceUtil.getDeviceId(context));
        SharedPreferences googleIdSp = context.getSharedPreferences("analysis_sp_name", Context.MODE_PRIVATE);
        String googleId = googleIdSp.getString("google_ad_id", "");

        jsonObject.put("google_id", googleId);
        jsonObject.put("elvano_id", YZIDManager.getInstance().getYZID(context));
        jsonObject.put("shumei_id", OpenIdUtils.getInstance().getShumeiId(context));
        jsonObject.put("device_name", DeviceUtil.getDivaceName());
        jsonObject.put("package_name", context.getPackageName());
        jsonObject.put("client_id", YZIDManager.getInstance().getYZID(context));
        SharedPreferences fingerSp = context.getSharedPreferences("collect_sp_name", Context.MODE_PRIVATE);
        String fingerprintId = fingerSp.getString("fingerprint_id", "");

        jsonObject.put("fingerprint_id", fingerprintId);
        SharedPreferences traceSp = context.getSharedPreferences("elvano_device_id_sp_name", Context.MODE_PRIVATE);
        String traceId = traceSp.getString("trace_id", "");

        jsonObject.put("trace_id", traceId);
        jsonObject.put("udid", "");
        jsonObject.put("idfa", "");
        jsonObject.put("idfv", "");
        BCoreLog.v("getElvanoDeviceInfo end, mElvanoDeviceInfo = " + jsonObject.toString());

        // Only the serialised string leaves the method; the JSONObject is not kept.
        return jsonObject.toString();
    }

    public static String getDeviceData(Context context) {

        BCoreLog.d("getDeviceData start");
        // Builds only while nothing is cached and a context is given, so a null context before the
        // first build returns null. The versions, network and operator stay as first recorded,
        // since nothing here clears mDeviceInfo.
        if (TextUtils.isEmpty(mDeviceInfo) && context != null) {
            JSONObject jsonObject = new JSONObject();
            String deviceId = DeviceUtil.getDeviceId(context);
            jsonObject.put("device_id", deviceId);
            jsonObject.put("sdk_version", BCoreModuleManager.getInstance().getSdkVersion());
            jsonObject.put("login_version", ConfigVersion.getInstance().getThirdLoginVersion());
            jsonObject.put("pay_version", ConfigVersion.getInstance().getThirdPayVersion());
            jsonObject.put("plugin_version", ConfigVersion.getInstance().getPluginVersion());
            jsonObject.put("framework_version", ConfigVersion.getInstance().getFrameVersion());
            jsonObject.put("mobile", DeviceUtil.getPhoneNumber(context));
            jsonObject.put("os", "android");
            String osVersion = Build.VERSION.RELEASE;
            jsonObject.put("osversion", osVersion);
            String resolution = DeviceUtil.getResolution(context);
            jsonObject.put("screen_resolution", resolution);
            String networkType = DeviceUtil.getNetworkType(context);
            jsonObject.put("network", networkType);
            String networkType2 = DeviceUtil.getNetOperator(context);
            jsonObject.put("network_operators", networkType2);
            String deviceName = DeviceUtil.getModel();
            jsonObject.put("phone_model", deviceName);
            // Once stored, later calls take the else branch even when a different context is
            // passed.
            mDeviceInfo = jsonObject.toString();
            BCoreLog.v(mDeviceInfo);
            BCoreLog.d("getDeviceData end");
            return mDeviceInfo;
        } else {
            return mDeviceInfo;
        }
    }

    public static String getCollectingData(Context context) {

        BCoreLog.d("getCollectingData start");
        // Same caching rule as getDeviceData: a null context before the first build returns null.
        if (TextUtils.isEmpty(mCollectionInfo) && context != null) {
            JSONObject jsonObject = new JSONObject();
            String deviceId = DeviceUtil.getDeviceIdImei(context);
            // The "idfa" key holds getDeviceIdImei's value and "idfv" holds the channel id.
            jsonObject.put("idfa", deviceId);
            // The channel id comes from the manager's activity, not from the context passed in, so
            // with no activity and no cached channel this is "".
            String channelId = getChannelId();
            jsonObject.put("idfv", channelId);
            String deviceName = DeviceUtil.getDivaceName();
            jsonObject.put("device_name", deviceName);
            String deviceType = DeviceUtil.getModel();
            jsonObject.put("device_type", deviceType);
            String versionName = DeviceUtil.getAndroidVerion();
            jsonObject.put("os_version", versionName);
            jsonObject.put("bundle_id", context.getPackageName());
            String operator = DeviceUtil.getNetOperator(context);
            jsonObject.put("operator", operator);
            String language = DeviceUtil.getLanguage();
            jsonObject.put("language", language);
            String networkType = DeviceUtil.getNetworkType(context);
            jsonObject.put("network", networkType);
            mCollectionInfo = jsonObject.toJSONString();
            BCoreLog.v(mCollectionInfo);
            BCoreLog.d("getCollectingData end");
            return mCollectionInfo;
        } else {
            return mCollectionInfo;
        }
    }

    public static String getChannelId(Context context) {
        BCoreLog.d("getChannelId start");
        // Example: an asset yz_cps whose first line is "1001" caches "1001"; an empty first line,
        // a missing asset or any read error caches "0". Only the first line is used.
        if (TextUtils.isEmpty(mChannelId) && context != null) {

            try {
                InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open("yz_cps"));
                BufferedReader bufReader = new BufferedReader(inputStreamReader);
                // readLine returns null for an empty asset, and TextUtils.isEmpty treats null as
                // empty, so that case also becomes "0".
                mChannelId = bufReader.readLine();
                if (TextUtils.isEmpty(mChannelId)) {
                    mChannelId = "0";
                }
                bufReader.close();
                inputStreamReader.close();

            } catch (Exception e) {
                mChannelId = "0";
            }
            BCoreLog.v(mChannelId);
            BCoreLog.d("getChannelId end: " + mChannelId);
            return mChannelId;
        }
        else {
            return mChannelId;
        }
    }

    /**
     * Returns the asset's lines joined with no separator, so lines "a" and "b" give "ab". On an
     * IOException or any other exception it logs a warning and returns what was read before the
     * failure, possibly ""; a null context also ends there, because calling getAssets on it
     * throws.
     */
    public static String readFileToString(Context context, String filePath) {
        InputStream is = null;
        BufferedReader bufferedReader = null;
        StringBuffer string = new StringBuffer();
        BCoreLog.d("read file start");
        BCoreLog.v(filePath);
        try {
            is = context.getAssets().open(filePath);
            bufferedReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            // The first line is read outside the loop and appended only when non-null, so an empty
            // file gives "".
            String line = bufferedReader.readLine();
            if (line != null) {
                string.append(line);
            }
            // The loop reads until end-of-stream. A null line is appended as empty text.
            while ((line = bufferedReader.readLine()) != null) {
                if (line == null) {
                    line = "";
                }
                string.append(line);
            }
            bufferedReader.close();
            is.close();
        } catch (IOException e) {
            BCoreLog.w("read config " + filePath + " IOException");
        } catch (Exception e) {
            BCoreLog.w("read config " + filePath + " Exception: " + e.getMessage());
        }
        BCoreLog.d("read file result: " + string.toString());
        return string.toString();
    }


}
