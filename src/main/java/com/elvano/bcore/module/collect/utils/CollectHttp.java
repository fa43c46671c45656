/*
 * Sends the collect module's POST requests, each on a new thread named CollectHttp, and hands the
 * parsed JSON reply to a CollectCallBack on that thread. getToken builds a URL-encoded form and
 * httpPost passes a JSON body through unchanged. Both feed post, which writes the body as UTF-8,
 * reads the reply and parses it as a JSON object. Any exception on the way, including a reply that
 * is not a JSON object, becomes {"code":-1}, so the callback gets one result per request.
 */
package com.elvano.bcore.module.collect.utils;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.stat.StatsInternal;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 采集模块网络请求：子线程执行，回调服务端返回的 JSON，失败时回调 {"code":-1}
 */
public class CollectHttp {

    /**
     * 获取上报 token，参数以表单提交
     */
    public static void getToken(final String url, Map<String, String> params, final CollectCallBack callBack) {
        StringBuilder form = new StringBuilder();
        try {
            // A null params map throws here; the catch only logs it, and an empty form is still
            // posted.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Only values are URL-encoded, not keys, and a null value is sent as an empty
                // string: {"name":"a b"} becomes "name=a+b".
                form.append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            // An encoding failure ends the loop, but the pairs built so far are still sent.
            BCoreLog.e("getToken params error: " + e.getMessage());
        }
        post(url, form.toString(), "application/x-www-form-urlencoded", callBack);
    }

    /**
     * 以 JSON 为请求体提交；type 1 设备信息上报，2 获取设备指纹
     */
    public static void httpPost(int type, String url, String body, CollectCallBack callBack) {
        BCoreLog.d("DeviceInfo httpPost type=" + type);
        post(url, body, "application/json; charset=utf-8", callBack);
    }

    /**
     * 采集失败记录到数据统计
     */
    public static void reportLog(String eventId, String desc, String stack) {
        StatsInternal.getInstance().report(eventId, desc, stack, null);
    }

    private static void post(final String url, final String body, final String type, final CollectCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(10 * 1000);
                    connection.setReadTimeout(10 * 1000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", type);
                    try (OutputStream os = connection.getOutputStream()) {
                        os.write(body.getBytes("UTF-8"));
                    }
                    // Status codes below 400 read the normal stream and others read the error
                    // stream, so a JSON error body still reaches the callback as a parsed result.
                    // A null stream leaves the text empty, the parse fails, and the result is code
                    // -1.
                    InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while (in != null && (len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    result = new JSONObject(out.toString("UTF-8"));
                } catch (Exception e) {
                    BCoreLog.e("DeviceInfo http error: " + e.getMessage());
                    result = new JSONObject();
                    try {
                        result.put("code", -1);
                    } catch (Exception ignored) {
                    }
                } finally {
                    // Runs on success and on failure alike, so the connection is released before
                    // the callback runs.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                callBack.callBack(result);
            }
        }, "CollectHttp").start();
    }
}
