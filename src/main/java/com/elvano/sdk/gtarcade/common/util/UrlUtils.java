/*
 * Builds signed query strings for SDK web pages (general, payment and web shop) and runs simple
 * GET requests on a background thread. Each builder reads the session id, session key and a
 * running "sequence" counter from PreferenceTools and signs a few core fields with Tools.getSign.
 * It appends game, role, device and language fields, writes the advanced counter back, and returns
 * RequestParams.toString(url). All builders share that stored counter, so each call changes the
 * value the next call sends. getLanguage supplies the locale fallback for "lang", and
 * getOpIdFromConfig lets an asset file override the op_id used for payments.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.gtarcade.callback.OnHttpRequestCallback;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.PayConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers only; no state is kept in the class itself, all persistent values live in
 * PreferenceTools.
 */
public final class UrlUtils {

    /**
     * Returns "" without touching the counter when gameConfig is null; otherwise it signs app_id,
     * sequence, sessionId and time in a separate RequestParams and sends the same four values with
     * the result as "ticket".
     */
    public static String getExternalLinkParams(Context context, String url, GameConfig gameConfig) {
        if (null == gameConfig) {
            return "";
        }

        RequestParams reqParams = new RequestParams();
        // The stored counter is read, raised by one, sent, and saved back as that same value:
        // stored 5 sends and saves 6.
        int sequence = PreferenceTools.getInt(context, "sequence");
        sequence += 1;
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String appId = gameConfig.getAppId();
        String sessionId = PreferenceTools.getString(context, "sessionId");
        String sessionKey = PreferenceTools.getString(context, "sessionKey");

        // 获取sign及ticket
        RequestParams signParams = new RequestParams();
        signParams.addBodyParameter("app_id", appId);
        signParams.addBodyParameter("sequence", String.valueOf(sequence));
        signParams.addBodyParameter("sessionId", sessionId);
        signParams.addBodyParameter("time", time);

        // The session key is only the signing key and is never added to the query itself.
        String sign = Tools.getSign(signParams, sessionKey);

        reqParams.addBodyParameter("app_id", appId);
        reqParams.addBodyParameter("sessionId", sessionId);
        reqParams.addBodyParameter("sequence", String.valueOf(sequence));
        reqParams.addBodyParameter("time", time);
        reqParams.addBodyParameter("ticket", sign);

        // Saved only after the sign is built, so the saved value is the one just sent.
        PreferenceTools.saveInt(context, "sequence", sequence);
        return reqParams.toString(url);
    }

