/*
 * Wraps this SDK's HTTP calls for login verification, order creation, order listing and
 * consumption, order-finish checks and a daily refresh of user-agreement links. Order and login
 * requests are built from config, device data and PlatformData's game parameters and sent through
 * BCoreHttp. Their JSON replies are reduced to a status that is passed to an IOrderCallback or
 * IVerifyCallback, and failures are also sent to ReportUtils and PlatformReportUtils.
 * getUserAgreementUrl sets protocolUI, which getProtocolType reads, and hands its reply to
 * checkPAConfig, which records newer agreement versions in preferences. Order payloads are
 * RSA-encrypted in blocks by generateSignData before sending.
 */
package com.mellerel.bcore.platform.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hms.activity.a_2;
import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.bcore.platform.PlatformHandler;
import com.mellerel.bcore.platform.PlatformModule;
import com.mellerel.bcore.platform.internal.callback.IOrderCallback;
import com.mellerel.bcore.platform.internal.callback.IVerifyCallback;
import com.mellerel.bcore.platform.internal.common.tools.PlatformReportUtils;
import com.mellerel.bcore.platform.internal.data.GameParams;
import com.mellerel.framework.constant.ManiUtils;
import com.mellerel.framework.constant.PreferenceTools;
import com.mellerel.framework.queue.QueueUtil;
import com.elvano.android.framework.CryptUtils;
import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.BaseUrls;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.module.stat.StatsInternal;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.EncryptUtils;
import com.elvano.bcore.utils.ProgressBarUtil;
import com.elvano.bcore.utils.ReportUtils;
import com.elvano.bcore.utils.UesBase64;
import com.elvano.bcore.utils.UesUtils;

import java.io.ByteArrayOutputStream;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import formatting.DurationFormatter;
import text.TextUtil;
import strings.HttpMethodType;

public class PlatformHttp {
    /**
     * URL config loaded from BaseUrls under the name "MelleRel"; getUserAgreementUrl replaces it
     * on every call and is the only reader.
     */
    private static JSONObject mPrivacyObject;
    /**
     * Value of the config key protocolUI, set only by getUserAgreementUrl; it stays null until
     * that succeeds, and getProtocolType then answers "other".
     */
    private static String protocolUI;
    /**
     * Agreement names checked by checkPAConfig; each one prefixes two preference keys, name +
     * "PAV2" for the saved version and name + "PAUrl" for the saved link.
     */
    static String[] versionList = {"child", "personal", "privacy", "sdk", "services"};
    private static String unSignToken;

    /**
     * Parses the /api/info reply and does anything only when its code is 0. For each name in
     * versionList it reads data.<name>.version, a string parsed as an int, and compares it with
     * the saved version. A higher value saves the new url and version and sets hasNewPA. This
     * method only ever sets hasNewPA to true and never clears it. Example: privacyPAV2 is 3 and
     * the reply has privacy version "4", so privacyPAUrl and privacyPAV2 = 4 are saved.
     */
    public static void checkPAConfig(String response, Activity activity) {
        try {
            JSONObject result = new JSONObject(response);
            if (result.getInt("code") == 0) {
                JSONObject data = result.getJSONObject("data");
                boolean hasNew = false;
                for (String name : versionList) {
                    JSONObject entry = data.getJSONObject(name);
                    int savedVersion = PreferenceTools.getInt(activity, name + "PAV2");
                    // getJSONObject throws when a name is missing, and parseInt throws on a
                    // non-numeric version. Either one ends the loop and keeps the entries already
                    // saved, but skips the timestamp below.
                    if (entry != null && Integer.parseInt(entry.getString("version")) > savedVersion) {
                        PreferenceTools.saveString(activity, name + "PAUrl", entry.getString("url"));
                        PreferenceTools.saveInt(activity, name + "PAV2", Integer.parseInt(entry.getString("version")));
                        hasNew = true;
                    }
                }
                if (hasNew) {
                    PreferenceTools.saveBoolean(activity, "hasNewPA", true);
                }
                // The timestamp is written only after every entry was read without error. It is
                // written even when nothing was new. getUserAgreementUrl checks it to skip fetches
                // for a day, so a failed or non-zero reply leads to a new fetch on its next call.
                PreferenceTools.saveLong(activity, "date_timeStamp", System.currentTimeMillis());
            }
        } catch (Exception e) {
            a_2.s("获取用户隐私失败:", Log.getStackTraceString(e));
        }
    }

