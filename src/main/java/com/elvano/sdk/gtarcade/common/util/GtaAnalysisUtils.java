/*
 * Sends step-by-step funnel events to the analysis module, with game, account, role and timing
 * context packed into a JSON string. One shared instance keeps the id of the last event sent, so
 * each report carries the id of the one before it. isInvokeAnalysis sets the open-analysis flag on
 * a GameConfig from the analysis module version. report reads that flag from the config held by
 * SdkManager and sends nothing unless it is true. The step methods fix the depth field to "1"
 * through "4". A context-based path merges cached device info with positional extras.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GtaAnalysisUtils {
    /**
     * Device info JSON cached for the whole process, shared through this static field.
     */
    private static String mDeviceInfo;
    /**
     * Id of the previous event sent through report. It starts empty, so the first event after
     * startup sends an empty last_event.
     */
    private String lastEvent = "";

    private GtaAnalysisUtils() {
    }

    /**
     * The nested holder creates the instance when that class is first initialized, so every caller
     * shares one object and its lastEvent.
     */
    public static GtaAnalysisUtils getInstance() {
        return InstanceImpl.getInstance2();
    }

    public static class InstanceImpl {
        private static final GtaAnalysisUtils mInstance = new GtaAnalysisUtils();

        private InstanceImpl() {
        }

        public static GtaAnalysisUtils getInstance2() {
            return mInstance;
        }
    }

    /**
     * Reads the major component of the analysis module version and turns reporting on when it is at
     * least 3. For example, "3.1.0" turns it on, while "2.9.9" turns it off. A parse failure leaves
     * it off. This must run before report() sends anything.
     */
    public void isInvokeAnalysis(GameConfig gameConfig){
        // b starts false, so both an old version and a parse error write false to the config
        // rather than leaving the previous value.
        boolean b = false;
        String versionName = AnalysisSDK.getInstance().getVersion();
        // split takes a regex, hence the escaped dot. The joined digits are used only for the log
        // line and the emptiness check; for example, "3.1.0" logs as "310".
        String[] strings = versionName.split("\\.");
        StringBuilder stringBuilder = new StringBuilder();
        for (String version : strings) {
            stringBuilder.append(version);
        }
        GtaLog.d("目前统计模块版本 versionName = " + stringBuilder);
        try {
            if (!TextUtils.isEmpty(stringBuilder) && Integer.parseInt(strings[0].trim()) >= 3) {
                b = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        gameConfig.setOpenAnalysis(b);
    }

    /**
     * 第一步
     */
    public void reportFirst(String eventId, String eventDesc, String eventNum) {
        // The three-argument step overloads pass an empty error message, so eventErrorMsg is
        // always present in the payload.
        reportFirst(eventId, eventDesc, eventNum, "");
    }

    /**
     * 第一步
     */
    public void reportFirst(String eventId, String eventDesc, String eventNum, String eventErrorMsg) {
        report(eventId, eventDesc, eventNum, "1", eventErrorMsg);
    }

    /**
     * 第二步
     */
    public void reportSecond(String eventId, String eventDesc, String eventNum) {
        reportSecond(eventId, eventDesc, eventNum, "");
    }

    /**
     * 第二步
     */
    public void reportSecond(String eventId, String eventDesc, String eventNum, String eventErrorMsg) {
        report(eventId, eventDesc, eventNum, "2", eventErrorMsg);
    }

    /**
     * 第三步
     */
    public void reportThird(String eventId, String eventDesc, String eventNum) {
        reportThird(eventId, eventDesc, eventNum, "");
    }

    /**
     * 第三步
     */
    public void reportThird(String eventId, String eventDesc, String eventNum, String eventErrorMsg) {
        report(eventId, eventDesc, eventNum, "3", eventErrorMsg);
    }

    /**
     * 第四步
     */
    public void reportFourth(String eventId, String eventDesc, String eventNum) {
        // The fourth step has no overload that takes an error message, so it always sends an empty
        // one.
        report(eventId, eventDesc, eventNum, "4", "");
    }

    public void reportCustomerService(Context context, String eventId, String eventDesc, String eventNum, String eventErrorMsg) {

    }

    public void reportCustomerService(Context context, String from, String contact, String diffDegree,
                                      String gameRole, String eventTag, String steps) {

    }

    public void reportRegister(Context context, String eventId, String eventDesc, String eventNum, String eventErrorMsg) {

    }

    public void reportRegister(Context context, String type, String accountType, String regMenu,
                               String accountID, String tag, String depth) {

    }

    public void reportLogin(Context context, String eventId, String eventDesc, String eventNum, String eventErrorMsg) {

    }

    public void reportLogin(Context context, String type, String accountType, String regMenu,
                            String accountID, String tag, String depth) {

    }

    public void reportLogin(Context context, String type, String accountType, String regMenu,
                            String accountID, String tag, String depth, String serverId) {

    }

    public void reportPassword(Context context, String eventId, String eventDesc, String eventNum, String eventErrorMsg) {

    }

    public void reportPassword(Context context, String type, String accountType,
                               String regMenu, String accountID, String tag,
                               String depth) {

    }

    private void report(Context context, String eventId, String eventDesc, String... extra) {
        GameConfig config = SdkManager.getInstance().getConfig();
        if (config != null && config.isOpenAnalysis()) {
            GtaLog.d("Gta数据上报 eventId " + eventId + " eventDesc " + eventDesc + " extra " + Arrays.toString(extra));
            AnalysisSDK.getInstance().reportEventFunnel(eventId, "mellerel_funnel", eventDesc, extraFormat(context, extra));
            GtaLog.d("Gta数据上报 end");
        } else {
            GtaLog.d("Gta新版数据上报未开启");
        }
    }

    /**
     * Builds and sends one event only when a config exists and analysis is on. Otherwise it
     * returns without sending and without changing lastEvent.
     */
    public void report(String eventId, String eventDesc, String eventNum, String depth, String eventErrorMsg) {
        GameConfig config = SdkManager.getInstance().getConfig();
        if (config != null && config.isOpenAnalysis()) {
            JSONObject extrasJsonObj = new JSONObject();
            try {
                extrasJsonObj.put("op_id", config.getOpId());
                extrasJsonObj.put("gameid", config.getGameId());
                extrasJsonObj.put("last_event", lastEvent);

                // The uuid of the current account, or an empty string when no account is set.
                String account = SdkConfig.getInstance().getAccount() != null ? SdkConfig.getInstance().getAccount().getUuid() : "";
                extrasJsonObj.put("account", account);

                extrasJsonObj.put("sever_id", config.getServerId());
                extrasJsonObj.put("role_id", config.getRoleId());
                extrasJsonObj.put("depth", depth);//第几步
                extrasJsonObj.put("sdk_type", "gtasdk");

                // eventNum is nested as an object {"eventNum": value} under spare_one rather than
                // sent as a top-level field.
                JSONObject eventNumObj = new JSONObject();
                eventNumObj.put("eventNum", eventNum);
                extrasJsonObj.put("spare_one",eventNumObj);

                extrasJsonObj.put("eventErrorMsg",eventErrorMsg );

                // Two times are sent: epoch milliseconds as a string, and the device's local
                // wall-clock time as yyyy-MM-dd HH:mm:ss, using the default locale and time zone.
                extrasJsonObj.put("timestamp",String.valueOf(System.currentTimeMillis()));

                String createtime_local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                extrasJsonObj.put("createtime_local",createtime_local);

                GtaLog.d("gtaReportNew : " + "\neventId=" + eventId + "\neventDesc="+eventDesc+"\neventNum=" + eventNum + "\ndepth=" + depth + "\neventErrorMsg=" + eventErrorMsg);

            } catch (Exception e) {
                // A failure while filling the JSON is only logged. The event is still sent below
                // with whatever fields were put before the failure.
                e.printStackTrace();
                GtaLog.d("gtaReportNew : " + " eventId" + Arrays.toString(e.getStackTrace()));
            }
            // This is set after last_event was written, so each event reports the previous id. For
            // example, sending "A" and then "B" gives B a last_event of "A".
            lastEvent = eventId;
            // The extras travel as one serialized JSON string, not as separate parameters.
            AnalysisSDK.getInstance().reportEventFunnel(eventId, "mellerel_funnel",eventDesc, extrasJsonObj.toString());

        }
    }

    /**
     * Device info and config fields are loaded first, then the positional extras are added into
     * the same object, so an extra with the same key, such as account, overwrites the earlier
     * value.
     */
    private String extraFormat(Context context, String... extra) {
        JSONObject mExtraJsonObj = getInfo(context);
        mExtraJsonObj = getExtraParams(mExtraJsonObj, extra);
        String extras = mExtraJsonObj.toString();
        GtaLog.d("Gta数据上报 extra format :" + extras);
        return extras;
    }

    /**
     * Maps extras by position: 0 key_module, 1 key_function, 2 value, 3 event_type, 4 status, 5
     * error, 6 account; anything past index 6 is ignored. Missing positions become "", except
     * status, which defaults to "0", while a status that is present but empty becomes "". For
     * example, {"pay","open"} gives key_module "pay", key_function "open", status "0" and "" for
     * the rest.
     */
    private JSONObject getExtraParams(JSONObject mExtraJsonObj, String... strs) {
        if (strs == null) {
            return mExtraJsonObj;
        }
        try {
            if (strs.length >= 1) {
                //模块
                mExtraJsonObj.put("key_module", strs[0]);
                // The second put overwrites the first, so a null or empty module ends up as an
                // empty string.
                mExtraJsonObj.put("key_module", TextUtils.isEmpty(strs[0]) ? "" : strs[0]);
            } else {
                //模块
                mExtraJsonObj.put("key_module", "");
            }

            if (strs.length >= 2) {
                //功能
                mExtraJsonObj.put("key_function", TextUtils.isEmpty(strs[1]) ? "" : strs[1]);
            } else {
                //功能
                mExtraJsonObj.put("key_function", "");
            }
            if (strs.length >= 3) {
                //获得的values
                mExtraJsonObj.put("value", TextUtils.isEmpty(strs[2]) ? "" : strs[2]);
            } else {
                //获得的values
                mExtraJsonObj.put("value", "");
            }
            if (strs.length >= 4) {
                //类型
                mExtraJsonObj.put("event_type", TextUtils.isEmpty(strs[3]) ? "" : strs[3]);
            } else {
                //类型
                mExtraJsonObj.put("event_type", "");
            }
            if (strs.length >= 5) {
                //成功或失败
                mExtraJsonObj.put("status", TextUtils.isEmpty(strs[4]) ? "" : strs[4]);
            } else {
                //成功或失败
                mExtraJsonObj.put("status", "0");
            }
            if (strs.length >= 6) {
                //错误日志
                mExtraJsonObj.put("error", TextUtils.isEmpty(strs[5]) ? "" : strs[5]);
            } else {
                //错误日志
                mExtraJsonObj.put("error", "");
            }
            if (strs.length >= 7) {
                //账号
                mExtraJsonObj.put("account", TextUtils.isEmpty(strs[6]) ? "" : strs[6]);
            } else {
                //账号
                mExtraJsonObj.put("account", "");
            }
            //扩展
            mExtraJsonObj.put("extend", "");
            // These and the extend key above are always sent as empty strings.
            mExtraJsonObj.put("extend1", "");
            mExtraJsonObj.put("extend2", "");
            mExtraJsonObj.put("extend3", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mExtraJsonObj;
    }

    private JSONObject getInfo(Context context) {
        // Starts from the cached device info parsed as JSON. If that info is empty or fails to
        // parse, an empty object is used instead.
        JSONObject mExtraJsonObj = new JSONObject();
        String deviceInfo = getDeviceInfo(context);
        if (!TextUtils.isEmpty(deviceInfo)) {
            try {
                mExtraJsonObj = new JSONObject(deviceInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // appid and game_id are added only when a config exists. sdk_version comes from
            // SdkManager, not from the analysis module.
            GameConfig config = SdkManager.getInstance().getConfig();
            if (config != null) {
                mExtraJsonObj.put("appid", config.getAppId());
                mExtraJsonObj.put("game_id", config.getGameId());
            }
            mExtraJsonObj.put("sdk_version", SdkManager.getInstance().getVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mExtraJsonObj;
    }

    private static String getDeviceInfo(Context context) {
        // An empty result leaves the cache empty, so later calls ask the analysis module again
        // until it returns something.
        if (TextUtils.isEmpty(mDeviceInfo)) {
            mDeviceInfo = AnalysisSDK.getInstance().getDeviceInfo2( context);
        }
        return mDeviceInfo;
    }
}
