/*
 * Statistics facade with one eagerly built instance. init stores the application context and
 * readies logging, device info, the device id, the local store and the report thread;
 * startTimerReport later reads that stored context. Each reportEvent variant builds one
 * InternalInfo with its text fields Base64-encoded and passes it to DataHandler.save. Timer and
 * device-info calls delegate to ReportHandler and DeviceInfo, and getHttpDNS resolves on its own
 * thread. setHttpReport only stores the consent flag and the game id that timer reports carry.
 */
package com.elvano.analysis;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.elvano.analysis.callback.OnHttpDnsCallback;
import com.elvano.analysis.callback.OnNewNetConfigCallback;
import com.elvano.analysis.internal.DataHandler;
import com.elvano.analysis.internal.DeviceInfo;
import com.elvano.analysis.internal.ReportHandler;
import com.elvano.analysis.yzid.YZIDManager;
import com.elvano.data.store.report.internal.InternalInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;
import java.util.Map;

/**
 * 数据统计SDK入口：事件写入本地库（DataHandler），由 ReportHandler 批量上报
 */
public class AnalysisSDK {

    private static final String TAG = "AnalysisSDK";
    private static final String VERSION = "3.2.0";

    /**
     * 海外版本
     */
    public boolean isForeign = false;

    /**
     * 用户已授权上报（隐私协议同意后由 StatsModule.setHttpReport 打开）
     */
    public boolean isHttpReport = false;

    private String mGameId = "";
    private Context mContext;

    private static final AnalysisSDK mInstance = new AnalysisSDK();

    public static AnalysisSDK getInstance() {
        return mInstance;
    }

    private AnalysisSDK() {
    }

    public String getVersion() {
        return VERSION;
    }

    /**
     * 初始化：打开数据库、启动上报线程
     */
    public void init(Context context, boolean isForeign) {
        // A null context logs and returns before anything is set, leaving the SDK uninitialised.
        if (context == null) {
            AnalysisLog.e(TAG, "init failed, context is null");
            return;
        }
        this.isForeign = isForeign;
        // The application context is kept when present so the singleton does not hold on to an
        // activity; the passed context is used only when there is none.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        AnalysisLog.initAdLog(mContext);
        DeviceInfo.getInstance().setContext(mContext);
        // Called for its side effect: the device id is created or loaded and cached before the
        // store and report thread start.
        YZIDManager.getInstance().getYZID(mContext);
        DataHandler.getInstance().init(mContext, isForeign);
        ReportHandler.getInstance().start(mContext, isForeign);
    }

    public void setHttpReport(Boolean isHttpReport, String gameId) {
        // A null Boolean counts as false, and a null game id is stored as "" so startTimerReport
        // never puts null into game_id.
        this.isHttpReport = isHttpReport != null && isHttpReport;
        this.mGameId = gameId == null ? "" : gameId;
    }

    public void reportEvent(String eventId, String eventLabel, String extra) {
        reportEvent(eventId, eventLabel, "", "", extra);
    }

    /**
     * 写入一条事件，extra 需为 JSON 对象文本
     */
    public void reportEvent(String eventId, String eventLabel, String desc, String stack, String extra) {
        InternalInfo info = new InternalInfo();
        info.setEventId(eventId);
        info.setEventLabel(eventLabel);
        // The table keeps these three Base64-encoded; InternalInfo.toJson decodes them.
        info.setDescription(encode(desc == null ? "" : desc));
        info.setStack(encode(stack == null ? "" : stack));
        // A null or empty extra becomes "{}", which encodes to "e30=".
        info.setExtra(encode(TextUtils.isEmpty(extra) ? "{}" : extra));
        DataHandler.getInstance().save(info);
    }

    private static String encode(String content) {
        // getBytes uses the platform default charset, which is UTF-8 on Android; NO_WRAP keeps the
        // output on one line.
        return Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
    }

    public void reportEventFunnel(String eventId, String eventLabel, String desc, String extra) {
        reportEvent(eventId, eventLabel, desc, "", extra);
    }

    public void reportCustomData(Context context, String eventId, String eventLabel, String desc, String stack, Map<String, String> extras) {
        JSONObject extra = new JSONObject();
        try {
            // Entries are copied until one fails, e.g. one with a null key; the failure is logged,
            // and the entries already copied are still reported.
            if (extras != null) {
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    extra.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            AnalysisLog.w(TAG, "reportCustomData extra error: " + e);
        }
        reportEvent(eventId, eventLabel, desc, stack, extra.toString());
    }

    public String getDeviceInfo(Context context) {
        return DeviceInfo.getInstance().toJson(context);
    }

    public String getDeviceInfo2(Context context) {
        return DeviceInfo.getInstance().toJson2(context);
    }

    public String getDeviceInfoForNetwork(Context context) {
        return DeviceInfo.getInstance().toJsonNetData(context);
    }

    public String getMonitorJson(Context context) {
        return DeviceInfo.getInstance().toMonitorJson(context);
    }

    /**
     * 网络诊断（ping、ip、路由），结果回调 ping 信息
     */
    public void getNewNetWorkConfig(Context context, String host, String timeInterval, OnNewNetConfigCallback callback) {
        DeviceInfo.getInstance().getNewNetWorkConfig(context, host, callback);
    }

    /**
     * 解析域名，回调 {"host":..,"ips":[..]}；失败回调 ""
     */
    public void getHttpDNS(final String host, final OnHttpDnsCallback callback) {
        // Each call starts its own thread, and the callback runs on that thread, not on the
        // caller's; with a null callback the result is dropped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                try {
                    JSONArray ips = new JSONArray();
                    for (InetAddress address : InetAddress.getAllByName(host)) {
                        ips.put(address.getHostAddress());
                    }
                    JSONObject json = new JSONObject();
                    json.put("host", host);
                    json.put("ips", ips);
                    result = json.toString();
                } catch (Exception e) {
                    AnalysisLog.w(TAG, "getHttpDNS failed: " + e);
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        }, "AnalysisHttpDNS").start();
    }

    public void startTimerReport(String eventId) {
        try {
            // Starts from the DeviceInfo.toJson2 text, which must parse as a JSON object, then
            // adds event_id and game_id; any failure is logged and no timer starts.
            JSONObject time = new JSONObject(DeviceInfo.getInstance().toJson2(mContext));
            time.put("event_id", eventId);
            time.put("game_id", mGameId);
            ReportHandler.getInstance().startTimeReport(time.toString());
        } catch (Exception e) {
            AnalysisLog.w(TAG, "startTimerReport error: " + e);
        }
    }

    public void pauseTimerReport() {
        ReportHandler.getInstance().pauseTimer();
    }

    public void resumeTimerReport() {
        ReportHandler.getInstance().reStartTimeReport();
    }

    public void stopTimerReport() {
        ReportHandler.getInstance().stopTimer();
    }
}