    /**
     * Unlike the external-link builder, the ticket here covers only sequence, app_id and
     * sessionId, because only those three are in params when getSign runs; every field added later
     * is outside the sign and carries no time stamp.
     */
    public static String getParams(Context context, String url, GameConfig gameConfig) {
        if (null == gameConfig) {
            return "";
        }
        RequestParams params = new RequestParams();

        int sequence = PreferenceTools.getInt(context, "sequence");
        params.addBodyParameter("sequence", String.valueOf(sequence + 1));
        params.addBodyParameter("app_id", gameConfig.getAppId());
        params.addBodyParameter("sessionId",
                PreferenceTools.getString(context, "sessionId"));

        // Anything moved above this call would change the ticket, so keep the order of the first
        // three fields.
        String sign =
                Tools.getSign(params, PreferenceTools.getString(context, "sessionKey"));
        // 需要用到图片上传
        params.addBodyParameter("sdk_picUpload", "1");

        params.addBodyParameter("ticket", sign);
        params.addBodyParameter("os", Uri.encode(Tools.getAndroidVerion(), "UTF-8"));
        params.addBodyParameter("device_name", Uri.encode(Tools.getDeviceName(), "UTF-8"));

        String serverName = gameConfig.getServerName();
        if (!TextUtils.isEmpty(serverName)) {
            params.addBodyParameter("server_name", Uri.encode(serverName, "UTF-8"));
        }
        String roleName = gameConfig.getRoleName();
        if (!TextUtils.isEmpty(roleName)) {
            params.addBodyParameter("role_name", Uri.encode(roleName, "UTF-8"));
        }
        String timeZone = Tools.getTimeZone();
        if (!TextUtils.isEmpty(timeZone)) {
            params.addBodyParameter("time_zone", Uri.encode(timeZone, "UTF-8"));
        }

        String serverId = gameConfig.getServerId();
        if (!TextUtils.isEmpty(serverId)) {
            params.addBodyParameter("server_id", Uri.encode(serverId, "UTF-8"));
        }

        String roleId = gameConfig.getRoleId();
        if (!TextUtils.isEmpty(roleId)) {
            params.addBodyParameter("role_id", Uri.encode(roleId, "UTF-8"));
        }

        String gameId = gameConfig.getGameId();
        if (!TextUtils.isEmpty(gameId)) {
            params.addBodyParameter("game_id", Uri.encode(gameId, "UTF-8"));
        }

        // 游戏等级
        int grade = gameConfig.getGrade();
        // -1 marks an unset grade and leaves the field out; any other value, including 0, is sent.
        if (grade != -1) {
            params.addBodyParameter("grade", Uri.encode(String.valueOf(grade), "UTF-8"));
        }

        String opId = gameConfig.getOpId();
        if (!TextUtils.isEmpty(opId)) {
            params.addBodyParameter("op_id", opId);
        }

        int vipGrade = gameConfig.getVipGrade();
        if (vipGrade != -1) {
            params.addBodyParameter("vip_grade", Uri.encode(String.valueOf(vipGrade), "UTF-8"));
        }

        // 第三方登录的支持
        params.addBodyParameter("isSupportGoogle", gameConfig.isGoogleVisibility() ? "0" : "1");
        // As with Google just above, a visible login button is sent as "0" and a hidden one as
        // "1".
        params.addBodyParameter("isSupportTwitter", gameConfig.isTwitterVisibility() ? "0" : "1");
        params.addBodyParameter("isSupportFacebook", gameConfig.isFacebokVisibility() ? "0" : "1");

        // A stored language directory wins and is also pushed into the LanguageReader singleton as
        // a side effect; only when it is empty does the device locale from getLanguage supply
        // "lang", and if that is empty too, no "lang" is sent.
        String mAppLangPath = PreferenceTools.getString(context, "language_dir");
        if (!TextUtils.isEmpty(mAppLangPath)) {
            LanguageReader.getInstance().setPath(mAppLangPath);
            params.addBodyParameter("lang", Uri.encode(mAppLangPath, "UTF-8"));
        } else {
            String language = getLanguage(context);
            if (!TextUtils.isEmpty(language)) {
                params.addBodyParameter("lang", Uri.encode(language, "UTF-8"));
            }

        }

        params.addBodyParameter("version", "2");
        params.addBodyParameter("gta_version_android", "3.6.6");

        // The sent value was stored + 1 but the saved value is stored + 2: with stored 5 this call
        // sends 6 and saves 7, so the next caller sends 8.
        sequence += 2;
        PreferenceTools.saveInt(context, "sequence", sequence);// 保存sequence
        return params.toString(url);
    }

    /**
     * 获取支付参数串
     */

    public static String getPayParams(Context context, String url, PayConfig payConfig,
                                      GameConfig gameConfig) {
        // Full payment query, product fields included.
        return getPayParams(context, url, payConfig, gameConfig, false);
    }