    /**
     * Posts the order to finishOrder_C and returns the result of BCoreHttp.sendSync unchanged. It
     * returns null when no https URLs are configured. User, server and role ids come from
     * PlatformData's current game data.
     */
    public static String consumeOrder(String gameId, final String configId, String orderId) {
        BCoreLog.d("consumeOrder");
        String[] httpsUrls = BCoreUrls.getInstance().getHttpsUrls();
        if (httpsUrls == null || httpsUrls.length <= 0) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Only the first configured https URL is used; the other entries are ignored.
        stringBuffer.append(httpsUrls[0]).append("/Api/Enquiry/finishOrder_C");
        final HashMap map = new HashMap();
        GameParams gameData = PlatformData.getInstance().getGameData();
        map.put("gameId", gameId);
        map.put("sdkId", PlatformHandler.getInstance().getLoginSdkId());
        map.put("configId", configId);
        map.put("userId", gameData.getAccountId());
        map.put("serverId", gameData.getServerId());
        map.put("roleId", gameData.getRoleId());
        map.put("orderId", orderId);
        // Request time in whole Unix seconds, for example 12345678 ms becomes "12345".
        map.put("time", "" + (System.currentTimeMillis() / 1000));
        return new BCoreHttp().sendSync(BCoreHttp.BCoreHttpMethod.POST, stringBuffer.toString(), map);
    }

