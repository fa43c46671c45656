/*
 * Gathers device, app, storage and network facts as strings for the analysis SDK, alongside small
 * SharedPreferences, Base64 and date helpers. Several getters cache their first non-empty result
 * in static fields of Constants (OS version, CPU ABI, package name, MAC, fingerprint ID, pseudo
 * ID, ad ID), so later calls skip the lookup, and isRootSystem caches its verdict in
 * systemRootState. Network data comes from the connectivity, Wi-Fi and telephony services or from
 * running shell commands (getprop, ip, ping, traceroute) and parsing their text output. The
 * advertising ID, public IP and cellular signal are delivered through callbacks rather than
 * returned. The battery level is pushed in by setBattery and read back by getBattery.
 */
package com.elvano.analysis.internal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.elvano.analysis.AnalysisLog;
import com.elvano.analysis.callback.OnHttpRequestCallback;
import com.elvano.analysis.callback.OnIpAndLocalDnsCallback;
import com.elvano.analysis.yzid.YZIDUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * All members are static, so callers use it without an instance, and all state lives in the static
 * fields below or in Constants.
 */
public final class Tools {

    /**
     * Method and field names looked up by reflection on AppOpsManager in isNotificationEnabled.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    /**
     * Tri-state cache for isRootSystem: -1 means not yet checked, after which it holds 1 or 0 for
     * the rest of the process.
     */
    private static final int kSystemRootStateUnknow = -1;
    private static final int kSystemRootStateEnable = 1;
    private static final int kSystemRootStateDisable = 0;
    private static int systemRootState = kSystemRootStateUnknow;
    /**
     * Returned by getBattery until setBattery supplies a non-empty value.
     */
    private static  String mBattery = "1.00";