    /**
     * Returns "" when either config is null, before the counter is read. The signing and counter
     * steps match getParams: the ticket covers sequence, app_id and sessionId, and the counter is
     * saved as stored + 2.
     */
    public static String getPayParams(Context context, String url, PayConfig payConfig,
                                      GameConfig gameConfig, boolean isSend) {
        if (null == payConfig || null == gameConfig) {
            return "";
        }
        RequestParams params = new RequestParams();

        int sequence = PreferenceTools.getInt(context, "sequence");
        params.addBodyParameter("sequence", String.valueOf(sequence + 1));
        params.addBodyParameter("app_id", gameConfig.getAppId());
        params.addBodyParameter("sessionId",
                PreferenceTools.getString(context, "sessionId"));

        String sign =
                Tools.getSign(params, PreferenceTools.getString(context, "sessionKey"));

        // 需要用到图片上传
        params.addBodyParameter("sdk_picUpload", "1");

        params.addBodyParameter("ticket", sign);
        params.addBodyParameter("os", Tools.getAndroidVerion());
        params.addBodyParameter("device_name", Uri.encode(Tools.getDeviceName(), "UTF-8"));

        String roleName = gameConfig.getRoleName();
        if (!TextUtils.isEmpty(roleName)) {
            params.addBodyParameter("role_name", Uri.encode(roleName, "UTF-8"));
        }
        String timeZone = Tools.getTimeZone();
        if (!TextUtils.isEmpty(timeZone)) {
            params.addBodyParameter("time_zone", Uri.encode(timeZone, "UTF-8"));
        }

        String gameId = gameConfig.getGameId();
        if (!TextUtils.isEmpty(gameId)) {
            params.addBodyParameter("game_id", gameId);
        }

        // 游戏等级
        int grade = gameConfig.getGrade();
        if (grade != -1) {
            params.addBodyParameter("grade", Uri.encode(String.valueOf(grade), "UTF-8"));
        }

        int vipGrade = gameConfig.getVipGrade();
        if (vipGrade != -1) {
            params.addBodyParameter("vip_grade", Uri.encode(String.valueOf(vipGrade), "UTF-8"));
        }

        String mAppLangPath = PreferenceTools.getString(context, "language_dir");
        if (!TextUtils.isEmpty(mAppLangPath)) {
            LanguageReader.getInstance().setPath(mAppLangPath);
            params.addBodyParameter("lang", Uri.encode(mAppLangPath, "UTF-8"));
        }

        params.addBodyParameter("gta_version_android", "3.6.6");

        params.addBodyParameter("is_topup", "1");
        params.addBodyParameter("cps_id", Tools.getCpsId(context)); // 代表渠道的CPS号

        // With isSend true, product_id, price, price_name and product_desc are left out, while
        // order_id and extra below are still sent whenever non-empty.
        if (!isSend) {
            if (!TextUtils.isEmpty(payConfig.product_id)) {
                params.addBodyParameter("product_id", Uri.encode(payConfig.product_id, "UTF-8"));
            }
            if (!TextUtils.isEmpty(payConfig.price)) {
                params.addBodyParameter("price", payConfig.price);
            }
            if (!TextUtils.isEmpty(payConfig.priceName)) {
                params.addBodyParameter("price_name", payConfig.priceName);
            }
            if (!TextUtils.isEmpty(payConfig.productDesc)) {
                params.addBodyParameter("product_desc",
                        Uri.encode(payConfig.productDesc, "UTF-8"));
            }

        }
        // order_id and extra are added as given, without Uri.encode, unlike product_id and
        // product_desc.
        if (!TextUtils.isEmpty(payConfig.orderId)) {
            params.addBodyParameter("order_id", payConfig.orderId);
        }
        if (!TextUtils.isEmpty(payConfig.extra)) {
            params.addBodyParameter("extra", payConfig.extra);
        }
        // 优先使用配置文件中的op_id
        String opId = getOpIdFromConfig(context);
        // An op_id found in the asset config takes priority; gameConfig's value is used only when
        // the asset lookup returns "".
        if (TextUtils.isEmpty(opId)) {
            opId = gameConfig.getOpId();
        }
        if (!TextUtils.isEmpty(opId)) {
            params.addBodyParameter("op_id", opId);
        }
        String serverName = gameConfig.getServerName();
        if (!TextUtils.isEmpty(serverName)) {

            params.addBodyParameter("server_name", Uri.encode(serverName, "UTF-8"));
        }
        String serverId = gameConfig.getServerId();
        if (!TextUtils.isEmpty(serverId)) {
            params.addBodyParameter("server_id", Uri.encode(serverId, "UTF-8"));
        }

        String roleId = gameConfig.getRoleId();
        if (!TextUtils.isEmpty(roleId)) {
            params.addBodyParameter("role_id", Uri.encode(roleId, "UTF-8"));
        }
        // Same stored + 2 step as getParams: stored 10 sends 11 and saves 12.
        sequence += 2;
        PreferenceTools.saveInt(context, "sequence", sequence);
        return params.toString(url);
    }