    /**
     * Splits the payload into chunks of up to 245 bytes and encrypts each chunk with the public
     * key from PlatformConst.PUBLIC_KEY. The cipher blocks are joined in order and Base64-encoded.
     * Any exception is logged and the method returns "". getOrderId then sends that empty value as
     * sign_data. Example: 600 bytes are encrypted as chunks at offsets 0, 245 and 490 with lengths
     * 245, 245 and 110.
     */
    public static String generateSignData(String data) {
        a_2.s("rsa data = ", data);
        byte[] bytes;
        PublicKey publicKeyFromBase64String = UesUtils.getPublicKeyFromBase64String(PlatformConst.PUBLIC_KEY);
        try {
            int length = data.getBytes().length;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int offset = 0;
            int blockCount = 0;
            // RSA-encrypt the data in blocks of at most 245 bytes
            while (true) {
                int remaining = length - offset;
                if (remaining <= 0) {
                    break;
                }
                // A full 245-byte chunk is encrypted while more than that remains; otherwise only
                // the remaining tail is encrypted.
                if (remaining > 245) {
                    bytes = UesUtils.encryptRSAEx(data.getBytes("UTF-8"), offset, 245, publicKeyFromBase64String);
                } else {
                    bytes = UesUtils.encryptRSAEx(data.getBytes("UTF-8"), offset, remaining, publicKeyFromBase64String);
                }
                byteArrayOutputStream.write(bytes, 0, bytes.length);
                blockCount++;
                // The offset is recomputed from the block count, so after n blocks it is n * 245,
                // and the loop ends once it reaches the length.
                offset = blockCount * 245;
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            String base64 = UesBase64.encode(byteArray);
            BCoreLog.d("encryptedData = " + base64);
            return base64;
        } catch (Exception e) {
            BCoreLog.w(Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * Encrypts the token in blocks the same way as generateSignData. It then joins the result with
     * config and channel data and Base64-encodes the whole string again through EncryptUtils. It
     * returns "" only if the block encryption fails. The second step is outside the try, so its
     * exceptions reach the caller.
     */
    public static String generateToken(String token) {
        a_2.s("token=", token);
        byte[] bytes;
        PublicKey publicKeyFromBase64String = UesUtils.getPublicKeyFromBase64String(PlatformConst.PUBLIC_KEY);
        // Stored before encryption, so the raw token is kept even when encryption fails.
        // It holds the token from the most recent generateToken call, or null if there has been
        // none.
        unSignToken = token;
        String base64;
        try {
            int length = token.getBytes().length;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int offset = 0;
            int blockCount = 0;
            // RSA-encrypt the token in blocks of at most 245 bytes
            while (true) {
                int remaining = length - offset;
                if (remaining <= 0) {
                    break;
                }
                if (remaining > 245) {
                    bytes = UesUtils.encryptRSAEx(token.getBytes("UTF-8"), offset, 245, publicKeyFromBase64String);
                } else {
                    bytes = UesUtils.encryptRSAEx(token.getBytes("UTF-8"), offset, remaining, publicKeyFromBase64String);
                }
                byteArrayOutputStream.write(bytes, 0, bytes.length);
                blockCount++;
                offset = blockCount * 245;
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            base64 = UesBase64.encode(byteArray);
            BCoreLog.d("encryptedKey=" + base64);
        } catch (Exception e) {
            BCoreLog.w(Log.getStackTraceString(e));
            return "";
        }
        // The encrypted token, the osdk_conf_id config value, the channel id and the current Unix
        // seconds are chained with "&" separators before the outer encoding.
        String base64fromString = EncryptUtils.toBase64fromString(HttpMethodType.startBuilder(base64, "&")
                .append(ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", "")).append("&")
                .append(AppUtils.getChannelId(PlatformModule.getInstance().getActivity())).append("&")
                .append(System.currentTimeMillis() / 1000).toString());
        a_2.s("token=", base64fromString);
        return base64fromString;
    }

    /**
     * Short form of getOrderId that passes null for extraData, region and currency.
     * getOrderParam's isEmpty checks then leave region and currency out of the signed payload.
     */
    public static void getOrderId(float amount, String userId, String paymentSdkId, String serverId, int channelId, String deviceId, String productId, String productName, String gameRoleId, String time, String customData, IOrderCallback callback) {
        getOrderId(amount, userId, paymentSdkId, serverId, channelId, deviceId, productId, productName, gameRoleId, time, customData, null, null, null, callback);
    }

    /**
     * Same request as consumeOrder without an orderId, sent to getOrderList_C. It returns the
     * sendSync result, or null when no https URLs are configured.
     */
    public static String getOrderList(String gameId, final String configId) {
        BCoreLog.d("getOrderList");
        String[] httpsUrls = BCoreUrls.getInstance().getHttpsUrls();
        if (httpsUrls == null || httpsUrls.length <= 0) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(httpsUrls[0]).append("/Api/Enquiry/getOrderList_C");
        final HashMap map = new HashMap();
        GameParams gameData = PlatformData.getInstance().getGameData();
        map.put("gameId", gameId);
        map.put("sdkId", PlatformHandler.getInstance().getLoginSdkId());
        map.put("configId", configId);
        map.put("userId", gameData.getAccountId());
        map.put("serverId", gameData.getServerId());
        map.put("roleId", gameData.getRoleId());
        map.put("time", "" + (System.currentTimeMillis() / 1000));
        return new BCoreHttp().sendSync(BCoreHttp.BCoreHttpMethod.POST, stringBuffer.toString(), map);
    }

    /**
     * Builds the plaintext order JSON that getOrderId passes to generateSignData. Optional fields
     * (language, region, currency, scheme_id) are added only when non-empty. A JSONException is
     * printed and the object filled so far is still returned.
     */
    public static JSONObject getOrderParam(float amount, String serverId, int channelId, String deviceId, String productId, String productName, String gameRoleId, String time, String customData, String region, String currency) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("server_id", serverId);
            String language = Locale.getDefault().getLanguage();
            if (!TextUtils.isEmpty(language)) {
                jSONObject.put("language", language);
            }
            if (!TextUtils.isEmpty(region)) {
                jSONObject.put("region", region);
            }
            if (!TextUtils.isEmpty(currency)) {
                jSONObject.put("currency", currency);
            }
            String metaDataValue = ManiUtils.getMetaDataValue(PlatformModule.getInstance().getActivity(), "channelID");
            // Channel id precedence: the manifest meta-data channelID, then a non-zero channelId
            // argument, then AppUtils' channel id. Example: with no meta-data, channelId 7 sends
            // "7" and channelId 0 falls back to AppUtils.
            if (TextUtils.isEmpty(metaDataValue)) {
                if (channelId == 0) {
                    metaDataValue = AppUtils.getChannelId(PlatformModule.getInstance().getActivity());
                } else {
                    metaDataValue = String.valueOf(channelId);
                }
            }
            jSONObject.put("channel_id", metaDataValue);
            // The amount goes out as the float's string form, for example 6f becomes "6.0" and
            // 0.99f becomes "0.99".
            jSONObject.put("amount", String.valueOf(amount));
            jSONObject.put("device_id", deviceId);
            jSONObject.put("device_info", AppUtils.getElvanoDeviceInfo());
            jSONObject.put("product_id", productId);
            jSONObject.put("product_name", productName);
            jSONObject.put("game_role_id", gameRoleId);
            jSONObject.put("time", time);
            jSONObject.put("custom_data", customData);
            // Device data is sent Base64-encoded, the same way loginVerify sends it.
            jSONObject.put("data", CryptUtils.base64Encode(AppUtils.getDeviceData().getBytes()));
            if (!ConfigHandler.getInstance().getConfigInfo("scheme_id", "").equals("")) {
                jSONObject.put("scheme_id", ConfigHandler.getInstance().getConfigInfo("scheme_id", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Maps protocolUI to one of "ui_yz", "ui_yzv6", "ui_cy" or "other". Any unknown or null value
     * becomes "other".
     */
    public static String getProtocolType() {
        if ("ui_yz".equals(protocolUI)) {
            // "ui_yz" becomes "ui_yzv6" when the manifest meta-data names the ElvaNo6.0 platform.
            // Before getUserAgreementUrl has set protocolUI, this returns "other".
            return "ElvaNo6.0".equals(ManiUtils.getMetaDataValue(PlatformModule.getInstance().getActivity(), "current_platform_sdk_type")) ? "ui_yzv6" : "ui_yz";
        }
        if ("ui_cy".equals(protocolUI)) {
            return "ui_cy";
        }
        if ("ui_yzv6".equals(protocolUI)) {
            return "ui_yzv6";
        }
        return "other";
    }

    /**
     * Loads the MelleRel URL config and picks protocolB for foreign builds or protocolA otherwise,
     * then Base64-decodes it to a host. Unless a successful fetch was recorded within the last
     * day, it sends an asynchronous GET with game_id and op_id. checkPAConfig handles the reply.
     * The activity argument is used for preferences, while the config is read through
     * BCoreModuleManager's activity.
     */
    public static void getUserAgreementUrl(final Activity activity) {
        BCoreLog.d("getUserAgreementUrl");
        mPrivacyObject = BaseUrls.getInstance().getUrlConfig(BCoreModuleManager.getInstance().getActivity(), "MelleRel");
        if (mPrivacyObject == null) {
            BCoreLog.d("获取用户隐私失败:config文件不存在，请检查");
            return;
        }
        String encodedHost = null;
        try {
            // Both reads share one try. If the protocol key is missing, encodedHost stays null and
            // the method returns below. If only protocolUI is missing, the host is already set, so
            // the fetch goes ahead with protocolUI unchanged.
            encodedHost = BCoreUrls.getInstance().isForeign() ? mPrivacyObject.getString("protocolB") : mPrivacyObject.getString("protocolA");
            protocolUI = mPrivacyObject.getString("protocolUI");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (encodedHost == null) {
            BCoreLog.d("获取用户隐私失败:config文件中，privacy不存在，请检查");
            return;
        }
        String host = EncryptUtils.deBase64fromString(encodedHost);
        long currentTimeMillis = System.currentTimeMillis();
        // A stored value of -1 is taken as no earlier fetch.
        long lastTimestamp = PreferenceTools.getLong(activity, "date_timeStamp");
        // fetch at most once a day
        if (lastTimestamp != -1 && currentTimeMillis - lastTimestamp < 86400000L) {
            BCoreLog.d("无需获取userAgreement ");
            return;
        }
        String url = a_2.h("https://", host, "/api/info");
        HashMap<String, String> map = new HashMap<>();
        String gameId = ConfigHandler.getInstance().getGameId();
        String opId = ConfigHandler.getInstance().getOpId();
        map.put("game_id", gameId);
        map.put("op_id", opId);
        // The listener captures the caller's activity, so checkPAConfig saves into that activity's
        // preferences when the reply arrives.
        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.GET, url, map, new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String response) {
                BCoreLog.d("getUserAgreementUrl: http\u56de\u8c03");
                PlatformHttp.checkPAConfig(response, activity);
            }
        });
    }

    /**
     * Short form of loginVerify that always shows the progress bar while the request runs.
     */
    public static void loginVerify(String userId, String token, IVerifyCallback callback) {
        loginVerify(userId, token, callback, true);
    }

    /**
     * Files a pay-side server error with fixed code 200025. thirdCode is the server status, or
     * -140 when the reply could not be parsed.
     */
    private static void orderError(String thirdCode, String url, String detail) {
        HashMap map = a_2.l("main_profession", "pay", "exc_reason", "developer");
        map.put("exc_code", "200025");
        map.put("exc_third_code", thirdCode);
        map.put("exc_type", "server");
        map.put("exc_title", "下单失败");
        map.put("exc_desc", "下单接口请求失败，url = " + url);
        map.put("exc_detail", "失败详情：" + detail);
        map.put("exc_note", "请求下单接口失败，网络异常引起");
        PlatformReportUtils.reportError(map);
    }

    /**
     * Sends order_id and user_id as a GET and passes the reply's json string and status to
     * PlatformCallback.orderFinishCheckResult. Any parse failure, including missing keys, reports
     * a fixed message with status 0 instead.
     */
    public static void orderFinishCheck(String orderId, final String userId) {
        BCoreLog.d("orderFinishCheck");
        HashMap map = new HashMap();
        map.put("order_id", orderId);
        map.put("user_id", userId);
        BCoreLog.d("Param=" + map.toString());
        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.GET, "https://qaonesdk.payments.example/Api/Pays/Finish", map, new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    BCoreLog.d("getOrderId: 开始解析static msg orderid");
                    int status = jSONObject.getInt("status");
                    PlatformCallback.getInstance().orderFinishCheckResult(jSONObject.getString("json"), status);
                } catch (Throwable e) {
                    PlatformCallback.getInstance().orderFinishCheckResult("JSON数据解析失败", 0);
                }
            }
        });
    }

    /**
     * Only status 40 shows anything. The server's msg is shown as a long toast (1 is
     * Toast.LENGTH_LONG), posted to the UI thread because the HTTP listener may run off it.
     */
    private static void showChannelToast(int status, final String message) {
        if (status == 40) {
            PlatformModule.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BCoreLog.d("getOrderId: 商户余额不足");
                    Toast.makeText(PlatformModule.getInstance().getActivity(), message, 1).show();
                }
            });
        }
    }

