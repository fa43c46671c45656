/*
 * Reports the outcome of network requests and custom error events to the analysis module's monitor
 * channel. initYZMonitorUtils stores the Context and decides from the analysis module version
 * whether reporting is allowed. Until it runs, the flag stays false and every report is dropped.
 * The public overloads fill a map tagged type "1" for requests or "2" for custom events. The
 * private overload then adds game, role, account and device context, merges the map into a JSON
 * template from the analysis module and sends it. One shared instance holds the flag, the context
 * and the cached device info.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class GtaMonitorUtils {
    /**
     * Stays false until getAnalysisVersion parses a version number of at least 311.
     */
    private boolean isAllowReport = false;//外侧判断上报条件
    private String mDeviceInfo;
    private Context mContext;

    public static GtaMonitorUtils getInstance() {
        return InstanceImpl.getInstance3();
    }

    public static class InstanceImpl {
        private static final GtaMonitorUtils mInstance = new GtaMonitorUtils();

        private InstanceImpl() {
        }

        public static GtaMonitorUtils getInstance3() {
            return mInstance;
        }
    }


    /**
     * 获取统计模块版本，判断是否允许上报
     */
    public void getAnalysisVersion() {
        // All version components are joined into one number before the comparison. For example,
        // "3.1.1" gives 311 and passes, while "2.9.9" gives 299 and fails. A parse error leaves
        // the flag at its previous value.
        String versionName = AnalysisSDK.getInstance().getVersion();
        String[] strings = versionName.split("\\.");
        StringBuilder stringBuilder = new StringBuilder();
        for (String version : strings) {
            stringBuilder.append(version);
        }
        GtaLog.d("目前统计模块版本 versionName = " + stringBuilder);
        try {
            isAllowReport = !TextUtils.isEmpty(stringBuilder) && Integer.parseInt(stringBuilder.toString()) >= 311;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void initYZMonitorUtils(Context context) {
        // The stored context is used for device info and the monitor template. This must be called
        // before reporting, or every report is skipped.
        this.mContext = context;
        getAnalysisVersion();
    }

    /**
     * 上报请求数据的参数
     */
    public void reportMonitor(String apiUrl, List<NameValuePair> apiBody, List<RequestParams.HeaderItem> apiHeader, String response, int statusCode, long currentTime, long finishTime) {
        Map<String, Object> paramsFormat = new HashMap<>();
        paramsFormat.put("api_url", apiUrl);
        // The body is sent as the list's toString text, or as an empty string when there is no
        // body.
        paramsFormat.put("api_body", null != apiBody ? apiBody.toString() : "");
        JSONObject apiHeaderJson = new JSONObject();
        if (null != apiHeader && apiHeader.size() > 0) {
            for (RequestParams.HeaderItem head : apiHeader) {
                apiHeaderJson.put(head.header.getName(), head.header.getValue());
            }
        }
        paramsFormat.put("api_header", apiHeaderJson.toString());
        paramsFormat.put("api_response", null != response ? response.toString() : "");
        paramsFormat.put("status_code", statusCode);
        // abs keeps the duration non-negative whichever time is larger. For example, a start of
        // 1000 and a finish of 1350 give 350 ms.
        paramsFormat.put("total_time", Math.abs(finishTime - currentTime));
        paramsFormat.put("type", "1");
        // Request reports always use the event id "Monitor".
        reportMonitor("Monitor", paramsFormat);
    }

    /**
     * 上报自定义上报
     * param eventId 上报ID
     * param desc    自定义字段
     * param code    状态码
     * param extra   报错信息或者具体描述
     */
    public void reportMonitor(String eventId, String desc, int code, String extra) {
        // desc, code and extra are packed into one JSON string, which the overload below stores as
        // error_desc.
        JSONObject extrajson = new JSONObject();
        try {
            extrajson.put("yz_desc", desc);
            extrajson.put("yz_code", code);
            extrajson.put("yz_error", extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportMonitor(eventId, extrajson.toString());
    }

    /**
     * 上报自定义上报
     * param eventId 上报类型
     * param extra   错误描述
     */
    public void reportMonitor(String eventId, String extra) {
        Map<String, Object> paramsFormat = new HashMap<>();
        paramsFormat.put("error_desc", extra);
        paramsFormat.put("type", "2");
        reportMonitor(eventId, paramsFormat);
    }

    /**
     * param eventId 上报ID
     */
    private void reportMonitor(String eventId, Map<String, Object> extraMap) {
        // The flag is checked first, so no context is gathered when reporting is off.
        if (!isAllowReport) {
            GtaLog.d("reportMonitor 版本过低，停止上报==");
            return;
        }
        String opId = "";
        String gameId = "";
        String roleId = "";
        String roleName = "";
        String serverId = "";
        String serverName = "";

        GameConfig config = SdkManager.getInstance().getConfig();
        // Without a config, the opid, game, role and server fields are sent as empty strings.
        if (config != null) {
            opId = config.getOpId();
            gameId = config.getGameId();
            roleId = config.getRoleId();
            roleName = config.getRoleName();
            serverId = config.getServerId();
            serverName = config.getServerName();
        }
        //sdk版本
        extraMap.put("sdk_version", AnalysisSDK.getInstance().getVersion());
        //设备信息
        if (TextUtils.isEmpty(mDeviceInfo) && null != mContext) {
            mDeviceInfo = Tools.getDeviceInfo(mContext);
        }
        extraMap.put("device_info", mDeviceInfo);
        //op_id
        extraMap.put("opid", opId);
        //游戏编号
        extraMap.put("game_id", gameId);
        //uid
        extraMap.put("account", SdkConfig.getInstance().getAccount() != null ? SdkConfig.getInstance().getAccount().getUuid() : "");
        //角色id
        extraMap.put("role_id", roleId);
        //角色名
        extraMap.put("role_name", roleName);
        //服id
        extraMap.put("server_id", serverId);
        //服名
        extraMap.put("server_name", serverName);
        //模块名称
        extraMap.put("module_name", "Gta");

        //事件标识
        extraMap.put("extra_event_id", eventId);

        String extra = getParams(extraMap);
        GtaLog.d("Monitor extra==" + extra);
        // The event is sent under the collect_sdk_client_monitor category, with the whole merged
        // object as one JSON string.
        AnalysisSDK.getInstance().reportEvent(eventId, "collect_sdk_client_monitor", extra);
    }

    private String getParams(Map<String, Object> params) {
        JSONObject mExtraJsonObj;
        // The template comes from the analysis module. When it is empty, the merge starts from an
        // empty object, and the map's entries are then added on top with putAll.
        String blankJsonStr = AnalysisSDK.getInstance().getMonitorJson(this.mContext);
        if (TextUtils.isEmpty(blankJsonStr)) {
            mExtraJsonObj = new JSONObject();
        } else {
            mExtraJsonObj = JsonUtils.parseObject(blankJsonStr);
        }
        GtaLog.d("report extra: " + mExtraJsonObj.toString());
        if (params != null) {
            mExtraJsonObj.putAll(params);
        }
        return mExtraJsonObj.toJSONString();
    }
}