    /**
     * Two signatures are produced: a "ticket" from sessionKey over sequence, app_id, sessionId and
     * time, and a "sign" over the shop fields built after it; the counter advances by one as in
     * getExternalLinkParams.
     */
    public static String getWebShopParams(Context context, String url, GameConfig gameConfig) {
        if (null == gameConfig) {
            return "";
        }
        RequestParams signParams = new RequestParams();
        RequestParams params = new RequestParams();
        int sequence = PreferenceTools.getInt(context, "sequence");
        sequence += 1;
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        signParams.addBodyParameter("sequence", String.valueOf(sequence));
        signParams.addBodyParameter("app_id", gameConfig.getAppId());
        signParams.addBodyParameter("sessionId",
                PreferenceTools.getString(context, "sessionId"));
        signParams.addBodyParameter("time", time);

        // The ticket is the first entry in params, so it also falls inside the second signature
        // below.
        String sign =
                Tools.getSign(signParams, PreferenceTools.getString(context, "sessionKey"));
        params.addBodyParameter("ticket", sign);

        String gameId = gameConfig.getGameId();
        if (!TextUtils.isEmpty(gameId)) {
            params.addBodyParameter("game_id", Uri.encode(gameId, "UTF-8"));
        }

        String opId = gameConfig.getOpId();
        if (!TextUtils.isEmpty(opId)) {
            params.addBodyParameter("op_id", opId);
        }
        String serverId = gameConfig.getServerId();
        if (!TextUtils.isEmpty(serverId)) {
            params.addBodyParameter("server_id", Uri.encode(serverId, "UTF-8"));
        }
        String roleId = gameConfig.getRoleId();
        if (!TextUtils.isEmpty(roleId)) {
            params.addBodyParameter("role_id", Uri.encode(roleId, "UTF-8"));
        }

        String mAppLangPath = PreferenceTools.getString(context, "language_dir");
        if (!TextUtils.isEmpty(mAppLangPath)) {
            LanguageReader.getInstance().setPath(mAppLangPath);
            params.addBodyParameter("lang", Uri.encode(mAppLangPath, "UTF-8"));
        } else {
            String language = getLanguage(context);
            if (!TextUtils.isEmpty(language)) {
                params.addBodyParameter("lang", Uri.encode(language, "UTF-8"));
            }

        }

        params.addBodyParameter("time", time);
        params.addBodyParameter("shop_app", "sdkandroid");
        // Signs only what params holds now: ticket, the optional game_id, op_id, server_id,
        // role_id and lang, plus time and shop_app. Every field added after this line is outside
        // this sign, so moving a field across this line changes the sign's value.
        params.addBodyParameter("sign", Tools.getSign(params, "SHOP_SIGN_KEY_PLACEHOLDER"));

        String serverName = gameConfig.getServerName();
        if (!TextUtils.isEmpty(serverName)) {
            params.addBodyParameter("server_name", Uri.encode(serverName, "UTF-8"));
        }

        String roleName = gameConfig.getRoleName();
        if (!TextUtils.isEmpty(roleName)) {
            params.addBodyParameter("role_name", Uri.encode(roleName, "UTF-8"));
        }

        params.addBodyParameter("device_name", Uri.encode(Tools.getDeviceName(), "UTF-8"));
        params.addBodyParameter("os", Uri.encode(Tools.getAndroidVerion(), "UTF-8"));

        // app_id, sessionId and sequence are repeated here because so far they were only in
        // signParams, which is never sent.
        params.addBodyParameter("app_id", gameConfig.getAppId());
        params.addBodyParameter("sessionId",
                PreferenceTools.getString(context, "sessionId"));
        params.addBodyParameter("sequence", String.valueOf(sequence));

        // Saved as stored + 1, the same value sent above.
        PreferenceTools.saveInt(context, "sequence", sequence);
        return params.toString(url);
    }

