/*
 * Talks to two backend endpoints: one fetches a task description and one reports a filled-in
 * ReportDataNew. getUrl must succeed first, because it reads the "Analysis" block of
 * base_config.json through BaseUrls and stores the static taskUrl and reportUrl that getTask and
 * report send to. Both network calls go through OkhttpHelper, so their callbacks run on the main
 * thread. Each callback gets a result code: 0 or the server's code on success, -1 on failure, and
 * 999 when the server answers with that code to a report.
 */
package com.prinodor.gnms.fuction.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prinodor.gnms.GNMSDK;
import com.prinodor.gnms.base.GNMSLog;
import com.prinodor.gnms.base.Tools;
import com.prinodor.gnms.bean.BaseBean;
import com.prinodor.gnms.bean.HttpData;
import com.prinodor.gnms.bean.ReportDataNew;
import com.prinodor.gnms.callback.BaseHttpCallback;
import com.prinodor.gnms.callback.OnHttpRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtils {
    /**
     * Both stay null until getUrl succeeds. Because they are static, one successful call
     * configures every later request.
     */
    private static String taskUrl;
    private static String reportUrl;
    private static String TAG = "GNMSDK";

    /**
     * Sends a signed GET (needToken true) with client_type, product and opid as query parameters.
     * The callback gets code 0 with the parsed HttpData, which is null if the body could not be
     * parsed. It gets null with -1 after retries run out or on a non-2xx status.
     */
    public static void getTask(Context context, String gameId, String opid, OnHttpRequestCallback<HttpData> callback) {

        Map<String, Object> map = new HashMap<>();

        map.put("client_type", "android");
        map.put("product", gameId);
        map.put("opid", opid);

        GNMSLog.i(TAG, "HttpUtils--------url---" + taskUrl);
        OkhttpHelper.getInstance().get(taskUrl, true, map, new BaseHttpCallback<HttpData>() {

            @Override
            public void onRequestFailed(Exception e) {
                callback.onResult(null, -1);
            }

            @Override
            public void onSuccess(HttpData data) {
                callback.onResult(data, 0);
            }
        });
    }

    /**
     * Chooses the china/taskA keys or the foreign/taskB keys according to GNMSDK.isForeign. A null
     * config or a missing key throws inside the try and gives false. An empty value also gives
     * false and leaves the earlier URLs unchanged.
     */
    public static boolean getUrl(Context context) {
        JSONObject json = BaseUrls.getInstance().getUrlConfig(context, "Analysis");
        String analysisUrl;
        String taskUrlPath;
        try {
            if (!GNMSDK.getInstance().isForeign()) {
                analysisUrl = json.getString("china");
                taskUrlPath = json.getString("taskA");
            } else {
                analysisUrl = json.getString("foreign");
                taskUrlPath = json.getString("taskB");
            }

            if (TextUtils.isEmpty(analysisUrl) || TextUtils.isEmpty(taskUrlPath)) {
                GNMSLog.i(TAG, "getUrl为空，请检查base_config文件-----------");
                return false;
            }

            // Example: an analysis value "a" and a task value "h" give reportUrl "a/" and taskUrl
            // "h/api/v1/task/".
            reportUrl = analysisUrl + "" + "/";
            taskUrl = taskUrlPath + "" + "/api/v1/task/";
        } catch (Exception e) {
            e.printStackTrace();
            GNMSLog.i(TAG, "getUrl失败-----------");
            return false;
        }
        return true;
    }

    /**
     * Overwrites the environment and identity fields of rd in place before sending, so any values
     * the caller put in those fields are replaced.
     */
    public static void report(Context context, ReportDataNew rd, final OnHttpRequestCallback<String> callback) {
        rd.setClient_type("Android");
        rd.setSdkversion(GNMSDK.getInstance().getVersion());
        rd.setNet_type(Tools.getNetworkType(context));
        rd.setClient_ip("");
        rd.setDevice_id(YZUtils.getSuMeiId(context));
        rd.setSignal_level("");
        rd.setGame_id(GNMSDK.getInstance().getGameId());
        rd.setOp_id(GNMSDK.getInstance().getOpId());

        rd.setFactory(Tools.getFactory());
        rd.setOs(Tools.getAndroidVerion());
        rd.setDs(0);
        String reportStr = GsonUtils.toString(rd);
        Log.i(TAG, "report: " + reportStr);

        // The single record is wrapped in brackets so the body is a one-element JSON array.
        OkhttpHelper.getInstance().post(reportUrl, "[" + reportStr + "]", new BaseHttpCallback<BaseBean>() {

            @Override
            public void onRequestFailed(Exception e) {
                if (e != null) {
                    Log.i(TAG, "report: 失败" + e.getMessage());
                    Log.i(TAG, "report: 失败" + e.toString());
                }
                callback.onResult("失败", -1);
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean != null) {
                    // Code 999 is handled on its own path. It sets GNMSDK's stop flag before the
                    // callback runs and reports 999 with the failure text instead of the server
                    // message.
                    if (baseBean.getCode() == 999) {
                        Log.i(TAG, "report: 拦截");
                        GNMSDK.getInstance().setStop(true);
                        callback.onResult("失败", 999);
                        return;
                    }
                    Log.i(TAG, "report: 成功");
                    callback.onResult(baseBean.getMsg(), baseBean.getCode());
                } else {
                    // A null bean comes from a body that Gson could not parse, and it is reported
                    // like a network failure.
                    callback.onResult("失败", -1);
                }
            }
        });

    }
}
