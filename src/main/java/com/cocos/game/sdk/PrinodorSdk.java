/*
 * Bridges the game and the MelleRel library in both directions. Game code calls the static
 * methods, which build parameter maps, often from a JSON string. Those maps reach MelleRel
 * directly, on the UI thread through task objects, or through a privacy gate that queues tracking
 * calls until onCheckPAStatus says whether reporting is allowed. MelleRel replies arrive at the
 * public on* dispatchers of the single instance. They parse the JSON reply, keep values such as
 * the client IP, device-check data and ids in instance fields, and pass results to the game as
 * named events through GameUtils.sendToGame. initSdk must run first, because the UI-thread helpers
 * and the privacy gate read the stored activity.
 */
package com.cocos.game.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import tasks.CallSdkTask;
import tasks.StoreReviewTask;

import com.cocos.game.AppActivity;
import com.cocos.game.BuglyAgent;
import com.cocos.game.GameUtils;
import com.huawei.hms.activity.a_2;
import com.mellerel.openapi.OnMelleRelListener;
import com.mellerel.openapi.MelleRel;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import listeners.YoozooSdkListener;

import runnables.MapTask;

/**
 * Static facade between the game and MelleRel. The game calls the static entry points, and
 * MelleRel replies through the on* callbacks on the single instance from getInst().
 */
public class PrinodorSdk {
    /**
     * Report calls made while the privacy state is unknown, kept in call order. TrySDKDataReport
     * either sends them all or skips them all, then empties the list. Being static, it is shared
     * by every caller and does not belong to the instance.
     */
    private static ArrayList<CallSDKCommand> waitCallCommands = new ArrayList<>();

    /**
     * Created lazily by getInst. Every static entry point reads and writes instance state through
     * it, so its fields act as shared state between requests and the replies that answer them.
     */
    private static PrinodorSdk _instance = null;
    private AppActivity mActivity = null;
    /**
     * Set only by an init reply with code 1, and read by getSdkIsInit. A failed init leaves it
     * false.
     */
    private boolean isInited = false;
    /**
     * Guards onOpenHomePage so the openHomePage report is attempted at most once per instance.
     */
    private boolean isOpenHomePage = false;
    /**
     * Guards the one advert startCmp call made from onEnterGame.
     */
    private boolean isStartCmp = false;
    /**
     * Filled by onGetCampaign on a successful reply. It keeps its last value when a later reply
     * fails.
     */
    private String campaign = "";
    /**
     * ip holds only the ip field of the client-IP reply and is sent by reportCustomData. ipDataStr
     * holds the whole data object as a string and is what getClientIp returns.
     */
    private String ip = "";
    private String ipDataStr = "";
    /**
     * The three ids are read once, synchronously, in initValue after a successful init. opId is
     * also sent by openH5View and reportCustomData, and opgameId by reportCustomData.
     */
    private String opId = "";
    private String gameId = "";
    private String opgameId = "";
    /**
     * deviceCheckInfo is the raw data string of a device-check reply with code 1. isAdDevice comes
     * from its is_ad_device flag and chooses ad_user in reportCustomData. Both keep their defaults
     * until such a reply arrives.
     */
    private String deviceCheckInfo = "";
    private boolean isAdDevice = false;

    /**
     * The listener gets this instance, so MelleRel replies reach the on* dispatchers below.
     */
    private OnMelleRelListener mMelleRelListener = new YoozooSdkListener(this);
    