    /**
     * Returns the device language in lower case, with "_cn" appended for Chinese when the country
     * resolves to China, or null when the locale has no language. Examples: en_US gives "en";
     * zh_CN gives "zh_cn"; zh_TW gives just "zh", because only "cn" is ever appended.
     */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String mLanguage, mCountry;
        mLanguage = locale.getLanguage();
        if (!TextUtils.isEmpty(mLanguage)) {
            mLanguage = mLanguage.toLowerCase();
        } else {
            mLanguage = null;
        }
        mCountry = locale.getCountry();
        if (!TextUtils.isEmpty(mCountry)) {
            mCountry = mCountry.toLowerCase();
        } else {
            mCountry = null;
        }
        GtaLog.d("DisplayName = " + locale.getDisplayName());
        // getDisplayName() is written in the default locale's own language, so these Chinese-text
        // checks only match on a Chinese-language device; on other devices the country code read
        // above is used. The later checks run after this one and override it, so a display name
        // with both "中文" and "繁體中文" ends as "tw".
        if (!TextUtils.isEmpty(locale.getDisplayName())
                && locale.getDisplayName().contains("中文")) {
            if (locale.getDisplayName().contains("中国")) {
                mCountry = "cn";
            } else {
                mCountry = "tw";
            }
        }
        if (!TextUtils.isEmpty(locale.getDisplayName())
                && locale.getDisplayName().contains("简体中文")) {
            mCountry = "cn";
        }
        if (!TextUtils.isEmpty(locale.getDisplayName())
                && locale.getDisplayName().contains("繁體中文")) {
            mCountry = "tw";
        }
        GtaLog.d("mLanguage = " + mLanguage + " ,mCountry = " + mCountry);
        try {
            // A null or empty country skips the suffix; for "cn", only a language containing "zh"
            // gets it.
            if (!TextUtils.isEmpty(mCountry) && mCountry.equals("cn")) {
                if (!TextUtils.isEmpty(mLanguage) && mLanguage.contains("zh")) {
                    mLanguage = mLanguage + "_" + mCountry;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mLanguage;
    }

    /**
     * Returns at once; the callback runs on the new worker thread, not the caller's thread. It
     * gets the whole body on success and "" on any failure.
     */
    public static void httpRequest(final String url, final Map<String, String> headerMap,
                                   final OnHttpRequestCallback listener) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                GtaLog.i("httpRequest:request start mUrl：" + url);
                BufferedReader reader = null;
                HttpURLConnection connection = null;
                // Set just before the success callback, so if the listener itself throws, the
                // Throwable branch does not call it a second time with "".
                boolean delivered = false;
                try {
                    URL requrl = new URL(url);
                    connection = (HttpURLConnection) requrl.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // A null headerMap throws here, which the Throwable branch turns into
                    // onResult("").
                    for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                    // For an HTTP error status this throws an IOException, so callers see ""
                    // rather than the error body.
                    InputStream in = connection.getInputStream();
                    BufferedReader mReader = new BufferedReader(new InputStreamReader(in));
                    reader = mReader;
                    StringBuilder content = new StringBuilder();
                    String line;
                    // readLine drops line breaks and nothing is put back, so a multi-line body
                    // arrives joined into one line.
                    while ((line = reader.readLine()) != null) {
                        content.append(line);
                    }
                    GtaLog.i("httpRequest:onResult :" + content.toString());
                    delivered = true;
                    listener.onResult(content.toString());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    listener.onResult("");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    listener.onResult("");
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onResult("");
                } catch (Throwable e) {
                    if (!delivered) {
                        listener.onResult("");
                    }
                } finally {
                    // Runs on both paths, after the callback has returned, so the connection stays
                    // open while the listener runs.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    GtaLog.i("httpRequest:request end");
                }
            }
        }).start();
    }

    /**
     * Returns the input unchanged when either argument is empty or the parameter is absent.
     * Otherwise it rebuilds the query without that name: removing "a" from "?a=1&b=2" gives
     * "?b=2".
     */
    public static String removeQueryParam(String url, String queryParamName) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(queryParamName)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String paramValue = uri.getQueryParameter(queryParamName);
        // A parameter present with an empty value yields "", not null, so it is still removed.
        if (paramValue != null) {
            Uri.Builder builder = uri.buildUpon().clearQuery();
            // Names come back without repeats, and getQueryParameter gives only the first value,
            // so a kept key that appeared several times keeps only its first value; values are
            // decoded and then encoded again by appendQueryParameter.
            for (String paramKey : uri.getQueryParameterNames()) {
                if (!paramKey.equals(queryParamName)) {
                    builder.appendQueryParameter(paramKey, uri.getQueryParameter(paramKey));
                }
            }
            return builder.build().toString();
        } else {
            return url;
        }
    }

    /**
     * Reads the "bcore_module_config.json" asset and walks platform_sdk.sdk_list for the entry
     * whose sdk_id matches, returning its extr.opid, or "" when it has none.
     */
    private static String getOpIdFromConfig(Context context) {
        try {
            InputStream inputStream = context.getAssets().open("bcore_module_config.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            reader.close();
            JSONObject jsonObject = new JSONObject(sb.toString());
            JSONObject sdkInfo = jsonObject.optJSONObject("platform_sdk");
            if (sdkInfo != null) {
                JSONArray sdkArray = sdkInfo.optJSONArray("sdk_list");
                if (sdkArray != null) {
                    for (int i = 0; i < sdkArray.length(); i++) {
                        JSONObject sdkObj = sdkArray.optJSONObject(i);
                        // An entry with the matching id but no "extr" object is passed over and
                        // the search goes on; the first matching entry that has one ends the
                        // search.
                        if (sdkObj != null && "0010021".equals(sdkObj.optString("sdk_id"))) {
                            JSONObject extrObj = sdkObj.optJSONObject("extr");
                            if (extrObj != null) {
                                return extrObj.optString("opid", "");
                            }
                        }
                    }
                }
            }
            // Reached when the JSON is valid but has no such entry or path.
            return "";
        } catch (Throwable e) {
            // A missing asset or malformed JSON lands here; it is logged and the caller gets "",
            // which makes getPayParams fall back to gameConfig's op_id.
            GtaLog.e("getOpIdFromConfig error: " + e.getMessage());
        }
        return "";
    }

}