    /**
     * 判断是否可以在外部存储的SDcard上创建analysisSDK目录，用于放置收集的数据库 在此过程中需要判断权限：
     * android.permission.WRITE_EXTERNAL_STORAGE
     *
     * @param context
     * @return
     */
    public static boolean canCacheDBInSDCard(Context context) {
        // Without the write permission the method returns false before touching external storage;
        // checkSelfPermission is an API 23 call.
        if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        String status = Environment.getExternalStorageState();
        // Only a mounted read-write volume qualifies; read-only or removed media fall through to
        // false.
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            String path =
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/analysisSDK";
            try {
                File file = new File(path);
                // A missing directory is created and the mkdirs result decides the answer; an
                // existing plain file with that name gives false through isDirectory.
                if (!file.exists()) {
                    return file.mkdirs();
                }
                return file.isDirectory();
            } catch (Exception e) {
            }
        }
        // Also reached when File operations throw, since the catch above is empty.
        return false;
    }

    /**
     * Returns the connected Wi-Fi RSSI in dBm as text, for example -55 gives "-55"; "0" means
     * either no Wi-Fi connection or no WifiManager.
     */
    public static String checkWifiState(Context context) {
        if (Tools.isWifiConnect(context)) {
            WifiManager wifiManager =
                    (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if(wifiManager == null){
                return "0";
            }
            int level = wifiManager.getConnectionInfo().getRssi();
            AnalysisLog.d("wifi 强度", String.valueOf(level));
            return String.valueOf(level);
        } else {
            AnalysisLog.d("无wifi连接", "0");
            return "0";
        }
    }

    public static boolean createSaveLong(
            Context context, String sp_name, String name, Long content) {
        SharedPreferences context_data =
                context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = context_data.edit();
        editor.putLong(name, content);
        // commit writes synchronously and returns whether the write reached storage; the same
        // holds for createSaveString.
        return editor.commit();
    }

    public static boolean createSaveString(
            Context context, String sp_name, String name, String content) {
        SharedPreferences context_data =
                context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = context_data.edit();
        editor.putString(name, content);
        return editor.commit();
    }

    public static boolean dataOverSize(String data) {
        // Integer division floors the kilobyte count, so 102399 bytes gives 99 and returns false
        // while 102400 bytes gives 100 and returns true; bytes use the platform default charset.
        long dataLen = data.getBytes().length / 1024;
        if (dataLen >= 100) return true;
        return false;
    }

    public static final String deBase64fromString(String str) {
        // Input with invalid Base64 makes Base64.decode throw IllegalArgumentException; decoded
        // bytes become text in the platform default charset.
        String data = new String(Base64.decode(str, Base64.DEFAULT));
        return data;
    }

    /** 设备唯一ID */
    public static String getANDROID_ID(Context context) {
        return YZIDUtils.getANDROID_ID(context) ;
    }
    /** 获取系统版本 */
    public static String getAndroidVerion() {
        // Built once and kept in Constants.androidVerion; an empty RELEASE falls back to "1.0",
        // and a release of "11" yields "Android11".
        if (TextUtils.isEmpty(Constants.androidVerion)) {
            String vs = Build.VERSION.RELEASE;
            vs = !TextUtils.isEmpty(vs) ? vs : "1.0";
            String androidVerion = "Android" + vs;
            Constants.androidVerion = androidVerion;
        }

        return Constants.androidVerion;
    }

    /** 获取app 应用名称 */
    public static String getAppName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        packageManager = context.getPackageManager();
        String appName = "";
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            // Any exception, including from reading the label, leaves appName as "", so the caller
            // never receives null from this path.
            appName = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /** 获取电池电量 */
    public static String getBattery() {
        return mBattery;
    }

    public static boolean getBoolean(Context context, String sp_name, String name) {
        SharedPreferences context_data =
                context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        // A key that was never stored reads as false.
        return context_data.getBoolean(name, false);
    }

    /** 获取机型 */
    public static String getBrand() {
        return Build.MODEL;
    }

    public static String getCpuAbi() {
        if (!TextUtils.isEmpty(Constants.cpuAbi)) {
            AnalysisLog.d("getCpuAbi", "cpuAbi不为空");
            return Constants.cpuAbi;
        } else {
            // Each ABI is followed by a comma, so {"arm64-v8a","armeabi-v7a"} becomes
            // "arm64-v8a,armeabi-v7a,"; an empty array leaves the cache empty, so the next call
            // rebuilds it.
            String[] abis = Build.SUPPORTED_ABIS;
            StringBuilder sb = new StringBuilder();

            for (String abi : abis) {
                sb.append(abi).append(',');
            }
            Constants.cpuAbi = sb.toString();
        }
        return Constants.cpuAbi;
    }

    /**
     * Returns the eight-letter value kept under device_cookie in the default preferences,
     * generating and storing it only on the first call, so it stays stable until app data is
     * cleared.
     */
    public static  String getDeviceCookie(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String cookie = preferences.getString("device_cookie", "");
        if (!TextUtils.isEmpty(cookie)) {
            return cookie;
        }
        Random random = new Random();
        char[] deviceCookie = new char[8];

        for (int i = 0; i < 8; i++)  {

            // A coin flip picks the ASCII base 65 for uppercase or 97 for lowercase, then adds 0
            // to 25; base 65 with offset 2 gives 'C'.
            int j = random.nextInt(2) % 2 == 0 ? 65 : 97;
            deviceCookie[i] = (char) (j + random.nextInt(26));
        }

        String s = String.valueOf(deviceCookie);
        // commit blocks until written, so a second call in the same process reads back the same
        // cookie.
        preferences.edit().putString("device_cookie", s).commit();
        return s;
    }

    public static String getDeviceId(Context context) {
        String server = "0";
        // The context is ignored; the result is always "0_0_0".
        return "" + server + "_" + "0" + "_" + "0";
    }

    /** 获取手机用户 */
    public static String getDeviceUser(Context context) {
        return Build.USER;
    }

    public static String getDns(Context context) {
        // Each source yields addresses in the order found; they are joined with "|", so entries a
        // and b give "a|b", and the result is "" when both sources find nothing.
        String[] dnsRawList = getDnsFromCommand();
        if (dnsRawList.length == 0) {
            // getprop 取不到 DNS 时，从 ConnectivityManager 获取当前网络的 DNS
            dnsRawList = getDnsFromConnectionManager(context);
        }
        StringBuilder unescapedDnsBuilder = new StringBuilder();
        for (int i = 0; i < dnsRawList.length; i++) {
            unescapedDnsBuilder.append(dnsRawList[i]);
            if (i < dnsRawList.length - 1) {
                unescapedDnsBuilder.append("|");
            }
        }
        String unescapedDns = unescapedDnsBuilder.toString();

        return unescapedDns;
    }

    /**
     * Parses every getprop line of the form "[key]: [value]" and keeps addresses whose key ends in
     * .dns or .dns1 through .dns4.
     */
    private static String[] getDnsFromCommand() {
        LinkedList<String> dnsList = new LinkedList<>();
        java.lang.Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop");
            InputStream inputStream = process.getInputStream();
            LineNumberReader lnr = new LineNumberReader(new InputStreamReader(inputStream));

            String line;
            while ((line = lnr.readLine()) != null) {

                int split = line.indexOf("]: [");
                if (split == -1) {
                    continue;
                }
                // substring(1, split) drops the leading '[', and the value runs from after "]: ["
                // to just before the final ']', so "[net.dns1]: [v]" yields key net.dns1 and value
                // v.
                String property = line.substring(1, split);
                String value = line.substring(split + 4, line.length() - 1);
                if (property.endsWith(".dns")
                        || property.endsWith(".dns1")
                        || property.endsWith(".dns2")
                        || property.endsWith(".dns3")
                        || property.endsWith(".dns4")) {
                    // A literal address is parsed without a lookup, and an empty value is skipped
                    // by the empty-host check below; a thrown exception ends the whole loop but
                    // keeps the addresses already collected.
                    InetAddress tempAddress = InetAddress.getByName(value);
                    if (tempAddress == null) {
                        continue;
                    }
                    String newHost = tempAddress.getHostAddress();
                    if (newHost == null || newHost.length() == 0) {
                        continue;
                    }

                    dnsList.add(newHost);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The child process is destroyed whether parsing finished or failed.
            if (process != null) {
                process.destroy();
            }
        }
        String[] result = new String[] {};
        // An empty array rather than null lets getDns test length directly.
        return dnsList.isEmpty() ? result : dnsList.toArray(new String[0]);
    }

    /**
     * Collects DNS servers from every network whose type matches the active one, so two Wi-Fi
     * networks would both contribute; no context, service or active network gives an empty array.
     */
    private static String[] getDnsFromConnectionManager(final Context context) {
        LinkedList<String> dnsList = new LinkedList<>();
        if (context == null) {
            return new String[0];
        }
        String[] result = new String[] {};

        ConnectivityManager myCM =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (myCM == null) {
            return result;
        }
        NetworkInfo activeNetwork = myCM.getActiveNetworkInfo();

        if (activeNetwork == null) {
            return result;
        }

        LinkProperties prop;
        for (Network network : myCM.getAllNetworks()) {
            NetworkInfo networkInfo = myCM.getNetworkInfo(network);
            if (networkInfo == null || networkInfo.getType() != activeNetwork.getType()) {
                continue;
            }
            prop = myCM.getLinkProperties(network);
            if (prop == null) {
                continue;
            }
            for (InetAddress address : prop.getDnsServers()) {
                dnsList.add(address.getHostAddress());
            }
        }

        return dnsList.isEmpty() ? result : dnsList.toArray(new String[0]);
    }

    /** 获取以太网路由表 */
    public static String getEthernetRouteIpAddress() {
        Process process = null;
        StringBuffer ethernetBuff = new StringBuffer();
        try {
            process = Runtime.getRuntime().exec("ip route");
            BufferedReader reader =
                    new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                ethernetBuff.append(line);
            }
            if (!"".equals(ethernetBuff.toString())) {
                return ethernetBuff.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ethernetBuff.toString();
    }

    /** 获取厂家 */
    public static String getFactory() {
        return Build.MANUFACTURER;
    }

    /**
     * Reads fingerprint_id from the collect_sp_name preferences and caches it; because the cache
     * test is isEmpty, an empty stored value is read again on every call until a non-empty one
     * exists.
     */
    public static String getFingerprintId(Context ctx) {
        if (!TextUtils.isEmpty(Constants.mFingerprintId)) {
            return Constants.mFingerprintId;
        }else{
            String fingerprintId = "";
            if (ctx != null) {
                try {
                    fingerprintId = getSaveString(ctx ,"collect_sp_name","fingerprint_id");
                } catch (Throwable e) {
                    Log.i("analysis", "getFingerprintId error: " + e.getMessage());
                }
                Constants.mFingerprintId  = fingerprintId;
            }
            return fingerprintId;
        }

    }

    /**
     * A stored non-empty ID is delivered synchronously on the calling thread; otherwise a one-off
     * worker thread fetches it and calls the listener on that worker thread.
     */
    public static void getGoogleAdId(final Context context, final OnGoogleAdIdListener listener) {
        final String googleAdId = getSaveString(context,"analysis_sp_name","google_ad_id");
        if (!TextUtils.isEmpty(googleAdId)) {
            if (listener != null) {
                listener.onResult(googleAdId);
            }
            AnalysisLog.d("getGoogleAdId获取返回结果", "sp中googleAdId = " + googleAdId);
            return;
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor
                .execute(
                        new Runnable() {
                            @Override
                            public void run() {
                                String googleAdId = "";
                                try {
                                    googleAdId =
                                            AdvertisingIdClient.getGoogleAdId(context.getApplicationContext());
                                    if (listener != null) {
                                        listener.onResult(googleAdId);
                                    }
                                    // An empty ID is saved too, but the isEmpty test above still
                                    // treats it as missing, so the next call fetches again.
                                    createSaveString(context,"analysis_sp_name","google_ad_id",googleAdId);
                                    AnalysisLog.d("getGoogleAdId获取返回结果", "手机内的googleAdId = " + googleAdId);

                                } catch (Exception e) {
                                    if (listener != null) {
                                        listener.onResult("");
                                    }
                                    AnalysisLog.d("getGoogleId", "getGoogleAdId获取失败");
                                }
                            }
                        });
        // shutdown lets the already queued task finish and then releases the thread, so no
        // executor is left running.
        executor.shutdown();
    }

    /**
     * The callback receives only the text between the "ip" and "ts" keys of the trace response, or
     * "" when the request throws synchronously.
     */
    public static void getIPAndLocalDNS(final OnIpAndLocalDnsCallback callback) {
        try {
            ReportHandler.getInstance()
                    .httpRequest(
                            "https://www.cloudflare.com/cdn-cgi/trace",
                            new OnHttpRequestCallback() {
                                @Override
                                public void onResult(String result) {
                                    String ip = "";
                                    int ipI = result.indexOf("ip");
                                    int tsI = result.indexOf("ts");
                                    if (ipI > 0 && tsI > 0) {
                                        // Skipping three characters drops "ip=", so
                                        // "...\nip=v\nts=..." yields "v\n" including the newline;
                                        // both indices must be above 0, so a key at position 0
                                        // counts as missing.
                                        ip = result.substring(ipI + 3, tsI);
                                    }
                                    callback.onResult(ip);
                                }
                            });
        } catch (Throwable e) {
            callback.onResult("");
            e.printStackTrace();
        }
    }

    public static String getIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                    en.hasMoreElements();
                    ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                        enumIpAddr.hasMoreElements();
                        ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "0.0.0.0";
    }

    public static String getIpDetail() {
        // Produces an object with keys IPv4 and IPv6; a failure in put leaves whatever keys were
        // already added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("IPv4", getIpAddress());
            jsonObject.put("IPv6", getIpv6Addr());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String cipIpinfo = jsonObject.toString();
        return cipIpinfo;
    }

    /**
     * Each matching output line such as "inet6 <addr>/64 scope global" contributes "<addr>/64&",
     * so the result keeps prefix lengths and ends with '&', or is "" when nothing matches or the
     * command fails.
     */
    public static String getIpv6Addr() {
        String IP_url = "/system/bin/ip -6 addr show";
        String ip_address = "";
        try {
            // 获取 IPV6地址的命令
            Process process = Runtime.getRuntime().exec(IP_url);

            InputStreamReader in = new InputStreamReader(process.getInputStream());
            BufferedReader reader = new BufferedReader(in);
            String inline;
            while ((inline = reader.readLine()) != null) {
                if (inline.contains("inet6") && inline.contains("scope")) {
                    // 截取 inet6 和 scope 中间的 IPV6 地址
                    ip_address +=
                            inline.substring(inline.indexOf("inet6") + 6, inline.lastIndexOf("scope") - 1)
                                    + "&";
                }
            }
        } catch (IOException e) {
            AnalysisLog.d("getIpv6Addr", "get ip error" + e);
        }
        return ip_address;
    }

    /** 获取语言 */
    public static String getLanguage() {
        // Returns the language code only, such as "en", without country.
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    /** 获取地理位置信息 */
    public static String getLocation(Context context) {
        // The context is unused; the same fixed coordinates are returned every time.
        String location = "0.0,0.0";
        return location;
    }

    /**
     * Caches the Wi-Fi MAC in Constants.macAddress; "-1" means no context, no WifiManager, or
     * connection info that could not be read.
     */
    public static String getMacAddress(Context context) {
        if (!TextUtils.isEmpty(Constants.macAddress)) {
            AnalysisLog.d("getMacAddress", "macAddress不为空");
            return Constants.macAddress;
        } else {
            if (context != null && context.getApplicationContext() != null) {
                WifiManager wifiManager =
                        (WifiManager)
                                context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                if(wifiManager == null){
                    return "-1";
                }
                WifiInfo wifiInfo = null;
                try {
                    wifiInfo = wifiManager.getConnectionInfo();
                } catch (SecurityException e) {
                    AnalysisLog.w("Tools","获取getConnectionInfo失败，可能是权限问题");
                    wifiInfo = null;
                } catch (Exception e) {
                    AnalysisLog.d("getMacAddress", Log.getStackTraceString(e));
                    wifiInfo = null;
                }
                if (wifiInfo != null) {
                    // getMacAddress may return null, which is cached but still fails the isEmpty
                    // test, so the lookup repeats on the next call.
                    Constants.macAddress = wifiInfo.getMacAddress();
                    return Constants.macAddress;
                }
            }
            return "-1";
        }
    }

    /**
     * 手机可用内存
     *
     * @param context
     * @return
     */
    public static String getMemAvailableSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        // availMem is in bytes and returned as decimal text.
        return outInfo.availMem + "";
    }

    /**
     * 获取RAM 也就是可用总内存（注意这里不是 ROM ）
     *
     * @param context
     * @return
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static String getMemTotalSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        // totalMem is in bytes; the field is available from API 16, matching the TargetApi
        // annotation.
        return outInfo.totalMem + "";
    }

    /** 获取手机联网方式（固定返回 other） */
    public static String getNetOperator(Context context) {
        // The context is unused; the same fixed value is returned every time.
        return "other";
    }

    /**
     * Wi-Fi answers synchronously with the RSSI, while the cellular path answers later from a
     * listener; a synchronous exception sends "" instead.
     */
    public static void getNetSignal(Context ctx, DeviceInfo.DbmCallback callback) {
        try {
            // 是wifi链接
            if (Tools.isWifiConnect(ctx)) {
                callback.onNetDbm(Tools.checkWifiState(ctx));
            } else { // 默认为 移动网络
                getNetworkDbm(ctx, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onNetDbm("");
        }
    }

    /**
     * Registers for signal-strength updates and reports the first one through dbmCallback; if
     * TelephonyManager is unavailable the callback is never called.
     */
    public static void getNetworkDbm(final Context context , final DeviceInfo.DbmCallback dbmCallback){
        final TelephonyManager telmanager = (TelephonyManager) context .getSystemService(Context.TELEPHONY_SERVICE);
        PhoneStateListener mylistenner = new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {

                int getDbm = 0;
                int getlevel = 0;
                try {
                    // Both values are read by reflection; if either method is missing the defaults
                    // of 0 remain, so a failure shows as "0" dBm.
                    Method m = signalStrength.getClass().getMethod("getDbm" , (Class<?>[]) null);
                    getDbm = (int) m.invoke(signalStrength , (Object[]) null);
                    Method method = signalStrength.getClass().getMethod("getLteLevel" , (Class<?>[]) null);
                    getlevel = (int) method.invoke(signalStrength , (Object[]) null);
                } catch (NoSuchMethodException noSuchMethodException) {
                    AnalysisLog.d("获取蜂窝流量强度" , "NoSuchMethodException getLevel");
                } catch (Exception e) {
                    AnalysisLog.d("获取蜂窝流量强度" , "getLevel IllegalAccessException");
                    e.printStackTrace();
                }
                dbmCallback.onNetDbm(String.valueOf(getDbm));
                AnalysisLog.d("获取蜂窝流量强度 = ",String.valueOf(getDbm));
                AnalysisLog.d("获取蜂窝流量强度等级 = ",String.valueOf(getlevel));
                //一定要关闭
                if(telmanager != null){
                    // Unregistering inside the first callback makes each call to this method
                    // produce exactly one report.
                    telmanager.listen(this, PhoneStateListener.LISTEN_NONE);
                }

            }
        };
        if(telmanager != null){
            telmanager.listen(mylistenner, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }

    }

    /**
     * Maps the active connection to a label: type 1 returns the platform's type name, mobile
     * subtypes become "2G", "3G" or "4G", and everything else reads "NETWORK UNAVAILABLE".
     */
    public static String getNetworkType(Context context) {

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "NETWORK UNAVAILABLE";
        }
        NetworkInfo networkInfo = null;
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }catch (SecurityException e) {
            AnalysisLog.w("Tools","获取networkinfo失败，可能是权限问题");
            networkInfo = null;
        } catch (Exception e) {
            AnalysisLog.d("getNetworkType", Log.getStackTraceString(e));
            networkInfo = null;
        }

        if (networkInfo == null || !networkInfo.isConnected()) {
            return "NETWORK UNAVAILABLE";
        }

        // assume networkInfo is not nil from this point
        if (1 == networkInfo.getType()) {
            return networkInfo.getTypeName();
        }
        if (networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "NETWORK UNAVAILABLE";
        }

        switch (networkInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS: // ~ 100 kbps
            case TelephonyManager.NETWORK_TYPE_EDGE: // ~ 50-100 kbps
            case TelephonyManager.NETWORK_TYPE_1xRTT: // ~ 50-100 kbps
            case TelephonyManager.NETWORK_TYPE_IDEN: // ~25 kbps
            case TelephonyManager.NETWORK_TYPE_CDMA: // ~ 14-64 kbps
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS: // ~ 400-7000 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_0: // ~ 400-1000 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_A: // ~ 600-1400 kbps
            case TelephonyManager.NETWORK_TYPE_HSDPA: // ~ 2-14 Mbps
            case TelephonyManager.NETWORK_TYPE_HSUPA: // ~ 1-23 Mbps
            case TelephonyManager.NETWORK_TYPE_HSPA: // ~ 700-1700 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_B: // ~ 5 Mbps
            case TelephonyManager.NETWORK_TYPE_EHRPD: // ~ 1-2 Mbps
            case TelephonyManager.NETWORK_TYPE_HSPAP: // ~ 10-20 Mbps
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE: // ~ 10+ Mbps
                return "4G";
            default:
                // Subtypes not listed above, including newer generations, fall back to matching
                // the subtype name, so a name of "WCDMA" gives "3G" and any other name gives
                // "WAP".
                String host = networkInfo.getSubtypeName();
                if ("TD-SCDMA".equalsIgnoreCase(host)
                        || "WCDMA".equalsIgnoreCase(host)
                        || "CDMA2000".equalsIgnoreCase(host)) {
                    return "3G";
                } else {
                    return "WAP";
                }
        }
    }

    public static String getNewDeviceId(Context context) {
        // Same source and result as getANDROID_ID.
        return YZIDUtils.getANDROID_ID(context);
    }

    public static String getOperator(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // getSimOperator returns the SIM's MCC plus MNC digits; any exception, such as a
            // missing service, gives "".
            String server = tm.getSimOperator();
            return server;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Caches the package name in Constants.packageName; "" is returned only when nothing is cached
     * and context is null.
     */
    public static String getPackageName(Context context) {
        if (!TextUtils.isEmpty(Constants.packageName)) {
            AnalysisLog.d("getPackageName", "packageName不为空");
            return Constants.packageName;
        } else {
            if (context != null) {
                Constants.packageName = context.getPackageName();
                return Constants.packageName;
            }
        }
        return "";
    }

    /** 获取手机IMEI */
    @SuppressLint("MissingPermission")
    public static String getPhoneImei(Context context) {
        // The context is not read; the result is always "".
        String imei = "";
        return imei;
    }

    /**
     * 手机号码
     *
     * @return
     */
    public static String getPhoneNumber(Context context) {
        // The context is not read; the result is always "-1".
        String phoneNum = "-1";
        return phoneNum;
    }

    public static String getPingInfo(int count, String host) {
        StringBuilder sb = new StringBuilder();
        java.lang.Process p;
        try {
            // exec(String) splits the command on whitespace, so count and host become separate
            // ping arguments; the read loop blocks until ping exits and closes its output.
            String ping = "/system/bin/ping -q -c " + count + " " + host;
            p = Runtime.getRuntime().exec(ping);
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));

            String temp = "";
            while ((temp = reader.readLine()) != null) {
                // Lines are rejoined with CRLF, so the returned text ends with "\r\n" whenever
                // there was output.
                sb.append(temp + "\r\n");
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getResolution(Context paramContext) {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        // An Activity reports the metrics of its window's default display; any other context uses
        // its resources' metrics.
        if (paramContext instanceof Activity) {
            Activity activity = (Activity) paramContext;
            Display display = activity.getWindowManager().getDefaultDisplay();
            display.getMetrics(localDisplayMetrics);
        } else {
            localDisplayMetrics = paramContext.getResources().getDisplayMetrics();
        }

        // Width first, then height, so 1080 by 1920 pixels gives "1080*1920".
        return localDisplayMetrics.widthPixels + "*" + localDisplayMetrics.heightPixels;
    }

    /**
     * 手机可用存储
     *
     * @param context
     * @return
     */
    public static String getRomAvailableSize(Context context) {
        long size = 0;
        long blockSize = 0;
        long availableBlocks = 0;

        File path = Environment.getDataDirectory();
        AnalysisLog.v("result", "getRomAvailableSize path=" + path);
        try {
            StatFs stat = new StatFs(path.getPath());
            // If StatFs fails, both factors stay 0 and the method returns "0".
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        } catch (Exception e) {
        }

        // Bytes free on the data partition, for example 4096-byte blocks times 1000000 available
        // blocks gives "4096000000".
        size = blockSize * availableBlocks;
        return size + "";
    }

    /**
     * 获取手机内部存储空间 / data/data
     *
     * @param context
     * @return
     */
    public static String getRomTotalSize(Context context) {
        long size = 0;
        long blockSize = 0;
        long totalBlockSize = 0;
        File path = Environment.getDataDirectory();
        AnalysisLog.v("result", "getRomTotalSize path=" + path);
        try {
            StatFs stat = new StatFs(path.getPath());
            blockSize = stat.getBlockSize();
            totalBlockSize = stat.getBlockCount();
        } catch (Exception e) {
        }

        // Total bytes of the data partition, computed like getRomAvailableSize but with the full
        // block count; failure gives "0".
        size = blockSize * totalBlockSize;
        return size + "";
    }

    public static String getRoutings(String s) {
        StringBuilder sb = new StringBuilder();
        java.lang.Process p;
        try {
            // Runs traceroute on the given host and returns its full output with CRLF line
            // endings, or "" if starting or reading the process throws.
            p = Runtime.getRuntime().exec("/system/bin/traceroute " + s);
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String temp = "";
            while ((temp = reader.readLine()) != null) {
                sb.append(temp + "\r\n");
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static long getSaveLong(Context context, String sp_name, String name) {
        SharedPreferences context_data =
                context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        // -1 marks a key that was never stored, so callers can tell it from a saved 0.
        return context_data.getLong(name, -1L);
    }

    public static String getSaveString(Context context, String sp_name, String name) {
        SharedPreferences context_data =
                context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        // "" marks a key that was never stored.
        return context_data.getString(name, "");
    }

    public static String getScreenSize(Context paramContext) {
        int i;
        DisplayMetrics dm = paramContext.getResources().getDisplayMetrics();

        if (paramContext instanceof Activity) {
            Activity activity = (Activity) paramContext;
            Display display = activity.getWindowManager().getDefaultDisplay();
            display.getMetrics(dm);
        }
        // 屏幕对角线英寸数，四舍五入
        double localDouble =
                Math.pow(dm.widthPixels / dm.xdpi, 2.0D) + Math.pow(dm.heightPixels / dm.ydpi, 2.0D);
        // Adding 0.5 before truncation rounds to the nearest inch: 1080 by 1920 pixels at 400 dpi
        // gives 2.7 and 4.8 inches, sqrt(30.33) is about 5.51, plus 0.5 truncates to 6.
        i = (int) (Math.sqrt(localDouble) + 0.5D);
        return i + "";
    }

    /**
     * Returns a cached UUID string from Constants.uniquePsuedoID when present; otherwise builds
     * and caches one, so the value is fixed for the process.
     */
    public static String getUniquePsuedoID() {
        if (!TextUtils.isEmpty(Constants.uniquePsuedoID)) {
            AnalysisLog.d("getUniquePsuedoID", "uniquePsuedoID不为空");
            return Constants.uniquePsuedoID;
        }

        // 由设备硬件信息各字段长度的个位数拼出一串数字，再结合序列号生成伪唯一ID
        String m_szDevIDShort = "35";

        // Each appended digit is the field length modulo 10, so a MODEL of "Pixel 5" (seven
        // characters) contributes 7; the finished string has nine digits.
        m_szDevIDShort = m_szDevIDShort + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10);

        m_szDevIDShort = m_szDevIDShort + (Build.CPU_ABI.length() % 10);
        m_szDevIDShort = m_szDevIDShort + (Build.DEVICE.length() % 10);

        // 硬件制造商
        m_szDevIDShort = m_szDevIDShort + (Build.MANUFACTURER.length() % 10);
        // 手机型号
        m_szDevIDShort = m_szDevIDShort + (Build.MODEL.length() % 10);
        // 产品名
        m_szDevIDShort = m_szDevIDShort + (Build.PRODUCT.length() % 10);

        String serial = null;
        try {
            serial = Build.class.getField("SERIAL").get(null).toString();

            // 创建一个32位的伪唯一标识码，pseudo-Unique-ID.
            return Constants.uniquePsuedoID =
                    new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // 取不到序列号时使用固定值
            serial = "serial";

            return Constants.uniquePsuedoID =
                    new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        }
    }

    /** 获取版本（app版本） */
    public static String getVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                return packageInfo.versionName;
            }
        } catch (Exception e) {
            AnalysisLog.d("getVersionName", Log.getStackTraceString(e));
        }
        return "";
    }

    /**
     * Caches the ad ID in Constants.yzADId; the foreign branch only reads what getGoogleAdId
     * stored earlier, so it stays empty until that has succeeded.
     */
    public static String getYZADId(Context context, boolean isForeign) {
        if (!TextUtils.isEmpty(Constants.yzADId)) {
            return Constants.yzADId;
        } else {
            if (context != null) {
                if(isForeign){
                    Constants.yzADId = getSaveString(context,"analysis_sp_name","google_ad_id");
                }else{
                    Constants.yzADId = OpenIdUtils.getInstance().getOaid(context, isForeign);
                }

                // An empty result is cached but still fails the isEmpty test, so the lookup
                // repeats on the next call.
                return Constants.yzADId;
            }
        }
        return "";
    }

    /** 读取打包时的渠道号 */
    public static String getYZCpsId(Context context) {
        BufferedReader bufferedReader = null;
        try {
            InputStreamReader inputStreamReader =
                    new InputStreamReader(context.getAssets().open("yz_cps"));
            bufferedReader = new BufferedReader(inputStreamReader);
            // Only the first line of the yz_cps asset is used; a missing asset or an empty first
            // line gives "0".
            String cps = bufferedReader.readLine();
            if (TextUtils.isEmpty(cps)) {
                return "0";
            }
            bufferedReader.close();
            inputStreamReader.close();
            return cps;
        } catch (IOException e) {
            return "0";
        } finally {
            // Closing again after the explicit close in the try is harmless, and it covers the
            // early "0" return that skips that close.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static boolean isFirstInstall(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the flag that setInstalled writes; it is false until setInstalled has run once for
        // this app's data.
        return preferences.getBoolean("stats_install", false);
    }

    /**
     * Returns true only when the BuildEx class loads, its loader is non-null with no parent, and
     * getOsBrand returns "harmony"; any exception yields false.
     */
    public static boolean isHarmonyOS() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method osBrandMethod = buildExClass.getMethod("getOsBrand", (Class<?>[]) null);
            ClassLoader classLoader = buildExClass.getClassLoader();
            // 仅当 BuildEx 由系统启动类加载器加载时才认为可信
            if (classLoader != null && classLoader.getParent() == null) {
                // The class object is passed as receiver, which a static method ignores.
                return "harmony".equals(osBrandMethod.invoke(buildExClass, (Object[]) null));
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 判断当前是否联网，获取不到网络服务或出现异常时返回 true
     *
     * @param paramContext
     * @return
     */
    public static boolean isNetworkConnected(Context paramContext) {
        NetworkInfo localNetworkInfo = null;
        try {
            ConnectivityManager manager =
                    (ConnectivityManager)
                            paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return true;
            }
            localNetworkInfo = manager.getActiveNetworkInfo();
            if (localNetworkInfo != null) {
                AnalysisLog.d("isNetworkConnected+ isConnected ", "" + localNetworkInfo.isConnected());
            } else {
                AnalysisLog.d("isNetworkConnected", "networkInfo is null ");
            }
            // Only here can the method return false: an active network must exist and be connected
            // to return true.
            return (localNetworkInfo != null) && localNetworkInfo.isConnected();
        } catch (Exception e) {
            AnalysisLog.d("isNetworkConnected", Log.getStackTraceString(e));
        }

        return true;
    }

    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context paramContext) {
        boolean result = false;
        AppOpsManager appOpsManager =
                (AppOpsManager) paramContext.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo applicationInfo = paramContext.getApplicationInfo();
        String pkg = paramContext.getApplicationContext().getPackageName();
        // Holds the app's uid, which is passed as the uid argument of checkOpNoThrow.
        int targetSdkVersion = applicationInfo.uid;
        Class<?> appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod =
                    appOpsClass.getMethod(
                            CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue =
                    appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            // The field is static, so the argument to get is ignored; its value is the op code
            // passed to checkOpNoThrow.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any reflection failure leaves result false.
            result = ((int)checkOpNoThrowMethod.invoke(appOpsManager, value, targetSdkVersion, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            AnalysisLog.d("isNotificationEnabled", Log.getStackTraceString(e));

        }
        return result;
    }

    /**
     * Checks five fixed directories for an su file and caches the answer, so a change after the
     * first call is not seen until the process restarts.
     */
    public static boolean isRootSystem() {
        if (systemRootState == kSystemRootStateEnable) {
            return true;
        } else if (systemRootState == kSystemRootStateDisable) {
            return false;
        }
        File f = null;
        final String kSuSearchPaths[] = {
                "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"
        };
        try {
            for (int i = 0; i < kSuSearchPaths.length; i++) {
                f = new File(kSuSearchPaths[i] + "su");
                if (f != null && f.exists()) {
                    systemRootState = kSystemRootStateEnable;
                    return true;
                }
            }
        } catch (Exception e) {
            AnalysisLog.d("isRootSystem", Log.getStackTraceString(e));
        }
        // Also reached after an exception, so a failed probe is cached as not rooted.
        systemRootState = kSystemRootStateDisable;
        return false;
    }

    /**
     * Returns true when no app can handle a dial intent or when any Build value matches a known
     * emulator marker; the dial check runs first and always.
     */
    public static boolean isSimulator(Context context) {
        boolean useable = true;
        Intent localIntent =  new Intent();
        localIntent.setData(Uri.parse("tel:" + "1234567899"));
        localIntent.setAction("android.intent.action.DIAL");
        useable = (localIntent.resolveActivity(context.getPackageManager()) != null);
        // 是模拟器
        if (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("MuMu")
                || Build.MODEL.contains("virtual")
                || Build.SERIAL.equalsIgnoreCase("android")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || !useable) return true;
        return false;
    }

    public static boolean isVpnUsed() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();

            if (networkInterfaces != null) {
                List<NetworkInterface> nilist = Collections.list(networkInterfaces);
                for (NetworkInterface ni : nilist) {
                    if (ni.isUp()) {
                        if (ni.getInterfaceAddresses().size() != 0) {
                            // Only interfaces that are up and have at least one address count, and
                            // only the names tun0 and ppp0 are recognised.
                            if ("tun0".equals(ni.getName()) || "ppp0".equals(ni.getName())) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        } catch (Throwable t) {

            AnalysisLog.d("isVpnUsed", Log.getStackTraceString(t));
        }

        // Reached when the interface enumeration is null or any call throws, so failure reads as
        // no VPN.
        return false;
    }

    public static boolean isWifiConnect(Context paramContext) {
        ConnectivityManager localConnectivityManager =
                (ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (localConnectivityManager == null) {
            return false;
        }
        NetworkInfo localNetworkInfo =
                localConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Checks the Wi-Fi network specifically, so it can be true even when another network is
        // the active default.
        return localNetworkInfo != null && localNetworkInfo.isConnected();
    }

    public static void setBattery(String battery) {
        // Null or empty input is ignored and the previous level kept.
        if (!TextUtils.isEmpty(battery)) {
            mBattery = battery;
        }
    }

    public static boolean setInstalled(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("stats_install", true);
        return editor.commit();
    }

    public static String time2Date(long time, String format) {
        // Uses the default locale and time zone; an invalid pattern makes the constructor throw
        // IllegalArgumentException, and time is milliseconds since the epoch.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(time);
        String result = sdf.format(date);
        return result;
    }

    public static final String toBase64fromString(String str) {
        String encode = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
        // DEFAULT inserts line breaks into long output, and stripping them keeps the result on one
        // line; "hi" becomes "aGk=".
        encode = encode.replace("\n", "").replace(" ", "");
        return encode;
    }

    /** 读取 wlan0 的 MAC 地址 */
    private static String getMacAddress() {
        String strMacAddr = null;
        java.lang.Process p = null;
        try {
            p = Runtime.getRuntime().exec("cat" + "/sys/class/net/wlan0/address");
            InputStreamReader re = new InputStreamReader(p.getInputStream());
            LineNumberReader input = new LineNumberReader(re);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    strMacAddr = line.trim();
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return strMacAddr;
    }
}
