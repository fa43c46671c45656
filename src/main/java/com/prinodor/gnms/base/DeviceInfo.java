/*
 * Holds one process-wide record of device and network properties, each read through Tools on first
 * request and then kept in a field so later reads skip the lookup. The private getters share the
 * singleton's fields, and the Context-based lookups pass mContext to Tools. getPingInfo combines
 * two ping results into one JSON array. The signal getters receive their values through
 * DbmCallback and store whatever the callback delivers into netDbm or signalLevel.
 */
package com.prinodor.gnms.base;

import android.content.Context;
import android.text.TextUtils;

import com.prinodor.gnms.GNMSDK;
import com.prinodor.gnms.fuction.executor.PingExecutor;

import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfo {

    /**
     * Receives a signal value as a string; the same interface serves both Tools.getNetworkDbm and
     * Tools.getNetSignal.
     */
    public interface DbmCallback {
        void onNetDbm(String dbm);
    }

    /**
     * Holder for the singleton: the JVM creates mInstance when this class is first initialized,
     * which getInstance triggers, so creation is lazy and happens once even under concurrent first
     * calls.
     */
    public static class InstanceImpl {
        private static final DeviceInfo mInstance = new DeviceInfo();

        private InstanceImpl() {

        }
    }

    /**
     * Private so that the holder's mInstance is the only instance.
     */
    private DeviceInfo() {
    }

    public static final DeviceInfo getInstance() {
        return DeviceInfo.InstanceImpl.mInstance;
    }


    private Context mContext;

    private String factory; // 手机厂商信息
    private String ipOut;
    private String isVpnUsed;
    private String isHarmonyOS;
    private String resolution;//分辨率
    private String ipInfo;
    private String pingInfo;
    private String netOperator;
    private String isNotification;//是否通知
    /**
     * Starts at "0" so getNetDbm has a value to return before any callback has stored one.
     */
    private String netDbm = "0";

    private Executor networkConfigExecutor = new PingExecutor();


    private String newDeviceId;


    public String isHarmonyOS() {
        // Yes/no answers are stored as "1" or "0", never empty, so this lookup runs once and the
        // result is kept for the process lifetime.
        if (TextUtils.isEmpty(isHarmonyOS)) {
            isHarmonyOS = Tools.isHarmonyOS() ? "1" : "0";
        }
        return isHarmonyOS;
    }

    private String getIsVpn() {
        if (TextUtils.isEmpty(isVpnUsed)) {
            isVpnUsed = Tools.isVpnUsed() ? "1" : "0";
        }
        return isVpnUsed;
    }

    /**
     * Unlike the null-checked getters below, these test isEmpty and store a null from Tools as "",
     * so an unavailable size is looked up again on every call instead of being cached.
     */
    private String getAvailableMemSize() {
        if (TextUtils.isEmpty(availableMemSize)) {
            String memAvailableSize = Tools.getMemAvailableSize(mContext);
            availableMemSize = memAvailableSize == null ? "" : memAvailableSize;
        }
        return availableMemSize;
    }

    private String getAvailableRomSize() {
        if (TextUtils.isEmpty(availableRomSize)) {
            String romAvailableSize = Tools.getRomAvailableSize(mContext);
            availableRomSize = romAvailableSize == null ? "" : romAvailableSize;
        }
        return availableRomSize;
    }

    private String availableMemSize; // 可用内存
    private String availableRomSize; // 可用存储空间
    private String deviceCookie;
    private String cpsid;

    private String deviceId;
    private String deviceName;
    private String phone;
    private String os;
    private String model;

    private String totalMemSize;    // 内存大小
    private String totalRomSize;    // ROM存储空间
    private String version;       // 版本号
    private String packageName;   //包名
    private String signalLevel;     //信号强度

    private String root;

    private String routings;

    private String getPingInfo(String ip) {
        final int count = 10;
        String pingIpInfo = Tools.getPingInfo(count, ip);
        String pingIpDnsInfo = Tools.getPingInfo(count, "8.8.8.8");
        JSONArray jsonArray = new JSONArray();

        if (GNMSDK.getInstance().isForeign()) {
            try {
                JSONObject pingIPjsonObject = new JSONObject();
                pingIPjsonObject.put("host", ip);
                pingIPjsonObject.put("data", pingIpInfo);
                jsonArray.put(pingIPjsonObject);
                JSONObject pingDnsjsonObject = new JSONObject();
                pingDnsjsonObject.put("host", "8.8.8.8");
                pingDnsjsonObject.put("data", pingIpDnsInfo);
                jsonArray.put(pingDnsjsonObject);
                return jsonArray.toString();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                JSONObject pingIPjsonObject = new JSONObject();
                pingIPjsonObject.put("host", ip);
                pingIPjsonObject.put("data", pingIpInfo);
                jsonArray.put(pingIPjsonObject);
                JSONObject pingDnsjsonObject = new JSONObject();
                pingDnsjsonObject.put("host", "8.8.8.8");
                pingDnsjsonObject.put("data", pingIpDnsInfo);
                jsonArray.put(pingDnsjsonObject);
                return jsonArray.toString();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }


        return "";
    }


    /**
     * Null-checked caching: a null from Tools becomes "", and since "" is not null, the empty
     * result is kept and Tools is not asked again.
     */
    private String getDeviceName() {
        if (deviceName == null) {
            deviceName = Tools.getDeviceUser(mContext);
            if (deviceName == null) {
                deviceName = "";
            }
        }
        return deviceName;
    }

    private String getFactory() {
        if (factory == null) {
            factory = Tools.getFactory();
            if (factory == null) {
                factory = "";
            }
        }
        return factory;
    }

    /**
     * There is no null fallback here (nor in getVersion, getResolution, getPackageName or
     * getCpsid), so a null from Tools leaves the field null and the next call queries Tools again.
     */
    private String getOs() {
        if (os == null) {
            os = Tools.getAndroidVerion();
        }
        return os;
    }

    private String getModel() {
        if (model == null) {
            model = Tools.getBrand();
            if (model == null) {
                model = "";
            }
        }
        return model;
    }

    private String getTotalMemSize() {
        if (totalMemSize == null) {
            totalMemSize = Tools.getMemTotalSize(mContext);
            if (totalMemSize == null) {
                totalMemSize = "";
            }
        }
        return totalMemSize;
    }

    private String getTotalRomSize() {
        if (totalRomSize == null) {
            totalRomSize = Tools.getRomTotalSize(mContext);
            if (totalRomSize == null) {
                totalRomSize = "";
            }
        }
        return totalRomSize;
    }

    private String getVersion() {
        if (version == null) {
            version = Tools.getVersionName(mContext);
        }
        return version;
    }

    private String getIsNotify() {
        if (TextUtils.isEmpty(isNotification)) {
            isNotification = Tools.isNotificationEnabled(mContext) ? "1" : "0";
        }
        return isNotification;
    }

    /**
     * Not cached: language, battery, routing, network type and IP detail are read from Tools on
     * every call.
     */
    private String getLanguage() {
        return Tools.getLanguage();
    }

    private String getResolution() {
        if (resolution == null) {
            resolution = Tools.getResolution(mContext);
        }
        return resolution;
    }

    private String getPackageName() {
        if (packageName == null) {
            packageName = Tools.getPackageName(mContext);
        }
        return packageName;
    }

    private String getRoot() {
        if (root == null) {
            root = Tools.isRootSystem() ? "1" : "0";
        }
        return root;
    }


    private String getDeviceCookie() {
        if (deviceCookie == null) {
            deviceCookie = Tools.getDeviceCookie(mContext);
            if (deviceCookie == null) {
                deviceCookie = "";
            }
        }
        return deviceCookie;
    }


    private String getRoutings() {
        return Tools.getEthernetRouteIpAddress();
    }

    private String getCpsid() {
        if (cpsid == null) {
            cpsid = Tools.getYZCpsId(mContext);
        }
        return cpsid;
    }


    private String getBatteryRemain() {
        return Tools.getBattery();
    }


    private void getIPAndLocalDNS() {
    }


    private String getNetType() {
        String netType = Tools.getNetworkType(mContext);
        return netType == null ? "" : netType;
    }


    private String getIpInfo() {
        return Tools.getIpDetail();
    }

    /**
     * Returns netDbm as it stands right after asking Tools. If the callback runs later, the new
     * value is only seen by the next call, and until then the initial "0" or the previous value is
     * returned.
     */
    private String getNetDbm() {
        Tools.getNetworkDbm(mContext, new DbmCallback() {
            @Override
            public void onNetDbm(String dbm) {
                netDbm = dbm;
            }
        });
        return netDbm;
    }


    /**
     * Returns nothing; the result arrives only through the callback, which writes signalLevel.
     */
    private void getSignalLevel() {
        Tools.getNetSignal(mContext, new DbmCallback() {
            @Override
            public void onNetDbm(String dbm) {
                signalLevel = dbm;
            }
        });
    }
}