    /**
     * A null or empty eventValue or extendKey is left out of the map rather than sent as an empty
     * value. The event goes through the privacy gate, not straight to MelleRel.
     */
    public static void AdvertTrack(String eventId, String eventValue, String extendKey) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("event_id", eventId);
        if (eventValue != null && !eventValue.isEmpty()) {
            param.put("event_value", eventValue);
        }
        if (extendKey != null && !extendKey.isEmpty()) {
            param.put("extendKey", extendKey);
        }
        InvokeDataReportSDKFunc("advert", "track", param);
    }

    /**
     * Copies only the top-level keys of the parsed JSON, so a nested object stays one value under
     * its key. For example {"a":1,"b":{"c":2}} gives a→1 and b→{"c":2}. Unlike CALL_SDK_FUNCTION,
     * the call then goes through the privacy gate and may be queued or dropped.
     */
    public static void CALL_SDK_DATA_REPORT_FUNCTION(String module, String func, String jsonString) {
        JSONObject json = JsonUtils.parseObject(jsonString);
        HashMap<String, Object> param = new HashMap<String, Object>();
        for (String key : json.keySet()) {
            param.put(key, json.get(key));
        }

        // Logged before the gate decides, so this line appears even for a report that is later
        // discarded.
        Log.d("CALL_SDK_REPORT_FUNC", module + ":" + func + ":" + jsonString);
        InvokeDataReportSDKFunc(module, func, param);
    }

    /**
     * With isMainThread the work is posted to the UI thread, and the task gets both the raw string
     * and the parsed map. Otherwise MelleRel is invoked on the caller's thread.
     */
    public static void CALL_SDK_FUNCTION(String module, String func, String jsonString, boolean isMainThread) {
        JSONObject json = JsonUtils.parseObject(jsonString);
        HashMap<String, Object> param = new HashMap<String, Object>();
        for (String key : json.keySet()) {
            param.put(key, json.get(key));
        }
        if(isMainThread) {
            // Needs initSdk to have stored the activity. The task receives the module, function,
            // raw string and parsed map together.
            PrinodorSdk.getInst().mActivity.runOnUiThread(new CallSdkTask(module, func, jsonString, param, 15, false));
        }
        else {
            Log.d("CALL_SDK_FUNCTION", module + ":" + func + ":" + jsonString);
            MelleRel.invoke(module, func, param);
        }
    }

    /**
     * The typed variants below always run on the caller's thread and return MelleRel's result
     * directly.
     */
    public static boolean CALL_SDK_FUNCTION_BOOL(String module, String func, String jsonString) {
        // Uses the same top-level key copy as CALL_SDK_DATA_REPORT_FUNCTION, and the privacy gate
        // never applies to these typed variants.
        JSONObject json = JsonUtils.parseObject(jsonString);
        HashMap<String, Object> param = new HashMap<String, Object>();
        for (String key : json.keySet()) {
            param.put(key, json.get(key));
        }

        return MelleRel.invokeBool(module, func, param);
    }

    public static float CALL_SDK_FUNCTION_FLOAT(String module, String func, String jsonString) {
        JSONObject json = JsonUtils.parseObject(jsonString);
        HashMap<String, Object> param = new HashMap<String, Object>();
        for (String key : json.keySet()) {
            param.put(key, json.get(key));
        }

        return MelleRel.invokeFloat(module, func, param);
    }

    public static int CALL_SDK_FUNCTION_INT(String module, String func, String jsonString) {
        JSONObject json = JsonUtils.parseObject(jsonString);
        HashMap<String, Object> param = new HashMap<String, Object>();
        for (String key : json.keySet()) {
            param.put(key, json.get(key));
        }

        return MelleRel.invokeInt(module, func, param);
    }

    public static String CALL_SDK_FUNCTION_STRING(String module, String func, String jsonString) {
        JSONObject json = JsonUtils.parseObject(jsonString);
        HashMap<String, Object> param = new HashMap<String, Object>();
        for (String key : json.keySet()) {
            param.put(key, json.get(key));
        }

        return MelleRel.invokeString(module, func, param);
    }

    /**
     * Returns null until initSdk has stored the activity.
     */
    public static AppActivity GetMainActivity() {
        return PrinodorSdk.getInst().mActivity;
    }

    /**
     * The reply comes back as the platform action GuestSingleLogin, which onPlatform routes to
     * onGuestSingleLogin.
     */
    public static void GuestSingleLogin() {
        MelleRel.invoke("platform", "GuestSingleLogin", null);
    }

    /**
     * msg is ignored, and the game gets the close event with no parameters.
     */
    private void H5ViewClose(String msg) {
        GameUtils.sendToGame("PRINODOR_H5_VIEW_CLOSE", null);
    }

    /**
     * The privacy gate for tracking calls has three cases. While the state is unknown, the call is
     * queued. Once it is known and reporting is not allowed, the call is logged by name and
     * discarded. Once known and allowed, the queue is flushed and then this call is sent.
     */
    private static void InvokeDataReportSDKFunc( final String module,  final String func, final Map<String, ? extends Object> param) {
        if (!Defines.readyToReport) {
            CallSDKCommand command = new CallSDKCommand();
            command.moduleName = module;
            command.funcName = func;
            command.params = param;

            waitCallCommands.add(command);

            TrySDKDataReport();

            return;
        }
        if (!Defines.reportable) {
            Log.d("ReportSDKFuncNotReport", module + ":" + func);
            return;
        }

        // Older queued calls are flushed first so reports reach MelleRel in the order they were
        // made.
        TrySDKDataReport();
        MelleRel.invoke(module, func, param);
    }

    /**
     * Called from onCheckPAStatus. readyToReport must be set before the flush, or TrySDKDataReport
     * would return at once and leave the queue full. The error-reporting agent starts only when
     * reporting is allowed, and it reads the activity stored by initSdk.
     */
    private static void MarkPrivacyState(boolean reportable) {
        Defines.readyToReport = true;
        Defines.reportable = reportable;
        if(reportable){
            BuglyAgent.initSDK(PrinodorSdk.getInst().mActivity.getApplicationContext());
        }
        // When reportable is false, this flush discards the queued calls instead of sending them.
        TrySDKDataReport();
    }

    /**
     * Does nothing while the privacy state is unknown. Once it is known, each queued call is sent
     * if reporting is allowed, or skipped if not. The list is cleared either way, so no queued
     * call is sent twice or held over for a later state change.
     */
    private static void TrySDKDataReport() {
        if (!Defines.readyToReport) {
            return;
        }
        for (int i = 0; i < waitCallCommands.size(); i++) {
            CallSDKCommand item = waitCallCommands.get(i);
            if (Defines.reportable) {
                MelleRel.invoke(item.moduleName, item.funcName, item.params);
            }
        }
        waitCallCommands.clear();
    }

    ////////////////////////////////////////////////////////
    // SDK调用函数
    ////////////////////////////////////////////////////////
    public static void bindPushUser(String userId) {
        // The module and key here must agree with the branch taken in registerPush: mobpushsdk
        // with alias when isPrinodorCN is true, otherwise push with osdk_user_id.
        if (Defines.isPrinodorCN) {
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("alias", userId);
            MelleRel.invoke("mobpushsdk", "bindAlias", param);
        } else {
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("osdk_user_id", userId);
            MelleRel.invoke("push", "bindUser", param);
        }
    }
    public static void copyString( String str) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("value", str);
        MelleRel.invoke("tool", "copyToClipboard", map);
    }
    /**
     * The reply comes back as the platform exit action and reaches the game as PRINODOR_EXIT_GAME.
     */
    public static void exit() {
        MelleRel.invoke("platform", "exit", null);
    }
    
    /**
     * isMask is passed as a boolean, not a string. The reply is handled by onAccountInfoJson.
     */
    public static void getAccountInfo(boolean isMask) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("isMask", isMask);
        MelleRel.invoke("platform", "accountInfoJson", param);
    }
    
    /**
     * Returns the stored data string, which stays empty until a device-check reply with code 1.
     */
    public static String getAdvertiseDeviceInfo() {
        return PrinodorSdk.getInst().deviceCheckInfo;
    }
    private void getCampaign() {
        MelleRel.invoke("advert", "getCampaign", null);
    }
    /**
     * Starts a new request, then returns ipDataStr as it is stored when the call returns, or an
     * empty string. The reply to this request reaches the game on its own as
     * PRINODOR_UPDATE_CLIENT_IP.
     */
    public static String getClientIp() {
        MelleRel.invoke("tools", "getClientIP", null);

        if (PrinodorSdk.getInst().ipDataStr != "") {
            return PrinodorSdk.getInst().ipDataStr;
        }
        return "";
    }
    public static String getCollectionData() {
        return MelleRel.invokeString("tools", "getCollectionData", null);
    }
    private void getDeviceCheckInfo() {
        MelleRel.invoke("tools", "getDeviceCheckInfo", null);
    }
    public static String getDeviceInfo() {
        return MelleRel.invokeString("tools", "getDeviceInfo", null);
    }
    /**
     * Read synchronously from the config module under the key yz_game_id. getOpGameId and getOpId
     * below read the elvano module under their own keys instead.
     */
    public static String getGameId() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("key", "yz_game_id");
        return MelleRel.invokeString("config", "getValue", param);
    }
    /**
     * Created on the first call and reused afterwards, so the static entry points and MelleRel's
     * callbacks share one set of fields.
     */
    public static PrinodorSdk getInst() {
        if (_instance == null) {
            _instance = new PrinodorSdk();
        }
        return _instance;
    }
    public static String getOpGameId() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("key", "opgameid");
        return MelleRel.invokeString("elvano", "getValue", param);
    }
    public static String getOpId() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("key", "opid");
        return MelleRel.invokeString("elvano", "getValue", param);
    }
    /**
     * Both product strings are passed as given. The reply is handled by onGetProductsInfos, which
     * tells the game nothing when the code is not 1.
     */
    public static void getProductsInfos(final String productString, final String productStringSub) {
        MelleRel.invoke("platform", "getProductsInfos", a_2.l("products", productString, "productsSubs", productStringSub));
    }

    public static boolean getSdkIsInit() {
        return getInst().isInited;
    }

    /**
     * Runs after a successful init reply. The first three calls only send requests, and
     * onGetClientIP and onGetDeviceCheckInfo store the client-IP and device-check replies later.
     * The last three read values synchronously and keep them for openH5View and reportCustomData.
     */
    private void initValue() {
        getClientIp();
        registerPush();
        getDeviceCheckInfo();
        getInst().gameId = getGameId();
        getInst().opgameId = getOpGameId();
        getInst().opId = getOpId();
    }
    public static boolean isHasAiHelp() {
        return MelleRel.invokeBool("platform", "hasCustomerService", null);
    }
    /**
     * The reply is handled by onLoginCallback.
     */
    public static void login() {
        MelleRel.invoke("platform", "login", null);
    }
    /**
     * The game hears only of success. A logout reply whose code is not 1 sends nothing.
     */
    public static void logout() {
        MelleRel.invoke("platform", "logout", null);
    }

    /**
     * A code other than 1 sends the failure event with no parameters. Otherwise the data object is
     * serialized again and sent as the only parameter.
     */
    private void onAccountInfoJson(String msg) {
        JSONObject data = JsonUtils.parseObject(msg);
        int code = data.getIntValue("code");
        if (code != 1) {
            String msgReason = data.getString("msg");
            GameUtils.sendToGame("PRINODOR_ACCOUNT_INFO_FAILTED", null);
            return;
        }
        JSONObject accountData = data.getJSONObject("data");
        ArrayList<String> params = new ArrayList<String>();
        params.add(JsonUtils.toJSONString(accountData));
        GameUtils.sendToGame("PRINODOR_ACCOUNT_INFO_SUCCESS", params);
    }

    /**
     * Only showAdRealize is handled. Any other action is ignored without notice.
     */
    public final void onAdRealize(String action, String msg) {
        switch (action) {
            case "showAdRealize":
                onShowAdRealize(msg);
                break;
        }
    }

    /**
     * Only the string "1" allows reporting. Any other code marks the state as known but not
     * reportable, and that discards the queued reports.
     */
    private void onCheckPAStatus(String msg) {
        JSONObject data = JsonUtils.parseObject(msg);
        String code = data.getString("code");

        if (code.equals("1")) {
            MarkPrivacyState(true);
        } else {
            MarkPrivacyState(false);
        }
    }
    /**
     * Role data always goes through the privacy gate. type is sent as vip_grade, opServerId as
     * opSid and the creation time as roleCreateTime.
     */
    public static void onCreateRole(String serverId, String serverName, String roleId, String roleName, String level, String type, String opServerId, String roleCTime) {
        HashMap<String, Object> param =  a_2.l("role_id", roleId, "role_name", roleName);
        param.put("level", level);
        param.put("vip_grade", type);
        param.put("server_id", serverId);
        param.put("server_name", serverName);
        param.put("opSid", opServerId);
        param.put("roleCreateTime", roleCTime);
        InvokeDataReportSDKFunc("platform", "createRole", param);
    }

    /**
     * Reported through the gate with the same keys as onCreateRole.
     */
    public static void onEnterGame(String serverId, String serverName, String roleId, String roleName, String level, String type, String opServerId, String createTime) {
        HashMap<String, Object> param = a_2.l("role_id", roleId, "role_name", roleName);
        param.put("level", level);
        param.put("vip_grade", type);
        param.put("server_id", serverId);
        param.put("server_name", serverName);
        param.put("opSid", opServerId);
        param.put("roleCreateTime", createTime);
        InvokeDataReportSDKFunc("platform", "enterGame", param);
        if (!Defines.isPrinodorCN) {
            // startCmp is sent at most once per instance, on the first enterGame, and only when
            // isPrinodorCN is false.
            if (!PrinodorSdk.getInst().isStartCmp) {
                MelleRel.invoke("advert", "startCmp", null);
                PrinodorSdk.getInst().isStartCmp = true;
            }
        }
    }

    /**
     * Sent whatever the code is. The game gets the code as text and then msg, for example ["1",
     * msg] for code 1.
     */
    private void onExitCallback(String msg) {
        JSONObject data = JsonUtils.parseObject(msg);
        int code = data.getIntValue("code");
        String msgReason = data.getString("msg");
        ArrayList<String> params = new ArrayList<String>();

        params.add(Integer.toString(code));
        params.add(msgReason);
        GameUtils.sendToGame("PRINODOR_EXIT_GAME", params);
    }

    /**
     * Callers pass the module name as action and the action name as result, so the game receives
     * [module, action, msg]. For example, onH5Sdk's default case sends ["h5sdk", action, msg].
     */
    public final void onGenericSDKCallBack(final String action, final String result, final String msg){
        ArrayList<String> params = new ArrayList<String>();

        params.add(action);
        params.add(result);
        params.add(msg);
        GameUtils.sendToGame("PRINODOR_SDK_CALLBACK", params);
    }

    /**
     * Only stores the campaign. On failure the reason is logged and the old value is kept.
     */
    private void onGetCampaign(String msg) {
        JSONObject data = JsonUtils.parseObject(msg);
        int code = data.getIntValue("code");
        if (code != 1) {
            String msgReason = data.getString("msg");
            Log.e("result", "失败了： " + msgReason);
            return;
        }
        String camp = data.getString("data");
        PrinodorSdk.getInst().campaign = camp;
    }
    /**
     * Nothing is stored or sent unless the code is 1. On success ip takes only the ip field, while
     * ipDataStr and the game event get the whole data object as a string.
     */
    private void onGetClientIP(String msg) {
        JSONObject data = JsonUtils.parseObject(msg);
        int code = data.getIntValue("code");
        String msgReason = data.getString("msg");
        JSONObject jsonData = data.getJSONObject("data");
        String dataStr = data.getString("data");
        if (1 == code) {
            PrinodorSdk.getInst().ip = jsonData.getString("ip");
            PrinodorSdk.getInst().ipDataStr = dataStr;
            ArrayList<String> params = new ArrayList<String>();
            params.add(dataStr);
            GameUtils.sendToGame("PRINODOR_UPDATE_CLIENT_IP", params);
        }
    }
    /**
     * The game always gets three parameters: the code as text, msg, and either the data string
     * when the code is 1 or an empty string. The stored fields change only on success.
     */
    private void onGetDeviceCheckInfo(String msg) {
        JSONObject data = JsonUtils.parseObject(msg);

        int code = data.getIntValue("code");

        String msgReason = data.getString("msg");

        JSONObject jsonData = data.getJSONObject("data");

        String dataStr = data.getString("data");

        ArrayList<String> params = new ArrayList<String>();
        params.add(String.valueOf(code));

        params.add(msgReason);

        if (code == 1) {
            PrinodorSdk.getInst().deviceCheckInfo = dataStr;
            PrinodorSdk.getInst().isAdDevice = jsonData.getBoolean("is_ad_device");
            params.add(dataStr);
        } else {
            params.add("");
        }

        GameUtils.sendToGame("PRINODOR_DEVICE_CHECK_INFO", params);
    }
    /**
     * On success the data array is serialized again and sent as one parameter.
     */
    private void onGetProductsInfos(String msg) {
        JSONObject data = JsonUtils.parseObject(msg);
        int code = data.getIntValue("code");
        if (code != 1) {
            String msgReason = data.getString("msg");
            return;
        }
        JSONArray productsInfos = data.getJSONArray("data");
        ArrayList<String> params = new ArrayList<String>();
        params.add(JsonUtils.toJSONString(productsInfos));
        GameUtils.sendToGame("PRINODOR_PRODUCTS_INFO", params);
    }

    /**
     * Sent for any code, with the code as text and msg.
     */
    private void onGetStoreReview(String msg) {
        JSONObject data = JsonUtils.parseObject(msg);
        int code = data.getIntValue("code");
        String msgReason = data.getString("msg");
        ArrayList<String> params = new ArrayList<String>();
        params.add(String.valueOf(code));
        params.add(msgReason);
        GameUtils.sendToGame("PRINODOR_GET_STORE_REVIEW_CLOSE", params);
    }
    /**
     * Handled exactly as onLoginCallback, and it reaches the same two game events.
     */
    private void onGuestSingleLogin(String msg) {
        JSONObject data = JsonUtils.parseObject(msg);
        int code = data.getIntValue("code");
        if (code != 1) {
            ArrayList<String> params = new ArrayList<String>();
            params.add(String.valueOf(code));
            params.add("PRINODOR_LOGIN_FAIL");
            GameUtils.sendToGame("PRINODOR_LOGIN_FAIL", params);
            return;
        }
        JSONObject thirdExtStr = data.getJSONObject("data");
        String ticket = thirdExtStr.getString("osdk_ticket");
        JSONObject userInfo = thirdExtStr.getJSONObject("userinfo");
        ArrayList<String> params = new ArrayList<String>();
        params.add("");
        params.add("");
        params.add(ticket);
        GameUtils.sendToGame("PRINODOR_LOGIN_SUCCESS", params);
    }
    /**
     * msg is logged for every reply, but the game is told only when the code is 1.
     */
    private void onGuestUpgrade(String msg) {
        JSONObject data = JsonUtils.parseObject(msg);
        String msgReason = data.getString("msg");
        Log.d("PrinodorSdk", msgReason);
        int code = data.getIntValue("code");
        if (code != 1) {
            return;
        }
        GameUtils.sendToGame("PRINODOR_GUEST_UPGRADE", null);
        
    }

    /**
     * H5ViewDidClose becomes PRINODOR_H5_VIEW_CLOSE. Every other action is passed on generically
     * under the module name h5sdk.
     */
    public final void onH5Sdk(String action, String msg) {
        switch (action) {
            case "H5ViewDidClose":
                H5ViewClose(msg);
                break;
            default:
                onGenericSDKCallBack("h5sdk", action, msg);
                break;
        }
    }

    /**
     * On success the flag is set and initValue runs before the game is told, so the synchronously
     * read ids are already stored by then. On failure the error window opens and isInited stays
     * false.
     */
    private void onInit(String msg) {
        JSONObject data = JsonUtils.parseObject(msg);
        int code = data.getIntValue("code");
        if (code == 1) {
            PrinodorSdk.getInst().isInited = true;
            initValue();
            GameUtils.sendToGame("PRINODOR_SDK_INIT_SUCCESS", null);
        } else {
            GameUtils.openErrorWnd();
        }
    }

    /**
     * Reported through the gate with the same keys as onCreateRole, after a debug log line.
     */
    public static void onLevelUp(String serverId, String serverName, String roleId, String roleName, String level, String type, String opServerId, String roleCTime) {
        HashMap<String, Object> param = a_2.l("role_id", roleId, "role_name", roleName);
        param.put("level", level);
        param.put("vip_grade", type);
        param.put("server_id", serverId);
        param.put("server_name", serverName);
        param.put("opSid", opServerId);
        param.put("roleCreateTime", roleCTime);
        Log.d("Prinodor", "Prinodor playerLevelUp java");
        InvokeDataReportSDKFunc("platform", "levelUp", param);
    }

    /**
     * On failure the game gets the code as text and the event name. On success it gets three
     * parameters, two empty strings and then osdk_ticket from the data object, so the ticket is
     * always at index 2.
     */
    private void onLoginCallback(String msg) {
        JSONObject data = JsonUtils.parseObject(msg);
        int code = data.getIntValue("code");
        if (code != 1) {
            ArrayList<String> params = new ArrayList<String>();
            params.add(String.valueOf(code));
            params.add("PRINODOR_LOGIN_FAIL");
            GameUtils.sendToGame("PRINODOR_LOGIN_FAIL", params);
            return;
        }
        JSONObject thirdExtStr = data.getJSONObject("data");
        String ticket = thirdExtStr.getString("osdk_ticket");
        JSONObject userInfo = thirdExtStr.getJSONObject("userinfo");
        ArrayList<String> params = new ArrayList<String>();
        params.add("");
        params.add("");
        params.add(ticket);
        GameUtils.sendToGame("PRINODOR_LOGIN_SUCCESS", params);
    }
    
    private void onLogoutCallback(String msg) {
        JSONObject data = JsonUtils.parseObject(msg);
        int code = data.getIntValue("code");
        if (code == 1) {
            GameUtils.sendToGame("PRINODOR_LOGOUT_SUCCESS", null);
        }
    }

    /**
     * Handles the same single action as onPush, and both lead to onReceiveRemoteNotification.
     * Whichever push module is in use, the game gets the same event. Other actions are ignored.
     */
    public final void onMobPush(String action, String msg) {
        switch (action) {
            case "receiveRemoteNotification":
                onReceiveRemoteNotification(msg);
                break;
        }
    }

    /**
     * The flag is set before the report, so a report the gate queues or discards is not retried on
     * a later call.
     */
    public static void onOpenHomePage() {
        if (!PrinodorSdk.getInst().isOpenHomePage) {
            PrinodorSdk.getInst().isOpenHomePage = true;
            InvokeDataReportSDKFunc("platform", "openHomePage", null);
        }
    }

    /**
     * Logs msg only, and nothing reaches the game.
     */
    private void onPayOrderId(String msg) {
        JSONObject data = JsonUtils.parseObject(msg);
        String msgReason = data.getString("msg");
        Log.d("PrinodorSdk", msgReason);
    }

    /**
     * Pay results are only logged. The game gets no event from here.
     */
    private void onPayResult(String msg) {
        JSONObject data = JsonUtils.parseObject(msg);
        String msgReason = data.getString("msg");
        Log.d("PrinodorSdk", msgReason);
    }

    /**
     * Dispatches platform callbacks by action name. Actions not listed here reach the game as a
     * generic callback.
     */
    public final void onPlatform(String action, String msg) {
        switch (action) {
            case "init":
                onInit(msg);
                break;
            case "login":
                onLoginCallback(msg);
                break;
            case "guestUpgrade":
                onGuestUpgrade(msg);
                break;
            case "logout":
                onLogoutCallback(msg);
                break;
            case "pay":
                onPayResult(msg);
                break;
            case "accountInfoJson":
                onAccountInfoJson(msg);
                break;
            case "checkPAStatus":
                onCheckPAStatus(msg);
                break;
            case "exit":
                onExitCallback(msg);
                break;
            case "getProductsInfos":
                onGetProductsInfos(msg);
                break;
            case "GuestSingleLogin":
                onGuestSingleLogin(msg);
                break;
            case "payOrderId":
                onPayOrderId(msg);
                break;
            default:
                onGenericSDKCallBack("platform", action, msg);
                break;
        }
    }

    public final void onPush(String action, String msg) {
        switch (action) {
            case "receiveRemoteNotification":
                onReceiveRemoteNotification(msg);
                break;
        }
    }

    /**
     * The data field is sent as a string, as the only parameter.
     */
    private void onReceiveRemoteNotification(String msg) {
        JSONObject data = JsonUtils.parseObject(msg);
        String msgReason = data.getString("data");
        ArrayList<String> params = new ArrayList<String>();
        params.add(msgReason);
        GameUtils.sendToGame("PRINODOR_RECEIVE_REMOTE_NOTIFICATION", params);
    }

    /**
     * Sent for any code, with the code as text and msg.
     */
    private void onShareCallback(String msg) {
        JSONObject data = JsonUtils.parseObject(msg);

        int code = data.getIntValue("code");

        String msgReason = data.getString("msg");

        ArrayList<String> params = new ArrayList<String>();

        params.add(String.valueOf(code));

        params.add(msgReason);

        GameUtils.sendToGame("PRINODOR_SHARE_FINISH", params);
    }
    /**
     * Only three codes reach the game: 1005 as fail, 1006 as success and 1003 as close. Any other
     * code is dropped. For example, a reply with code 1006 sends ["1006", msg] as
     * PRINODOR_WATCH_AD_SUCCESS.
     */
    private void onShowAdRealize(String msg) {
        JSONObject data = JsonUtils.parseObject(msg);
        int code = data.getIntValue("code");
        ArrayList<String> params = new ArrayList<String>();

        String msgReason = data.getString("msg");
        params.add(String.valueOf(code));
        params.add(msgReason);
        if (code == 1005) {
            GameUtils.sendToGame("PRINODOR_WATCH_AD_FAIL", params);
        } else if (code == 1006) {
            GameUtils.sendToGame("PRINODOR_WATCH_AD_SUCCESS", params);
        } else if (code == 1003) {
            GameUtils.sendToGame("PRINODOR_WATCH_AD_CLOSE", params);
        }
    }

    /**
     * Other tool actions are ignored.
     */
    public final void onTools(String action, String msg) {
        switch (action) {
            case "getClientIP":
                onGetClientIP(msg);
                break;
            case "getDeviceCheckInfo":
                onGetDeviceCheckInfo(msg);
                break;
            case "getStoreReview":
                onGetStoreReview(msg);
                break;
        }
    }

    /**
     * Only the share action is handled, and others are ignored.
     */
    public final void onYzsharesdk(String action, String msg) {
        switch (action) {
            case "share":
                onShareCallback(msg);
                break;
        }
    }

    /**
     * The ip argument is sent as given and is not read from the stored field. The reply returns
     * through onAdRealize.
     */
    public static void openAd(String adPlatformType, String adId, String opgameId, String sceneId, String ip) {
        HashMap<String, Object> param = a_2.l("platformType", adPlatformType, "adUnitId", adId);
        param.put("opgameId", opgameId);
        param.put("sceneId", sceneId);
        param.put("clientIp", ip);
        MelleRel.invoke("ad_realize", "showAdRealize", param);
    }

    /**
     * The four player fields are serialized into one JSON string under expand. The two versions
     * stay as top-level keys.
     */
    public static void openAiHelp(String clientVersion, String srvVersion, String serverId, String serverName, String playerId, String playerName) {
        HashMap<String, Object> param = a_2.l("clientVersion", clientVersion, "serverVersion", srvVersion);
        JSONObject playerInfo = new JSONObject();
        playerInfo.put("serverID", serverId);
        playerInfo.put("serverName", serverName);
        playerInfo.put("roleID", playerId);
        playerInfo.put("roleName", playerName);
        String userInfo = JsonUtils.toJSONString(playerInfo);
        param.put("expand", userInfo);
        Log.d("openAiHelp", userInfo);
        MelleRel.invoke("platform", "openCustomerService", param);
    }
    
    public static void openChildAgreement() {
        MelleRel.invoke("platform", "openChildAgreement", null);
    }

    /**
     * opid is the value read in initValue, so it is empty until a successful init reply. extend
     * always holds the three flags set to "0" and is passed as a JSON object, not a string.
     */
    public static void openH5View(String url, String ticket, String serverId, String serverName, String playerId, String playerName, String level, String type) {
        HashMap<String, Object> info = a_2.l("h5url", url, "ticket", ticket);
        info.put("server_id", serverId);
        info.put("server_name", serverName);
        info.put("role_id", playerId);
        info.put("role_name", playerName);
        info.put("level", level);
        info.put("vip_grade", type);
        info.put("opid", PrinodorSdk.getInst().opId);
        JSONObject extendStr = new JSONObject();
        try {
            extendStr.put("showToolbar", "0");
            extendStr.put("orientation", "0");
            extendStr.put("useBrowser", "0");
        } catch (Exception e) {
        }
        info.put("extend", extendStr);
        MelleRel.invoke("h5sdk", "openH5View", info);
    }

    /**
     * Goes through the privacy gate, unlike the other open* calls here.
     */
    public static void openLoginPage() {
        InvokeDataReportSDKFunc("platform", "openLoginPage", null);
    }

    public static void openPersonalListPrivacy() {
        MelleRel.invoke("platform", "openPersonalListPrivacy", null);
    }

    public static void openPrivacy() {
        MelleRel.invoke("platform", "openPrivacy", null);
    }

    public static void openThirdAgreement() {
        MelleRel.invoke("platform", "openThirdAgreement", null);
    }
    
    public static void openUserService() {
        MelleRel.invoke("platform", "openUserService", null);
    }

    /**
     * Posted to the UI thread, so initSdk must have run. Replies with the platform actions pay and
     * payOrderId are only logged.
     */
    public static void pay(String price, String productId, String productName, String productDesc, String pointRate, String pointName, String orderTitle, String payExtra) {
        HashMap<String, Object> param = a_2.l("price", price, "productId", productId);
        param.put("productName", productName);
        param.put("productDesc", productDesc);
        param.put("pointRate", pointRate);
        param.put("pointName", pointName);
        param.put("orderTitle", orderTitle);
        param.put("payExtra", payExtra);
        PrinodorSdk.getInst().mActivity.runOnUiThread(new MapTask(param, 1));
    }
    /**
     * Both branches send the same showType and lang values. Only the module changes with
     * isPrinodorCN, matching bindPushUser.
     */
    private void registerPush() {
        if (!Defines.isPrinodorCN) {
            MelleRel.invoke("push", "registerPush", a_2.l("showType", "1", "lang", "zh"));
        } else {
            MelleRel.invoke("mobpushsdk", "registerPush", a_2.l("showType", "1", "lang", "zh"));
        }
    }
    /**
     * Builds four top-level fields and an extra object that mixes the game's values with stored
     * state. channel_id and opid both take opId, client_ip takes the stored ip and opgameid the
     * stored opgameId, each empty until filled. ad_user is "1" for an ad device and "2" otherwise,
     * including before any device-check reply.
     */
    public static void reportCustomData(String param) {
        HashMap<String, Object> reportParam = new HashMap<String, Object>();
        JSONObject customData = JsonUtils.parseObject(param);
        reportParam.put("event_id", customData.getString("event_id"));
        reportParam.put("event_label", customData.getString("event_label"));
        reportParam.put("desc", customData.getString("desc"));
        reportParam.put("stack", customData.getString("stack"));
        JSONObject extra = new JSONObject();
        try {
            extra.put("eventname", customData.getString("eventname"));
            extra.put("extra_event_id", customData.getString("extra_event_id"));
            extra.put("channel_id", PrinodorSdk.getInst().opId);
            extra.put("client_ip", PrinodorSdk.getInst().ip);
            extra.put("opid", PrinodorSdk.getInst().opId);
            extra.put("opgameid", PrinodorSdk.getInst().opgameId);
            extra.put("server_id", customData.getString("server_id"));
            extra.put("server_type", customData.getString("server_type"));
            extra.put("account", customData.getString("account"));
            extra.put("account_register_time", customData.getString("account_register_time"));
            extra.put("account_first_ingame_time", customData.getString("account_first_ingame_time"));
            extra.put("role_id", customData.getString("role_id"));
            extra.put("role_name", customData.getString("role_name"));
            extra.put("level", customData.getString("level"));
            extra.put("vip_level", customData.getString("vip_level"));
            extra.put("role_register_time", customData.getString("role_register_time"));
            extra.put("role_power", customData.getString("role_power"));
            extra.put("role_union_id", customData.getString("role_union_id"));
            extra.put("role_paid", customData.getString("role_paid"));
            extra.put("role_type", customData.getString("role_type"));
            if (PrinodorSdk.getInst().isAdDevice) {
                extra.put("ad_user", "1");
            } else {
                extra.put("ad_user", "2");
            }
            extra.put("loading_step", customData.getString("loading_step"));
            extra.put("is_key_loading_step", customData.getString("is_key_loading_step"));
            extra.put("extra_1", customData.getString("extra_1"));
            extra.put("extra_2", customData.getString("extra_2"));
            extra.put("extra_3", customData.getString("extra_3"));
            extra.put("extra_4", customData.getString("extra_4"));
            extra.put("extra_5", customData.getString("extra_5"));
            extra.put("extra_6", customData.getString("extra_6"));
            extra.put("extra_7", customData.getString("extra_7"));
            extra.put("extra_8", customData.getString("extra_8"));
            extra.put("extra_9", customData.getString("extra_9"));
            extra.put("extra_10", customData.getString("extra_10"));
        } catch (Exception e) {
        }
        reportParam.put("extra", extra);
        // Sent through the privacy gate, so it may be queued or discarded.
        InvokeDataReportSDKFunc("stats", "reportCustomData", reportParam);
    }
    
    /**
     * Sends the platform guestUpgrade call. The reply is handled by onGuestUpgrade.
     */
    public static void sdkAccountBind() {
        MelleRel.invoke("platform", "guestUpgrade", null);
    }
    
    /**
     * The given string is sent as languagePath.
     */
    public static void setLanguage(String language) {
        Log.d("PrinodorSdk", "set Prinodor Sdk Language2:" + language);
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("languagePath", language);
        MelleRel.invoke("platform", "setLanguagePath", param);
    }
    
    /**
     * url and platform are always sent empty. The result arrives in onShareCallback as
     * PRINODOR_SHARE_FINISH.
     */
    public static void share(String title, String content, String shareImagePath) {
        HashMap<String, Object> param = a_2.l("title", title, "content", content);
        param.put("url", "");
        param.put("images", shareImagePath);
        param.put("platform", "");
        PrinodorSdk.getInst().mActivity.runOnUiThread(new MapTask(param, 0));
    }
    
    /**
     * Posted to the UI thread. The reply comes back through onTools as getStoreReview and reaches
     * the game as PRINODOR_GET_STORE_REVIEW_CLOSE.
     */
    public static void storeReview() {
        PrinodorSdk.getInst().mActivity.runOnUiThread(new StoreReviewTask(7));
    }

    /**
     * Ignores chargeAmount and always returns an empty string.
     */
    public String checkSurveyPrice(int chargeAmount) {
        Log.d("checkSurveyPrice", "msg：");
        return "";
    }
    
    public void survey(String yzt, String data) {
        Log.d("survey", yzt + data);
    }
    
    /**
     * Always returns an empty string.
     */
    public String getSurveyInfo() {
        return "";
    }
    
    public void surveyInit() {
        
    }

    /**
     * mActivity must be set before MelleRel.init, because callbacks and the UI-thread helpers read
     * it.
     */
    public void initSdk(AppActivity mainActivity) {
        this.mActivity = mainActivity;

        MelleRel.init(this.mActivity, this.mMelleRelListener);
    }
     public void attachBaseContext(Context context, Application application) {
        
    }
     public void onApplicationCreate(Application application) {
        
    }

    // Activity life
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity lifecycle events are forwarded one-to-one to MelleRel. Hooks with empty bodies
        // forward nothing.
        MelleRel.lifecycle.onActivityResult(requestCode, resultCode, data);
    }
    public void onBackPressed() {
        
    }
    public void onConfigurationChanged(Configuration newConfig) {
        MelleRel.lifecycle.onConfigurationChanged(newConfig);
    }
    public void onDestroy() {
        MelleRel.lifecycle.onDestroy();
    }
    
     public void onNewIntent(Intent intent) {
        MelleRel.lifecycle.onNewIntent(intent);
    }
     public void onPause() {
        MelleRel.lifecycle.onPause();
    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MelleRel.lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
     public void onRestart() {
        MelleRel.lifecycle.onRestart();
    }

     public void onResume() {
        MelleRel.lifecycle.onResume();
    }

     public void onRestoreInstanceState(Bundle savedInstanceState) {
        
    }
     public void onSaveInstanceState(Bundle outState) {
        MelleRel.lifecycle.onSaveInstanceState(outState);
    }

     public void onStart() {
        MelleRel.lifecycle.onStart();
    }
     public void onStop() {
        MelleRel.lifecycle.onStop();
    }
}
