/*
 * Builds report maps and hands them to BCoreModuleManager.onCheckInvoke, addressed to the
 * "platform" module, either as a "reportBase" error record or as a "reportMonitor" record. Monitor
 * records are type "1" for HTTP calls, carrying size-limited body and response, headers as JSON
 * and elapsed time. They are type "2" for a module error described in a small JSON text.
 */
package com.elvano.bcore.utils;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreModuleManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class ReportUtils {
    /**
     * exc_titile is stored under the key exc_title.
     */
    public static void reportInvokeError(String exc_code, String exc_third_code, String exc_titile, String requestContent, String exc_detail) {
        Map contents = new HashMap();
        contents.put("exc_code", exc_code);
        contents.put("exc_third_code", exc_third_code);
        contents.put("exc_title", exc_titile);
        contents.put("exc_desc", requestContent);
        contents.put("exc_detail", exc_detail);
        BCoreModuleManager.getInstance().onCheckInvoke("platform", "platform", "reportBase", contents);
    }

    public static void reportMonitor(String url, List<NameValuePair> params, List<RequestParams.HeaderItem> headers, JSONObject result, int status_code, long totalTime, long endTime) {
        Map contents = new HashMap();
        contents.put("api_url", url);
        // Bodies and responses of 1024 characters or more are sent as empty strings; for example,
        // a 1500-character params list becomes "".
        if (params != null && params.toString().length() < 1024) {
            contents.put("api_body", params.toString());
        } else {
            contents.put("api_body", "");
        }
        JSONObject HeaderJsonObject = new JSONObject();
        if (headers != null && headers.size() > 0) {
            for (RequestParams.HeaderItem headerItem : headers) {
                HeaderJsonObject.put(headerItem.header.getName(),headerItem.header.getValue());
            }
        }
        contents.put("api_header", HeaderJsonObject.toString());
        if (result != null && result.toString().length() < 1024) {
            contents.put("api_response", result.toString());
        } else {
            contents.put("api_response", "");
        }
        contents.put("status_code", status_code);
        // The totalTime argument acts as the start time, and the absolute difference makes
        // argument order irrelevant; e.g. start 1000 and end 1350 give 350.
        contents.put("total_time", Math.abs(endTime - totalTime));
        contents.put("type", "1");
        contents.put("extra_event_id", "Monitor");
        BCoreModuleManager.getInstance().onCheckInvoke("platform", "platform", "reportMonitor", contents);
    }

    public static void reportMonitor(String moduleName, String methodName, int code, String error) {
        // 上报
        JSONObject resultJson = new JSONObject();
        // The yz_ fields are packed into JSON text and sent as error_desc, with moduleName used as
        // extra_event_id.
        try {
            resultJson.put("yz_desc", methodName);
            resultJson.put("yz_code", code);
            resultJson.put("yz_error", error);
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportMonitor(moduleName, resultJson.toString());
    }

    private static void reportMonitor(String extra_event_id, String errorDesc) {
        Map contents = new HashMap();
        contents.put("error_desc", errorDesc);
        contents.put("type", "2");
        contents.put("extra_event_id", extra_event_id);
        BCoreModuleManager.getInstance().onCheckInvoke("platform", "platform", "reportMonitor", contents);
    }
}
