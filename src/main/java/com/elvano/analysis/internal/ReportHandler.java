/*
 * A singleton drains stored analytics records on one background HandlerThread, reshapes each
 * record into a JSON object according to its event label, encodes the batch with Base64 followed
 * by a fixed character substitution, and POSTs it to a configured collection URL. start() resolves
 * the URL and builds the looper-backed Handler. WAITTING, START and MESSAGE_REPORT messages then
 * drive rounds of report(), reportData(), magic() and post(), and the success and failure counters
 * that post() updates move the shared gear value flag, which sets the delay between rounds.
 * Records are deleted from DataHandler after server code 0, 2 or 5, or when a lone record is still
 * too large. Separately, a Timer repeatedly posts one fixed encoded time payload, and two
 * httpRequest overloads run one-off GET requests on new threads and pass the response body to a
 * callback.
 */
package com.elvano.analysis.internal;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.elvano.analysis.AnalysisLog;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.analysis.callback.OnHttpRequestCallback;
import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.data.store.report.internal.InternalInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;

public class ReportHandler {
    private final String TAG = "ReportHandler";
    /**
     * Starts true and is only ever set to false in allowReport; nothing here sets it back.
     */
    private boolean flag_is_sync = true;
    /**
     * Delay between report rounds in seconds, multiplied by 1000 wherever it is scheduled. The
     * gear switch sets it to 10 in gears 1 and 3 and to 60 in gear 2, and WAITTING also reuses it
     * as its own re-check period.
     */
    private int INTERVAL_TIME = 10;        //上报网络间隔秒数
    /**
     * The three message codes handled by handleMessage: MESSAGE_REPORT runs one upload round,
     * WAITTING checks the protection timestamp, and START schedules the first upload round after a
     * random delay.
     */
    private final int MESSAGE_REPORT = 1;  //消息上报
    private final int WAITTING = 2;        //等待
    private final int START = 3;           //初始化引擎
    /**
     * Default target; realStart replaces it when the "Analysis" URL config holds the chosen key,
     * always appending "?v=3".
     */
    private String mUrlNew = "https://collect.example?v=3";

    private Context mContext;
    private HttpUtils mHttpUtils;
    private Handler mReportHandler;
    /**
     * Chooses the config key in realStart. The record builders and addCommonParams read
     * AnalysisSDK.getInstance().isForeign instead of this field.
     */
    private boolean isForeign = false;

    /**
     * Holder idiom: the JVM initialises this nested class, and so creates the single
     * ReportHandler, lazily and thread-safely on the first getInstance() call.
     */
    public static class InstanceImpl {
        private static final ReportHandler mInstance = new ReportHandler();

        private InstanceImpl() {
        }
    }

    private ReportHandler() {
    }

    public static final ReportHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * 数据入口
     */
    public boolean start(Context context, boolean isForeign) {
        // Stored before the null check, so even a call that returns false overwrites the previous
        // value.
        this.isForeign = isForeign;
        AnalysisLog.i(TAG, "ReportHandler start");
        if (null == context) {
            AnalysisLog.e(TAG, "context is null, ReportHandler init failed");
            return false;
        }

        // These three fields are set only by realStart, so a second start() returns true without
        // creating another thread or changing the URL.
        if (null != mContext && null != mHttpUtils && null != mReportHandler) {
            AnalysisLog.w(TAG, "reportHandler has been repeated start!");
            return true;
        }
        AnalysisLog.i(TAG, "----------------------");
        AnalysisLog.i(TAG, "|数据上报辅助诊断工具|");
        AnalysisLog.i(TAG, "|        v1.0        |");
        AnalysisLog.i(TAG, "|    isForeign:" + isForeign + "  |");
        AnalysisLog.i(TAG, "----------------------");
        realStart(context);

        return true;
    }

