/*
 * Turns the loosely typed parameter maps that module callers pass in into calls on the AnalysisSDK
 * singleton: plain events, custom events tagged with the configured game id, funnel steps, network
 * probes and HTTP DNS lookups. The report, reportCustomData and reportDataFunnel methods first
 * check the shared open flag. They then read event_id and event_label from the map and drop the
 * call with a log line when either is empty. DNS results come back asynchronously through the
 * module listener taken from StatsModule, as JSON text with code, msg and data. Funnel steps are
 * chained through lastGameEvent, so the order of reportDataFunnel calls shapes what is sent.
 */
package com.elvano.bcore.module.stat;

import android.text.TextUtils;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.analysis.callback.OnHttpDnsCallback;
import com.elvano.analysis.callback.OnNewNetConfigCallback;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据统计模块外部接口类
 */

public class StatsExternal {

    /**
     * Gate read by report, reportCustomData and reportDataFunnel; httpDNSParse and
     * reportNetworkInfo ignore it. It starts true, so reporting works before open is ever called,
     * and it is independent of StatsInternal's own flag.
     */
    private boolean open = true;
    /**
     * Reassigned on every httpDNSParse call and read later inside the async callback, so a pending
     * lookup answers through whichever listener was fetched most recently.
     */
    private OnModuleListener listener;
    /**
     * event_id of the previous reportDataFunnel call, sent as last_event on the next one; it is
     * empty for the first funnel step of the process.
     */
    private String lastGameEvent = "";

    /**
     * 获取单例
     *
     * @return 实例
     */
    public static StatsExternal getInstance() {
        // Holder idiom: mInstance is created when InstanceImpl is first loaded, which the JVM does
        // once and thread-safely, so no locking is needed here.
        return InstanceImpl.mInstance;
    }

    /**
     * 实现类
     */
    public static class InstanceImpl {
        private static final StatsExternal mInstance = new StatsExternal();

        private InstanceImpl() {
        }
    }

    /**
     * Private so that getInstance is the only way to reach the shared state above.
     */
    private StatsExternal() {
    }

    /**
     * Returns the SDK's device info text for the activity StatsModule currently holds; the string
     * goes back to the caller as the result of callFunction.
     */
    public String getDeviceInfo(Map<String, Object> params) {
        return AnalysisSDK.getInstance().getDeviceInfo(StatsModule.getInstance().getActivity());
    }

