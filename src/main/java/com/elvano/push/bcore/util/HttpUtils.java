/*
 * Builds and sends the push backend's HTTP requests through the shared OkhttpHelper. Each call
 * reads app, game and op ids from the request config, signs the request with an MD5, and reports
 * the outcome asynchronously. Token fetch reports through WPTokenCallback and also stores the
 * token in preferences. Bind and message-read posts only log. The event report returns a numeric
 * code. Bind and read reports take the user id and language from YZUserManager, so those must be
 * set before calling.
 */
package com.elvano.push.bcore.util;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.push.bcore.callback.ReportCallback;
import com.elvano.push.bcore.callback.SimpleHttpCallback;
import com.elvano.push.bcore.callback.WPTokenCallback;
import com.elvano.push.bcore.config.YZRequestConfig;
import com.elvano.push.bcore.constant.H;
import com.elvano.push.bcore.entity.GetWPTokenEntity;
import com.elvano.push.bcore.entity.HttpBaseResEntity;
import com.elvano.push.bcore.entity.ReportEntity;
import com.elvano.push.bcore.manager.YZUserManager;
import com.elvano.pushUtils.http.OkhttpHelper;
import com.elvano.pushUtils.utils.EncryptionUtils;
import com.elvano.pushUtils.utils.LogUtils;
import com.elvano.pushUtils.utils.PreferenceTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    /**
     * Fetches a push token with a signed GET. On success it saves the token and its expiry to
     * preferences before calling callback.getToken(true, token). Every other outcome calls
     * getToken(false, "").
     */
    public static void getWPTokenHttp(final Context context, YZRequestConfig yzRequestConfig, final WPTokenCallback callback) {
        String appid = yzRequestConfig.getAppid();
        String gameid = yzRequestConfig.getGameid();
        String opid = yzRequestConfig.getOpid();
        String param = "app_id=" + appid + "&game_id=" + gameid + "&op_id=" + opid;
        LogUtils.d("getToken " + param);
        // The sign is the MD5 of the plain query string, with no key added. For example, ids A, G
        // and O give MD5("app_id=A&game_id=G&op_id=O").
        String sign = EncryptionUtils.getMD5(param);
        String url_path = H.GET_WP_TOKEN_KEY;
        // Produces GET_WP_TOKEN_KEY + "?app_id=A&game_id=G&op_id=O&sign=<md5>". All parameters
        // travel in the query.
        String url = new StringBuilder().append(url_path).append("?").append(param).append("&sign=").append(sign).toString();
        LogUtils.d("getToken " + url);
        // The params map is left empty because every parameter is already in the URL.
        HashMap<String, Object> params = new HashMap<>();
        OkhttpHelper.getInstance().get(url, params, new SimpleHttpCallback<GetWPTokenEntity>(context) {
            @Override
            public void onSuccess(GetWPTokenEntity entity) {
                // A code of 0 counts as success. In that case getData() is dereferenced without a
                // null check, so a success response must carry a data object.
                if (entity != null && entity.getCode() == 0) {
                    String token = entity.getData().getToken();
                    long time = entity.getData().getExpired();
                    int extTime = entity.getData().getExpired_at();
                    LogUtils.d("wepush getToken received");
                    LogUtils.d("wepush time:" + time);
                    LogUtils.d("wepush extTime:" + extTime);
                    // The value from getExpired is stored under "token_time" and the token under
                    // "report_token". getExpired_at is only logged.
                    PreferenceTools.saveLong(context, "token_time", time);
                    PreferenceTools.saveString(context, "report_token", token);
                    callback.getToken(true, token);
                } else {
                    LogUtils.d("wepush failed");
                    callback.getToken(false, "");
                }

            }

            @Override
            public void onRequestFailed(Exception e) {
                // Runs the base class's failure handling first, then reports failure to the
                // caller.
                super.onRequestFailed(e);
                callback.getToken(false, "");
                LogUtils.d("wepush getToken onRequestFailed");
            }
        });
    }

    /**
     * The sign is MD5 of the app id immediately followed by the app key, e.g. "100" and "k" give
     * MD5("100k"). It is the same for every request made with one config.
     */
    private static String getSign(String appid, String appkey) {
        return EncryptionUtils.getMD5(appid + appkey);
    }

    /**
     * Posts a one-element JSON array describing a SetToken event that links the token and strategy
     * id to the current user. The result is only logged. Nothing is returned to the caller.
     */
    public static void sendBindHttp(Context context, YZRequestConfig yzRequestConfig, final String token, String doumeng, int ver) {
        String appid = yzRequestConfig.getAppid();
        String gameid = yzRequestConfig.getGameid();
        String appkey = yzRequestConfig.getAppkey();
        JSONArray jsonArray = new JSONArray();
        JSONObject content = new JSONObject();
        try {
            content.put("token", token);
            content.put("app_id", appid);
            content.put("user_id", YZUserManager.getInstance().getUserId());
            content.put("game_id", gameid);
            content.put("tag", "collect_upush_data");
            content.put("event_name", "SetToken");
            // The lang field is left out entirely when no language is set, instead of being sent
            // as null.
            if (YZUserManager.getInstance().getLang() != null) {
                content.put("lang", YZUserManager.getInstance().getLang());
            } else {
                LogUtils.w("lang is null");
            }
            content.put("sign", getSign(appid, appkey));
            content.put("strategy_id", doumeng);
            jsonArray.put(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String TESTURL_REPORT = "https://collect.publisher-b.example";
        // A ver of 1 selects the publisher-a endpoint. Any other value keeps publisher-b.
        if (ver == 1) {
            TESTURL_REPORT = "https://collect.publisher-a.example";
        }
        // Only onSuccess is overridden, so request failures go solely to SimpleHttpCallback's own
        // handling.
        OkhttpHelper.getInstance().post(TESTURL_REPORT, jsonArray, new SimpleHttpCallback<HttpBaseResEntity>(context) {
            @Override
            public void onSuccess(HttpBaseResEntity entity) {
                if (entity != null) {
                    // A status of 1 is logged as success. Any other status is logged as failed,
                    // together with the server message.
                    LogUtils.d("sendToken callback:" + (entity.getStatus() == 1 ? "success:" : "failed:") + entity.getMsg());
                } else {
                    LogUtils.d("sendToken failed and entity is null");
                }
            }
        });
    }

    /**
     * Posts a MessageRead event for one message id. It uses the same array wrapping, sign and
     * endpoint choice as sendBindHttp but carries no token or language.
     */
    public static void sendMsgReadHttp(Context context, String msgId, YZRequestConfig yzRequestConfig, String doumeng, int ver) {
        LogUtils.d("msgId:" + msgId);
        String appid = yzRequestConfig.getAppid();
        String appkey = yzRequestConfig.getAppkey();
        JSONArray jsonArray = new JSONArray();
        JSONObject content = new JSONObject();
        try {
            content.put("app_id", appid);
            content.put("msg_id", msgId);
            content.put("user_id", YZUserManager.getInstance().getUserId());
            content.put("strategy_id", doumeng);
            content.put("tag", "collect_upush_data");
            content.put("event_name", "MessageRead");
            content.put("sign", getSign(appid, appkey));
            jsonArray.put(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String TESTURL_REPORT = "https://collect.publisher-b.example";
        if (ver == 1) {
            TESTURL_REPORT = "https://collect.publisher-a.example";
        }
        OkhttpHelper.getInstance().post(TESTURL_REPORT, jsonArray, new SimpleHttpCallback<HttpBaseResEntity>(context) {
            @Override
            public void onSuccess(HttpBaseResEntity entity) {
                if (entity != null) {
                    LogUtils.d("sendMsgReadHttp callback:" + (entity.getStatus() == 1 ? "success:" : "failed:") + entity.getMsg());
                } else {
                    LogUtils.d("sendMsgReadHttp failed and entity is null");
                }
            }
        });
    }

    /**
     * Sends one event report built from jsonMap plus device details. The result goes to
     * callback.report as the server's code, or -1 on failure or an empty response.
     */
    public static void report(Context context, YZRequestConfig yzRequestConfig, Map<String, String> jsonMap, final ReportCallback callback) {
        String appid = yzRequestConfig.getAppid();
        String gameid = yzRequestConfig.getGameid();
        String opid = yzRequestConfig.getOpid();
        JSONObject object = new JSONObject();
        // With a null map the method returns before any request is made, and the callback is never
        // called.
        if (jsonMap == null) {
            return;
        }
        try {
            boolean isSystemEnable = FcmUtils.isNotificationEnabled(context);

            String event_id = jsonMap.get("event_id");
            String msg_id = jsonMap.get("msg_id");
            String token = jsonMap.get("token");
            String user_id = jsonMap.get("user_id");
            String event_name = jsonMap.get("event_name");
            String description = jsonMap.get("description");
            String lang = jsonMap.get("lang");
            String role_id = jsonMap.get("role_id");
            String server_id = jsonMap.get("server_id");
            String extra = jsonMap.get("extra");
            // Missing keys become empty strings, so the body always contains every field.
            object.put("event_id", event_id == null ? "" : event_id);
            object.put("msg_id", msg_id == null ? "" : msg_id);
            object.put("token", token == null ? "" : token);
            // The same token value is sent as both token and fcm_token.
            object.put("fcm_token", TextUtils.isEmpty(token) ? "" : token);
            object.put("user_id", user_id == null ? "" : user_id);
            if (!TextUtils.isEmpty(user_id)) {
                // The account is the part after the last underscore. For example,
                // "7_server2_12345" gives "12345", and an id with no underscore is used whole.
                String[] usersid = user_id.split("_");
                int len = usersid.length;
                if (len > 0) {
                    object.put("account", usersid[len - 1]);
                } else {
                    object.put("account", "");
                }
            } else {
                object.put("account", "");
            }

            object.put("event_name", event_name == null ? "" : event_name);
            object.put("description", description == null ? "" : description);
            object.put("lang", lang == null ? "" : lang);
            JSONObject device = new JSONObject();
            // The device id joins several identifiers with "|", and the yzid appears in both the
            // first and third positions. Empty slots are kept, so the field count stays fixed.
            device.put("device_id", FcmUtils.getYzid(context) + "|" + FcmUtils.getSmid(context) + "|" + FcmUtils.getYzid(context) + "|" + FcmUtils.getFingerprintId(context) + "|||" + FcmUtils.getAdid(context));
            device.put("factory", FcmUtils.getBrand());
            device.put("model", FcmUtils.getModel());
            device.put("os", FcmUtils.getOsver());
            device.put("language", FcmUtils.getCountry());
            device.put("bundle_id", FcmUtils.getPackageName(context));
            device.put("app_version", FcmUtils.getVersionCode(context));
            device.put("sdk_version", FcmUtils.getSdkVersion());
            // Whether notifications are enabled is read once at the start of the method.
            device.put("is_notify", isSystemEnable);
            object.put("server_id", server_id == null ? "" : server_id);
            object.put("role_id", role_id == null ? "" : role_id);
            // The device details are stored as a JSON string inside the body, not as a nested
            // object.
            object.put("device_info", device.toString());
            object.put("extra", extra == null ? "" : extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the sign is the MD5 of the query string followed by the stored report token
        long time = System.currentTimeMillis();
        String param = "app_id=" + appid + "&data=" + object + "&game_id=" + gameid + "&op_id=" + opid + "&time=" + time + jsonMap.get("report_token");
        // The URL carries only the ids and the time. The server has to rebuild the signed string
        // from these and the body.
        String fields = "?app_id=" + appid + "&game_id=" + gameid + "&op_id=" + opid + "&time=" + time;
        String sign = EncryptionUtils.getMD5(param);
        StringBuilder sb = new StringBuilder();
        sb.append(H.REPORT).append(fields).append("&sign=").append(sign);
        String reportUrl = sb.toString();
        LogUtils.d("wepush report " + object);
        LogUtils.d("wepush report :" + reportUrl);
        OkhttpHelper.getInstance().post(reportUrl, object, new SimpleHttpCallback<ReportEntity>(context) {
            @Override
            public void onRequestFailed(Exception e) {
                super.onRequestFailed(e);
                LogUtils.d("wepush sendToken failed and entity is null");
                // A transport failure is reported as -1, the same value used for an empty
                // response.
                callback.report(-1);
            }

            @Override
            public void onSuccess(ReportEntity entity) {
                if (entity != null) {
                    callback.report(entity.getCode());
                    LogUtils.e("wepush report" + entity.toString());
                } else {
                    LogUtils.e("wepush report error");
                    callback.report(-1);
                }
            }
        });
    }
}