    private void realStart(final Context context) {
        //获取URL
        org.json.JSONObject urlConfig = BaseUrls.getInstance().getUrlConfig(context, "Analysis");
        // If the config is null or the key is missing, the exception is printed and the default
        // URL is kept.
        if (null != urlConfig) {
            try {
                 mUrlNew = urlConfig.getString(isForeign ? "foreign" : "china") + "?v=3";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Keeps the application context when one is available and falls back to the context passed
        // in. It is later used for SharedPreferences-style storage and for identifier lookups.
        this.mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.mHttpUtils = new HttpUtils();
        //单线程处理任务
        HandlerThread thread = new HandlerThread("ReportHandler");
        thread.start();
        mReportHandler = new Handler(thread.getLooper()) {
            /**
             * 子类通过复写此方法来处理异步消息
             *
             * @param msg 表示被处理的消息
             */
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                AnalysisLog.i(TAG, "prepare to report log");
                switch (msg.what) {
                    case MESSAGE_REPORT:
                        //累加规则
                        if (failCount >= 3 && flag < 3) {
                            AnalysisLog.i(TAG, "--------------------");
                            AnalysisLog.i(TAG, "|    failCount " + failCount + "  |");
                            AnalysisLog.i(TAG, "--------------------");
                            failCount = 0;
                            flag += 1;
                        }
                        //递减规则
                        if (successCount >= 2 && flag > 1) {
                            AnalysisLog.i(TAG, "--------------------");
                            AnalysisLog.i(TAG, "|  successCount " + successCount + "   |");
                            AnalysisLog.i(TAG, "--------------------");
                            successCount = 0;
                            flag -= 1;
                        }
                        //档位展示
                        AnalysisLog.i(TAG, "--------------------");
                        AnalysisLog.i(TAG, "|        前进" + flag + "     |");
                        AnalysisLog.i(TAG, "--------------------");
                        // Values of flag other than 1–3 leave INTERVAL_TIME unchanged; the code
                        // only ever moves flag within 1..3.
                        switch (flag) {
                            case 1:
                                INTERVAL_TIME = 10;                  //正常状态
                                break;
                            case 2:
                                INTERVAL_TIME = 60;
                                break;                 //过度档位
                            case 3:
                                INTERVAL_TIME = 10;
                                // Gear 3 persists the moment protection began, so WAITTING can
                                // measure ten minutes from it, even across restarts, through
                                // Tools.getSaveLong.
                                Long local_time = System.currentTimeMillis();
                                Tools.createSaveLong(mContext, "analysis_report", "local_time", local_time);
                                mReportHandler.sendEmptyMessage(WAITTING);         //进入保护模式
                                break;                 //昏迷档位
                        }
                        // In gear 3 no report is sent and no further MESSAGE_REPORT is queued; the
                        // WAITTING loop becomes the only running chain.
                        if (flag < 3) {
                            report();//上报数据方法调用入口
                            AnalysisLog.d(TAG, "delay " + INTERVAL_TIME + "s send next info");
                            // The next round is queued only after report() and its synchronous
                            // HTTP call return, so the effective period is the request time plus
                            // INTERVAL_TIME, e.g. 60 * 1000 = 60000 ms in gear 2.
                            mReportHandler.sendEmptyMessageDelayed(MESSAGE_REPORT, INTERVAL_TIME * 1000);
                        }

                        break;
                    case START:
                        // nextInt(5) yields 0..4, so the first upload after START comes 5 to 9
                        // seconds later, e.g. 3 + 5 = 8 s.
                        Random random = new Random();
                        int delayPowerOnTime = random.nextInt(5) + 5;
                        AnalysisLog.i(TAG, "--------------------");
                        AnalysisLog.i(TAG, "|        引擎" + delayPowerOnTime + "     |");
                        AnalysisLog.i(TAG, "--------------------");
                        mReportHandler.sendEmptyMessageDelayed(MESSAGE_REPORT, delayPowerOnTime * 1000);
                        AnalysisLog.i(TAG, "ReportHandler init finish");
                        break;
                    case WAITTING:
                        Long current_time = System.currentTimeMillis();
                        Long saveTime = Tools.getSaveLong(mContext, "analysis_report", "local_time");
                        // -1 means no protection timestamp was saved. Otherwise reporting resumes
                        // only after more than 10 * 60 * 1000 = 600000 ms. Example: saved at t,
                        // checked at t + 590000 ms gives another wait; checked at t + 610000 ms
                        // gives a reset to gear 1.
                        if (saveTime == -1 || current_time - saveTime > 10 * 60 * 1000) {
                            AnalysisLog.i(TAG, "---------------------");
                            AnalysisLog.i(TAG, "| 大于10分钟，初始化|");
                            AnalysisLog.i(TAG, "---------------------");
                            INTERVAL_TIME = 10;
                            flag = 1;                                   //初始化档位
                            successCount = 0;
                            failCount = 0;
                            // The reset clears both counters before START, so failures from before
                            // protection cannot push the gear up straight away.
                            mReportHandler.sendEmptyMessage(START);               //重启引擎
                            return;
                        }
                        AnalysisLog.i(TAG, "--------------------");
                        AnalysisLog.i(TAG, "|    进入保护模式  |");
                        AnalysisLog.i(TAG, "--------------------");
                        // While protected, the check repeats every INTERVAL_TIME seconds, which is
                        // 10 after gear 3 set it.
                        mReportHandler.sendEmptyMessageDelayed(WAITTING, INTERVAL_TIME * 1000);
                        AnalysisLog.i(TAG, "--------------------");
                        AnalysisLog.i(TAG, "|    waitting..    |");
                        AnalysisLog.i(TAG, "--------------------");
                        break;
                    default:
                        AnalysisLog.w(TAG, "handler what is error: " + msg.what);
                }
            }
        };
        // Startup always passes through WAITTING first, so a protection timestamp persisted by an
        // earlier run can hold uploads back for up to ten minutes; otherwise START follows at
        // once.
        mReportHandler.sendEmptyMessage(WAITTING); //初始化引擎
    }

    /**
     * 功能描述：上报分析日志
     */
    private void report() {
        AnalysisLog.i(TAG, "report start");
        // allowReport is checked here and again in reportData, because this method queries and
        // converts the data before sending it.
        if (!allowReport()) {
            AnalysisLog.i(TAG, "report events was refused");
            return;
        }
        // reportData adjusts the batch-size COUNT kept in DataHandler when the payload is too
        // large.
        List<InternalInfo> list = DataHandler.getInstance().queryDatas();
        JSONArray array = new JSONArray();
        if (null == list) {
            AnalysisLog.w(TAG, "report data query failed, data is null");
            return;
        }
        AnalysisLog.v(TAG, "report count: " + list.size());
        for (int i = 0; i < list.size(); i++) {
            String topic = ((InternalInfo) list.get(i)).getEventLabel();
            // Base64 flag 0 is DEFAULT, which can insert line breaks; the character class strips
            // whitespace (and '*'). Labels are then matched in this encoded form against
            // Constants.TOPIC_ARRAY and the case labels below. getBytes() uses the platform
            // default charset.
            String encodeBase64 = Base64.encodeToString(topic.getBytes(), 0).replaceAll("[\\s*\t\n\r]", "");
            AnalysisLog.i(TAG, "report Topic:" + topic);
            AnalysisLog.i(TAG, "report Topic base64:" + encodeBase64);

            if (null == list.get(i)) {
                continue;
            } else if ("mellerel_funnel".equals(topic)) {
                AnalysisLog.v(TAG, "添加 collect_sdk_event_log，topic为：" + topic + "日志");
                JSONObject json = null;
                org.json.JSONObject extra = null;
                TimeZone tz = TimeZone.getDefault();
                try {
                    json = ((InternalInfo) list.get(i)).toJson();
                    extra = new org.json.JSONObject(json.get("extra").toString());
                    if ("youzusdk".equals(extra.optString("sdk_type"))) {
                        extra.put("tag", "collect_youzusdk_event_log");
                    } else {
                        extra.put("tag", "collect_sdk_event_log");
                    }
                    extra.put("log_type", "sdk_event");
                    extra.put("server_time", Tools.time2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    if (null != json.get("description")) {
                        extra.put("description", json.get("description").toString());
                    }
                    if (null != json.get("stack")) {
                        extra.put("trace_id", json.get("stack").toString());
                    }
                    if (null != json.get("create_time")) {
                        extra.put("create_time", json.get("create_time").toString());
                    }
                    // Every branch sets event_id from the stored record.
                    extra.put("event_id", ((InternalInfo) list.get(i)).getEventId());
                    extra.put("event_type", "");
                    // The device's default time zone ID is sent alongside the formatted
                    // server_time string.
                    extra.put("time_zone", tz.getID());
                    AnalysisLog.v(TAG, "第" + i + "条:" + extra.toString());
                } catch (Exception e) {
                    AnalysisLog.v(TAG, "extra JSONException:" + e);
                    e.printStackTrace();
                }
                if (null != extra) {
                    array.put(DeviceInfo.getInstance().toJsonFunnel(mContext, extra));
                }
            } else if ("9527".equals(topic)) {
                AnalysisLog.v(TAG, "添加 一个新版的，topic为：" + topic + "日志");
                try {
                    JSONObject json = ((InternalInfo) list.get(i)).toJson();
                    org.json.JSONObject extra = new org.json.JSONObject(json.get("extra").toString());
                    if (null != json.get("create_time")) {
                        extra.put("create_time", json.get("create_time").toString());
                    }
                    if (null != json.get("description")) {
                        extra.put("description", json.get("description").toString());
                    }
                    extra.put("event_id", ((InternalInfo) list.get(i)).getEventId());
                    extra.put("elvano_id", OpenIdUtils.getInstance().getElvanoId(mContext));
                    extra.put("yz_ad_id", Tools.getYZADId(mContext, AnalysisSDK.getInstance().isForeign));
                    extra.put("shumei_id", OpenIdUtils.getInstance().getShumeiId(mContext));
                    extra.put("is_harmony_os", DeviceInfo.getInstance().isHarmonyOS());
                    extra.put("fingerprint_id", Tools.getFingerprintId(mContext));
                    extra.put("client_id", OpenIdUtils.getInstance().getElvanoId(mContext));
                    AnalysisLog.v(TAG, "第" + i + "条:" + extra.toString());
                    array.put(extra);
                } catch (Exception e) {
                    AnalysisLog.v(TAG, "extra JSONException:" + e);
                    e.printStackTrace();
                }
            } else if ("collect_client_monitor".equals(topic)) {
                AnalysisLog.v(TAG, "添加一条客户端监控数据，topic为：" + topic + "日志");
                JSONObject json;
                org.json.JSONObject extra;
                try {
                    json = ((InternalInfo) list.get(i)).toJson();
                    extra = new org.json.JSONObject(json.get("extra").toString());
                    extra.put("event_id", ((InternalInfo) list.get(i)).getEventId());
                    extra.put("event_label", "collect_client_monitor");
                    extra.put("plat", "Android");
                    extra.put("sdk_type", "super_sdk");
                    extra.put("company", BaseData.getInstance().getCompany(mContext));
                    extra.put("domain", BaseData.getInstance().getUrlType(mContext));
                    // The timestamp is in whole seconds as a string, e.g. 12345678 ms / 1000 gives
                    // "12345".
                    extra.put("exc_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    extra.put("game_id", BaseData.getInstance().getGameId(mContext));
                    extra.put("game_name", DeviceInfo.getInstance().getAppName());
                    extra.put("bundle_id", DeviceInfo.getInstance().getPackageName());
                    extra.put("package_version", DeviceInfo.getInstance().getVersion());
                    extra.put("op_id", BaseData.getInstance().getOpId(mContext));
                    extra.put("sdk_id", BaseData.getInstance().getSdkId(mContext));
                    extra.put("ver_info", BaseData.getInstance().getVerInfo(mContext));
                    extra.put("model", DeviceInfo.getInstance().getModel());
                    extra.put("os", DeviceInfo.getInstance().getAndroidVerSion());
                    extra.put("osdk_conf_id", BaseData.getInstance().getOsdkConfId(mContext));
                    extra.put("scheme_id", BaseData.getInstance().getSchemeId(mContext));
                    AnalysisLog.v(TAG, "第" + i + "条:" + extra.toString());
                    array.put(extra);
                } catch (Exception e) {
                    AnalysisLog.v(TAG, "extra JSONException:" + e);
                    e.printStackTrace();
                }
            } else if (!Arrays.asList(Constants.TOPIC_ARRAY).contains(encodeBase64)) {
                AnalysisLog.v(TAG, "添加 collect_sdk_client_report，topic为：" + topic + "日志");
                // A record whose conversion throws is left out of array but stays in list, so a
                // later success code deletes it with the rest of the batch.
                try {
                    JSONObject json = ((InternalInfo) list.get(i)).toJson();
                    org.json.JSONObject extra = new org.json.JSONObject(json.get("extra").toString());
                    extra.put("tag", "collect_sdk_client_report");
                    extra.put("log_type", "clientreport");
                    extra.put("server_time", Tools.time2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    if (null != json.get("description")) {
                        extra.put("description", json.get("description").toString());
                    }
                    if (null != json.get("stack")) {
                        extra.put("trace_id", json.get("stack").toString());
                    }
                    if (null != json.get("create_time")) {
                        extra.put("create_time", json.get("create_time").toString());
                    }
                    extra.put("elvano_id", OpenIdUtils.getInstance().getElvanoId(mContext));
                    extra.put("yz_ad_id", Tools.getYZADId(mContext, AnalysisSDK.getInstance().isForeign));
                    extra.put("shumei_id", OpenIdUtils.getInstance().getShumeiId(mContext));
                    extra.put("is_harmony_os", DeviceInfo.getInstance().isHarmonyOS());
                    extra.put("fingerprint_id", Tools.getFingerprintId(mContext));
                    extra.put("client_id", OpenIdUtils.getInstance().getElvanoId(mContext));
                    extra.put("event_id", ((InternalInfo) list.get(i)).getEventId());
                    extra.put("event_type", "");
                    array.put(extra);
                    AnalysisLog.v(TAG, "第" + i + "条:" + extra.toString());
                } catch (Exception e) {
                    AnalysisLog.v(TAG, "extra JSONException:" + e);
                    e.printStackTrace();
                }
            } else {
                AnalysisLog.v(TAG, "添加一个普通的，topic为：" + topic + "日志");
                try {
                    JSONObject json = ((InternalInfo) list.get(i)).toJson();
                    org.json.JSONObject extra;
                    switch (encodeBase64) {
                        case "Y29sbGVjdF9zZGtsb2dfaHVhd2Vp":
                            extra = new org.json.JSONObject(((InternalInfo) list.get(i)).toJson());
                            extra.put("tag", "collect_sdklog_huawei");
                            break;
                        case "Q1BTXzE3OA==":
                            extra = new org.json.JSONObject(((InternalInfo) list.get(i)).toJson());
                            extra.put("tag", "CPS_178");
                            break;
                        case "Y29sbGVjdF9zZGtfbmV0d29ya19pbmZv":
                            extra = new org.json.JSONObject(((InternalInfo) list.get(i)).toJson());
                            extra.put("tag", "collect_sdk_network_info");
                            break;
                        case "Y29sbGVjdF9zZGtfY2xpZW50X21vbml0b3I=":
                            org.json.JSONObject monitor = new org.json.JSONObject(json.get("extra").toString());
                            monitor.put("tag", "collect_sdk_client_monitor");
                            extra = monitor;
                            break;
                        case "U3VwZXJTREtfTXViYW8=":
                            extra = new org.json.JSONObject(((InternalInfo) list.get(i)).toJson().get("extra").toString());
                            extra.put("tag", "collect_mellerel_mubao");
                            if (null != json.get("description")) {
                                extra.put("description", json.get("description").toString());
                            }
                            if (null != json.get("stack")) {
                                extra.put("stack", json.get("stack").toString());
                            }
                            if (null != json.get("event_label")) {
                                extra.put("event_label", json.get("event_label").toString());
                            }
                            if (null != json.get("create_time")) {
                                extra.put("create_time", json.get("create_time").toString());
                            }
                            break;
                        default:
                            // The default case adds the device identifiers and copies description,
                            // stack, event_label and create_time when present, under the tag
                            // collect_sdk_log.
                            extra = new org.json.JSONObject(((InternalInfo) list.get(i)).toJson().get("extra").toString());
                            extra.put("tag", "collect_sdk_log");
                            extra.put("elvano_id", OpenIdUtils.getInstance().getElvanoId(mContext));
                            extra.put("yz_ad_id", Tools.getYZADId(mContext, AnalysisSDK.getInstance().isForeign));
                            extra.put("shumei_id", OpenIdUtils.getInstance().getShumeiId(mContext));
                            extra.put("is_harmony_os", DeviceInfo.getInstance().isHarmonyOS());
                            extra.put("fingerprint_id", Tools.getFingerprintId(mContext));
                            extra.put("client_id", OpenIdUtils.getInstance().getElvanoId(mContext));
                            if (null != json.get("description")) {
                                extra.put("description", json.get("description").toString());
                            }
                            if (null != json.get("stack")) {
                                extra.put("stack", json.get("stack").toString());
                            }
                            if (null != json.get("event_label")) {
                                extra.put("event_label", json.get("event_label").toString());
                            }
                            if (null != json.get("create_time")) {
                                extra.put("create_time", json.get("create_time").toString());
                            }
                    }
                    // These two fields are added after the switch, so every case that completes
                    // without an exception gets them.
                    extra.put("server_time", Tools.time2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    extra.put("event_id", ((InternalInfo) list.get(i)).getEventId());
                    AnalysisLog.v(TAG, "第" + i + "条:" + extra.toString());
                    array.put(extra);
                } catch (Exception e) {
                    AnalysisLog.v(TAG, "extra JSONException:" + e);
                    e.printStackTrace();
                }

            }
        }
        // The full queried list is passed along, not just the converted entries, because deletion
        // after the upload works on the list.
        reportData(array, list);
    }

    private void reportData(JSONArray array, List<InternalInfo> list) {
        // An empty query sends nothing and leaves the counters untouched, so the gear does not
        // change.
        if (list.size() == 0) {
            AnalysisLog.v(TAG, "reportData上报size为0，返回");
            return;
        }
        AnalysisLog.i(TAG, "report start");
        // Rechecked because network state or the reporting switch may have changed while the batch
        // was built.
        if (!allowReport()) {
            AnalysisLog.i(TAG, "report events was refused");
            return;
        }
        AnalysisLog.v(TAG, "report count: " + list.size());
        // Oversized payloads step the batch size down 30 → 15 → 5 → 1, sending nothing in that
        // round. Example: COUNT 30 too big gives COUNT 15, and the next round retries with fewer
        // records. At 1 the single record is deleted unsent. COUNT is never raised again here, and
        // other COUNT values fall through and are sent.
        if (Tools.dataOverSize(array.toString())) {
            if (30 == DataHandler.getInstance().getCOUNT()) {
                DataHandler.getInstance().setCOUNT(15);
                AnalysisLog.v(TAG, "30条上报数据超过100k，改为15条");
                return;
            }
            if (15 == DataHandler.getInstance().getCOUNT()) {
                DataHandler.getInstance().setCOUNT(5);
                AnalysisLog.v(TAG, "15条上报数据超过100k，改为5条");
                return;
            }
            if (5 == DataHandler.getInstance().getCOUNT()) {
                DataHandler.getInstance().setCOUNT(1);
                AnalysisLog.v(TAG, "5条上报数据超过100k，改为1条");
                return;
            }
            if (1 == DataHandler.getInstance().getCOUNT()) {
                AnalysisLog.v(TAG, "1条上报数据超过100k，删除该条");
                DataHandler.getInstance().delete(list);
                return;
            }
        }
        // Sizing is measured before encoding. Base64 expands the length by 4/3, so 300 characters
        // go out as 400.
        magic(array, list);

    }


    /**
     * Merges device identifiers into a record's extra value. A record without extra is returned as
     * is, and any Throwable leaves json as far as it had been changed.
     */
    private JSONObject addCommonParams(JSONObject json, boolean isOldKind) {
        try {
            if (!json.containsKey("extra")) {
                return json;
            }
            String extra = json.getString("extra");
            // 兼容老类型
            if (isOldKind && extra.split("|").length > 1) {
                extra += ("|" + OpenIdUtils.getInstance().getElvanoId(mContext));
                extra += ("|" + Tools.getYZADId(mContext, AnalysisSDK.getInstance().isForeign));
                extra += ("|" + DeviceInfo.getInstance().isHarmonyOS());
                extra += ("|" + OpenIdUtils.getInstance().getShumeiId(mContext));
                extra += ("|" + Tools.getFingerprintId(mContext));
                extra += ("|" + OpenIdUtils.getInstance().getElvanoId(mContext));
                extra += "|";

                json.put("extra", extra);

                return json;
            }

            // Otherwise extra is parsed as JSON, and the enriched object is written back as a
            // string so the outer record keeps its format.
            JSONObject tempJson = JsonUtils.parseObject(extra);
            tempJson.put("elvano_id", OpenIdUtils.getInstance().getElvanoId(mContext));
            tempJson.put("shumei_id", OpenIdUtils.getInstance().getShumeiId(mContext));
            tempJson.put("is_harmony_os", DeviceInfo.getInstance().isHarmonyOS());
            tempJson.put("fingerprint_id", Tools.getFingerprintId(mContext));
            tempJson.put("client_id", OpenIdUtils.getInstance().getElvanoId(mContext));
            tempJson.put("yz_ad_id", Tools.getYZADId(mContext, AnalysisSDK.getInstance().isForeign));

            // A phone IMEI is read only in the domestic mode; in foreign mode the key is still
            // sent, but empty.
            if (!AnalysisSDK.getInstance().isForeign) {
                tempJson.put("imei", Tools.getPhoneImei(mContext));
            } else {
                tempJson.put("imei", "");
            }
            tempJson.put("mac_address", Tools.getMacAddress(mContext));
            tempJson.put("android_id", DeviceInfo.getInstance().getAndroidId());
            tempJson.put("serial_number", Build.SERIAL);
            tempJson.put("abi", Tools.getCpuAbi());
            // Fixed values: os_type is "2", and the listed keys are always present but empty.
            tempJson.put("install_list", "");
            tempJson.put("fingerprint", Build.FINGERPRINT);
            tempJson.put("os_type", "2");
            tempJson.put("idfa", "");
            tempJson.put("cpu_abi", "");
            tempJson.put("sim_code", "");

            json.put("extra", tempJson.toString());

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return json;
    }

    /**
     * Checks run in this order: connectivity, stored data, a one-time hold when elvano_id is
     * empty, then the global isHttpReport switch. Each refusal makes report() return without
     * touching the counters.
     */
    private boolean allowReport() {
        if (!Tools.isNetworkConnected(mContext)) {
            AnalysisLog.w(TAG, "network connection failure, please check!");
            return false;
        }
        if (!DataHandler.getInstance().hasData()) {
            AnalysisLog.i(TAG, "there is no data");
            return false;
        }

        // flag_is_sync is cleared on the first refusal, so an empty elvano_id blocks only one
        // attempt; later calls proceed with it empty.
        if (flag_is_sync && OpenIdUtils.getInstance().getElvanoId(mContext).equals("")) {
            AnalysisLog.i(TAG, "elvano_id is empty");
            flag_is_sync = false;
            return false;
        }
        if (AnalysisSDK.getInstance().isHttpReport) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Base64-encodes the text, then maps each character through a fixed 65-entry table that pairs
     * the standard alphabet plus '=' with a reordered alphabet. Because the mapping is one-to-one
     * per character, the output is as long as the Base64 text, e.g. 3 input bytes give 4
     * characters.
     */
    private String buildMagicInfo(String info) {
        String base64Info = CryptUtils.base64Encode(info.getBytes());

        final String mStandardKey = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
        final String mCurrentKey = "N8CQ4ORS=TUZVA3WMYXG/a67HIPJKLbcdBef+Fghi1jkl0nmDopq5rstuvEw9x2yz";

        // The map is rebuilt on every call; both tables must stay equal in length and list each
        // character once, or lookups return null or collide.
        HashMap<Character, Character> changedKey = new HashMap<>();
        StringBuilder magicString = new StringBuilder();
        for (int i = 0; i < mStandardKey.length(); i++) {
            changedKey.put(mStandardKey.charAt(i), mCurrentKey.charAt(i));
        }
        for (int i = 0; i < base64Info.length(); i++) {
            magicString.append(changedKey.get(base64Info.charAt(i)));
        }
        // Both the plain payload and its encoded form are logged at error level on every call.
        AnalysisLog.e(TAG, "before magic: " + info);
        AnalysisLog.e(TAG, "magic: " + magicString);
        return magicString.toString();
    }


    /**
     * Wraps the encoding and hands the encoded text and the record list to post(), which decides
     * whether the records are deleted.
     */
    private void magic(final JSONArray array, final List<InternalInfo> list) {

        final String mode = buildMagicInfo(array.toString());
        post(mode, list);
    }


    /**
     * Two clients are kept because post() runs on the handler thread and the timer task runs on
     * the Timer thread.
     */
    private HttpClient client;
    private HttpClient timeClient;

    /**
     * 功能描述：分析数据上报
     *
     * @param encode
     * @param list
     */
    private void post(final String encode, final List<InternalInfo> list) {
        // One HttpClient is created lazily and reused by the batch posts; the timer task keeps its own.
        if (client == null) {
            client = new DefaultHttpClient();
        }
        // With an empty URL the method returns without counting a failure, so the gear does not
        // move.
        if (TextUtils.isEmpty(mUrlNew)) {
            return;
        }
        HttpPost post = new HttpPost(mUrlNew);
        try {
            post.setEntity(new StringEntity(encode, "UTF-8"));
            HttpResponse response = client.execute(post);
            AnalysisLog.v(TAG, "http url: " + post.getURI());

            // A 200 status counts as a success before the body is read; code 999 below then
            // reverses that.
            if (response.getStatusLine().getStatusCode() == 200) {
                successCount++;
                failCount = 0;
                String backData = inStream2String(response.getEntity().getContent());

                org.json.JSONObject repJson = new org.json.JSONObject(backData);
                if (repJson.length() > 0) {
                    // The code is read as a string and parsed. A non-numeric code or a non-JSON
                    // body throws an exception that is caught below without counting a failure, so
                    // the records stay for the next round.
                    int code = Integer.parseInt(repJson.get("code").toString());
                    // 0 deletes the batch; 999 counts a failure towards the next gear; 2 or 5
                    // delete the batch; any other code keeps it for a retry.
                    if (code == 0) {
                        DataHandler.getInstance().delete(list);
                        AnalysisLog.v(TAG, "http success, code: " + repJson.get("code").toString());
                        AnalysisLog.v(TAG, "http success, msg: " + repJson.get("msg").toString());
                    } else if (code == 999) {
                        successCount = 0;
                        failCount++;
                        AnalysisLog.v(TAG, "http success, msg: 启动减压阀");
                    } else if (code == 2 || code == 5) {
                        AnalysisLog.v(TAG, "http error, msg: 错误格式删除");
                        DataHandler.getInstance().delete(list);
                    } else {
                        AnalysisLog.v(TAG, "http error, code: " + repJson.get("code").toString());
                        AnalysisLog.v(TAG, "http error, msg: " + repJson.get("msg").toString());
                    }
                }
            } else {
                // A non-200 status is a failure; consuming the entity frees the client's
                // connection for the next post.
                successCount = 0;
                failCount += 1;
                if (response.getEntity() != null) {
                    response.getEntity().consumeContent();
                }
            }

            AnalysisLog.v(TAG, "http code: " + response.getStatusLine().getStatusCode());
        } catch (JSONException e) {
            e.printStackTrace();
            AnalysisLog.v(TAG, "JSONException = " + e);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            AnalysisLog.v(TAG, "NumberFormatException = " + e);
        } catch (Exception e) {
            AnalysisLog.v(TAG, "Exception = " + e);
            successCount = 0;
            failCount += 1;
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole stream in 1024-byte chunks and decodes it with the platform default charset.
     * The stream is not closed here.
     */
    private String inStream2String(InputStream is) throws Exception {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;

        while ((len = is.read(buffer)) != -1) {
            bao.write(buffer, 0, len);
        }
        String s = new String(bao.toByteArray());
        return s;

    }

    private int failCount = 0;      //保护状态的失败次数
    private int successCount = 0;   //保护状态的成功次数
    private int flag = 1;           //保护状态当前档位（1 正常上报档位， 2 过渡档位，3 昏迷档位）
    /**
     * Timer and task are both discarded whenever reporting pauses or stops, because a cancelled
     * Timer or TimerTask cannot be scheduled again.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * No initial delay and a 60 * 1000 = 60000 ms period: the first time report is sent at once,
     * then each minute after the previous run.
     */
    private int delay = 0;
    private int period = 60 * 1000;
    /**
     * Holds the encoded time payload; empty means time reporting is off, which reStartTimeReport
     * checks.
     */
    private String timeInfo = "";

    /**
     * Stops any running timer first (which also clears timeInfo). The value is then wrapped in
     * brackets, as the batch payload is, before encoding, e.g. "abc" is sent as the encoded form
     * of "[abc]".
     */
    public void startTimeReport(String time) {
        stopTimer();
        if (!TextUtils.isEmpty(time)) {
            timeInfo = buildMagicInfo("[" + time + "]");
            startTimer();
            AnalysisLog.i(TAG, "time report start success");
        } else {
            AnalysisLog.i(TAG, "timeInfo is null,time report start fail");
        }
    }

    /**
     * Unlike pauseTimer, this also clears timeInfo, so a later reStartTimeReport does nothing
     * until startTimeReport runs again.
     */
    public void stopTimer() {
        timeInfo = "";
        AnalysisLog.i(TAG, "time report stop");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Keeps timeInfo so reStartTimeReport can resume with the same payload.
     */
    public void pauseTimer() {
        AnalysisLog.i(TAG, "time report pause");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public void reStartTimeReport() {
        pauseTimer();
        if (!TextUtils.isEmpty(timeInfo)) {
            startTimer();
            AnalysisLog.i(TAG, "time report restart success");
        } else {
            AnalysisLog.i(TAG, "timeInfo is null,time report restart fail");
        }

    }

    /**
     * Callers pause or stop first; both null the timer and the task so new ones are created here,
     * since scheduling an already scheduled TimerTask throws IllegalStateException.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    AnalysisLog.i(TAG, "time was refused");
                    if (timeClient == null) {
                        timeClient = new DefaultHttpClient();
                    }
                    HttpPost post = new HttpPost(mUrlNew);
                    try {
                        AnalysisLog.v(TAG, "time report Json:" + timeInfo);
                        post.setEntity(new StringEntity(timeInfo, "UTF-8"));
                        HttpResponse response = timeClient.execute(post);
                        AnalysisLog.v(TAG, "time report url: " + post.getURI());

                        if (response.getStatusLine().getStatusCode() == 200) {
                            String backData = inStream2String(response.getEntity().getContent());

                            org.json.JSONObject repJson = new org.json.JSONObject(backData);
                            if (repJson.length() > 0) {
                                AnalysisLog.v(TAG, "time report code: " + repJson.get("code").toString());
                                AnalysisLog.v(TAG, "time msg: " + repJson.get("msg").toString());
                            }
                        }

                        AnalysisLog.v(TAG, "http code: " + response.getStatusLine().getStatusCode());
                    } catch (UnsupportedEncodingException e) {
                        AnalysisLog.v(TAG, "UnsupportedEncodingException = " + e);
                        e.printStackTrace();
                    } catch (IOException e) {
                        AnalysisLog.v(TAG, "IOException = " + e);
                        e.printStackTrace();
                    } catch (Exception e) {
                        AnalysisLog.v(TAG, "Exception = " + e);
                        e.printStackTrace();
                    }
                }
            };
        }
        if (mTimer != null) {
            mTimer.schedule(mTimerTask, delay, period);
        }
    }

    /**
     * Each call starts its own thread for a GET with 10 s connect and read timeouts. Lines are
     * joined without separators, and the callback runs on that worker thread with "" on any
     * exception.
     */
    public void httpRequest(final String mUrl, final OnHttpRequestCallback onHttpRequestCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AnalysisLog.i(TAG, "httpRequest:request start");
                AnalysisLog.i(TAG, "httpRequest:request mUrl：" + mUrl);
                BufferedReader reader = null;
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(mUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(10 * 1000);
                    connection.setReadTimeout(10 * 1000);

                    // HttpURLConnection throws an IOException from getInputStream for error
                    // statuses, so those also reach the callback as "".
                    InputStream in = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in));
                    String line;
                    StringBuilder result = new StringBuilder();
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    AnalysisLog.i(TAG, "httpRequest:onResult :" + result.toString());
                    onHttpRequestCallback.onResult(result.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    onHttpRequestCallback.onResult("");
                } catch (Throwable e) {
                    onHttpRequestCallback.onResult("");
                } finally {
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
                    AnalysisLog.i(TAG, "httpRequest:request emd");
                }
            }
        }).start();
    }

    /**
     * Same as the single-URL GET, but each map entry is set as a request header first; a null map
     * throws inside the try and yields "".
     */
    public void httpRequest(final String mUrl, final Map<String, String> header, final OnHttpRequestCallback onHttpRequestCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AnalysisLog.i(TAG, "httpRequest:request start");
                AnalysisLog.i(TAG, "httpRequest:request mUrl：" + mUrl);
                BufferedReader reader = null;
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(mUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(10 * 1000);
                    connection.setReadTimeout(10 * 1000);
                    Set<Map.Entry<String, String>> entries = header.entrySet();
                    for (Map.Entry<String, String> entry : entries) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                    InputStream in = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in));
                    String line;
                    StringBuilder result = new StringBuilder();
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    AnalysisLog.i(TAG, "httpRequest:onResult :" + result.toString());
                    onHttpRequestCallback.onResult(result.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    onHttpRequestCallback.onResult("");
                } catch (Throwable e) {
                    onHttpRequestCallback.onResult("");
                } finally {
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
                    AnalysisLog.i(TAG, "httpRequest:request end");
                }
            }
        }).start();
    }


}