    /**
     * Resolves the "host" entry through the SDK and answers through the module listener under the
     * function name httpDNSParse, not by return value. A non-empty result gives code 1, a message
     * and the result parsed as a JSON object under data. An empty result, or an exception while
     * starting the lookup, gives code "2" and a failure message.
     */
    public void httpDNSParse(Map<String, Object> params) {

        // Fetched before the lookup starts, because both the callback and the catch block below
        // need a listener.
        listener = StatsModule.getInstance().getModuleListener();

        // Final so that the anonymous callback can capture it; the success and failure branches
        // fill the same object.
        final JSONObject callBackResult = new JSONObject();

        try {
            BCoreLog.d("httpDNSParse map:" + params);
            String host = StringUtil.toString(params.get("host"));

            AnalysisSDK.getInstance().getHttpDNS(host, new OnHttpDnsCallback() {

                @Override
                public void onResult(String DNS) {
                    BCoreLog.d("httpDNSParse onResult:" + DNS);
                    if (!TextUtils.isEmpty(DNS)) {
                        try {
                            callBackResult.put("code", 1);
                            callBackResult.put("msg", "DNS解析成功");
                            // If the DNS text is not a JSON object, the JSONException skips the
                            // listener call, so the caller gets no reply at all.
                            JSONObject result = new JSONObject(DNS);
                            callBackResult.put("data", result);
                            listener.onModule(StatsModule.getInstance().getModuleName(), "httpDNSParse", callBackResult.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            callBackResult.put("code", "2");
                            callBackResult.put("msg", "DNS解析失败");
                            listener.onModule(StatsModule.getInstance().getModuleName(), "httpDNSParse", callBackResult.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Also reached when reading params or calling getHttpDNS throws synchronously, for
            // example when params itself is null, so the caller still receives a failure reply.
            try {
                callBackResult.put("code", "2");
                callBackResult.put("msg", "DNS解析失败");
                listener.onModule(StatsModule.getInstance().getModuleName(), "httpDNSParse", callBackResult.toString());
            } catch (JSONException et) {
                et.printStackTrace();
            }
        }
    }

    /**
     * 业务接口，设置上报是否开启
     *
     * @param open 开启标志位，true - 开启，false - 停用
     */
    public void open(boolean open) {
        BCoreLog.d("open: " + open);
        // Takes effect only for calls made afterwards.
        this.open = open;
    }

    /**
     * 业务接口，上报数据
     *
     * @param data 数据参数
     */
    public void report(Map<String, Object> data) {
        BCoreLog.d("report");
        if (!this.open) {
            BCoreLog.w("report closed");
            return;
        }
        BCoreLog.v(data + "");

        // Example: {event_id:"login", event_label:"main", desc:"ok", foo:1} becomes
        // reportEvent("login","main","ok","",""), and foo is only logged.
        String eventId = StringUtil.toString(data.get("event_id"));
        String eventLabel = StringUtil.toString(data.get("event_label"));

        BCoreLog.d("eventId: " + eventId + ", eventLabel: " + eventLabel);

        // Both id and label are required; a missing value ends the call quietly with only a
        // warning log.
        if (TextUtils.isEmpty(eventId)) {
            BCoreLog.w("report eventId is empty, please check");
            return;
        }

        if (TextUtils.isEmpty(eventLabel)) {
            BCoreLog.w("report eventLabel is empty, please check");
            return;
        }

        // Empty defaults, so keys that are absent from the map reach the SDK as empty strings.
        String desc = "";
        String stack = "";
        String extra = "";

        // event_id and event_label were already read, so the loop skips them. Only desc, stack and
        // extra are kept; any other key is logged and not sent.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String key = entry.getKey();
            if ("event_id".equals(key)) {

            } else if ("event_label".equals(key)) {

            } else if ("desc".equals(key)) {
                desc = StringUtil.toString(entry.getValue());
            } else if ("stack".equals(key)) {
                stack = StringUtil.toString(entry.getValue());
            } else if ("extra".equals(key)) {
                extra = StringUtil.toString(entry.getValue());
            } else {
                BCoreLog.d("invalid key: " + key + ", " + entry.getValue());
            }
        }

        BCoreLog.v("data: " + desc + ", " + stack + ", " + extra);

        // extra is passed on as plain text without being parsed, unlike in reportCustomData.
        AnalysisSDK.getInstance().reportEvent(eventId, eventLabel, desc, stack, extra);

        BCoreLog.d("report end");
    }

    /**
     * 业务接口，上报自定义数据
     *
     * @param data 数据参数
     */
    public void reportCustomData(Map<String, Object> data) {
        BCoreLog.d("reportCustomData");

        if (!this.open) {
            BCoreLog.w("report closed");
            return;
        }

        BCoreLog.v(data + "");
        String eventId = StringUtil.toString(data.get("event_id"));
        String eventLabel = StringUtil.toString(data.get("event_label"));

        BCoreLog.d("eventId: " + eventId + ", eventLabel: " + eventLabel);

        // Read from ConfigHandler on every call. When no game id is configured, the report is
        // dropped before the id and label checks run.
        String gameId = ConfigHandler.getInstance().getConfigInfo("yz_game_id", "");

        if (TextUtils.isEmpty(gameId)) {
            BCoreLog.w("reportCustomData gameId is empty, please check");
            return;
        }

        if (TextUtils.isEmpty(eventId)) {
            BCoreLog.w("reportCustomData eventId is empty, please check");
            return;
        }

        if (TextUtils.isEmpty(eventLabel)) {
            BCoreLog.w("reportCustomData eventLabel is empty, please check");
            return;
        }

        String desc = "";
        String stack = "";

        // Flat string map handed to the SDK; filled only from the extra entry, plus game_id.
        Map<String, String> extras = new HashMap<>();

        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String key = entry.getKey();
            if ("event_id".equals(key)) {

            } else if ("event_label".equals(key)) {

            } else if ("desc".equals(key)) {
                desc = StringUtil.toString(entry.getValue());
            } else if ("stack".equals(key)) {
                stack = StringUtil.toString(entry.getValue());
            } else if ("extra".equals(key)) {

                // extra may be a JSONObject, JSON text, or any other object whose toString is
                // JSON. Each top-level key becomes a string entry through optString, so nested
                // values arrive as their JSON text.
                try {

                    JSONObject jsonObject = null;

                    if (entry.getValue() != null && entry.getValue() instanceof JSONObject) {
                        jsonObject = (JSONObject) entry.getValue();
                    } else if (entry.getValue() != null && entry.getValue() instanceof String) {
                        String strJson = entry.getValue().toString();
                        jsonObject = new JSONObject(strJson);
                    } else if (entry.getValue() == null) {//为null时

                        BCoreLog.d("extra is null");
                        // Returns from the whole method, not just the loop, so a null extra means
                        // nothing is reported.
                        return;
                    } else {//当作String
                        String strJson = entry.getValue().toString();
                        jsonObject = new JSONObject(strJson);
                    }

                    BCoreLog.d("extra json: " + jsonObject);

                    Iterator<String> iter = jsonObject.keys();

                    while (iter.hasNext()) {
                        String jsonKey = String.valueOf(iter.next());
                        BCoreLog.d("key: " + jsonKey);
                        String value = jsonObject.optString(jsonKey);
                        BCoreLog.d("value: " + value);
                        extras.put(jsonKey, value);
                    }

                    // Put after the caller's keys, so it overrides them. Example: extra
                    // {"lv":"3","game_id":"x"} with configured id "g1" gives {lv:"3",
                    // game_id:"g1"}.
                    extras.put("game_id", gameId);

                } catch (Exception e) {
                    BCoreLog.d("extra can't cast to map:" + e.getMessage());
                    // Marks the parse failure so that the check after the loop drops the whole
                    // report.
                    extras = null;
                }

            } else {
                BCoreLog.d("invalid key: " + key + ", " + entry.getValue());
            }
        }
        // When the map has no extra key at all, extras stays an empty map without game_id and the
        // report is still sent.
        if (extras == null) {
            BCoreLog.d("extra is null");
            return;
        }

        // Unlike report, this SDK call also takes the activity held by StatsModule.
        AnalysisSDK.getInstance().reportCustomData(StatsModule.getInstance().getActivity(), eventId, eventLabel, desc, stack, extras);

        BCoreLog.d("report end");
    }


    /**
     * 业务接口，上报漏斗数据
     *
     * @param params 参数
     */
    public void reportDataFunnel(Map<String, Object> params) {
        // Sends one funnel step. The caller's event_label moves into the extra payload, and the
        // game id, op id, the previous step and two time fields are added before sending.
        BCoreLog.d("report");

        if (!this.open) {
            BCoreLog.w("report closed");
            return;
        }

        if (params == null || params.isEmpty()) {
            BCoreLog.w("report params is empty");
            return;
        }

        BCoreLog.v(params + "");

        String eventId = StringUtil.toString(params.get("event_id"));
        String eventLabel = StringUtil.toString(params.get("event_label"));
        // extra must be JSON object text; otherwise the catch below ends the call without
        // reporting and without advancing lastGameEvent.
        String extra = StringUtil.toString(params.get("extra"));
        String desc = StringUtil.toString(params.get("desc"));

        BCoreLog.d("eventId: " + eventId + ", eventLabel: " + eventLabel);

        if (TextUtils.isEmpty(eventId)) {
            BCoreLog.w("report eventId is empty, please check");
            return;
        }

        if (TextUtils.isEmpty(eventLabel)) {
            BCoreLog.w("report eventLabel is empty, please check");
            return;
        }

        // The ids come from ConfigHandler.getGameId and getOpId here, not from the yz_game_id
        // config key used by the other methods.
        String gameid = ConfigHandler.getInstance().getGameId();
        String op_id = ConfigHandler.getInstance().getOpId();

        try {
            JSONObject jsonObject = new JSONObject(extra);
            BCoreLog.v("data: " + desc + " , extra:" + extra);
            jsonObject.put("sdk_type", eventLabel);
            jsonObject.put("last_event", lastGameEvent);
            jsonObject.put("gameid", gameid);
            jsonObject.put("op_id", op_id);
            // Advanced only after last_event has been written, so each step carries its
            // predecessor. Example: steps A then B give B a last_event of "A", while A gets "".
            lastGameEvent = eventId;
            // Whole seconds as text, for example 5999 ms becomes "5". StatsInternal.reportFunnel
            // sends milliseconds instead.
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // A new formatter is built on each call, so no instance is shared between threads; it
            // uses the device's default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            jsonObject.put("createtime_local", formatter.format(new Date(System.currentTimeMillis())));

            // The label is always "mellerel_funnel"; the caller's event_label travels inside extra
            // as "sdk_type".
            AnalysisSDK.getInstance().reportEventFunnel(eventId, "mellerel_funnel", desc, jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        BCoreLog.d("report end");
    }


    /**
     * Unlike the other report methods, this one ignores the open flag and does not require
     * event_id or event_label. It flattens extra into a string map, takes host and op_id from it,
     * and hands everything to getNetwork.
     */
    public void reportNetworkInfo(Map<String, Object> params) {
        BCoreLog.d("reportNetworkInfo map:" + params);

        // Read before parsing and not checked; an empty id is passed on as it is.
        String gameId = ConfigHandler.getInstance().getConfigInfo("yz_game_id", "");

        try {

            String eventId = "";
            String eventLabel = "";
            Map<String, String> extras = new HashMap<>();

            String error = "";
            String timeInterval = "";

            // A null params map leaves extras empty, so every value looked up below is null.
            if (params != null) {

                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    String key = entry.getKey();
                    if ("event_id".equals(key)) {
                        eventId = StringUtil.toString(entry.getValue());
                    } else if ("event_label".equals(key)) {
                        eventLabel = StringUtil.toString(entry.getValue());
                    } else if ("extra".equals(key)) {

                        try {

                            JSONObject jsonObject = null;

                            if (entry.getValue() != null && entry.getValue() instanceof JSONObject) {
                                jsonObject = (JSONObject) entry.getValue();
                            } else if (entry.getValue() != null && entry.getValue() instanceof String) {
                                String strJson = entry.getValue().toString();
                                jsonObject = new JSONObject(strJson);
                            } else if (entry.getValue() == null) {//为null时

                                BCoreLog.d("extra is null");
                                // A null extra returns from the whole method, so no probe is
                                // started.
                                return;
                            } else {//当作String
                                String strJson = entry.getValue().toString();
                                jsonObject = new JSONObject(strJson);
                            }

                            BCoreLog.d("extra json: " + jsonObject);

                            Iterator<String> iter = jsonObject.keys();

                            while (iter.hasNext()) {
                                String jsonKey = String.valueOf(iter.next());
                                BCoreLog.d("key: " + jsonKey);
                                String value = jsonObject.optString(jsonKey);
                                BCoreLog.d("value: " + value);
                                extras.put(jsonKey, value);
                            }


                        } catch (Exception e) {
                            BCoreLog.d("extra can't cast to map:" + e.getMessage());
                            // After this, the lookups below end in the outer catch, so neither a
                            // probe nor a report happens.
                            extras = null;
                        }

                    } else {
                        BCoreLog.d("invalid key: " + key + ", " + entry.getValue());
                    }
                }
            }

            String host = extras.get("host");
            String op_id = extras.get("op_id");


            // Example: event_id "sdk" with extra {"host":"h","timeInterval":"30"} calls
            // getNetwork("h","30","",...). Any other id with {"host":"h","error":"e"} calls
            // getNetwork("h","","e",...).
            if ("sdk".equals(eventId)) {
                timeInterval = extras.get("timeInterval");
            } else {
                error = extras.get("error");
            }
            getNetwork(host, timeInterval, error, eventId, eventLabel, gameId, op_id);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the SDK to probe host. In the callback it builds the payload from
     * getDeviceInfoForNetwork plus game_id, op_id and the probe result as ping_info, then sends it
     * as a plain event with empty desc and stack. The parameters are final so the callback can
     * capture them, and any failure inside the callback is only printed.
     */
    private void getNetwork(String host, String timeInterval, final String error, final String event_id, final String event_label, final String game_id, final String op_id) {

        BCoreLog.d("getNetwork: " + host + ", " + timeInterval + ", " + error + event_id + ", " + event_label);

        AnalysisSDK.getInstance().getNewNetWorkConfig(StatsModule.getInstance().getActivity(), host, timeInterval, new OnNewNetConfigCallback() {
            @Override
            public void onResult(String result) {
                try {
                    String dataInfo = AnalysisSDK.getInstance().getDeviceInfoForNetwork(StatsModule.getInstance().getActivity());
                    BCoreLog.d("reportNetworkInfo===" + dataInfo);
                    JSONObject jsonObject = new JSONObject(dataInfo);
                    jsonObject.put("game_id", game_id);
                    jsonObject.put("op_id", op_id);
                    jsonObject.put("ping_info", result);
                    // The error key is added only when error is non-empty; both branches then send
                    // the same call.
                    if (!TextUtils.isEmpty(error)) {
                        jsonObject.put("error", error);
                        AnalysisSDK.getInstance().reportEvent(event_id, event_label, "", "", jsonObject.toString());
                    } else {
                        AnalysisSDK.getInstance().reportEvent(event_id, event_label, "", "", jsonObject.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
