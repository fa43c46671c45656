/*
 * Gathers device, app and network attributes for the analytics SDK and turns them into JSON
 * payloads. Most getters compute a value once through Tools, YZIDUtils or Build and cache it in a
 * field, so later calls return the stored string. Many of them need mContext, which setContext,
 * the toJson* methods and the two network-config methods assign, and they return null while it is
 * unset. The network-config methods run ping, IP, route, public-IP and signal probes on a separate
 * executor and write fields that toJsonNetData and toMonitorJson later read. Each serializer
 * except toJsonFunnel checks AnalysisSDK.getInstance().isHttpReport and emits only a reduced set
 * of keys when it is false.
 */
package com.elvano.analysis.internal;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.elvano.analysis.AnalysisLog;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.analysis.callback.OnIpAndLocalDnsCallback;
import com.elvano.analysis.callback.OnNetConfigCallback;
import com.elvano.analysis.callback.OnNewNetConfigCallback;
import com.elvano.analysis.internal.executor.NetworkExecutor;
import com.elvano.analysis.yzid.YZIDUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cached fields use null or empty to mean "not computed yet", and the getters differ in which
 * test they use. With a null check, a "" result stays cached for good. With TextUtils.isEmpty, an
 * empty result is fetched again on the next call.
 */
public class DeviceInfo {
    private Context mContext;
    private String deviceId;
    private String deviceName;
    private String deviceCookie;
    private String cpsid;
    private String newDeviceId;
    private String os;
    private String packageName;
    private String version;
    private String phone;
    private String root;
    private String resolution;
    private String androidId;
    private String imei;
    private String model;
    private String factory;
    private String totalRomSize;
    private String totalMemSize;
    private String netOperator;
    private String mnc;
    private String system_version;
    private String isNotification;

    private String isVpnUsed;

    private String availableRomSize;
    private String availableMemSize;
    private String isHarmonyOS;


    /**
     * Both network-config methods submit their probe runnables here, so the slow ping and lookup
     * work runs off the caller's thread.
     */
    private Executor networkConfigExecutor = new NetworkExecutor();

    private String signalLevel;
    /**
     * Starts at "0", so getNetDbm returns "0" until a DbmCallback has stored a reading.
     */
    private String netDbm = "0";
    private String ipInfo;
    private String googleId;

    private String ipOut;

    private String pingInfo;
    private String routings;
    private String appName;

    private String country;

    private String brand;

    /**
     * Starts as "", which isSimulator treats as not yet computed; it becomes "1" or "0" only once
     * a context is present.
     */
    private String mIsSimulator = "";

    /**
     * The result is cached as "1" or "0" on first call and is never recomputed, so a VPN that is
     * turned on or off afterwards is not reflected.
     */
    public String getIsVpn() {
        if (TextUtils.isEmpty(isVpnUsed)) {
            isVpnUsed = Tools.isVpnUsed() ? "1" : "0";
        }
        return isVpnUsed;
    }


    /**
     * Returns null while mContext is unset. Because the test is isEmpty, an empty operator string
     * is looked up again on every call.
     */
    public String getOperator() {
        if (TextUtils.isEmpty(mnc)) {
            if (mContext != null) {
                mnc = Tools.getOperator(mContext);
            }
        }
        return mnc;
    }

