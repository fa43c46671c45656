/*
 * Turns a MonitorData record into a flat JSON string and sends it as one analytics event under a
 * fixed id and label. init should run before report: it stores the device info and the channel
 * type, which report otherwise reads as null. report merges the record's fields with a fixed main
 * profession, the current game config's server and role ids and the logged-in account's uuid.
 */
package com.elvano.sdk.gtarcade.common.monitor;

import android.content.Context;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

public class MonitorUtils {


    private static MonitorUtils instance = null;
    private static String VALUE_MAIN_PROFESSION = "login";   // main_profession
    private static String EVENT_ID = "client_monitor";
    private static String EVENT_LABEL = "collect_client_monitor";

    private String channelType;
    private String deviceInfo;


    private MonitorUtils() {
    }

    public static MonitorUtils getInstance() {
        // Lazily creates the single instance that keeps the state init stores for later report
        // calls.
        if (null == instance) instance = new MonitorUtils();
        return instance;
    }

    /**
     * @param context Activity或application
     */
    public void init(Context context) {
        GtaLog.d("MonitorUtils init===============");

        deviceInfo = Tools.getDeviceInfo(context);
        channelType = "wgame_sdk";

    }


    /**
     * 推日志
     *
     * @param monitorData 上报的监控数据
     */
    public void report(MonitorData monitorData) {
        GtaLog.d("MonitorUtils report===============");
        // getConfig() may return null here; the server and role ids are then sent as null.
        GameConfig cfg = SdkManager.getInstance().getConfig();
        // An empty string, not null, is sent when SdkConfig holds no account.
        String account_user_uuid = (SdkConfig.getInstance().getAccount() != null) ? SdkConfig.getInstance().getAccount().getUuid() : "";

        // With the record DmmManager builds when DMM is unavailable, sub_profession is dmm,
        // exc_type client, exc_reason channel and exc_code 100123, while unset fields such as
        // exc_note stay null.
        JSONObject coustom = new JSONObject();
        coustom.put("main_profession", VALUE_MAIN_PROFESSION);
        coustom.put("channel_type", channelType);
        coustom.put("sub_profession", monitorData.getSubProfession());
        coustom.put("exc_type", monitorData.getExcType());
        coustom.put("exc_reason", monitorData.getExcReason());
        coustom.put("exc_code", monitorData.getExcCode());
        coustom.put("exc_third_code", monitorData.getExcThirdCode());
        coustom.put("exc_title", monitorData.getExcTitle());
        coustom.put("exc_desc", monitorData.getExcDesc());
        coustom.put("exc_detail", monitorData.getExcDetail());
        coustom.put("exc_note", monitorData.getExcNote());
        coustom.put("server_id", cfg != null ? cfg.getServerId() : null);
        coustom.put("role_id", cfg != null ? cfg.getRoleId() : null);
        coustom.put("account", account_user_uuid);
        coustom.put("device_id", deviceInfo);
        coustom.put("extern1", monitorData.getExtern1());
        coustom.put("extern2", monitorData.getExtern2());
        coustom.put("extern3", monitorData.getExtern3());

        String value = coustom.toJSONString();
        GtaLog.i("MonitorUtils report" + value);

        // The record goes out as a single string value of the event rather than as separate
        // parameters.
        AnalysisSDK.getInstance().reportEvent(EVENT_ID, EVENT_LABEL, value);

    }
}
