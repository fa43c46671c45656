/*
 * Static helpers shared across the refund SDK: signing request parameters, reading device, locale,
 * app and signing-certificate details, reading manifest metadata and shared preferences, and
 * converting JSON with Gson. completeRequest adds a timestamp and the package name to a
 * RequestParams and then signs it with getSign, so the signature covers both added fields. The is*
 * checks read the SDK name from RefundSdkManager's current config and map it through getType, so
 * their answer depends on that config having been set. Several helpers that read platform data or
 * parse text catch their own exceptions and return a fallback such as "", "0" or null instead of
 * throwing.
 */
package com.elvano.sdk.refund.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.huawei.hms.activity.a_2;
import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.refund.RefundSdkManager;
import com.elvano.sdk.refund.common.RefundLog;
import com.elvano.sdk.refund.config.RefundConfig;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.http.NameValuePair;

/**
 * 公共方法类
 *
 */
public final class Tools {

    /**
     * A null params is ignored with no effect; otherwise three body parameters are appended in a
     * fixed order.
     */
    public static void completeRequest(Context context, RequestParams params, String sKey) {
        if (params == null)
            return;
        // The timestamp is whole seconds, so 12345678 ms becomes "12345". It and package_name must
        // be added before sign, because getSign hashes only the body parameters present when it
        // runs, and sign itself is not yet among them.
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addBodyParameter("package_name", context.getPackageName());
        params.addBodyParameter("sign", getSign(params, sKey));
    }