    public String getAndroidVerSion() {
        if (TextUtils.isEmpty(system_version)) {
            system_version = Tools.getAndroidVerion();
        }
        return system_version;
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, or "" for empty input or when the digest
     * or encoding is unavailable. content must not be null, since isEmpty is called on it
     * directly.
     */
    public String md5Decode32(String content) {
        if (content.isEmpty()) {
            return "";
        }
        byte[] hash = null;
        try {
            hash = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        // MD5 yields 16 bytes and each one becomes two hex characters, so the result is always 32
        // characters long.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking with 0xFF maps a negative byte into the range 0..255; without it,
            // toHexString would print eight characters for negative values. For example, byte 0x0A
            // gives "a", which is padded to "0a", and byte -1 gives 255, which prints as "ff".
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        String result = hex.toString();
        return result;
    }

    /**
     * Cached on the first non-null result only. An empty string returned by Tools stays cached,
     * while null makes the next call try again.
     */
    public String getAndroidId() {
        if (null == androidId) {
            if (mContext != null) {
                androidId = Tools.getANDROID_ID(mContext);
            }
        }
        return androidId;
    }

    /**
     * Emulator heuristics from Build properties and the CPU ABI. The result is cached, but without
     * a context the method keeps returning "" and does not evaluate anything.
     */
    public String isSimulator() {
        if (mContext != null && TextUtils.isEmpty(mIsSimulator)) {
            // An ABI string containing "x86" is enough on its own to flag the device, even when
            // every Build property looks normal.
            String cpuAbi = Tools.getCpuAbi();
            String fingerprint = Build.FINGERPRINT;
            // Build properties typical of emulators and test builds
            if (fingerprint.startsWith("generic")
                    || fingerprint.toLowerCase().contains("vbox")
                    || fingerprint.toLowerCase().contains("test-keys")
                    || Build.MODEL.contains("google_sdk")
                    || fingerprint.toLowerCase().contains("unknown")
                    || Build.MODEL.contains("for x86")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("MuMu")
                    || Build.MODEL.contains("virtual")
                    || Build.SERIAL.equalsIgnoreCase("android")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT)
                    || (!TextUtils.isEmpty(cpuAbi) && cpuAbi.contains("x86"))

            ) {
                // Any single matching condition sets "1". For example, a fingerprint containing
                // "test-keys" marks a real device built with test keys as a simulator too.
                mIsSimulator = "1";
            } else {
                mIsSimulator = "0";
            }
        }


        return mIsSimulator;
    }

    /**
     * No context is needed; the "1"/"0" answer is cached after the first call.
     */
    public String isHarmonyOS() {
        if (TextUtils.isEmpty(isHarmonyOS)) {
            isHarmonyOS = Tools.isHarmonyOS() ? "1" : "0";
        }
        return isHarmonyOS;
    }

    /**
     * A null from Tools is turned into "". Because the outer test is isEmpty, that "" triggers
     * another lookup on each call.
     */
    public String getAvailableRomSize() {
        if (TextUtils.isEmpty(availableRomSize)) {
            if (mContext != null) {
                availableRomSize = Tools.getRomAvailableSize(mContext);
                if (availableRomSize == null) {
                    availableRomSize = "";
                }
            }
        }
        return availableRomSize;
    }

    /**
     * Same caching and retry rule as the available ROM size: null becomes "", and an empty value
     * is fetched again next time.
     */
    public String getAvailableMemSize() {
        if (TextUtils.isEmpty(availableMemSize)) {
            if (mContext != null) {
                availableMemSize = Tools.getMemAvailableSize(mContext);
                if (availableMemSize == null) {
                    availableMemSize = "";
                }
            }
        }
        return availableMemSize;
    }

    /**
     * Returns nothing. The public IP reaches the code only through the callback, which stores it
     * in ipOut for toJsonNetData to read.
     */
    public void getIPAndLocalDNS() {
        Tools.getIPAndLocalDNS(new OnIpAndLocalDnsCallback() {
            @Override
            public void onResult(String ip) {
                ipOut = ip;
            }
        });
    }


    /**
     * Not cached: each network-config run asks Tools for a fresh IP detail string.
     */
    private String getIpInfo() {
        return Tools.getIpDetail();
    }


    /**
     * A null from Tools is stored as "". Because the test here is == null, that "" is never
     * retried, unlike the isEmpty-based getters.
     */
    private String getDeviceCookie() {
        if (deviceCookie == null) {
            if (mContext != null) {
                deviceCookie = Tools.getDeviceCookie(mContext);
                if (deviceCookie == null) {
                    deviceCookie = "";
                }
            }
        }
        return deviceCookie;
    }

    /**
     * Returns whatever googleId holds once Tools returns. If the listener has not fired by then,
     * this call yields null and a later call sees the stored id. Every call made while googleId is
     * null starts another lookup.
     */
    private String getGoogleId() {
        if (googleId == null) {
            if (mContext != null) {
                Tools.getGoogleAdId(mContext, new OnGoogleAdIdListener() {
                    @Override
                    public void onResult(String id) {
                        googleId = id;
                    }
                });
            }
        }
        return googleId;
    }


    /**
     * Stores the reading in signalLevel through a callback instead of returning it. toMonitorJson
     * and toJsonNetData read that field directly, so it stays null until the callback has run.
     */
    public void getSignalLevel() {
        if (mContext != null) {
            Tools.getNetSignal(mContext, new DbmCallback() {
                @Override
                public void onNetDbm(String netDbm) {
                    signalLevel = netDbm;
                }
            });
        }
    }


    /**
     * Starts a new query on each call, without checking mContext, and returns the field as it
     * stands at that moment: the initial "0" or an earlier reading.
     */
    private String getNetDbm() {
        Tools.getNetworkDbm(mContext, new DbmCallback() {
            @Override
            public void onNetDbm(String netDbm) {
                DeviceInfo.this.netDbm = netDbm;
            }
        });
        return netDbm;
    }


    /**
     * Holds the raw YZIDUtils id. getDeviceId wraps the same source value.
     */
    private String getNewDeviceId() {
        if (newDeviceId == null) {
            if (mContext != null) {
                newDeviceId = YZIDUtils.getANDROID_ID(mContext);
            }
        }
        return newDeviceId;
    }


    /**
     * Wraps the id as "0_" + id + "_0", so id "abc" gives "0_abc_0". A null id would be
     * concatenated as the text "null".
     */
    private String getDeviceId() {
        if (deviceId == null && mContext != null) {
            deviceId = "0_" + YZIDUtils.getANDROID_ID(mContext) + "_0";
        }
        return deviceId;
    }

    /**
     * With a context, a null name becomes "" and is then kept, because the test is == null.
     */
    public String getDeviceName() {
        if (deviceName == null) {
            if (mContext != null) {
                deviceName = Tools.getDeviceUser(mContext);
                if (deviceName == null) {
                    deviceName = "";
                }
            }
        }
        return deviceName;
    }

    /**
     * Reads the same Tools source as getAndroidVerSion but caches it in a separate field.
     */
    public String getOs() {
        if (os == null) {
            os = Tools.getAndroidVerion();
        }
        return os;
    }

    /**
     * Stays null until a context is available, and is fetched on the first call that has one.
     */
    public String getPackageName() {
        if (packageName == null) {
            if (mContext != null) {
                packageName = Tools.getPackageName(mContext);
            }
        }
        return packageName;
    }


    /**
     * Same pattern as getPackageName. toJson2 also reuses this value for game_version.
     */
    public String getVersion() {
        if (version == null) {
            if (mContext != null) {
                version = Tools.getVersionName(mContext);
            }
        }
        return version;
    }


    /**
     * The value comes from Tools.getBrand(), while getBrand() below reads Build.BRAND and caches
     * it in its own field.
     */
    public String getModel() {
        if (model == null) {
            model = Tools.getBrand();
            if (model == null) {
                model = "";
            }
        }
        return model;
    }

    /**
     * No context needed; a null from Tools is stored as "" and kept.
     */
    public String getFactory() {
        if (factory == null) {
            factory = Tools.getFactory();
            if (factory == null) {
                factory = "";
            }
        }
        return factory;
    }

    /**
     * Null until a context is present; after that the first result is cached.
     */
    public String getResolution() {
        if (resolution == null) {
            if (mContext != null) {
                resolution = Tools.getResolution(mContext);
            }
        }
        return resolution;
    }

    /**
     * The root check needs no context and is cached as "1" or "0".
     */
    public String getRoot() {
        if (root == null) {
            root = Tools.isRootSystem() ? "1" : "0";
        }
        return root;
    }

    /**
     * Retried while the stored value is null or empty. toJsonFunnel writes a fixed "" for imei and
     * does not call this getter.
     */
    public String getImei() {
        if (null == imei || "".equals(imei)) {
            if (mContext != null) {
                imei = Tools.getPhoneImei(mContext);
            }
        }
        return imei;
    }

    /**
     * A null from Tools becomes "", and the isEmpty test then looks it up again on the next call.
     */
    public String getNetOperator() {
        if (TextUtils.isEmpty(netOperator)) {
            if (mContext != null) {
                netOperator = Tools.getNetOperator(mContext);
                if (netOperator == null) {
                    netOperator = "";
                }
            }
        }
        return netOperator;
    }

    /**
     * Deliberately uncached so each payload reflects the current connection type. It returns ""
     * without a context or when Tools gives null.
     */
    public String getNetType() {
        if (mContext != null) {
            String type = Tools.getNetworkType(mContext);
            if (type == null) {
                type = "";
            }
            return type;
        }
        return "";
    }

    /**
     * Always returns "", so every phone_number key is empty.
     */
    private String getPhone() {
        return "";
    }

    /**
     * Not cached: each serializer call reads the current battery value.
     */
    private String getBatteryRemain() {
        return Tools.getBattery();
    }

    /**
     * Used as idfv in both the authorized and unauthorized branches, so it is the one identifier
     * present even without consent.
     */
    public String getCpsid() {
        if (cpsid == null) {
            if (mContext != null) {
                cpsid = Tools.getYZCpsId(mContext);
            }
        }
        return cpsid;
    }

    /**
     * Uncached; each call asks Tools again.
     */
    public String getLanguage() {
        return Tools.getLanguage();
    }


    /**
     * Null without a context. A null result becomes "" and is kept because the test is == null.
     */
    public String getTotalRomSize() {
        if (totalRomSize == null) {
            if (mContext != null) {
                totalRomSize = Tools.getRomTotalSize(mContext);
                if (totalRomSize == null) {
                    totalRomSize = "";
                }
            }
        }
        return totalRomSize;
    }

    /**
     * Same rule as the total ROM size.
     */
    public String getTotalMemSize() {
        if (totalMemSize == null) {
            if (mContext != null) {
                totalMemSize = Tools.getMemTotalSize(mContext);
                if (totalMemSize == null) {
                    totalMemSize = "";
                }
            }
        }
        return totalMemSize;
    }

    /**
     * Cached as "1" or "0"; it stays null without a context.
     */
    public String getIsNotify() {
        if (TextUtils.isEmpty(isNotification)) {
            if (mContext != null) {
                isNotification = Tools.isNotificationEnabled(mContext) ? "1" : "0";
            }
        }
        return isNotification;
    }

    /**
     * Because of the isEmpty test, an empty app name is fetched again on the next call.
     */
    public String getAppName() {
        if (TextUtils.isEmpty(appName)) {
            if (mContext != null) {
                appName = Tools.getAppName(mContext);
            }
        }
        return appName;
    }

    /**
     * Cached from the default locale on first use. toJsonFunnel reads Locale directly instead, so
     * it picks up a changed locale while this value does not.
     */
    public String getCountry() {
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country;
    }

    /**
     * Cached from Build.BRAND.
     */
    public String getBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = android.os.Build.BRAND;
        }
        return brand;
    }

    /**
     * Produces a JSON array of two {host, data} objects: one for the given url and one for a fixed
     * second host. The isForeign branches build identical arrays, and the method returns "" only
     * if building the JSON throws.
     */
    private String getPingInfo(String url) {
        JSONArray jsonArray = new JSONArray();
        String baseInfo = Tools.getPingInfo(10, url);
        // Both pings run before the branch and whether or not the JSON succeeds, so this method
        // always pays for both probes.
        String gBaseInfo = Tools.getPingInfo(10, "8.8.8.8");
        if (AnalysisSDK.getInstance().isForeign) {
            try {
                JSONObject baseObject = new JSONObject();
                baseObject.put("host", url);
                baseObject.put("data", baseInfo);
                jsonArray.put(baseObject);

                JSONObject gBase = new JSONObject();
                gBase.put("host", "8.8.8.8");
                gBase.put("data", gBaseInfo);
                jsonArray.put(gBase);

                return jsonArray.toString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {

            try {
                JSONObject baseObject = new JSONObject();
                baseObject.put("host", url);
                baseObject.put("data", baseInfo);
                jsonArray.put(baseObject);

                JSONObject gBase = new JSONObject();
                gBase.put("host", "8.8.8.8");
                gBase.put("data", gBaseInfo);
                jsonArray.put(gBase);
                return jsonArray.toString();

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Reached only when one of the JSON puts above threw.
        return "";
    }

    private String getRoutings() {
        return Tools.getEthernetRouteIpAddress();
    }


    /**
     * Joins the proxy host and port from the JVM system properties; host "h" with port "8080"
     * gives "h:8080". A set host with no port yields "h:null", and an empty host gives "".
     */
    public String getProxy() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        if (!TextUtils.isEmpty(host)) {
            return host + ":" + port;
        } else {
            return "";
        }
    }

    /**
     * A null context returns at once and the callback never fires. mContext is set before
     * submitting so that getSignalLevel inside the runnable has a context.
     */
    public void getNetWorkConfig(final Context context, final String host, final OnNetConfigCallback configCallback) {
        if (context == null) {
            return;
        }
        mContext = context;
        networkConfigExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The ping, IP detail and routes are stored synchronously before onResult runs.
                // ipOut and signalLevel arrive through their own callbacks, so they may still be
                // unset when onResult fires.
                pingInfo = getPingInfo(host);
                ipInfo = getIpInfo();
                routings = getRoutings();
                getIPAndLocalDNS();
                getSignalLevel();
                if (configCallback != null) {
                    configCallback.onResult();
                }
            }
        });
    }


    /**
     * Same probes as getNetWorkConfig, but the ping result goes to the callback and is not stored.
     * pingInfo therefore keeps any earlier value, and toJsonNetData may send a stale ping or leave
     * it out.
     */
    public void getNewNetWorkConfig(final Context context, final String host, final OnNewNetConfigCallback configCallback) {
        if (context == null) {
            return;
        }
        mContext = context;
        networkConfigExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String ping = getPingInfo(host);
                ipInfo = getIpInfo();
                routings = getRoutings();
                getIPAndLocalDNS();
                getSignalLevel();
                if (configCallback != null) {
                    configCallback.onResult(ping);
                }
            }
        });
    }


    /**
     * Lets getters that need a context work outside the serializers; every toJson* call overwrites
     * this value anyway.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }


    /**
     * A null context returns an empty object's serialization and leaves mContext unchanged.
     */
    public String toJson(Context context) {
        com.elvano.android.framework.json.JSONObject jsonObject = new com.elvano.android.framework.json.JSONObject();
        if (null == context) {
            return jsonObject.toJSONString();
        }
        this.mContext = context;
        if (AnalysisSDK.getInstance().isHttpReport) {
            //用户授权，可采集设备相关信息
            jsonObject.put("new_device_id", getNewDeviceId());
            jsonObject.put("device_id", getDeviceId());
            jsonObject.put("device_name", getDeviceName());
            jsonObject.put("device_cookie", getDeviceCookie());
            jsonObject.put("os", getOs());
            jsonObject.put("package_name", getPackageName());
            jsonObject.put("version", getVersion());
            jsonObject.put("model", getModel());
            jsonObject.put("factory", getFactory());
            jsonObject.put("resolution", getResolution());
            jsonObject.put("total_disk_size", getTotalRomSize());
            jsonObject.put("total_mem_size", getTotalMemSize());
            jsonObject.put("phone_number", getPhone());
            jsonObject.put("jailbreak", getRoot());
            jsonObject.put("idfv", getCpsid());
            jsonObject.put("net_type", getNetType());
            jsonObject.put("net_operator", getNetOperator());
            jsonObject.put("language", getLanguage());
            jsonObject.put("is_notify", getIsNotify());
            jsonObject.put("is_vpn", getIsVpn());
            jsonObject.put("battery_remain", getBatteryRemain());
            jsonObject.put("available_disk_size", getAvailableRomSize());
            jsonObject.put("available_mem_size", getAvailableMemSize());
            //冗余字段
            jsonObject.put("availabel_mem_size", getAvailableMemSize());
            jsonObject.put("availabel_disk_size", getAvailableRomSize());

        } else {
            // The unauthorized payload carries only idfv, plus the log line.
            jsonObject.put("idfv", getCpsid());
            AnalysisLog.e("DeviceInfo", "用户未授权，不采集设备相关信息(toJson)!");

        }

        return jsonObject.toJSONString();
    }


    /**
     * Builds the monitoring payload. Several keys are sent as fixed "" values, and signal_level
     * comes from the field rather than from a fresh query.
     */
    public String toMonitorJson(Context context) {
        com.elvano.android.framework.json.JSONObject jsonObject = new com.elvano.android.framework.json.JSONObject();
        if (null == context) {
            return jsonObject.toJSONString();
        }
        this.mContext = context;
        if (AnalysisSDK.getInstance().isHttpReport) {
            //授权后才会采集部分数据
            jsonObject.put("factory", getFactory());
            jsonObject.put("app_name", getAppName());
            jsonObject.put("app_packet_name", getPackageName());
            jsonObject.put("app_ver", getVersion());
            jsonObject.put("country", getCountry());
            jsonObject.put("machine", getModel());
            jsonObject.put("mnc", getOperator());
            // mcc, dns, ssid, bssid, cell_info, wifi_mac and the prop_* keys are never filled;
            // only their keys are present.
            jsonObject.put("mcc", "");
            jsonObject.put("device_name", getDeviceName());
            // This value is null unless getSignalLevel's callback has already run, typically
            // during a network-config call.
            jsonObject.put("signal_level", signalLevel);
            jsonObject.put("network_type", getNetType());

            jsonObject.put("dns", "");
            jsonObject.put("ssid", "");
            jsonObject.put("bssid", "");
            jsonObject.put("brand", getBrand());
            jsonObject.put("cell_info", "");
            jsonObject.put("wifi_mac", "");
            jsonObject.put("os", getOs());
            jsonObject.put("proxy_info", getProxy());
            jsonObject.put("prop_network_type", "");
            jsonObject.put("prop_sim_state", "");
            jsonObject.put("is_simulator", isSimulator());
            jsonObject.put("operator", getOperator());
            jsonObject.put("system_version", getAndroidVerSion());
            // create_time uses different units in the two branches: milliseconds here and seconds
            // below. A clock reading of 5000 ms gives "5000" here and "5" in the else branch.
            jsonObject.put("create_time", System.currentTimeMillis() + "");
        } else {
            jsonObject.put("create_time", (System.currentTimeMillis() / 1000) + "");
        }
        return jsonObject.toJSONString();
    }

    /**
     * Sends the same authorized fields as toJson plus a shared trailing block. Both branches write
     * the timestamp, fixed-empty keys and the behavior tag, so the payload shape matches apart
     * from the device fields.
     */
    public String toJson2(Context context) {
        com.elvano.android.framework.json.JSONObject jsonObject = new com.elvano.android.framework.json.JSONObject();
        if (null == context) {
            return jsonObject.toJSONString();
        }
        this.mContext = context;
        if (AnalysisSDK.getInstance().isHttpReport) {
            jsonObject.put("new_device_id", getNewDeviceId());
            jsonObject.put("device_id", getDeviceId());
            jsonObject.put("device_name", getDeviceName());
            jsonObject.put("device_cookie", getDeviceCookie());
            jsonObject.put("os", getOs());
            jsonObject.put("package_name", getPackageName());
            jsonObject.put("version", getVersion());
            jsonObject.put("model", getModel());
            jsonObject.put("factory", getFactory());
            jsonObject.put("resolution", getResolution());
            jsonObject.put("total_disk_size", getTotalRomSize());
            jsonObject.put("total_mem_size", getTotalMemSize());
            jsonObject.put("phone_number", getPhone());
            jsonObject.put("jailbreak", getRoot());
            jsonObject.put("idfv", getCpsid());
            jsonObject.put("net_type", getNetType());
            jsonObject.put("net_operator", getNetOperator());
            jsonObject.put("language", getLanguage());
            jsonObject.put("is_notify", getIsNotify());
            jsonObject.put("is_vpn", getIsVpn());
            jsonObject.put("battery_remain", getBatteryRemain());
            jsonObject.put("available_disk_size", getAvailableRomSize());
            jsonObject.put("available_mem_size", getAvailableMemSize());

            // Division binds tighter than string concatenation, so this is whole seconds; 12345 ms
            // gives "12".
            jsonObject.put("timestamp", "" + System.currentTimeMillis() / 1000);
            jsonObject.put("country", "");
            jsonObject.put("city", "");
            jsonObject.put("language_device", getLanguage());
            jsonObject.put("game_version", getVersion());
            jsonObject.put("language_sys", "");//系统语言
            jsonObject.put("client_ip", "");
            jsonObject.put("ad_id", "");
            jsonObject.put("ad_agent", "");
            jsonObject.put("ad_source", "");
            jsonObject.put("tag", "collect_sdk_behavior_data");
        } else {
            jsonObject.put("idfv", getCpsid());
            jsonObject.put("timestamp", "" + System.currentTimeMillis() / 1000);
            jsonObject.put("country", "");
            jsonObject.put("city", "");
            jsonObject.put("language_device", getLanguage());
            jsonObject.put("game_version", getVersion());
            jsonObject.put("language_sys", "");//系统语言
            jsonObject.put("client_ip", "");
            jsonObject.put("ad_id", "");
            jsonObject.put("ad_agent", "");
            jsonObject.put("ad_source", "");
            jsonObject.put("tag", "collect_sdk_behavior_data");
            AnalysisLog.e("DeviceInfo", "用户未授权，不采集设备相关信息(toJson2)!");
        }


        return jsonObject.toJSONString();
    }


    /**
     * 根据系统数据生成符合漏斗要求的格式
     */
    public JSONObject toJsonFunnel(Context context, JSONObject data) {
        // Unlike the other serializers, it has no null-context guard and no isHttpReport check. It
        // mutates the caller's data object and returns that same object.
        mContext = context;
        try {
            // build 版本
            data.put("os_type", "Android");
            data.put("os_version", Tools.getAndroidVerion());
            data.put("package_name", Tools.getPackageName(mContext));
            //client_version sdk 版本号
            data.put("client_version", AnalysisSDK.getInstance().getVersion());


            // Gathers identifier fields into a nested object, which is then stored as a string
            // under device_id.
            JSONObject deviceId = new JSONObject();
            //device_id
            //elvano_id shumei_id fingerprint_id client_id
            data.put("is_harmony_os", isHarmonyOS());
            data.put("is_simulator", isSimulator());
            data.put("language", getLanguage());
            data.put("country", Locale.getDefault().getCountry());
            data.put("is_vpn", getIsVpn());
            //device_system_info
            data.put("available_disk_size", getAvailableRomSize());
            data.put("total_disk_size", getTotalRomSize());
            data.put("available_mem_size", getAvailableMemSize());
            data.put("total_mem_size", getTotalMemSize());
            data.put("model", getModel());
            data.put("factory", getFactory());
            data.put("resolution", getResolution());
            data.put("device_name", getDeviceName());
            //netowrk_info
            data.put("net_type", getNetType());  //4g 2g 3g 国内电信  wifi
            data.put("net_operator", getNetOperator()); //运营商
            data.put("package_version", getVersion());

            deviceId.put("elvano_id", OpenIdUtils.getInstance().getElvanoId(mContext));
            deviceId.put("shumei_id", OpenIdUtils.getInstance().getShumeiId(mContext));
            deviceId.put("fingerprint_id", Tools.getFingerprintId(mContext));
            deviceId.put("client_id", OpenIdUtils.getInstance().getElvanoId(mContext));
            //额外的
            //Android Id
            deviceId.put("android_id", getAndroidId());
            deviceId.put("idfv", getCpsid());
            // Always "" here; getImei is not consulted.
            deviceId.put("imei", "");
            // org.json removes a key when put receives null, so google_id is absent until
            // getGoogleId has stored an id.
            deviceId.put("google_id", getGoogleId());
            // device_id is stored as the JSON text of the nested object, not as an object.
            // client_id repeats the elvano_id value.
            data.put("device_id", deviceId.toString());

        } catch (JSONException e) {
            // On a JSONException, data is returned with only the keys written before the failure.
            e.printStackTrace();
        }
        return data;
    }


    /**
     * The authorized branch adds the results of the network-config probes to the toJson device
     * fields. The unauthorized branch sends the same reduced block as toJson2 with this tag
     * instead.
     */
    public String toJsonNetData(Context context) {
        com.elvano.android.framework.json.JSONObject jsonObject = new com.elvano.android.framework.json.JSONObject();
        if (null == context) {
            return jsonObject.toJSONString();
        }
        this.mContext = context;
        if (AnalysisSDK.getInstance().isHttpReport) {
            //授权后
            jsonObject.put("new_device_id", getNewDeviceId());
            jsonObject.put("device_id", getDeviceId());
            jsonObject.put("device_name", getDeviceName());
            jsonObject.put("device_cookie", getDeviceCookie());
            jsonObject.put("os", getOs());
            jsonObject.put("package_name", getPackageName());
            jsonObject.put("version", getVersion());
            jsonObject.put("model", getModel());
            jsonObject.put("factory", getFactory());
            jsonObject.put("resolution", getResolution());
            jsonObject.put("total_disk_size", getTotalRomSize());
            jsonObject.put("total_mem_size", getTotalMemSize());
            jsonObject.put("phone_number", getPhone());
            jsonObject.put("jailbreak", getRoot());
            jsonObject.put("idfv", getCpsid());
            jsonObject.put("net_type", getNetType());
            jsonObject.put("net_operator", getNetOperator());
            jsonObject.put("language", getLanguage());
            jsonObject.put("is_notify", getIsNotify());
            jsonObject.put("is_vpn", getIsVpn());
            jsonObject.put("battery_remain", getBatteryRemain());
            jsonObject.put("available_disk_size", getAvailableRomSize());
            jsonObject.put("available_mem_size", getAvailableMemSize());

            jsonObject.put("tag", "collect_sdk_network_info");
            // These four fields are filled only by a prior getNetWorkConfig or getNewNetWorkConfig
            // run (ipOut and signalLevel through their callbacks), so they can be null here.
            jsonObject.put("signal_level", signalLevel);
            jsonObject.put("ip_out", ipOut);
            jsonObject.put("routings", routings);
            jsonObject.put("ip_info", ipInfo);
            // A failed ping leaves pingInfo as "", so the ping_info key is omitted rather than
            // sent empty.
            if (pingInfo != null && !pingInfo.isEmpty()) {
                jsonObject.put("ping_info", pingInfo);
            }
        } else {
            //未授权
            jsonObject.put("idfv", getCpsid());
            jsonObject.put("timestamp", "" + System.currentTimeMillis() / 1000);
            jsonObject.put("country", "");
            jsonObject.put("city", "");
            jsonObject.put("language_device", getLanguage());
            jsonObject.put("game_version", getVersion());
            jsonObject.put("language_sys", "");//系统语言
            jsonObject.put("client_ip", "");
            jsonObject.put("ad_id", "");
            jsonObject.put("ad_agent", "");
            jsonObject.put("ad_source", "");
            jsonObject.put("tag", "collect_sdk_network_info");
            AnalysisLog.e("DeviceInfo", "用户未授权，不采集设备相关信息(toJsonNetData)!");

        }

        return jsonObject.toJSONString();
    }

    /**
     * Receives a signal reading as a string; getSignalLevel stores it in signalLevel and getNetDbm
     * in netDbm.
     */
    public interface DbmCallback {
        void onNetDbm(String dbm);
    }


    /**
     * Holder-class singleton: the JVM initializes InstanceImpl once, on first access, so every
     * caller shares one DeviceInfo and its cached fields.
     */
    public static final DeviceInfo getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private DeviceInfo() {
    }

    public static class InstanceImpl {
        private static final DeviceInfo mInstance = new DeviceInfo();

        private InstanceImpl() {
        }
    }
}
