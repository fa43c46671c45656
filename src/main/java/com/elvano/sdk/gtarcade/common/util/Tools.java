/*
 * Static helpers shared across the SDK: resource and manifest lookups, JSON conversion, request
 * completion and MD5 signing, device identifiers, window and keyboard handling, guest storage,
 * input checks, and config switches that decide which login and upgrade buttons appear. A request
 * is built by completeQueue adding the language and time zone, then completeRequest adding the
 * game fields, sdk_version and time, and last of all the sign over every body parameter already
 * present. The switches read the config held by SdkManager and SdkConfig on each call, so they
 * follow whatever config is loaded at that moment.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

import com.elvano.analysis.internal.OpenIdUtils;
import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.view.InputLayoutNew;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.CountryResponse;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.init.InitManager;
import com.google.gson.Gson;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 公共方法类
 */
public final class Tools {

    /**
     * The group name that both notch-screen preference reads pass to PreferenceTools.
     */
    private static final String NOTCH_SCREEN = "notch_screen";

    // ---------------------------------------------------------------- resources

    public static String getString(Context context, String key) {
        // Returns "" instead of null when the language table has no entry, so callers can show the
        // result directly.
        String text = LanguageReader.getInstance().getString(context, key);
        return TextUtils.isEmpty(text) ? "" : text;
    }

    /** Integer resource by name; 0 when it is missing. */
    public static int getInteger(Context context, String name, String type) {
        // getIdentifier gives 0 for an unknown name, and that 0 is passed on instead of throwing.
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        return id == 0 ? 0 : context.getResources().getInteger(id);
    }