    /**
     * Login counterpart of orderError with fixed code 100009. thirdCode is the server status, or
     * -123 for an unparsable reply.
     */
    private static void verifyError(String thirdCode, String url, String detail) {
        HashMap map = a_2.l("main_profession", "login", "exc_reason", "developer");
        map.put("exc_code", "100009");
        map.put("exc_third_code", thirdCode);
        map.put("exc_type", "server");
        map.put("exc_title", "登录接口请求失败");
        map.put("exc_desc", "登录接口请求失败，url = " + url);
        map.put("exc_detail", "失败详情：" + detail);
        map.put("exc_note", "请求登录二次验证接口失败，网络异常引起");
        PlatformReportUtils.reportError(map);
    }

    /**
     * Sends user_id, osdk_conf_id, payment_sdk_id, version "3.0" and the encrypted order JSON as
     * sign_data to the order-id URLs. The listener turns the reply into status and orderId. Status
     * 1 reads orderId. Any other status keeps msg, may show the toast and reports the failure with
     * an empty orderId. A parse failure uses status -140. extraData does not appear in the
     * request.
     */
    public static void getOrderId(float amount, String userId, String paymentSdkId, String serverId, int channelId, String deviceId, String productId, String productName, String gameRoleId, String time, String customData, String extraData, String region, String currency, final IOrderCallback callback) {
        BCoreLog.d("getOrderId");
        final HashMap map = new HashMap();
        map.put("user_id", userId);
        map.put("osdk_conf_id", ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", ""));
        map.put("payment_sdk_id", paymentSdkId);
        map.put("version", "3.0");
        // The order JSON is built and encrypted before the request, so a failed encryption still
        // sends a request with an empty sign_data.
        map.put("sign_data", generateSignData(getOrderParam(amount, serverId, channelId, deviceId, productId, productName, gameRoleId, time, customData, region, currency).toString()));
        BCoreLog.d("orderParam=" + map);
        final String[] orderIDUrls = BCoreUrls.getInstance().getOrderIDUrls();
        BCoreLog.d("getOrderId: 拼接http参数结束，开始http请求");
        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.POST, orderIDUrls, map, new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String response) {
                BCoreLog.d("getOrderId: http回调");
                String message = "";
                int status;
                String orderId;
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    BCoreLog.d("getOrderId: 开始解析static msg orderid");
                    status = jSONObject.getInt("status");
                    // A status 1 reply without orderId throws on the read below and ends in the
                    // -140 branch.
                    if (status != 1) {
                        BCoreLog.d("getOrderId: 获取订单号失败");
                        message = jSONObject.getString("msg");
                        PlatformHttp.showChannelToast(status, message);
                        ReportUtils.reportMonitor("GetOrderFailed", "下单失败", status, message);
                        // The error report always names the first order-id URL, whichever URL
                        // answered.
                        PlatformHttp.orderError(String.valueOf(status), BCoreUrls.getInstance().getOrderIDUrls()[0], "下单失败：resp = " + response);
                        orderId = "";
                    } else {
                        orderId = jSONObject.getString("orderId");
                    }
                } catch (Exception e) {
                    BCoreLog.d("getOrderId: 解析崩溃获取订单号失败");
                    message = e.getMessage();
                    status = -140;
                    ReportUtils.reportMonitor("GetOrderFailed", "下单失败", -140, message);
                    PlatformHttp.orderError(String.valueOf(-140), BCoreUrls.getInstance().getOrderIDUrls()[0], DurationFormatter.format("下单接口解析数据崩溃：resp = ", response, "，error = ", message));
                    orderId = "";
                }
                BCoreLog.d("json result :" + response + ",status=" + status + ", msg=" + message);
                if (callback != null) {
                    BCoreLog.d("getOrderId: http回调");
                    // The raw response is passed on even for failures. Only an empty or null
                    // response is replaced by the message. Example: a null response fails to
                    // parse, gives status -140, and the callback gets the exception message and an
                    // empty orderId.
                    callback.onFinish(status, TextUtils.isEmpty(response) ? message : response, orderId);
                }
            }
        });
    }

    /**
     * Reports the call to stats and the funnel and, when asked, shows a progress bar. It then
     * posts user_id, token and encoded device data with an x-game-id header taken from the stats
     * data. The listener parses status and msg, hides the bar and reports failures. For status 508
     * it also shows the queue dialog. The callback gets status 1 with the raw response, or any
     * other status with the message.
     */
    public static void loginVerify(final String userId, final String token, final IVerifyCallback callback, final boolean showProgressBar) {
        BCoreLog.d("loginVerify");
        StatsInternal.getInstance().report("LoginVerify", "调用登录验证接口", TextUtil.join(userId, ", ", token), PlatformData.getInstance().getStatsData());
        StatsInternal.getInstance().reportMelleRelFunnel("LoginVerify", "1", "调用登录验证接口", PlatformData.getInstance().getFunnelStatsData());
        BCoreLog.d("loginVerify: 打开progressBar");
        if (showProgressBar) {
            ProgressBarUtil.showProgressBar(PlatformModule.getInstance().getActivity());
        }
        BCoreLog.d("loginVerify: 开始拼接http参数");
        final HashMap map = new HashMap();
        map.put("user_id", userId);
        map.put("token", token);
        map.put("data", CryptUtils.base64Encode(AppUtils.getDeviceData().getBytes()));
        BCoreLog.d("loginParam=" + map.toString());
        final String[] loginVerifyUrls = BCoreUrls.getInstance().getLoginVerifyUrls();
        BCoreLog.d("loginVerify: 拼接完毕，开始http请求");
        HashMap<String, String> headers = new HashMap<>();
        // The header value is cast from the stats map's game_id entry, so a non-String value there
        // throws before the request is sent.
        headers.put("x-game-id", (String) PlatformData.getInstance().getStatsData().get("game_id"));
        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.POST, loginVerifyUrls, headers, map, new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String response) {
                String message;
                int status;
                a_2.s("loginVerify: http回调 ", response);
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    BCoreLog.d("loginVerify: 开始解析static msg");
                    // Both keys must be present: a reply with a status but no msg still falls into
                    // the catch and is reported as -123.
                    status = jSONObject.getInt("status");
                    message = jSONObject.getString("msg");
                } catch (Exception e) {
                    message = Log.getStackTraceString(e);
                    BCoreLog.d("loginVerify: 登录验证失败");
                    status = -123;
                    ReportUtils.reportMonitor("LoginVerifyFailed", "登录验证失败", -123, message);
                    PlatformHttp.verifyError(String.valueOf(-123), BCoreUrls.getInstance().getLoginVerifyUrls()[0], DurationFormatter.format("二次验证数据解析失败：resp = ", response, "，error = ", message));
                }
                // The bar is hidden before any failure handling or callback, on every path, and
                // only when this call showed it.
                if (showProgressBar) {
                    ProgressBarUtil.hideProgressBar(PlatformModule.getInstance().getActivity());
                }
                if (status == 1) {
                    BCoreLog.d("loginVerify: 登录验证成功");
                } else {
                    if (status == 508) {
                        // login queue triggered: show the queue dialog
                        PlatformModule.getInstance().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The activity check guards only shows(). Exceptions from
                                    // building the dialog, for example with no current activity,
                                    // are caught and logged.
                                    Activity activity = BCoreModuleManager.getInstance().getActivity();
                                    QueueUtil queueUtil = new QueueUtil(activity);
                                    queueUtil.setCancelable(false);
                                    queueUtil.setCanceledOnTouchOutside(false);
                                    if (activity != null && !activity.isFinishing()) {
                                        queueUtil.shows();
                                    }
                                } catch (Exception e) {
                                    BCoreLog.w("QueueUtil error");
                                }
                            }
                        });
                        ReportUtils.reportMonitor("LoginVerifyFailed", "登录验证失败", status, message);
                        PlatformHttp.verifyError(String.valueOf(status), BCoreUrls.getInstance().getLoginVerifyUrls()[0], "登录验证触发排队：resp = " + response);
                    } else {
                        ReportUtils.reportMonitor("LoginVerifyFailed", "登录验证失败", status, message);
                        PlatformHttp.verifyError(String.valueOf(status), BCoreUrls.getInstance().getLoginVerifyUrls()[0], "登录验证失败：resp = " + response);
                    }
                    // On failure the callback gets the msg or the stack trace instead of the JSON.
                    // Example: {"status":3,"msg":"x"} gives onFinish(3, "x").
                    response = message;
                }
                if (callback != null) {
                    BCoreLog.d("loginVerify: 开始调用httpcallback");
                    // On success the callback gets status 1 and the unmodified response body.
                    callback.onFinish(status, response);
                }
                BCoreLog.d("loginVerify: 关闭progressBar");
            }
        });
    }
}
