/*
 * Module-internal counterpart to StatsExternal that takes typed arguments: plain reports, funnel
 * steps, timer events and a one-time first-install event. Plain and funnel reports build their
 * extra JSON with getParams, which lays the caller's map over the SDK's device info. Its own open
 * flag gates report, reportFunnel and startTimerReport, but not firstOpen or the pause, resume and
 * stop timer calls. reportMelleRelFunnel chains steps through lastEvent and then delegates to
 * reportFunnel.
 */
package com.elvano.bcore.module.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.EncryptUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 数据统计模块内部接口类
 */

public class StatsInternal {

    /**
     * Independent of StatsExternal's flag; switching one off leaves the other reporting.
     */
    private boolean open = true;
    /**
     * Stored in Base64 form; the four-argument report decodes it with EncryptUtils before every
     * send.
     */
    private String eventLabel = "U3VwZXJTREs=";
    /**
     * Previous event of the reportMelleRelFunnel chain, kept apart from StatsExternal's chain.
     */
    private String lastEvent = "";

    /**
     * 获取单例
     *
     * @return 实例
     */
    public static StatsInternal getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * 实现类
     */
    public static class InstanceImpl {
        private static final StatsInternal mInstance = new StatsInternal();

        private InstanceImpl() {
        }
    }

    private StatsInternal() {
    }

    /**
     * Sends the install event only while the "isFirst" flag in the "supconfig" preferences is
     * true, which is the default when unset. The device info from getDeviceInfo2 is sent with
     * event_type "3" added.
     */
    public void firstOpen(Context context) {
        SharedPreferences spf;
        spf = context.getSharedPreferences("supconfig", 0);
        boolean isFirst = spf.getBoolean("isFirst", true);
        BCoreLog.d("report is first:" + isFirst);
        if (isFirst) {
            //第一次安装
            try {
                String dataInfo = AnalysisSDK.getInstance().getDeviceInfo2(context);
                org.json.JSONObject jsonObject = new org.json.JSONObject(dataInfo);
                jsonObject.put("event_type", "3");
                BCoreLog.d("report 数据上报: 第一次安装：" + jsonObject);
                AnalysisSDK.getInstance().reportEvent("mellerel", "9527", jsonObject.toString());
                SharedPreferences.Editor editor = spf.edit();
                // Written only after reportEvent has returned without throwing, so a failure
                // leaves the flag true and the next call tries again.
                editor.putBoolean("isFirst", false);
                editor.apply();

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取拓展信息，业务接口，供内部调用
     *
     * @param map 额外参数
     * @return 拓展字符串
     */
    private String getParams(Map<String, String> map) {
        // Device info comes first, then each map entry is put over it, so caller keys win.
        // Example: device {"os":"a"} with map {"os":"b","lv":"2"} gives {"os":"b","lv":"2"}. Empty
        // device info starts from an empty object.
        String deviceInfo = AnalysisSDK.getInstance().getDeviceInfo(StatsModule.getInstance().getActivity());
        JSONObject object;
        if (TextUtils.isEmpty(deviceInfo)) {
            object = new JSONObject();
        } else {
            object = JsonUtils.parseObject(deviceInfo);
        }
        BCoreLog.v("report extra: " + object.toString());

        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                object.put(entry.getKey(), entry.getValue());
            }
        }

        return object.toJSONString();
    }

    /**
     * 业务接口，设置上报是否开启，供内部调用
     *
     * @param open 开启标志位，true - 开启，false - 停用
     */
    public void open(boolean open) {
        BCoreLog.d("open: " + open);
        this.open = open;
    }

    /**
     * 暂停计时上报，业务接口，供内部调用
     */
    public void pauseTimerReport() {
        AnalysisSDK.getInstance().pauseTimerReport();
    }

    /**
     * 业务接口，上报数据，供内部调用
     *
     * @param eventId 事件id
     * @param desc    事件描述
     * @param stack   事件堆栈
     * @param map     额外参数
     */
    public void report(String eventId, String desc, String stack, Map<String, String> map) {
        BCoreLog.d("report");
        if (!this.open) {
            BCoreLog.d("report closed");
            return;
        }
        BCoreLog.v(eventId + ", " + desc + ", " + stack + ", " + map);
        String extra = getParams(map);
        AnalysisSDK.getInstance().reportEvent(eventId, EncryptUtils.deBase64fromString(eventLabel), desc, stack, extra);
        BCoreLog.d("report end");
    }

    /**
     * 上报数据，业务接口，供内部调用
     *
     * @param eventId    事件id
     * @param desc       事件描述
     * @param stack      事件堆栈
     * @param eventLabel 事件label
     * @param map        额外参数
     */
    public void report(String eventId, String desc, String stack, String eventLabel, Map<String, String> map) {
        BCoreLog.d("report");
        if (!this.open) {
            BCoreLog.d("report closed");
            return;
        }
        BCoreLog.v(eventId + ", " + desc + ", " + stack + ", " + map);
        String extra = getParams(map);
        // The label is decoded from Base64 here too, so callers must pass it already encoded.
        AnalysisSDK.getInstance().reportEvent(eventId, EncryptUtils.deBase64fromString(eventLabel), desc, stack, extra);
        BCoreLog.d("report end");
    }

    /**
     * 业务接口，上报漏斗数据，供内部调用
     *
     * @param eventId    事件ID
     * @param desc       事件描述
     * @param extraStore 事件参数
     */
    public void reportFunnel(String eventId, String desc, Map<String, String> extraStore) {
        // extraStore must be non-null and writable, because the two time keys are added to the
        // caller's own map before it is merged with the device info.
        BCoreLog.d("reportFunnel");
        if (!this.open) {
            BCoreLog.d("reportFunnel closed");
            return;
        }
        BCoreLog.v(eventId + ", eventLabel = mellerel_funnel" + extraStore);

        // Milliseconds here, unlike the seconds sent by StatsExternal.reportDataFunnel.
        extraStore.put("timestamp", String.valueOf(System.currentTimeMillis()));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        extraStore.put("createtime_local", formatter.format(new Date(System.currentTimeMillis())));

        String extra = getParams(extraStore);
        AnalysisSDK.getInstance().reportEventFunnel(eventId, "mellerel_funnel", desc, extra);
        BCoreLog.d("report end");
    }

    /**
     * A null map drops the step without advancing lastEvent. Otherwise lastEvent advances even
     * when reportFunnel then drops the step because reporting is closed. Example: steps A then B
     * give B a last_event of "A".
     */
    public void reportMelleRelFunnel(String eventId, String depth, String desc, Map<String, String> extra) {

        if (extra != null) {
            extra.put("sdk_type", "mellerel");
            extra.put("last_event", lastEvent);
            extra.put("depth", depth);
            //更新上一次事件
            lastEvent = eventId;
            reportFunnel(eventId, desc, extra);
        }
    }

    /**
     * 恢复计时事件上报，供内部调用
     */
    public void resumeTimerReport() {
        AnalysisSDK.getInstance().resumeTimerReport();
    }

    /**
     * 开启计时上报，业务接口，供内部调用
     *
     * @param eventId 开始时间ID
     */
    public void startTimerReport(String eventId) {
        // Only the start is gated; stop, pause and resume always reach the SDK.
        if (!this.open) {
            BCoreLog.d("report closed");
            return;
        }
        AnalysisSDK.getInstance().startTimerReport(eventId);
    }

    /**
     * 停止计时事件上报，业务接口，供内部调用
     */
    public void stopTimerReport() {
        AnalysisSDK.getInstance().stopTimerReport();
    }
}