    /** Colour resource by name; 0 (transparent) when it is missing. */
    public static int getColor(Context context, String name, String type) {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        return id == 0 ? 0 : context.getResources().getColor(id, null);
    }

    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            // Returns "" when the package lookup fails.
            return String.valueOf(context.getPackageManager().getApplicationLabel(info));
        } catch (Exception e) {
            return "";
        }
    }

    public static Drawable getAppIcon(Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (Exception e) {
            return null;
        }
    }

    /** Meta-data value from the manifest; "" when absent. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data may be a number or a boolean; String.valueOf turns an integer 123 into
            // "123".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String readAssert(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            // The file is read with one read into a buffer sized by available(); on any failure
            // the result is "", which GtaHosts treats as an empty map.
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();
            return new String(buffer, "utf-8");
        } catch (Exception e) {
            GtaLog.d("读取assets文件报错 = " + e);
        }
        return "";
    }

    public static <T> T parseJson(String json, Class<T> clasz) {
        try {
            // Returns null when the JSON is malformed or does not fit the class, so callers must
            // check for null.
            return new Gson().fromJson(json, clasz);
        } catch (Exception e) {
            GtaLog.d("gson解析报错 = " + e);
        }
        return null;
    }

    public static <T> String toJson(Object obj, Class<T> clasz) {
        try {
            return new Gson().toJson(obj, clasz);
        } catch (Exception e) {
            GtaLog.d("实体转json报错 = " + e);
        }
        return null;
    }

    // ---------------------------------------------------------------- request signing

    /** Signs with the game's app key. */
    public static void completeRequest(RequestParams params) {
        GameConfig config = SdkManager.getInstance().getConfig();
        // Without a loaded game config the sign is made with an empty key.
        completeRequest(params, config == null ? "" : config.getAppKey());
    }

    /**
     * Adds the common game fields and the time, then the sign over every body parameter, made
     * with the given key.
     */
    public static void completeRequest(RequestParams params, String key) {
        // A null params is left untouched and nothing is signed.
        if (params == null) {
            return;
        }
        GameConfig config = SdkManager.getInstance().getConfig();
        // Without a config, app_id, game_id and op_id are left out, but sdk_version, time and sign
        // are still added.
        if (config != null) {
            params.addBodyParameter("app_id", config.getAppId());
            params.addBodyParameter("game_id", config.getGameId());
            params.addBodyParameter("op_id", config.getOpId());
        }
        params.addBodyParameter("sdk_version", SdkManager.getVersion());
        // Time is in whole seconds since the epoch.
        params.addBodyParameter("time", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign must be added last: it covers only the parameters present when getSign runs,
        // and it is not part of its own input.
        params.addBodyParameter("sign", getSign(params, key));
    }

    /** Adds the language and time zone the server answers in. */
    public static void completeQueue(RequestParams params) {
        Context context = InitManager.getInstance().getContext();
        // Falls back to "en" when the SDK has no context yet.
        params.addBodyParameter("lang", context == null ? "en" : LanguageReader.getInstance().getLanguage(context));
        params.addBodyParameter("time_zone", getTimeZone());
    }

    public static void completeRequestLang(RequestParams params) {
        // Language and time zone go in first so that the sign made by completeRequest also covers
        // them.
        completeQueue(params);
        completeRequest(params);
    }

    /**
     * MD5 of the sorted "key=value" pairs joined by "&", followed by the key. An empty body gives "".
     */
    public static String getSign(RequestParams params, String key) {
        List<NameValuePair> list = params.getBodyParams();
        if (list == null || list.isEmpty()) {
            return "";
        }
        ArrayList<String> sortList = new ArrayList<String>();
        for (NameValuePair pair : list) {
            // Entries with an empty name are skipped and so are not part of the sign.
            if (!TextUtils.isEmpty(pair.getName())) {
                sortList.add("&" + pair.getName() + "=" + pair.getValue());
            }
        }
        // Sorting the "&name=value" strings orders them by name, and by value where a name
        // repeats. With a=1, b=2 and key k, the input is "a=1&b=2k".
        Collections.sort(sortList);
        StringBuilder builder = new StringBuilder();
        for (String s : sortList) {
            builder.append(s);
        }
        // substring(1) drops the leading "&" of the first pair; a null key counts as empty.
        return CryptUtils.getMD5(builder.substring(1) + (key == null ? "" : key));
    }

    /** Reports a request that timed out. */
    public static void sendTimeout(Context context, String type) {
        // The context is not used; the type is sent as text, so a null type becomes "null".
        GtaMonitorUtils.getInstance().reportMonitor("RequestTimeout", "请求超时", -1, String.valueOf(type));
    }

    // ---------------------------------------------------------------- device

    public static String getAndroidVerion() {
        String release = Build.VERSION.RELEASE;
        // Uses "1.0" when the release string is empty, e.g. giving "Android 1.0".
        return "Android " + (TextUtils.isEmpty(release) ? "1.0" : release);
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return tz == null ? "" : tz.getID();
    }

    /** "<uuid from build fields>_<android id or 0>_0". */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            androidId = "0";
        }
        String seed = "35" + Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        // The build-field hash fills the high bits and the Android id hash the low bits, so the
        // same device and Android id always give the same text.
        return new UUID(seed.hashCode(), androidId.hashCode()).toString() + "_" + androidId + "_0";
    }

    /** A device id kept in preferences once made. */
    public static String getUuid(Context context) {
        String uuid = PreferenceTools.getString(context, "gta_uuid", true);
        if (TextUtils.isEmpty(uuid)) {
            // A random id is made only the first time; every later call returns the stored one.
            uuid = UUID.randomUUID().toString();
            PreferenceTools.saveString(context, "gta_uuid", uuid, true);
        }
        return uuid;
    }

    public static String getShumeiId(Context context) {
        return OpenIdUtils.getInstance().getShumeiId(context);
    }

    public static String getElvanoId(Context context) {
        return OpenIdUtils.getInstance().getElvanoId(context);
    }

    public static String getCpsId(Context context) {
        String cps = getMetaData(context, "CPS_ID");
        // "0" stands for no CPS_ID in the manifest.
        return TextUtils.isEmpty(cps) ? "0" : cps;
    }

    public static String getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("device_id", getDeviceId(context));
            info.put("os", getAndroidVerion());
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("package_name", context.getPackageName());
            info.put("time_zone", getTimeZone());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    /** Storage permission, needed below Android 10 only. */
    public static boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT >= 29 || context.checkCallingOrSelfPermission(
                "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    public static String printKeyHash(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                Signature signature = packageInfo.signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // With Base64.DEFAULT the text ends with a line break. The result is null when the
                // package has no signatures or the lookup fails.
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                GtaLog.d("KeyHash = " + keyHash);
                return keyHash;
            }
        } catch (Exception e) {
            GtaLog.d("KeyHash = " + e);
        }
        return null;
    }

    /** The signing certificate's SHA1, as colon separated upper-case hex. */
    public static String printSHA1(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed; any failure gives null.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(packageInfo.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // A colon goes before every byte except the first, e.g. 0x0A, 0xFF gives "0A:FF".
                // Locale.US keeps the hex digits ASCII.
                hex.append(hex.length() == 0 ? "" : ":").append(String.format(Locale.US, "%02X", b));
            }
            GtaLog.d("SHA1 = " + hex);
            return hex.toString();
        } catch (Exception e) {
            GtaLog.d("SHA1 = " + e);
        }
        return null;
    }

    /** true: the game runs in landscape (orientation 0 or 6, or no config yet). */
    public static boolean screenOrientation() {
        return OrientationTools.getGameOrientation();
    }

    public static boolean isObtainNotchScreen(Context context) {
        return PreferenceTools.getBoolean(context, NOTCH_SCREEN, "gta_sdk_obtain_notch_screen");
    }

    public static boolean isNotchScreen(Context context) {
        return PreferenceTools.getBoolean(context, NOTCH_SCREEN, "gta_sdk_notch_screen");
    }

    public static boolean isAndroidPNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // Root insets are null while the decor view is not attached, which counts as no notch.
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's token closes the keyboard whichever view has focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static void hideSystemUI(Activity activity) {
        // The sticky immersive flag lets a swipe show the bars for a moment, after which they hide
        // again without further calls.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void openUrlInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-Activity context start the browser; when no app can open the URL the
        // error is logged and nothing else happens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            GtaLog.d("openUrlInBrowser: " + e);
        }
    }

    // ---------------------------------------------------------------- guest account on storage

    public static Account getSDGuestAccount(Context context) {
        Account account = SDCardUtils.getNewGuestAccount(context);
        // The newer guest store takes priority; the older one is read only when the newer holds
        // nothing.
        return account != null ? account : SDCardUtils.getGuestAccount(context);
    }

    public static boolean setGuestAccountToSD(Context context, User user) {
        return SDCardUtils.saveGuestUser(context, user);
    }

    public static boolean setUpdateSDGuestAccount(Context context, User user) {
        return SDCardUtils.saveGuestUser(context, user, true);
    }

    /** Deletes the stored guest file when it holds that guest. */
    public static boolean deleteGuest(Context context, String guestName) {
        Account account = getSDGuestAccount(context);
        // Nothing is deleted for a null name or a name that differs from the stored guest.
        if (account == null || guestName == null || !guestName.equals(account.getUsername())) {
            return false;
        }
        // The non-short-circuit | runs both deletes, and the result is true if either store was
        // removed.
        return SDCardUtils.deleteGuestNew(context) | SDCardUtils.deleteGuest(context);
    }

    // ---------------------------------------------------------------- input checks

    /** An account is an e-mail address. */
    public static boolean isAccountLegitimate(String account) {
        return !TextUtils.isEmpty(account) && android.util.Patterns.EMAIL_ADDRESS.matcher(account.trim()).matches();
    }

    public static boolean isAccountLegitimate(Context context, String account) {
        boolean ok = isAccountLegitimate(account);
        if (!ok) {
            ToastUtils.show(context, getString(context, "gta_account_error"));
        }
        return ok;
    }

    /** 6 to 20 letters, digits or symbols, no blanks. */
    public static boolean isPswLegitimate(Context context, String password) {
        boolean ok = isPswLegitimateEx(password);
        if (!ok) {
            ToastUtils.show(context, getString(context, "gta_password_error"));
        }
        return ok;
    }

    public static boolean isPswLegitimateEx(Context context, String password) {
        return isPswLegitimate(context, password);
    }

    public static boolean isPswLegitimateEx(InputLayoutNew layout) {
        return isPswLegitimateEx(layout.getText());
    }

    private static boolean isPswLegitimateEx(String password) {
        // Only printable ASCII from 0x21 to 0x7e counts, so a space or any non-ASCII letter fails,
        // as does null. "abc12" is too short and "abc 123" has a blank.
        return password != null && password.matches("[\\x21-\\x7e]{6,20}");
    }

    // ---------------------------------------------------------------- config switches

    private static GameConfig config() {
        return SdkManager.getInstance().getConfig();
    }

    private static boolean isOn(InitConfig initConfig) {
        // Only the exact value "1" is on; "true", " 1", a missing entry or a null value are off.
        return initConfig != null && "1".equals(initConfig.getValue());
    }

    public static boolean isUserBrowser() {
        return isOn(SdkConfig.getInstance().getUseBrowser());
    }

    public static boolean isUseBrowserPay() {
        return isOn(SdkConfig.getInstance().getUseBrowserPay());
    }

    public static boolean isGeeTestRegisterCaptcha() {
        return isOn(SdkConfig.getInstance().getRegisterCaptchaStatus());
    }

    public static boolean isGeeTestRegisterCaptchaUZ() {
        InitConfig type = SdkConfig.getInstance().getRegisterCaptchaType();
        // Needs the captcha switch on and the type "UZ" in any case.
        return isGeeTestRegisterCaptcha() && type != null && "UZ".equalsIgnoreCase(type.getValue());
    }

    public static boolean isOpenDeviceIdLogin() {
        return isOn(SdkConfig.getInstance().getOpenDeviceIdLogin());
    }

    public static boolean isOpenGuestBindDeviceId() {
        return isOn(SdkConfig.getInstance().getOpenGuestBindDeviceId());
    }

    public static boolean isGoogleRecommende() {
        return isOn(SdkConfig.getInstance().getGoogleRecommende());
    }

    /** The game's choice, unless the guest login comes from a third-party screen. */
    public static boolean isGuestLoginShowLoading(boolean isOauthGuestLogin) {
        // With no config loaded the loading screen is shown.
        return !isOauthGuestLogin && (config() == null || config().isGuestLoginLoading());
    }

    public static boolean isSawaLoginModel() {
        // Only a value of exactly 1 selects this mode; no config means false.
        return config() != null && config().getIsLoginModel() == 1;
    }

    /** The EU region choice comes first when the game asks for it and the player is in an EU country. */
    public static boolean isJumpEU() {
        CountryResponse.InitCountry country = SdkConfig.getInstance().getEuCountry();
        // All four conditions must hold; a missing config or a missing country gives false.
        return config() != null && config().isShowEUCompliance() && country != null && country.getIs_show() == 1;
    }

    /** The general user agreement is switched on in the config. */
    public static boolean isJumpGta() {
        return isOn(SdkConfig.getInstance().getIsOpenGdpr());
    }

    /** The general user agreement must still be agreed to. */
    public static boolean judgeGtaAgreementCode(Context context) {
        // Reads the stored agree flag, so after the player has agreed this stays false even though
        // the switch is on.
        return isJumpGta() && !PreferenceTools.getBoolean(context, "gta_agreement_data", "agree_gta_agreement");
    }

    public static String userAgreementType(String euCompliance) {
        // A null or empty value is passed on as the text "null".
        return TextUtils.isEmpty(euCompliance) ? "null" : euCompliance;
    }

    public static boolean isShowGtaLogin() {
        // Gtarcade, Facebook and Google buttons show when no config is loaded; Twitter, PGS, DMM
        // and Naver stay hidden then.
        return config() == null || config().isGtarcadeVisibility();
    }

    public static boolean isShowFacebookLogin(Context context) {
        return config() == null || config().isFacebokVisibility();
    }

    public static boolean isShowGoogleLogin(Context context) {
        return config() == null || config().isGoogleVisibility();
    }

    public static boolean isShowTwitterLogin(Context context) {
        return config() != null && config().isTwitterVisibility();
    }

    public static boolean isShowPGSLogin() {
        return config() != null && config().isPGSVisibility();
    }

    public static boolean isUsePGSLoginProcess() {
        // The short-circuit && checks PGS visibility, and so a non-null config, before isPlayGame
        // is read.
        return isShowPGSLogin() && config().isPlayGame();
    }

    public static boolean isShowDmmLogin() {
        return config() != null && !TextUtils.isEmpty(config().getDmmAppId());
    }

    public static boolean isShowNaverLogin() {
        return config() != null && !TextUtils.isEmpty(config().getNaverClientId());
    }

    public static boolean isShowHuaweiLogin() {
        // Both the device maker and the configured channel must be huawei, in any case.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) && config() != null && "huawei".equalsIgnoreCase(config().getChannel());
    }

    /** The VK sign-in needs the app's VK client id resource. */
    public static boolean isShowVKLogin(Context context) {
        return context.getResources().getIdentifier("vk_client_id", "integer", context.getPackageName()) != 0;
    }

    /**
     * Login screen keys in the config's order (LoginMethodOrder, comma separated), or the default
     * order, keeping those that are switched on.
     */
    public static ArrayList<String> getShowLoginBtnList(Context context) {
        ArrayList<String> list = new ArrayList<String>();
        InitConfig order = SdkConfig.getInstance().getLoginMethodOrder();
        // A configured order replaces the default list entirely, so a method left out of it is not
        // shown.
        String names = order != null && !TextUtils.isEmpty(order.getValue()) ? order.getValue()
                : "gtarcade,guest,google,facebook,pgs,dmm,naver,huawei,vk";
        for (String name : names.split(",")) {
            // Names are trimmed and lower-cased, so "Google, guest,google,line" gives at most
            // ["google", "guest"]: the duplicate and the unknown name are dropped.
            name = name.trim().toLowerCase(Locale.US);
            if (!list.contains(name) && isShowLogin(context, name)) {
                list.add(name);
            }
        }
        return list;
    }

    private static boolean isShowLogin(Context context, String name) {
        switch (name) {
            case "gtarcade": return isShowGtaLogin();
            case "guest": return config() == null || config().isEnableGuest();
            case "google": return isShowGoogleLogin(context);
            case "facebook": return isShowFacebookLogin(context);
            case "pgs": return isShowPGSLogin();
            case "dmm": return isShowDmmLogin();
            case "naver": return isShowNaverLogin();
            case "huawei": return isShowHuaweiLogin();
            case "vk": return isShowVKLogin(context);
            // Any name not listed here, twitter included, is never shown.
            default: return false;
        }
    }

    /** Keys of the upgrade buttons whose flag is set; twitter has no button. */
    public static ArrayList<String> getShowUpgradeBtnList(boolean facebook, boolean google, boolean gta,
            boolean twitter, boolean dmm, boolean naver, boolean huawei, boolean vk, boolean pgs) {
        ArrayList<String> list = new ArrayList<String>();
        // The order is fixed here whatever the order of the parameters: gtarcade, google,
        // facebook, pgs, dmm, naver, huawei, vk.
        if (gta) list.add("gtarcade");
        if (google) list.add("google");
        if (facebook) list.add("facebook");
        if (pgs) list.add("pgs");
        if (dmm) list.add("dmm");
        if (naver) list.add("naver");
        if (huawei) list.add("huawei");
        if (vk) list.add("vk");
        return list;
    }
}