    /**
     * An empty release string yields "Android 1.0".
     */
    public static String getAndroidVerion() {
        String androidVerision = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(androidVerision)) {
            androidVerision = "1.0";
        }
        return "Android " + androidVerision;
    }

    /**
     * Uses the string resource when the manifest label is a resource id. A label id of 0 means the
     * label is stored as literal text in nonLocalizedLabel. Any exception, including a null
     * nonLocalizedLabel, ends in the empty string.
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String labelName = "";
        try {
            ApplicationInfo applicationInfo = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo;
            int labelId = applicationInfo.labelRes;
            RefundLog.debugLog("labelId = " + labelId);
            if (labelId == 0) {
                labelName = applicationInfo.nonLocalizedLabel.toString();
                RefundLog.debugLog("labelName = " + labelName);
                return labelName;
            }
            String appName = context.getResources().getString(labelId);
            return appName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return labelName;
    }

    /**
     * Reads a manifest meta-data entry as text, using String.valueOf so numeric values also work.
     * An empty key, a missing or empty entry, or an unknown package all give "0".
     */
    public static String getChannelId(Context c, String metaDataKey) {
        if (!TextUtils.isEmpty(metaDataKey)) {
            ApplicationInfo appInfo = null;
            try {
                appInfo = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    Object appIdObj = appInfo.metaData.get(metaDataKey);
                    if (appIdObj != null) {
                        String appId = String.valueOf(appIdObj);
                        if (!TextUtils.isEmpty(appId))
                            return appId;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return "0";
    }

    /**
     * Builds "<pseudo UUID>_<ANDROID_ID>_0", substituting "0" for an empty ANDROID_ID, so an
     * unavailable setting gives "<pseudo UUID>_0_0". The last segment is always the literal 0.
     */
    public static String getDeviceId(Context context) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getUniquePsuedoID());
        buffer.append("_");

        String androidId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            androidId = "0";
        }
        buffer.append(androidId);
        buffer.append("_");

        buffer.append("0");
        RefundLog.debugLog("Tools DeviceId = " + buffer.toString());
        return buffer.toString();
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * Checks the default locale's display name first, so a simplified-Chinese default returns
     * "zh_cn" even if the resources' configuration locale differs. Otherwise it returns the
     * configuration locale's language code in lower case, or "en" if that code is null.
     */
    public static String getLanguage(Context context) {
        String language = null;
        Locale locale = context.getResources().getConfiguration().locale;

        // 系统显示语言为简体中文时固定返回"zh_cn"
        if (!TextUtils.isEmpty(Locale.getDefault().getDisplayName()) && Locale.getDefault().getDisplayName().contains("简体中文")) {
            return "zh_cn";
        }

        language = locale.getLanguage();
        if (language == null) {
            language = "en";
        }
        return language.toLowerCase();
    }

    /**
     * Same lookup as getChannelId but without the empty-key guard; callers get "0" when the
     * package is unknown or the entry is absent or empty.
     */
    public static String getMetaData(Context c, String metaDataKey) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = c.getPackageManager().getApplicationInfo(
                    c.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                Object appIdObj = appInfo.metaData.get(metaDataKey);
                if (appIdObj != null) {
                    String appId = String.valueOf(appIdObj);
                    if (!TextUtils.isEmpty(appId))
                        return appId;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * 计算MD5摘要
     *
     * @return MD5摘要
     */
    public static String getSign(RequestParams params,
                                 String sKey) {
        // Builds the string to sign from every body parameter with a non-empty name, then
        // MD5-hashes it with sKey appended. Example: b=2 and a=1 give "&a=1" and "&b=2", which are
        // joined as "&a=1&b=2", stripped to "a=1&b=2", and hashed as "a=1&b=2" + sKey. A null
        // value is written as "null" by string concatenation, and duplicate names are all kept.
        // With no body parameters the result is "" and nothing is hashed.
        List<NameValuePair> list = params.getBodyParams();
        if (list != null && list.size() > 0) {
            ArrayList<String> sortList = new ArrayList<String>();
            String key = "";
            String value = "";
            for (int i = 0; i < list.size(); i++) {
                key = list.get(i).getName();
                value = list.get(i).getValue();
                if (!TextUtils.isEmpty(key)) {
                    sortList.add("&" + key + "=" + value);
                }
            }

            // Sorting the whole "&name=value" strings makes the order independent of the order the
            // parameters were added. A name that is a prefix of another compares its "=" against
            // the longer name's next character.
            Collections.sort(sortList);

            StringBuffer stringBuffer = new StringBuffer();
            for (String string : sortList) {
                stringBuffer.append(string);
            }
            // substring(1) drops the leading "&" of the first entry.
            RefundLog.debugLog(stringBuffer.substring(1));
            return CryptUtils.getMD5(stringBuffer.substring(1) + sKey);
        }
        return "";
    }

    /**
     * Returns "" when the key is absent from that private preferences file.
     */
    public static String getSpString(Context c, String prefname, String key) {
        return c.getSharedPreferences(prefname, Activity.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Looks up a localized string through LanguageReader and turns null or empty into "".
     */
    public static String getString(Context a, String key) {
        String text = LanguageReader.getInstance().getString(a, key);
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        return "";
    }

    /**
     * Returns the default zone's ID, or "" if there is none.
     */
    public static String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return tz == null ? "" : tz.getID();
    }

    public enum OtherType {
        GTAKO, GTA, GTABOBCAT, GAMA, WGAME, NORTHLAN, WESTLAND, HBUGAME,
        CYBERVOYAGE
    }

    /**
     * Matching is exact and case-sensitive, and the expected spellings differ: "Northlan" and
     * "Hbugame" are mixed case while the rest are upper case, so "NORTHLAN" maps to null. Unknown
     * names and null also give null.
     */
    public static OtherType getType(String name) {
        if ("GTA".equals(name)) {
            return OtherType.GTA;
        }
        if ("GTAKO".equals(name)) {
            return OtherType.GTAKO;
        }
        if ("GAMA".equals(name)) {
            return OtherType.GAMA;
        }
        if ("GTABOBCAT".equals(name)) {
            return OtherType.GTABOBCAT;
        }
        if ("WGAME".equals(name)) {
            return OtherType.WGAME;
        }
        if ("Northlan".equals(name)) {
            return OtherType.NORTHLAN;
        }
        if ("WESTLAND".equals(name)) {
            return OtherType.WESTLAND;
        }
        if ("Hbugame".equals(name)) {
            return OtherType.HBUGAME;
        }
        if ("CYBERVOYAGE".equals(name)) {
            return OtherType.CYBERVOYAGE;
        }
        return null;
    }

    /**
     * Starts from "35", passes 10, each of six Build fields and the builder to a_2.n, then appends
     * PRODUCT's length modulo 10; a 9-character product adds "9". That string's hashCode becomes
     * the UUID's high 64 bits and the serial's hashCode its low 64 bits.
     */
    private static String getUniquePsuedoID() {
        StringBuilder builder = new StringBuilder("35");
        a_2.n(10, Build.BOARD, builder);
        a_2.n(10, Build.BRAND, builder);
        a_2.n(10, Build.CPU_ABI, builder);
        a_2.n(10, Build.DEVICE, builder);
        a_2.n(10, Build.MANUFACTURER, builder);
        a_2.n(10, Build.MODEL, builder);
        String m_szDevIDShort = builder.append(Build.PRODUCT.length() % 10).toString();
        String serial = null;
        try {
            // Reads SERIAL reflectively. A missing field or a null value throws and falls through
            // to the fixed low bits in the catch block.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // 取不到序列号时使用固定值
            return new UUID(m_szDevIDShort.hashCode(), -905839116).toString();
        }
    }

    /**
     * Hides the soft keyboard using the activity's decor view window token with flags 0. Nothing
     * happens if the input method service is null.
     */
    public static void hideKeyboard(Activity a) {
        InputMethodManager imm = (InputMethodManager) a
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(a.getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
        }
    }

    /**
     * Each is* check is false when no config is set or the SDK name is not recognized, since
     * equals on an enum constant returns false for null.
     */
    public static boolean isCyberVoyage() {
        RefundConfig refundConfig = RefundSdkManager.getInstance().getConfig();
        return refundConfig != null &&
                OtherType.CYBERVOYAGE.equals(getType(refundConfig.getSdkName()));
    }

    public static boolean isGama() {
        RefundConfig refundConfig = RefundSdkManager.getInstance().getConfig();
        return refundConfig != null &&
                OtherType.GAMA.equals(getType(refundConfig.getSdkName()));
    }

    public static boolean isGta() {
        RefundConfig refundConfig = RefundSdkManager.getInstance().getConfig();
        return refundConfig != null &&
                OtherType.GTA.equals(getType(refundConfig.getSdkName()));
    }

    public static boolean isGtaBobcat() {
        RefundConfig refundConfig = RefundSdkManager.getInstance().getConfig();
        return refundConfig != null &&
                OtherType.GTABOBCAT.equals(getType(refundConfig.getSdkName()));
    }

    public static boolean isGtaKo() {
        RefundConfig refundConfig = RefundSdkManager.getInstance().getConfig();
        return refundConfig != null &&
                OtherType.GTAKO.equals(getType(refundConfig.getSdkName()));
    }

    public static boolean isHbuGame() {
        RefundConfig refundConfig = RefundSdkManager.getInstance().getConfig();
        return refundConfig != null &&
                OtherType.HBUGAME.equals(getType(refundConfig.getSdkName()));
    }

    public static boolean isNorthLan() {
        RefundConfig refundConfig = RefundSdkManager.getInstance().getConfig();
        return refundConfig != null &&
                OtherType.NORTHLAN.equals(getType(refundConfig.getSdkName()));
    }

    public static boolean isWestLand() {
        RefundConfig refundConfig = RefundSdkManager.getInstance().getConfig();
        return refundConfig != null &&
                OtherType.WESTLAND.equals(getType(refundConfig.getSdkName()));
    }

    public static boolean isWgame() {
        RefundConfig refundConfig = RefundSdkManager.getInstance().getConfig();
        return refundConfig != null &&
                OtherType.WGAME.equals(getType(refundConfig.getSdkName()));
    }

    /**
     * Returns null when Gson throws, the same result as input that decodes to null.
     */
    public static <T> T parseJson(String json, Class<T> clasz) {
        Gson gson = new Gson();

        try {
            return gson.fromJson(json, clasz);
        } catch (Exception e) {
            RefundLog.debugLog("gson解析报错 = " + e.toString());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hashes the first signing certificate with SHA (SHA-1) and Base64-encodes it with DEFAULT
     * flags, which append a line break to the output. Returns null when the package has no
     * signatures or any step throws.
     */
    public static String printKeyHash(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures.length > 0) {
                Signature signature = packageInfo.signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                RefundLog.debugLog("KeyHash = " + keyHash);
                return keyHash;
            }

        } catch (Exception e) {
            RefundLog.debugLog("KeyHash = " + e.toString());
        }
        return null;
    }

    /**
     * Returns the first signing certificate's SHA-1 as upper-case hex pairs joined by colons. An
     * empty signatures array throws on sigs[0] and yields null.
     */
    public static String printSHA1(Context context) {

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);

            Signature sigs[] = packageInfo.signatures;
            byte[] cert = sigs[0].toByteArray();

            // 计算证书的SHA1 hash值
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                // Pads single-digit bytes: 0x0A gives "A", which becomes "0A".
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            // Every byte appended a trailing ":", so the last character is removed: "0A:FF:"
            // becomes "0A:FF".
            String temp = hexString.toString();
            RefundLog.debugLog("SHA1 = " + temp.substring(0, temp.length() - 1));
            return temp.substring(0, temp.length() - 1);
        } catch (Exception e) {
            RefundLog.debugLog("SHA1 = " + e.toString());
        }
        return null;
    }

    /**
     * Reads a file from the app's assets as UTF-8 text and returns "" on any error.
     * Try-with-resources closes the stream in both cases.
     */
    public static String readAssert(Context context, String fileName) {
        try (InputStream inputStream = context.getResources().getAssets()
                    .open(fileName)) {
            // The buffer size comes from available(), and the content is taken by a single read
            // call.
            int size = inputStream.available();

            // Read the entire resource into a local byte buffer.
            byte[] buffer = new byte[size];
            inputStream.read(buffer);

            return new String(buffer, "utf-8");
        } catch (Exception e) {
            RefundLog.debugLog("读取assets文件报错 = " + e.toString());
            e.printStackTrace();
        }
        return "";
    }

    /**
     * commit() writes synchronously and returns whether the write succeeded.
     */
    public static boolean saveSpString(Context c, String prefname, String key, String v) {
        return c.getSharedPreferences(prefname, Activity.MODE_PRIVATE).edit().putString(key, v).commit();
    }

    /**
     * Serializes obj using clasz as the declared type and returns null when Gson throws.
     */
    public static <T> String toJson(Object obj, Class<T> clasz) {
        Gson gson = new Gson();

        try {
            return gson.toJson(obj, clasz);
        } catch (Exception e) {
            RefundLog.debugLog("实体转json报错 = " + e.toString());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike String.valueOf, this gives null rather than "null" for a null argument.
     */
    public static String toString(Object o) {
        if (o == null) {
            return null;
        }
        return o.toString();
    }

}
